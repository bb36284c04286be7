/*
 * Fetches the notice board list from the API and delivers its content, a list of MyNoticeListDTO,
 * to the ResultListener. fetchList enqueues the request behind a progress indicator; handleList
 * checks the response and unwraps the list, and any failure ends as an ErrorResult tagged with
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
import com.dalveno.generic.dto.MyNoticeListDTO;
import com.dalveno.generic.response.NoticeBoardListResponse;
import com.dalveno.generic.response.NoticeBoardListResponseData;

import java.util.List;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

public class NoticeListFetcher extends BasePresenter {
    /**
     * Class-name hash that lets a listener shared with other fetchers recognise this class's
     * Result.
     */
    public static Integer requestId = NoticeListFetcher.class.getName().hashCode();

    public NoticeListFetcher(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleList(NoticeBoardListResponse response) {
        try {
            // Inherited checkResponse; any exception it throws is caught below.
            checkResponse(response);
            NoticeBoardListResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorTag, "Data");
            // Only the content list is delivered; an empty list passes, while a null one is
            // rejected with the tag "Details".
            List<MyNoticeListDTO> details = data.getContent();
            if (details == null) throw new ValidationException(errorTag, "Details");
            if (listener != null) {
                listener.onResult(new Result(details, requestId));
            }
        } catch (Exception ex) {
            // The exception's message is shown before the listener receives the ErrorResult.
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestId));
            }
        }
    }

    public void fetchList() {
        Retrofit client = ApiClients.createService(context);
        // noticeBoardList takes no criteria or paging arguments here, so each fetchList asks for
        // the same list.
        Call<NoticeBoardListResponse> call = client.create(NoticeBoardApi.class).noticeBoardList();
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<NoticeBoardListResponse>(context) {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // Only an ErrorResult reaches the listener here; this method shows no
                        // dialog.
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), requestId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<NoticeBoardListResponse> response) {
                        hideProgress();
                        // Progress is cleared first; a null body then fails in handleList and
                        // becomes an ErrorResult.
                        handleList(response.body());
                    }
                });
    }
}
