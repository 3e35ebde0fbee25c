/*
 * Runs under Robolectric so the Log and Application calls in StaticHelpers work on a plain JVM,
 * with ShadowLog capturing what they log.
 */
package veltedex.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidHelpersTest {
   /**
    * Runs even after a failing test, so the static debug flag never leaks into other tests.
    */
   @After
   public void disableDebug() {
      StaticHelpers.debugEnabled = false;
   }

   @Test
   public void logDebugLogsOnlyWhenEnabled() {
      ShadowLog.clear();
      // Debug is still off here, so this call must log nothing.
      StaticHelpers.logDebug("first", "second", "third");
      assertTrue(ShadowLog.getLogs().isEmpty());
      StaticHelpers.debugEnabled = true;
      StaticHelpers.logDebugLines(new String[] {"first", "second", "third"});
      List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
      assertEquals(1, logs.size());
      assertEquals(Log.DEBUG, logs.get(0).type);
      String message = logs.get(0).msg;
      // The three strings arrive as one entry, in order, rather than as three log calls.
      assertTrue(message, message.startsWith("first second") && message.indexOf("third") > message.indexOf("second"));
   }

   @Test
   public void applicationAndBaseContext() {
      Application application = RuntimeEnvironment.getApplication();
      // The lambda gives getApplication an AppHolder, and the very same instance must come back.
      assertSame(application, StaticHelpers.getApplication((AppHolder)() -> application));
      assertNotNull(StaticHelpers.getBaseContext(application));
   }
}
