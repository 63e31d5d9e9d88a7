/*
 * Stand-in for the video SDK's received-call listener (com.ainemo.sdk, not served by any
 * registry).
 */
package com.ainemo.sdk.otf;

public interface NemoReceivedCallListener {
    void onReceivedCall(String name, String number, int callIndex);
}
