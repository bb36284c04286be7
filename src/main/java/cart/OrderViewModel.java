/*
 * Holds the state of an order screen: the chosen customer, distributor and credit option, the
 * discount and adjustment values, the order lines, and a set of boolean order settings read from
 * preferences. The settings are filled only when setPrimaryOrder runs, through reloadFlags, so
 * every flag reads false until it has been called at least once. It should also come before
 * loadOrderItems, which reads primaryOrder to pick the product query. Product results reach
 * observers through the orderItems mediator, whose single source is swapped for each new filter.
 */
package cart;

import app.repository.PriceListRepository;
import app.repository.ProductLineRepository;
import app.repository.ProductRepository;
import app.repository.ProductTypeRepository;
import app.repository.TaxRepository;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import util.CollectionUtils;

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

import app.filter.ProductFilter;

import manager.CreditOptionRepository;
import manager.TransportModeRepository;

import entity.PriceList;
import entity.Product;
import entity.Tax;
import entity.ProductLineEntity;
import entity.ProductTypeEntity;

import app.common.ModulePermissions;

import static app.common.PreferenceHelper.getPreferenceBoolean;
import static model.OrderSetting.*;

public class OrderViewModel extends AndroidViewModel {
    private boolean hasProductFilter;
    private boolean campaignEnabled;
    private boolean hasDefaults;
    private CustomerDTO customer;
    private DistributorDTO distributor;
    private boolean primaryOrder;
    private boolean galriMex;
    /**
     * Stays null until setDiscountPercent assigns it; this class only stores and returns the
     * value, and never computes it.
     */
    private Double discountPercent;
    private Double adjustment;
    private List<CreditOptionDTO> creditOptions;
    private List<TransportModeDTO> transportModes;
    private CreditOptionDTO selectedCreditOption;
    private boolean applyAdditionalDiscount;
    private boolean calcAdditionalDiscountOnTotal;
    private boolean applyAdjustment;
    private boolean distributorCreditOption;
    private boolean setDiscountInPercentage;
    private boolean calcVatOnDeclaredPrice;
    private boolean calcVatOnDiscountedPrice;
    private boolean calcSubTotalWithDiscount;
    private boolean orderQuantityNotFractional;
    private boolean viewStockDuringOrder;
    private boolean viewPaymentCashCredit;
    private boolean saveSecondaryBeforeSubmit;
    /**
     * Starts as an empty list, so getOrderDetails never returns null before setOrderDetails is
     * called; that setter replaces the reference rather than adding to it.
     */
    private List<OrderDetailsBaseDTO> orderDetails;
    /**
     * The four zalsaTec holders are filled only through their setters, which post values, so they
     * can be updated from a background thread.
     */
    private MutableLiveData<List<Holiday>> zalsaTecA;
    private MutableLiveData<List<Holiday>> zalsaTecB;
    private MutableLiveData<List<Holiday>> zalsaTecC;
    private MutableLiveData<List<Holiday>> zalsaTecD;
    private MutableLiveData<List<CampaignDTO>> campaigns;
    /**
     * Forwards the latest result of whichever product query loadOrderItems attached; it has no
     * value until that method runs and its query emits.
     */
    private MediatorLiveData<List<Product>> orderItems;
    private String currencyCode;
    private ProductRepository orderRepository;
    private LiveData<List<PriceList>> priceLists;
    private LiveData<List<Tax>> taxLists;
    private LiveData<List<ProductLineEntity>> productGroups;
    private LiveData<List<ProductTypeEntity>> brandLists;
    /**
     * Holds the filter last passed to setOrderSingle; this class never reads it back itself.
     */
    private MutableLiveData<ProductFilter> orderSingle;

    /**
     * Creates every holder before anything can observe it, then loads the lookups and opens the
     * database-backed lists. The order settings are not loaded here, so they stay false until
     * setPrimaryOrder runs.
     */
    public OrderViewModel(Application application) {
        super(application);
        orderDetails = new ArrayList<>();
        zalsaTecA = new MutableLiveData<>();
        zalsaTecB = new MutableLiveData<>();
        zalsaTecC = new MutableLiveData<>();
        zalsaTecD = new MutableLiveData<>();
        campaigns = new MutableLiveData<>();
        orderItems = new MediatorLiveData<>();
        // Read once here; setCurrencyCode can overwrite it later, and nothing reloads it from the
        // context afterward.
        currencyCode = CollectionUtils.getCurrency(application.getApplicationContext());
        // Credit options and transport modes are fetched once, as plain lists rather than
        // LiveData, so they are not refreshed while this model lives.
        loadLookups(application.getApplicationContext());
        // The cast requires the running Application to be the app's own subclass; any other type
        // makes the constructor throw ClassCastException.
        AppDatabase database = ((DalveNoApplication) getApplication()).e();
        orderRepository = ProductRepository.getInstance(database);
        priceLists = PriceListRepository.getInstance(database).getAll();
        taxLists = TaxRepository.getInstance(database).getAll();
        productGroups = ProductLineRepository.getInstance(database).getAll();
        brandLists = ProductTypeRepository.getInstance(database).getAll();
        orderSingle = new MutableLiveData<>();
    }

    /**
     * Each setting is picked from the pair galriMex and primaryOrder. With both false, the
     * secondary-order settings are used. Nothing in this class assigns galriMex, so it keeps
     * its default of false.
     */
    private void loadOrderFlags(Context ctx) {
        // One variable is reused for every lookup, and each block assigns it just before the
        // matching getPreferenceBoolean call, so the assign-then-read order per setting must be
        // kept. For example, with galriMex false and primaryOrder true, the first read uses
        // APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER and the second uses
        // FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL.
        OrderSetting setting;
        // FOR-Dealer
        if (galriMex) {
            setting = primaryOrder ? APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER : APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER;
        }
        else {
            setting = primaryOrder ? APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER : APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER;
        }
        applyAdditionalDiscount = getPreferenceBoolean(ctx, setting);
        if (galriMex) {
            setting = primaryOrder ? FOR_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL : FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
        } else {
            setting = primaryOrder ? FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL : FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
        }
        calcAdditionalDiscountOnTotal = getPreferenceBoolean(ctx, setting);
        if (galriMex) {
            // When galriMex is true, the adjustment key is the same for primary and non-primary
            // orders, unlike the other galriMex branches.
            setting = APPLY_ADJUSTMENT_ON_DEALER_ORDER;
        } else {
            setting = primaryOrder ? APPLY_ADJUSTMENT_ON_PRIMARY_ORDER : APPLY_ADJUSTMENT_ON_SECONDARY_ORDER;
        }
        applyAdjustment = getPreferenceBoolean(ctx, setting);
        // Discount in percentage
        if (galriMex){
            // Non-primary orders use SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE in both branches;
            // only the primary-order key differs between the dealer and distributor settings.
            setting = primaryOrder ? SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE : SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
        }else {
            setting = primaryOrder ? SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE : SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
        }
        setDiscountInPercentage = getPreferenceBoolean(ctx, setting);
        // VAT-Declared-Price
        if (galriMex){
            setting = primaryOrder ? FOR_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE;
        }else {
            setting = primaryOrder ? FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE;
        }
        calcVatOnDeclaredPrice = getPreferenceBoolean(ctx, setting);
        // VAT-Discounted-Price
        if (galriMex){
            setting = primaryOrder ? FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE;
        }else {
            setting = primaryOrder ? FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE;
        }
        calcVatOnDiscountedPrice = getPreferenceBoolean(ctx, setting);
        // These three keys depend on neither primaryOrder nor galriMex, so they give the same
        // value for every order type.
        calcSubTotalWithDiscount = getPreferenceBoolean(ctx, CALCULATE_SUB_TOTAL_WITH_DISCOUNT);
        orderQuantityNotFractional = getPreferenceBoolean(ctx, ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);
        distributorCreditOption = getPreferenceBoolean(ctx, DISTRIBUTOR_ORDER_ADD_CREDIT_OPTION_WHEN_ORDER_BY_CREDIT);
        // Stock during Order
        if (galriMex){
            setting = primaryOrder ? VIEW_DISTRIBUTOR_STOCK_DURING_DEALER_ORDER : VIEW_DEALER_STOCK_DURING_RETAILER_TO_DEALER_ORDER;
        }else {
            // For secondary orders this reads a check-stock key, and its value still goes into
            // viewStockDuringOrder.
            setting = primaryOrder ? VIEW_DISTRIBUTOR_STOCK_DURING_PRIMARY_ORDER : CHECK_STOCK_DURING_SECONDARY_ORDER;
        }
        viewStockDuringOrder = getPreferenceBoolean(ctx,setting);
        // View Payment Cash-Credit
        setting = primaryOrder ? PRIMARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION : SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
        viewPaymentCashCredit = getPreferenceBoolean(ctx,setting);
        // IF Not-Primary-Order
        if (!primaryOrder)
            saveSecondaryBeforeSubmit = getPreferenceBoolean(ctx, SAVE_SECONDARY_ORDER_BEFORE_SUBMITTING);
        // The transport-mode and filter-hierarchy keys are fixed and are read for both order
        // types. Just above, saveSecondaryBeforeSubmit is read only when primaryOrder is false;
        // with a primary order the field keeps its earlier value.
        hasTransportMode = getPreferenceBoolean(ctx,TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);
        hasProductFilter = getPreferenceBoolean(ctx,PRODUCT_FILTER_HIERARCHY_VIEW);
    }

    /**
     * Campaign availability comes from the module permissions rather than from a preference, and
     * it is refreshed together with the order settings each time setPrimaryOrder runs.
     */
    private void loadCampaignFlag(Context context) {
        campaignEnabled = ModulePermissions.hasModule(context, Feature.CAMPAIGN);
    }

    private void loadLookups(Context ctx) {
        creditOptions = new CreditOptionRepository(ctx).getAll();
        transportModes = new TransportModeRepository(ctx).getAll();
    }

    /**
     * Both loaders get the application context, which outlives any screen, so this model keeps no
     * reference to an activity.
     */
    private void reloadFlags(){
        loadOrderFlags(getApplication().getApplicationContext());
        loadCampaignFlag(getApplication().getApplicationContext());
    }

    public boolean isHasDefaults() {
        return hasDefaults;
    }

    public boolean isCampaignEnabled() {
        return campaignEnabled;
    }

    public boolean isPrimaryOrder() {
        return primaryOrder;
    }

    public boolean isApplyAdditionalDiscount() {
        return applyAdditionalDiscount;
    }

    public boolean isApplyAdjustment() {
        return applyAdjustment;
    }

    public boolean isCalcAdditionalDiscountOnTotal() {
        return calcAdditionalDiscountOnTotal;
    }

    public boolean isCalcSubTotalWithDiscount() {
        return calcSubTotalWithDiscount;
    }

    public boolean isCalcVatOnDeclaredPrice() {
        return calcVatOnDeclaredPrice;
    }

    public boolean isCalcVatOnDiscountedPrice() {
        return calcVatOnDiscountedPrice;
    }

    public boolean isViewStockDuringOrder() {
        return viewStockDuringOrder;
    }

    public boolean isDistributorCreditOption() {
        return distributorCreditOption;
    }

    public boolean isOrderQuantityNotFractional() {
        return orderQuantityNotFractional;
    }

    /**
     * Returns the PRODUCT_FILTER_HIERARCHY_VIEW preference, which is stored in the field
     * hasProductFilter.
     */
    public boolean isProductFilterHierarchy() {
        return hasProductFilter;
    }

    public boolean isSaveSecondaryBeforeSubmit() {
        return saveSecondaryBeforeSubmit;
    }

    public boolean isSetDiscountInPercentage() {
        return setDiscountInPercentage;
    }

    /**
     * Backed by hasTransportMode, which is read from TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER for
     * both order types.
     */
    public boolean isTagTransportMode() {
        return hasTransportMode;
    }

    public boolean isViewPaymentCashCredit() {
        return viewPaymentCashCredit;
    }

    /**
     * Turns the filter into the repository's id arguments and swaps the mediator's source to the
     * new query. A null filter, or a null part of it, gives null for that argument. For example, a
     * filter with only a brand of id 7 and isFilterByHierarchy false gives brand 7, null for
     * group, category and subCategory, and null for filterByHierarchy. MediatorLiveData.addSource
     * must run on the main thread, so call this method there.
     */
    public void loadOrderItems(ProductFilter filter){
        Long brand = null;
        Long group = null;
        Long category = null;
        Long subCategory = null;
        // Stays null unless the filter's flag is true, so a false or missing flag is never passed
        // on as false.
        Boolean filterByHierarchy = null;
        if (filter!=null){
            brand = filter.getBrand()!=null ? filter.getBrand().getId() : null;
            group = filter.getGroup() != null ?  filter.getGroup().getId() : null;
            category = filter.getCategory() != null ? filter.getCategory().getId() : null;
            subCategory = filter.getSubCategory()!= null ? filter.getSubCategory().getId() : null;
            if(CollectionUtils.isTrue(filter.isFilterByHierarchy())){
                filterByHierarchy = true;
            }
        }
        // Primary orders pass true and secondary orders pass false as the fifth argument. The
        // previous filter's source is removed first, so only the current query feeds the list.
        if (itemsSource != null) {
            orderItems.removeSource(itemsSource);
        }
        // primaryOrder is read at call time; calling setPrimaryOrder afterward does not swap the
        // source until this method runs again.
        if(primaryOrder){
            itemsSource = orderRepository.getPrimaryOrderProducts(category,brand,group,subCategory,true,filterByHierarchy);
            // Each emission of the query is copied straight into orderItems with setValue, which
            // is allowed because mediator source callbacks run on the main thread.
            orderItems.addSource(itemsSource, orderItems::setValue);
        }else {
            itemsSource = orderRepository.getFenroBexProducts(category, brand, group, subCategory, false, filterByHierarchy);
            orderItems.addSource(itemsSource, orderItems::setValue);
        }
    }

    /** The query now feeding orderItems. */
    private LiveData<List<Product>> itemsSource;

    /**
     * postValue lets callers run on any thread; if several posts arrive before the main thread
     * delivers them, observers see only the last list.
     */
    public void setCampaigns(List<CampaignDTO> list) {
        campaigns.postValue(list);
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    /**
     * Uses setValue, so unlike the list setters this must be called on the main thread.
     */
    public void setOrderSingle(ProductFilter filter) {
        this.orderSingle.setValue(filter);
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDiscountPercent(Double discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void setAdjustment(Double adjustment) {
        this.adjustment = adjustment;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show through
     * getOrderDetails.
     */
    public void setOrderDetails(List<OrderDetailsBaseDTO> orderDetails) {
        this.orderDetails = orderDetails;
    }

    /**
     * Also reloads every preference-backed flag and the campaign flag, because most setting keys
     * depend on primaryOrder; call it before reading any of the flag getters.
     */
    public void setPrimaryOrder(boolean primaryOrder) {
        this.primaryOrder = primaryOrder;
        reloadFlags();
    }

    public void setSelectedCreditOption(CreditOptionDTO selectedCreditOption) {
        this.selectedCreditOption = selectedCreditOption;
    }

    /**
     * Like setCampaigns, this posts the value, so it may be called off the main thread; the same
     * holds for the other zalsaTec setters.
     */
    public void setZalsaTecB(List<Holiday> list) {
        zalsaTecB.postValue(list);
    }

    public void setZalsaTecC(List<Holiday> list) {
        zalsaTecC.postValue(list);
    }

    public void setZalsaTecA(List<Holiday> list) {
        zalsaTecA.postValue(list);
    }

    public void setZalsaTecD(List<Holiday> list) {
        zalsaTecD.postValue(list);
    }

    // GETTER METHODS
    public LiveData<List<CampaignDTO>> getCampaigns() {
        return campaigns;
    }

    public LiveData<List<Holiday>> getZalsaTecB() {
        return zalsaTecB;
    }

    /**
     * Returns the list fetched in the constructor, not a fresh query.
     */
    public List<CreditOptionDTO> getCreditOptions() {
        return creditOptions;
    }

    public LiveData<List<Holiday>> getZalsaTecC() {
        return zalsaTecC;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public LiveData<List<Holiday>> getZalsaTecA() {
        return zalsaTecA;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public LiveData<List<Holiday>> getZalsaTecD() {
        return zalsaTecD;
    }

    public LiveData<ProductFilter> getOrderSingle() {
        return orderSingle;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Double getDiscountPercent() {
        return discountPercent;
    }

    /**
     * Exposed as read-only LiveData, so callers can observe the current query's results but cannot
     * set them.
     */
    public LiveData<List<Product>> getOrderItems() {
        return orderItems;
    }

    public Double getAdjustment() {
        return adjustment;
    }

    /**
     * Returns the held reference, so changes to the returned list change this model's state
     * directly.
     */
    public List<OrderDetailsBaseDTO> getOrderDetails() {
        return orderDetails;
    }

    public LiveData<List<PriceList>> getPriceLists() {
        return priceLists;
    }

    public LiveData<List<Tax>> getTaxLists() {
        return taxLists;
    }

    public LiveData<List<ProductLineEntity>> getProductGroups() {
        return productGroups;
    }

    public LiveData<List<ProductTypeEntity>> getBrandLists() {
        return brandLists;
    }

    public CreditOptionDTO getSelectedCreditOption() {
        return selectedCreditOption;
    }

    /**
     * Set only by loadOrderFlags from TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER, and read by
     * isTagTransportMode.
     */
    private boolean hasTransportMode;

    /**
     * Like getCreditOptions, this returns the list loaded once in the constructor.
     */
    public List<TransportModeDTO> getTransportModes() {
        return transportModes;
    }
}
