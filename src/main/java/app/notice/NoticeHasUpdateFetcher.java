/*
 * Asks the notice board API whether notices have changed and reports the Boolean answer to the
 * ResultListener. fetchHasUpdate builds its client with its own settings, enqueues the call with
 * progress shown, and handleHasUpdate unwraps the flag; failures end as an ErrorResult tagged with
 * requestId.
 */
package app.notice;

import android.content.Context;

import app.api.NoticeBoardApi;

import app.common.ApiClients;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import exception.ValidationException;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.NoticeBoardHasUpdateResponse;
import com.dalveno.generic.response.NoticeBoardHasUpdateResponseData;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

public class NoticeHasUpdateFetcher extends BasePresenter {
    /**
     * Class-name hash that identifies this fetcher's Result to a shared listener.
     */
    public static Integer requestId = NoticeHasUpdateFetcher.class.getName().hashCode();

    public NoticeHasUpdateFetcher(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleHasUpdate(NoticeBoardHasUpdateResponse response) {
        try {
            // An exception from the inherited checkResponse, or from a null response, is caught
            // below and reported as an error.
            checkResponse(response);
            NoticeBoardHasUpdateResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorTag, "Data");
            // The flag itself is not checked for null, so the listener may receive a Result whose
            // payload is a null Boolean.
            Boolean result = data.getHasUpdate();
            if (listener != null) {
                listener.onResult(new Result(result, requestId));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestId));
            }
        }
    }

    public void fetchHasUpdate() {
        // Built through createServiceFor with the arguments true and 15, not the createService
        // used by the other notice fetchers.
        Retrofit client = ApiClients.createServiceFor(context, true, 15);
        Call<NoticeBoardHasUpdateResponse> call = client.create(NoticeBoardApi.class).hasNoticeUpdate();
        // Progress shows before enqueue and is hidden by whichever callback runs.
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<NoticeBoardHasUpdateResponse>(context) {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // Hidden before reporting so the indicator clears even with no listener.
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), requestId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<NoticeBoardHasUpdateResponse> response) {
                        hideProgress();
                        // A null body fails in handleHasUpdate and yields an ErrorResult.
                        handleHasUpdate(response.body());
                    }
                });
    }
}
