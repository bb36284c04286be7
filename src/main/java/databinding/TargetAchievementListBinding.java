/*
 * Exposes the market level chip group and the target list's RecyclerView to the screen, and holds
 * a visible flag.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.google.android.material.chip.ChipGroup;

import u1.BaseBinding;

/** Binding of target_and_achievement_list_fragment: the market level chips and the target list. */
public abstract class TargetAchievementListBinding extends BaseBinding {
    public final ChipGroup chipGroup;
    public final RecyclerView recyclerView;

    /**
     * Only stored and followed by invalidateAll; this class has no bind override that reads it, so
     * it changes no view here.
     */
    private boolean visible;

    protected TargetAchievementListBinding(DataBindingComponent component, View root) {
        super(component, root);
        chipGroup = root.findViewById(R.id.chip_group);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        invalidateAll();
    }
}
