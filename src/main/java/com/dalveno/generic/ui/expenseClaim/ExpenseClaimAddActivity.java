/*
 * Sets up the whole claim form in onCreate. The date is prefilled with today, the type and purpose
 * spinners are filled from two requests for active entries, and the sub-type spinner is refilled
 * through ExpenseSubTypeLoader each time a type is selected. The spinners hold the DTOs
 * themselves, so submit puts the selected items straight into the ExpenseClaimDTO after checking
 * the amount and the date. The screen closes only after the server answers the add request with a
 * body.
 */
package com.dalveno.generic.ui.expenseClaim;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ExpenseClaimDTO;
import com.dalveno.generic.dto.ExpensePurposeDTO;
import com.dalveno.generic.dto.ExpenseSubTypeDTO;
import com.dalveno.generic.dto.ExpenseTypeDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.ExpensePurposeListResponse;
import com.dalveno.generic.response.ExpenseTypeListResponse;

import java.util.Calendar;
import java.util.List;

import app.api.ExpenseClaimApi;
import app.api.ExpensePurposeApi;
import app.api.ExpenseTypeApi;
import app.common.ApiClients;
import app.common.UserPrefs;
import app.expense.ExpenseSubTypeLoader;
import mvp.Result;
import mvp.ResultListener;
import mvp.ResponseCallback;
import retrofit2.Retrofit;
import util.CollectionUtils;
import util.DateUtils;
import util.DialogUtils;

/** Adds an expense claim of the user: day, type, sub-type (of the type), purpose, amount and description. */
public class ExpenseClaimAddActivity extends AppCompatActivity implements ResultListener {
    private ExpenseSubTypeLoader subTypeLoader;
    private Spinner typeSpinner;
    private Spinner subTypeSpinner;
    private Spinner purposeSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expense_claim_add_activity);
        typeSpinner = findViewById(R.id.type_spinner);
        subTypeSpinner = findViewById(R.id.sub_type_spinner);
        purposeSpinner = findViewById(R.id.purpose_spinner);
        ((EditText) findViewById(R.id.date_input)).setText(DateUtils.formatDate(Calendar.getInstance()));
        findViewById(R.id.submit_button).setOnClickListener(v -> submit());
        subTypeLoader = new ExpenseSubTypeLoader(this, this);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The type adapter holds ExpenseTypeDTO objects (see fill), so the selected item
                // casts directly and its id narrows the sub-types.
                subTypeLoader.setExpenseTypeId(((ExpenseTypeDTO) parent.getItemAtPosition(position)).getId());
                subTypeLoader.loadExpenseSubTypes();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // One criteria object, active entries only, is shared by the type request and the purpose
        // request.
        SearchCriteriaDTO active = new SearchCriteriaDTO();
        active.setActive(true);
        Retrofit client = ApiClients.createFmcgService(this);
        client.create(ExpenseTypeApi.class).list(active).enqueue(new ResponseCallback<ExpenseTypeListResponse>(this) {
            @Override
            protected void onBody(ExpenseTypeListResponse body) {
                fill(typeSpinner, body.getData().getContent());
            }
        });
        client.create(ExpensePurposeApi.class).list(active).enqueue(new ResponseCallback<ExpensePurposeListResponse>(this) {
            @Override
            protected void onBody(ExpensePurposeListResponse body) {
                fill(purposeSpinner, body.getData().getContent());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the sub-type loader with the screen, so no further sub-type load runs for it.
        subTypeLoader.cancel();
        super.onDestroy();
    }

    private void fill(Spinner spinner, List<?> options) {
        // An ArrayAdapter shows each option by its toString while keeping the object itself as the
        // item.
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, options));
    }

    @Override
    public void onResult(Result result) {
        // Only the sub-type list is handled here; type and purpose arrive through their own
        // callbacks.
        if (CollectionUtils.isEqual(result.getRequestCode(), ExpenseSubTypeLoader.requestCode)
                && result.getData() instanceof List) {
            fill(subTypeSpinner, (List<?>) result.getData());
        }
    }

    private void submit() {
        String amount = ((EditText) findViewById(R.id.amount_input)).getText().toString().trim();
        Calendar date = DateUtils.parse(((EditText) findViewById(R.id.date_input)).getText().toString());
        // An empty amount and an unparsable one get the same warning: "12.5" becomes 12.5, while
        // "12,5" throws NumberFormatException and shows the warning.
        if (CollectionUtils.isEmpty(amount)) {
            DialogUtils.showDialog(this, R.string.dialog_title_warning, R.string.claim_amount_required);
            return;
        }
        Double amountValue;
        try {
            amountValue = Double.valueOf(amount);
        } catch (NumberFormatException e) {
            DialogUtils.showDialog(this, R.string.dialog_title_warning, R.string.claim_amount_required);
            return;
        }
        // The date is checked after the amount, so when both are wrong only the amount warning
        // shows.
        if (date == null) {
            DialogUtils.showDialog(this, R.string.dialog_title_warning, R.string.claim_date_invalid);
            return;
        }
        ExpenseClaimDTO claim = new ExpenseClaimDTO();
        // Reformatting the parsed date sends it in DateUtils' format, whatever spacing was typed.
        claim.setDate(DateUtils.formatDate(date));
        // A spinner with no items returns null from getSelectedItem, so a type, sub-type or
        // purpose that has not loaded is sent as null.
        claim.setExpenseType((ExpenseTypeDTO) typeSpinner.getSelectedItem());
        claim.setExpenseSubType((ExpenseSubTypeDTO) subTypeSpinner.getSelectedItem());
        claim.setExpensePurpose((ExpensePurposeDTO) purposeSpinner.getSelectedItem());
        claim.setAmount(amountValue);
        claim.setDescription(((EditText) findViewById(R.id.description_input)).getText().toString());
        // The claim is filed for the user summary stored in the preferences.
        claim.setUser(UserPrefs.getUserSummary(this));
        ApiClients.createFmcgService(this).create(ExpenseClaimApi.class).add(claim)
                .enqueue(new ResponseCallback<BaseAddResponse>(this) {
                    @Override
                    protected void onBody(BaseAddResponse body) {
                        // Only a response with a body reaches here; the toast shows, and then the
                        // screen closes.
                        DialogUtils.showToast(context, R.string.claim_submitted);
                        finish();
                    }
                });
    }
}
