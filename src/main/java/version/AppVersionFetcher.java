/*
 * Requests the organization's Android app info through Retrofit and reports it to the listener as
 * a Result tagged with requestId. fetch enqueues the call. A failed call, a response that
 * checkResponse rejects, or a body without data each become an ErrorResult, and the last two show
 * an error dialog first.
 */
package version;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.AndroidAppInfoDto;
import com.dalveno.generic.response.OrganizationAndroidAppInfoResponse;

import app.api.OrganizationAppInfoApi;
import app.common.ApiClients;
import exception.ValidationException;
import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import retrofit2.Call;
import retrofit2.Response;
import util.DialogUtils;

/** Loads the organization's Android app release: latest and minimum version, download URL. */
public class AppVersionFetcher extends BasePresenter {
    /**
     * The class name's hash tags every Result from this presenter, success or error, so a listener
     * that serves several presenters can tell them apart.
     */
    public static Integer requestId = AppVersionFetcher.class.getName().hashCode();

    public AppVersionFetcher(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void fetch() {
        Call<OrganizationAndroidAppInfoResponse> call = ApiClients.createService(context)
                .create(OrganizationAppInfoApi.class).organizationAndroidAppInfo();
        addCall(call);
        call.enqueue(new ApiCallback<OrganizationAndroidAppInfoResponse>(context) {
            @Override
            public void onSuccess(Response<OrganizationAndroidAppInfoResponse> response) {
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed call reports an ErrorResult without a dialog. Here and below, a null
                // listener gets nothing.
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }
        });
    }

    private void handleResponse(OrganizationAndroidAppInfoResponse response) {
        try {
            // checkResponse comes from the base presenter. Anything it throws, like the
            // ValidationException for absent data, lands in the catch below.
            checkResponse(response);
            AndroidAppInfoDto info = response.getData();
            if (info == null) throw new ValidationException(errorContext, "Data");
            if (listener != null) listener.onResult(new Result(info, requestId));
        } catch (Exception e) {
            // The exception's message is shown before the listener hears of the error.
            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }
}
