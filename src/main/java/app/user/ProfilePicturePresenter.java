/*
 * Asks the user API to update the profile picture for the given id, then saves and delivers the
 * image URL from the reply. uploadProfilePicture wraps the id in a SearchCriteriaDTO and enqueues
 * a tracked call with a progress indicator. handlePictureResponse checks the reply, stores the URL
 * in UserPrefs, and then notifies the listener. A URL that CollectionUtils.isEmpty reports as
 * empty counts as a failure. Failures send an ErrorResult tagged with requestCode.
 */
package app.user;

import android.content.Context;

import app.api.UserApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.UserUpdateProfilePictureResponse;
import com.dalveno.generic.response.UserUpdateProfilePictureResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.CollectionUtils;
import util.DialogUtils;

import exception.ValidationException;

import app.common.ApiClients;
import app.common.UserPrefs;

public class ProfilePicturePresenter extends BasePresenter {
    public ProfilePicturePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Comes from the hash of the class name and tags both the URL Result and the ErrorResult.
     */
    public static Integer requestCode = ProfilePicturePresenter.class.getName().hashCode();

    public void uploadProfilePicture(Long id) {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        UserApi api = apiClient.create(UserApi.class);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        // Only the id is set on the criteria object, and it is not checked for null.
        dto.setId(id);
        Call<UserUpdateProfilePictureResponse> call = api.updateProfilePicture(dto);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<UserUpdateProfilePictureResponse>(context) {
            @Override
            public void onSuccess(Response<UserUpdateProfilePictureResponse> response) {
                hideProgress();
                handlePictureResponse(response.body());
            }

            @Override
            public void onError(Throwable throwable) {
                // Transport failures leave the stored URL unchanged and send only an ErrorResult,
                // with no dialog.
                hideProgress();
                if (listener != null) {
                    listener.onResult(new Result(new ErrorResult(), requestCode));
                }
            }
        });
    }

    private void handlePictureResponse(UserUpdateProfilePictureResponse response) {
        try {
            checkResponse(response);
            UserUpdateProfilePictureResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(resources, "Data");
            }
            String url = data.getProfileImageUrl();
            // An empty URL is treated as a failed update, labelled "Details", and is never written
            // to UserPrefs.
            if (CollectionUtils.isEmpty(url)) {
                throw new ValidationException(resources, "Details");
            }
            // The URL is saved before the listener is called, so it is already stored when the
            // listener runs. If the listener throws, the catch still reports an error even though
            // the URL was saved.
            UserPrefs.setUserImageUrl(context, url);
            if (listener != null) {
                listener.onResult(new Result(url, requestCode));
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
