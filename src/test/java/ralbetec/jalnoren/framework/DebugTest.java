/*
 * Checks that Debug's five engine log calls each write one line under the tag Debug. The lines
 * come at debug, info, warn and error levels, in call order.
 */
package ralbetec.jalnoren.framework;

import static org.junit.Assert.*;

import android.util.Log;

import com.jalnoren.upp.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {

    @Test
    public void engineLogLinesGoToTheLog() {
        Robolectric.buildActivity(Main.class).setup();
        ShadowLog.clear();
        Debug.log("a");
        // A null message does not fail; it is logged as the text "null".
        Debug.logInfo(null);
        Debug.logWarning("w");
        Debug.logError("e");
        // An exception is logged in its string form, so the line starts with the class name
        // followed by its message.
        Debug.logException(new IllegalStateException("boom"));
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Debug");
        assertEquals(5, items.size());
        assertEquals(Log.DEBUG, items.get(0).type);
        assertEquals("null", items.get(1).msg);
        assertEquals(Log.INFO, items.get(1).type);
        assertEquals(Log.WARN, items.get(2).type);
        assertEquals(Log.ERROR, items.get(3).type);
        assertTrue(items.get(4).msg.startsWith("java.lang.IllegalStateException: boom"));
    }
}
