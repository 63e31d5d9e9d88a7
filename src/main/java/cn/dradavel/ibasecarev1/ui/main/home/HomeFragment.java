/*
 * Home fragment that shows a service list and a paged call history and starts outgoing video
 * calls. initView reads the saved user id and names and sets up both lists. initData loads the
 * services and the first record page, and turns incoming-call events into stored records. Taps on
 * a service, a record or the call button lead to call, which shows a confirm dialog and a
 * permission check, then realCall opens VideoActivity. With a known user, realCall also saves the
 * outgoing record and shows it at the top of the list. Taps are refused while the host
 * MainActivity reports that its video login failed.
 */
package cn.dradavel.ibasecarev1.ui.main.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dradavel.ibasecarev1.MyApp;
import cn.dradavel.ibasecarev1.R;
import cn.dradavel.ibasecarev1.adapter.HeadAdapter;
import cn.dradavel.ibasecarev1.adapter.RecordAdapter;
import cn.dradavel.ibasecarev1.data.entity.RecordBean;
import cn.dradavel.ibasecarev1.data.entity.ServiceInfoBean;
import cn.dradavel.ibasecarev1.db.helper.RecordHelper;
import cn.dradavel.ibasecarev1.ui.main.MainActivity;
import cn.dradavel.xylib.VideoActivity;
import cn.dradavel.xylib.event.IncomingCallEvent;
import cn.dr.basemvp.base.BaseFragment;
import cn.dr.basemvp.rx.RxBus;
import cn.dr.basemvp.utils.CommonUtils;
import cn.dr.basemvp.utils.DialogUtils;
import cn.dr.basemvp.utils.PermissonUtils;
import cn.dr.basemvp.utils.SPUtils;
import cn.dr.basemvp.utils.StringUtils;
import cn.dr.basemvp.utils.TimeUtils;
import cn.dr.basemvp.utils.ToastUtils;
import cn.dr.basemvp.widget.ClearEditTextView;

import java.text.SimpleDateFormat;
import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.itemView)
    RelativeLayout itemView;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.head_recyclerView)
    RecyclerView headRecyclerView;
    @BindView(R.id.et_name)
    ClearEditTextView etName;
    @BindView(R.id.iv_mic)
    ImageView ivMic;
    @BindView(R.id.ll_mic)
    LinearLayout llMic;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.ll_camera)
    LinearLayout llCamera;
    @BindView(R.id.bt_call)
    Button btCall;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private RecordAdapter mRecordAdapter;
    private HeadAdapter mHeadAdapter;
    /**
     * Index of the last record page requested. It is 0 for the first load, incremented before each
     * load-more and reset to 0 when an incoming call reloads the list.
     */
    private int mNextPage;
    /**
     * limit is both the page size requested and the threshold that ends paging. A mUser_id of 0
     * skips record loading and record saving.
     */
    private int limit = 10, mUser_id;
    /**
     * Starts false. The mic row flips it, and realCall passes it as isSilent.
     */
    private boolean isMicClose;// 禁音
    /**
     * Starts false. The camera row flips it, and realCall passes it as isCloseCamera.
     */
    private boolean isCameraClose;// 关闭摄像头
    /**
     * Filled from preferences in initView. mName becomes the call_name extra in realCall.
     */
    private String mUser_name, mName;

    public static HomeFragment newInstance() {
        HomeFragment homeFragment = new HomeFragment();
        Bundle args = new Bundle();
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void initView() {
        // Defaults to 0 when no user_id is saved, and initData checks for that 0.
        mUser_id = SPUtils.getInstance(getActivity()).getInt("user_id", 0);
        mUser_name = SPUtils.getInstance(getActivity()).getString("user_name", "");
        mName = SPUtils.getInstance(getActivity()).getString("name", "");
        itemView.setBackgroundColor(CommonUtils.getColor(R.color.trans));
        tvTitle.setText("安禾咨询");
        // The back arrow is hidden, and onViewClicked has no case for it.
        ivBack.setVisibility(View.GONE);
        swipeRefreshLayout.setColorSchemeColors(CommonUtils.getColor(R.color.themeColor));

        headRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHeadAdapter = new HeadAdapter(R.layout.adapter_head);
        headRecyclerView.setAdapter(mHeadAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecordAdapter = new RecordAdapter(R.layout.adapter_record);
        recyclerView.setAdapter(mRecordAdapter);
    }

    @Override
    protected void initListener() {
        // Stops the spinner at once instead of waiting for results. A refresh reloads only the
        // service list, not the records, and retries the video login only if it had failed.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            mPresenter.getServiceInfo();
            reLoginXy();
        });
        mRecordAdapter.setOnLoadMoreListener(() -> {
            // Incremented before the request, so the first load-more asks for page 1 after the
            // initial page 0. The results reach showData with isRefresh false.
            mNextPage++;
            mPresenter.loadData(false, mUser_id, mNextPage, limit);
        }, recyclerView);
        mHeadAdapter.setOnItemClickListener((adapter, view, position) -> {
            ServiceInfoBean serviceBean = mHeadAdapter.getItem(position);
            if (serviceBean != null) {
                // The getXiaoyu value is the number dialled. An empty value shows a toast instead
                // of calling.
                if (StringUtils.isEmpty(serviceBean.getXiaoyu())) {
                    ToastUtils.showShort("您呼叫的号码为空，请稍后再拨~");
                } else {
                    // A null host counts the same as a failed login. The cast requires the host to
                    // be MainActivity.
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null && activity.isXySuccess) {
                        call(serviceBean.getXiaoyu(), serviceBean.getName());
                    } else {
                        ToastUtils.showShort("视频聊天组件登录失败，请刷新重试");
                    }
                }
            }
        });
        mRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            RecordBean recordBean = mRecordAdapter.getItem(position);
            if (recordBean != null) {
                if (TextUtils.isEmpty(recordBean.getCallNumber())) {
                    ToastUtils.showShort("您呼叫的号码为空，请稍后再拨~");
                } else {
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null && activity.isXySuccess) {
                        // Redialling from history reuses the record's stored number and name.
                        call(recordBean.getCallNumber(), recordBean.getName());
                    } else {
                        ToastUtils.showShort("视频聊天组件登录失败，请刷新重试");
                    }
                }
            }
        });
    }

    private void reLoginXy() {
        MainActivity activity = (MainActivity) getActivity();
        // Calls loginXy only when the host reports a failed login, so refreshing after a good
        // login does not log in again.
        if (activity != null && !activity.isXySuccess) {
            activity.loginXy();
        }
    }

    @OnClick({R.id.bt_call, R.id.ll_camera, R.id.ll_mic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_mic:
                if (isMicClose) {
                    ivMic.setImageResource(R.drawable.ic_unselected);
                    isMicClose = false;
                } else {
                    ivMic.setImageResource(R.drawable.ic_selected);
                    isMicClose = true;
                }
                break;
            case R.id.ll_camera:
                if (isCameraClose) {
                    ivCamera.setImageResource(R.drawable.ic_unselected);
                    isCameraClose = false;
                } else {
                    ivCamera.setImageResource(R.drawable.ic_selected);
                    isCameraClose = true;
                }
                break;
            case R.id.bt_call:
                // Only etName is checked, and its text serves as both the number dialled and the
                // name saved in the record.
                if (StringUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.showShort("请输入会议号码");
                    return;
                }
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null && activity.isXySuccess) {
                    call(etName.getText().toString(), etName.getText().toString());
                } else {
                    ToastUtils.showShort("视频聊天组件登录失败，请刷新重试");
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // With a user id of 0 both loads are skipped, but the incoming-call subscription below is
        // still made.
        if (mUser_id != 0) {
            mPresenter.getServiceInfo();
            // detachAll drops the DAO's cached entities, so later reads build fresh objects
            // instead of reusing ones loaded earlier.
            MyApp.getmDaoSession().getRecordBeanDao().detachAll();
            // The first page is index 0 with isRefresh true, which replaces the list.
            mPresenter.loadData(true, mUser_id, 0, limit);
        }
        // Sticky subscription, so an incoming-call event posted before this subscribe still
        // arrives. Each event stores a type 2 record once (it is then no longer sticky) and reloads
        // the first page. The subscription is disposed with the presenter.
        mPresenter.addDispose(RxBus.getDefault().toObservableSticky(IncomingCallEvent.class).subscribe(event -> {
            // Incoming records store the saved user id as the doctor id and type 2, while calls
            // made in realCall use type 1. A null name is stored as an empty string.
            if (null != event) {
                RecordBean bean = new RecordBean();
                bean.setDoctorId(mUser_id);
                bean.setType(2);
                bean.setAvatar("");
                bean.setCallNumber(event.getCall_number());
                bean.setName(event.getName() == null ? "" : event.getName());
                // Uses the one-argument millis2String, whereas outgoing records pass an explicit
                // date pattern.
                bean.setDate(TimeUtils.millis2String(event.getTime()));
                RecordHelper.insertRecord(bean);
                RxBus.getDefault().removeStickyEvent(IncomingCallEvent.class);
                // Reset so that the next load-more asks for page 1 again.
                mNextPage = 0;
                mPresenter.loadData(true, mUser_id, 0, limit);
            }
        }));
    }

    @Override
    public void showError(int code, String msg) {
        // Code and message are joined with no separator. For example, 500 and "error" shows as
        // 500error.
        ToastUtils.showShort(code + msg);
    }

    @Override
    public void showServiceData(List<ServiceInfoBean> data) {
        // A null list and an empty list both clear the adapter and show empty_view, attached to
        // the record list's parent.
        if (data == null || data.size() == 0) {
            mHeadAdapter.setNewData(null);
            mHeadAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
        } else {
            mHeadAdapter.setNewData(data);
        }
    }

    @Override
    public void showData(boolean isRefresh, List<RecordBean> recordBeans) {
        // A refresh replaces the list, while a load-more appends to it.
        if (isRefresh) {
            if (recordBeans == null || recordBeans.size() == 0) {
                mRecordAdapter.setNewData(null);
                mRecordAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
            } else {
                mRecordAdapter.setNewData(recordBeans);
            }
        } else {
            // An empty load-more page adds nothing, and the size check below then ends paging
            // because 0 is below limit.
            if (recordBeans != null && recordBeans.size() > 0) {
                mRecordAdapter.addData(recordBeans);
                mRecordAdapter.loadMoreComplete();
            }
        }
        // With limit 10, a page of 7 calls loadMoreEnd(true) and paging stops. A page of 10 calls
        // loadMoreComplete so another page can be requested. A null list also falls through to
        // loadMoreComplete.
        if (recordBeans != null && recordBeans.size() < limit) {
            mRecordAdapter.loadMoreEnd(true);
        } else {
            mRecordAdapter.loadMoreComplete();
        }
    }

    @Override
    protected boolean useEventBus() {
        // Returns false. Incoming calls arrive instead through the RxBus subscription in initData.
        return false;
    }

    /**
     * Only the confirm button leads to realCall. Close and cancel just dismiss, and a permission
     * refusal does nothing.
     */
    private void call(String callNumber, String name) {
        Dialog dialog = DialogUtils.showCallDialog(getActivity(), R.layout.call_dialog);
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        ivClose.setOnClickListener(v -> dialog.dismiss());
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            // Both permissions must be granted. If either is missing, both are requested together.
            if (PermissonUtils.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)) {
                realCall(callNumber, name);
            } else {
                PermissonUtils.requestPermission(getActivity(), "需要您允许相机和录音权限", new PermissonUtils.OnPermissionAgreeListener() {
                    @Override
                    public void onAgree() {
                        realCall(callNumber, name);
                    }

                    @Override
                    public void onRefuse() {

                    }
                }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            }
        });
    }

    /**
     * The call_name extra carries the saved user's mName, while the saved record keeps the name
     * passed in.
     */
    final void realCall(String callNumber, String name) {
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        intent.putExtra("call_number", callNumber);
        intent.putExtra("isSilent", isMicClose);
        intent.putExtra("isCloseCamera", isCameraClose);
        intent.putExtra("call_name", mName);
        intent.putExtra("make_call", true);
        startActivity(intent);
        // Without a saved user, nothing is stored or added to the list.
        if (mUser_id != 0) {// 插入拨打的记录
            RecordBean bean = new RecordBean();
            bean.setDoctorId(mUser_id);
            bean.setType(1);
            bean.setAvatar("");
            bean.setName(name);
            bean.setCallNumber(callNumber);
            bean.setDate(TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            RecordHelper.insertRecord(bean);
            // The record is inserted locally at position 0 instead of reloading, so mNextPage is
            // left unchanged.
            mRecordAdapter.addData(0, bean);
            // With fewer than limit items in the adapter, for example 3 against 10, paging is
            // marked as ended.
            if (mRecordAdapter.getItemCount() < limit) {
                mRecordAdapter.loadMoreEnd(true);
            }
            // Scrolls so the new entry at the top is visible.
            recyclerView.smoothScrollToPosition(0);
        }

    }
}
