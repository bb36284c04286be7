/*
 * Shows a list of prepared Row values in a RecyclerView, using one row layout the caller chooses.
 * of() turns nullable achieved and target amounts into a formatted summary and a progress clamped
 * to 0 to 1. onBindViewHolder scales that progress to 0 to 100 for the bar. setRows replaces the
 * whole list and redraws every row.
 */
package app.target;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

import java.util.ArrayList;
import java.util.List;

import util.AmountFormatter;
import util.DialogUtils;

/**
 * The rows of a target list, in the row layout given: a title, a summary and, where the layout has
 * one, a progress bar.
 */
public class TargetRowAdapter extends RecyclerView.Adapter<TargetRowAdapter.Holder> {

    /** One row; progress runs from 0 to 1. */
    public static class Row {
        final String title;
        final String summary;
        /**
         * A fraction, not a percent; binding multiplies it by 100.
         */
        final double progress;

        public Row(String title, String summary, double progress) {
            this.title = title;
            this.summary = summary;
            this.progress = progress;
        }

        public String getSummary() {
            return summary;
        }

        public double getProgress() {
            return progress;
        }
    }

    private final int layoutId;
    /**
     * Starts empty, so the count is 0 until setRows is called.
     */
    private List<Row> rows = new ArrayList<>();

    public TargetRowAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * A row of an achievement against its target: "achieved / target", and achieved / target as the
     * progress, at most 1 (0 with no target), as TargetAchievementAdapter shows them.
     */
    public static Row of(Context context, String title, Double achieved, Double target) {
        // Null amounts count as 0, both in the summary and in the progress.
        double done = achieved == null ? 0 : achieved;
        double goal = target == null ? 0 : target;
        return new Row(title, DialogUtils.formatString(context, R.string.achievement_vs_target_tv,
                AmountFormatter.format(done), AmountFormatter.format(goal)),
                goal == 0 ? 0 : Math.min(done / goal, 1));
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
        // notifyDataSetChanged rebinds every row, since there is no diff between the old list and
        // the new one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false)
                .getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Row row = rows.get(position);
        holder.title.setText(row.title);
        holder.summary.setText(row.summary);
        // Layouts without a progress bar leave it null and skip this step. Progress 0.456 becomes
        // 45.6, which rounds to 46.
        if (holder.progress != null) holder.progress.setProgress((int) Math.round(row.progress * 100));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView summary;
        final ProgressBar progress;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title_text);
            summary = view.findViewById(R.id.summary_text);
            // This is null when the row layout has no progress_bar view, and binding checks for
            // that.
            progress = view.findViewById(R.id.progress_bar);
        }
    }
}
