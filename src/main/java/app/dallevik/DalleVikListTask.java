/*
 * Fetches the active return list from the FMCG service, optionally narrowed by a ReturnFilter, and
 * delivers it to a ResultListener. A caller sets the filter with setFilter and then calls load,
 * which builds a SearchCriteriaDTO, shows a loading indicator and enqueues the call. The
 * asynchronous callback hides the indicator and then either reports an ErrorResult or passes the
 * body to handleResponse, which validates it and reports the list. Each Result carries requestCode
 * so that a shared listener can tell this task's results apart.
 */
package app.dallevik;

import android.content.Context;

import app.api.ReturnService;

import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DalleVikDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DalleVikListResponse;
import com.dalveno.generic.response.DalleVikListResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import java.util.List;

import app.filter.ReturnFilter;

import app.common.ApiClients;

import util.DialogUtils;

import exception.ValidationException;

public class DalleVikListTask extends BasePresenter {
    /**
     * Derived from the fully qualified class name. String.hashCode is fixed by the language, so
     * the value is the same on every run.
     */
    public static Integer requestCode = DalleVikListTask.class.getName().hashCode();

    /**
     * Optional. When it is null, load sends only the active flag. It stays set for later loads
     * until setFilter replaces it.
     */
    private ReturnFilter returnFilter;

    public DalleVikListTask(Context context, ResultListener listener) {
        super(context, listener);

    }

    /**
     * Each failed check throws inside the try, so a missing data object or content list ends in
     * the catch. There the exception message is shown in an error dialog and the listener gets an
     * ErrorResult instead of the list. An empty but non-null list passes and is reported as it is.
     */
    private void handleResponse(DalleVikListResponse response) {
        try {
            checkBaseResponse(response);
            DalleVikListResponseData data = response.getData();
            if(data == null) throw new ValidationException(entityName, "Data");
            List<DalleVikDTO> list = data.getContent();
            if(list == null) throw new ValidationException(entityName, "List");
            if(listener != null) listener.onResult(new Result(list, requestCode));
        }catch (Exception ex){
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if(listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
        }
    }


    public void load(){
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO requestDTO = new SearchCriteriaDTO();
        requestDTO.setActive(true);
        // Filter fields are copied only when a filter is set. The distributor id is added only
        // when the filter holds a distributor; otherwise it is left unset on the request.
        if(returnFilter != null){
            requestDTO.setReturnStatusFilter(returnFilter.getReturnStatusFilter());
            requestDTO.setApproveFilter(returnFilter.getApproveFilter());
            requestDTO.setFromDate(DateUtils.formatDate(returnFilter.getFromDate()));
            requestDTO.setToDate(DateUtils.formatDate(returnFilter.getToDate()));
            if(returnFilter.getDistributor() != null){
                requestDTO.setDistributorId(returnFilter.getDistributor().getId());
            }
        }
        Call<DalleVikListResponse> call = client.create(ReturnService.class).getList(requestDTO);
        showLoading();
        trackCall(call);
        // Both callbacks hide the loading indicator first, so it is gone before the listener or a
        // dialog runs.
        call.enqueue(new ApiCallback<DalleVikListResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                if(listener != null) listener.onResult(new Result(new ErrorResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<DalleVikListResponse> response) {
                hideLoading();
                handleResponse(response.body());
            }
        });
    }


    public void setFilter(ReturnFilter returnFilter) {
        this.returnFilter = returnFilter;
    }
}
