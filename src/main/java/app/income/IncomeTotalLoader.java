/*
 * Requests the income total for one owner and date range and delivers it to a ResultListener,
 * tagged with loaderId. It builds the same filter as the income list loader and calls getTotal
 * instead. ownerId and dateRange must be set before loadIncomeTotal. After checkResponse and a
 * null check, the whole data object is reported as the result. Transport failures and any
 * validation exception are reported as an ErrorResult, and a validation exception also shows an
 * error dialog.
 */
package app.income;

import android.content.Context;

import app.api.IncomeApi;

import app.common.ApiClients;

import app.filter.DateRange;

import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.IncomeListTotalResponse;
import com.dalveno.generic.response.IncomeListTotalResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

public class IncomeTotalLoader extends BasePresenter {

    /**
     * Tag placed on each Result from this loader, taken from the class name's hash code, so a
     * shared listener can route the total apart from other replies.
     */
    public static Integer loaderId = IncomeTotalLoader.class.getName().hashCode();
    private Long ownerId;
    /**
     * Read when loadIncomeTotal runs, so a change made afterwards affects only the next request.
     */
    private DateRange dateRange;

    public IncomeTotalLoader(Context mContext, ResultListener listener) {
        super(mContext, listener);
    }

    public void loadIncomeTotal(){
        Retrofit apiClient = ApiClients.createService(context);
        IncomeApi service = apiClient.create(IncomeApi.class);

        // Uses the same argument order as the list request: two long literals, then the owner,
        // then the formatted from and to dates.
        Call<IncomeListTotalResponse> call = service.getTotal(
                0L,0L,
                ownerId,
                DateUtils.formatDate(dateRange.getFrom()),
                DateUtils.formatDate(dateRange.getTo())
        );
        trackCall(call);
        call.enqueue(
                new ApiCallback<IncomeListTotalResponse>(context) {
                    @Override
                    public void onFailure(final Throwable t) {
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), loaderId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<IncomeListTotalResponse> response) {
                        hideProgress();
                        handleTotalResponse(response.body());
                    }
                }
        );
    }

    private void handleTotalResponse(IncomeListTotalResponse response) {
        try {
            checkResponse(response);
            IncomeListTotalResponseData responseData = response.getData();
            if (responseData == null)
                throw new ValidationException(tag,"Data");
            // The payload is the data object itself, not a field taken from it, so the listener
            // reads the totals from it.
            if (listener != null)
                listener.onResult(new Result(responseData, loaderId));
        }
        catch (Exception e){
            DialogUtils.showError(context,R.string.dialog_title_error,e.getMessage());
            if (listener != null)
                listener.onResult(new Result(new ErrorResult(), loaderId));
        }
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }
}
