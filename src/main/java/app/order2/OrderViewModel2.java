/*
 * Holds the state of an order screen that outlives configuration changes: the chosen distributor
 * and customer, the campaign list as LiveData, and order-calculation flags read from saved
 * preferences. The flags are read only when setDealer runs, which calls loadConfig; until then
 * every boolean getter returns false. loadConfigFlags picks the preference key for each flag from
 * the isRetailer and isDealer pair. The campaign flag comes from a module check that depends on
 * neither.
 */
package app.order2;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;

import model.Feature;
import model.OrderSetting;

import java.util.List;

import app.common.ModulePermissions;
import app.common.PreferenceHelper;

public class OrderViewModel2 extends AndroidViewModel {
    private DistributorDTO distributor;
    private CustomerDTO customer;

    /**
     * Exposed read-only through getCampaigns; setCampaigns posts into it.
     */
    private MutableLiveData<List<CampaignDTO>> campaigns;
    private boolean discountEnabled;
    private double discountRate;
    private double vatAmount;
    private boolean campaignEnabled;
    private boolean vatOnDeclaredPrice;
    private boolean vatOnDiscountedPrice;
    private boolean subTotalWithDiscount;
    private boolean fractionalQuantityDisallowed;
    private boolean productFilterHierarchy;
    /**
     * Together with isDealer, this chooses which preference keys loadConfigFlags reads.
     */
    private boolean isDealer;
    private boolean isRetailer;

    public OrderViewModel2(@NonNull Application application) {
        super(application);
        campaigns = new MutableLiveData<>();
    }

    private void loadConfig() {
        Context context = this.getApplication().getApplicationContext();
        this.loadConfigFlags(context);
    }

    /**
     * Worked case: dealer true and retailer false read SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE
     * for the discount and the FOR_PRIMARY_ORDER keys for both VAT flags; with dealer false, a
     * non-retailer reads the customer discount key and the FOR_SECONDARY_ORDER keys.
     */
    private void loadConfigFlags(Context context) {
        OrderSetting orderSetting = null;
        if (isRetailer) {
            orderSetting = isDealer ? OrderSetting.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE : OrderSetting.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
        } else {
            orderSetting = isDealer ? OrderSetting.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE : OrderSetting.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
        }
        discountEnabled = PreferenceHelper.getPreferenceBoolean(context, orderSetting);
        orderSetting = isRetailer ? (isDealer ? OrderSetting.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : OrderSetting.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE) : (isDealer ? OrderSetting.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : OrderSetting.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE);
        vatOnDeclaredPrice = PreferenceHelper.getPreferenceBoolean(context, orderSetting);
        orderSetting = isRetailer ? (isDealer ? OrderSetting.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : OrderSetting.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE) : (isDealer ? OrderSetting.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : OrderSetting.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE);
        vatOnDiscountedPrice = PreferenceHelper.getPreferenceBoolean(context, orderSetting);
        // These three keys are the same for every dealer and retailer combination.
        orderSetting = OrderSetting.CALCULATE_SUB_TOTAL_WITH_DISCOUNT;
        subTotalWithDiscount = PreferenceHelper.getPreferenceBoolean(context, orderSetting);
        orderSetting = OrderSetting.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL;
        fractionalQuantityDisallowed = PreferenceHelper.getPreferenceBoolean(context, orderSetting);
        orderSetting = OrderSetting.PRODUCT_FILTER_HIERARCHY_VIEW;
        productFilterHierarchy = PreferenceHelper.getPreferenceBoolean(context, orderSetting);
        campaignEnabled = ModulePermissions.hasModule(context, Feature.CAMPAIGN);

    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public LiveData<List<CampaignDTO>> getCampaigns() {
        return campaigns;
    }

    public boolean isDiscountEnabled() {
        return discountEnabled;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public double getVatAmount() {
        return vatAmount;
    }

    public boolean isCampaignEnabled() {
        return campaignEnabled;
    }

    public boolean isSubTotalWithDiscount() {
        return subTotalWithDiscount;
    }

    public boolean isVatOnDeclaredPrice() {
        return vatOnDeclaredPrice;
    }

    public boolean isVatOnDiscountedPrice() {
        return vatOnDiscountedPrice;
    }

    public boolean isFractionalQuantityDisallowed() {
        return fractionalQuantityDisallowed;
    }

    public boolean isProductFilterHierarchy() {
        return productFilterHierarchy;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setCampaigns(List<CampaignDTO> campaigns) {
        // postValue may be called from any thread; observers get the value on the main thread, and
        // posts made before delivery are merged so only the last one arrives.
        this.campaigns.postValue(campaigns);
    }

    public void setDealer(boolean dealer) {
        // Every call rereads all flags from preferences, so values saved since the last call take
        // effect.
        this.isDealer = dealer;
        this.loadConfig();
    }
}
