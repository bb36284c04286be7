/*
 * Holds the state behind a campaign screen: a live list of campaigns for observers, the chosen
 * customer and distributor, and order-setting flags read from preferences and module permissions.
 * The constructor does not read the flags. They are loaded only when setDistributorMode runs,
 * which calls refreshSettings and then loadSettings with the application context, so every
 * is-getter returns false until then. Each mode-dependent flag is picked from four order settings
 * by the pair dealerMode and distributorMode, and each call to setDistributorMode reloads all the
 * flags together.
 */
package app.order3;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;

import app.common.ModulePermissions;
import app.common.PreferenceHelper;

import model.Feature;
import model.OrderSetting;

import java.util.List;

/** view model for campaign */
public class CampaignViewModel extends AndroidViewModel {
  /**
   * Only setCampaigns writes this, through postValue, so it can be fed from a background thread.
   * Observers get the value later on the main thread, and if several posts arrive before that
   * runs, only the last is delivered.
   */
  private MutableLiveData<List<CampaignDTO>> campaigns;
  private DistributorDTO distributor;
  private CustomerDTO customer;
  private double subTotal;
  private double discount;
  private boolean distributorMode;
  // settings
  private boolean subTotalWithDiscount;
  private boolean vatOnDeclaredPrice;
  private boolean vatOnDiscountedPrice;
  private boolean discountInPercentage;
  private boolean campaignEnabled;
  private boolean quantityNotFractional;
  private boolean productFilterHierarchyView;
  private boolean dealerMode;

  public CampaignViewModel(Application application) {
    super(application);
    this.campaigns = new MutableLiveData<>();
  }

  /**
   * Reads every setting flag afresh, and each call overwrites all seven fields, so the result
   * depends only on the current modes and the stored preferences, not on earlier calls. Example:
   * with dealerMode false and distributorMode true it picks the distributor discount setting and
   * the primary-order VAT settings; with distributorMode false it picks the customer discount
   * setting and the secondary-order VAT settings.
   */
  private void loadSettings(Context context) {
    OrderSetting discountSetting = null;
    // Both non-distributor branches end on the customer discount setting, so dealerMode changes
    // the choice only when distributorMode is true.
    if (dealerMode) {
      discountSetting =
          distributorMode
              ? OrderSetting.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE
              : OrderSetting.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
    } else {
      discountSetting =
          distributorMode
              ? OrderSetting.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE
              : OrderSetting.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
    }
    this.discountInPercentage = PreferenceHelper.getPreferenceBoolean(context, discountSetting);

    // The VAT keys differ in all four mode combinations, unlike the discount key above.
    OrderSetting settingVatOnDeclaredPrice = null;
    if (dealerMode) {
      settingVatOnDeclaredPrice =
          distributorMode
              ? OrderSetting.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE
              : OrderSetting.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE;
    } else {
      settingVatOnDeclaredPrice =
          distributorMode
              ? OrderSetting.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE
              : OrderSetting.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE;
    }
    this.vatOnDeclaredPrice =
        PreferenceHelper.getPreferenceBoolean(context, settingVatOnDeclaredPrice);

    OrderSetting settingVatOnDiscountedPrice = null;
    if (dealerMode) {
      settingVatOnDiscountedPrice =
          distributorMode
              ? OrderSetting.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE
              : OrderSetting.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE;
    } else {
      settingVatOnDiscountedPrice =
          distributorMode
              ? OrderSetting.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE
              : OrderSetting.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE;
    }
    this.vatOnDiscountedPrice =
        PreferenceHelper.getPreferenceBoolean(context, settingVatOnDiscountedPrice);

    // Each of these three flags reads one fixed setting, whatever the modes are.
    this.subTotalWithDiscount =
        PreferenceHelper.getPreferenceBoolean(context, OrderSetting.CALCULATE_SUB_TOTAL_WITH_DISCOUNT);
    this.quantityNotFractional =
        PreferenceHelper.getPreferenceBoolean(
            context, OrderSetting.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);
    this.productFilterHierarchyView =
        PreferenceHelper.getPreferenceBoolean(context, OrderSetting.PRODUCT_FILTER_HIERARCHY_VIEW);
    // Campaign availability comes from module permissions, not from order preferences.
    this.campaignEnabled = ModulePermissions.hasModule(context, Feature.CAMPAIGN);
  }

  private void refreshSettings() {
    // The application context is used rather than an activity one, since the view model can
    // outlive the screen that created it.
    Context appContext = this.getApplication().getApplicationContext();
    loadSettings(appContext);
  }

  public LiveData<List<CampaignDTO>> getCampaigns() {
    return this.campaigns;
  }

  public CustomerDTO getCustomer() {
    return customer;
  }

  public DistributorDTO getDistributor() {
    return distributor;
  }

  public double getSubTotal() {
    return this.subTotal;
  }

  public double getDiscount() {
    return this.discount;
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

  public boolean isQuantityNotFractional() {
    return quantityNotFractional;
  }

  public boolean isProductFilterHierarchyView() {
    return productFilterHierarchyView;
  }

  public boolean isDiscountInPercentage() {
    return discountInPercentage;
  }

  /**
   * Delivery to observers is asynchronous, so getCampaigns().getValue() read right after this call
   * may still return the older list.
   */
  public void setCampaigns(List<CampaignDTO> campaigns) {
    this.campaigns.postValue(campaigns);
  }

  public void setCustomer(CustomerDTO customer) {
    this.customer = customer;
  }

  public void setDistributor(DistributorDTO distributor) {
    this.distributor = distributor;
  }

  /**
   * This is the only public path that loads the settings, so call it before reading any is-getter.
   * dealerMode is not changed here and keeps its value.
   */
  public void setDistributorMode(boolean distributorMode) {
    this.distributorMode = distributorMode;
    refreshSettings();
  }
}
