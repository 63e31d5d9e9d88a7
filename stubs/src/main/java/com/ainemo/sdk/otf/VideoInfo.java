/*
 * Stand-in for the video SDK's video source (com.ainemo.sdk, not served by any registry): one
 * participant whose picture the renderer would draw.
 */
package com.ainemo.sdk.otf;

public class VideoInfo {
    private final String remoteName;

    public VideoInfo(String remoteName) {
        this.remoteName = remoteName;
    }

    public String getRemoteName() {
        return remoteName;
    }

    @Override
    public String toString() {
        return remoteName;
    }
}
