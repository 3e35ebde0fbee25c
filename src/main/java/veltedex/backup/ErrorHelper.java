/*
 * Builds NullPointerExceptions whose stack traces begin at the first frame outside IoHelper and
 * ErrorHelper.
 */
package veltedex.backup;

import java.util.Arrays;

final class ErrorHelper {
   public static void checkNotNullValue(Object value, String expression) {
      if (value == null) {
         throw (NullPointerException)sanitizeStackTrace(new NullPointerException(expression + " must not be null"));
      }
   }

   /**
    * Drops the frames of the helper classes from the top of the trace, so that it starts at their
    * caller.
    */
   public static <T extends Throwable> T sanitizeStackTrace(T thrown) {
      StackTraceElement[] trace = thrown.getStackTrace();
      int start = 0;
      // Only leading frames are dropped, and the loop stops at the first other class. Example:
      // [checkNotNullValue, caller, test] gives start 1, so the trace begins at caller. A trace
      // made only of helper frames becomes empty.
      while (start < trace.length && (trace[start].getClassName().equals(IoHelper.class.getName())
            || trace[start].getClassName().equals(ErrorHelper.class.getName()))) {
         start++;
      }

      thrown.setStackTrace(Arrays.copyOfRange(trace, start, trace.length));
      return thrown;
   }
}
