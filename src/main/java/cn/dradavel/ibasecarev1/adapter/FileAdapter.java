/*
 * Binds FileBean items to item_news rows in a RecyclerArrayAdapter list, using one holder type.
 * Each row shows the item's name and a rounded thumbnail. Tapping the name opens NewsInfoActivity,
 * passing the item's id and name as extras.
 */
package cn.dradavel.ibasecarev1.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.bean.FileBean;
import cn.dradavel.ibasecarev1.ui.info.NewsInfoActivity;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FileAdapter extends RecyclerArrayAdapter<FileBean> {

    public FileAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return new FileViewHolder(parent);
    }



    class FileViewHolder extends BaseViewHolder<FileBean> {
        private TextView newsname;
        private ImageView newsface;
        public FileViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_news);
            // Views are looked up once per holder and reused on every later bind.
            newsname = $(R.id.news_name);
            newsface = $(R.id.news_face);
        }

        @Override
        public void setData(final FileBean data) {
            // 数据和item view绑定
            newsname.setText(data.getName());
            // RoundedCornersTransformation gets a corner radius of 10 and a margin of 10.
            Glide.with(getContext())
                    .load(data.getThumb())
                    .bitmapTransform(new RoundedCornersTransformation(getContext(),10,10))
                    .into(newsface);
            // The listener is replaced on every bind, so a recycled row always opens the item it
            // currently shows.
            newsname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到消息详情
                    Intent intent = new Intent();
                    // The extra is named "userid" but carries the file item's id; NewsInfoActivity
                    // reads it together with "file_title".
                    intent.putExtra("userid",data.getId());
                    intent.putExtra("file_title",data.getName());
                    intent.setClass(getContext(), NewsInfoActivity.class);
                    getContext().startActivity(intent);
                }
            });
        }
    }


}
