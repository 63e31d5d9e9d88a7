/*
 * Screen for joining a video meeting by typing a room number and a display name, with mic and
 * camera toggles. Taps on the back arrow, mic row, camera row and call button all go through
 * onViewClicked. The two toggle flags are the screen's own state: onViewClicked flips them and
 * call reads them when it builds the request. A call opens VideoActivity only after both fields
 * pass the empty checks, the user confirms in the dialog and camera and microphone permissions are
 * held or granted. The back arrow and the system back key both log out of NemoSDK.
 */
package cn.dradavel.ibasecarev1.ui.main.call;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dradavel.ibasecarev1.R;
import cn.dradavel.xylib.VideoActivity;
import cn.dr.basemvp.base.BaseActivity;
import cn.dr.basemvp.utils.CommonUtils;
import cn.dr.basemvp.utils.DialogUtils;
import cn.dr.basemvp.utils.PermissonUtils;
import cn.dr.basemvp.utils.StringUtils;
import cn.dr.basemvp.utils.ToastUtils;
import cn.dr.basemvp.widget.ClearEditTextView;

import com.ainemo.sdk.otf.NemoSDK;

/**
 * The binding class fills the BindView fields from the activity_call layout, so every id listed
 * here must exist there.
 */
public class CallActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.itemView)
    RelativeLayout itemView;
    @BindView(R.id.et_room)
    ClearEditTextView etRoom;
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

    /**
     * Starts false, so the first tap on the mic row sets it true and shows ic_selected. call sends
     * it as isSilent.
     */
    private boolean isMicClose;// 禁音
    /**
     * Toggled the same way by the camera row and sent as isCloseCamera.
     */
    private boolean isCameraClose;// 关闭摄像头

    /**
     * Intent extras are ignored, so the screen always opens with empty fields.
     */
    @Override
    protected void getIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Recolours the itemView container with the trans colour resource and sets a fixed title.
        itemView.setBackgroundColor(CommonUtils.getColor(R.color.trans));
        tvTitle.setText("安禾咨询");
    }

    @Override
    protected void initListener() {
    }

    /**
     * The binding class wraps each of these four ids in a debouncing click listener that forwards
     * here.
     */
    @OnClick({R.id.bt_call, R.id.iv_back, R.id.ll_camera, R.id.ll_mic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Logout runs before finish. The slide animation is set right after finish so it
                // replaces the default exit transition.
                NemoSDK.getInstance().logout();
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
                break;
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
                // The room is checked before the name, so when both are empty only the room toast
                // appears.
                if (StringUtils.isEmpty(etRoom.getText().toString())) {
                    ToastUtils.showShort("请输入会议号码");
                    return;
                }
                if (StringUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.showShort("请输入您的名字");
                    return;
                }
                // call_dialog must contain iv_close, tv_confirm and tv_cancel, or the listener
                // calls below act on null.
                Dialog dialog = DialogUtils.showCallDialog(mActivity, R.layout.call_dialog);
                ImageView ivClose = dialog.findViewById(R.id.iv_close);
                TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
                TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
                ivClose.setOnClickListener(v -> dialog.dismiss());
                tvCancel.setOnClickListener(v -> dialog.dismiss());
                tvConfirm.setOnClickListener(v -> {
                    // Dismissing first clears the dialog before a permission prompt or the video
                    // screen appears.
                    dialog.dismiss();
                    // Both permissions are required. If either is missing, both are requested
                    // again together.
                    if (PermissonUtils.hasPermissions(mActivity, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                        call();
                    } else {
                        PermissonUtils.requestPermission(mActivity, "需要您允许相机和录音权限", new PermissonUtils.OnPermissionAgreeListener() {
                            @Override
                            public void onAgree() {
                                call();
                            }

                            // Refusal leaves the user on this screen and no call is made.
                            @Override
                            public void onRefuse() {

                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                    }
                });
                break;
        }
    }

    /**
     * Reads both fields when it runs. make_call is always true from this screen.
     */
    final void call() {
        Bundle bundle = new Bundle();
        bundle.putString("call_number", etRoom.getText().toString());
        bundle.putString("call_name", etName.getText().toString());
        bundle.putBoolean("isSilent", isMicClose);
        bundle.putBoolean("isCloseCamera", isCameraClose);
        bundle.putBoolean("make_call", true);
        startActivity(VideoActivity.class, bundle);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity before logout, and unlike the back arrow no
        // custom slide animation is applied.
        NemoSDK.getInstance().logout();
    }
}
