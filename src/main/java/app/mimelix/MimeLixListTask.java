/*
 * Builds search criteria from an optional list filter and three scope flags, posts them to the
 * list endpoint and passes the returned data block to the result listener. The filter and flags
 * are plain fields read when searchSampleRequisitions runs, so the setters must be called before
 * it. Only active requisitions are requested. A network failure reaches the listener as an
 * ErrorResult. A reply whose check fails, or that lacks data or content, shows an error dialog and
 * also gives an ErrorResult.
 */
package app.mimelix;

import android.content.Context;

import app.api.MimeLixApi;

import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MimeLixListResponse;
import com.dalveno.generic.response.MimeLixListResponseData;

import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.ErrorResult;
import mvp.ResultListener;
import mvp.Result;

import filter.ListFilter;

import app.common.ApiClients;

import mvp.BasePresenter;
import mvp.ApiCallback;
import retrofit2.Call;
import util.DialogUtils;
import exception.ValidationException;

/**
 * Class for loading list of requisitions
 */
public class MimeLixListTask extends BasePresenter {
    /**
     * Hash of the class name, attached to every Result so a shared listener can recognise list
     * results.
     */
    public static Integer tag = MimeLixListTask.class.getName().hashCode();
    /**
     * The three scope flags default to false and are copied into the criteria only when a filter
     * is set.
     */
    boolean forDistributor;
    boolean forCustomer;
    boolean forProject;
    ListFilter filter;

    /**
     * Initiate
     *
     * @param context  Context of the application
     * @param listener Result listener
     */
    public MimeLixListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The listener receives the whole data block, not just its content, so callers unwrap the
     * content themselves.
     */
    private void handleListResponse(MimeLixListResponse response) {
        try {
            checkResponse(response);
            MimeLixListResponseData data = response.getData();
            if (data == null)
                throw new ValidationException(errorContext, "Data");
            if (data.getContent() == null)
                throw new ValidationException(errorContext, "Details");
            if (listener != null) {
                listener.onResult(new Result(data, tag));
            }
        } catch (Exception ex) {
            DialogUtils.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new Result(new ErrorResult(), tag));
            }
        }
    }

    /**
     * Search for sample requisitions
     */
    public void searchSampleRequisitions() {
        Retrofit client = ApiClients.createFmcgService(context);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setActive(true);
        // Without a filter only the active flag is sent, and the scope flags, IDs and dates are
        // left unset.
        if (filter != null) {
            // Distributor, customer or project
            if (filter.getDistributor() != null) {
                // At most one ID is sent, in the priority distributor, customer, project. A filter
                // with both a distributor and a customer sends only the distributor ID.
                searchCriteriaDTO.setDistributorId(filter.getDistributor().getId());
            } else if (filter.getCustomer() != null) {
                searchCriteriaDTO.setCustomerId(filter.getCustomer().getId());
            } else if (filter.getProject()!=null) {
                searchCriteriaDTO.setProjectId(filter.getProject().getId());
            }
            // The flags are sent whichever ID, if any, was chosen above.
            searchCriteriaDTO.setForDistributor(forDistributor);
            searchCriteriaDTO.setForCustomer(forCustomer);
            searchCriteriaDTO.setForProject(forProject);

            // Date range
            searchCriteriaDTO.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            searchCriteriaDTO.setToDate(DateUtils.formatDate(filter.getToDate()));

            // Approve filter
            searchCriteriaDTO.setApproveFilter(filter.getApproveFilter());
        }
        // The criteria are fixed at this point, so changing the filter or the flags later does not
        // affect this request.
        Call<MimeLixListResponse> call = client.create(MimeLixApi.class).mimeLixList(searchCriteriaDTO);
        showProgress();
        registerCall(call);
        call.enqueue(new ApiCallback<MimeLixListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                MimeLixListTask.this.hideProgress();
                if (MimeLixListTask.this.listener != null) {
                    MimeLixListTask.this.listener.onResult(new Result(new ErrorResult(), MimeLixListTask.tag));
                }
            }

            @Override
            public void onSuccess(Response<MimeLixListResponse> response) {
                MimeLixListTask.this.hideProgress();
                handleListResponse(response.body());
            }
        });
    }

    /**
     * Set filter
     *
     * @param filter Search filter
     */
    public void setFilter(ListFilter filter) {
        // Takes effect on the next search only; null makes the next search send just the active
        // flag.
        this.filter = filter;
    }

    /**
     * Like the other two flags, this one is only sent when a filter is set.
     */
    public void setForCustomer(boolean forCustomer) {
        this.forCustomer = forCustomer;
    }

    public void setForDistributor(boolean forDistributor) {
        this.forDistributor = forDistributor;
    }

    public void setForProject(boolean forProject) {
        this.forProject = forProject;
    }
}
