/*
 * Shows and edits the signed-in user's tour plan date by date. loadPlans fetches the plan days.
 * onResult turns them into calendar rows and holidays, saves the rows through AppRepository, and
 * sets plans and holidays on ZaltaRoViewModel, whose live data the screen observes. A date picked
 * on the calendar or the route list goes into the view model, and showSelectedPlan runs again
 * whenever the plans or the date change. With the route permission, savePlan sends a market picked
 * in the embedded CalendarFragment with the typed times, and a successful save reloads the plans.
 */
package com.dalveno.generic.ui.zaltaRo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.UpdateRoutePlanForOneDateRequestDto;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.common.MarketUtils;
import app.common.UserPrefs;
import app.daldeno.ZaltaRoViewModel;
import app.filter.InvoiceSelection;
import app.repository.AppRepository;
import app.zaltaro.PlannedRetailerCountLoader;
import app.zaltaro.RoutePlanDateUpdater;
import app.zaltaro.ZaltaRoListLoader;
import calendar.CalendarDay;
import calendar.CalendarFragment;
import model2.Holiday;
import mvp.Result;
import mvp.ResultListener;
import util.CollectionUtils;
import util.DateUtils;
import util.DialogUtils;

/**
 * The user's own tour plan: the route calendar (the planned days, kept on the device), the
 * holidays, the plan and planned retailer count of the picked date, and, with the permission to
 * manage date-wise routes, the form that sets the date's market and times.
 */
public class ZaltaRoManageActivity extends AppCompatActivity implements ResultListener {
    private ZaltaRoViewModel viewModel;
    private AppRepository repository;
    private TextView selectedPlanText;
    private TextView plannedRetailersText;
    private TextView holidaysText;
    private EditText startTimeInput;
    private EditText endTimeInput;
    /**
     * The route list rows in display order, empty until the route list observer fires; a tapped
     * row's position picks its day.
     */
    private List<CalendarDay> routeDays = new ArrayList<>();
    /**
     * The plan on the shown date, or null when that date has none; savePlan uses its id so the
     * date's plan is replaced.
     */
    private ZaltaRoDetailDTO selectedPlan;
    /**
     * Set only by a day picked in the market calendar; savePlan refuses to send while it is null.
     */
    private MarketDTO selectedMarket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.dashboard_menu_tour_plan);
        setContentView(R.layout.activity_zaltaro_manage);
        selectedPlanText = findViewById(R.id.tv_selected_plan);
        plannedRetailersText = findViewById(R.id.tv_planned_retailers);
        holidaysText = findViewById(R.id.tv_holidays);
        startTimeInput = findViewById(R.id.et_start_time);
        endTimeInput = findViewById(R.id.et_end_time);
        ListView routeList = findViewById(R.id.lv_route);
        viewModel = new ViewModelProvider(this).get(ZaltaRoViewModel.class);
        repository = AppRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase());

        ((CalendarView) findViewById(R.id.calendar_view)).setOnDateChangeListener((view, year, month, day) -> {
            // getInstance keeps the current time of day and only year, month and day are replaced;
            // CalendarView gives the month zero-based, which is what Calendar.set expects.
            Calendar date = Calendar.getInstance();
            date.set(year, month, day);
            viewModel.setSelectedDate(date);
        });
        routeList.setOnItemClickListener((parent, view, position, id) ->
                viewModel.setSelectedDate(DateUtils.parse(routeDays.get(position).getDate())));
        // Without the permission no market calendar is added and the save button gets no listener,
        // so selectedMarket stays null.
        if (viewModel.canManageDateWiseRoute()) {
            findViewById(R.id.update_layout).setVisibility(View.VISIBLE);
            CalendarFragment markets = CalendarFragment.newInstance(null);
            // The picked day's market becomes the one that savePlan sends.
            markets.setOnDaySelectedListener(day -> selectedMarket = day.getMarket());
            getSupportFragmentManager().beginTransaction().replace(R.id.market_container, markets).commit();
            findViewById(R.id.btn_save_plan).setOnClickListener(view -> savePlan());
        }

        // Each update rebuilds the rows with the same date-and-label string used for the selected
        // plan text.
        viewModel.getRouteList().observe(this, days -> {
            routeDays = days;
            List<String> rows = new ArrayList<>();
            for (CalendarDay day : days) {
                rows.add(getString(R.string.tour_plan_selected, day.getDate(), day.getLabel()));
            }
            routeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        });
        viewModel.getHolidayList().observe(this, holidays -> {
            List<String> names = new ArrayList<>();
            for (Holiday holiday : holidays) {
                names.add(holiday.getName());
            }
            // The text is hidden when there are no holidays; otherwise it lists their names joined
            // by commas.
            holidaysText.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
            holidaysText.setText(getString(R.string.tour_plan_holidays, String.join(", ", names)));
        });
        // Both observers call the same method, so a new plan list and a new date each refresh the
        // selected plan and its retailer count.
        viewModel.getZaltaRoList().observe(this, plans -> showSelectedPlan());
        viewModel.getSelectedDate().observe(this, date -> showSelectedPlan());
        loadPlans();
    }

    /** The user's plan days, all dates. */
    private void loadPlans() {
        new ZaltaRoListLoader(this, this).load();
    }

    private void showSelectedPlan() {
        Calendar date = viewModel.getSelectedDate().getValue();
        // Nothing is shown until a date is picked.
        if (date == null) return;
        selectedPlan = null;
        List<ZaltaRoDetailDTO> plans = viewModel.getZaltaRoList().getValue();
        for (ZaltaRoDetailDTO plan : plans == null ? new ArrayList<ZaltaRoDetailDTO>() : plans) {
            // Every plan is checked and a later match replaces an earlier one, so with two plans
            // on the same day the last one in the list is shown.
            if (DateUtils.isSameDay(DateUtils.parse(plan.getTourDate()), date)) selectedPlan = plan;
        }
        selectedPlanText.setText(getString(R.string.tour_plan_selected, DateUtils.formatDate(date),
                selectedPlan == null ? getString(R.string.tour_plan_no_plan) : describe(this, selectedPlan)));
        InvoiceSelection filter = new InvoiceSelection();
        filter.setDate(date);
        // With no plan on the date the market is null, so the count request carries only the date.
        filter.setMarket(selectedPlan == null ? null : selectedPlan.getMarket());
        PlannedRetailerCountLoader countLoader = new PlannedRetailerCountLoader(this, this);
        // The count loads without its progress indicator, and it runs again on every date or plan
        // change.
        countLoader.setProgressVisible(false);
        countLoader.setFilter(filter);
        countLoader.load();
    }

    /** Sends the picked date's market and times; the date's plan, when it has one, is replaced. */
    private void savePlan() {
        Calendar date = viewModel.getSelectedDate().getValue();
        // A missing market and a missing date give the same toast.
        if (selectedMarket == null || date == null) {
            DialogUtils.showToast(this, R.string.tour_plan_select_market);
            return;
        }
        UpdateRoutePlanForOneDateRequestDto request = new UpdateRoutePlanForOneDateRequestDto();
        // A null id sends a new plan for the date; otherwise the id of the date's existing plan is
        // sent.
        request.setId(selectedPlan == null ? null : selectedPlan.getId());
        request.setUserId(UserPrefs.getUserId(this));
        request.setTourDate(DateUtils.formatDate(date));
        request.setMarket(selectedMarket);
        // Both times are joined to the same date, so start and end fall on the tour date.
        request.setStartTime(timeOf(date, startTimeInput));
        request.setEndTime(timeOf(date, endTimeInput));
        new RoutePlanDateUpdater(this, this).update(request);
    }

    /** The date at the time typed as HH:mm, or null when none is typed. */
    private static String timeOf(Calendar date, EditText input) {
        String time = input.getText().toString().trim();
        // Example: typing "09:30" gives the formatted date followed by "T09:30:00"; the text is
        // used exactly as typed.
        return time.isEmpty() ? null : DateUtils.formatDate(date) + "T" + time + ":00";
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Result result) {
        Object data = result.getData();
        if (CollectionUtils.isEqual(result.getRequestCode(), ZaltaRoListLoader.requestKey) && data instanceof List) {
            List<ZaltaRoDetailDTO> plans = (List<ZaltaRoDetailDTO>) data;
            List<CalendarDay> days = new ArrayList<>();
            List<Holiday> holidays = new ArrayList<>();
            for (ZaltaRoDetailDTO plan : plans) {
                // Plans without a tour date are skipped here, so they appear neither as calendar
                // rows nor among the holidays, but they still reach setZaltaRoList.
                if (plan.getTourDate() == null) continue;
                days.add(new CalendarDay(DateUtils.formatDate(plan.getTourDate()), describe(this, plan)));
                // A holiday keeps the plan's id and its tour date.
                if (CollectionUtils.isTrue(plan.getIsHoliday())) holidays.add(new Holiday(plan.getId(), plan.getTourDate()));
            }
            // The rows are saved through the repository first, then the holidays, and the plans
            // are set last.
            repository.saveRouteList(days);
            viewModel.setHolidayList(holidays);
            viewModel.setZaltaRoList(plans);
        } else if (CollectionUtils.isEqual(result.getRequestCode(), PlannedRetailerCountLoader.requestKey) && data instanceof Integer) {
            // The count is shown as text through String.valueOf.
            plannedRetailersText.setText(getString(R.string.dashboard_v2_planned_retailers, String.valueOf(data)));
        } else if (CollectionUtils.isEqual(result.getRequestCode(), RoutePlanDateUpdater.requestKey) && data instanceof Long) {
            DialogUtils.showToast(this, R.string.tour_plan_saved);
            // All plans are fetched again after a save, so the saved day comes back from the
            // server like the rest.
            loadPlans();
        }
    }

    /** A plan day in words: holiday or weekend, else its market and times. */
    static String describe(Context context, ZaltaRoDetailDTO plan) {
        // Holiday is checked before weekend, so a day flagged as both reads as a holiday; other
        // days give their market and both times through textOrDash.
        if (CollectionUtils.isTrue(plan.getIsHoliday())) return context.getString(R.string.tour_plan_holiday);
        if (CollectionUtils.isTrue(plan.getIsWeekend())) return context.getString(R.string.tour_plan_weekend);
        return context.getString(R.string.tour_plan_day_label, MarketUtils.formatLevelAndName(plan.getMarket()),
                DialogUtils.textOrDash(context, plan.getStartTime()), DialogUtils.textOrDash(context, plan.getEndTime()));
    }
}
