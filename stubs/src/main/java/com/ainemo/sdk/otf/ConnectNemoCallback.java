/*
 * Stand-in for the video SDK's login callback (com.ainemo.sdk, not served by any registry).
 */
package com.ainemo.sdk.otf;

public interface ConnectNemoCallback {
    void onFailed(int code);

    void onSuccess(LoginResponseData data, boolean needNetworkDetection);

    void onNetworkTopologyDetectionFinished(LoginResponseData data);
}
