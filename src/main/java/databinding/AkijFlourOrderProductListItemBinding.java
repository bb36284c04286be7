/*
 * Holds the views of one product row in the flour order and shows the product's name, its trade
 * price text and which inputs may be edited. Each setter stores its value and calls invalidateAll,
 * and bind copies the stored values onto the views. The image, quantity, offer price, sub-total
 * and initial-quantity views are public, so the adapter fills them and listens to them itself.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import data.Product;
import u1.BaseBinding;

/** Binding of akij_flour_order_product_list_item: one product row of the flour order. */
public abstract class AkijFlourOrderProductListItemBinding extends BaseBinding {
    public final ImageView ivProduct;
    public final EditText etQuantity;
    public final EditText etOfferPrice;
    public final TextView tvSubTotal;
    public final TextView tvInitialQuantity;
    private final TextView tvTradePrice;
    private final TextView tvName;

    private Product product;
    private boolean editable;
    private boolean subTotalEditable;
    private String tradePrice;

    protected AkijFlourOrderProductListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivProduct = root.findViewById(R.id.iv_product);
        etQuantity = root.findViewById(R.id.et_quantity);
        etOfferPrice = root.findViewById(R.id.et_offer_price);
        tvSubTotal = root.findViewById(R.id.tv_sub_total);
        tvInitialQuantity = root.findViewById(R.id.tv_initial_quantity);
        tvTradePrice = root.findViewById(R.id.tv_trade_price);
        tvName = root.findViewById(R.id.tv_name);
    }

    public void setProduct(Product product) {
        this.product = product;
        invalidateAll();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidateAll();
    }

    public void setSubTotalEditable(boolean subTotalEditable) {
        this.subTotalEditable = subTotalEditable;
        invalidateAll();
    }

    /**
     * The trade price arrives as ready text, and bind writes it exactly as given, with no
     * formatting.
     */
    public void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // Quantity and offer price are enabled together by editable, while the sub-total follows
        // its own flag.
        etQuantity.setEnabled(editable);
        etOfferPrice.setEnabled(editable);
        tvSubTotal.setEnabled(subTotalEditable);
        tvTradePrice.setText(tradePrice);
        // A null product leaves the name blank instead of throwing.
        tvName.setText(product == null ? null : product.getName());
    }
}
