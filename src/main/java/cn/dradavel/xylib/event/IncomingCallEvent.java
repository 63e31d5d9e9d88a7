package cn.dradavel.xylib.event;

/**
 * A call the video service received: who called and when (milliseconds).
 */
public class IncomingCallEvent {
    private final String call_number;
    private final String name;
    private final long time;

    public IncomingCallEvent(String call_number, String name, long time) {
        this.call_number = call_number;
        this.name = name;
        this.time = time;
    }

    public String getCall_number() {
        return call_number;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }
}
