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
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private NemoSDKListener mListener;
    private NemoReceivedCallListener mReceivedCallListener;
    private String mExternalUserId;
    private String mCaller;
    private int mLastCallIndex;
    private boolean mInCall;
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
     * Dials the number: CONNECTING, then CONNECTED with the callee as the video source; an empty
     * number fails with code 1.
     */
    public void makeCall(String number) {
        mMain.post(() -> {
            if (isEmpty(number)) {
                if (mListener != null) {
                    mListener.onCallFailed(1);
                }
                return;
            }
            connect(number);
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
            mMain.post(() -> connect(caller));
        }
    }

    public void hangup() {
        if (!mInCall) {
            return;
        }
        mInCall = false;
        mMain.post(() -> {
            if (mListener != null) {
                mListener.onCallStateChange(NemoSDKListener.CallState.DISCONNECTED, "STATUS_OK");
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

    private void connect(String peer) {
        mInCall = true;
        if (mListener != null) {
            mListener.onCallStateChange(NemoSDKListener.CallState.CONNECTING, "");
            mListener.onCallStateChange(NemoSDKListener.CallState.CONNECTED, "");
            mListener.onVideoDataSourceChange(Collections.singletonList(new VideoInfo(peer)));
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
