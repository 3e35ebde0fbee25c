/*
 * Lets StaticHelpers reach an Application through a single call.
 */
package veltedex.backup;

import android.app.Application;

// What StaticHelpers.getApplication casts to: the caller's Activity or Service, or a lambda.
public interface AppHolder {
   Application getApplication();
}
