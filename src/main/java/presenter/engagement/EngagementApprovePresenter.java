/*
 * Sends an approve or disapprove decision for one engagement and reports the outcome to a
 * ResultListener. approve() wraps the id and flag in an ApproveDisapproveDTO, remembers the flag,
 * starts the busy state and enqueues the EngagementApi approve call. handleApproveResponse then
 * checks the reply. On success the listener receives the remembered Boolean; otherwise it receives
 * an ErrorResult, with an error dialog first when the reply fails the checks.
 */
package presenter.engagement;

import android.content.Context;

import app.api.EngagementApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import util.DialogUtils;

import exception.ValidationException;

public class EngagementApprovePresenter extends BasePresenter {

	public static Integer requestCode = EngagementApprovePresenter.class.getName().hashCode();
	/**
	 * Holds the flag of the latest approve() call. The success Result carries this field rather
	 * than anything read from the response, so the listener learns which decision it sent.
	 */
	private Boolean approved;

	public EngagementApprovePresenter(Context context, ResultListener listener) {
		super(context, listener);
	}

	public void approve(Long id, Boolean approved) {
		this.approved = approved;
		// API Client
		Retrofit client = ApiClients.createFmcgService(context);
		ApproveDisapproveDTO dto = new ApproveDisapproveDTO();
		dto.setId(id);
		dto.setIsApproved(approved);
		Call<BaseApproveResponse> call = client.create(EngagementApi.class).approve(dto);
		// start busy state
		startBusyState();
		registerCall(call);
		// call
		call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
			@Override
			public void onError(Throwable e) {
				// stop busy state
				stopBusyState();
				// A failed request reports a bare ErrorResult, with no dialog from this class.
				if (listener != null) {
					listener.onResult(new Result(new ErrorResult(), requestCode));
				}
			}

			@Override
			public void onSuccess(Response<BaseApproveResponse> apiResponse) {
				// stop busy state
				stopBusyState();
				handleApproveResponse(apiResponse.body());
			}
		});
	}

	private void handleApproveResponse(BaseApproveResponse response) {
		try {
			checkResponse(response);
			// data
			BaseApproveResponseData responseData = response.getData();
			if (responseData == null) {
				throw new ValidationException(errorContext, "Data");
			}
			// Data that is present but has success false counts as failure. A null flag throws a
			// NullPointerException on unboxing, which the catch below handles the same way.
			if (!responseData.getSuccess()) {
				throw new ValidationException(errorContext, "Details");
			}
			// success
			if (listener != null) {
				listener.onResult(new Result(approved, requestCode));
			}
		} catch (Exception e) {
			// error
			DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
			if (listener != null) {
				listener.onResult(new Result(new ErrorResult(), requestCode));
			}
		}
	}
}
