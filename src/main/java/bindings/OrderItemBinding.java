/*
 * Holds the views of one order line, each looked up once by id in the constructor. The caller
 * writes the six text views itself; only the divider follows stored state, because bind sets its
 * visibility from showDivider. Each setter stores its value and then calls invalidateAll.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.akijFlour.FenroBexDto.FenroBexItemDto;

import u1.BaseBinding;

/** Binding of akij_flour_order_list_item_layout: one line of the flour order preview. */
public abstract class OrderItemBinding extends BaseBinding {
    public final TextView tvProductName;
    public final TextView tvPrice;
    public final TextView tvQuantity;
    public final TextView tvDiscountedPrice;
    public final TextView tvDiscountTotal;
    public final TextView tvTotal;
    /**
     * This view is private, so its visibility changes only through setShowDivider and bind.
     */
    private final View divider;

    /** Held only: the caller writes the line's texts itself. */
    private FenroBexItemDto item;
    /**
     * It is false by default, which bind turns into GONE.
     */
    private boolean showDivider;

    protected OrderItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvProductName = root.findViewById(R.id.tv_product_name);
        tvPrice = root.findViewById(R.id.tv_price);
        tvQuantity = root.findViewById(R.id.tv_quantity);
        tvDiscountedPrice = root.findViewById(R.id.tv_discounted_price);
        tvDiscountTotal = root.findViewById(R.id.tv_discount_total);
        tvTotal = root.findViewById(R.id.tv_total);
        divider = root.findViewById(R.id.divider);
    }

    public void setItem(FenroBexItemDto item) {
        this.item = item;
        invalidateAll();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // GONE rather than INVISIBLE, so a hidden divider leaves no gap under the line.
        divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }
}
