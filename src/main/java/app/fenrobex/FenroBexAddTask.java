/*
 * Creates a FenroBex entry through the general API client and reports the new id to a
 * ResultListener. add sends the request DTO behind a loading indicator, and the callback hides it.
 * The callback then either reports a transport failure or lets handleResponse check the body.
 * handleResponse requires a data object holding a non-null id, so a Result from this task carries
 * either that Long id or an ErrorResult, always tagged with requestCode.
 */
package app.fenrobex;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.akijFlour.FenroBexAddRequestDto;
import com.dalveno.generic.response.akijFlour.FenroBexAddResponse;
import com.dalveno.generic.response.akijFlour.FenroBexAddResponseData;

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

import exception.ValidationException;

public class FenroBexAddTask extends BasePresenter {
    public static Integer requestCode = FenroBexAddTask.class.getName().hashCode();

    public FenroBexAddTask(Context context, ResultListener listener) {
        super(context, listener);

    }

    /**
     * A missing data object and a missing id are both raised with the same "Data" label. Either
     * one, like a failing checkBaseResponse, ends in the error dialog and an ErrorResult.
     */
    private void handleResponse(FenroBexAddResponse response) {
        try {
            checkBaseResponse(response);
            FenroBexAddResponseData data = response.getData();
            if(data == null) throw new ValidationException(entityName, "Data");
            Long id = data.getId();
            if(id == null) throw new ValidationException(entityName, "Data");
            if(listener != null) listener.onResult(new Result(id, requestCode));
        }catch (Exception ex){
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if(listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }



    public void add(FenroBexAddRequestDto requestDto) {
        // A null request DTO returns without contacting the server or calling the listener.
        if (requestDto == null) return;
        Call<FenroBexAddResponse> call = ApiClients.createService(context).create(FenroBexApi.class).addFenroBex(requestDto);
        showLoading();
        trackCall(call);
        call.enqueue(new ApiCallback<FenroBexAddResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                DialogUtils.showDialog(context, R.string.dialog_title_error, throwable.getMessage());
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<FenroBexAddResponse> response) {
                hideLoading();
                handleResponse(response.body());
            }
        });
    }


}
