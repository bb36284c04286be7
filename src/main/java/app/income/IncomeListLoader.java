/*
 * Requests one owner's income entries within a date range and delivers the list to a
 * ResultListener, tagged with loaderId. Callers set ownerId and dateRange through the setters
 * before calling loadIncomeList, which reads both to build the request. The callback hides
 * progress and reports an ErrorResult on transport failure; otherwise handleListResponse checks
 * the response, its data and its list. It then reports the list, or on any exception shows an
 * error dialog and reports an ErrorResult.
 */
package app.income;

import android.content.Context;

import app.api.IncomeApi;

import app.common.ApiClients;

import app.filter.DateRange;

import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ServiceIncomeDto;
import com.dalveno.generic.response.IncomeListResponse;
import com.dalveno.generic.response.IncomeListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.util.List;

import util.DialogUtils;

import exception.ValidationException;

public class IncomeListLoader extends BasePresenter {

    public static Integer loaderId = IncomeListLoader.class.getName().hashCode();
    /**
     * Owner filter passed as the third argument of the list call; it stays null until setOwnerId
     * is called.
     */
    private Long ownerId;
    /**
     * Must be set before loadIncomeList, which calls getFrom() and getTo() on it directly; each
     * end is formatted by DateUtils.formatDate.
     */
    private DateRange dateRange;

    public IncomeListLoader(Context mContext, ResultListener listener) {
        super(mContext, listener);
    }

    public void loadIncomeList(){
        Retrofit apiClient = ApiClients.createService(context);
        IncomeApi service = apiClient.create(IncomeApi.class);

        Call<IncomeListResponse> call = service.list(
                0L,0L,
                ownerId,
                DateUtils.formatDate(dateRange.getFrom()),
                DateUtils.formatDate(dateRange.getTo())
        );
        // Registered before enqueue, so the tracking step comes before any callback can run.
        trackCall(call);
        call.enqueue(
                new ApiCallback<IncomeListResponse>(context) {
                    @Override
                    public void onFailure(final Throwable t) {
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), loaderId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<IncomeListResponse> response) {
                        hideProgress();
                        handleListResponse(response.body());
                    }
                }
        );
    }

    private void handleListResponse(IncomeListResponse response) {
        try {
            // Any exception thrown here or by the null checks below ends in the catch block, so
            // the listener always gets a Result for a received body.
            checkResponse(response);
            IncomeListResponseData responseData = response.getData();
            if (responseData == null)
                throw new ValidationException(tag,"Data");
            List<ServiceIncomeDto> list = responseData.getList();
            // A null list fails validation, but an empty list is reported as a normal result.
            if (list == null)
                throw new ValidationException(tag,"List");
            if (listener != null)
                listener.onResult(new Result(list, loaderId));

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
