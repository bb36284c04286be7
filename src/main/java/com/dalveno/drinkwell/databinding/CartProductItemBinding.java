/*
 * Holds the views of one cart product row, each looked up once by id. The public views (campaign
 * badge, amount, and the quantity, discount, unit, pack and volume fields) are left for the caller
 * to fill and listen to. The name, price and volume-units block are private and written only by
 * bind, from the values the setters store. Each setter calls invalidateAll after storing its
 * value.
 */
package com.dalveno.drinkwell.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import app.product.Product;
import u1.BaseBinding;

/** Binding of cart_product_item: one product row of the cart, with its campaign badge. */
public abstract class CartProductItemBinding extends BaseBinding {
    public final LinearLayout layoutCampaign;
    public final ImageView ivProduct;
    public final TextView campaignBadge;
    public final TextView tvTotalAmount;
    public final EditText etQuantity;
    public final EditText etDiscount;
    public final TextView tvDiscountSign;
    public final TextView tvUnit;
    public final EditText etUnit;
    public final TextView tvPack;
    public final EditText etPack;
    public final TextView tvVolume;
    public final EditText etVolume;
    private final TextView tvName;
    private final TextView tvPrice;
    private final LinearLayout layoutVolumeUnits;

    /**
     * Only its name is read; when it is null, bind shows no name.
     */
    private Product product;
    /** Held only: the adapter picks the price for the mode itself. */
    private boolean isDistributor;
    /**
     * When false, bind hides the whole volume-units block with GONE.
     */
    private boolean showVolumeUnits;
    /**
     * Shown as given: bind puts it on tvPrice without formatting.
     */
    private String price;

    protected CartProductItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutCampaign = root.findViewById(R.id.layout_campaign);
        ivProduct = root.findViewById(R.id.iv_product);
        campaignBadge = root.findViewById(R.id.campaign_badge);
        tvTotalAmount = root.findViewById(R.id.tv_total_amount);
        etQuantity = root.findViewById(R.id.et_quantity);
        etDiscount = root.findViewById(R.id.et_discount);
        tvDiscountSign = root.findViewById(R.id.tv_discount_sign);
        tvUnit = root.findViewById(R.id.tv_unit);
        etUnit = root.findViewById(R.id.et_unit);
        tvPack = root.findViewById(R.id.tv_pack);
        etPack = root.findViewById(R.id.et_pack);
        tvVolume = root.findViewById(R.id.tv_volume);
        etVolume = root.findViewById(R.id.et_volume);
        tvName = root.findViewById(R.id.tv_name);
        tvPrice = root.findViewById(R.id.tv_price);
        layoutVolumeUnits = root.findViewById(R.id.layout_volume_units);
    }

    public void setProduct(Product product) {
        this.product = product;
        invalidateAll();
    }

    public void setIsDistributor(boolean isDistributor) {
        this.isDistributor = isDistributor;
        invalidateAll();
    }

    public void setShowVolumeUnits(boolean showVolumeUnits) {
        this.showVolumeUnits = showVolumeUnits;
        invalidateAll();
    }

    public void setPrice(String price) {
        this.price = price;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // A null product clears the name instead of throwing.
        tvName.setText(product == null ? null : product.getName());
        tvPrice.setText(price);
        // GONE rather than INVISIBLE, so the row shrinks when the units are hidden.
        layoutVolumeUnits.setVisibility(showVolumeUnits ? View.VISIBLE : View.GONE);
    }
}
