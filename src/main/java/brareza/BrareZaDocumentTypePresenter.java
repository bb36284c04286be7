/*
 * Loads the list of document types from the web-service and passes it to the listener. load
 * creates the API from ApiClients.createService, not the createFmcgService that the other
 * presenters here use, and enqueues the call with the loading indicator shown and the call
 * registered with track. handleResponse checks the body with validateResponse rather than
 * checkResponse, then unwraps the content list. Missing data, a missing list, any other exception
 * or a transport failure reports an ErrorResult tagged with requestId.
 */
package brareza;

import android.content.Context;

import app.api.BrareZaDocumentTypeApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.BrareZaDocumentTypeDto;
import com.dalveno.generic.response.BrareZaDocumentTypeListResponse;
import com.dalveno.generic.response.BrareZaDocumentTypeListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.util.List;

import exception.ValidationException;

import app.common.ApiClients;

import util.DialogUtils;

/**
 * {@link BasePresenter} class for the project-demand document types
 */
public class BrareZaDocumentTypePresenter extends BasePresenter {
    public static Integer requestId = BrareZaDocumentTypePresenter.class.getName().hashCode();

    public BrareZaDocumentTypePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * handles the {@link BrareZaDocumentTypeListResponse}
     */
    private void handleResponse(BrareZaDocumentTypeListResponse response) {
        try {
            // Any exception thrown by this check falls into the catch below, just like the
            // ValidationExceptions that follow it.
            validateResponse(response);
            BrareZaDocumentTypeListResponseData data = response.getData();
            if (data == null) throw new ValidationException(resources, "Data");
            List<BrareZaDocumentTypeDto> types = data.getContent();
            if (types == null) throw new ValidationException(resources, "List");
            // An empty list is delivered as a normal result; only a null list is treated as an
            // error.
            if (listener != null) listener.onResult(new Result(types, requestId));
        } catch (Exception e) {
            DialogUtils.showError(
                    context, R.string.dialog_title_error, e.getMessage()
            );
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    /**
     * loads the project-demand-document-type list from web-service
     */
    public void load() {
        Retrofit client = ApiClients.createService(context);
        BrareZaDocumentTypeApi api = client.create(BrareZaDocumentTypeApi.class);
        // No search criteria are sent with this call.
        Call<BrareZaDocumentTypeListResponse> call = api.getActiveTypes();
        showLoading();
        track(call);
        call.enqueue(new ApiCallback<BrareZaDocumentTypeListResponse>(context) {
            @Override
            public void onSuccess(Response<BrareZaDocumentTypeListResponse> response) {
                hideLoading();
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }
        });
    }
}
