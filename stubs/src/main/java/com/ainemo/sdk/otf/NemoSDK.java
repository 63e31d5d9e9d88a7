/*
 * Stand-in for the video SDK (com.ainemo.sdk, not served by any registry). There is no video
 * cloud, camera or renderer here: it answers from its input, on the main thread, to the one
 * listener set. What the far side does (a call arriving, a peer hanging up, shared content, a
 * kick-out) is reported by calling receiveCall, or the listener that getNemoSDKListener returns.
 */
package com.ainemo.sdk.otf;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class NemoSDK {
    private static final NemoSDK INSTANCE = new NemoSDK();
    private static final long PICK_UP_MILLIS = 1000;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private NemoSDKListener mListener;
    private NemoReceivedCallListener mReceivedCallListener;
    private String mExternalUserId;
    private String mCaller;
    private int mLastCallIndex;
    private boolean mInCall;
    private Runnable mPickUp;
    private boolean mMicEnabled = true;
    private boolean mCameraEnabled = true;

    public static NemoSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Fails with code 1 when the display name or the external id is empty.
     */
    public void loginExternalAccount(String displayName, String externalUserId, ConnectNemoCallback callback) {
        mMain.post(() -> {
            if (isEmpty(displayName) || isEmpty(externalUserId)) {
                callback.onFailed(1);
            } else {
                mExternalUserId = externalUserId;
                callback.onSuccess(new LoginResponseData(), false);
            }
        });
    }

    public void logout() {
        mExternalUserId = null;
    }

    public String getExternalUserId() {
        return mExternalUserId;
    }

    public void setNemoSDKListener(NemoSDKListener listener) {
        mListener = listener;
    }

    public NemoSDKListener getNemoSDKListener() {
        return mListener;
    }

    public void setNemoReceivedCallListener(NemoReceivedCallListener listener) {
        mReceivedCallListener = listener;
    }

    /**
     * Dials the number: CONNECTING at once, then, when the far side picks up a second later,
     * CONNECTED with the callee as the video source; an empty number fails with code 1.
     */
    public void makeCall(String number) {
        mMain.post(() -> {
            if (isEmpty(number)) {
                if (mListener != null) {
                    mListener.onCallFailed(1);
                }
                return;
            }
            mInCall = true;
            connecting();
            mPickUp = () -> connect(number);
            mMain.postDelayed(mPickUp, PICK_UP_MILLIS);
        });
    }

    /**
     * The far side: a call from number arrives; the received-call listener hears of it.
     */
    public int receiveCall(String name, String number) {
        int callIndex = ++mLastCallIndex;
        mCaller = number;
        mMain.post(() -> {
            if (mReceivedCallListener != null) {
                mReceivedCallListener.onReceivedCall(name, number, callIndex);
            }
        });
        return callIndex;
    }

    /**
     * Answering connects the call with the caller as the video source; refusing ends it.
     */
    public void answerCall(int callIndex, boolean accept) {
        String caller = mCaller;
        mCaller = null;
        if (accept) {
            mMain.post(() -> {
                connecting();
                connect(caller);
            });
        }
    }

    /**
     * Ends the call; before the far side picks up, this cancels the dial (reason "CANCEL").
     */
    public void hangup() {
        if (!mInCall) {
            return;
        }
        mInCall = false;
        String reason = mPickUp == null ? "STATUS_OK" : "CANCEL";
        if (mPickUp != null) {
            mMain.removeCallbacks(mPickUp);
            mPickUp = null;
        }
        mMain.post(() -> {
            if (mListener != null) {
                mListener.onCallStateChange(NemoSDKListener.CallState.DISCONNECTED, reason);
            }
        });
    }

    public void enableMic(boolean enable) {
        mMicEnabled = enable;
    }

    public boolean isMicEnabled() {
        return mMicEnabled;
    }

    public void enableCamera(boolean enable) {
        mCameraEnabled = enable;
    }

    public boolean isCameraEnabled() {
        return mCameraEnabled;
    }

    private void connecting() {
        if (mListener != null) {
            mListener.onCallStateChange(NemoSDKListener.CallState.CONNECTING, "");
        }
    }

    private void connect(String peer) {
        mPickUp = null;
        mInCall = true;
        if (mListener != null) {
            mListener.onCallStateChange(NemoSDKListener.CallState.CONNECTED, "");
            mListener.onVideoDataSourceChange(Collections.singletonList(new VideoInfo(peer)));
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
