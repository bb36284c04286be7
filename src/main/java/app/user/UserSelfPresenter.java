/*
 * Fetches the signed-in user's own profile and hands the UserDTO to the listener. fetchSelfUser
 * enqueues a tracked getSelf call with a progress indicator. The callback hides progress and
 * passes the body to handleUserSelf, which unwraps data and user. A missing level, a checkResponse
 * failure or a transport failure sends an ErrorResult tagged with requestCode. Only a bad reply
 * also shows an error dialog.
 */
package app.user;

import android.content.Context;

import app.api.UserApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.UserSelfResponse;
import com.dalveno.generic.response.UserSelfResponseData;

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

public class UserSelfPresenter extends BasePresenter {
    public UserSelfPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Comes from the hash of the class name and tags both the UserDTO Result and the ErrorResult.
     */
    public static Integer requestCode = UserSelfPresenter.class.getName().hashCode();

    public void fetchSelfUser() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        UserApi api = apiClient.create(UserApi.class);
        Call<UserSelfResponse> call = api.getSelf();
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<UserSelfResponse>(context) {
                    @Override
                    public void onSuccess(Response<UserSelfResponse> response) {
                        hideProgress();
                        handleUserSelf(response.body());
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

    /**
     * Requires reply, data and user all present. A missing data object is labelled "Data" and a
     * missing user "Details". Both are caught below together with null-body failures.
     */
    private void handleUserSelf(UserSelfResponse response) {
        try {
            checkResponse(response);
            UserSelfResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(resources, "Data");
            }
            UserDTO dto = data.getUser();
            if (dto == null) {
                throw new ValidationException(resources, "Details");
            }
            if (listener != null) {
                // The listener receives the UserDTO itself, not the wrapper reply.
                listener.onResult(new Result(dto, requestCode));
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
