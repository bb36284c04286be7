/*
 * Holds the state behind an order screen: the current FenroBexDto as LiveData, an order id, and
 * boolean flags read from user permissions, enabled modules and stored order settings. Permission
 * flags are read once in the constructor. Settings flags are read only by refresh, which setDealer
 * also calls, so settings always reflect the dealer flag at the last refresh. Until refresh or
 * setDealer runs, every settings flag keeps Java's default of false. Inside loadSettings, most
 * settings pick one of four preference keys from the retailer and dealer flags.
 */
package app.order2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.akijFlour.FenroBexDto;

import model.Feature;
import model.OrderSetting;
import model.Permission;

import java.util.List;

import app.common.ModulePermissions;
import app.common.PreferenceHelper;
import app.common.UserPermissions;

/**
 * Extending AndroidViewModel gives access to the Application context, which the preference and
 * permission helpers are called with, without holding an Activity.
 */
public class FenroBexViewModel extends AndroidViewModel {

    /**
     * Together with dealer, this selects which preference key each role-dependent setting reads in
     * loadSettings.
     */
    private boolean retailer;
    private boolean dealer;
    private boolean applyAdjustment;
    private boolean applyAdditionalDiscount;
    private boolean automaticDelivery;
    /**
     * A plain field, not LiveData, so changing it notifies no observer.
     */
    private Long orderId;
    private MutableLiveData<FenroBexDto> fenroBexLiveData;
    private MutableLiveData<List<? extends OrderBaseDTO>> ordersLiveData;
    private MutableLiveData<CustomerDTO> customerLiveData;

    public FenroBexViewModel(Application application) {
        super(application);
        customerLiveData = new MutableLiveData<>();
        fenroBexLiveData = new MutableLiveData<>();
        ordersLiveData = new MutableLiveData<>();
        // Permissions are read only here. A change made while this instance lives is not seen by
        // it, since refresh reloads settings only.
        loadPermissions(getApplication().getApplicationContext());
    }

    public LiveData<FenroBexDto> getFenroBex() {
        return fenroBexLiveData;
    }

    public Long getOrderId() {
        return orderId;
    }

    /**
     * Filled by loadPermissions. campaignEnabled comes from module features; every other flag in
     * this group comes from user permissions.
     */
    private boolean campaignEnabled;
    private boolean canEditPrimary;
    private boolean canEditSecondary;
    private boolean canApproveSecondary;
    private boolean canCreateDistributorInvoice;
    private boolean canCreateCustomerInvoice;
    private boolean canViewDistributorInvoice;
    private boolean canViewCustomerInvoice;
    private boolean canCreateDistributorDelivery;
    private boolean canCreateCustomerDelivery;
    private boolean canClosePrimary;
    private boolean canCloseSecondary;

    /**
     * Answers from the APPROVE_SECONDARY_ORDER permission read at construction.
     */
    public boolean canApproveFenroBex() {
        return canApproveSecondary;
    }

    public boolean isDealer() {
        return dealer;
    }

    /**
     * Filled by loadSettings and left false until refresh has run.
     */
    private boolean quantityWholeOnly;
    private boolean discountInPercentage;
    private boolean cashCreditOption;
    private boolean transportModeWithPrimary;
    private boolean additionalDiscountOnTotal;


    /**
     * quantityWholeOnly and transportModeWithPrimary each read one fixed key. Every other flag
     * reads a key chosen by the retailer and dealer pair. For example, retailer false and dealer
     * true reads the distributor or primary-order variants, while retailer true and dealer true
     * reads the dealer variants.
     */
    private void loadSettings(Context context) {
        //for common
        quantityWholeOnly = PreferenceHelper.getPreferenceBoolean(context, OrderSetting.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);

        // The same variable is reused for each lookup. Every chain below assigns it on all
        // branches before it is read.
        OrderSetting setting;
        if (retailer) {
            if (dealer) {
                setting = OrderSetting.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE;
            }
            else {
                // When dealer is false, both retailer branches pick
                // SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE, so only the dealer case depends on
                // retailer.
                setting = OrderSetting.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
            }
        }
        else {
            if (dealer) {
                setting = OrderSetting.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE;
            }
            else {
                setting = OrderSetting.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
            }
        }
        discountInPercentage = PreferenceHelper.getPreferenceBoolean(context, setting);

        if (retailer) {
            if (dealer) {
                setting = OrderSetting.DEALER_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
            }
            else {
                // As with the discount key, the non-dealer case reads the secondary-order
                // cash/credit key whether or not retailer is set.
                setting = OrderSetting.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
            }
        }
        else {
            if (dealer) {
                setting = OrderSetting.PRIMARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
            }
            else {
                setting = OrderSetting.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
            }
        }
        cashCreditOption = PreferenceHelper.getPreferenceBoolean(context, setting);

        // This key is not role-dependent, so it is read the same way for every role.
        transportModeWithPrimary = PreferenceHelper.getPreferenceBoolean(context, OrderSetting.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);

        if (retailer) {
            if (dealer) {
                setting = OrderSetting.FOR_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
            }
            else {
                // A retailer that is not a dealer reads the retailer-to-dealer variant. Both flags
                // false reads the secondary-order variant instead.
                setting = OrderSetting.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
            }
        }
        else {
            if (dealer) {
                setting = OrderSetting.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
            }
            else {
                setting = OrderSetting.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
            }
        }
        additionalDiscountOnTotal = PreferenceHelper.getPreferenceBoolean(context, setting);

        if (retailer) {
            if (dealer) {
                setting = OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER;
            }
            else {
                setting = OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER;
            }
        }
        else {
            if (dealer) {
                setting = OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER;
            }
            else {
                setting = OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER;
            }
        }
        applyAdditionalDiscount = PreferenceHelper.getPreferenceBoolean(context, setting);

        if (retailer) {
            if (dealer) {
                setting = OrderSetting.APPLY_ADJUSTMENT_ON_DEALER_ORDER;
            }
            else {
                setting = OrderSetting.APPLY_ADJUSTMENT_ON_RETAILER_TO_DEALER_ORDER;
            }
        }
        else {
            if (dealer) {
                setting = OrderSetting.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER;
            }
            else {
                setting = OrderSetting.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER;
            }
        }
        // Adjustment follows the same four-way key choice as the additional discount above it.
        applyAdjustment = PreferenceHelper.getPreferenceBoolean(context, setting);

        if (retailer) {
            if (dealer) {
                setting = OrderSetting.AUTOMATIC_DELIVERY_ON_DEALER_INVOICE;
            }
            else {
                setting = OrderSetting.AUTOMATIC_DELIVERY_ON_RETAILER_TO_DEALER_INVOICE;
            }
        }
        else {
            if (dealer) {
                setting = null;
            }
            else {
                setting = OrderSetting.AUTOMATIC_DELIVERY_ON_CUSTOMER_INVOICE;
            }
        }
        automaticDelivery = PreferenceHelper.getPreferenceBoolean(context, setting);
    }

    private void loadPermissions(Context context) {
        campaignEnabled = ModulePermissions.hasModule(context, Feature.CAMPAIGN);
        canEditPrimary = UserPermissions.hasPermission(context, Permission.EDIT_PRIMARY_ORDER);
        canEditSecondary = UserPermissions.hasPermission(context, Permission.EDIT_SECONDARY_ORDER);
        canApproveSecondary = UserPermissions.hasPermission(context, Permission.APPROVE_SECONDARY_ORDER);
        canCreateDistributorInvoice = UserPermissions.hasPermission(context, Permission.CREATE_DISTRIBUTOR_INVOICE);
        canCreateCustomerInvoice = UserPermissions.hasPermission(context, Permission.CREATE_CUSTOMER_RETAILER_INVOICE);
        canViewDistributorInvoice = UserPermissions.hasPermission(context, Permission.VIEW_DISTRIBUTOR_INVOICE);
        canViewCustomerInvoice = UserPermissions.hasPermission(context, Permission.VIEW_CUSTOMER_RETAILER_INVOICE);
        canCreateDistributorDelivery = UserPermissions.hasPermission(context, Permission.CREATE_DISTRIBUTOR_DELIVERY);
        canCreateCustomerDelivery = UserPermissions.hasPermission(context, Permission.CREATE_CUSTOMER_DELIVERY);
        canClosePrimary = UserPermissions.hasPermission(context, Permission.CLOSE_PRIMARY_ORDER);
        canCloseSecondary = UserPermissions.hasPermission(context, Permission.CLOSE_SECONDARY_ORDER);
    }

    /**
     * Reloads settings only. Permissions stay as read in the constructor.
     */
    public void refresh() {
        loadSettings(getApplication().getApplicationContext());
    }

    public void setFenroBex(FenroBexDto fenroBex) {
        // postValue lets this be called from a background thread. Observers receive the value
        // later on the main thread, and if several posts happen before then, only the last is
        // delivered.
        fenroBexLiveData.postValue(fenroBex);
    }

    public void setDealer(boolean dealer) {
        // The flag must be set before refresh runs, because loadSettings picks its keys from it.
        // Reversing the two lines would load the previous role's settings.
        this.dealer = dealer;
        refresh();
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
