/*
 * Asks the general API to preview a FenroBex entry from the same request DTO type that
 * FenroBexAddTask sends, and reports the preview data to a ResultListener. loadPreview enqueues
 * the call behind a loading indicator. The callback hides the indicator and either reports an
 * ErrorResult or passes the body to handleResponse. Errors raised there show a dialog and report
 * an ErrorResult tagged with requestCode.
 */
package app.fenrobex;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.akijFlour.FenroBexAddRequestDto;
import com.dalveno.generic.response.akijFlour.FenroBexPreviewResponse;

import retrofit2.Call;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import app.common.ApiClients;

import fenrobex.api.FenroBexApi;

import util.DialogUtils;

public class FenroBexPreviewTask extends BasePresenter {
    public static Integer requestCode = FenroBexPreviewTask.class.getName().hashCode();

    public FenroBexPreviewTask(Context context, ResultListener listener) {
        super(context, listener);

    }

    /**
     * Only checkResponse validates the body. The data is forwarded without a null check, so the
     * listener may receive a null payload.
     */
    private void handleResponse(FenroBexPreviewResponse response) {
        try {
            checkResponse(response);
            if(listener != null) listener.onResult(new Result(response.getData(), requestCode));
        }catch (Exception ex){
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if(listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }



    public void loadPreview(FenroBexAddRequestDto requestDto) {
        // A null request DTO returns without a request and without calling the listener.
        if (requestDto == null) return;
        Call<FenroBexPreviewResponse> call = ApiClients.createService(context).create(FenroBexApi.class).previewFenroBex(requestDto);
        showLoading();
        trackCall(call);
        call.enqueue(new ApiCallback<FenroBexPreviewResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<FenroBexPreviewResponse> response) {
                hideLoading();
                handleResponse(response.body());
            }
        });
    }


}
