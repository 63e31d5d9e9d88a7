/*
 * Binds MeetingBean items to item_meet rows, showing address, xiaoyu_id, name and a circle-cropped
 * photo. Tapping the photo opens UserInfoActivity with the item's id under "userid". Tapping the
 * hujiao button does not act inside the adapter; it forwards the view and item to a callback the
 * host sets through setmOnButtonClickLitener. That callback must be set before any button is
 * tapped.
 */
package cn.dradavel.ibasecarev1.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.bean.MeetingBean;
import cn.dradavel.ibasecarev1.ui.info.UserInfoActivity;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MeetAdapter extends RecyclerArrayAdapter<MeetingBean> {

    public MeetAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the item_meet layout.
        return new MeetViewHolder(parent);
    }


    class MeetViewHolder extends BaseViewHolder<MeetingBean> {
        private TextView address,xiaoyu_id,name;
        private ImageView face;
        private Button hujiao;
        public MeetViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_meet);
            address = $(R.id.address);
            xiaoyu_id = $(R.id.xiaoyu_id);
            face = $(R.id.face);
            name = $(R.id.name);
            // All five views are found once here and rebound on each setData call.
            hujiao = $(R.id.hujiao);
        }

        @Override
        public void setData(final MeetingBean data) {
            // 数据和item view绑定
            address.setText(data.getAddress());
            xiaoyu_id.setText(data.getXiaoyu_id());
            name.setText(data.getName());
            // CropCircleTransformation crops the loaded thumbnail to a circle before it goes into
            // face.
            Glide.with(getContext())
                    .load(data.getThumb())
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .into(face);
            // Rebinding replaces both listeners, so recycled rows act on the item they currently
            // show.
            face.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到用户详情
                    Intent intent = new Intent();
                    intent.setClass(getContext(), UserInfoActivity.class);
                    intent.putExtra("userid",data.getId());
                    getContext().startActivity(intent);
                }
            });
            hujiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after binding still
                    // applies. While it is null, a tap throws NullPointerException.
                    mOnButtonClickLitener.onButtonItemClick(v,data);
                }
            });
        }
    }


    /**
     * button item 回调响应
     */
    public interface OnButtonClickLitener
    {
        /**
         * Receives the tapped button view and the row's item, so the host can act without knowing
         * the position.
         */
        void onButtonItemClick(View view, MeetingBean data);
    }

    /**
     * One listener is shared by all rows of this adapter.
     */
    private OnButtonClickLitener mOnButtonClickLitener;

    public void setmOnButtonClickLitener(OnButtonClickLitener mOnButtonClickLitener) {
        this.mOnButtonClickLitener = mOnButtonClickLitener;
    }
}
