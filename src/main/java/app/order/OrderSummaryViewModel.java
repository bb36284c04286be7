/*
 * Turns order lists into grouped totals for a summary screen and publishes them through LiveData:
 * per distributor, dealer or customer, per order creator, and per product. The flags primary and
 * dealerMode pick the grouping key and the order DTO type. Setting either flag, or
 * combinedRetailer, runs refresh, which reloads permission flags, tabs and discount settings and,
 * for order type 1, rebuilds totals from local DAOs. Otherwise totals come from setOrderList or
 * loadOrdersFromCache through buildSummaries, and product rows come from buildProductSummaries. In
 * combined retailer mode, two cache maps keep adding totals across builds until refreshCaches
 * clears them.
 */
package app.order;

import app.repository.SubordinateRepository;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import util.CollectionUtils;
import util.PreferenceUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.GalriMexDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.OrderedProductSummaryDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import model.OrgCodes;
import model.OrderSetting;
import model.Permission;
import model.QuantityType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model2.OrderEntity;
import model2.OrderSummary;
import model2.FragmentTab;

import app.filter.GalriMexFilter;

import dao.CustomerDao;
import dao.DealerDao;
import dao.DistributorDao;
import dao.OrderDao;
import dao.ProductDao;

import entity.CustomerItem;

import app.visittype.mapper.SubordinateMapper;

import app.common.AmountCalculator;
import app.common.PreferenceHelper;
import app.common.ProductHelper;
import app.common.UserPermissions;

/**
 * Call setOrderType before the mode setters, because each mode setter calls refresh, which reads
 * orderType to choose tabs and to decide whether to load local orders.
 */
public class OrderSummaryViewModel extends AndroidViewModel {

    /**
     * Each of these five outputs is replaced with a new list on every build. All except
     * retailerDetails are set with postValue, so those four may be filled from any thread.
     */
    private final MutableLiveData<List<OrderSummary>> distributorSummaries = new MutableLiveData<>();
    private final MutableLiveData<List<OrderSummary>> dealerSummaries = new MutableLiveData<>();
    private final MutableLiveData<List<OrderSummary>> customerSummaries = new MutableLiveData<>();
    private final MutableLiveData<List<OrderSummary>> productSummaries = new MutableLiveData<>();
    /**
     * Holds the per-creator totals plus zero-total rows for subordinates without orders.
     * addMissingEntries reads this list back right after buildSummaries sets it.
     */
    private final MutableLiveData<List<OrderSummary>> retailerDetails = new MutableLiveData<>();

    // cache
    private Map<Long, OrderSummary> distributorCache = new HashMap<>();
    /**
     * With combinedRetailer set, distributorCache receives the merged customer totals and this map
     * receives the merged creator totals. Entries keep growing across buildSummaries calls until
     * refreshCaches empties both.
     */
    private Map<Long, OrderSummary> customerCache = new HashMap<>();

    // flag
    private boolean productSummaryEnabled, retailerProductSummaryEnabled;
    /**
     * Together with dealerMode this selects the DTO type, grouping key, permissions and order
     * settings, giving four modes in all.
     */
    private boolean primary;
    private boolean dealerMode;

    /**
     * Turns on cross-build merging in buildSummaries and decides which of the two product-summary
     * permissions loadFlags honours.
     */
    private boolean combinedRetailer;
    /**
     * Can only be true for non-primary orders. When true, a user tab is added for order types 2
     * and 3.
     */
    private boolean reportRetailerSalesPerformance;

    // misc
    private int orderType;
    /**
     * Rebuilt from scratch by every loadTabs call, so callers should fetch it again after a mode
     * change.
     */
    private List<FragmentTab> tabs;
    private GalriMexFilter listener;
    /**
     * Maps customer id to item. It is filled by setCustomers and used by addMissingEntries to
     * label zero-total rows. It stays null until a non-empty list arrives.
     */
    private Map<Long, CustomerItem> customerMap;
    /**
     * Parsed or supplied order DTOs that buildSummaries groups. When null, the build yields empty
     * totals.
     */
    private List<OrderBaseDTO> orderList;

    /**
     * Mirrors the repository's subordinate list. addMissingEntries compares its current value
     * against the creator totals.
     */
    private final MediatorLiveData<List<CustomerItem>> customers = new MediatorLiveData<>();
    private final SubordinateRepository repository;

    /**
     * Holds the local orders read by loadOrderSummaries. They are reloaded on each call for the
     * current mode.
     */
    private List<OrderEntity> orders;

    // discount calculations
    private boolean discountInPercentage;
    /**
     * These four settings are read by loadDiscountSettings and passed to AmountCalculator when
     * product amounts are derived from local order lines.
     */
    private boolean calculateVatOnDeclaredPrice;
    private boolean calculateVatOnDiscountedPrice;
    private boolean calculateSubTotalWithDiscount;

    public OrderSummaryViewModel(@NonNull Application application) {
        super(application);
        // The application must be the DalveNoApplication subclass; otherwise this cast throws
        // ClassCastException.
        repository = SubordinateRepository.getInstance(((DalveNoApplication)getApplication()).getDatabase());
        // Attaches the subordinate list before any build runs, so addMissingEntries can see
        // subordinates.
        observeCustomers();
        // At this point orderType is 0 and every flag is false. The only tab possible is therefore
        // the customer tab, and it is added only if neither excluded organization code matches. A
        // later mode setter rebuilds the tabs.
        loadTabs(application.getApplicationContext());
    }

    /**
     * Each order adds 1 to quantity and its total amount to amount, grouped under its dealer,
     * customer or distributor as dealerMode and primary dictate. Each order line adds its quantity
     * and calculated amount under its product. For example, two orders for customer 5 worth 40 and
     * 60 give quantity 2 and amount 100.
     */
    private void loadOrderSummaries() {
        OrderDao orderDao = new OrderDao(getApplication().getApplicationContext());
        orders = orderDao.getOrders(primary, dealerMode);

        DistributorDao distributorDao = new DistributorDao(getApplication().getApplicationContext());
        CustomerDao customerDao = new CustomerDao(getApplication().getApplicationContext());
        DealerDao dealerDao = new DealerDao(getApplication().getApplicationContext());
        ProductDao productDao = new ProductDao(getApplication().getApplicationContext());


        Map<Long, OrderSummary> distributorSummaries = new HashMap<>();
        Map<Long, OrderSummary> customerSummaries = new HashMap<>();
        Map<Long, OrderSummary> customerPrimarySummaries = new HashMap<>();
        Map<Long, OrderSummary> productSummaries = new HashMap<>();
        
        if (CollectionUtils.isNotEmpty(orders)) {
            for (OrderEntity order : orders) {
                if (order == null) continue;
                // If a dealer, customer or distributor is missing, the exception drops this whole
                // order, including its lines, because grouping happens before the lines are read.
                try {
                    if (dealerMode) {
                        if (primary) {
                            Long id = order.getDealer().getId();
                            // Dealer primary orders are grouped by dealer id into this map, which
                            // is later published as dealer summaries rather than customer
                            // summaries.
                            OrderSummary os = customerPrimarySummaries.get(id);
                            if (os == null) {
                                os = new OrderSummary();
                                // The DAO lookup runs only the first time an id is seen; later
                                // orders for that id reuse the stored summary.
                                os.setDealer(dealerDao.getDealer(id));
                            }
                            os.setQuantity(os.getQuantity() + 1);
                            os.setAmount(os.getAmount() + order.getTotalAmount());
                            customerPrimarySummaries.put(id, os);
                        } else {
                            Long id = order.getCustomer().getId();
                            OrderSummary os = customerSummaries.get(id);
                            if (os == null) {
                                os = new OrderSummary();
                                os.setCustomer(customerDao.getCustomer(id));
                            }
                            os.setQuantity(os.getQuantity() + 1);
                            os.setAmount(os.getAmount() + order.getTotalAmount());
                            customerSummaries.put(id, os);
                        }
                    } else {
                        if (primary) {
                            Long id = order.getDistributor().getId();
                            OrderSummary os = distributorSummaries.get(id);
                            if (os == null) {
                                os = new OrderSummary();
                                os.setDistributor(distributorDao.getDistributor(id));
                            }
                            os.setQuantity(os.getQuantity() + 1);
                            os.setAmount(os.getAmount() + order.getTotalAmount());
                            distributorSummaries.put(id, os);
                        } else {
                            Long id = order.getCustomer().getId();
                            OrderSummary os = customerSummaries.get(id);
                            if (os == null) {
                                os = new OrderSummary();
                                os.setCustomer(customerDao.getCustomer(id));
                            }
                            os.setQuantity(os.getQuantity() + 1);
                            os.setAmount(os.getAmount() + order.getTotalAmount());
                            customerSummaries.put(id, os);
                        }
                    }
                    // accumulate product list
                    List<OrderDetailsBaseDTO> detailsList = order.getOrderDetails();
                    if (CollectionUtils.isNotEmpty(detailsList)) {
                        for (OrderDetailsBaseDTO orderDetail : detailsList) {
                            if (orderDetail == null) continue;
                            try {
                            Long productId = orderDetail.getProduct().getId();
                            // Replaces the line's product with the stored copy, changing the order
                            // entity itself, so the product row carries full product data.
                            orderDetail.setProduct(productDao.getProduct(productId));
                            OrderSummary orderSummary = productSummaries.get(productId);
                            if (orderSummary == null) {
                                orderSummary = new OrderSummary();
                                orderSummary.setProduct(orderDetail.getProduct());
                            }
                            // A null quantity leaves the count unchanged, but the line's amount is
                            // still added below.
                            if (orderDetail.getQuantity() != null) {
                                orderSummary.setQuantity(orderSummary.getQuantity() + orderDetail.getQuantity());
                            }
                            // AmountCalculator uses the discount and VAT flags, so
                            // loadDiscountSettings must run first, which refresh guarantees.
                            orderSummary.setAmount(orderSummary.getAmount()
                                    + AmountCalculator.calculate(orderDetail, primary, dealerMode,
                                    discountInPercentage, calculateVatOnDeclaredPrice,
                                    calculateVatOnDiscountedPrice, calculateSubTotalWithDiscount));
                            productSummaries.put(productId, orderSummary);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // update distributor summaries
        List<OrderSummary> distributionList = new ArrayList<>(distributorSummaries.values());
        setDistributorSummaries(distributionList);

        // update dealer summaries
        List<OrderSummary> dealerList = new ArrayList<>(customerPrimarySummaries.values());
        setDealerSummaries(dealerList);

        // update retailer summaries
        List<OrderSummary> customerList = dealerMode && !primary
                ? new ArrayList<>(customerSummaries.values())
                : new ArrayList<>(customerSummaries.values());
        setCustomerSummaries(customerList);

        // update product summaries
        List<OrderSummary> productList = new ArrayList<>(productSummaries.values());
        setProductSummaries(productList);
    }

    /**
     * Appends a zero-total row for each subordinate in customers that has no entry in the given
     * creator totals, so every subordinate is listed even without orders. For example,
     * subordinates 1, 2 and 3 with creator totals for 1 and 3 add one row, for 2.
     */
    private void addMissingEntries(Map<Long, OrderSummary> customerSummaries) {
        List<Long> missingIds = new ArrayList<>();
        List<OrderSummary> missingSubordinates = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(customers.getValue())) {
            for (CustomerItem customerItem : customers.getValue()) {
                if (customerItem == null) continue;
                if (customerSummaries == null) continue;
                OrderSummary orderSummary = customerSummaries.get(customerItem.getId());
                if (orderSummary == null) {
                    missingIds.add(customerItem.getId());
                }
            }
        }
        if (CollectionUtils.isNotEmpty(missingIds)) {
            for (Long missingId : missingIds) {
                // Without customerMap no rows are added at all. An id missing from the map still
                // gets a row, just with no customer item set.
                if (customerMap != null) {
                    OrderSummary orderSummary = new OrderSummary();
                    CustomerItem customerItem = customerMap.get(missingId);
                    if (customerItem != null) {
                        orderSummary.setCustomerItem(customerItem);
                    }
                    missingSubordinates.add(orderSummary);
                }
            }
        }
        if (missingSubordinates.size() > 0) {
            // setRetailerDetails uses setValue, which takes effect at once, so this reads the list
            // the current build has just stored. That same list is extended and set again so
            // observers are notified.
            List<OrderSummary> rd = getRetailerDetails().getValue();
            if (CollectionUtils.isEmpty(rd)) rd = new ArrayList<>();
            rd.addAll(missingSubordinates);
            setRetailerDetails(rd);
        }
    }

    /**
     * The order matters: loadFlags feeds loadTabs, and discount settings feed AmountCalculator
     * inside loadOrderSummaries. Only order type 1 reads orders from local storage here; other
     * types wait for setOrderList or loadOrdersFromCache.
     */
    private void refresh() {
        loadFlags(getApplication().getApplicationContext());
        loadTabs(getApplication().getApplicationContext());
        loadDiscountSettings();
        if (orderType == 1) loadOrderSummaries();
    }

    /**
     * Groups an order under its creator's id, counting orders, summing amounts and collecting the
     * distinct customer ids and item counts. For example, three FenroBexDTO orders by one creator
     * for customers 4, 4 and 9 end with quantity 3 and customer ids {4, 9}.
     */
    private void accumulateCreator(Map<Long, OrderSummary> summaries, OrderBaseDTO orderBase) {
        if (orderBase == null) return;
        try {
            // An order without a creator is grouped under the null key, which HashMap allows.
            Long customerId = null;
            if (orderBase.getCreatedBy() != null) {
                customerId = orderBase.getCreatedBy().getId();
            }

            OrderSummary orderSummary = summaries.get(customerId);
            if (orderSummary == null) {
                orderSummary = new OrderSummary();
                orderSummary.setCustomerItem(SubordinateMapper.toCustomerItem(orderBase.getCreatedBy()));
            }
            // The set lets distinct customers be counted rather than orders, and mergeSummaries
            // can union it with cached sets.
            if (orderSummary.getCustomerIds() == null) {
                orderSummary.setCustomerIds(new HashSet<>());
            }
            // Only these two customer-bearing DTO types add customers and item counts. Any other
            // type still adds to quantity and amount.
            if (orderBase instanceof FenroBexDTO) {
                FenroBexDTO fenroBex = (FenroBexDTO) orderBase;
               if (fenroBex.getCustomer() != null) {
                   orderSummary.getCustomerIds().add(fenroBex.getCustomer().getId());
                   orderSummary.setItemCount(orderSummary.getItemCount() + ((FenroBexDTO) orderBase).getItemCount());
               }
            } else if (orderBase instanceof RetailerToGalriMexDTO) {
                RetailerToGalriMexDTO retailerToGalriMex = (RetailerToGalriMexDTO) orderBase;
                if (retailerToGalriMex.getCustomer() != null) {
                    orderSummary.getCustomerIds().add(retailerToGalriMex.getCustomer().getId());
                    orderSummary.setItemCount(orderSummary.getItemCount() + ((RetailerToGalriMexDTO) orderBase).getItemCount());
                }
            }
            orderSummary.setQuantity(orderSummary.getQuantity() + 1);
            orderSummary.setAmount(orderSummary.getAmount() + orderBase.getTotalAmount());
            summaries.put(customerId, orderSummary);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds, in this order, an optional user tab, an optional product tab, then one tab for the
     * grouping the mode uses. Order type 1 always gets the product tab; types 2 and 3 need a
     * product flag, and type 3 also accepts the combined-retailer flag.
     */
    private void loadTabs(Context context) {
        tabs = new ArrayList<>();
        if ((orderType == 2 || orderType == 3) && reportRetailerSalesPerformance) {
            FragmentTab userTab = new FragmentTab(context.getResources().getString(R.string.user), new UserSummaryFragment());
            tabs.add(userTab);
        }
        if ((orderType == 1)
                || (orderType == 2 && productSummaryEnabled)
                || (orderType == 3 && productSummaryEnabled)
                || (orderType == 3 && retailerProductSummaryEnabled)
        ) {
            FragmentTab productTab = new FragmentTab(context.getResources().getString(R.string.product), new ProductSummaryFragment());
            tabs.add(productTab);
        }
        FragmentTab tab;
        if (dealerMode) {
            if (primary) {
                tab = new FragmentTab(context.getResources().getString(R.string.dealer), new DealerFilter());
            } else {
                tab = new FragmentTab(context.getResources().getString(R.string.customer), new CustomerFilter());
            }
        } else {
            if (primary) {
                tab = new FragmentTab(context.getResources().getString(R.string.distributor), new DistributorFilter());
            } else {
                // no customer tab for these organizations
                boolean isExcludedOrg = OrgCodes.isOrgCodeMatched(context, OrgCodes.AKIJ_PLASTICS)
                        || OrgCodes.isOrgCodeMatched(context, OrgCodes.AKIJ_FLOUR);
                if(!isExcludedOrg) {
                    tab = new FragmentTab(context.getResources().getString(R.string.customer), new CustomerFilter());
                } else {
                    // With no tab here, the list may hold only the user and product tabs, or be
                    // empty.
                    tab = null;
                }
            }
        }
        if(tab !=null) {
            tabs.add(tab);
        }
    }

    /**
     * Each setting key depends on the four-way mode. Dealer secondary and non-dealer secondary
     * share the customer percentage discount key, and subtotal-with-discount uses one key for
     * every mode.
     */
    private void loadDiscountSettings() {
        Context context = getApplication().getApplicationContext();
        // discount setting
        OrderSetting os;
        if (dealerMode) os = primary ? OrderSetting.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE : OrderSetting.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE; // dealer order; retailer order
        else os = primary ? OrderSetting.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE : OrderSetting.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE; // primary order; secondary order
        discountInPercentage = PreferenceHelper.getPreferenceBoolean(context, os);
        // calculate vat on declared price
        os = dealerMode ?
                (primary ? OrderSetting.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : OrderSetting.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE) :
                (primary ? OrderSetting.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : OrderSetting.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE);
        calculateVatOnDeclaredPrice = PreferenceHelper.getPreferenceBoolean(context, os);
        // calculate vat on discounted price
        os = dealerMode ?
                (primary ? OrderSetting.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : OrderSetting.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE) :
                (primary ? OrderSetting.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : OrderSetting.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE);
        calculateVatOnDiscountedPrice = PreferenceHelper.getPreferenceBoolean(context, os);
        // calculate sub total with discount
        calculateSubTotalWithDiscount = PreferenceHelper.getPreferenceBoolean(context, OrderSetting.CALCULATE_SUB_TOTAL_WITH_DISCOUNT);
    }

    /**
     * combinedRetailer splits the two product flags so that at most one is true: the mode-specific
     * permission counts only outside combined mode, and the combined permission only inside it.
     */
    private void loadFlags(Context context) {
        // ordered product summary
        productSummaryEnabled = UserPermissions.hasPermission(context, dealerMode
                ? (primary ? Permission.DEALER_ORDER_ORDERED_PRODUCT_SUMMARY : Permission.RETAILER_TO_DEALER_ORDER_ORDERED_PRODUCT_SUMMARY)
                : (primary ? Permission.PRIMARY_ORDER_ORDERED_PRODUCT_SUMMARY : Permission.SECONDARY_ORDER_ORDERED_PRODUCT_SUMMARY)
        ) && !combinedRetailer;
        retailerProductSummaryEnabled = UserPermissions.hasPermission(context, Permission.PRODUCT_SUMMARY_OF_RETAILER_ORDER_COMBINED) && combinedRetailer;


        // report sales performance for user
        reportRetailerSalesPerformance = !primary && UserPermissions.hasPermission(context, Permission.REPORT_RETAILER_SALES_PERFORMANCE);
    }


    public boolean isPrimary() {
        return this.primary;
    }

    public void observeCustomers() {
        // Each repository emission replaces the customers value.
        customers.addSource(repository.getSubordinateList(), customers::setValue);
    }

    /**
     * Adds every entry of the first map into the second and returns the second, so updatableCache
     * is changed in place and keeps the running totals. Ids new to it take the first map's summary
     * object itself. Shared ids add quantity, amount and item count and union customer ids.
     * Example: 7 → (2, 100) merged into 7 → (3, 50) gives 7 → (5, 150).
     */
    public Map<Long, OrderSummary> mergeSummaries(Map<Long, OrderSummary> cache, Map<Long, OrderSummary> updatableCache) {
        if (cache != null) {
            Set<Long> keySet = cache.keySet();
            for (Long customerId : keySet) {
                // updatableCache must be non-null; a null cache returns it unchanged.
                OrderSummary merger = updatableCache.get(customerId);
                OrderSummary payload = cache.get(customerId);
                if (merger == null) {
                    updatableCache.put(customerId, payload);
                } else {
                    if (payload != null) {
                        merger.setQuantity(merger.getQuantity() + payload.getQuantity());
                        merger.setAmount(merger.getAmount() + payload.getAmount());
                        // merge customer ids
                        if (payload.getCustomerIds() != null && merger.getCustomerIds() != null) {
                            merger.getCustomerIds().addAll(payload.getCustomerIds());
                        }
                        merger.setItemCount(merger.getItemCount() + payload.getItemCount());
                    }
                }
            }
        }
        return updatableCache;
    }

    /**
     * Call this before rebuilding combined totals from scratch; otherwise each build adds on top
     * of the previous ones.
     */
    public void refreshCaches() {
        distributorCache.clear();
        customerCache.clear();
    }

    /**
     * refresh runs at once, reading the current orderType and primary values.
     */
    public void setDealerMode(boolean dealerMode) {
        this.dealerMode = dealerMode;
        refresh();
    }

    /**
     * Besides flags and tabs, this changes whether later buildSummaries calls fold totals into the
     * caches.
     */
    public void setCombinedRetailer(boolean combinedRetailer) {
        this.combinedRetailer = combinedRetailer;
        refresh();
    }

    public void setListener(GalriMexFilter listener) {
        this.listener = listener;
    }

    /**
     * postValue delivers later on the main thread, so getValue right afterwards may still return
     * the previous list.
     */
    public void setCustomerSummaries(List<OrderSummary> customerSummaries) {
        this.customerSummaries.postValue(customerSummaries);
    }

    public void setDealerSummaries(List<OrderSummary> dealerSummaries) {
        this.dealerSummaries.postValue(dealerSummaries);
    }

    public void setDistributorSummaries(List<OrderSummary> distributorSummaries) {
        this.distributorSummaries.postValue(distributorSummaries);
    }

    public void setProductSummaries(List<OrderSummary> productSummaries) {
        this.productSummaries.postValue(productSummaries);
    }

    /**
     * setValue must run on the main thread, and the new value is readable at once, which
     * addMissingEntries relies on.
     */
    public void setRetailerDetails(List<OrderSummary> retailerDetails) {
        this.retailerDetails.setValue(retailerDetails);
    }

    /**
     * refresh runs at once, so set dealerMode and orderType first if they are changing too.
     */
    public void setPrimary(boolean primary) {
        this.primary = primary;
        refresh();
    }

    public void setOrderList(List<OrderBaseDTO> orderList) {
        // Uses the current primary and dealerMode fields, so set the mode before the list.
        this.orderList = orderList;
        buildSummaries(primary, dealerMode);
    }

    /**
     * Does not call refresh; tabs and local summaries pick up the new type at the next mode
     * setter.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * A null or empty list leaves the previous map in place. Otherwise the map is replaced, null
     * items and null ids are skipped, and a later duplicate id overwrites an earlier one.
     */
    public void setCustomers(List<CustomerItem> customers) {
        if (CollectionUtils.isNotEmpty(customers)) {
            this.customerMap = new HashMap<>();
            for (CustomerItem customerItem : customers) {
                if (customerItem == null) continue;
                if (customerItem.getId() == null) continue;
                this.customerMap.put(customerItem.getId(), customerItem);
            }
        }
    }

    /**
     * Groups orderList by dealer in dealer primary, by customer in both secondary modes, and by
     * distributor in primary. Secondary modes also gather per-creator totals. Each order adds 1 to
     * quantity and its total to amount. The parameters choose the branch, while combinedRetailer
     * and the caches are read from fields.
     */
    public void buildSummaries(boolean primary, boolean dealerMode) {
        Map<Long, OrderSummary> distributorSummaries = new HashMap<>();
        Map<Long, OrderSummary> primaryCustomerSummaries = new HashMap<>();
        Map<Long, OrderSummary> secondaryCustomerSummaries = new HashMap<>();
        Map<Long, OrderSummary> dealerSummaries = new HashMap<>();
        Map<Long, OrderSummary> creatorSummaries = new HashMap<>();
        if (CollectionUtils.isNotEmpty(orderList)) {
            for (OrderBaseDTO orderBase : orderList) {
                if (orderBase == null) continue;
                try {
                    if (dealerMode) {
                        if (primary) {
                            Long customerId = null;
                            // An order of another DTO type is grouped under the null key with no
                            // dealer set.
                            if (orderBase instanceof GalriMexDTO) customerId = ((GalriMexDTO) orderBase).getDealer().getId();
                            OrderSummary orderSummary = dealerSummaries.get(customerId);
                            if (orderSummary == null) {
                                orderSummary = new OrderSummary();
                                if (orderBase instanceof GalriMexDTO) orderSummary.setDealer(((GalriMexDTO) orderBase).getDealer());
                            }
                            orderSummary.setQuantity(orderSummary.getQuantity() + 1);
                            orderSummary.setAmount(orderSummary.getAmount() + orderBase.getTotalAmount());
                            dealerSummaries.put(customerId, orderSummary);
                        } else {
                            Long customerId = null;
                            if (orderBase instanceof RetailerToGalriMexDTO) customerId = ((RetailerToGalriMexDTO) orderBase).getCustomer().getId();
                            OrderSummary orderSummary = primaryCustomerSummaries.get(customerId);
                            if (orderSummary == null) {
                                orderSummary = new OrderSummary();
                                if (orderBase instanceof RetailerToGalriMexDTO) orderSummary.setCustomer(((RetailerToGalriMexDTO) orderBase).getCustomer());
                            }
                            orderSummary.setQuantity(orderSummary.getQuantity() + 1);
                            orderSummary.setAmount(orderSummary.getAmount() + orderBase.getTotalAmount());
                            primaryCustomerSummaries.put(customerId, orderSummary);

                            // accumulate order creators
                            accumulateCreator(creatorSummaries, orderBase);
                        }
                    } else {
                        if (primary) {
                            // A primary order without a distributor throws here and is skipped by
                            // the catch below, leaving the other maps untouched.
                            Long distributorId = orderBase.getDistributor().getId();
                            OrderSummary orderSummary = distributorSummaries.get(distributorId);
                            if (orderSummary == null) {
                                orderSummary = new OrderSummary();
                                orderSummary.setDistributor(orderBase.getDistributor());
                            }
                            orderSummary.setQuantity(orderSummary.getQuantity() + 1);
                            orderSummary.setAmount(orderSummary.getAmount() + orderBase.getTotalAmount());
                            distributorSummaries.put(distributorId, orderSummary);
                        } else {
                            Long customerId = null;
                            if (orderBase instanceof FenroBexDTO) customerId = ((FenroBexDTO) orderBase).getCustomer().getId();
                            OrderSummary orderSummary = secondaryCustomerSummaries.get(customerId);
                            if (orderSummary == null) {
                                orderSummary = new OrderSummary();
                                if (orderBase instanceof FenroBexDTO) orderSummary.setCustomer(((FenroBexDTO) orderBase).getCustomer());
                            }
                            orderSummary.setQuantity(orderSummary.getQuantity() + 1);
                            orderSummary.setAmount(orderSummary.getAmount() + orderBase.getTotalAmount());
                            secondaryCustomerSummaries.put(customerId, orderSummary);

                            // accumulate order creators
                            accumulateCreator(creatorSummaries, orderBase);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // update distributor summaries
        List<OrderSummary> distributionList = new ArrayList<>(distributorSummaries.values());
        setDistributorSummaries(distributionList);

        // update dealer summaries
        List<OrderSummary> dealerList = new ArrayList<>(dealerSummaries.values());
        setDealerSummaries(dealerList);

        // update retailer summaries
        List<OrderSummary> customerList;
        List<OrderSummary> retailerDetailsList;
        // Both secondary modes publish customer and creator totals; only the source map differs.
        if (dealerMode && !primary) {
            // merge with cached summaries
            if (combinedRetailer) {
                // In combined mode the fresh totals are folded into the caches and the cache maps
                // become the published data, so totals from previously built lists stay included.
                primaryCustomerSummaries = mergeSummaries(primaryCustomerSummaries, distributorCache);
                creatorSummaries = mergeSummaries(creatorSummaries, customerCache);
            }
            customerList = new ArrayList<>(primaryCustomerSummaries.values());
            retailerDetailsList = new ArrayList<>(creatorSummaries.values());
            setCustomerSummaries(customerList);
            setRetailerDetails(retailerDetailsList);
            // add missing entries
            addMissingEntries(creatorSummaries);
        } else {
            // merge with cached summaries
            if (combinedRetailer) {
                secondaryCustomerSummaries = mergeSummaries(secondaryCustomerSummaries, distributorCache);
                creatorSummaries = mergeSummaries(creatorSummaries, customerCache);
            }

            customerList = new ArrayList<>(secondaryCustomerSummaries.values());
            retailerDetailsList = new ArrayList<>(creatorSummaries.values());
            setCustomerSummaries(customerList);
            setRetailerDetails(retailerDetailsList);
            // add missing entries
            addMissingEntries(creatorSummaries);
        }
    }

    /**
     * Takes totals that are already aggregated per product rather than summing order lines. Each
     * entry becomes one row, with the product replaced by the stored copy when the DAO has one.
     */
    public void buildProductSummaries(List<OrderedProductSummaryDTO> orderedProductList) {
        ProductDao productDao = new ProductDao(getApplication().getApplicationContext());
        List<OrderSummary> productSummaries = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(orderedProductList)) {
            for (OrderedProductSummaryDTO orderedProduct : orderedProductList) {
                if (orderedProduct == null) continue;
                OrderSummary orderSummary = new OrderSummary();
                orderSummary.setProduct(orderedProduct.getProduct());
                // fetch cached product
                ProductDTO cachedProduct = null;
                if (orderedProduct.getProduct() != null) {
                    cachedProduct = productDao.getProduct(orderedProduct.getProduct().getId());
                }
                // set cached product, if possible
                if (cachedProduct != null) {
                    orderSummary.setProduct(cachedProduct);
                }
                // The displayed quantity follows the product's order quantity type for the current
                // mode: volume, unit or pack, or the plain quantity when the type matches none of
                // these. For example, a type equal to the PACK name shows getPack().
                String orderQuantityType = ProductHelper.getOrderQuantityType(cachedProduct, primary, dealerMode);
                orderSummary.setQuantity(CollectionUtils.isEqual(orderQuantityType, QuantityType.VOLUME.getName()) ? orderedProduct.getVolume()
                        : CollectionUtils.isEqual(orderQuantityType, QuantityType.UNIT.getName()) ? orderedProduct.getUnit()
                        : CollectionUtils.isEqual(orderQuantityType, QuantityType.PACK.getName()) ? orderedProduct.getPack()
                        : orderedProduct.getQuantity());
                orderSummary.setAmount(orderedProduct.getAmount());
                productSummaries.add(orderSummary);
            }
        }
        setProductSummaries(productSummaries);
    }

    /**
     * Dealer primary reads GalriMexDTO, dealer secondary reads RetailerToGalriMexDTO,
     * primary reads PrimaryOrderDTO, and secondary reads FenroBexDTO.
     */
    public void loadOrdersFromCache() {
        Gson gson = new Gson();
        TypeToken typeToken;
        String cache;
        // All four branches read the same preference key; only the element type used for parsing
        // changes, so the stored JSON must match the current mode.
        if (dealerMode) {
            if (primary) {
                cache = PreferenceUtils.getString(getApplication().getApplicationContext(), "ORDER_LIST", null);
                typeToken = new TypeToken<ArrayList<GalriMexDTO>>(){};
            } else {
                cache = PreferenceUtils.getString(getApplication().getApplicationContext(), "ORDER_LIST", null);
                typeToken = new TypeToken<ArrayList<RetailerToGalriMexDTO>>(){};
            }
        } else {
            if (primary) {
                cache = PreferenceUtils.getString(getApplication().getApplicationContext(), "ORDER_LIST", null);
                typeToken = new TypeToken<ArrayList<PrimaryOrderDTO>>(){};
            } else {
                cache = PreferenceUtils.getString(getApplication().getApplicationContext(), "ORDER_LIST", null);
                typeToken = new TypeToken<ArrayList<FenroBexDTO>>(){};
            }
        }
        // Gson returns null for a null string, so with nothing stored the build publishes empty
        // lists, apart from any combined-mode cache contents.
        orderList = gson.fromJson(cache, typeToken.getType());
        buildSummaries(primary, dealerMode);
    }

    public LiveData<List<CustomerItem>> getCustomers() {
        return customers;
    }

    public GalriMexFilter getListener() {
        return listener;
    }

    public LiveData<List<OrderSummary>> getCustomerSummaries() {
        return customerSummaries;
    }

    public LiveData<List<OrderSummary>> getDealerSummaries() {
        return dealerSummaries;
    }

    public LiveData<List<OrderSummary>> getDistributorSummaries() {
        return distributorSummaries;
    }

    public LiveData<List<OrderSummary>> getProductSummaries() {
        return productSummaries;
    }

    public LiveData<List<OrderSummary>> getRetailerDetails() {
        return retailerDetails;
    }

    public List<FragmentTab> getTabs() {
        return tabs;
    }

    public int getOrderType() {
        return orderType;
    }

    public Map<Long, CustomerItem> getRetailerMap() {
        // Returns the map built by setCustomers, not a copy; it is null until a non-empty list
        // arrives.
        return customerMap;
    }

    public boolean isDealerMode() {
        return dealerMode;
    }

    public boolean isProductSummaryEnabled() {
        return productSummaryEnabled;
    }

    public boolean isRetailerProductSummaryEnabled() {
        return retailerProductSummaryEnabled;
    }

    public boolean isCombinedRetailer() {
        return combinedRetailer;
    }
}
