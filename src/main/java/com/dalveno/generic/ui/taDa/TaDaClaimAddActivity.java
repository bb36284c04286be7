/*
 * Sends a daily TA/DA claim through DailyTaDaClaimAddPresenter. onCreate fills the date with today
 * and asks DailyShiftListPresenter for the shifts. onResult tells the answers apart by request
 * code: a shift list fills the spinner, and an add answer shows a toast and closes. submit checks
 * the amount and the date, builds the DTO with the selected shift and the stored user summary, and
 * sends it.
 */
package com.dalveno.generic.ui.taDa;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DailyShiftDto;
import com.dalveno.generic.dto.DailyTaDaClaimDTO;

import java.util.Calendar;
import java.util.List;

import app.common.UserPrefs;
import app.tada.DailyShiftListPresenter;
import app.tada.DailyTaDaClaimAddPresenter;
import mvp.Result;
import mvp.ResultListener;
import util.CollectionUtils;
import util.DateUtils;
import util.DialogUtils;

/** The daily TA/DA claim form: the day, the shift worked, the amount and a description. */
public class TaDaClaimAddActivity extends AppCompatActivity implements ResultListener {
    private DailyTaDaClaimAddPresenter addPresenter;
    private Spinner shiftSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ta_da_claim_add_activity);
        shiftSpinner = findViewById(R.id.shift_spinner);
        ((EditText) findViewById(R.id.date_input)).setText(DateUtils.formatDate(Calendar.getInstance()));
        findViewById(R.id.submit_button).setOnClickListener(v -> submit());
        addPresenter = new DailyTaDaClaimAddPresenter(this, this);
        // The shift list arrives later in onResult; until then the spinner is empty.
        new DailyShiftListPresenter(this, this).loadShifts(false);
    }

    @Override
    public void onResult(Result result) {
        if (CollectionUtils.isEqual(result.getRequestCode(), DailyShiftListPresenter.requestId)
                && result.getData() instanceof List) {
            // ArrayAdapter shows each shift by its toString text.
            shiftSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                    (List<?>) result.getData()));
        } else if (CollectionUtils.isEqual(result.getRequestCode(), DailyTaDaClaimAddPresenter.requestId)) {
            DialogUtils.showToast(this, R.string.claim_submitted);
            finish();
        }
    }

    private void submit() {
        String amount = ((EditText) findViewById(R.id.amount_input)).getText().toString().trim();
        // The date input is parsed back, so an edited date is checked below; text that cannot be
        // parsed gives null.
        Calendar date = DateUtils.parse(((EditText) findViewById(R.id.date_input)).getText().toString());
        if (CollectionUtils.isEmpty(amount)) {
            DialogUtils.showDialog(this, R.string.dialog_title_warning, R.string.claim_amount_required);
            return;
        }
        if (date == null) {
            DialogUtils.showDialog(this, R.string.dialog_title_warning, R.string.claim_date_invalid);
            return;
        }
        DailyTaDaClaimDTO claim = new DailyTaDaClaimDTO();
        // Formatted again, so the claim carries the date in formatDate's form whatever was typed.
        claim.setDate(DateUtils.formatDate(date));
        // getSelectedItem is null when the spinner has no shifts yet, so the claim can go out
        // without a shift.
        claim.setShift((DailyShiftDto) shiftSpinner.getSelectedItem());
        try {
            // "12.5" parses to 12.5, but "12,5" or "abc" throws and gets the same warning as an
            // empty amount.
            claim.setAmount(Double.valueOf(amount));
        } catch (NumberFormatException e) {
            DialogUtils.showDialog(this, R.string.dialog_title_warning, R.string.claim_amount_required);
            return;
        }
        // The description is sent as typed, untrimmed.
        claim.setDescription(((EditText) findViewById(R.id.description_input)).getText().toString());
        claim.setUser(UserPrefs.getUserSummary(this));
        addPresenter.addClaim(claim);
    }
}
