/*
 * Sends a password change to the user API and reports whether the server accepted it.
 * changePassword enqueues a tracked call with a progress indicator. The callback hides progress
 * and passes the body to handlePasswordResponse. A true success flag sends Boolean.TRUE to the
 * listener. A missing data object, a false flag, a checkResponse failure or a transport failure
 * sends an ErrorResult tagged with requestCode instead.
 */
package app.user;

import android.content.Context;

import app.api.UserApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ChangePasswordDTO;
import com.dalveno.generic.response.BaseSuccessResponse;
import com.dalveno.generic.response.BaseSuccessResponseData;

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

public class ChangePasswordPresenter extends BasePresenter {
    public ChangePasswordPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Comes from the hash of the class name and tags both the success and error Results.
     */
    public static Integer requestCode = ChangePasswordPresenter.class.getName().hashCode();

    public void changePassword(ChangePasswordDTO dto) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        UserApi api = apiClient.create(UserApi.class);
        // The DTO is sent as given, without a null check.
        Call<BaseSuccessResponse> call = api.changePassword(dto);
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<BaseSuccessResponse>(context) {
                    @Override
                    public void onSuccess(Response<BaseSuccessResponse> response) {
                        hideProgress();
                        handlePasswordResponse(response.body());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // No dialog on transport failure. The listener receives only the
                        // ErrorResult and must tell the user itself.
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), requestCode));
                        }
                    }
                }
        );
    }

    /**
     * A reply that passes checkResponse but whose success flag is false is still a failure,
     * labelled "Details", and shows an error dialog.
     */
    private void handlePasswordResponse(BaseSuccessResponse response) {
        try {
            checkResponse(response);
            BaseSuccessResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(resources, "Data");
            }
            boolean success = data.getSuccess();
            if (!success) {
                throw new ValidationException(resources, "Details");
            }
            if (listener != null) {
                // This line is reached only when success is true, so the listener never sees
                // Boolean.FALSE.
                listener.onResult(new Result(Boolean.valueOf(success), requestCode));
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
