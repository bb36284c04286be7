/*
 * Holds the views of one cart line: name, price, amount, a delete button, quantity and discount
 * inputs, and unit, pack and volume inputs inside a measurement block. The setters store the line
 * or the measurement flag and call invalidateAll; bind writes only the product name and shows or
 * hides the measurement block. Every other view is public and left to the adapter to fill and
 * listen to.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;

import u1.BaseBinding;

/** Binding of cart_details_fragment_item: one order line in the cart details. */
public abstract class CartItemBinding extends BaseBinding {
    private final TextView tvName;
    public final TextView tvPrice;
    public final TextView tvAmount;
    public final Button btnDelete;
    public final EditText etQuantity;
    public final TextView tvMeasurementUnit;
    public final EditText etDiscount;
    public final TextView tvDiscountSign;
    public final TextView tvUnitLabel;
    public final EditText etUnit;
    public final TextView tvPackLabel;
    public final EditText etPack;
    public final TextView tvVolumeLabel;
    public final EditText etVolume;
    public final View separator;
    /**
     * Private because only bind changes it, setting its visibility from showMeasurement.
     */
    private final LinearLayout layoutMeasurement;

    /** The line: the binding shows its product's name, the adapter fills the other fields. */
    private OrderDetailsBaseDTO item;
    /**
     * When false, the whole measurement block with its unit, pack and volume inputs is hidden.
     */
    private boolean showMeasurement;

    protected CartItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvName = root.findViewById(R.id.tv_name);
        tvPrice = root.findViewById(R.id.tv_price);
        tvAmount = root.findViewById(R.id.tv_amount);
        btnDelete = root.findViewById(R.id.btn_delete);
        etQuantity = root.findViewById(R.id.et_quantity);
        tvMeasurementUnit = root.findViewById(R.id.tv_measurement_unit);
        etDiscount = root.findViewById(R.id.et_discount);
        tvDiscountSign = root.findViewById(R.id.tv_discount_sign);
        tvUnitLabel = root.findViewById(R.id.tv_unit_label);
        etUnit = root.findViewById(R.id.et_unit);
        tvPackLabel = root.findViewById(R.id.tv_pack_label);
        etPack = root.findViewById(R.id.et_pack);
        tvVolumeLabel = root.findViewById(R.id.tv_volume_label);
        etVolume = root.findViewById(R.id.et_volume);
        separator = root.findViewById(R.id.separator);
        layoutMeasurement = root.findViewById(R.id.layout_measurement);
    }

    public void setItem(OrderDetailsBaseDTO item) {
        this.item = item;
        invalidateAll();
    }

    public void setShowMeasurement(boolean showMeasurement) {
        this.showMeasurement = showMeasurement;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // A null line, or a line without a product, gives an empty name instead of a
        // NullPointerException.
        tvName.setText(item == null || item.getProduct() == null ? null : item.getProduct().getName());
        // GONE rather than INVISIBLE, so the row shrinks when the measurement inputs are hidden.
        layoutMeasurement.setVisibility(showMeasurement ? View.VISIBLE : View.GONE);
    }
}
