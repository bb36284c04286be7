/*
 * Holds the dashboard screen's state: boolean permission flags read once from UserPermissions when
 * the view model is built, an optional Filter, and twelve LiveData streams that carry dashboard
 * figures. Code that loads data pushes each result through a post method, and the screen observes
 * the matching get method, which hands the stream out only as read-only LiveData. The flags are
 * plain fields, not LiveData, so callers read them directly and never see them change. Being an
 * AndroidViewModel, the flags, filter and last posted values outlive configuration changes for as
 * long as the owning screen's ViewModel scope lives.
 */
package app.dashboard2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.UserPermissions;
import app.filter.Filter;

import com.dalveno.generic.dto.CustomerVisitSummaryDTO;
import com.dalveno.generic.dto.DailyCountDTO;
import com.dalveno.generic.dto.DailyOrderPaymentInfoDTO;

import model.Permission;

/**
 * Nothing outside loadPermissions writes the flags, so after construction every boolean getter
 * returns the value read at that moment.
 */
public class DashboardViewModel extends AndroidViewModel {
    /**
     * Market-wise target flags for the primary, secondary and dealer levels; these and the
     * product-group and product-wise triples below are the only checks that use the context
     * parameter of loadPermissions.
     */
    private boolean viewMarketWisePrimaryTarget;
    private boolean viewMarketWiseSecondaryTarget;
    private boolean viewMarketWiseDealerTarget;

    private boolean viewProductGroupWisePrimaryTarget;
    private boolean viewProductGroupWiseSecondaryTarget;
    private boolean viewProductGroupWiseDealerTarget;

    private boolean viewProductWisePrimaryTarget;
    private boolean viewProductWiseSecondaryTarget;
    private boolean viewProductWiseDealerTarget;

    /**
     * Filled from VIEW_LOCATION and exposed by getViewLocation.
     */
    private boolean viewLocation;
    /**
     * Written only by setFilter and read only by getFilter; no other method uses it, and it stays
     * null until setFilter is first called.
     */
    private Filter filter;
    private boolean dashboardCustomerVisitSummary;
    private boolean dashboardDistributorVisitSummary;
    private boolean dashboardNewCustomerCount;
    private boolean dashboardNewDistributorCount;
    private boolean dashboardAttendedCount;

    /**
     * Each stream is final and starts without a value, so an observer gets no callback until the
     * matching post method has run at least once.
     */
    private final MutableLiveData<CustomerVisitSummaryDTO> customerVisitSummary = new MutableLiveData<>();
    /**
     * Carries the count itself; the boolean dashboardNewCustomerCount is a separate permission
     * flag with a confusingly similar getter name.
     */
    private final MutableLiveData<Integer> newCustomerCount = new MutableLiveData<>();

    private boolean dashboardDistributorOrderInvoicePayment;
    private boolean dashboardDistributorOrderInvoicePaymentCompare;
    private boolean dashboardCustomerDailyOrderChart;
    private boolean dashboardCustomerOrderInvoicePaymentCompare;
    private boolean viewTargetForMarket;
    private boolean viewProductWiseTargetForMarket;
    private boolean viewMiscSalesTarget;
    private boolean viewUserTargetAndAchievement;
    private boolean viewUserProductTargetAndAchievement;
    private boolean viewUserMiscTargetAndAchievement;

    /**
     * The Compare streams use the same DTO types as their plain counterparts but are posted and
     * observed independently, so one arriving says nothing about the other.
     */
    private final MutableLiveData<CustomerVisitSummaryDTO> customerVisitSummaryCompare = new MutableLiveData<>();
    private final MutableLiveData<Integer> newDistributorCount = new MutableLiveData<>();

    private final MutableLiveData<DailyCountDTO> dailyCount = new MutableLiveData<>();
    private final MutableLiveData<DailyOrderPaymentInfoDTO> distributorInvoicePayment = new MutableLiveData<>();
    private final MutableLiveData<DailyOrderPaymentInfoDTO> distributorInvoicePaymentCompare = new MutableLiveData<>();

    private final MutableLiveData<DailyOrderPaymentInfoDTO> distributorOrderPayment = new MutableLiveData<>();

    private final MutableLiveData<DailyOrderPaymentInfoDTO> customerOrderPayment = new MutableLiveData<>();
    private final MutableLiveData<DailyOrderPaymentInfoDTO> customerInvoicePayment = new MutableLiveData<>();
    private final MutableLiveData<DailyOrderPaymentInfoDTO> customerInvoicePaymentCompare = new MutableLiveData<>();

    /**
     * Fed by postDailyOrderPayment and read through getDailyOrderPayment; it is distinct from the
     * customer and distributor order streams even though all share DailyOrderPaymentInfoDTO.
     */
    private final MutableLiveData<DailyOrderPaymentInfoDTO> dailyOrderPayment = new MutableLiveData<>();

    private boolean dashboardTargetAchievementOfProductLine;
    private boolean dashboardTargetAchievementOfProductGroup;
    private boolean dashboardTargetAchievementOfProductType;
    private boolean dashboardTargetAchievementOfProductBrand;

    /**
     * The Application is passed to the superclass before the permission load, which matters
     * because loadPermissions calls getApplication for most of its checks.
     */
    public DashboardViewModel(Application application) {
        super(application);
        // The only call to loadPermissions, so a permission granted or revoked later is not
        // reflected in this instance.
        loadPermissions(application.getApplicationContext());
    }

    /**
     * Runs each UserPermissions.hasPermission check synchronously on the constructing thread and
     * stores the answer in one flag per Permission constant.
     */
    private void loadPermissions(Context context) {
        viewMarketWisePrimaryTarget = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_WISE_PRIMARY_TARGET_ACHIEVEMENT);
        viewMarketWiseSecondaryTarget = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_WISE_SECONDARY_TARGET_ACHIEVEMENT);
        viewMarketWiseDealerTarget = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_WISE_DEALER_TARGET_ACHIEVEMENT);
        viewProductGroupWisePrimaryTarget = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_GROUP_WISE_PRIMARY_TARGET_ACHIEVEMENT);
        viewProductGroupWiseSecondaryTarget = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_GROUP_WISE_SECONDARY_TARGET_ACHIEVEMENT);
        viewProductGroupWiseDealerTarget = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_GROUP_WISE_DEALER_TARGET_ACHIEVEMENT);
        viewProductWisePrimaryTarget = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_WISE_PRIMARY_TARGET_ACHIEVEMENT);
        viewProductWiseSecondaryTarget = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_WISE_SECONDARY_TARGET_ACHIEVEMENT);
        viewProductWiseDealerTarget = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_WISE_DEALER_TARGET_ACHIEVEMENT);

        // From here the checks use getApplication().getApplicationContext() instead of the
        // parameter; both trace back to the Application handed to the constructor.
        dashboardCustomerVisitSummary = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_CUSTOMER_VISIT_SUMMARY);
        dashboardNewCustomerCount = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_NEW_CUSTOMER_COUNT);
        dashboardDistributorVisitSummary = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_DISTRIBUTOR_VISIT_SUMMARY);
        dashboardNewDistributorCount = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_NEW_DISTRIBUTOR_COUNT);
        dashboardAttendedCount = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_ATTENDED_COUNT);
        viewLocation = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.VIEW_LOCATION);

        // Flags for the distributor order, invoice and payment cards and the customer daily order
        // chart, matching the DailyOrderPaymentInfoDTO streams above.
        dashboardDistributorOrderInvoicePayment = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_DISTRIBUTOR_ORDER_INVOICE_PAYMENT);
        dashboardDistributorOrderInvoicePaymentCompare = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_DISTRIBUTOR_ORDER_INVOICE_PAYMENT_COMPARE);
        dashboardCustomerDailyOrderChart = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_CUSTOMER_DAILY_ORDER_CHART);
        dashboardCustomerOrderInvoicePaymentCompare = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_CUSTOMER_ORDER_INVOICE_PAYMENT_COMPARE);

        viewTargetForMarket = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.VIEW_TARGET_FOR_MARKET);
        viewProductWiseTargetForMarket = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.VIEW_PRODUCT_WISE_TARGET_FOR_MARKET);
        viewMiscSalesTarget = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.VIEW_MISC_SALES_TARGET);

        viewUserTargetAndAchievement = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.VIEW_USER_TARGET_AND_ACHIEVEMENT);
        viewUserProductTargetAndAchievement = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.VIEW_USER_PRODUCT_TARGET_AND_ACHIEVEMENT);
        viewUserMiscTargetAndAchievement = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.VIEW_USER_MISC_TARGET_AND_ACHIEVEMENT);

        // The four product line, group, type and brand achievement flags are returned by the
        // getTargetAchievementOf getters, which drop the dashboard prefix.
        dashboardTargetAchievementOfProductLine = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_TARGET_ACHIEVEMENT_OF_PRODUCT_LINE);
        dashboardTargetAchievementOfProductGroup = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_TARGET_ACHIEVEMENT_OF_PRODUCT_GROUP);
        dashboardTargetAchievementOfProductType = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_TARGET_ACHIEVEMENT_OF_PRODUCT_TYPE);
        dashboardTargetAchievementOfProductBrand = UserPermissions.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_TARGET_ACHIEVEMENT_OF_PRODUCT_BRAND);
    }

    public boolean getDashboardDistributorVisitSummary() {
        return dashboardDistributorVisitSummary;
    }

    /**
     * Returns dashboardTargetAchievementOfProductBrand; the three getters below follow the same
     * pattern for group, line and type.
     */
    public boolean getTargetAchievementOfProductBrand() {
        return dashboardTargetAchievementOfProductBrand;
    }

    public boolean getTargetAchievementOfProductGroup() {
        return dashboardTargetAchievementOfProductGroup;
    }

    public boolean getTargetAchievementOfProductLine() {
        return dashboardTargetAchievementOfProductLine;
    }

    public boolean getTargetAchievementOfProductType() {
        return dashboardTargetAchievementOfProductType;
    }

    /**
     * Returns the permission flag, not a count; the posted count is observed through
     * getNewCustomerCountLive.
     */
    public boolean getNewCustomerCount() {
        return dashboardNewCustomerCount;
    }

    /**
     * Returns the permission flag; the posted distributor count is observed through
     * getNewDistributorCountLive.
     */
    public boolean getNewDistributorCount() {
        return dashboardNewDistributorCount;
    }

    public boolean getViewLocation() {
        return viewLocation;
    }

    /**
     * The product-group, product-wise and market-wise getters below drop the view and Target parts
     * of their field names but return those fields unchanged.
     */
    public boolean getProductGroupWiseDealer() {
        return viewProductGroupWiseDealerTarget;
    }

    public boolean getProductGroupWisePrimary() {
        return viewProductGroupWisePrimaryTarget;
    }

    public boolean getProductGroupWiseSecondary() {
        return viewProductGroupWiseSecondaryTarget;
    }

    public boolean getProductWiseDealer() {
        return viewProductWiseDealerTarget;
    }

    public boolean getProductWisePrimary() {
        return viewProductWisePrimaryTarget;
    }

    public boolean getProductWiseSecondary() {
        return viewProductWiseSecondaryTarget;
    }

    public boolean getMarketWiseDealer() {
        return viewMarketWiseDealerTarget;
    }

    public boolean getMarketWisePrimary() {
        return viewMarketWisePrimaryTarget;
    }

    public boolean getMarketWiseSecondary() {
        return viewMarketWiseSecondaryTarget;
    }

    /**
     * Together with the two getters that follow, returns a flag for a target view, not for target
     * data, which this class does not hold.
     */
    public boolean getMiscSalesTarget() {
        return viewMiscSalesTarget;
    }

    public boolean getProductWiseTargetForMarket() {
        return viewProductWiseTargetForMarket;
    }

    public boolean getTargetForMarket() {
        return viewTargetForMarket;
    }

    /**
     * User-level target and achievement flags, read from the VIEW_USER permissions.
     */
    public boolean getUserMiscTargetAndAchievement() {
        return viewUserMiscTargetAndAchievement;
    }

    public boolean getUserProductTargetAndAchievement() {
        return viewUserProductTargetAndAchievement;
    }

    public boolean getUserTargetAndAchievement() {
        return viewUserTargetAndAchievement;
    }

    /**
     * Post data to LiveData
     *
     * @param dailyCount Instance
     */
    public void postDailyCount(DailyCountDTO dailyCount) {
        // postValue may be called from any thread and hands the value to the main thread; if
        // several posts land before it runs, observers receive only the last one.
        this.dailyCount.postValue(dailyCount);
    }

    /**
     * Post data to LiveData
     *
     * @param dailyOrderPayment Instance
     */
    public void postDailyOrderPayment(DailyOrderPaymentInfoDTO dailyOrderPayment) {
        // A null argument is stored as the value, and observers are then called with null.
        this.dailyOrderPayment.postValue(dailyOrderPayment);
    }

    /**
     * Post data to LiveData
     *
     * @param dailyOrderPayment Instance
     */
    public void postCustomerInvoicePaymentCompare(DailyOrderPaymentInfoDTO dailyOrderPayment) {
        // Posting here does not touch customerInvoicePayment; the screen must post both when it
        // needs the plain and compare views together.
        this.customerInvoicePaymentCompare.postValue(dailyOrderPayment);
    }

    /**
     * Post data to LiveData
     *
     * @param dailyOrderPayment Instance
     */
    public void postCustomerInvoicePayment(DailyOrderPaymentInfoDTO dailyOrderPayment) {
        this.customerInvoicePayment.postValue(dailyOrderPayment);
    }

    /**
     * Post data to LiveData
     *
     * @param customerVisitSummary Instance
     */
    public void postCustomerVisitSummary(CustomerVisitSummaryDTO customerVisitSummary) {
        // Visit summaries use CustomerVisitSummaryDTO, unlike the order and payment streams, so
        // postCustomerVisitSummaryCompare must be used for the compare card.
        this.customerVisitSummary.postValue(customerVisitSummary);
    }

    /**
     * Post data to LiveData
     *
     * @param dailyOrderPayment Instance
     */
    public void postCustomerOrderPayment(DailyOrderPaymentInfoDTO dailyOrderPayment) {
        this.customerOrderPayment.postValue(dailyOrderPayment);
    }

    /**
     * Post data to LiveData
     *
     * @param distributorOrderPayment Instance
     */
    public void postDistributorOrderPayment(DailyOrderPaymentInfoDTO distributorOrderPayment) {
        this.distributorOrderPayment.postValue(distributorOrderPayment);
    }

    /**
     * Post data to LiveData
     *
     * @param distributorInvoicePaymentCompare Instance
     */
    public void postDistributorInvoicePaymentCompare(DailyOrderPaymentInfoDTO distributorInvoicePaymentCompare) {
        this.distributorInvoicePaymentCompare.postValue(distributorInvoicePaymentCompare);
    }

    /**
     * Post data to LiveData
     *
     * @param distributorInvoicePayment Instance
     */
    public void postDistributorInvoicePayment(DailyOrderPaymentInfoDTO distributorInvoicePayment) {
        this.distributorInvoicePayment.postValue(distributorInvoicePayment);
    }

    /**
     * Get LiveData
     *
     * @return LiveData instance
     */
    public LiveData<DailyCountDTO> getDailyCount() {
        // Exposed as LiveData so observers cannot set values; writes go only through
        // postDailyCount.
        return dailyCount;
    }

    /**
     * Post data to LiveData
     *
     * @param customerVisitSummaryCompare Instance
     */
    public void postCustomerVisitSummaryCompare(CustomerVisitSummaryDTO customerVisitSummaryCompare) {
        this.customerVisitSummaryCompare.postValue(customerVisitSummaryCompare);
    }

    /**
     * Get LiveData
     *
     * @return LiveData instance
     */
    public LiveData<DailyOrderPaymentInfoDTO> getDailyOrderPayment() {
        return dailyOrderPayment;
    }

    /**
     * Set filter instance
     *
     * @param filter Instance
     */
    public void setFilter(Filter filter) {
        // Overwrites any earlier filter without notifying anyone, because the field is not
        // observable; a null argument is stored as is.
        this.filter = filter;
    }

    /**
     * Get LiveData
     *
     * @return LiveData instance
     */
    public LiveData<DailyOrderPaymentInfoDTO> getCustomerInvoicePaymentCompare() {
        return customerInvoicePaymentCompare;
    }

    /**
     * Post data to LiveData
     *
     * @param newCustomerCount Instance
     */
    public void postNewCustomerCount(Integer newCustomerCount) {
        // Integer allows null, which reaches observers unchanged, so an observer that unboxes it
        // must check for null first.
        this.newCustomerCount.postValue(newCustomerCount);
    }

    /**
     * Get LiveData
     *
     * @return LiveData instance
     */
    public LiveData<DailyOrderPaymentInfoDTO> getCustomerInvoicePayment() {
        return customerInvoicePayment;
    }

    /**
     * Post data to LiveData
     *
     * @param newDistributorCount Instance
     */
    public void postNewDistributorCount(Integer newDistributorCount) {
        this.newDistributorCount.postValue(newDistributorCount);
    }

    /**
     * Get LiveData
     *
     * @return LiveData instance
     */
    public LiveData<CustomerVisitSummaryDTO> getCustomerVisitSummary() {
        return customerVisitSummary;
    }

    /**
     * Get LiveData
     *
     * @return LiveData instance
     */
    public LiveData<DailyOrderPaymentInfoDTO> getCustomerOrderPayment() {
        return customerOrderPayment;
    }

    /**
     * Get LiveData
     *
     * @return LiveData instance
     */
    public LiveData<DailyOrderPaymentInfoDTO> getDistributorOrderPayment() {
        return distributorOrderPayment;
    }

    /**
     * Get LiveData
     *
     * @return LiveData instance
     */
    public LiveData<DailyOrderPaymentInfoDTO> getDistributorInvoicePaymentCompare() {
        return distributorInvoicePaymentCompare;
    }

    /**
     * Get LiveData
     *
     * @return LiveData instance
     */
    public LiveData<DailyOrderPaymentInfoDTO> getDistributorInvoicePayment() {
        return distributorInvoicePayment;
    }

    /**
     * Get LiveData
     *
     * @return LiveData instance
     */
    public LiveData<CustomerVisitSummaryDTO> getCustomerVisitSummaryCompare() {
        return customerVisitSummaryCompare;
    }

    /**
     * Get filter instance
     *
     * @return Filter instance
     */
    public Filter getFilter() {
        // Returns null if setFilter has not been called on this instance.
        return filter;
    }

    /**
     * Get LiveData
     *
     * @return LiveData instance
     */
    public LiveData<Integer> getNewCustomerCountLive() {
        // The Live suffix separates this from getNewCustomerCount, which returns the boolean
        // permission flag.
        return newCustomerCount;
    }

    /**
     * Get LiveData
     *
     * @return LiveData instance
     */
    public LiveData<Integer> getNewDistributorCountLive() {
        // Paired with getNewDistributorCount, which returns the permission flag instead.
        return newDistributorCount;
    }

    /**
     * Returns the flag read from DASHBOARD_ATTENDED_COUNT; there is no attended-count stream in
     * this class.
     */
    public boolean getDashboardAttendedCount() {
        return dashboardAttendedCount;
    }

    public boolean getDashboardCustomerDailyOrderChart() {
        return dashboardCustomerDailyOrderChart;
    }

    public boolean getDashboardCustomerOrderInvoicePaymentCompare() {
        return dashboardCustomerOrderInvoicePaymentCompare;
    }

    public boolean getDashboardCustomerVisitSummary() {
        return dashboardCustomerVisitSummary;
    }

    public boolean getDashboardDistributorOrderInvoicePaymentCompare() {
        return dashboardDistributorOrderInvoicePaymentCompare;
    }

    public boolean getDashboardDistributorOrderInvoicePayment() {
        return dashboardDistributorOrderInvoicePayment;
    }
}
