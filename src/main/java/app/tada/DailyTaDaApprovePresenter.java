/*
 * Approves, forwards or rejects a daily TaDa claim by submitting it through the parent's flow,
 * then shows a success dialog naming the chosen action. approveClaim stores the two flags on the
 * presenter so that the overridden handleAddResponse can read them when the reply arrives. The
 * handler therefore reads whatever flags the latest approveClaim call stored.
 */
package app.tada;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DailyTaDaClaimDTO;
import com.dalveno.generic.response.BaseAddResponse;

import mvp.ResultListener;

import util.CollectionUtils;
import util.DialogUtils;

public class DailyTaDaApprovePresenter extends AbstractDailyTaDaClaimAddPresenter {

    /**
     * The inherited requestId hashes the parent class's name; this one hashes this class's own
     * name.
     */
    public static Integer requestId2 = DailyTaDaApprovePresenter.class.getName().hashCode();
    private Boolean forwarded;
    private Boolean approved;

    public DailyTaDaApprovePresenter(Context context, ResultListener callback) {
        super(context, callback);
    }

    public void approveClaim(DailyTaDaClaimDTO taDaClaim, Boolean forwarded, Boolean approved) {
        this.forwarded = forwarded;
        this.approved = approved;
        // A null claim skips setting the flags but is still submitted.
        if (taDaClaim != null) {
            taDaClaim.setForwarded(forwarded);
            taDaClaim.setIsApproved(approved);
        }
        super.submitClaim(taDaClaim);
    }

    @Override
    protected void handleAddResponse(BaseAddResponse response) {
        try {
            super.handleAddResponse(response);
            String verb = context.getResources().getString(R.string.common_status_rejected);
            // Approved takes precedence over forwarded: approved false with forwarded true gives
            // forwarded, and both false gives rejected.
            if (CollectionUtils.isTrue(approved)) {
                verb = context.getResources().getString(R.string.common_status_approved);
            } else if (CollectionUtils.isTrue(forwarded)) {
                verb = context.getResources().getString(R.string.common_status_forwarded);
            }
            String msg = DialogUtils.getFormattedString(context, R.string.ta_da_approve_success_tv, verb);
            showSuccessDialog(R.string.dialog_title_success, msg);
        } catch (Exception e) {
            showErrorDialog(R.string.dialog_title_error, e.getMessage());
        }
    }

}
