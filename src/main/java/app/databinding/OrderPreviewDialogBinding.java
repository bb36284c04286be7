/*
 * Finds the dialog's containers, total texts and four buttons by id once, in the constructor. It
 * exposes them as public fields for the dialog to fill and wire. setViewModel keeps the view model
 * and calls invalidateAll. No bind logic is added here, so the rows, the totals and which buttons
 * are visible are all left to the caller.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.AndroidViewModel;

import com.dalveno.drinkwell.R;

import u1.BaseBinding;

/**
 * Binding of akij_order_preview_dialog_fragment: the order's lines and totals, with close and
 * print until the order is placed, then dashboard and share.
 */
public abstract class OrderPreviewDialogBinding extends BaseBinding {
    public final LinearLayout itemsContainer;
    public final TextView subTotalText;
    public final TextView vatTotalText;
    public final TextView discountTotalText;
    public final TextView totalAmountText;
    /**
     * The progress, content and footer layouts are separate views, which the caller can show or
     * hide each on its own.
     */
    public final LinearLayout progressLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    /**
     * All four buttons are bound whichever pair is in use; the caller decides which pair is shown.
     */
    public final Button closeButton;
    public final Button printButton;
    public final Button dashboardButton;
    public final Button shareButton;

    /** Held only: the dialog renders the order from it itself. */
    private AndroidViewModel viewModel;

    protected OrderPreviewDialogBinding(DataBindingComponent component, View root) {
        super(component, root);
        itemsContainer = root.findViewById(R.id.items_container);
        subTotalText = root.findViewById(R.id.sub_total_text);
        vatTotalText = root.findViewById(R.id.vat_total_text);
        discountTotalText = root.findViewById(R.id.discount_total_text);
        totalAmountText = root.findViewById(R.id.total_amount_text);
        progressLayout = root.findViewById(R.id.progress_layout);
        contentLayout = root.findViewById(R.id.content_layout);
        footerLayout = root.findViewById(R.id.footer_layout);
        closeButton = root.findViewById(R.id.close_button);
        printButton = root.findViewById(R.id.print_button);
        dashboardButton = root.findViewById(R.id.dashboard_button);
        shareButton = root.findViewById(R.id.share_button);
    }

    /**
     * Setting the view model invalidates the whole binding, not only what depends on it.
     */
    public void setViewModel(AndroidViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }
}
