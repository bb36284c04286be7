/*
 * Loads user product targets using the search criteria held by SearchPresenter and reports them to
 * a ResultListener. loadUserProductTargets builds the request from getSearchCriteria, shows
 * progress, registers the call and enqueues it; both callbacks hide progress first. handleResponse
 * turns the body into either the target list or an ErrorResult, each tagged with this presenter's
 * tag.
 */
package app.usertarget;

import android.content.Context;

import api.target.UserProductTargetApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserProductTargetDTO;
import com.dalveno.generic.response.UserProductTargetListResponse;
import com.dalveno.generic.response.UserProductTargetListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import search.SearchPresenter;

import util.DialogUtils;

import java.util.List;

import exception.ValidationException;

public class UserProductTargetPresenter extends SearchPresenter {
    /**
     * Identifies this presenter's results to a shared listener; built from the class name hash, so
     * it stays the same for every instance.
     */
    public static Integer tag = UserProductTargetPresenter.class.getName().hashCode();

    public UserProductTargetPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadUserProductTargets() {
        // Uses the client from createFmcgService rather than createService, so this request goes
        // through a different Retrofit setup than the product type presenter.
        Retrofit apiClient = ApiClients.createFmcgService(context);
        // The criteria are read when the call is built; changing them afterwards does not alter a
        // request already in flight.
        SearchCriteriaDTO searchCriteriaDTO = getSearchCriteria();
        Call<UserProductTargetListResponse> mCall = apiClient.create(UserProductTargetApi.class).list(searchCriteriaDTO);
        showProgress();
        addCall(mCall);
        mCall.enqueue(new ApiCallback<UserProductTargetListResponse>(context) {
            @Override
            public void onError(Throwable e) {
                hideProgress();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), tag));
            }

            @Override
            public void onSuccess(Response<UserProductTargetListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(UserProductTargetListResponse mResponse) {
        try {
            // Validated with checkListResponse from the presenter hierarchy; any exception it
            // throws lands in the catch below.
            checkListResponse(mResponse);
            UserProductTargetListResponseData data = mResponse.getData();
            if (data == null) throw new ValidationException(name, "Data");
            List<UserProductTargetDTO> list = data.getContent();
            if (list == null) throw new ValidationException(name, "List");
            // An empty list is a normal result here; only null data or a null list is reported as
            // an error.
            if (listener != null) listener.onResult(new Result(list, tag));
        } catch (Exception e) {
            // Covers every exception from the steps above, including a null response body, and
            // shows its message in an error dialog before the tagged ErrorResult is sent.
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), tag));
        }
    }
}
