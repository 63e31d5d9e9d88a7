/*
 * Stand-in for the video SDK's roster entry (com.ainemo.sdk, not served by any registry).
 */
package com.ainemo.sdk.otf;

public class Roster {
    private final String deviceName;
    private final int participantId;

    public Roster(String deviceName, int participantId) {
        this.deviceName = deviceName;
        this.participantId = participantId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getParticipantId() {
        return participantId;
    }
}
