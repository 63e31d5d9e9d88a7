/*
 * Checks two logging behaviours under Robolectric. At app start, the root java.util.logging logger
 * is set to INFO with a single console handler whose formatter writes date, time, level, logger
 * name and message on one line. LogUtils.clearAllLogs empties the folder named by LogSettings.
 */
package android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.log.LogSettings;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    @Test
    public void appStartReadsTheRawConfiguration() {
        // The empty name returns the root logger, which is the logger the startup configuration
        // sets up.
        Logger root = LogManager.getLogManager().getLogger("");
        assertEquals(Level.INFO, root.getLevel());
        assertEquals(1, root.getHandlers().length);
        assertTrue(root.getHandlers()[0] instanceof ConsoleHandler);
        LogRecord record = new LogRecord(Level.WARNING, "hello");
        record.setLoggerName("tag");
        String line = root.getHandlers()[0].getFormatter().format(record);
        // The pattern fixes the line layout: a date, a time to the second, the level name, the
        // logger name followed by a colon, the message, then exactly one line break (\R).
        assertTrue(line, line.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d WARNING tag: hello\\R"));
    }

    @Test
    public void clearAllLogsEmptiesTheLogFolder() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(LogSettings.getFolderName());
        // mkdirs runs only when the folder is missing, so the assertion passes whether the folder
        // already existed or was just created.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        // A current log and a rotated one give clearAllLogs more than one file to remove;
        // createNewFile returns false for an existing file, which would fail here.
        assertTrue(new File(dir, "logcat.log").createNewFile());
        assertTrue(new File(dir, "logcat.log.1").createNewFile());

        LogUtils.clearAllLogs();

        // The folder still exists, so listFiles returns an array; a length of zero means both
        // files were deleted and the folder was kept.
        assertEquals(0, dir.listFiles().length);
    }
}
