/*
 * Submits a new retailer-to-dealer delivery challan to the add endpoint and reports whether the
 * server created it. submitChallan skips null input, then enqueues a tracked add call with a
 * progress indicator. The callback hides progress on both paths and passes the body to
 * handleSubmitResponse. A reply counts as successful only when it carries data with a non-null id.
 * Failures show an error dialog and then send an ErrorResult tagged with requestCode.
 */
package app.challan;

import android.content.Context;

import app.api.RetailerToDealerDeliveryApi;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;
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

import app.common.ApiClients;

public class ChallanSubmitPresenter extends BasePresenter {
    public ChallanSubmitPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Comes from the hash of the class name. It tags both the success and error Results so a
     * shared listener can route them.
     */
    public static Integer requestCode = ChallanSubmitPresenter.class.getName().hashCode();

    public void submitChallan(RetailerToDealerDeliveryChallanDTO dto) {
        // A null challan returns without any request, progress indicator or listener callback.
        if (dto == null) return;
        Retrofit apiClient = ApiClients.createFmcgService(context);
        RetailerToDealerDeliveryApi api = apiClient.create(RetailerToDealerDeliveryApi.class);
        Call<BaseAddResponse> call = api.add(dto);
        showProgress();
        track(call);
        call.enqueue(
                new ApiCallback<BaseAddResponse>(context) {
                    @Override
                    public void onSuccess(Response<BaseAddResponse> response) {
                        hideProgress();
                        handleSubmitResponse(response.body());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideProgress();
                        // Transport failures show the throwable's message in a dialog before the
                        // listener receives the ErrorResult.
                        DialogUtils.showErrorDialog(
                                context,
                                R.string.dialog_title_error,
                                throwable.getMessage()
                        );
                        if (listener != null) {
                            listener.onResult(new Result(new ErrorResult(), requestCode));
                        }
                    }
                }
        );
    }

    /**
     * Treats the add as successful only when the reply passes checkResponse and its data carries a
     * generated id.
     */
    private void handleSubmitResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(resources, "Data");
            }
            // A reply with data but no id counts as a failure and is labelled "Details".
            if (data.getId() == null) {
                throw new ValidationException(resources, "Details");
            }
            if (listener != null) {
                // The listener gets the whole BaseAddResponse, not just the id, so it must read
                // the new id through getData().getId().
                listener.onResult(new Result(response, requestCode));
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
