/*
 * Sends an approve/disapprove request for an order and reports the reply together with a flag
 * saying whether it was an approval. approveOrder enqueues approveFenroBex on the fmcg service,
 * and onSuccess hands the body to handleApproveResponse. That handler wraps the data and the
 * approved flag in an OrderApproveCustomResponse. The flag is set separately with setApproved and
 * is read when the reply arrives, not when the request is sent.
 */
package app.quadero;

import android.content.Context;

import app.api.FenroBexApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.OrderApproveResponse;
import com.dalveno.generic.response.OrderApproveResponseData;
import com.dalveno.generic.response.customResponse.OrderApproveCustomResponse;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.common.ApiClients;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

public class OrderApprovalLoader extends BasePresenter {
    public static Integer requestId = OrderApprovalLoader.class.getName().hashCode();
    /**
     * Defaults to false. It is only copied into the result and is not part of the request.
     */
    private boolean approved;

    public OrderApprovalLoader(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * Only the data block is checked here. The flag is copied as it stands at reply time, so a
     * setApproved call made between approveOrder and the reply changes what the listener sees.
     */
    private void handleApproveResponse(OrderApproveResponse orderApproveResponse) {
        try {
            checkResponse(orderApproveResponse);
            OrderApproveResponseData data = orderApproveResponse.getData();
            if (data == null) throw new ValidationException(messageSource, "Data");

            OrderApproveCustomResponse response = new OrderApproveCustomResponse();
            response.setData(data);
            response.setApproved(approved);
            if (listener != null)
                listener.onResult(new Result(response, requestId));
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
        }
    }

    public void approveOrder(ApproveDisapproveDTO approveDisapproveDTO) {
        // A null DTO returns with no request and no Result.
        if (approveDisapproveDTO == null) return;
        Retrofit apiClient = ApiClients.createFmcgService(context);
        Call<OrderApproveResponse> call = apiClient.create(FenroBexApi.class)
                .approveFenroBex(approveDisapproveDTO);

        showProgress();
        registerCall(call);
        call.enqueue(new ApiCallback<OrderApproveResponse>(context) {
            @Override
            public void onFailure(Throwable e) {
                hideProgress();
                if (listener != null) listener.onResult(new Result(new ErrorResult(), requestId));
            }

            @Override
            public void onSuccess(Response<OrderApproveResponse> response) {
                hideProgress();
                handleApproveResponse(response.body());
            }
        });
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }
}
