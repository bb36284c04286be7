/*
 * Submits an engagement through the EngagementApi add call and reports the id the server returns.
 * save() ignores a null DTO; otherwise it starts the busy state and enqueues the call.
 * handleAddResponse requires a data object with a non-null id and passes that Long to the
 * listener. Failures become an ErrorResult, with an error dialog first when the response fails
 * validation.
 */
package presenter.engagement;

import android.content.Context;

import app.api.EngagementApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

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

public class EngagementSavePresenter extends BasePresenter {

	public static Integer requestCode = EngagementSavePresenter.class.getName().hashCode();

	public EngagementSavePresenter(Context context, ResultListener listener) {
		super(context, listener);
	}

	public void save(EngagementDTO details) {
		// A null DTO returns without busy state or Result, so no callback follows.
		if (details == null) {
			return;
		}

		// API Client
		Retrofit client = ApiClients.createFmcgService(context);
		Call<BaseAddResponse> call = client.create(EngagementApi.class).add(details);
		// start busy state
		startBusyState();
		registerCall(call);
		// call
		call.enqueue(new ApiCallback<BaseAddResponse>(context) {
			@Override
			public void onError(Throwable e) {
				// stop busy state
				stopBusyState();
				if (listener != null) {
					// Unlike the response path, a failed request copies the throwable's message
					// into the ErrorResult so the listener can show it. No dialog is raised here.
					ErrorResult error = new ErrorResult();
					error.setMessage(e.getMessage());
					listener.onResult(new Result(error, requestCode));
				}
			}

			@Override
			public void onSuccess(Response<BaseAddResponse> apiResponse) {
				// stop busy state
				stopBusyState();
				handleAddResponse(apiResponse.body());
			}
		});
	}

	private void handleAddResponse(BaseAddResponse response) {
		try {
			checkResponse(response);
			// data
			BaseAddResponseData responseData = response.getData();
			if (responseData == null) {
				throw new ValidationException(errorContext, "Data");
			}
			// The id of the added record is the success value; a reply without one counts as
			// failure.
			Long id = responseData.getId();
			if (id == null) {
				throw new ValidationException(errorContext, "Details");
			}
			// success
			if (listener != null) {
				listener.onResult(new Result(id, requestCode));
			}
		} catch (Exception e) {
			// error
			DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
			// Errors from the response path reach the listener without a message, because the
			// dialog above has already shown it.
			if (listener != null) {
				listener.onResult(new Result(new ErrorResult(), requestCode));
			}
		}
	}

}
