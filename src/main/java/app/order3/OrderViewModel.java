/*
 * Holds the working state of an order screen: customer, distributor, rates, credit option, order
 * lines, stock lists, campaigns and a product query that follows the chosen filter. The
 * constructor generates an order code and loads credit options and transport modes once. It also
 * opens the brand, unit, product line and product type lookups from the app database.
 * Order-setting flags are read from preferences only when setPrimaryOrder is called, and each
 * depends on primaryOrder and galriMex at that moment. loadOrderFilters swaps the query behind the
 * single orderFilters LiveData.
 */
package app.order3;

import app.common.ModulePermissions;
import app.common.PreferenceHelper;

import app.entity.BrandEntity;
import entity.Product;
import entity.ProductLineEntity;
import entity.ProductTypeEntity;
import app.entity.UnitEntity;

import app.filter.OrderFilter;

import app.loader.CreditOptionLoader;
import app.loader.TransportModeLoader;

import app.repository.BrandRepository;
import app.repository.ProductLineRepository;
import app.repository.ProductRepository;
import app.repository.ProductTypeRepository;
import app.repository.UnitRepository;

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

import model2.Holiday;

import java.util.ArrayList;
import java.util.List;

import static model.OrderSetting.*;
import static util.CollectionUtils.isTrue;

public class OrderViewModel extends AndroidViewModel {
    /**
     * Boxed and null until setDiscountRate or setVatRate is called.
     */
    private Double discountRate;
    private Double vatRate;
    private List<CreditOptionDTO> creditOptions;
    private List<TransportModeDTO> transportModes;
    private CreditOptionDTO creditOption;
    private CustomerDTO customer;
    private DistributorDTO distributor;
    /**
     * Chooses the setting keys in loadPermissions and the query in loadOrderFilters; change it
     * only through setPrimaryOrder so that the flags are reread.
     */
    private boolean primaryOrder;
    private boolean galriMex;
    /**
     * This flag and the ones after it through hierarchyView are written only by loadPermissions,
     * so they stay false until setPrimaryOrder is first called.
     */
    private boolean additionalDiscountOnOrder;
    private boolean discountOnDiscountedTotal;
    private boolean adjustmentOnOrder;
    private boolean creditOptionOnOrder;
    private boolean discountAsPercentage;
    private boolean vatOnDeclaredPrice;
    private boolean vatOnDiscountedPrice;
    private boolean subTotalWithDiscount;
    private boolean fractionalQtyBlocked;
    private boolean viewStockDuringOrder;
    private boolean viewPaymentOption;
    private boolean saveBeforeSubmit;
    private boolean transportModeTagged;
    private boolean hierarchyView;

    /**
     * Read from the module permissions and refreshed together with the order-setting flags.
     */
    private boolean campaignEnabled;
    private boolean dirty;

    /**
     * Starts as an empty list; setOrderDetails replaces the reference, so it becomes whatever the
     * caller passes, including null.
     */
    private List<OrderDetailsBaseDTO> orderDetails = new ArrayList<>();

    /**
     * These five are filled through postValue, so their setters may be called from background
     * threads, and observers receive the values later on the main thread.
     */
    private MutableLiveData<List<Holiday>> primaryStock = new MutableLiveData<>();
    private MutableLiveData<List<Holiday>> distributorStock = new MutableLiveData<>();
    private MutableLiveData<List<Holiday>> zalsaTec = new MutableLiveData<>();
    private MutableLiveData<List<Holiday>> secondaryStock = new MutableLiveData<>();
    private MutableLiveData<List<CampaignDTO>> campaigns = new MutableLiveData<>();

    /**
     * Mediator over filtersSource, so observers keep one LiveData while loadOrderFilters changes
     * the underlying query.
     */
    private MediatorLiveData<List<Product>> orderFilters = new MediatorLiveData<>();
    /** The query now feeding orderFilters. */
    private LiveData<List<Product>> filtersSource;

    private String orderCode;
    /**
     * Written with setValue, so setOrderEvent must be called on the main thread.
     */
    private MutableLiveData<OrderFilter> orderEvent;

    /**
     * Each field's type differs from its name: productList holds brands, brandList product lines,
     * unitList product types and categoryList units, as assigned in the constructor.
     */
    private LiveData<List<BrandEntity>> productList;
    private LiveData<List<ProductLineEntity>> brandList;
    private LiveData<List<ProductTypeEntity>> unitList;
    private LiveData<List<UnitEntity>> categoryList;

    /**
     * The product repository; loadOrderFilters runs its two product queries.
     */
    private ProductRepository orderRepository;

    public OrderViewModel(Application application) {
        super(application);
        // Generated once per view model instance; setOrderCode can replace it.
        this.orderCode = CollectionUtils.generateOrderCode(application.getApplicationContext());
        loadLookups(application.getApplicationContext());

        // The cast requires the application to be a DalveNoApplication. Any other Application
        // class fails here with ClassCastException.
        AppDatabase database = ((DalveNoApplication) getApplication()).getDatabase();

        // Each repository comes from getInstance with the same database.
        orderRepository = ProductRepository.getInstance(database);

        BrandRepository orderProductRepository = BrandRepository.getInstance(database);
        productList = orderProductRepository.getActiveBrands();
        UnitRepository orderProductCategoryRepository = UnitRepository.getInstance(database);
        categoryList = orderProductCategoryRepository.getActiveUnits();
        ProductLineRepository orderProductBrandRepository = ProductLineRepository.getInstance(database);
        brandList = orderProductBrandRepository.getActiveProductLines();
        ProductTypeRepository orderProductUnitRepository = ProductTypeRepository.getInstance(database);
        unitList = orderProductUnitRepository.getActiveProductTypes();
        // Created here rather than at declaration, so it is never null once construction ends.
        orderEvent = new MutableLiveData<>();
    }

    private void loadCampaignPermission(Context context) {
        this.campaignEnabled = ModulePermissions.hasModule(context, Feature.CAMPAIGN);
    }

    /**
     * Runs once from the constructor; the two lists are not reloaded when settings change later.
     */
    private void loadLookups(Context context) {
        CreditOptionLoader creditOptionLoader = new CreditOptionLoader(context);
        creditOptions = creditOptionLoader.getCreditOptions();
        TransportModeLoader transportModeLoader = new TransportModeLoader(context);
        transportModes = transportModeLoader.getTransportModes();
    }

    /**
     * Rereads every order-setting flag and the campaign permission from the application context.
     */
    private void refreshPermissions() {
        loadPermissions(getApplication().getApplicationContext());
        // The campaign permission does not depend on the order type but is reread here as well.
        loadCampaignPermission(getApplication().getApplicationContext());
    }

    /**
     * Each key is chosen by galriMex first, then by primaryOrder. For example, galriMex
     * false with primaryOrder true selects the primary-order key, and both true selects the
     * dealer-order key.
     */
    private void loadPermissions(Context context) {
        OrderSetting addAdditionalDiscountSetting = galriMex ? primaryOrder ? APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER : APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER
                : primaryOrder ? APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER : APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER;
        this.additionalDiscountOnOrder = PreferenceHelper.getPreferenceBoolean(context, addAdditionalDiscountSetting);
        OrderSetting discountOnDiscountedTotalSetting = galriMex ? primaryOrder ? FOR_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL : FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL
                : primaryOrder ? FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL : FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
        this.discountOnDiscountedTotal = PreferenceHelper.getPreferenceBoolean(context, discountOnDiscountedTotalSetting);
        // Unlike the other keys, a true galriMex always selects the dealer key here, whatever
        // primaryOrder is.
        OrderSetting adjustmentSetting = galriMex ? APPLY_ADJUSTMENT_ON_DEALER_ORDER : primaryOrder ? APPLY_ADJUSTMENT_ON_PRIMARY_ORDER : APPLY_ADJUSTMENT_ON_SECONDARY_ORDER;
        this.adjustmentOnOrder = PreferenceHelper.getPreferenceBoolean(context, adjustmentSetting);
        // Both secondary cases select the customer key; for example, galriMex true with
        // primaryOrder false also gives SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE.
        OrderSetting setPercentageDiscountSetting = galriMex ? primaryOrder ? SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE : SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE
                : primaryOrder ? SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE : SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
        this.discountAsPercentage = PreferenceHelper.getPreferenceBoolean(context, setPercentageDiscountSetting);
        OrderSetting vatOnDeclaredPriceSettings = galriMex ? primaryOrder ? FOR_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE
                : primaryOrder ? FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE;
        this.vatOnDeclaredPrice = PreferenceHelper.getPreferenceBoolean(context, vatOnDeclaredPriceSettings);
        OrderSetting vatOnDiscountedPriceSetting = galriMex ? primaryOrder ? FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE
                : primaryOrder ? FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE;
        this.vatOnDiscountedPrice = PreferenceHelper.getPreferenceBoolean(context, vatOnDiscountedPriceSetting);
        // These three keys are the same for every order type.
        this.subTotalWithDiscount = PreferenceHelper.getPreferenceBoolean(context, CALCULATE_SUB_TOTAL_WITH_DISCOUNT);
        this.fractionalQtyBlocked = PreferenceHelper.getPreferenceBoolean(context, ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);
        this.creditOptionOnOrder = PreferenceHelper.getPreferenceBoolean(context, DISTRIBUTOR_ORDER_ADD_CREDIT_OPTION_WHEN_ORDER_BY_CREDIT);
        // The case with galriMex false and a secondary order reads a CHECK_STOCK key instead of a
        // VIEW key.
        OrderSetting viewStockDuringOrderSetting = galriMex ? primaryOrder ? VIEW_DISTRIBUTOR_STOCK_DURING_DEALER_ORDER : VIEW_DEALER_STOCK_DURING_RETAILER_TO_DEALER_ORDER
                : primaryOrder ? VIEW_DISTRIBUTOR_STOCK_DURING_PRIMARY_ORDER : CHECK_STOCK_DURING_SECONDARY_ORDER;
        this.viewStockDuringOrder = PreferenceHelper.getPreferenceBoolean(context, viewStockDuringOrderSetting);
        // Depends only on primaryOrder, not on galriMex.
        OrderSetting viewPaymentOptions = primaryOrder ? PRIMARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION : SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
        this.viewPaymentOption = PreferenceHelper.getPreferenceBoolean(context, viewPaymentOptions);
        // Read only for secondary orders, and switching to primary keeps the last value. So if
        // setPrimaryOrder(false) reads true and setPrimaryOrder(true) follows, saveBeforeSubmit
        // stays true.
        if (!primaryOrder) {
            this.saveBeforeSubmit = PreferenceHelper.getPreferenceBoolean(context, SAVE_SECONDARY_ORDER_BEFORE_SUBMITTING);
        }
        // Read for every order type, even though the key names the primary order.
        this.transportModeTagged = PreferenceHelper.getPreferenceBoolean(context, TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);

        this.hierarchyView = PreferenceHelper.getPreferenceBoolean(context, PRODUCT_FILTER_HIERARCHY_VIEW);
    }

    public boolean isCampaignEnabled() {
        return this.campaignEnabled;
    }

    public boolean isPrimaryOrder() {
        return this.primaryOrder;
    }

    public boolean isAdjustmentOnOrder() {
        return this.adjustmentOnOrder;
    }

    public boolean isSubTotalWithDiscount() {
        return this.subTotalWithDiscount;
    }

    public boolean isVatOnDeclaredPrice() {
        return this.vatOnDeclaredPrice;
    }

    public boolean isVatOnDiscountedPrice() {
        return this.vatOnDiscountedPrice;
    }

    public boolean isCreditOptionOnOrder() {
        return this.creditOptionOnOrder;
    }

    public boolean isFractionalBlocked() {
        return this.fractionalQtyBlocked;
    }

    public boolean isHierarchyView() {
        return this.hierarchyView;
    }

    public boolean isDiscountAsPercentage() {
        return this.discountAsPercentage;
    }

    /**
     * Turns the filter into four nullable ids and an active flag, then queries products with them.
     * A null filter, or a null part of it, gives a null id. active is true when isTrue accepts
     * filter.isActive() and null otherwise, so false is never passed. For example, a filter with
     * only brand id 5 set gives ids null, null, 5 and null.
     */
    public void loadOrderFilters(OrderFilter filter) {
        final Long productLineId, productTypeId, brandId, unitId;
        // Starts null so that a null filter also leaves active null.
        Boolean active = null;
        if (filter != null) {
            productLineId = filter.getProductLine() != null ? filter.getProductLine().getId() : null;
            productTypeId = filter.getProductType() != null ? filter.getProductType().getId() : null;
            brandId = filter.getBrand() != null ? filter.getBrand().getId() : null;
            unitId = filter.getUnit() != null ? filter.getUnit().getId() : null;
            active = isTrue(filter.isActive()) ? true : null;
        } else {
            productLineId = productTypeId = brandId = unitId = null;
        }
        // The previous filter's source is removed first, so only the current query feeds
        // orderFilters. Primary orders query getFilteredProducts with true, and others query
        // getActiveProducts with false; the queries take the product line first, then the type.
        if (filtersSource != null) {
            orderFilters.removeSource(filtersSource);
        }
        // primaryOrder is read at call time; after setPrimaryOrder changes it, call
        // loadOrderFilters again to switch the query.
        if (primaryOrder) {
            filtersSource = this.orderRepository.getFilteredProducts(productLineId, productTypeId, brandId, unitId, true, active);
            // orderFilters::setValue forwards each query result unchanged, so the mediator emits
            // whatever the current source emits.
            orderFilters.addSource(
                    filtersSource,
                    orderFilters::setValue
            );
        } else {
            filtersSource = this.orderRepository.getActiveProducts(productLineId, productTypeId, brandId, unitId, false, active);
            orderFilters.addSource(
                    filtersSource,
                    orderFilters::setValue
            );
        }
    }

    public void setCampaigns(List<CampaignDTO> campaigns) {
        this.campaigns.postValue(campaigns);
    }

    /**
     * Customer and distributor are plain fields; setting them notifies no observer.
     */
    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public void setOrderEvent(OrderFilter orderEvent) {
        this.orderEvent.setValue(orderEvent);
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setDiscountRate(Double discountRate) {
        this.discountRate = discountRate;
    }

    public void setVatRate(Double vatRate) {
        this.vatRate = vatRate;
    }

    public void setOrderDetails(List<OrderDetailsBaseDTO> orderDetails) {
        this.orderDetails = orderDetails;
    }

    /**
     * Setting the order type rereads all flags right away; orderFilters keeps its current query
     * until loadOrderFilters runs again.
     */
    public void setPrimaryOrder(boolean primaryOrder) {
        this.primaryOrder = primaryOrder;
        refreshPermissions();
    }

    public void setCreditOption(CreditOptionDTO creditOption) {
        this.creditOption = creditOption;
    }

    public void setDistributorStock(List<Holiday> stocks) {
        this.distributorStock.postValue(stocks);
    }

    public void setZalsaTec(List<Holiday> stocks) {
        this.zalsaTec.postValue(stocks);
    }

    public void setPrimaryStock(List<Holiday> stocks) {
        this.primaryStock.postValue(stocks);
    }

    public void setSecondaryStock(List<Holiday> stocks) {
        this.secondaryStock.postValue(stocks);
    }

    /**
     * Loaded once in the constructor; the list reference is returned as is.
     */
    public List<CreditOptionDTO> getCreditOptions() {
        return this.creditOptions;
    }

    public CustomerDTO getCustomer() {
        return this.customer;
    }

    public DistributorDTO getDistributor() {
        return this.distributor;
    }

    public LiveData<OrderFilter> getOrderEvent() {
        return orderEvent;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public Double getDiscountRate() {
        return discountRate;
    }


    public LiveData<List<Product>> getOrderFilters() {
        return orderFilters;
    }

    public Double getVatRate() {
        return vatRate;
    }

    public List<OrderDetailsBaseDTO> getOrderDetails() {
        return orderDetails;
    }

    public LiveData<List<BrandEntity>> getProductList() {
        return productList;
    }

    public LiveData<List<UnitEntity>> getCategoryList() {
        return categoryList;
    }

    public LiveData<List<ProductLineEntity>> getBrandList() {
        return brandList;
    }

    public LiveData<List<ProductTypeEntity>> getUnitList() {
        return unitList;
    }

    public CreditOptionDTO getCreditOption() {
        return this.creditOption;
    }

    public LiveData<List<Holiday>> getDistributorStock() {
        return this.distributorStock;
    }

    public LiveData<List<Holiday>> getZalsaTec() {
        return this.zalsaTec;
    }

    public LiveData<List<Holiday>> getPrimaryStock() {
        return this.primaryStock;
    }

    public LiveData<List<Holiday>> getSecondaryStock() {
        return this.secondaryStock;
    }

    public List<TransportModeDTO> getTransportModes() {
        return transportModes;
    }
}
