/*
 * Reads the user's permissions once, when the view model is created, and turns them into what the
 * report screens may offer: tabs for the primary, secondary, dealer and daily reports, menu items
 * for up to six target lists, and checks for each channel. loadPermissions fills the boolean
 * fields, which are the only shared state, and every other method only reads them. The view model
 * also holds a market selection and a visibility flag as LiveData, which screens can set and
 * observe.
 */
package app.target;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.common.UserPermissions;
import app.filter.MarketFilter;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.ui.salesAndCollection.UserSalesAndCollectionReportListFragment;

import model.Permission;

import java.util.ArrayList;
import java.util.List;

import model2.FragmentTab;
import model2.MenuItem2;
import androidx.lifecycle.MutableLiveData;

public class ReportMenuViewModel extends AndroidViewModel {

    /**
     * Only getTargetListItems reads these three flags, as the market target list items with TYPE
     * 4, 5 and 6.
     */
    private boolean canViewTargetForMarket;
    private boolean canViewProductWiseTargetForMarket;
    private boolean canViewMiscSalesTarget;

    /**
     * Only getTargetListItems reads these three flags, as the user target list items with TYPE 1,
     * 2 and 3.
     */
    private boolean canViewUserTargetAchievement;
    private boolean canViewUserProductTargetAchievement;
    private boolean canViewUserMiscTargetAchievement;

    /**
     * These nine flags form a grid of scope (market, market product group, market product) by
     * channel (primary, secondary, dealer). buildMenuEntries ORs the three scopes of each channel
     * to decide that channel's tab, and the canViewMarket* methods pick one flag by channel
     * number.
     */
    private boolean canViewMarketWisePrimaryAchievement;
    private boolean canViewMarketWiseSecondaryAchievement;
    private boolean canViewMarketWiseDealerAchievement;

    private boolean canViewMarketGroupPrimaryAchievement;
    private boolean canViewMarketGroupSecondaryAchievement;
    private boolean canViewMarketGroupDealerAchievement;

    private boolean canViewMarketProductPrimaryAchievement;
    private boolean canViewMarketProductSecondaryAchievement;
    private boolean canViewMarketProductDealerAchievement;

    /**
     * This one flag alone decides the daily tab.
     */
    private boolean canViewRetailerDailyReport;

    /**
     * Built once in the constructor and never rebuilt, so it keeps the tabs allowed when the view
     * model was created.
     */
    private List<FragmentTab> menuEntries;

    /**
     * Neither LiveData holds a value until its setter is called, so observers receive nothing
     * before then.
     */
    private final MutableLiveData<MarketFilter> selectionLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> visibilityLiveData = new MutableLiveData<>();

    public ReportMenuViewModel(Application application) {
        super(application);
        // loadPermissions must run first, because buildMenuEntries reads the flags; before they
        // are set every flag is false and no tabs would be built.
        loadPermissions(application.getApplicationContext());
        buildMenuEntries(application.getApplicationContext());
    }

    /**
     * method to build menu entries for the Tabs
     */
    private void buildMenuEntries(Context context) {
        // Tabs are added in a fixed order (primary, secondary, dealer, daily), each only when
        // allowed, so a tab's position is not its channel number. For example, a user with only
        // secondary and dealer flags gets two tabs: secondary at index 0, created with 2, and
        // dealer at index 1, created with 3. With no flag set the list is empty.
        menuEntries = new ArrayList<>();
        if (canViewMarketWisePrimaryAchievement
                || canViewMarketGroupPrimaryAchievement
                || canViewMarketProductPrimaryAchievement
        ) {
            // Any one of the three primary scopes is enough to show this tab; the fragment gets 1,
            // the same number canViewMarketWise and its siblings take for primary.
            FragmentTab menuItem = new FragmentTab(
                    context.getString(R.string.common_primary),
                    TargetAchievementTabFragment.newInstance(
                            1
                    )
            );
            menuEntries.add(menuItem);
        }

        if (canViewMarketWiseSecondaryAchievement
                || canViewMarketGroupSecondaryAchievement
                || canViewMarketProductSecondaryAchievement
        ) {
            FragmentTab menuItem = new FragmentTab(
                    context.getString(R.string.common_secondary),
                    TargetAchievementTabFragment.newInstance(
                            2
                    )
            );
            menuEntries.add(menuItem);
        }

        if (canViewMarketWiseDealerAchievement
                || canViewMarketGroupDealerAchievement
                || canViewMarketProductDealerAchievement
        ) {
            FragmentTab menuItem = new FragmentTab(
                    context.getString(R.string.common_dealer),
                    TargetAchievementTabFragment.newInstance(
                            3
                    )
            );
            menuEntries.add(menuItem);
        }

        if (canViewRetailerDailyReport) {
            // Unlike the three achievement tabs, this one uses a different fragment type and is
            // created with 4.
            FragmentTab menuItem = new FragmentTab(
                    context.getString(R.string.target_daily),
                    UserSalesAndCollectionReportListFragment.newInstance(
                            4
                    )
            );
            menuEntries.add(menuItem);
        }
    }

    /**
     * method to load permissions
     */
    private void loadPermissions(Context context) {
        // Each flag is one hasPermission lookup. This is called only from the constructor, so
        // permissions granted or revoked later do not reach this instance.
        this.canViewTargetForMarket = UserPermissions.hasPermission(context, Permission.VIEW_TARGET_FOR_MARKET);
        this.canViewProductWiseTargetForMarket = UserPermissions.hasPermission(context, Permission.VIEW_PRODUCT_WISE_TARGET_FOR_MARKET);
        this.canViewMiscSalesTarget = UserPermissions.hasPermission(context, Permission.VIEW_MISC_SALES_TARGET);

        this.canViewUserTargetAchievement = UserPermissions.hasPermission(context, Permission.VIEW_USER_TARGET_AND_ACHIEVEMENT);
        this.canViewUserProductTargetAchievement = UserPermissions.hasPermission(context, Permission.VIEW_USER_PRODUCT_TARGET_AND_ACHIEVEMENT);
        this.canViewUserMiscTargetAchievement = UserPermissions.hasPermission(context, Permission.VIEW_USER_MISC_TARGET_AND_ACHIEVEMENT);

        this.canViewMarketWisePrimaryAchievement = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_WISE_PRIMARY_TARGET_ACHIEVEMENT);
        this.canViewMarketWiseSecondaryAchievement = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_WISE_SECONDARY_TARGET_ACHIEVEMENT);
        this.canViewMarketWiseDealerAchievement = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_WISE_DEALER_TARGET_ACHIEVEMENT);

        this.canViewMarketGroupPrimaryAchievement = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_GROUP_WISE_PRIMARY_TARGET_ACHIEVEMENT);
        this.canViewMarketGroupSecondaryAchievement = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_GROUP_WISE_SECONDARY_TARGET_ACHIEVEMENT);
        this.canViewMarketGroupDealerAchievement = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_GROUP_WISE_DEALER_TARGET_ACHIEVEMENT);

        this.canViewMarketProductPrimaryAchievement = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_WISE_PRIMARY_TARGET_ACHIEVEMENT);
        this.canViewMarketProductSecondaryAchievement = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_WISE_SECONDARY_TARGET_ACHIEVEMENT);
        this.canViewMarketProductDealerAchievement = UserPermissions.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_WISE_DEALER_TARGET_ACHIEVEMENT);

        this.canViewRetailerDailyReport = UserPermissions.hasPermission(context, Permission.REPORT_MARKET_WISE_RETAILER_DAILY_SALES_COLLECTION_PERFORMANCE);
    }

    public LiveData<Boolean> getVisibilityLiveData() {
        return visibilityLiveData;
    }

    public LiveData<MarketFilter> getSelectionLiveData() {
        return selectionLiveData;
    }

    /**
     * Returns the held list itself, so a change a caller makes to it shows in later calls.
     */
    public List<FragmentTab> getMenuEntries() {
        return menuEntries;
    }

    /**
     * The target lists this user may open from the target option screen: the user's own targets
     * (in all, by product and the other ones) and the markets' sales targets (in all, by product and
     * the other ones).
     */
    public List<MenuItem2> getTargetListItems() {
        // The TYPE numbers stay fixed however many items are skipped: a user allowed only the user
        // product list and the market misc list gets two items, carrying TYPE 2 and TYPE 6.
        List<MenuItem2> items = new ArrayList<>();
        addTargetList(items, canViewUserTargetAchievement, R.string.target_user, 1);
        addTargetList(items, canViewUserProductTargetAchievement, R.string.target_user_product, 2);
        addTargetList(items, canViewUserMiscTargetAchievement, R.string.target_user_misc, 3);
        addTargetList(items, canViewTargetForMarket, R.string.target_market_sales, 4);
        addTargetList(items, canViewProductWiseTargetForMarket, R.string.target_market_product, 5);
        addTargetList(items, canViewMiscSalesTarget, R.string.target_market_misc, 6);
        return items;
    }

    private static void addTargetList(List<MenuItem2> items, boolean allowed, int titleId, int type) {
        // A denied list adds nothing, so the result can be an empty list.
        if (!allowed) return;
        Bundle args = new Bundle();
        // All items share the icon and destination; only the title and this TYPE value tell the
        // destination which list to show.
        args.putInt("TYPE", type);
        items.add(new MenuItem2(titleId, R.drawable.ic_target, R.id.dest_target_list, args));
    }

    /** Whether the user may see the market-wise targets of a channel (1 primary, 2 secondary, 3 dealer). */
    public boolean canViewMarketWise(int channel) {
        // Any channel other than 1 or 2, such as 0 or 4, falls through to the dealer flag.
        return channel == 1 ? canViewMarketWisePrimaryAchievement
                : channel == 2 ? canViewMarketWiseSecondaryAchievement : canViewMarketWiseDealerAchievement;
    }

    /** Whether the user may see the market product-group targets of a channel. */
    public boolean canViewMarketGroup(int channel) {
        // Uses the same channel mapping as canViewMarketWise, including the dealer fallback for
        // any other number.
        return channel == 1 ? canViewMarketGroupPrimaryAchievement
                : channel == 2 ? canViewMarketGroupSecondaryAchievement : canViewMarketGroupDealerAchievement;
    }

    /** Whether the user may see the market product targets of a channel. */
    public boolean canViewMarketProduct(int channel) {
        // Uses the same channel mapping as canViewMarketWise, including the dealer fallback for
        // any other number.
        return channel == 1 ? canViewMarketProductPrimaryAchievement
                : channel == 2 ? canViewMarketProductSecondaryAchievement : canViewMarketProductDealerAchievement;
    }

    public void setVisibility(Boolean visibility) {
        // postValue may be called from any thread. The value reaches observers later on the main
        // thread, and when several posts come before that, only the last is delivered.
        this.visibilityLiveData.postValue(visibility);
    }

    public void setSelection(MarketFilter selection) {
        // setValue must be called on the main thread and notifies active observers right away,
        // unlike the posted visibility.
        this.selectionLiveData.setValue(selection);
    }

}
