/*
 * Holds the views of an order-entry screen, each found by id once in the constructor: the party, a
 * container for the order's lines, their total and a preview button. The class has no variables
 * and no bind step, so callers set these views directly.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

/** Binding of akij_flour_order_add_fragment: the lines of an akijFlour order, their total, preview. */
public class AcmeFlourOrderAddFragmentBinding extends BaseBinding {
    public final TextView tvParty;
    public final LinearLayout llItems;
    public final TextView tvTotal;
    public final Button btnPreview;

    public AcmeFlourOrderAddFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvParty = root.findViewById(R.id.tv_party);
        llItems = root.findViewById(R.id.ll_items);
        tvTotal = root.findViewById(R.id.tv_total);
        btnPreview = root.findViewById(R.id.btn_preview);
    }
}
