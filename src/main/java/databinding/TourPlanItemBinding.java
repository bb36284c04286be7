/*
 * Binds one tour plan row. Seven setters each store one value and call invalidateAll; bind then
 * writes the plan's tour date, the status text and the two times, and sets the time block and both
 * icons VISIBLE or GONE from three flags. The flags start false, so until they are set the time
 * block and icons stay hidden.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;

import u1.BaseBinding;

/**
 * Binding of todays_task_tour_plan_item: the plan's day, the day's status, its start and end time
 * on working days, and the details and navigate marks.
 */
public abstract class TourPlanItemBinding extends BaseBinding {
    public final TextView dateLabel;
    public final TextView statusLabel;
    public final LinearLayout timeLayout;
    public final TextView startTimeLabel;
    public final TextView endTimeLabel;
    public final ImageView detailsIcon;
    public final ImageView navigateIcon;

    private boolean detailsVisible;
    private boolean workingDay;
    private boolean navigateVisible;
    /**
     * Held as ready-made strings; bind copies them without parsing or formatting.
     */
    private String startTime;
    private String endTime;
    private String statusText;
    /**
     * Only its tour date is shown; a null detail gives the date label null text.
     */
    private ZaltaRoDetailDTO planDetail;

    protected TourPlanItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        dateLabel = root.findViewById(R.id.date_label);
        statusLabel = root.findViewById(R.id.status_label);
        timeLayout = root.findViewById(R.id.time_layout);
        startTimeLabel = root.findViewById(R.id.start_time_label);
        endTimeLabel = root.findViewById(R.id.end_time_label);
        detailsIcon = root.findViewById(R.id.details_icon);
        navigateIcon = root.findViewById(R.id.navigate_icon);
    }

    public void setDetailsVisible(boolean detailsVisible) {
        this.detailsVisible = detailsVisible;
        invalidateAll();
    }

    public void setWorkingDay(boolean workingDay) {
        this.workingDay = workingDay;
        invalidateAll();
    }

    public void setNavigateVisible(boolean navigateVisible) {
        this.navigateVisible = navigateVisible;
        invalidateAll();
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
        invalidateAll();
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
        invalidateAll();
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
        invalidateAll();
    }

    public void setPlanDetail(ZaltaRoDetailDTO planDetail) {
        this.planDetail = planDetail;
        invalidateAll();
    }

    @Override
    protected void bind() {
        dateLabel.setText(planDetail == null ? null : planDetail.getTourDate());
        // The status text is shown as given, with no formatting or fallback.
        statusLabel.setText(statusText);
        // Only the time layout's visibility depends on workingDay; the start and end labels below
        // are written either way.
        timeLayout.setVisibility(workingDay ? View.VISIBLE : View.GONE);
        startTimeLabel.setText(startTime);
        endTimeLabel.setText(endTime);
        // Each icon follows its own flag; for example, detailsVisible true and navigateVisible
        // false shows only the details icon.
        detailsIcon.setVisibility(detailsVisible ? View.VISIBLE : View.GONE);
        navigateIcon.setVisibility(navigateVisible ? View.VISIBLE : View.GONE);
    }
}
