/*
 * Binds one product row of an order. Four setters each store a value and call invalidateAll; bind
 * then shows or hides the offer price field and the trade price label, and writes the trade price
 * and the product name. The image, quantity, sub-total and retailer quantity views are public and
 * left to the caller, since bind never writes them.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import u1.BaseBinding;

/** Binding of akij_order_product_item: one product row of the order. */
public abstract class ItemOrderProductBinding extends BaseBinding {
    public final ImageView ivProduct;
    public final EditText etQuantity;
    public final EditText etOfferPrice;
    public final TextView tvSubTotal;
    public final TextView tvRetailerQuantity;
    private final TextView tvTradePrice;
    private final TextView tvName;

    private model.Product product;
    /**
     * False until set, so the offer price field starts out GONE.
     */
    private boolean showOffer;
    /**
     * Drives only the trade price label's visibility; false hides it.
     */
    private boolean showTaka;
    private String tradePrice;

    protected ItemOrderProductBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivProduct = root.findViewById(R.id.iv_product);
        etQuantity = root.findViewById(R.id.et_quantity);
        etOfferPrice = root.findViewById(R.id.et_offer_price);
        tvSubTotal = root.findViewById(R.id.tv_sub_total);
        tvRetailerQuantity = root.findViewById(R.id.tv_retailer_quantity);
        tvTradePrice = root.findViewById(R.id.tv_trade_price);
        tvName = root.findViewById(R.id.tv_name);
    }

    public void setProduct(model.Product product) {
        this.product = product;
        invalidateAll();
    }

    public void setShowOffer(boolean showOffer) {
        this.showOffer = showOffer;
        invalidateAll();
    }

    public void setShowTaka(boolean showTaka) {
        this.showTaka = showTaka;
        invalidateAll();
    }

    public void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
        invalidateAll();
    }

    @Override
    protected void bind() {
        etOfferPrice.setVisibility(showOffer ? View.VISIBLE : View.GONE);
        tvTradePrice.setVisibility(showTaka ? View.VISIBLE : View.GONE);
        // The text is written even while the label is hidden, so it is already current if showTaka
        // later turns true.
        tvTradePrice.setText(tradePrice);
        tvName.setText(product == null ? null : product.getName());
    }
}
