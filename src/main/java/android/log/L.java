package android.log;

import java.util.logging.Logger;

/**
 * Short log calls on java.util.logging, so that the configuration LogUtils reads applies to them.
 */
public class L {
    private L() {
    }

    public static void e(String tag, String msg) {
        Logger.getLogger(tag).severe(msg);
    }

    public static void i(String tag, String msg) {
        Logger.getLogger(tag).info(msg);
    }
}
