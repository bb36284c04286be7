/*
 * Asks the user API for the number of field operatives and hands the count to the listener.
 * fetchOperativeCount enqueues a tracked call with a progress indicator. handleCountResponse pulls
 * the count out of the reply. On success the listener gets an Integer. On any failure it gets an
 * ErrorResult tagged with requestCode, with a dialog shown only when the reply itself is bad.
 */
package app.user;

import android.content.Context;

import app.api.UserApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.CountFieldOperativesResponse;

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

import app.common.ApiClients;

public class OperativeCountPresenter extends BasePresenter {
    public OperativeCountPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Comes from the hash of the class name so a shared listener can tell this presenter's results
     * apart.
     */
    public static Integer requestCode = OperativeCountPresenter.class.getName().hashCode();

    public void fetchOperativeCount() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        UserApi api = apiClient.create(UserApi.class);
        Call<CountFieldOperativesResponse> call = api.getFieldOperativesCount();
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<CountFieldOperativesResponse>(context) {
                    @Override
                    public void onSuccess(Response<CountFieldOperativesResponse> response) {
                        hideProgress();
                        handleCountResponse(response.body());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport failures show no dialog and only send the ErrorResult.
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), requestCode));
                        }
                    }
                }
        );
    }

    private void handleCountResponse(CountFieldOperativesResponse response) {
        try {
            checkResponse(response);
            // getData() is not null-checked before getCount(). A missing data object throws inside
            // the try and is reported like any other failure.
            Integer content = response.getData().getCount();
            // Only a null count is rejected, so a count of zero is delivered as a valid result.
            if (content == null) {
                throw new ValidationException(resources, "List");
            }
            if (listener != null) {
                listener.onResult(new Result(content, requestCode));
            }
        } catch (Exception ex) {
            DialogUtils.showErrorDialog(
                    context,
                    R.string.dialog_title_error,
                    ex.getMessage()
            );
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestCode));
            }
        }
    }
}
