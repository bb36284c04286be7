/*
 * Keeps the state for an order screen: live data for the current order, plus a selected order id
 * and flags that decide which order actions and options apply. The flags come from two sources at
 * different times. User and module permissions are read once in the constructor. Preference-based
 * order settings are read only by applySettings, which is reached through refreshSettings or
 * setDistributorMode. Most settings are chosen by the pair dealerMode and distributorMode, which
 * select among four order kinds, so the setting flags stay false until one of those calls runs.
 */
package app.order3;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.akijPlastics.FenroBexDto;

import app.common.ModulePermissions;
import app.common.PreferenceHelper;
import app.common.UserPermissions;

import model.Feature;
import model.OrderSetting;
import model.Permission;

import java.util.List;

public class FenroBexViewModel2 extends AndroidViewModel {
    private MutableLiveData<CustomerDTO> customerData;
    /**
     * Written only through setOrder with postValue, so callers on any thread can publish an order;
     * observers read it through getOrderData.
     */
    private MutableLiveData<FenroBexDto> orderData;
    private MutableLiveData<List<? extends OrderBaseDTO>> ordersData;
    /**
     * A plain field, not live data, so observers are not told when it changes.
     */
    private Long selectedOrderId;
    private boolean dealerMode;
    private boolean distributorMode;

    //settings
    private boolean campaignEnabled;
    private boolean editPrimaryOrder;
    private boolean editFenroBex;
    private boolean approveFenroBex;
    private boolean createDistributorInvoice;
    private boolean createCustomerEvveMex;
    private boolean viewDistributorInvoice;
    private boolean viewCustomerEvveMex;
    private boolean createDistributorDelivery;
    private boolean createCustomerDelivery;
    private boolean closePrimaryOrder;
    private boolean closeFenroBex;
    private boolean quantityNotFractional;
    private boolean discountInPercentage;
    private boolean paymentCashCreditOption;
    private boolean tagTransportMode;
    private boolean calculateAdditionalDiscount;
    private boolean applyAdditionalDiscount;
    private boolean applyAdjustment;
    private boolean automaticDeliveryOnInvoice;

    public FenroBexViewModel2(Application application) {
        super(application);
        this.customerData = new MutableLiveData<>();
        this.orderData = new MutableLiveData<>();
        this.ordersData = new MutableLiveData<>();
        // Permissions are read here once for the life of the view model. Unlike the settings, they
        // do not depend on the modes, so no later call reloads them.
        Context appContext = this.getApplication().getApplicationContext();
        loadPermissions(appContext);
    }

    /**
     * Recomputes all eight setting flags from the current modes. Each call overwrites them, so two
     * calls with the same modes and preferences give the same result.
     */
    private void applySettings(Context context) {
        // This key is the same in every mode.
        this.quantityNotFractional =
                PreferenceHelper.getPreferenceBoolean(
                        context, OrderSetting.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);
        OrderSetting discountSetting = null;
        // In this and the switches below, dealerMode picks the dealer family or the
        // primary/secondary family, and distributorMode picks the side within it. Here both
        // non-distributor cases share the customer discount setting.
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

        OrderSetting orderSetting = null;
        // Example: dealerMode true with distributorMode false reads the secondary-order
        // cash/credit key, the same key as dealerMode false with distributorMode false, so those
        // two combinations always agree on this flag.
        if (dealerMode) {
            orderSetting =
                    distributorMode
                            ? OrderSetting.DEALER_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION
                            : OrderSetting.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
        } else {
            orderSetting =
                    distributorMode
                            ? OrderSetting.PRIMARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION
                            : OrderSetting.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
        }
        this.paymentCashCreditOption = PreferenceHelper.getPreferenceBoolean(context, orderSetting);

        // Read from the same primary-order setting in every mode, not switched like the flags
        // around it.
        this.tagTransportMode =
                PreferenceHelper.getPreferenceBoolean(
                        context, OrderSetting.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);

        // calculateAdditionalDiscount and applyAdditionalDiscount each have their own key per
        // order kind and are read independently, so either can be on without the other.
        OrderSetting calculateAdditionDiscountSetting = null;
        if (dealerMode) {
            calculateAdditionDiscountSetting =
                    distributorMode
                            ? OrderSetting.FOR_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL
                            : OrderSetting.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
        } else {
            calculateAdditionDiscountSetting =
                    distributorMode
                            ? OrderSetting.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL
                            : OrderSetting.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
        }
        this.calculateAdditionalDiscount =
                PreferenceHelper.getPreferenceBoolean(context, calculateAdditionDiscountSetting);
        OrderSetting applyAdditionalDiscountSetting = null;
        if (dealerMode) {
            applyAdditionalDiscountSetting =
                    distributorMode
                            ? OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER
                            : OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER;
        } else {
            applyAdditionalDiscountSetting =
                    distributorMode
                            ? OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER
                            : OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER;
        }
        this.applyAdditionalDiscount =
                PreferenceHelper.getPreferenceBoolean(context, applyAdditionalDiscountSetting);
        // Adjustment follows the same four-way key choice as the additional-discount flags.
        OrderSetting applyAdjustmentSetting = null;
        if (dealerMode) {
            applyAdjustmentSetting =
                    distributorMode
                            ? OrderSetting.APPLY_ADJUSTMENT_ON_DEALER_ORDER
                            : OrderSetting.APPLY_ADJUSTMENT_ON_RETAILER_TO_DEALER_ORDER;
        } else {
            applyAdjustmentSetting =
                    distributorMode
                            ? OrderSetting.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER
                            : OrderSetting.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER;
        }
        this.applyAdjustment = PreferenceHelper.getPreferenceBoolean(context, applyAdjustmentSetting);

        // Dealer orders, retailer-to-dealer orders and the remaining customer case each name their
        // own invoice key. The primary-order case (dealerMode false, distributorMode true) names
        // none and leaves the key null, so in that mode this flag depends on how PreferenceHelper
        // treats a null key.
        OrderSetting automaticDeliverySetting = null;
        if (dealerMode) {
            if (distributorMode) {
                automaticDeliverySetting = OrderSetting.AUTOMATIC_DELIVERY_ON_DEALER_INVOICE;
            } else {
                automaticDeliverySetting = OrderSetting.AUTOMATIC_DELIVERY_ON_RETAILER_TO_DEALER_INVOICE;
            }
        } else {
            if (distributorMode) {
                automaticDeliverySetting = null;
            } else {
                automaticDeliverySetting = OrderSetting.AUTOMATIC_DELIVERY_ON_CUSTOMER_INVOICE;
            }
        }
        this.automaticDeliveryOnInvoice =
                PreferenceHelper.getPreferenceBoolean(context, automaticDeliverySetting);
    }

    /**
     * campaignEnabled comes from module permissions and the rest from user permissions. None of
     * these depend on dealerMode or distributorMode.
     */
    private void loadPermissions(Context context) {
        this.campaignEnabled = ModulePermissions.hasModule(context, Feature.CAMPAIGN);
        this.editPrimaryOrder =
                UserPermissions.hasPermission(context, Permission.EDIT_PRIMARY_ORDER);
        this.editFenroBex =
                UserPermissions.hasPermission(context, Permission.EDIT_SECONDARY_ORDER);
        this.approveFenroBex =
                UserPermissions.hasPermission(context, Permission.APPROVE_SECONDARY_ORDER);
        this.createDistributorInvoice =
                UserPermissions.hasPermission(context, Permission.CREATE_DISTRIBUTOR_INVOICE);
        this.createCustomerEvveMex =
                UserPermissions.hasPermission(context, Permission.CREATE_CUSTOMER_RETAILER_INVOICE);
        this.viewDistributorInvoice =
                UserPermissions.hasPermission(context, Permission.VIEW_DISTRIBUTOR_INVOICE);
        this.viewCustomerEvveMex =
                UserPermissions.hasPermission(context, Permission.VIEW_CUSTOMER_RETAILER_INVOICE);
        this.createDistributorDelivery =
                UserPermissions.hasPermission(context, Permission.CREATE_DISTRIBUTOR_DELIVERY);
        this.createCustomerDelivery =
                UserPermissions.hasPermission(context, Permission.CREATE_CUSTOMER_DELIVERY);
        this.closePrimaryOrder =
                UserPermissions.hasPermission(context, Permission.CLOSE_PRIMARY_ORDER);
        this.closeFenroBex =
                UserPermissions.hasPermission(context, Permission.CLOSE_SECONDARY_ORDER);
    }

    public LiveData<FenroBexDto> getOrderData() {
        return orderData;
    }

    public Long getSelectedOrderId() {
        return selectedOrderId;
    }

    public boolean isApproveFenroBex() {
        return approveFenroBex;
    }

    public boolean isDistributorMode() {
        return distributorMode;
    }

    /**
     * Public so a caller can reload the settings after preferences change without changing the
     * mode.
     */
    public void refreshSettings() {
        Context appContext = this.getApplication().getApplicationContext();
        applySettings(appContext);
    }

    /**
     * postValue hands the order to the main thread, so getOrderData observers see it after this
     * returns, not during the call. Several quick calls may deliver only the last order.
     */
    public void setOrder(FenroBexDto order) {
        this.orderData.postValue(order);
    }

    public void setSelectedOrderId(Long selectedOrderId) {
        this.selectedOrderId = selectedOrderId;
    }

    /**
     * Setting the mode reloads the settings at once, so flags read right after this call match the
     * new mode; dealerMode is not changed by it.
     */
    public void setDistributorMode(boolean distributorMode) {
        this.distributorMode = distributorMode;
        refreshSettings();
    }
}
