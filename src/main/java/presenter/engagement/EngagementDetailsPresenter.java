/*
 * Loads one engagement's full record by id and hands it to a ResultListener. loadDetails() ignores
 * a missing DTO or id; otherwise it starts the busy state and enqueues the EngagementApi details
 * call. handleDetailsResponse then requires a data object that holds an engagement. The listener
 * gets that EngagementDTO on success, or an ErrorResult, with an error dialog first when the
 * response fails validation.
 */
package presenter.engagement;

import android.content.Context;

import app.api.EngagementApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.response.EngagementDetailsResponse;
import com.dalveno.generic.response.EngagementDetailsResponseData;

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

public class EngagementDetailsPresenter extends BasePresenter {

	public static Integer requestCode = EngagementDetailsPresenter.class.getName().hashCode();

	public EngagementDetailsPresenter(Context context, ResultListener listener) {
		super(context, listener);
	}

	public void loadDetails(EngagementDTO baseDTO) {
		// Returning here starts no busy state and sends no Result, so a caller waiting on the
		// listener gets no callback for a null DTO or id.
		if (baseDTO == null || baseDTO.getId() == null) {
			return;
		}
		// API Client
		Retrofit client = ApiClients.createFmcgService(context);
		// Only the id of the passed DTO is sent; the listener later receives the engagement object
		// from the response, not this argument.
		Call<EngagementDetailsResponse> call = client.create(EngagementApi.class).details(baseDTO.getId());
		// start busy state
		startBusyState();
		registerCall(call);
		// call
		call.enqueue(new ApiCallback<EngagementDetailsResponse>(context) {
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
			public void onSuccess(Response<EngagementDetailsResponse> apiResponse) {
				// stop busy state
				stopBusyState();
				handleDetailsResponse(apiResponse.body());
			}
		});
	}

	private void handleDetailsResponse(EngagementDetailsResponse response) {
		try {
			checkResponse(response);
			// data
			EngagementDetailsResponseData responseData = response.getData();
			if (responseData == null) {
				throw new ValidationException(errorContext, "Data");
			}
			EngagementDTO details = responseData.getEngagement();
			// A data object without an engagement is rejected, so a successful Result always
			// carries a non-null EngagementDTO.
			if (details == null) {
				throw new ValidationException(errorContext, "Details");
			}
			// success
			if (listener != null) {
				listener.onResult(new Result(details, requestCode));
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
