/*
 * Shows the current month's KPI figures: onCreate asks PersonKpiPresenter for the month of today
 * and the signed-in user's id, with this activity as the listener. onResult then rebuilds the
 * container with a name row for each person, followed by one inflated row for each of that
 * person's KPIs. Each KPI row opens its own detail dialog when tapped.
 */
package com.dalveno.generic.ui.kpi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.PersonMonthlyKpiDTO;
import com.dalveno.generic.dto.PersonMonthlyKpiDetailDTO;

import java.util.Calendar;
import java.util.List;

import app.common.UserPrefs;
import app.kpi.PersonKpiPresenter;
import app.kpi2.KpiDetailDialog;
import mvp.Result;
import mvp.ResultListener;
import util.DialogUtils;

/**
 * The user's KPIs of the current month, per person: each KPI with its score and the score
 * achieved; tapping one shows its further figures (KpiDetailDialog).
 */
public class KpiActivity extends AppCompatActivity implements ResultListener {
    private LinearLayout kpiContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.dashboard_menu_kpi);
        setContentView(R.layout.activity_kpi);
        kpiContainer = findViewById(R.id.ll_kpi);
        // Calendar.getInstance() is the device's current date and time zone, so the month asked
        // for is the one the device is in.
        new PersonKpiPresenter(this, this).fetchMonthlyKpi(Calendar.getInstance(), UserPrefs.getUserId(this));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        // Results with any other request code are ignored, leaving the rows as they were.
        if (!PersonKpiPresenter.requestCode.equals(result.getRequestCode())) return;
        // The container is cleared first, so a repeated result replaces the rows instead of
        // appending a second copy.
        kpiContainer.removeAllViews();
        for (PersonMonthlyKpiDTO person : (List<PersonMonthlyKpiDTO>) result.getData()) {
            TextView name = new TextView(this);
            name.setText(DialogUtils.getDisplayText(this, person.getUserName()));
            kpiContainer.addView(name);
            // A person whose KPI list is null still gets the name row, just with no KPI rows under
            // it.
            if (person.getKpiList() == null) continue;
            for (PersonMonthlyKpiDetailDTO kpi : person.getKpiList()) {
                kpiContainer.addView(createKpiView(kpi));
            }
        }
    }

    private View createKpiView(PersonMonthlyKpiDetailDTO kpi) {
        // The container is passed as parent with attachToRoot false, so the row gets the
        // container's layout params; onResult adds the row itself.
        View view = LayoutInflater.from(this).inflate(R.layout.listitem_kpi, kpiContainer, false);
        ((TextView) view.findViewById(R.id.tv_name)).setText(DialogUtils.getDisplayText(this, kpi.getKpiName()));
        ((TextView) view.findViewById(R.id.tv_score)).setText(DialogUtils.formatAmount(this, kpi.getScore()));
        ((TextView) view.findViewById(R.id.tv_achieved_score)).setText(DialogUtils.formatAmount(this, kpi.getAchievedScore()));
        // The lambda captures this row's kpi, so each row opens the dialog for its own entry,
        // under the fragment tag KPI_DETAILS.
        view.setOnClickListener(v -> KpiDetailDialog.newInstance(kpi).show(getSupportFragmentManager(), "KPI_DETAILS"));
        return view;
    }
}
