package u1;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of todays_task_tour_plan_item; its views and variables are in the
 * class it extends, the one its callers use.
 */
public class TodaysTaskZaltaRoItemBinding extends databinding.TourPlanItemBinding {
    public TodaysTaskZaltaRoItemBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
