/*
 * Loads the active expense sub types for an expense type and delivers them as a list.
 * setExpenseTypeId stores the type id, and loadExpenseSubTypes copies it into the search criteria
 * when it runs, so it must be set first and stays in effect for later loads. The reply passes
 * through handleListResponse, which checks the response, its data and its content list, then sends
 * the list or an ErrorResult to the listener under requestCode.
 */
package app.expense;

import android.content.Context;

import app.api.ExpenseSubTypeApi;
import app.common.ApiClients;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ExpenseSubTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ExpenseSubTypeListResponse;
import com.dalveno.generic.response.ExpenseSubTypeListResponseData;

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

/**
 * Loads expense sub type
 */
public class ExpenseSubTypeLoader extends BasePresenter {
    public static Integer requestCode = ExpenseSubTypeLoader.class.getName().hashCode();
    /**
     * Null until setExpenseTypeId is called; loadExpenseSubTypes sends whatever value it holds at
     * that moment.
     */
    private Long expenseTypeId;

    public ExpenseSubTypeLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Validation stops at the first missing piece. The catch shows a dialog and then sends an
     * ErrorResult, so an attached listener hears back on both outcomes.
     */
    private void handleListResponse(ExpenseSubTypeListResponse response) {
        try {
            checkResponse(response);
            ExpenseSubTypeListResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            List<ExpenseSubTypeDTO> list = data.getContent();
            if (list == null) throw new ValidationException(entityName, "List");
            if (listener != null) {
                Result result = new Result(list, requestCode);
                listener.onResult(result);
            }
        } catch (Exception ex) {
            DialogUtils.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                Result result = new Result(new ErrorResult(), requestCode);
                listener.onResult(result);
            }
        }
    }

    /**
     * Loads expense sub types
     */
    public void loadExpenseSubTypes() {
        Retrofit apiClient = ApiClients.createFmcgService(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(Boolean.TRUE);
        criteria.setExpenseTypeId(expenseTypeId);
        Call<ExpenseSubTypeListResponse> apiCall = apiClient.create(ExpenseSubTypeApi.class).list(criteria);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<ExpenseSubTypeListResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                // A transport failure sends a bare ErrorResult and shows no dialog.
                hideProgress();
                if (listener != null) {
                    Result result = new Result(new ErrorResult(), requestCode);
                    listener.onResult(result);
                }
            }

            @Override
            public void onSuccess(Response<ExpenseSubTypeListResponse> response) {
                hideProgress();
                ExpenseSubTypeListResponse listResponse = response.body();
                handleListResponse(listResponse);
            }
        });
    }

    /**
     * Affects only loads started afterwards.
     */
    public void setExpenseTypeId(Long expenseTypeId) {
        this.expenseTypeId = expenseTypeId;
    }
}
