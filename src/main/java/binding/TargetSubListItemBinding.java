/*
 * Stores the title, the summary, the achieved and target amounts and a progress fraction, and each
 * setter invalidates the binding. bind writes the title and summary as given and turns the
 * fraction into a whole-number percent on the bar.
 */
package binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import u1.BaseBinding;

/**
 * Binding of target_and_achievement_sub_list_item: one quantity type's achievement against its
 * target, with the progress (0 to 1) shown in percent.
 */
public abstract class TargetSubListItemBinding extends BaseBinding {
    public final TextView titleText;
    public final TextView summaryText;
    public final ProgressBar progressBar;

    private String title;
    private String summary;
    private Double achieved;
    private Double target;
    /**
     * A fraction where 1 means the target is met; it defaults to 0, an empty bar.
     */
    private double progress;

    protected TargetSubListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        titleText = root.findViewById(R.id.title_text);
        summaryText = root.findViewById(R.id.summary_text);
        progressBar = root.findViewById(R.id.progress_bar);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidateAll();
    }

    public void setSummary(String summary) {
        this.summary = summary;
        invalidateAll();
    }

    public void setAchieved(Double achieved) {
        this.achieved = achieved;
        invalidateAll();
    }

    public void setTarget(Double target) {
        this.target = target;
        invalidateAll();
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidateAll();
    }

    @Override
    protected void bind() {
        titleText.setText(title);
        summaryText.setText(summary);
        // E.g. 0.375 becomes 37.5, which rounds to 38; Math.round returns a long, hence the cast.
        // A fraction above 1 gives a value over 100.
        progressBar.setProgress((int) Math.round(progress * 100));
    }
}
