package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import u1.BaseBinding;

/** Binding of akij_order_add_fragment_item: one line of the order being added. */
public abstract class ItemOrderAddBinding extends BaseBinding {
    public final EditText etQuantity;
    public final EditText etOfferPrice;
    public final TextView tvSubTotal;
    public final TextView tvDiscount;
    public final Button btnDelete;
    public final View divider;

    /** Held only. */
    private Object orderDetail;

    protected ItemOrderAddBinding(DataBindingComponent component, View root) {
        super(component, root);
        etQuantity = root.findViewById(R.id.et_quantity);
        etOfferPrice = root.findViewById(R.id.et_offer_price);
        tvSubTotal = root.findViewById(R.id.tv_sub_total);
        tvDiscount = root.findViewById(R.id.tv_discount);
        btnDelete = root.findViewById(R.id.btn_delete);
        divider = root.findViewById(R.id.divider);
    }

    public void setOrderDetail(Object orderDetail) {
        this.orderDetail = orderDetail;
        invalidateAll();
    }
}
