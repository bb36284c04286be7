/*
 * Keeps order-screen state: permission and module booleans read once in the constructor,
 * order-setting booleans read per order type, and LiveData holders for the customer, the current
 * order and an order list. Order settings are not read at construction, so their getters return
 * false until reloadFlags or setDealer runs. The retailer and dealer booleans together pick which
 * setting key each flag reads. The LiveData setters post their values, so observers see them
 * asynchronously on the main thread.
 */
package app.order;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.OrderBaseDTO;

import app.common.ModulePermissions;
import app.common.PreferenceHelper;
import app.common.UserPermissions;

import model.Feature;
import model.OrderSetting;
import model.Permission;

import java.util.List;

public class OrderViewModel extends AndroidViewModel {
    private boolean campaignEnabled;

    // permissions
    private boolean canEditPrimaryOrder;
    private boolean canEditFenroBex;
    private boolean canApproveFenroBex;
    private boolean canCreateDistributorInvoice;
    private boolean canCreateCustomerInvoice;
    private boolean canViewDistributorInvoice;
    private boolean canViewCustomerInvoice;
    private boolean canCreateDistributorDelivery;
    private boolean canCreateCustomerDelivery;
    private boolean canClosePrimaryOrder;
    private boolean canCloseFenroBex;

    // flags
    private boolean fractionalQuantityForbidden;
    /**
     * Filled by loadOrderFlags from the key that the retailer and dealer pair selects. Like the
     * other setting flags, it stays false until flags are loaded.
     */
    private boolean discountPercentage;
    private boolean paymentCashCredit;
    private boolean transportModeWithPrimary;
    private boolean additionalDiscountOnTotal;
    private boolean retailer;
    private boolean dealer;

    private boolean applyAdditionalDiscount;
    private boolean applyAdjustment;

    private boolean automaticDelivery;

    /**
     * Each set posts a value, so getValue right after a set can still return the previous
     * customer.
     */
    private MutableLiveData<CustomerDTO> customer = new MutableLiveData<>();


    private MutableLiveData<OrderBaseDTO> order = new MutableLiveData<>();

    /**
     * A plain field, not LiveData: it is read and written synchronously, nobody is notified of
     * changes, and it is null until setSelectedId is called.
     */
    private Long selectedId;

    /**
     * The wildcard lets one holder carry a list of any OrderBaseDTO subtype, at the cost of
     * read-only typing for consumers.
     */
    private MutableLiveData<List<? extends OrderBaseDTO>> orderList = new MutableLiveData<>();
    public OrderViewModel(Application application) {
        super(application);
        // The application context is used so the ViewModel holds no Activity. Only permissions
        // load here, not order settings.
        loadPermissions(this.getApplication().getApplicationContext());
    }

    /**
     * Every setting except the fractional and transport ones picks its key from the pair: retailer
     * and dealer gives the dealer key, retailer alone gives the retailer-to-dealer key, dealer
     * alone gives the primary key, and neither gives the secondary or customer key. A few settings
     * reuse one key across cases. All reads go through PreferenceHelper, so calling this again
     * picks up changed preferences.
     */
    private void loadOrderFlags(Context context) {
        // Read from a single key, whatever the retailer and dealer values.
        fractionalQuantityForbidden = PreferenceHelper.getPreferenceBoolean(
                context,
                OrderSetting.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL
        );

        // Percentage Discount
        OrderSetting tempOrderSetting;
        // Example: retailer=false, dealer=false selects the customer key, and retailer=true,
        // dealer=false selects that same customer key. Only the dealer cases differ here.
        if (retailer) {
            if (dealer) {
                tempOrderSetting = OrderSetting.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE;
            }else {
                tempOrderSetting = OrderSetting.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
            }
        }else {
            if (dealer) {
                tempOrderSetting = OrderSetting.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE;
            }else {
                tempOrderSetting = OrderSetting.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
            }
        }
        discountPercentage = PreferenceHelper.getPreferenceBoolean(context,tempOrderSetting);

        // Payment method Cash/Credit
        if (retailer) {
            // Both non-dealer branches read the secondary key, so only the dealer flag changes the
            // outcome for this setting.
            if (dealer) {
                tempOrderSetting = OrderSetting.DEALER_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
            } else {
                tempOrderSetting = OrderSetting.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
            }
        } else {
            if (dealer) {
                tempOrderSetting = OrderSetting.PRIMARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
            } else {
                tempOrderSetting = OrderSetting.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
            }
        }
        paymentCashCredit = PreferenceHelper.getPreferenceBoolean(context, tempOrderSetting);
        // Like the fractional-quantity flag, this one is independent of the retailer and dealer
        // values.
        transportModeWithPrimary = PreferenceHelper.getPreferenceBoolean(
                context,
                OrderSetting.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER
        );

        // Additional discount calculated on discounted total
        if (retailer) {
            if (dealer) {
                tempOrderSetting = OrderSetting.FOR_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
            } else {
                tempOrderSetting = OrderSetting.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
            }
        } else {
            if (dealer) {
                tempOrderSetting = OrderSetting.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
            } else {
                tempOrderSetting = OrderSetting.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
            }
        }
        additionalDiscountOnTotal = PreferenceHelper.getPreferenceBoolean(context, tempOrderSetting);

        // Apply Additional Discount Amount
        if (retailer) {
            if (dealer) {
                tempOrderSetting = OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER;
            } else {
                tempOrderSetting = OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER;
            }
        } else {
            if (dealer) {
                tempOrderSetting = OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER;
            } else {
                tempOrderSetting = OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER;
            }
        }
        applyAdditionalDiscount = PreferenceHelper.getPreferenceBoolean(context, tempOrderSetting);

        // Apply Adjustment
        if (retailer) {
            if (dealer) {
                tempOrderSetting = OrderSetting.APPLY_ADJUSTMENT_ON_DEALER_ORDER;
            } else {
                tempOrderSetting = OrderSetting.APPLY_ADJUSTMENT_ON_RETAILER_TO_DEALER_ORDER;
            }
        } else {
            if (dealer) {
                tempOrderSetting = OrderSetting.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER;
            } else {
                tempOrderSetting = OrderSetting.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER;
            }
        }
        applyAdjustment = PreferenceHelper.getPreferenceBoolean(context, tempOrderSetting);


        // Automatic delivery
        if (retailer) {
            if (dealer) {
                tempOrderSetting = OrderSetting.AUTOMATIC_DELIVERY_ON_DEALER_INVOICE;
            } else {
                tempOrderSetting = OrderSetting.AUTOMATIC_DELIVERY_ON_RETAILER_TO_DEALER_INVOICE;
            }
        } else {
            if (dealer) {
                tempOrderSetting = null;
            } else {
                tempOrderSetting = OrderSetting.AUTOMATIC_DELIVERY_ON_CUSTOMER_INVOICE;
            }
        }
        automaticDelivery = PreferenceHelper.getPreferenceBoolean(context, tempOrderSetting);
    }

    /**
     * Called only from the constructor, so a permission change while this ViewModel lives is not
     * seen by these fields. Each can* field is one independent lookup.
     */
    private void loadPermissions(Context context) {
        campaignEnabled = ModulePermissions.hasModule(context, Feature.CAMPAIGN);
        canEditPrimaryOrder = UserPermissions.hasPermission(context, Permission.EDIT_PRIMARY_ORDER);
        canEditFenroBex = UserPermissions.hasPermission(context, Permission.EDIT_SECONDARY_ORDER);
        canApproveFenroBex = UserPermissions.hasPermission(context, Permission.APPROVE_SECONDARY_ORDER);
        canCreateDistributorInvoice = UserPermissions.hasPermission(context, Permission.CREATE_DISTRIBUTOR_INVOICE);
        canCreateCustomerInvoice = UserPermissions.hasPermission(context, Permission.CREATE_CUSTOMER_RETAILER_INVOICE);
        canViewDistributorInvoice = UserPermissions.hasPermission(context, Permission.VIEW_DISTRIBUTOR_INVOICE);
        canViewCustomerInvoice = UserPermissions.hasPermission(context, Permission.VIEW_CUSTOMER_RETAILER_INVOICE);
        canCreateDistributorDelivery = UserPermissions.hasPermission(context, Permission.CREATE_DISTRIBUTOR_DELIVERY);
        canCreateCustomerDelivery = UserPermissions.hasPermission(context, Permission.CREATE_CUSTOMER_DELIVERY);
        canClosePrimaryOrder = UserPermissions.hasPermission(context, Permission.CLOSE_PRIMARY_ORDER);
        canCloseFenroBex = UserPermissions.hasPermission(context, Permission.CLOSE_SECONDARY_ORDER);
    }

    public boolean getApplyAdjustment() {
        return applyAdjustment;
    }

    public boolean getAutomaticDelivery() {
        return automaticDelivery;
    }

    public boolean getDiscountPercentage() {
        return discountPercentage;
    }

    public boolean getTransportModeWithPrimary() {
        return transportModeWithPrimary;
    }

    /**
     * Rereads every order setting using the current retailer and dealer values. setRetailer does
     * not call it, so call it after changing only the retailer.
     */
    public void reloadFlags() {
        loadOrderFlags(this.getApplication().getApplicationContext());
    }

    public void setCustomer(CustomerDTO dto) {
        customer.postValue(dto);
    }

    public void setOrderList(List<? extends OrderBaseDTO> orders) {
        orderList.postValue(orders);
    }

    public void setOrder(OrderBaseDTO order) {
        this.order.postValue(order);
    }

    /**
     * Stored immediately, unlike the posted LiveData values.
     */
    public void setSelectedId(Long selectedId) { this.selectedId = selectedId; }

    /**
     * Retailer-to-dealer and dealer orders read their own setting keys; the flag had no setter, so
     * those keys were never read. Set it before setDealer, which reloads the flags.
     */
    public void setRetailer(boolean retailer) {
        this.retailer = retailer;
    }

    /**
     * This is the only setter that reloads flags. Example: setRetailer(true) then setDealer(false)
     * loads the retailer-to-dealer keys, while the reverse order loads keys for the old retailer
     * value.
     */
    public void setDealer(boolean dealer) {
        this.dealer = dealer;
        reloadFlags();
    }

    public LiveData<CustomerDTO> getCustomer() { return customer; }

    public LiveData<List<? extends OrderBaseDTO>> getOrderList() { return orderList; }

    public LiveData<OrderBaseDTO> getOrder() {
        return order;
    }

    public Long getSelectedId() {
        return selectedId;
    }

    public boolean getCanClosePrimaryOrder() {
        return canClosePrimaryOrder;
    }

    public boolean getCanCloseFenroBex() {
        return canCloseFenroBex;
    }

    public boolean getCanCreateDistributorDelivery() {
        return canCreateDistributorDelivery;
    }

    public boolean getCanCreateDistributorInvoice() {
        return canCreateDistributorInvoice;
    }

    public boolean getCanCreateCustomerDelivery() {
        return canCreateCustomerDelivery;
    }

    public boolean getCanCreateCustomerInvoice() {
        return canCreateCustomerInvoice;
    }

    public boolean getCanEditPrimaryOrder() {
        return canEditPrimaryOrder;
    }

    public boolean getCanApproveFenroBex() {
        return canApproveFenroBex;
    }

    public boolean getCanEditFenroBex() {
        return canEditFenroBex;
    }
    public boolean getCampaignEnabled() {
        return campaignEnabled;
    }

    public boolean getCanViewDistributorInvoice() {
        return canViewDistributorInvoice;
    }

    public boolean getCanViewCustomerInvoice() {
        return canViewCustomerInvoice;
    }

    public boolean getDealer() {
        return dealer;
    }

    public boolean getApplyAdditionalDiscount() {
        return applyAdditionalDiscount;
    }
}
