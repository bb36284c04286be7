/*
 * Holds the views of the flour order preview dialog, each looked up once by id when the binding is
 * built: a container for the order's line rows, four total fields, and the cancel and confirm
 * buttons. The view model is only stored; no bind override here writes any view from it.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.AndroidViewModel;

import com.dalveno.drinkwell.R;

import u1.BaseBinding;

/** Binding of akij_flour_preview_dialog_fragment: the flour order's lines and totals. */
public abstract class PreviewDialogBinding extends BaseBinding {
    /**
     * The container that the line rows are added to.
     */
    public final LinearLayout llItems;
    public final TextView tvSubTotal;
    public final TextView tvVat;
    public final TextView tvDiscount;
    public final TextView tvTotal;
    public final Button btnCancel;
    public final Button btnConfirm;

    /** Held only: the dialog renders the order from it itself. */
    private AndroidViewModel viewModel;

    protected PreviewDialogBinding(DataBindingComponent component, View root) {
        super(component, root);
        llItems = root.findViewById(R.id.ll_items);
        tvSubTotal = root.findViewById(R.id.tv_sub_total);
        tvVat = root.findViewById(R.id.tv_vat);
        tvDiscount = root.findViewById(R.id.tv_discount);
        tvTotal = root.findViewById(R.id.tv_total);
        btnCancel = root.findViewById(R.id.btn_cancel);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }

    public void setViewModel(AndroidViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }
}
