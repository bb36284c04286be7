/*
 * Stores the dashboard's counts, amounts and targets as LiveData, with target permission flags and
 * the days left in the month, both fixed at construction. Values arrive through the public
 * setters. All but setApprovedCount use postValue, so they may run on worker threads and observers
 * get the values later on the main thread; setApprovedCount uses setValue, which ties it and
 * resetAllValues to the main thread. The session is a plain InvoiceSelection reference, not
 * LiveData: the filter dialog reads and edits it in place and signals the change by posting
 * targetReached. countEnabledTargets turns the flags into a slot count.
 */
package app.dashboard;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import util.CollectionUtils;

import app.filter.InvoiceSelection;
import app.common.UserPermissions;
import app.common.UserPrefs;

import model.Permission;

import java.util.Calendar;

/**
 * DashboardFilterDialog obtains this from the activity's ViewModelProvider, so it lives as long as
 * the activity and is shared with anything else that resolves it there.
 */
public class TargetViewModel extends AndroidViewModel {
    /**
     * Integer counters; each starts with no value, so getValue returns null until its setter's
     * post has been delivered.
     */
    private MutableLiveData<Integer> routeCount = new MutableLiveData<>();
    private MutableLiveData<Integer> outletCount = new MutableLiveData<>();

    private MutableLiveData<Integer> invoiceCount = new MutableLiveData<>();
    private MutableLiveData<Integer> orderCount = new MutableLiveData<>();
    private MutableLiveData<Integer> retailerCount = new MutableLiveData<>();
    private MutableLiveData<Integer> dispatchCount = new MutableLiveData<>();
    private MutableLiveData<Integer> deliveredCount = new MutableLiveData<>();
    private MutableLiveData<Integer> pendingOrderCount = new MutableLiveData<>();
    private MutableLiveData<Integer> visitedCount = new MutableLiveData<>();
    private MutableLiveData<Integer> schemeCount = new MutableLiveData<>();
    private MutableLiveData<Integer> collectionCount = new MutableLiveData<>();
    private MutableLiveData<Integer> receiptCount = new MutableLiveData<>();
    private MutableLiveData<Integer> returnCount = new MutableLiveData<>();
    private MutableLiveData<Integer> productCount = new MutableLiveData<>();
    private MutableLiveData<Integer> approvedCount = new MutableLiveData<>();
    private MutableLiveData<Integer> pendingApprovalCount = new MutableLiveData<>();
    /**
     * Money amounts and targets held as Double; like the counters, they stay null until first set.
     */
    private MutableLiveData<Double> deliveryTarget = new MutableLiveData<>();
    private MutableLiveData<Double> invoiceValue = new MutableLiveData<>();
    private MutableLiveData<Double> orderValue = new MutableLiveData<>();
    private MutableLiveData<Double> deliveryValue = new MutableLiveData<>();
    private MutableLiveData<Double> collectionValue = new MutableLiveData<>();
    private MutableLiveData<Double> returnValue = new MutableLiveData<>();
    private MutableLiveData<Double> outstandingValue = new MutableLiveData<>();

    private MutableLiveData<Double> achievedTarget = new MutableLiveData<>();

    private MutableLiveData<Double> achievedValue = new MutableLiveData<>();



    private MutableLiveData<Double> returnTarget = new MutableLiveData<>();
    private MutableLiveData<Double> invoiceTarget = new MutableLiveData<>();
    private MutableLiveData<Double> dailyDeliveryValue = new MutableLiveData<>();
    private MutableLiveData<Double> weeklyTarget = new MutableLiveData<>();
    private MutableLiveData<Double> monthlyTarget = new MutableLiveData<>();

    private MutableLiveData<Double> dailyOrderTarget = new MutableLiveData<>();

    private MutableLiveData<Double> collectionTarget = new MutableLiveData<>();

    private MutableLiveData<Integer> achievedCount = new MutableLiveData<>();
    private MutableLiveData<Integer> targetCount = new MutableLiveData<>();
    private MutableLiveData<Integer> skippedCount = new MutableLiveData<>();

    /**
     * Days left in the current month, posted once by the constructor.
     */
    private MutableLiveData<Integer> daysRemaining = new MutableLiveData<>();

    /**
     * Posted true by DashboardFilterDialog when a picked day is confirmed into the session.
     */
    private MutableLiveData<Boolean> targetReached = new MutableLiveData<>();
    private MutableLiveData<Boolean> deliveryReached = new MutableLiveData<>();
    /**
     * Plain field with no change notification; it is null until setSession, and the dialog checks
     * for that before writing to it.
     */
    private InvoiceSelection session;

    /**
     * Because of this, countEnabledTargets never returns less than 4.
     */
    private final int targetSlotCount = 4; // Always added by countEnabledTargets

    // Target flags
    private boolean orderTargetDayAllowed;
    private boolean deliveryTargetDayAllowed;
    private boolean collectionTargetDayAllowed;
    private boolean orderTargetMonthAllowed;
    private boolean viewFenroBexAllowed;

    public TargetViewModel(Application application) {
        super(application);
        loadPermissions(application.getApplicationContext());
        // Update days remaining
        Calendar c = Calendar.getInstance();
        int currentDayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        // getActualMaximum gives this month's real length, for example 28 or 29 in February. On
        // day 12 of a 30-day month the result is 30 - 12 = 18, and on the last day it is 0.
        int maxDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Posted rather than set, so getDaysRemaining().getValue() stays null until the main
        // thread handles the post; the value is not recomputed when the day changes.
        daysRemaining.postValue(maxDays - currentDayOfMonth);

    }

    /**
     * Each flag is read once from the granted permissions, so later changes need a new view model.
     * viewFenroBexAllowed comes from the view-secondary-order permission and plays no part in
     * countEnabledTargets.
     */
    private void loadPermissions(Context context) {
        orderTargetDayAllowed = UserPermissions.hasPermission(context, Permission.MARKET_SECONDARY_ORDER_TARGET_AMOUNT_OF_DAY);
        deliveryTargetDayAllowed = UserPermissions.hasPermission(context, Permission.MARKET_SECONDARY_DELIVERY_TARGET_AMOUNT_OF_DAY);
        collectionTargetDayAllowed = UserPermissions.hasPermission(context, Permission.MARKET_SECONDARY_COLLECTION_TARGET_AMOUNT_OF_DAY);
        orderTargetMonthAllowed = UserPermissions.hasPermission(context, Permission.MARKET_SECONDARY_ORDER_TARGET_AMOUNT_OF_MONTH);
        viewFenroBexAllowed = UserPermissions.hasPermission(context, Permission.VIEW_SECONDARY_ORDER);
    }

    public LiveData<Integer> getSchemeCount() {
        return schemeCount;
    }

    public void setMonthlyTarget(Double count) {
        // Posted; resetAllValues leaves the monthly target untouched.
        this.monthlyTarget.postValue(count);
    }

    public LiveData<Integer> getDaysRemaining() {
        return daysRemaining;
    }

    public void setAchievedTarget(Double count) {
        this.achievedTarget.postValue(count);
    }

    public LiveData<Integer> getRouteCount() {
        return routeCount;
    }

    public void setAchievedValue(Double count) {
        this.achievedValue.postValue(count);
    }

    public LiveData<Integer> getOrderCount() {
        return orderCount;
    }
/**
 * Unlike the other setters this uses setValue, so it must be called on the main thread, and
 * observers are notified at once.
 */
public void setApprovedCount(Integer count) {
    this.approvedCount.setValue(count);
}

    public LiveData<Integer> getInvoiceCount() {
        return invoiceCount;
    }

    public void setCollectionCount(Integer count) {
        this.collectionCount.postValue(count);
    }

    public LiveData<Integer> getOutletCount() {
        return outletCount;
    }

    public void setRetailerCount(Integer count) {
        this.retailerCount.postValue(count);
    }

    public LiveData<Double> getDailyOrderTarget() {
        return dailyOrderTarget;
    }

    public void setReturnCount(Integer count) {
        this.returnCount.postValue(count);
    }

    public LiveData<Double> getDailyDeliveryValue() {
        return dailyDeliveryValue;
    }

    public LiveData<Double> getWeeklyTarget() {
        return weeklyTarget;
    }

    public LiveData<Double> getMonthlyTarget() {
        return monthlyTarget;
    }

    public LiveData<Double> getAchievedTarget() {
        return achievedTarget;
    }

    public LiveData<Double> getAchievedValue() {
        return achievedValue;
    }

    /**
     * Each of the four target permissions adds two slots, a subordinate adds one, and
     * targetSlotCount adds four, giving a range of 4 to 13. For example, order-day and
     * collection-day allowed with a subordinate gives 2 + 2 + 1 + 4 = 9; no permission and no
     * subordinate gives 4.
     */
    public int countEnabledTargets(Context context) {
        int count = 0;
        if (orderTargetDayAllowed) {
            count += 2;
        }
        if (deliveryTargetDayAllowed) {
            count += 2;
        }
        if (collectionTargetDayAllowed) {
            count += 2;
        }
        if (orderTargetMonthAllowed) {
            count += 2;
        }
        // The subordinate check reads UserPrefs on every call rather than using a cached flag, so
        // the context is needed only here.
        if (CollectionUtils.isTrue(UserPrefs.hasSubordinate(context))) {
            count ++;
        }
        count += targetSlotCount;
        return count;
    }
    public LiveData<Integer> getApprovedCount() { return approvedCount; }
    public LiveData<Integer> getCollectionCount() { return  collectionCount; }
    public LiveData<Integer> getRetailerCount() {return retailerCount; }

    public LiveData<Integer> getReturnCount() { return returnCount;  }


    public boolean isCollectionTargetDayAllowed() {
        return collectionTargetDayAllowed;
    }

    public boolean isDeliveryTargetDayAllowed() {
        return deliveryTargetDayAllowed;
    }

    public boolean isOrderTargetMonthAllowed() {
        return orderTargetMonthAllowed;
    }

    public boolean isOrderTargetDayAllowed() {
        return orderTargetDayAllowed;
    }

    public boolean isViewFenroBexAllowed() {
        return viewFenroBexAllowed;
    }


    /**
     * Zeroes only the values listed; the remaining counts, targets and amounts keep what they
     * hold. All but approvedCount are posted, so those zeros arrive after the approved count is
     * zeroed, and a post made later by another thread can replace them.
     */
    public void resetAllValues() {
        setDailyOrderTarget(0.0);
        setOrderValue(0.0);
        setOrderCount(0);
        setInvoiceValue(0.0);
        setCollectionValue(0.0);
        setRouteCount(0);
        setDeliveredCount(0);
        setReturnValue(0.0);
        setPendingOrderCount(0);
        setVisitedCount(0);
        setDeliveryValue(0.0);
        setRouteCount(0);
        setSchemeCount(0);
        setTargetCount(0);
        setAchievedCount(0);
        setSkippedCount(0);
        setApprovedCount(0);

    }

    public void setPendingApprovalCount(Integer count) {
        // Posted, so if several calls happen before the main thread runs, observers get only the
        // last count.
        this.pendingApprovalCount.postValue(count);
    }

    public void setCollectionValue(Double count) {
        this.collectionValue.postValue(count);
    }

    public void setReturnValue(Double count) {
        this.returnValue.postValue(count);
    }

    public void setOrderValue(Double count) {
        this.orderValue.postValue(count);
    }

    public void setInvoiceValue(Double count) {
        this.invoiceValue.postValue(count);
    }

    public void setDeliveryValue(Double count) {
        this.deliveryValue.postValue(count);
    }

    public void setAchievedCount(Integer count) {
        this.achievedCount.postValue(count);
    }

    public void setOutstandingValue(Double count) {
        this.outstandingValue.postValue(count);
    }

    public LiveData<Integer> getPendingApprovalCount() {
        return pendingApprovalCount;
    }

    /**
     * Posted, so it can be called from any thread; observers of isTargetReached receive it on the
     * main thread.
     */
    public void setTargetReached(Boolean reached) {
        this.targetReached.postValue(reached);
    }

    public LiveData<Double> getCollectionValue() { return collectionValue; }
    public void setTargetCount(Integer count) {
        this.targetCount.postValue(count);
    }

    public LiveData<Double> getReturnValue() { return returnValue; }

    public void setReceiptCount(Integer count) {
        this.receiptCount.postValue(count);
    }


    public LiveData<Double> getOrderValue() { return orderValue; }
    public void setDispatchCount(Integer count) {
        this.dispatchCount.postValue(count);
    }

    public LiveData<Double> getInvoiceValue() { return invoiceValue; }

    /**
     * Stores the reference, not a copy, so changes the filter dialog makes through getSession land
     * in this same object.
     */
    public void setSession(InvoiceSelection session) {
        this.session = session;
    }

    public LiveData<Double> getDeliveryValue() { return deliveryValue; }

    /**
     * Posted; resetAllValues leaves the delivery and collection targets as they are.
     */
    public void setDeliveryTarget(Double deliveryTarget) {
        this.deliveryTarget.postValue(deliveryTarget);
    }

    public LiveData<Integer> getAchievedCount() {
        return achievedCount;
    }

    public void setCollectionTarget(Double collectionTarget) {
        this.collectionTarget.postValue(collectionTarget);
    }

    public LiveData<Double> getOutstandingValue() { return outstandingValue; }

    public void setProductCount(Integer count) {
        this.productCount.postValue(count);
    }

    /**
     * Returns the observable flag rather than a boolean; its value is null until the first
     * setTargetReached post is delivered.
     */
    public LiveData<Boolean> isTargetReached() { return targetReached;}

    public void setDeliveredCount(Integer count) {
        this.deliveredCount.postValue(count);
    }

    public LiveData<Integer> getTargetCount() {
        return targetCount;
    }

    public void setSkippedCount(Integer count) {
        this.skippedCount.postValue(count);
    }

    public LiveData<Integer> getReceiptCount() {
        return receiptCount;
    }

    public void setPendingOrderCount(Integer count) {
        this.pendingOrderCount.postValue(count);
    }

    public LiveData<Integer> getDispatchCount() {
        return dispatchCount;
    }

    public void setVisitedCount(Integer count) {
        this.visitedCount.postValue(count);
    }

    /**
     * May be null; DashboardFilterDialog checks for that before reading or writing the selection.
     */
    public InvoiceSelection getSession() {
        return session;
    }

    public void setSchemeCount(Integer count) {
        this.schemeCount.postValue(count);
    }

    public LiveData<Double> getDeliveryTarget() {
        return deliveryTarget;
    }

    /**
     * resetAllValues calls this to zero the route count.
     */
    public void setRouteCount(Integer count) {
        this.routeCount.postValue(count);
    }

    public LiveData<Double> getCollectionTarget() { return collectionTarget; }

    public void setOrderCount(Integer count) {
        this.orderCount.postValue(count);
    }

    public LiveData<Integer> getProductCount() {
        return productCount;
    }

    public void setInvoiceCount(Integer count) {
        this.invoiceCount.postValue(count);
    }

    public LiveData<Integer> getDeliveredCount() {
        return deliveredCount;
    }

    public void setOutletCount(Integer count) {
        this.outletCount.postValue(count);
    }

    public LiveData<Integer> getSkippedCount() {
        return skippedCount;
    }

    /**
     * Posted; resetAllValues sets this to 0.0.
     */
    public void setDailyOrderTarget(Double amount) {
        this.dailyOrderTarget.postValue(amount);
    }

    public LiveData<Integer> getPendingOrderCount() {
        return pendingOrderCount;
    }

    public void setDailyDeliveryValue(Double amount) {
        this.dailyDeliveryValue.postValue(amount);
    }

    public LiveData<Integer> getVisitedCount() {
        return visitedCount;
    }

    /**
     * Posted like the other amount setters; resetAllValues does not touch the weekly target.
     */
    public void setWeeklyTarget(Double amount) {
        this.weeklyTarget.postValue(amount);
    }

}
