/*
 * Holds the item's market name, its product text and whether the product shows; each setter
 * invalidates, so bind rewrites all three together. The primary and secondary layouts are only
 * looked up here, and the caller fills them.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;

import u1.BaseBinding;

/**
 * Binding of target_and_achievement_list_item: the market, the product shown when there is one,
 * and the primary and secondary achievement sections.
 */
public abstract class TargetListItemBinding extends BaseBinding {
    public final TextView marketNameText;
    public final TextView productInfoText;
    public final LinearLayout primaryLayout;
    public final LinearLayout secondaryLayout;

    /**
     * False until set, so the product line stays hidden by default.
     */
    private boolean showProduct;
    private String marketName;
    private String productInfo;

    protected TargetListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        marketNameText = root.findViewById(R.id.market_name_text);
        productInfoText = root.findViewById(R.id.product_info_text);
        primaryLayout = root.findViewById(R.id.primary_layout);
        secondaryLayout = root.findViewById(R.id.secondary_layout);
    }

    public void setShowProduct(boolean showProduct) {
        this.showProduct = showProduct;
        invalidateAll();
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
        invalidateAll();
    }

    /**
     * Sets only the text. Visibility comes from setShowProduct alone, so setting a product does
     * not show it.
     */
    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
        invalidateAll();
    }

    @Override
    protected void bind() {
        marketNameText.setText(marketName);
        productInfoText.setText(productInfo);
        // GONE rather than INVISIBLE, so a hidden product line takes no space; its text is still
        // written while hidden.
        productInfoText.setVisibility(showProduct ? View.VISIBLE : View.GONE);
    }
}
