/*
 * BaseQuickAdapter calls convert for each row with the item at that position. The row layout given
 * to the constructor must hold both tv_service_name and tv_service_number, and the number shown is
 * the service's xiaoyu value.
 */
package cn.dradavel.ibasecarev1.adapter;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.data.entity.ServiceInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The home tab's services: name and video number.
 */
public class HeadAdapter extends BaseQuickAdapter<ServiceInfoBean, BaseViewHolder> {

    public HeadAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceInfoBean item) {
        helper.setText(R.id.tv_service_name, item.getName())
                .setText(R.id.tv_service_number, item.getXiaoyu());
    }
}
