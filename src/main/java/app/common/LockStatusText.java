/*
 * Maps lock flags to the locked or unlocked resource text.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;

import com.dalveno.drinkwell.R;

public class LockStatusText {
  public static String getLockStatusText(Context context, Boolean isLocked) {
    Resources resources;
    int stringId;
    // A null flag is treated as unlocked.
    if (isLocked != null && isLocked) {
      resources = context.getResources();
      stringId = R.string.common_status_locked;
    } else {
      resources = context.getResources();
      stringId = R.string.common_status_unlocked;
    }
    return resources.getString(stringId);
  }

  public static String getStatusText(Context context, Boolean isLocked, boolean notNa,
      boolean isOnSiteButLocationNotSet) {
    // An on-site user without a set location, or a notNa of false, always shows locked, whatever
    // isLocked holds.
    if (isOnSiteButLocationNotSet || !notNa) {
      return context.getResources().getString(R.string.common_status_locked);
    }
    return getLockStatusText(context, isLocked);
  }
}
