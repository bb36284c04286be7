/*
 * Holds the views of a product filter dialog, each found by id once in the constructor: a spinner
 * for the product line, one for the product type, and clear and apply buttons. Nothing here fills
 * the spinners or reads their choice.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of akij_plastics_product_filter_dialog_fragment: the product line and product type to list. */
public class AcmePlasticsProductFilterDialogFragmentBinding extends BaseBinding {
    public final Spinner spProductLine;
    public final Spinner spProductType;
    public final Button btnClear;
    public final Button btnApply;

    public AcmePlasticsProductFilterDialogFragmentBinding(
            DataBindingComponent component, View root) {
        super(component, root);
        spProductLine = root.findViewById(R.id.sp_product_line);
        spProductType = root.findViewById(R.id.sp_product_type);
        btnClear = root.findViewById(R.id.btn_clear);
        btnApply = root.findViewById(R.id.btn_apply);
    }
}
