/*
 * Registers a user and token pair with the FMCG service. setUser and setToken have to be called
 * before submit(), because submit() copies the fields into the request when it runs. A successful
 * reply yields the new record's id as a Long. Transport failures, invalid responses and a missing
 * id all give the listener an ErrorResult under requestKey. No progress indicator is shown for
 * this request.
 */
package app.userfirebase;

import android.content.Context;

import app.api.UserFirebaseApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserFirebaseInfoDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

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

public class UserFirebaseAddTask extends BasePresenter {

    public static Integer requestKey = UserFirebaseAddTask.class.getName().hashCode();

    private UserDTO user;
    private String token;

    public UserFirebaseAddTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Both the data object and its id are required; a missing id fails with the "Details" label.
     * Errors show a dialog and then send an ErrorResult, so the listener hears back in every case.
     */
    private void handleAddResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorContext, "Data");
            Long id = data.getId();
            if (id == null) throw new ValidationException(errorContext, "Details");
            if (listener != null) listener.onResult(new Result(id, requestKey));
        } catch (Exception ex) {
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestKey));
        }
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    /**
     * Fields are read as they are now; a user or token that was never set goes into the request as
     * null.
     */
    public void submit() {
        Retrofit client = ApiClients.createFmcgService(context);

        UserFirebaseInfoDTO dto = new UserFirebaseInfoDTO();
        dto.setUser(user);
        dto.setToken(token);

        UserFirebaseApi userFirebaseApi = client.create(UserFirebaseApi.class);
        Call<BaseAddResponse> call = userFirebaseApi.add(dto);
        track(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // No progress to hide here, since submit() never shows one.
                if (listener != null)
                    listener.onResult(new Result(new ErrorResult(), requestKey));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                handleAddResponse(response.body());
            }
        });
    }

    public void setToken(String token) {
        this.token = token;
    }
}
