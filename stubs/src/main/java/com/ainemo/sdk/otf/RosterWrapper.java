/*
 * Stand-in for the video SDK's roster (com.ainemo.sdk, not served by any registry): the terminals
 * in the call.
 */
package com.ainemo.sdk.otf;

import java.util.List;

public class RosterWrapper {
    private final List<Roster> rosters;

    public RosterWrapper(List<Roster> rosters) {
        this.rosters = rosters;
    }

    public List<Roster> getRosters() {
        return rosters;
    }
}
