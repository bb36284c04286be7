/*
 * Sends a new income record and reports the id the server assigns. setRequest must supply the
 * request body before submitNewIncome is called. The call is sent with progress shown.
 * handleAddResponse then checks the response and requires both its data and a non-null id. It
 * delivers the id as a Long tagged with loaderId, or an ErrorResult after showing an error dialog.
 * A transport failure reports an ErrorResult without a dialog.
 */
package app.income;

import android.content.Context;

import app.api.IncomeApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.NewIncomeRequestDto;
import com.dalveno.generic.response.NewIncomeAddResponse;
import com.dalveno.generic.response.NewIncomeAddResponseResponseData;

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

public class NewIncomeSubmitter extends BasePresenter {

    public static Integer loaderId = NewIncomeSubmitter.class.getName().hashCode();
    /**
     * Body sent by the next submitNewIncome; it is read when the call is built, not copied at set
     * time.
     */
    private NewIncomeRequestDto request;

    public NewIncomeSubmitter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void submitNewIncome() {
        Retrofit apiClient = ApiClients.createService(context);
        IncomeApi service = apiClient.create(IncomeApi.class);
        Call<NewIncomeAddResponse> call = service.addNewIncome(request);
        showProgress();
        // Registered before enqueue, so the tracking step comes before any callback can run.
        trackCall(call);
        call.enqueue(
                new ApiCallback<NewIncomeAddResponse>(context) {
                    @Override
                    public void onFailure(final Throwable t) {
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), loaderId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<NewIncomeAddResponse> response) {
                        hideProgress();
                        handleAddResponse(response.body());
                    }
                }
        );
    }

    private void handleAddResponse(NewIncomeAddResponse response) {
        try {
            checkResponse(response);
            NewIncomeAddResponseResponseData responseData = response.getData();
            if (responseData == null)
                throw new ValidationException(tag,"Data");
            Long id = responseData.getId();
            // Data without an id counts as a failed add and is reported with the "Details"
            // validation message instead of a null payload.
            if (id == null)
                throw new ValidationException(tag,"Details");
            if (listener != null)
                listener.onResult(new Result(id, loaderId));
        }
        catch (Exception e){
            DialogUtils.showError(context,R.string.dialog_title_error,e.getMessage());
            if (listener != null)
                listener.onResult(new Result(new ErrorResult(), loaderId));
        }
    }

    public void setRequest(NewIncomeRequestDto request) {
        this.request = request;
    }
}
