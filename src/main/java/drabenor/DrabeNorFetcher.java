/*
 * Fetches the details of one DrabeNor record by id over the Fmcg Retrofit service and sends the
 * outcome to the ResultListener, tagged with requestCode. fetch builds and enqueues the call
 * between showLoading and the callback's hideLoading. handleDetailsResponse then turns the body
 * into either the response data or an ErrorResult.
 */
package drabenor;

import android.content.Context;

import app.api.DrabeNorApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.DrabeNorDetailsResponse;
import com.dalveno.generic.response.DrabeNorDetailsResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import app.common.ApiClients;

import util.DialogUtils;

import exception.ValidationException;

public class DrabeNorFetcher extends BasePresenter {
    /**
     * Built from the hashCode of the fully qualified class name, so it is the same for every
     * instance and lets a listener shared by several presenters tell which one answered.
     */
    public static Integer requestCode = DrabeNorFetcher.class.getName().hashCode();

    /**
     * Success needs data with a non-null DrabeNorDTO inside it. Otherwise, or on any
     * exception, an error dialog appears and an ErrorResult follows.
     */
    private void handleDetailsResponse(DrabeNorDetailsResponse response) {
        try {
            checkResponse(response);
            DrabeNorDetailsResponseData data = response.getData();
            if (data == null) throw new ValidationException(resources, "Data");
            if (data.getDrabeNorDTO() == null)
                throw new ValidationException(resources, "Details");
            // The listener gets the whole data object, not just the DTO checked above.
            if (listener != null) listener.onResult(new Result(data, requestCode));
        } catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }

    public DrabeNorFetcher(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Loading is shown before enqueue and hidden in both callbacks, so each fetch closes its own
     * indicator. The id is passed through without a check.
     */
    public void fetch(Long id) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        Call<DrabeNorDetailsResponse> call =
                apiClient.create(DrabeNorApi.class).drabeNorDetails(id);
        showLoading();
        addCall(call);
        call.enqueue(new ApiCallback<DrabeNorDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<DrabeNorDetailsResponse> response) {
                hideLoading();
                // A null body still ends in the catch of handleDetailsResponse: if checkResponse
                // lets it through, getData throws.
                handleDetailsResponse(response.body());
            }
        });
    }
}
