/*
 * Stand-in for the video SDK's face-recognition result (com.ainemo.sdk, not served by any
 * registry): the participant whose face was recognised.
 */
package com.ainemo.sdk.model;

public class AIParam {
    private final int participantId;

    public AIParam(int participantId) {
        this.participantId = participantId;
    }

    public int getParticipantId() {
        return participantId;
    }
}
