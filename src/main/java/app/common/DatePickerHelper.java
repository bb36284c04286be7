package app.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Helper class to pick date from date picker dialog
 */
public class DatePickerHelper {
    /**
     * The limits of the picker being shown; showing it clears them, so a later plain showDatePicker
     * has none.
     */
    private static boolean minDateEnabled;
    private static boolean maxDateEnabled;

    /**
     * Callback interface to trigger event when selected date is available
     */
    public interface DateSelectedListener {
        void onDateSelected(Calendar calendar);
    }

    /**
     * Show date picker dialog
     * @param context context
     * @param initialCalendar default date to open the picker with
     * @param listener listener
     */
    public static void showDatePicker(Context context, Calendar initialCalendar, final DateSelectedListener listener) {
        DatePickerDialog.OnDateSetListener setListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                // Time-of-day fields keep the current time, and only the date changes. The month
                // is zero-based, the same in DatePicker and Calendar.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                if(listener != null) {listener.onDateSelected(calendar);}
            }
        };

        // A null initial date opens the picker on today.
        if(initialCalendar == null) {
            // use current date
            initialCalendar = Calendar.getInstance();
        }
        DatePickerDialog dialog = new DatePickerDialog(context, setListener,
                initialCalendar.get(Calendar.YEAR),
                initialCalendar.get(Calendar.MONTH),
                initialCalendar.get(Calendar.DAY_OF_MONTH));

        if(minDateEnabled){
            // The earliest selectable day is today, so past dates are blocked.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        }

        if (maxDateEnabled) {
            // The latest selectable moment is now, so future dates are blocked.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }


        minDateEnabled = false;
        maxDateEnabled = false;
        dialog.show();
    }

    public static void showDatePickerWithMinDate(Context context, Calendar initialCalendar, final DateSelectedListener listener,boolean minDateEnabled) {
        DatePickerHelper.minDateEnabled=minDateEnabled;
        showDatePicker(context,initialCalendar,listener);
    }

    public static void showDatePickerWithLimits(Context context, Calendar initialCalendar, final DateSelectedListener listener, boolean minDateEnabled, boolean maxDateEnabled) {
        DatePickerHelper.minDateEnabled=minDateEnabled;
        DatePickerHelper.maxDateEnabled =maxDateEnabled;
        showDatePicker(context,initialCalendar,listener);
    }
}
