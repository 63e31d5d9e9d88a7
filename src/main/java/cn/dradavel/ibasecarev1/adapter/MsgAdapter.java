/*
 * Binds MsgBean items to item_msg rows, showing title, content and a created time. The created
 * string is parsed in the full date-time pattern and shown by its day part only. If parsing fails,
 * the raw string is shown instead. The row layout gets a click listener whose body is empty.
 */
package cn.dradavel.ibasecarev1.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.bean.MsgBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MsgAdapter extends RecyclerArrayAdapter<MsgBean> {

    public MsgAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the item_msg layout.
        return new MsgViewHolder(parent);
    }


    class MsgViewHolder extends BaseViewHolder<MsgBean> {
        private TextView msgname,content,created;
        private LinearLayout linearLayout;
        public MsgViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_msg);
            msgname = $(R.id.msg_name);
            content = $(R.id.msg_content);
            created = $(R.id.msg_created);
            linearLayout = $(R.id.msgliner);
        }

        @Override
        public void setData(final MsgBean data) {
            // 数据和item view绑定
            msgname.setText(data.getTitle());
            content.setText(data.getContent());
            // parse reads from the start of the string and ignores trailing text, so a value with
            // extra characters after the seconds still parses.
            SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                // On ParseException date stays null, which selects the raw-string fallback below.
                date = sdf.parse(data.getCreated());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reformats the parsed value to year-month-day, dropping the time; a value matching
            // the full pattern loses its " HH:mm:ss" part.
            DateFormat dayFormat=new SimpleDateFormat("yyyy-MM-dd");
            // 解析失败时显示原始时间字符串
            created.setText(date != null ? dayFormat.format(date) : data.getCreated());
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }


}
