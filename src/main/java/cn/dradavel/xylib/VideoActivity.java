/*
 * Runs one video call screen, either dialing out or answering an incoming call, and switches its
 * content between a calling fragment and a video fragment as the call moves through its states.
 * onCreate always adds the calling fragment first, then reads the intent flags. For an incoming
 * call it hides that fragment and shows an answer/reject dialog; for an outgoing call it starts
 * the ring alarm and dials. Both paths register one NemoSDK listener before the call proceeds, and
 * most callbacks are moved to the main thread before they touch fragments or show toasts. The
 * activity finishes on hang-up, failure, kick-out or back press, and onDestroy clears the SDK
 * listener.
 */
package cn.dradavel.xylib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.log.L;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavel.xylib.utils.DialogUtils;
import cn.dr.basemvp.utils.SPUtils;

import com.ainemo.sdk.model.AIParam;
import com.ainemo.sdk.otf.NemoSDK;
import com.ainemo.sdk.otf.NemoSDKListener;
import com.ainemo.sdk.otf.Roster;
import com.ainemo.sdk.otf.RosterWrapper;
import com.ainemo.sdk.otf.VideoInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 音视频Video界面
 */
public class VideoActivity extends Activity {

    private static final String TAG = "VideoActivity";
    /**
     * Taken from getFragmentManager in onCreate; every fragment transaction in this class goes
     * through it.
     */
    private FragmentManager manager;
    /**
     * Built in onCreate but only attached to content_frame when the call reaches CONNECTED, so the
     * release paths check isAdded before touching it.
     */
    private VideoFragment mVideoFragment;
    /**
     * Added to content_frame as soon as the activity is created, before the intent flags are read.
     */
    private CallOutgoingFragment mCallOutgoingFragment;
    /**
     * Null until showIncomingCallDialog runs; the button handlers and onDestroy close it.
     */
    private Dialog mIncomingCallDialog;

    /**
     * Builds both fragments, shows the calling fragment, then branches on the intent's
     * "isIncomingCall" and "make_call" flags. The two flags are checked independently. If neither
     * is set, only the calling fragment is shown and no SDK listener is registered here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);
        // Keeps the display awake for as long as this window is on screen.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.e(TAG, "oncreate");
        mVideoFragment = new VideoFragment();
        mCallOutgoingFragment = new CallOutgoingFragment();

        manager = getFragmentManager();
        // commitAllowingStateLoss is used for every transaction in this class, so a commit after
        // state has been saved does not throw.
        manager.beginTransaction()
                .add(R.id.content_frame, mCallOutgoingFragment).commitAllowingStateLoss();

        Intent intent = getIntent();

        boolean isOutgoingCall = intent.getBooleanExtra("make_call", false);
        boolean isCallComing = intent.getBooleanExtra("isIncomingCall", false);


        // An incoming call hides the calling fragment, so only the answer dialog is in front of
        // the user.
        if (isCallComing) {
            manager.beginTransaction()
                    .hide(mCallOutgoingFragment).commitAllowingStateLoss();
            // -1 is used when the intent carries no call index; it is passed unchanged to
            // answerCall later.
            int callIndex = intent.getIntExtra("callIndex", -1);
            String callerName = intent.getStringExtra("callerName");
            String callerNumber = intent.getStringExtra("callerNumber");
            // The local display name comes from the stored "name" preference, falling back to "游客"
            // when none is saved.
            mVideoFragment.setDisplayName(SPUtils.getInstance(this).getString("name", "游客"));
            showIncomingCallDialog(callIndex, callerNumber, callerName);
        }
        if (isOutgoingCall) {
            // The ring alarm starts before dialing and keeps going until CONNECTED, DISCONNECTED,
            // a call failure or a back press stops it.
            AlarmUtils.getInstance(this).startAlarm();
            String callNumber = intent.getStringExtra("call_number");
            String callName = intent.getStringExtra("call_name");
            mVideoFragment.setCallNumber(callNumber);
            mVideoFragment.setDisplayName(callName);
            // The listener is registered before makeCall, so state changes raised by the dial are
            // delivered to this activity.
            initListener();
            NemoSDK.getInstance().makeCall(callNumber);
        }
    }


    /**
     * Replaces the SDK's listener with one bound to this activity. It is called for both outgoing
     * and incoming calls. Video, call-state, failure, status and IM callbacks are re-posted to the
     * main thread. Content, content-image and AI face callbacks go straight to the video fragment
     * on whatever thread delivers them.
     */
    private void initListener() {
        NemoSDK.getInstance().setNemoSDKListener(new NemoSDKListener() {
            /**
             * NEMO 视频来源改变时回调
             * @param videoInfoList NEMO 视频数据源
             */
            @SuppressLint("CheckResult")
            @Override
            public void onVideoDataSourceChange(List<VideoInfo> videoInfoList) {

                // observeOn(mainThread) hands the list to the fragment on the UI thread.
                Observable.just(videoInfoList)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<VideoInfo>>() {
                            @Override
                            public void accept(List<VideoInfo> videoInfoList) {
                                mVideoFragment.onVideoDataSourceChange(videoInfoList);
                                Log.i(TAG, " onVideoDataSourceChange is " + videoInfoList.toString());
                            }
                        });
            }

            /**
             * NEMO 共享内容状态改变时回调
             * @param contentState 共享内容状态
             */
            @Override
            public void onContentStateChanged(ContentState contentState) {
                // Forwarded without a thread switch.
                mVideoFragment.onContentStateChanged(contentState);
            }

            /**
             * NEMO 共享时回调, 所传回来的参数为截屏的Bitmap
             * @param bitmap 共享的图片
             */
            @Override
            public void onNewContentReceive(Bitmap bitmap) {
                mVideoFragment.onNewContentReceive(bitmap);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onCallFailed(int errorCode) {
                // The error code is re-emitted on the main thread so toasts and the Handler below
                // run on the UI looper.
                Observable.just(errorCode)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                L.e(TAG, "error code is " + integer);
                                // Codes 1 to 4 each get their own toast: 1 invalid terminal
                                // number, 2 network unreachable, 3 wrong password, 4 private cloud
                                // host misconfigured. Any other code shows nothing, but the alarm
                                // still stops and the activity still closes.
                                if (3 == integer) {
                                    Toast.makeText(VideoActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                                } else if (1 == integer) {
                                    Toast.makeText(VideoActivity.this, "无效终端号", Toast.LENGTH_SHORT).show();
                                } else if (2 == integer) {
                                    Toast.makeText(VideoActivity.this, "网络不可达", Toast.LENGTH_SHORT).show();
                                } else if (4 == integer) {
                                    Toast.makeText(VideoActivity.this, "私有云host设置错误", Toast.LENGTH_SHORT).show();
                                }

                                AlarmUtils.getInstance(VideoActivity.this).stopAlarm();
                                // The no-argument Handler binds to the current (main) looper.
                                // finish() is delayed by 1000 ms, which leaves the error toast on
                                // screen before the activity closes.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                            }
                        });
            }

            @SuppressLint("CheckResult")
            @Override
            public void onCallStateChange(CallState callState, String reason) {
                Log.i(TAG, "onCallStateChangeNemoSdk state==" + callState + "=reason==" + reason);
                // subscribeOn(io) only affects emission. observeOn(mainThread) makes the switch
                // below, with its fragment transactions and orientation changes, run on the UI
                // thread.
                Observable.just(callState)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<CallState>() {
                            @Override
                            public void accept(CallState callState) throws Exception {
                                switch (callState) {
                                    // While connecting, the keyboard is hidden, the screen is
                                    // locked to landscape, and the calling fragment is shown, or
                                    // added if it is not yet attached.
                                    case CONNECTING:
                                        hideSoftKeyboard();
                                        VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                        if (mCallOutgoingFragment.isAdded()) {
                                            manager.beginTransaction()
                                                    .show(mCallOutgoingFragment).commitAllowingStateLoss();
                                        } else {
                                            manager.beginTransaction()
                                                    .add(R.id.content_frame, mCallOutgoingFragment)
                                                    .commitAllowingStateLoss();
                                        }
                                        break;
                                    // On connect the alarm stops and the video fragment replaces
                                    // the calling fragment. The first connect adds it to
                                    // content_frame; a later connect only shows it again.
                                    case CONNECTED:
                                        AlarmUtils.getInstance(VideoActivity.this).stopAlarm();
                                        hideSoftKeyboard();
                                        VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                        if (mVideoFragment.isAdded()) {
                                            manager.beginTransaction().hide(mCallOutgoingFragment)
                                                    .show(mVideoFragment).commitAllowingStateLoss();
                                        } else {
                                            manager.beginTransaction().add(R.id.content_frame, mVideoFragment)
                                                    .hide(mCallOutgoingFragment).commitAllowingStateLoss();
                                        }
                                        // Called right after the transaction is committed; because
                                        // that commit is asynchronous, the fragment may not be
                                        // attached yet when this runs.
                                        mVideoFragment.showVideoContainer();
                                        break;
                                    // DISCONNECTED handles both a normal end and every failure
                                    // reason.
                                    case DISCONNECTED:
                                        AlarmUtils.getInstance(VideoActivity.this).stopAlarm();
                                        Log.e(TAG, "reason is " + reason);
                                        // "STATUS_OK" marks a normal end. The video fragment is
                                        // released and removed, portrait is restored, and the
                                        // activity finishes at once with no toast or delay. If the
                                        // fragment was never added, the activity just finishes.
                                        if (reason.equals("STATUS_OK")) {
                                            Log.e(TAG, "mVideoFragment reason is==" + reason);

                                            if (mVideoFragment.isAdded()) {
                                                mVideoFragment.releaseResource();
                                                manager.beginTransaction().hide(mVideoFragment).commitAllowingStateLoss();
                                                // The hide and the remove are two separate
                                                // transactions committed one after the other.
                                                manager.beginTransaction().remove(mVideoFragment).commitAllowingStateLoss();
                                                VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                            }
                                            finish();
                                            return;
                                        }

                                        // Each known reason gets its own toast. "BUSY" and any
                                        // unlisted reason show the same "callee busy" text. For
                                        // example, "PEER_DEVICE_NOT_FOUND" shares the "callee may
                                        // be off" text with "PEER_NOT_FOUND".
                                        if (reason.equals("CANCEL")) {
                                            Toast.makeText(VideoActivity.this, "呼叫取消", Toast.LENGTH_SHORT).show();
                                        } else if (reason.equals("BUSY")) {
                                            Toast.makeText(VideoActivity.this, "对方忙，请稍后再拨", Toast.LENGTH_SHORT).show();
                                        } else if (reason.equals("PEER_NOT_FOUND") || reason.equals("PEER_DEVICE_NOT_FOUND")) {
                                            Toast.makeText(VideoActivity.this, "对方可能未开机，请稍后再拨", Toast.LENGTH_SHORT).show();
                                        } else if (reason.equals("ALREADY_IN_CALL")) {
                                            Toast.makeText(VideoActivity.this, "您呼叫的终端正在通话中，请稍后再拨", Toast.LENGTH_SHORT).show();
                                        } else if (reason.equals("SERVICE_REACH_MAX_COUNT")) {
                                            Toast.makeText(VideoActivity.this, "当前在线呼叫数已达服务上限，请稍后再拨", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(VideoActivity.this, "对方忙，请稍后再拨", Toast.LENGTH_SHORT).show();
                                        }

                                        // Four guarded blocks release the general, switch,
                                        // recording and microphone resources in that order. hide
                                        // does not detach the fragment, so isAdded stays true
                                        // between them and all four run whenever the fragment was
                                        // added.
                                        if (mVideoFragment.isAdded()) {
                                            mVideoFragment.releaseResource();
                                            manager.beginTransaction().hide(mVideoFragment).commitAllowingStateLoss();
                                            VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        }
                                        if (mVideoFragment.isAdded()) {
                                            mVideoFragment.releaseSwitchResource();
                                            manager.beginTransaction().hide(mVideoFragment).commitAllowingStateLoss();
                                            VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        }
                                        if (mVideoFragment.isAdded()) {
                                            mVideoFragment.releaseRecordVideoResource();
                                            manager.beginTransaction().hide(mVideoFragment).commitAllowingStateLoss();
                                            VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        }
                                        if (mVideoFragment.isAdded()) {
                                            mVideoFragment.releaseMicPhoneResource();
                                            manager.beginTransaction().hide(mVideoFragment).commitAllowingStateLoss();
                                            VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        }

                                        // Removal is committed only after all four release calls
                                        // have run.
                                        if (mVideoFragment.isAdded()) {
                                            manager.beginTransaction().remove(mVideoFragment).commitAllowingStateLoss();
                                        }

                                        // Unlike the STATUS_OK path, this one waits 1000 ms before
                                        // finishing so the reason toast can show first.
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                finish();
                                            }
                                        }, 1000);
                                        break;
                                }
                            }
                        });
            }


            // Conference management changes are received but ignored here.
            @Override
            public void onConfMgmtStateChanged(int confMgmtParam, String userPermissionId, boolean inConfStatus) {

            }

            /**
             * 当视频录像服务器启动/停止录像时回调
             *
             * @param terminalIndex 终端index
             * @param isStart       是真的开始录像 or 停止录像
             */
            @Override
            public void onRecordStatusNotification(int terminalIndex, boolean isStart, String reason) {
                L.i(TAG, "onRecordStatusNotification called");
                // The record status is passed to the fragment on the UI thread.
                VideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVideoFragment.onRecordStatusNotification(terminalIndex, isStart, reason);
                    }
                });

            }


            /**
             * 当终端被踢时回调
             */
            @Override
            public void onKickOut(final int deviceIndex, final int reason) {
                // On kick-out a long toast is shown and the activity finishes immediately, without
                // stopping the alarm or releasing the video fragment here.
                VideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        L.i(TAG, "code:" + deviceIndex + ":reason:" + reason);
                        Toast.makeText(VideoActivity.this, "被踢了", Toast.LENGTH_LONG).show();
                        VideoActivity.this.finish();

                    }
                });
            }

            /**
             * 当通话里的终端发生改变时会被调用
             *
             * @param rosterWrapper 当前通话里的终端的状态
             */
            @Override
            public void onRosterChange(RosterWrapper rosterWrapper) {
                // Only logs. A null wrapper is logged with a size of 0, and the loop is skipped.
                L.i(TAG, "onRosterChange called. roster.size=" + (rosterWrapper == null ? 0 : rosterWrapper.getRosters().size()));
                if (rosterWrapper != null) {
                    for (Roster r : rosterWrapper.getRosters()) {
                        L.i(TAG, "onRosterChange deviceName=" + r.getDeviceName() + ", pid=" + r.getParticipantId());
                    }
                }
            }

            // The network level is handed to the video fragment on the UI thread.
            @Override
            public void onNetworkIndicatorLevel(final int level) {
                L.i(TAG, "onNetworkIndicatorLevel called. level=" + level);
                VideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVideoFragment.onNetworkIndicatorLevel(level);
                    }
                });
            }

            @Override
            public void onVideoStatusChange(final int videoStatus) {
                L.i(TAG, "onVideoStatusChange called. videoStatus=" + videoStatus);
                VideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The raw int is compared against each VideoStatus code, 0 through 5. Any
                        // other value produces no toast.
                        if (videoStatus == VideoStatus.VIDEO_STATUS_NORMAL.getStatus()) {
                            Toast.makeText(VideoActivity.this, "网络正常", Toast.LENGTH_SHORT).show();
                        } else if (videoStatus == VideoStatus.VIDEO_STATUS_LOW_AS_LOCAL_BW.getStatus()) {
                            Toast.makeText(VideoActivity.this, "本地网络不稳定", Toast.LENGTH_SHORT).show();
                        } else if (videoStatus == VideoStatus.VIDEO_STATUS_LOW_AS_LOCAL_HARDWARE.getStatus()) {
                            Toast.makeText(VideoActivity.this, "系统忙，视频质量降低", Toast.LENGTH_SHORT).show();
                        } else if (videoStatus == VideoStatus.VIDEO_STATUS_LOW_AS_REMOTE.getStatus()) {
                            Toast.makeText(VideoActivity.this, "对方网络不稳定", Toast.LENGTH_SHORT).show();
                        } else if (videoStatus == VideoStatus.VIDEO_STATUS_NETWORK_ERROR.getStatus()) {
                            Toast.makeText(VideoActivity.this, "网络不稳定，请稍候", Toast.LENGTH_SHORT).show();
                        } else if (videoStatus == VideoStatus.VIDEO_STATUS_LOCAL_WIFI_ISSUE.getStatus()) {
                            Toast.makeText(VideoActivity.this, "WiFi信号不稳定", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            /**
             * IM 通知回调, values 为 "[]" 时弹出转接提示, 否则去掉括号和引号后拼接显示
             */
            @Override
            public void onIMNotification(int reason, String msgType, final String values) {
                // Log-only; the actual handling runs on the UI thread below.
                L.i(TAG, "onIMNotification called. type==" + msgType + "==values=" + values);
                VideoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An exact "[]" payload shows the transfer notice from resources; anything
                        // else is treated as a list to display.
                        if ("[]".equals(values)) {
                            Toast.makeText(VideoActivity.this, R.string.im_notification_ccs_transfer,Toast.LENGTH_SHORT).show();
                        } else {
                            // Square brackets are removed and each double quote is turned into a
                            // space. Example: ["a","b"] becomes "a","b" and then  a , b .
                            String excludedString=values;
                            excludedString=excludedString.replace("[","");
                            excludedString=excludedString.replace("]","");
                            excludedString = excludedString.replace('\"', ' ');
                            L.i(TAG, "onIMNotification called. type==2" + excludedString);
                            // The cleaned text is placed between the queen_top_part and
                            // queen_bottom_part strings and shown as a short toast.
                            String formatString = String.format("%s%s%s"
                                    , getResources().getString(R.string.queen_top_part)
                                    , excludedString
                                    , getResources().getString(R.string.queen_bottom_part));
                            L.i(TAG, "onIMNotification called. type==1" + formatString);
                            Toast.makeText(VideoActivity.this, formatString, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onCallReceive(String numberName, String displayName, int callIndex) {
                // Incoming-call notifications reaching this listener are only logged; the incoming
                // dialog is driven by intents instead.
                Log.i(TAG, "CallInfo nemoSDKDidReceiveCall VideoActivity is" + numberName + "==number==" + displayName + "==callIndex==" + callIndex);
            }

            @Override
            public void onDualStreamStateChange(int callIndex, NemoSDKListener.NemoDualState nemoDualState, int state, String reason) {
                // Dual-stream changes are only logged.
                Log.i(TAG, "nemoSDK onDualStreamStateChange VideoActivity is=::"
                        + callIndex + "=state=" + nemoDualState + "=mode=" + state + "=reason=" + reason);
            }

            //AI人脸识别回调方法
            @Override
            public void onAiFace(AIParam aiParam, boolean isMatched) {
                // Passed directly to the fragment, with no switch to the main thread.
                mVideoFragment.handleAiFaceChanged(aiParam, isMatched);
            }
        });
    }


    /**
     * Handles an incoming call that arrives while this activity already exists. Only the
     * "isIncomingCall" flag is checked; outgoing-call extras in a new intent are ignored. The call
     * is answered through showIncomingCallDialog, which opens a fresh dialog and re-registers the
     * listener.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isIncomingCall = intent.getBooleanExtra("isIncomingCall", false);
        if (isIncomingCall) {
            int callIndex = intent.getIntExtra("callIndex", -1);
            String callerName = intent.getStringExtra("callerName");
            String callerNumber = intent.getStringExtra("callerNumber");
            showIncomingCallDialog(callIndex, callerNumber, callerName);
        }
    }

    /**
     * Runs only when some view has focus, since its window token is needed to dismiss the
     * keyboard.
     */
    private void hideSoftKeyboard() {
        if (this.getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    this.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Declares the three content callbacks that this activity forwards to the video fragment:
     * video sources, content state and content image.
     */
    public interface CallListener {

        void onVideoDataSourceChange(List<VideoInfo> dataSourceList);

        void onContentStateChanged(NemoSDKListener.ContentState state);

        void onNewContentReceive(Bitmap contentImageBitmap);


    }

    /**
     * Maps the int codes from onVideoStatusChange to named states; getStatus returns the code used
     * in the comparisons.
     */
    public enum VideoStatus {
        /**
         * 视频状态--正常
         */
        VIDEO_STATUS_NORMAL(0),
        /**
         * 视频状态--本地带宽不稳定
         */
        VIDEO_STATUS_LOW_AS_LOCAL_BW(1),
        /**
         * 视频状态--本地硬件不稳定
         */
        VIDEO_STATUS_LOW_AS_LOCAL_HARDWARE(2),
        /**
         * 视频状态--远端不稳定
         */
        VIDEO_STATUS_LOW_AS_REMOTE(3),
        /**
         * 视频状态--网络异常
         */
        VIDEO_STATUS_NETWORK_ERROR(4),
        /**
         * 视频状态--Wifi信号不稳定
         */
        VIDEO_STATUS_LOCAL_WIFI_ISSUE(5);

        private int status;
        VideoStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }


    /**
     * Starts the ring alarm, shows the incoming dialog labelled "deviceName dialFrom", and
     * registers the SDK listener before either button can be pressed. Reject calls
     * answerCall(callIndex, false), closes the dialog and finishes. Answer calls
     * answerCall(callIndex, true) and only closes the dialog; the later CONNECTED callback then
     * swaps in the video fragment.
     */
    private void showIncomingCallDialog(final int callIndex, final String dialFrom, String deviceName) {
        AlarmUtils.getInstance(this).startAlarm();
        mIncomingCallDialog = DialogUtils.show(this, R.layout.callincoming_fragment);
        ImageButton callHangup = mIncomingCallDialog.findViewById(R.id.conn_mt_endcall_btn);
        ImageButton answerCall = mIncomingCallDialog.findViewById(R.id.conn_mt_answer_btn);
        TextView callFrom = mIncomingCallDialog.findViewById(R.id.conn_mt_dial_from_text);
        // A null name or number is printed as the text "null".
        callFrom.setText(deviceName + " " + dialFrom);
        // Registered before the user answers, so CONNECTING and CONNECTED after acceptance reach
        // this activity.
        initListener();

        callHangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmUtils.getInstance(VideoActivity.this).stopAlarm();
                NemoSDK.getInstance().answerCall(callIndex, false);
                DialogUtils.close(mIncomingCallDialog);
                // Finishing right after rejecting leaves no call screen behind.
                finish();
            }
        });
        answerCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmUtils.getInstance(VideoActivity.this).stopAlarm();
                NemoSDK.getInstance().answerCall(callIndex, true);
                // The activity stays open after answering; it waits for the call-state callbacks.
                DialogUtils.close(mIncomingCallDialog);
            }
        });

    }

    /**
     * For BACK it returns false without calling super, so the key is reported as unhandled and the
     * base activity's own back handling in onKeyDown is bypassed. Every other key goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Closes any incoming dialog and clears the SDK listener before super.onDestroy, so later SDK
     * events no longer reach this destroyed activity's fragments.
     */
    @Override
    protected void onDestroy() {
        DialogUtils.close(mIncomingCallDialog);
        NemoSDK.getInstance().setNemoSDKListener(null);

        super.onDestroy();
    }

    /**
     * Stops the alarm and hangs up through the SDK. If the video fragment is attached, it releases
     * only the general resources and hides it, then finishes without waiting for a DISCONNECTED
     * callback.
     */
    @Override
    public void onBackPressed() {
        AlarmUtils.getInstance(this).stopAlarm();
        NemoSDK.getInstance().hangup();
        if (mVideoFragment.isAdded()) {
            mVideoFragment.releaseResource();
            manager.beginTransaction().hide(mVideoFragment).commitAllowingStateLoss();
        }
        finish();
    }
}
