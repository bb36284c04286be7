/*
 * Fetches the details of one training by id and delivers the TrainingDTO to a ResultListener,
 * tagged with loaderId. The request goes to the client built by createFmcgService. After the
 * status check, the response must carry data and a training object. A missing level raises a
 * ValidationException, which shows an error dialog and reports an ErrorResult; transport failures
 * report an ErrorResult directly.
 */
package app.training;

import android.content.Context;

import app.api.TrainingApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.generic.response.TrainingDetailsResponse;
import com.dalveno.generic.response.TrainingDetailsResponseData;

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

public class TrainingDetailsLoader extends BasePresenter {

    /**
     * Tag on every Result from this loader, computed from the class name's hash code.
     */
    public static Integer loaderId = TrainingDetailsLoader.class.getName().hashCode();

    public TrainingDetailsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadTrainingDetails(Long trainingId) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        TrainingApi service = apiClient.create(TrainingApi.class);
        // The id is passed straight to the request, so each call loads exactly one training and
        // the result carries no id of its own.
        Call<TrainingDetailsResponse> call = service.getDetails(trainingId);
        showProgress();
        trackCall(call);
        call.enqueue(
                new ApiCallback<TrainingDetailsResponse>(context) {
                    @Override
                    public void onFailure(final Throwable throwable) {
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), loaderId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<TrainingDetailsResponse> response) {
                        hideProgress();
                        handleDetailsResponse(response.body());
                    }
                }
        );
    }

    private void handleDetailsResponse(TrainingDetailsResponse response) {
        try {
            checkStatus(response);
            TrainingDetailsResponseData responseData = response.getData();
            if (responseData == null)
                throw new ValidationException(tag, "Data");
            TrainingDTO training = responseData.getTraining();
            // Data without a training object is rejected with the "Details" message rather than
            // delivering null.
            if (training == null)
                throw new ValidationException(tag, "Details");
            if (listener != null)
                listener.onResult(new Result(training, loaderId));
        }
        catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null)
                listener.onResult(new Result(new ErrorResult(), loaderId));
        }
    }
}
