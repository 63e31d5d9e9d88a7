/*
 * Stand-in for the video SDK's listener (com.ainemo.sdk, not served by any registry): the
 * callbacks the app implements, and the states they report.
 */
package com.ainemo.sdk.otf;

import android.graphics.Bitmap;

import com.ainemo.sdk.model.AIParam;

import java.util.List;

public interface NemoSDKListener {
    enum CallState {CONNECTING, CONNECTED, DISCONNECTED}

    enum ContentState {CONTENT_START, CONTENT_STOP}

    enum NemoDualState {DUAL_STATE_IDLE, DUAL_STATE_RECEIVING}

    void onVideoDataSourceChange(List<VideoInfo> videoInfoList);

    void onContentStateChanged(ContentState contentState);

    void onNewContentReceive(Bitmap bitmap);

    void onCallFailed(int errorCode);

    void onCallStateChange(CallState callState, String reason);

    void onConfMgmtStateChanged(int confMgmtParam, String userPermissionId, boolean inConfStatus);

    void onRecordStatusNotification(int terminalIndex, boolean isStart, String reason);

    void onKickOut(int deviceIndex, int reason);

    void onRosterChange(RosterWrapper rosterWrapper);

    void onNetworkIndicatorLevel(int level);

    void onVideoStatusChange(int videoStatus);

    void onIMNotification(int reason, String msgType, String values);

    void onCallReceive(String numberName, String displayName, int callIndex);

    void onDualStreamStateChange(int callIndex, NemoDualState nemoDualState, int state, String reason);

    void onAiFace(AIParam aiParam, boolean isMatched);
}
