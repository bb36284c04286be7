/*
 * Looks up the row's six text views and its divider by id once, in the constructor. Each setter
 * stores its value and then calls invalidateAll. The overridden bind only applies the divider
 * flag; the public text views are filled by the caller.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.akijPlastics.FenroBexDto;

import u1.BaseBinding;

/** Binding of akij_plastics_order_list_item_layout: one line of the order preview. */
public abstract class FenroBexItemBinding extends BaseBinding {
    public final TextView productNameText;
    public final TextView priceText;
    public final TextView quantityText;
    public final TextView netPriceText;
    public final TextView discountText;
    public final TextView totalText;
    /**
     * Unlike the text views, this field is private, and only bind touches it.
     */
    private final View divider;

    /** Held only: the caller writes the line's texts itself. */
    private FenroBexDto.FenroBexItemDto item;
    /**
     * Starts as false, so the divider stays gone until setDividerVisible(true) is called and bind
     * runs.
     */
    private boolean dividerVisible;

    protected FenroBexItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        productNameText = root.findViewById(R.id.product_name_text);
        priceText = root.findViewById(R.id.price_text);
        quantityText = root.findViewById(R.id.quantity_text);
        netPriceText = root.findViewById(R.id.net_price_text);
        discountText = root.findViewById(R.id.discount_text);
        totalText = root.findViewById(R.id.total_text);
        divider = root.findViewById(R.id.divider);
    }

    public void setItem(FenroBexDto.FenroBexItemDto item) {
        this.item = item;
        invalidateAll();
    }

    public void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
        divider.setVisibility(dividerVisible ? View.VISIBLE : View.GONE);
    }
}
