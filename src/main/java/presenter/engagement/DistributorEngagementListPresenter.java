/*
 * Fetches a filtered list of engagement records and reports it to a ResultListener. Callers set
 * any filter fields through the setters, then call load(). load() copies the filters into a
 * SearchCriteriaDTO, starts the busy state and enqueues the EngagementApi list call. Both
 * callbacks stop the busy state and deliver a Result tagged with requestCode. That Result holds
 * the EngagementDTO list on success, or an ErrorResult otherwise; an error dialog comes first when
 * the response itself fails validation.
 */
package presenter.engagement;

import android.content.Context;

import app.api.EngagementApi;

import app.common.ApiClients;

import util.DateUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorEngagementListResponse;
import com.dalveno.generic.response.DistributorEngagementListResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;

import java.util.Calendar;
import java.util.List;

import util.DialogUtils;

import exception.ValidationException;

public class DistributorEngagementListPresenter extends BasePresenter {

	/**
	 * Derived from the class name, so a listener can compare a Result's code against this value to
	 * tell it apart from Results of the other presenters, which derive theirs the same way.
	 */
	public static Integer requestCode = DistributorEngagementListPresenter.class.getName().hashCode();
	/**
	 * The filter fields are read only when load() runs, so setters must be called first. A value
	 * stays in effect for later loads until it is set again, or set to null to drop it.
	 */
	private String approveFilter;
	private DistributorDTO distributor;
	private CustomerDTO customer;
	private String visitFor;
	private Calendar fromDate;
	private Calendar toDate;

	public DistributorEngagementListPresenter(Context context, ResultListener listener) {
		super(context, listener);
	}

	public void load() {
		// API Client
		Retrofit client = ApiClients.createFmcgService(context);
		SearchCriteriaDTO criteria = new SearchCriteriaDTO();
		// Only active records are requested; no setter changes this.
		criteria.setActive(Boolean.TRUE);
		criteria.setApproveFilter(approveFilter);
		// Without a distributor the id is left unset, so the search is not narrowed by
		// distributor.
		if (distributor != null) {
			criteria.setDistributorId(distributor.getId());
		}
		// The same for a customer's visits, and for the visits of one kind (a VisitFor name).
		if (customer != null) {
			criteria.setCustomerId(customer.getId());
		}
		criteria.setVisitFor(visitFor);
		criteria.setFromDate(DateUtils.formatDate(fromDate));
		criteria.setToDate(DateUtils.formatDate(toDate));
		Call<DistributorEngagementListResponse> call = client.create(EngagementApi.class).list(criteria);
		// start busy state
		startBusyState();
		registerCall(call);
		// call
		call.enqueue(new ApiCallback<DistributorEngagementListResponse>(context) {
			@Override
			public void onError(Throwable e) {
				// stop busy state
				stopBusyState();
				// A failed request reports a bare ErrorResult, with no dialog or message from this
				// class.
				if (listener != null) {
					listener.onResult(new Result(new ErrorResult(), requestCode));
				}
			}

			@Override
			public void onSuccess(Response<DistributorEngagementListResponse> apiResponse) {
				// stop busy state
				stopBusyState();
				// body() may be null. A null body either fails checkResponse or throws a
				// NullPointerException at getData(), and both cases land in the catch of
				// handleListResponse.
				handleListResponse(apiResponse.body());
			}
		});
	}

	/**
	 * Validates in three steps: base checks, then a data object, then a non-null content list. The
	 * list is passed on unchanged, so an empty list still counts as success.
	 */
	private void handleListResponse(DistributorEngagementListResponse response) {
		try {
			checkResponse(response);
			// data
			DistributorEngagementListResponseData responseData = response.getData();
			if (responseData == null) {
				throw new ValidationException(errorContext, "Data");
			}
			List<EngagementDTO> content = responseData.getContent();
			if (content == null) {
				throw new ValidationException(errorContext, "List");
			}
			// success
			if (listener != null) {
				listener.onResult(new Result(content, requestCode));
			}
		} catch (Exception e) {
			// error
			DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
			// Any exception above, validation or otherwise, first shows its message in an error
			// dialog and then reports an ErrorResult.
			if (listener != null) {
				listener.onResult(new Result(new ErrorResult(), requestCode));
			}
		}
	}

	public void setApproveFilter(String approveFilter) {
		this.approveFilter = approveFilter;
	}

	public void setDistributor(DistributorDTO distributor) {
		this.distributor = distributor;
	}

	public void setCustomer(CustomerDTO customer) {
		this.customer = customer;
	}

	public void setVisitFor(String visitFor) {
		this.visitFor = visitFor;
	}

	public void setToDate(Calendar toDate) {
		this.toDate = toDate;
	}

	public void setFromDate(Calendar fromDate) {
		this.fromDate = fromDate;
	}
}
