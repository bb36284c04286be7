/*
 * Builds a filter for claims in PENDING state that exclude the signed-in user, and loads them
 * through an ExpenseClaimListPresenter with its progress hidden. The presenter's result comes back
 * to notifyPendingClaims, which posts one auto-cancelling notification carrying the count. When
 * the result's data is not a list, or is an empty list, nothing is posted.
 */
package app.common;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dalveno.drinkwell.R;

import java.util.List;

import app.filter.ExpenseClaimFilter;
import approval.ExpenseClaimListPresenter;
import mvp.Result;

/** Tells the user when expense claims of others wait for approval. */
public class ExpenseClaimNotifier {

    public static void fetchPendingClaims(Context context) {
        ExpenseClaimFilter filter = new ExpenseClaimFilter();
        filter.setNotUserId(UserPrefs.getUserId(context));
        filter.setApproveFilter("PENDING");
        ExpenseClaimListPresenter presenter =
                new ExpenseClaimListPresenter(context, result -> notifyPendingClaims(context, result));
        presenter.setProgressVisible(false);
        presenter.setFilter(filter);
        // The load ends in the lambda above, which passes the presenter's Result to
        // notifyPendingClaims.
        presenter.load();
    }

    private static void notifyPendingClaims(Context context, Result result) {
        if (!(result.getData() instanceof List) || ((List<?>) result.getData()).isEmpty()) return;
        int count = ((List<?>) result.getData()).size();
        // Makes sure the channel named in the builder below exists before anything is posted.
        NotificationChannelHelper.createBackgroundChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "BACKGROUND_PULLER")
                .setSmallIcon(R.drawable.ic_expense_claim)
                .setContentTitle(context.getString(R.string.dashboard_menu_expense_claim))
                .setContentText(context.getResources().getQuantityString(R.plurals.expense_claims_pending, count, count))
                .setAutoCancel(true);
        // The title's string resource id doubles as the notification id, so a later call replaces
        // the earlier notification instead of adding a second one.
        NotificationManagerCompat.from(context).notify(R.string.dashboard_menu_expense_claim, builder.build());
    }
}
