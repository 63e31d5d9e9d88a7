package cn.dradavel.ibasecarev1.adapter;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.data.entity.RecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The home tab's call records: name, number, time, and whether the call went out (type 1) or came
 * in (type 2).
 */
public class RecordAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {

    public RecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {
        helper.setText(R.id.tv_record_name, item.getName())
                .setText(R.id.tv_record_number, item.getCallNumber())
                .setText(R.id.tv_record_date, item.getDate())
                .setText(R.id.tv_record_type, item.getType() == 1 ? "呼出" : "呼入");
    }
}
