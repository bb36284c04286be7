/*
 * Loads the current user's subordinates and hands the list to the listener. fetchSubordinates
 * enqueues a tracked listSubordinates call with empty search criteria and a progress indicator.
 * handleSubordinateList unwraps the list. On success the listener gets the list, which may be
 * empty. On failure it gets an ErrorResult tagged with requestCode.
 */
package app.user;

import android.content.Context;

import app.api.UserApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.SubordinateListDto;
import com.dalveno.generic.response.UserListResponse;
import com.dalveno.generic.response.UserListResponseData;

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

import java.util.List;

import app.common.ApiClients;

public class SubordinateListPresenter extends BasePresenter {
    public SubordinateListPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Comes from the hash of the class name so a shared listener can tell this presenter's Results
     * apart.
     */
    public static Integer requestCode = SubordinateListPresenter.class.getName().hashCode();

    public void fetchSubordinates() {
        // This presenter uses ApiClients.createService, while every other presenter here uses
        // createFmcgService.
        Retrofit apiClient = ApiClients.createService(context);
        UserApi api = apiClient.create(UserApi.class);
        // A new SearchCriteriaDTO with no fields set is sent, so no filtering is requested.
        Call<UserListResponse> call = api.listSubordinates(new SearchCriteriaDTO());
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<UserListResponse>(context) {
                    @Override
                    public void onSuccess(Response<UserListResponse> response) {
                        hideProgress();
                        handleSubordinateList(response.body());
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

    private void handleSubordinateList(UserListResponse response) {
        try {
            // Uses checkListResponse instead of the checkResponse used by the other handlers.
            checkListResponse(response);
            UserListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(resources, "Data");
            }
            List<SubordinateListDto> list = data.getContent();
            // Only a null list is an error. An empty list is delivered as a normal result, unlike
            // the KPI presenter, which turns an empty list into a message.
            if (list == null) {
                throw new ValidationException(resources, "List");
            }
            if (listener != null) {
                listener.onResult(new Result(list, requestCode));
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
