/*
 * Fetches the BrareZaDTO stored for a site's project id and hands it to the ResultListener. load
 * checks the site, builds the getByProjectId call, shows progress, tracks the call and enqueues
 * it. The callback hides progress and passes the body to handleResponse, or reports an ErrorResult
 * on failure. handleResponse unwraps the data and emits the DTO, or shows an error dialog and
 * emits an ErrorResult. Results are tagged with requestCode.
 */
package app.brareza;

import android.content.Context;

import app.api.BrareZaApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.BrareZaDTO;
import com.dalveno.generic.response.BrareZaDetailsResponse;
import com.dalveno.generic.response.BrareZaDetailsResponseData;

import retrofit2.Call;
import retrofit2.Response;

import mvp.BasePresenter;
import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import entity.Site;

import app.common.ApiClients;
import exception.ValidationException;
import util.DialogUtils;

/**
 * Loads project demand details
 */
public class BrareZaDetailsLoader extends BasePresenter {

    /**
     * Hash of this class's full name; a listener can compare a Result's code with it to know the
     * Result came from this loader.
     */
    public static Integer requestCode =
        BrareZaDetailsLoader.class.getName().hashCode();

    public BrareZaDetailsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * This method contains the payload logic
     *
     * @param brareZaDetailsResponse - data from server
     */
    private void handleResponse(
        BrareZaDetailsResponse brareZaDetailsResponse
    ) {
        // Exceptions from checkResponse, from the data check or from a null body all end in the
        // catch, which shows the message and sends an ErrorResult.
        try {
            checkResponse(brareZaDetailsResponse);
            BrareZaDetailsResponseData data =
                brareZaDetailsResponse.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            }
            // Unlike the data object, the DTO itself is not checked, so a null DTO reaches the
            // listener as the Result value.
            BrareZaDTO brareZa = data.getBrareZa();
            if (listener != null) {
                listener.onResult(new Result(brareZa, requestCode));
            }
        } catch (Exception e) {
            DialogUtils.showDialog(
                context,
                R.string.dialog_title_error,
                e.getMessage()
            );
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestCode));
            }
        }
    }

    /**
     * Method to load the data
     */
    public void load(Site site) {
        // Without a site id there is nothing to query, so the method returns with no request and
        // no Result.
        if (site == null || site.getId() == null) {
            return;
        }
        Call<BrareZaDetailsResponse> call =
            ApiClients
                .createFmcgService(context)
                .create(BrareZaApi.class)
                .getByProjectId(site.getId());
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<BrareZaDetailsResponse>(context) {
            @Override
            public void onSuccess(Response<BrareZaDetailsResponse> response) {
                // Hiding progress first keeps the indicator from staying up behind an error dialog
                // raised in handleResponse.
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                // Only an ErrorResult is sent on this path; this method shows no dialog.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), requestCode));
                }
            }
        });
    }
}
