/*
 * Keeps the state of one order screen: settings flags read from preferences; the chosen customer,
 * distributor, discounts, credit option and order lines; and LiveData lists for the UI. The
 * constructor reads credit options and transport modes once. It also takes the customer, product,
 * product-line and product-type LiveData from repositories built on the application database. The
 * settings flags stay false until setPrimaryOrder runs, because only that call reaches
 * loadPermissions, which picks each preference key from dealerMode and primaryOrder.
 * loadOrderItems swaps the repository query that feeds orderItems, so observers of getOrderItems
 * keep one LiveData across filter changes.
 */
package app.order2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.ModulePermissions;
import app.common.PreferenceHelper;
import filter.TimeUtils;
import repository.CustomerRepository;
import repository.ProductEntityRepository;
import app.repository.ProductLineRepository;
import app.repository.ProductRepository;
import app.repository.ProductTypeRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CreditOptionDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.TransportModeDTO;

import model.Feature;
import model.OrderSetting;

import java.util.ArrayList;
import java.util.List;

import model2.Holiday;

import storage.CreditOptionRepository;
import storage.TransportModeRepository;

import entity.CustomerEntity;
import entity.Product;
import entity.ProductEntity;
import entity.ProductLineEntity;
import entity.ProductTypeEntity;

import util.CollectionUtils;

public class OrderViewModel extends AndroidViewModel {

    /**
     * These settings flags, and those below up to productFilterHierarchyView, are filled by
     * loadPermissions. Each keeps Java's default false until setPrimaryOrder has run at least
     * once.
     */
    private boolean additionalDiscountEnabled;
    private boolean additionalDiscountOnTotal;
    private boolean adjustmentEnabled;
    private boolean creditOptionAllowed;

    private boolean discountPercentage;

    private boolean vatOnDeclaredPrice;
    private boolean vatOnDiscountedPrice;
    private boolean subTotalWithDiscount;
    private boolean fractionalQuantityDisallowed;
    private boolean productFilterHierarchyView;

    /**
     * Starts as CollectionUtils.getCurrency for the application context and is replaced by
     * setCurrency.
     */
    private String currency;
    private Double discountValue;
    private Double additionalDiscount;
    /**
     * Starts as an empty list, not null. setOrderDetails replaces the reference, and
     * getOrderDetails returns the stored list itself, so a caller's edits change the model's list.
     */
    private List<OrderDetailsBaseDTO> orderDetails = new ArrayList<>();
    private CustomerDTO customer;
    private DistributorDTO distributor;
    private boolean primaryOrder;
    private CreditOptionDTO creditOption;
    /**
     * The Holiday lists and campaigns are set with postValue, so their setters may run on any
     * thread. Observers get the value on a later main-thread pass.
     */
    private MutableLiveData<List<Holiday>> customerItems = new MutableLiveData<>();
    private MutableLiveData<List<Holiday>> retailerItems = new MutableLiveData<>();
    private MutableLiveData<List<CampaignDTO>> campaigns = new MutableLiveData<>();

    private List<CreditOptionDTO> creditOptions;
    private boolean viewStockDuringOrder;
    /**
     * One MediatorLiveData kept for the life of the model. loadOrderItems only changes which
     * repository query feeds it, so observers never need to re-subscribe.
     */
    private MediatorLiveData<List<Product>> orderItems = new MediatorLiveData<>();
    private ProductRepository orderRepository;
    /**
     * Carries the last filter given to setFilter. setFilter uses setValue, so it must be called on
     * the main thread.
     */
    private MutableLiveData<TimeUtils> orderEvent;

    /** Whether the order shows the stock: the view-stock (or check-stock) setting of its kind. */
    public boolean isStockVisible() {
        return viewStockDuringOrder;
    }

    /**
     * Together with primaryOrder, this picks which preference key each flag in loadPermissions
     * reads.
     */
    private boolean dealerMode;

    private MutableLiveData<List<Holiday>> distributorItems = new MutableLiveData<>();

    private MutableLiveData<List<Holiday>> stockItems = new MutableLiveData<>();

    /**
     * These four are fetched once in the constructor, and their getters return the same instances
     * on every call.
     */
    private LiveData<List<CustomerEntity>> customerList;

    private LiveData<List<ProductEntity>> productList2;

    private LiveData<List<ProductLineEntity>> distributorList;

    private LiveData<List<ProductTypeEntity>> stockList;
    private boolean viewPaymentCashCredit;
    private boolean saveBeforeSubmitting;
    private List<TransportModeDTO> transportModes;
    private boolean transportModeWithPrimaryOrder;

    /**
     * Currency and option lists come from the application context first, then the repositories are
     * built. Settings flags are not read here, only in setPrimaryOrder.
     */
    public OrderViewModel(Application application) {
        super(application);
        currency = CollectionUtils.getCurrency(application.getApplicationContext());
        loadOptions(application.getApplicationContext());
        // The cast requires the running Application to be a DalveNoApplication; any other type
        // throws ClassCastException here.
        AppDatabase baseApplication = ((DalveNoApplication) getApplication()).getDatabase();
        orderRepository = ProductRepository.getInstance(baseApplication);
        customerList = CustomerRepository.getInstance(baseApplication).getCustomers();
        productList2 =
                ProductEntityRepository.getInstance(baseApplication).getProductEntities();
        distributorList =
                ProductLineRepository.getInstance(baseApplication).getActiveProductLines();
        stockList =
                ProductTypeRepository.getInstance(baseApplication).getActiveProductTypes();
        orderEvent = new MutableLiveData<>();
    }

    public boolean isPrimaryOrder() {
        return primaryOrder;
    }

    public boolean isAdjustmentEnabled() {
        return adjustmentEnabled;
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

    public boolean isCreditOptionAllowed() {
        return creditOptionAllowed;
    }

    public boolean isFractionalQuantityDisallowed() {
        return fractionalQuantityDisallowed;
    }

    public boolean isProductFilterHierarchy() {
        return productFilterHierarchyView;
    }

    public boolean isDiscountPercentage() {
        return discountPercentage;
    }

    /**
     * Sets campaignEnabled from the campaign module permission. It is called only from
     * reloadPermissions, so it is refreshed whenever the order kind is set.
     */
    private void loadCampaignPermission(Context context) {
        campaignEnabled = ModulePermissions.hasModule(context, Feature.CAMPAIGN);
    }

    private boolean campaignEnabled;

    /**
     * Called once, from the constructor. getCreditOptions and getTransportModes return these lists
     * as they were read then.
     */
    private void loadOptions(Context context) {
        CreditOptionRepository creditOptionRepository = new CreditOptionRepository(context);
        creditOptions = creditOptionRepository.getAll();

        TransportModeRepository transportModeRepository = new TransportModeRepository(context);
        transportModes = transportModeRepository.getAll();
    }

    /**
     * Uses the application context, so no Activity context is held by the model. Runs on every
     * setPrimaryOrder call.
     */
    private void reloadPermissions() {
        Context context = getApplication().getApplicationContext();
        loadPermissions(context);
        loadCampaignPermission(context);
    }

    /**
     * Each key is chosen first by dealerMode, then by primaryOrder. Example: with dealerMode false
     * and primaryOrder false, additionalDiscountEnabled reads
     * APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER and discountPercentage reads
     * SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE.
     */
    private void loadPermissions(Context context) {

        // get control settings
        additionalDiscountEnabled = PreferenceHelper.getPreferenceBoolean(
                context,
                dealerMode ?
                        (primaryOrder ? OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER :
                                OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER) :
                        (primaryOrder ? OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER :
                                OrderSetting.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER));
        additionalDiscountOnTotal = PreferenceHelper.getPreferenceBoolean(
                context,
                dealerMode ?
                        (primaryOrder ?
                                OrderSetting.FOR_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL :
                                OrderSetting.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL) :
                        (primaryOrder ?
                                OrderSetting.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL :
                                OrderSetting.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL));
        // Adjustment has a single dealer key whatever primaryOrder is, unlike the flags around it.
        adjustmentEnabled = PreferenceHelper.getPreferenceBoolean(
                context,
                dealerMode ? OrderSetting.APPLY_ADJUSTMENT_ON_DEALER_ORDER :
                        (primaryOrder ? OrderSetting.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER :
                                OrderSetting.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER));
        // The customer-in-percentage key is used in both non-primary branches, so dealer and plain
        // secondary orders read the same setting.
        discountPercentage = PreferenceHelper.getPreferenceBoolean(
                context,
                dealerMode ? (primaryOrder ? OrderSetting.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE :
                        OrderSetting.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE) :
                        (primaryOrder ? OrderSetting.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE :
                                OrderSetting.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE));

        vatOnDeclaredPrice = PreferenceHelper.getPreferenceBoolean(
                context,
                dealerMode ? (primaryOrder ? OrderSetting.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE :
                        OrderSetting.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE) :
                        (primaryOrder ? OrderSetting.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE :
                                OrderSetting.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE));
        vatOnDiscountedPrice = PreferenceHelper.getPreferenceBoolean(
                context,
                dealerMode ? (primaryOrder ? OrderSetting.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE :
                        OrderSetting.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE) :
                        (primaryOrder ? OrderSetting.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE :
                                OrderSetting.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE));
        // These flags each use one fixed key and do not depend on the order kind.
        subTotalWithDiscount = PreferenceHelper.getPreferenceBoolean(
                context, OrderSetting.CALCULATE_SUB_TOTAL_WITH_DISCOUNT);
        fractionalQuantityDisallowed =
                PreferenceHelper.getPreferenceBoolean(context, OrderSetting.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);
        creditOptionAllowed = PreferenceHelper.getPreferenceBoolean(
                context, OrderSetting.DISTRIBUTOR_ORDER_ADD_CREDIT_OPTION_WHEN_ORDER_BY_CREDIT);
        viewStockDuringOrder = PreferenceHelper.getPreferenceBoolean(
                context, dealerMode ? (primaryOrder ? OrderSetting.VIEW_DISTRIBUTOR_STOCK_DURING_DEALER_ORDER :
                        OrderSetting.VIEW_DEALER_STOCK_DURING_RETAILER_TO_DEALER_ORDER) :
                        (primaryOrder ? OrderSetting.VIEW_DISTRIBUTOR_STOCK_DURING_PRIMARY_ORDER :
                                OrderSetting.CHECK_STOCK_DURING_SECONDARY_ORDER));

        // Depends only on primaryOrder, not on dealerMode.
        viewPaymentCashCredit = PreferenceHelper.getPreferenceBoolean(
                context,
                primaryOrder ? OrderSetting.PRIMARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION :
                        OrderSetting.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION);

        // Refreshed only for secondary orders. Switching to a primary order leaves the value read
        // the last time.
        if (!primaryOrder) {
            saveBeforeSubmitting = PreferenceHelper.getPreferenceBoolean(
                    context, OrderSetting.SAVE_SECONDARY_ORDER_BEFORE_SUBMITTING);
        }

        transportModeWithPrimaryOrder = PreferenceHelper.getPreferenceBoolean(
                context, OrderSetting.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);

        productFilterHierarchyView = PreferenceHelper.getPreferenceBoolean(
                context, OrderSetting.PRODUCT_FILTER_HIERARCHY_VIEW);
    }

    // Primary and secondary orders are loaded through different repository queries.
    public void loadOrderItems(TimeUtils filter) {
        // Each id stays null unless the filter carries the matching object, and a null id is
        // passed to the query as it is. A null filter sends all nulls.
        Long customerId = null;
        Long productId = null;
        Long distributorId = null;
        Long labelerId = null;
        Boolean hasAvailableStock = null;

        if (filter != null) {
            if (filter.getCustomer() != null) {
                customerId = filter.getCustomer().getId();
            }
            if (filter.getProduct() != null) {
                productId = filter.getProduct().getId();
            }
            if (filter.getDistributor() != null) {
                distributorId = filter.getDistributor().getId();
            }

            if (filter.getLabeler() != null) {
                labelerId = filter.getLabeler().getId();
            }
            // hasAvailableStock ends up either true or null, never false. Example: a filter value
            // of true gives true, while false or null both give null.
            if (CollectionUtils.isTrue(filter.hasAvailableStock())) {
                hasAvailableStock = true;
            }
        }
        // The fifth argument matches primaryOrder: true for the filtered query, false for the
        // active one. The previous query's source is removed first, so only the current one
        // feeds orderItems.
        if (itemsSource != null) {
            // removeSource and addSource are main-thread calls on MediatorLiveData, so
            // loadOrderItems must run on the main thread.
            orderItems.removeSource(itemsSource);
        }
        if (primaryOrder) {
            orderItems.addSource(
                    itemsSource = orderRepository.getFilteredProducts(
                            distributorId, customerId, productId, labelerId, true, hasAvailableStock
                    ),
                    orderItems::setValue
            );
        } else {
            orderItems.addSource(
                    itemsSource = orderRepository.getActiveProducts(
                            distributorId, customerId, productId, labelerId, false, hasAvailableStock
                    ),
                    orderItems::setValue
            );
        }

    }

    /** The query now feeding orderItems. */
    private LiveData<List<Product>> itemsSource;

    public void setCampaigns(List<CampaignDTO> campaigns) {
        this.campaigns.postValue(campaigns);
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public void setFilter(TimeUtils filter) {
        orderEvent.setValue(filter);
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDiscountValue(Double discountValue) {
        this.discountValue = discountValue;
    }

    public void setAdditionalDiscount(Double additionalDiscount) {
        this.additionalDiscount = additionalDiscount;
    }

    public void setOrderDetails(List<OrderDetailsBaseDTO> orderDetails) {
        this.orderDetails = orderDetails;
    }

    /**
     * The new value is stored before reloading because loadPermissions picks its keys from
     * primaryOrder. Calling this again with the same value still rereads every setting.
     */
    public void setPrimaryOrder(boolean primaryOrder) {
        this.primaryOrder = primaryOrder;
        reloadPermissions();
    }

    public void setCreditOption(CreditOptionDTO creditOption) {
        this.creditOption = creditOption;
    }

    public void setRetailerItems(List<Holiday> list) {
        retailerItems.postValue(list);
    }

    public void setDistributorItems(List<Holiday> list) {
        distributorItems.postValue(list);
    }

    public void setCustomerItems(List<Holiday> list) {
        customerItems.postValue(list);
    }

    public void setStockItems(List<Holiday> list) {
        stockItems.postValue(list);
    }

    public List<CreditOptionDTO> getCreditOptions() {
        return creditOptions;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public LiveData<TimeUtils> getOrderEvent() {
        return orderEvent;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getDiscountValue() {
        return discountValue;
    }

    public LiveData<List<Product>> getOrderItems() {
        return orderItems;
    }

    public Double getAdditionalDiscount() {
        return additionalDiscount;
    }

    public List<OrderDetailsBaseDTO> getOrderDetails() {
        return orderDetails;
    }

    public LiveData<List<CustomerEntity>> getCustomerList() {
        return customerList;
    }

    public LiveData<List<ProductEntity>> getProductList() {
        return productList2;
    }

    public LiveData<List<ProductLineEntity>> getDistributorList() {
        return distributorList;
    }

    public LiveData<List<ProductTypeEntity>> getStockList() {
        return stockList;
    }

    public CreditOptionDTO getCreditOption() {
        return creditOption;
    }

    public LiveData<List<Holiday>> getRetailerItems() {
        return retailerItems;
    }

    public LiveData<List<Holiday>> getDistributorItems() {
        return distributorItems;
    }

    public LiveData<List<Holiday>> getCustomerItems() {
        return customerItems;
    }

    public LiveData<List<Holiday>> getStockItems() {
        return stockItems;
    }

    public List<TransportModeDTO> getTransportModes() {
        return transportModes;
    }
}
