/*
 * Exercises Logger's static level switches and listener. With a level enabled, each log call goes
 * to Logger.listener if one is set, and otherwise to android.util.Log, which Robolectric's
 * ShadowLog records. The tag carries an HLTJ: prefix and names the calling class, method and line.
 * The switches and listener are static, so disableAgain resets them after each test to keep one
 * test's settings out of the next.
 */
package com.kx.taojin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    private final List<String> heard = new ArrayList<>();

    private final Logger.LogListener recorder = new Logger.LogListener() {
        @Override public void debug(String tag, String msg) { heard.add("d " + tag + " " + msg); }
        @Override public void info(String tag, String msg) { heard.add("i " + tag + " " + msg); }
        @Override public void error(String tag, String msg) { heard.add("e " + tag + " " + msg); }
    };

    @After
    public void disableAgain() {
        Logger.debugEnabled = Logger.infoEnabled = Logger.errorEnabled = false;
        Logger.listener = null;
    }

    @Test
    public void enabledLevelsGoToTheListenerElseToLogWithTaggedCaller() {
        Logger.debugEnabled = Logger.infoEnabled = Logger.errorEnabled = true;
        Logger.listener = recorder;
        Logger.logDebug("a");
        Logger.logInfo(null);
        Logger.logError("c");
        assertEquals(3, heard.size());
        // Example form: HLTJ:LoggerTest.someMethod(L:94). The method part may contain $ or angle
        // brackets, and the line number may be negative.
        String tag = "HLTJ:[\\w$]+\\.[\\w$<>]+\\(L:-?\\d+\\)";
        assertTrue(heard.get(0), heard.get(0).matches("d " + tag + " a"));
        assertTrue(heard.get(1), heard.get(1).matches("i " + tag + " null"));
        assertTrue(heard.get(2), heard.get(2).matches("e " + tag + " c"));

        Logger.listener = null;
        Logger.logDebug("x");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        ShadowLog.LogItem item = logs.get(logs.size() - 1);
        assertEquals("x", item.msg);
        assertEquals(Log.DEBUG, item.type);
        assertTrue(item.tag, item.tag.matches(tag));
    }

    @Test
    public void logLongSplitsIntoChunksOf3072ThatRejoinToTheMessage() {
        Logger.infoEnabled = true;
        // An empty tag drops the message, so nothing is logged under it.
        Logger.logLong("", "dropped");
        assertTrue(ShadowLog.getLogsForTag("").isEmpty());

        StringBuilder sb = new StringBuilder();
        // Appends digits 0 to 9 one at a time, stopping at exactly 3072 characters, which still
        // goes out as a single entry.
        for (int i = 0; sb.length() < 3072; i++) sb.append(i % 10);
        Logger.logLong("T", sb.toString());
        assertEquals(1, ShadowLog.getLogsForTag("T").size());

        // a repetitive payload, e.g. a JSON list of alike items
        StringBuilder json = new StringBuilder();
        // Each piece is 9 characters, so the loop stops at 778 pieces, 7002 characters, which
        // needs at least three chunks of at most 3072.
        for (int i = 0; json.length() < 7000; i++) json.append("{\"id\":1},");
        ShadowLog.clear();
        Logger.logLong("T", json.toString());
        StringBuilder joined = new StringBuilder();
        for (ShadowLog.LogItem it : ShadowLog.getLogsForTag("T")) {
            assertEquals(Log.INFO, it.type);
            assertTrue(it.msg.length() <= 3072);
            joined.append(it.msg);
        }
        // The length is compared before the content, so a character that is lost or repeated at a
        // chunk boundary shows up as a count mismatch.
        assertEquals("logged length", json.length(), joined.length());
        assertEquals(json.toString(), joined.toString());
    }
}
