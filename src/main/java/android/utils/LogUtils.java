/*
 * Configures java.util.logging from a raw resource and runs a background logcat process that
 * writes rotating files into a public external-storage folder named by LogSettings. startLogging
 * first runs "ps logcat" and takes the first column of each output line after the header. It
 * starts a new logcat only when none of those columns contains this app's uid-derived number, so
 * repeated calls don't stack logcat processes. clearAllLogs deletes the files in that same folder.
 * The class has no instance state; everything is static constants and calls.
 */
package android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.log.LogSettings;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import vulture.utils.R;

public class LogUtils {

    private static final Logger LOGGER = Logger.getLogger(LogUtils.class.getName());
    private static final String LOGCAT_CMD = "logcat";
    /**
     * Lists running processes named logcat; queryLogcat reads this command's output.
     */
    private static final String PS_CMD = "ps logcat";
    public static final String LOG_LEVEL = "E";
    public static final String FORMAT = "threadtime";
    private static final String[] EMPTY_STRING_ARRAY = new String[0];

    /**
     * Passed to logcat's -r option, which is measured in kilobytes, so each file rotates at 10240
     * KB; FILE_COUNT is the -n option, keeping 8 rotated files.
     */
    private static final String FILE_SIZE = "10240";
    private static final String FILE_COUNT = "8";
    /**
     * Each tag:priority pair lets that tag through at that level or above, and "*:S" silences
     * every other tag.
     */
    public static final String FILTER="NEMO_UI:E WebSocketParser:E DEBUG:I AndroidRuntime:E *:S";
    private LogUtils() {

    }

    /**
     * 通过资源文件中的配置文件初始化
     *
     * @param context
     */
    public static void initializeLogging(Context context) {
        // Puts this class's loader on the thread before readConfiguration, so classes named in the
        // configuration can be resolved through it.
        Thread currentThread = Thread.currentThread();
        currentThread.setContextClassLoader(LogUtils.class.getClassLoader());
        InputStream input = context.getResources().openRawResource(R.raw.logging);
        try {
            // readConfiguration replaces the current logging properties with those in the
            // resource; on failure the error is logged and the previous setup stays.
            LogManager.getLogManager().readConfiguration(input);
            LOGGER.info("Main service configure logging succcessfully!");
            LOGGER.info("My version is " + getVersion(context));
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Can't initalize java.util.logging", e);
        } finally {
            try {
                // The stream is closed whether or not configuration succeeded.
                if (null != input)
                    input.close();
            } catch (IOException e) {
                LOGGER.log(Level.SEVERE, "Can't close inputstream used to read logging configuration");
            }
        }

    }

    public static void clearAllLogs() {
        // listFiles returns null when the folder is missing or unreadable, hence the null check.
        // Only direct entries are deleted, and a non-empty subfolder fails delete and is just
        // warned about.
        File[] files = Environment.getExternalStoragePublicDirectory(LogSettings.getFolderName()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    LOGGER.warning("cannot delete log " + file);
                }
            }
        }
    }

    public static void startLogging() {
        if (!hasMyLogcat(queryLogcat())) {
            startWriteLog();
        }
    }

    private static String getVersion(Context context) {
        String versionName = "";
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    private static boolean hasMyLogcat(String[] items) {
        // Turns the uid into the number used in app user names; for example uid 10057 gives 57.
        // The test below is a substring check on each first column, not an exact comparison.
        final int current = Math.abs(android.os.Process.myUid() - 10000);
        for (String item : items) {
            if (item.contains(String.valueOf(current))) {
                return true;
            }
        }
        return false;
    }

    private static void startWriteLog() {
        File logDir = Environment.getExternalStoragePublicDirectory(LogSettings.getFolderName());
        // A failed mkdirs is only logged and the command is still launched.
        if (!logDir.exists() && !logDir.mkdirs()) {
            LOGGER.severe("cannot create log folder.");
        }
        String filePath = new File(logDir, LogSettings.getLogcatFileName()).getAbsolutePath();
        // Joined with single spaces, e.g. "logcat -v threadtime -f <path> -r 10240 -n 8 -s
        // NEMO_UI:E ... *:S". exec(String) splits on whitespace, so each filter spec becomes its
        // own argument.
        String cmd = buildCmd(LOGCAT_CMD, "-v", FORMAT, "-f", filePath, "-r", FILE_SIZE, "-n", FILE_COUNT,"-s", FILTER);

        try {
            // The started process is neither kept nor waited on; it keeps running on its own.
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "start logcat error: ", e);
        }
    }

    private static String[] parseLogCatIds(List<String> lines) {
        if (lines.size() == 0) {
            return EMPTY_STRING_ARRAY;
        }
        // Splitting a line that begins with whitespace yields an empty first token, so that line
        // contributes "".
        Pattern p = Pattern.compile("\\s+");
        List<String> ids = new ArrayList<String>(lines.size());
        for (String line : lines) {
            String[] items = p.split(line);
            ids.add(items[0]);
        }
        return ids.toArray(new String[ids.size()]);
    }

    private static String[] queryLogcat() {
        Process p = null;
        try {
            p = Runtime.getRuntime().exec(PS_CMD);
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Query logcat error: ", e);
        }
        if (p == null) {
            return EMPTY_STRING_ARRAY;
        }
        BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
        List<String> lines = new ArrayList<String>();
        try {
            // Discards the header row of the ps output before collecting data lines.
            input.readLine();
            String line;
            while ((line = input.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "parse command line error: ", e);
        } finally {
            // Destroys the process only after its output has been read to the end or a read error
            // occurred.
            p.destroy();
            try {
                input.close();
            } catch (IOException e) {
            }
        }
        if (lines.size() == 0) {
            return EMPTY_STRING_ARRAY;
        }
        return parseLogCatIds(lines);
    }

    private static String buildCmd(String cmd, String... args) {
        StringBuilder cmdBuilder = new StringBuilder();
        cmdBuilder.append(cmd);
        for (String arg : args) {
            cmdBuilder.append(' ').append(arg);
        }
        return cmdBuilder.toString();
    }
}
