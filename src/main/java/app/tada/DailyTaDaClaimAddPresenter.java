/*
 * Wraps submitClaim for a daily TA/DA claim. handleAddResponse lets the base class check the add
 * response before it reports under requestId.
 */
package app.tada;

import android.content.Context;

import com.dalveno.generic.dto.DailyTaDaClaimDTO;
import com.dalveno.generic.response.BaseAddResponse;

import exception.SubmitException;
import mvp.Result;
import mvp.ResultListener;

/** Submits a new daily TA/DA claim; the listener gets the new claim's id. */
public class DailyTaDaClaimAddPresenter extends AbstractDailyTaDaClaimAddPresenter {

    public DailyTaDaClaimAddPresenter(Context context, ResultListener callback) {
        super(context, callback);
    }

    public void addClaim(DailyTaDaClaimDTO taDaClaim) {
        submitClaim(taDaClaim);
    }

    @Override
    protected void handleAddResponse(BaseAddResponse response) throws SubmitException {
        // The base check runs first; if it throws SubmitException, the listener is not called
        // here.
        super.handleAddResponse(response);
        // A null listener is allowed and simply receives nothing.
        if (listener != null) listener.onResult(new Result(response.getData().getId(), requestId));
    }
}
