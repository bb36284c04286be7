/*
 * Loads the list of daily shifts and sends it to the listener. loadShifts picks the client timeout
 * from the useShortCache flag, which must be set before the call to take effect. The list call is
 * enqueued without progress or trackCall. The showException argument decides what a transport
 * failure sends: the Throwable itself when true, an ErrorResult otherwise, and it is also handed
 * to the ApiCallback. A good reply sends the content list; a bad one shows an error dialog and
 * sends an ErrorResult.
 */
package app.tada;

import android.content.Context;

import app.api.DailyShiftApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DailyShiftDto;
import com.dalveno.generic.response.DailyShiftListResponse;
import com.dalveno.generic.response.DailyShiftListResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.util.List;

import exception.ValidationException;

public class DailyShiftListPresenter extends BasePresenter {
    public static Integer requestId = DailyShiftListPresenter.class.getName().hashCode();
    private boolean useShortCache;

    public DailyShiftListPresenter(Context context, ResultListener callback) {
        super(context, callback);
    }

    public void loadShifts(final boolean showException) {
        // A true flag gives 15 and a false one gives 60; the value is passed to
        // createServiceWithTimeout as is.
        int timeout = useShortCache ? 15 : 60;
        Retrofit client = ApiClients.createServiceWithTimeout(context, timeout);
        Call call = client.create(DailyShiftApi.class).list();
        ApiCallback<DailyShiftListResponse> callback = new ApiCallback<DailyShiftListResponse>(context) {
            @Override
            public void onSuccess(Response<DailyShiftListResponse> response) {
                DailyShiftListResponse body = response.body();
                handleListResponse(body);
            }

            @Override
            public void onFailure(Throwable e) {
                if (listener != null) {
                    // With showException true, the listener receives a Throwable as the result
                    // object, not an ErrorResult.
                    Object result = showException ? e : new ErrorResult();
                    listener.onResult(new Result(result, requestId));
                }
            }
        };
        callback.setShowException(showException);
        call.enqueue(callback);
    }

    private void handleListResponse(DailyShiftListResponse response) {
        try {
            // This class validates through validateResponse, whereas the other list presenters
            // here use checkResponse.
            validateResponse(response);
            DailyShiftListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException("Data");
            }
            // The content is not checked, so a null list is forwarded to the listener as is.
            List<DailyShiftDto> list = data.getContent();
            if (listener != null) {
                listener.onResult(new Result(list, requestId));
            }
        } catch (Exception e) {
            showErrorDialog(R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), requestId));
            }
        }
    }

    public void setUseShortCache(boolean useShortCache) {
        this.useShortCache = useShortCache;
    }
}
