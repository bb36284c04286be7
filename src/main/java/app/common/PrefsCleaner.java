/*
 * Clears the saved order, visit, expense and leave filters and their filter dates.
 */
package app.common;

import android.content.Context;

public class PrefsCleaner {

  public static void clearAll(Context context) {
    FilterPrefs.clearOrderFilter(context);

    FilterPrefs.clearOrderFilterDate(context);

    FilterPrefs.clearVisitFilter(context);

    FilterPrefs.clearVisitFilterDate(context);

    FilterPrefs.clearExpenseFilter(context);

    FilterPrefs.clearExpenseFilterDate(context);

    FilterPrefs.clearLeaveFilter(context);

    FilterPrefs.clearLeaveFilterDate(context);
    // After the filters are cleared, it also starts a fetch of pending expense claims.
    ExpenseClaimNotifier.fetchPendingClaims(context);
  }
}
