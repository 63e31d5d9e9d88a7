package android.log;

/**
 * Where logcat's rotating files are written: a folder under the public external storage and the
 * file name in it. Neither may contain spaces (LogUtils runs logcat from one command string).
 */
public class LogSettings {
    private static final String FOLDER_NAME = "ibasecare/log";
    private static final String LOGCAT_FILE_NAME = "logcat.log";

    private LogSettings() {
    }

    public static String getFolderName() {
        return FOLDER_NAME;
    }

    public static String getLogcatFileName() {
        return LOGCAT_FILE_NAME;
    }
}
