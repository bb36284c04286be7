/*
 * Loads the details of one notice by id from the notice board API and gives the MyNoticeDTO to the
 * ResultListener. fetchDetails enqueues the request behind a progress indicator; on success
 * handleDetails checks the response, and every failure path delivers an ErrorResult under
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
import com.dalveno.generic.dto.MyNoticeDTO;
import com.dalveno.generic.response.MyNoticeDetailsResponse;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

public class NoticeDetailsFetcher extends BasePresenter {
    /**
     * Hash of the class name that tags each Result so the listener can tell this fetch from
     * others.
     */
    public static Integer requestId = NoticeDetailsFetcher.class.getName().hashCode();

    public NoticeDetailsFetcher(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleDetails(MyNoticeDetailsResponse response) {
        try {
            // Uses the inherited checkResponse rather than validateResponse; an exception from it
            // lands in the catch below.
            checkResponse(response);
            MyNoticeDTO data = response.getData();
            // The whole MyNoticeDTO is the payload; none of its fields is checked here.
            if (data == null) throw new ValidationException(errorTag, "Data");
            if (listener != null) {
                listener.onResult(new Result(data, requestId));
            }
        } catch (Exception ex) {
            // Shows the exception's message, then reports the error to the listener.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestId));
            }
        }
    }

    /**
     * id is passed to myNoticeDetails as given; each call makes a new client and request.
     */
    public void fetchDetails(Long id) {
        Retrofit client = ApiClients.createService(context);
        Call<MyNoticeDetailsResponse> call = client.create(NoticeBoardApi.class).myNoticeDetails(id);
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<MyNoticeDetailsResponse>(context) {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport failure gives only an ErrorResult, with no dialog from this
                        // method.
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), requestId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<MyNoticeDetailsResponse> response) {
                        hideProgress();
                        // A null body fails inside handleDetails and becomes an ErrorResult.
                        handleDetails(response.body());
                    }
                });
    }
}
