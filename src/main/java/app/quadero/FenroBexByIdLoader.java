/*
 * Fetches one FenroBex record by id from the service built by ApiClients.createFmcgService and
 * hands its DTO to the listener. A caller sets the id with setFenroBexId, then calls loadDetails,
 * which enqueues the request. The ApiCallback's onSuccess passes the body to
 * handleDetailsResponse, which checks the reply one layer at a time. Each outcome reaches the
 * listener as a Result tagged with requestId, carrying either the FenroBexDTO or an ErrorResult.
 */
package app.quadero;

import android.content.Context;

import app.api.FenroBexApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.FenroBexDetailsResponse;
import com.dalveno.generic.response.FenroBexDetailsResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.common.ApiClients;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

public class FenroBexByIdLoader extends BasePresenter {
    /**
     * Built from the class name's hash, so a listener shared by several loaders can tell this
     * loader's results apart by the id on each Result.
     */
    public static Integer requestId = FenroBexByIdLoader.class.getName().hashCode();

    /**
     * Must be set through setFenroBexId before loadDetails runs.
     */
    private Long fenroBexId;

    public FenroBexByIdLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * checkResponse, a missing data block or a missing DTO each throw. The catch turns any
     * exception into an error dialog plus an ErrorResult, so the listener hears back on both
     * paths.
     */
    private void handleDetailsResponse(FenroBexDetailsResponse response){
        try{
            checkResponse(response);

            FenroBexDetailsResponseData data = response.getData();
            if (data == null) throw new ValidationException(messageSource, "Data");

            FenroBexDTO fenroBexDTO = data.getFenroBex();
            if (fenroBexDTO == null) throw new ValidationException(messageSource, "Details");

            if (listener != null)
                listener.onResult(new Result(fenroBexDTO, requestId));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    public void loadDetails() {
        // With no id set, the method returns before building a client, so there is no request, no
        // progress and no Result.
        if (fenroBexId == null) return;
        Retrofit apiClient = ApiClients.createFmcgService(context);
        Call<FenroBexDetailsResponse> call = apiClient.create(FenroBexApi.class)
                .fenroBexDetails(fenroBexId);

        // Progress is shown before the call is queued, and each callback branch hides it before
        // doing anything else.
        showProgress();
        registerCall(call);
        call.enqueue(new ApiCallback<FenroBexDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                hideProgress();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }

            @Override
            public void onSuccess(Response<FenroBexDetailsResponse> response) {
                hideProgress();
                handleDetailsResponse(response.body());
            }
        });
    }

    public void setFenroBexId(Long fenroBexId) {
        this.fenroBexId = fenroBexId;
    }
}
