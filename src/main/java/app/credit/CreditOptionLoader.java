/*
 * Fetches the active credit options and delivers them to a ResultListener, tagged with loaderId.
 * loadCreditOptions sends a criteria object with active=true, shows progress, registers the call
 * and enqueues it. Each callback hides progress. A transport failure reports an ErrorResult, and a
 * response goes to handleListResponse, which checks the status, the data and the content list in
 * that order. It reports the list, or on any exception shows an error dialog and reports an
 * ErrorResult.
 */
package app.credit;

import android.content.Context;

import app.api.CreditOptionApi;

import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CreditOptionDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CreditOptionListResponse;
import com.dalveno.generic.response.CreditOptionListResponseData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.Response;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.util.List;

import util.DialogUtils;

import exception.ValidationException;

public class CreditOptionLoader extends BasePresenter {

    /**
     * Tag on every Result this loader emits, so a listener shared by several loaders can tell
     * which request answered; it is the hash code of the class name.
     */
    public static Integer loaderId = CreditOptionLoader.class.getName().hashCode();

    public CreditOptionLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadCreditOptions() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        CreditOptionApi service = apiClient.create(CreditOptionApi.class);
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        dto.setActive(true);
        Call<CreditOptionListResponse> call = service.getActive(dto);
        showProgress();
        // Registered before enqueue, so the tracking step comes before any callback can run.
        trackCall(call);
        call.enqueue(
                new ApiCallback<CreditOptionListResponse>(context) {
                    @Override
                    public void onFailure(final Throwable throwable) {
                        hideProgress();
                        if (listener != null) {
                            // A transport failure shows no dialog here; it only reports the error
                            // result.
                            listener.onResult(new Result(new ErrorResult(), loaderId));
                        }
                    }

                    @Override
                    public void onSuccess(Response<CreditOptionListResponse> response) {
                        hideProgress();
                        handleListResponse(response.body());
                    }
                }
        );
    }

    private void handleListResponse(CreditOptionListResponse response) {
        try {
            checkStatus(response);
            CreditOptionListResponseData responseData = response.getData();
            // Each check turns a missing level of the response into a ValidationException, and the
            // catch block shows its message in a dialog; an empty list still passes and is
            // reported as a normal result.
            if (responseData == null)
                throw new ValidationException(tag, "Data");
            List<CreditOptionDTO> list = responseData.getContent();
            if (list == null)
                throw new ValidationException(tag, "List");
            if (listener != null)
                listener.onResult(new Result(list, loaderId));
        }
        catch (Exception e) {
            DialogUtils.showError(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null)
                listener.onResult(new Result(new ErrorResult(), loaderId));
        }

    }
}
