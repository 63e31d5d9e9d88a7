package cn.dradavel.ibasecarev1.event;

/**
 * Posted on EventBus when screens are to close (the password changed: log in again).
 */
public class CloseEvent {
    private final String msg;

    public CloseEvent(String msg) {
        this.msg = msg;
    }
}
