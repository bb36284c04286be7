/*
 * Turns a list of per-market target and achievement records into list rows, each showing the
 * market name and code, product or product-line details chosen by the level, and then primary and
 * secondary blocks of progress sub-rows. updateTargets swaps in a new backing list and refreshes
 * every row. onBindViewHolder then recomputes the permission-based visibility flags, fills the
 * market header and rebuilds the target layouts from scratch. Which quantity sub-rows appear is
 * read from stored preferences on each bind, and each sub-row shows an achieved-versus-target
 * summary plus a ratio capped at 1.
 */
package app.target;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import util.CollectionUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.dto.targetAndAchievement.VelviRenDTO;

import model.QuantityType2;
import model.Permission;

import java.util.ArrayList;
import java.util.List;

import binding.TargetSubListItemBinding;
import binding.TargetListItemBinding;

import app.common.PreferenceHelper;
import app.common.UserPermissions;

import util.DialogUtils;
import util.AmountFormatter;

import model.OrderSetting;

/**
 * Adapts Market target and achievement data for display in RecyclerView like format
 */
public class TargetAchievementAdapter extends RecyclerView.Adapter<TargetAchievementAdapter.ItemViewHolder> {

    private Context context;
    private List<VelviRenDTO> targets = new ArrayList<>();
    private List<VelviRenDTO> pendingTargets = new ArrayList<>();
    /**
     * Selects both which permissions gate the target blocks and which product detail is shown: 1
     * is market only, 2 adds a product and 3 adds a product line. Any other value shows no target
     * block and no product detail.
     */
    private int level;
    private int variant;

    /**
     * Shared by all rows and overwritten at the start of every bind, so they always reflect the
     * current level and the permissions at bind time.
     */
    boolean showPrimaryTarget;
    boolean showSecondaryTarget;
    boolean showPrimaryAggregate;
    boolean showSecondaryAggregate;

    /**
     * Default constructor
     *
     * @param context passed context
     * @param level   passed level
     * @param variant passed variant
     */
    public TargetAchievementAdapter(Context context, int level, int variant) {
        this.context = context;
        this.level = level;
        this.variant = variant;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot stays false because RecyclerView adds the row view itself; the parent is
        // passed only so the root's layout parameters are resolved.
        TargetListItemBinding binding = DataBindingUtil.inflate(
                inflater,
                R.layout.target_and_achievement_list_item,
                parent,
                false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        VelviRenDTO targetItem = targets.get(position);
        holder.binding.executePendingBindings();
        // Flags are recomputed per bind, so a permission change shows up as soon as a row is
        // rebound, at the cost of permission lookups for every bound row.
        updateVisibilityFlags();
        //setting market information
        bindMarketInfo(holder, targetItem);
        //add primary target and achievement
        if (showPrimaryTarget)
            addAchievementRows(holder.binding.primaryLayout, targetItem, true);
        //add secondary target and achievement
        if (showSecondaryTarget)
            addAchievementRows(holder.binding.secondaryLayout, targetItem, false);
    }

    @Override
    public int getItemCount() {
        return targets.size();
    }

    /**
     * Updates market targets
     *
     * @param targets passed entity
     */
    public void updateTargets(List<VelviRenDTO> targets) {
        // A null list is normalised to an empty list here and again in applyTargets.
        this.pendingTargets = targets;
        if (this.pendingTargets == null) this.pendingTargets = new ArrayList<>();
        this.applyTargets(targets);
    }

    /**
     * Assign value of given list to models target
     *
     * @param targets passed list
     */
    private void applyTargets(List<VelviRenDTO> targets) {
        // Keeps the caller's list reference rather than a copy, and a null list becomes empty so
        // getItemCount returns 0.
        this.targets = targets;
        if (this.targets == null) this.targets = new ArrayList<>();
        // There is no per-item diff, so every visible row is rebound after each update.
        notifyDataSetChanged();
    }

    /**
     * Updates visibility flags for primary and secondary target and achievement
     * and for their aggregates
     */
    private void updateVisibilityFlags() {
        // Only the permission matching the current level is checked. For example, at level 2 a
        // user holding just the market-level primary permission gets no primary block.
        showPrimaryTarget = (level == 1
                && UserPermissions.hasPermission(context, Permission.V_3_VIEW_MARKET_PRIMARY_SALES_TARGET))
                || (level == 2
                        && UserPermissions.hasPermission(
                                context,
                                Permission.V_3_VIEW_MARKET_PRODUCT_PRIMARY_SALES_TARGET))
                || (level == 3
                        && UserPermissions.hasPermission(
                                context,
                                Permission.V_3_VIEW_MARKET_PRODUCT_LINE_PRIMARY_SALES_TARGET));

        showSecondaryTarget = (level == 1
                && UserPermissions.hasPermission(context,
                        Permission.V_3_VIEW_MARKET_SECONDARY_SALES_TARGET))
                || (level == 2
                        && UserPermissions.hasPermission(
                                context,
                                Permission.V_3_VIEW_MARKET_PRODUCT_SECONDARY_SALES_TARGET))
                || (level == 3
                        && UserPermissions.hasPermission(
                                context,
                                Permission.V_3_VIEW_MARKET_PRODUCT_LINE_SECONDARY_SALES_TARGET));
        // Both aggregate flags can only be true at level 1, whatever permissions are held.
        showPrimaryAggregate = (level == 1
                && UserPermissions.hasPermission(context,
                        Permission.V_3_VIEW_MARKET_PRIMARY_SALES_TARGET_AGGREGATE_MARKET_PRODUCT_LINE_TARGET));
        showSecondaryAggregate = (level == 1
                && UserPermissions.hasPermission(context,
                        Permission.V_3_VIEW_MARKET_SECONDARY_SALES_TARGET_AGGREGATE_MARKET_PRODUCT_LINE_TARGET));
    }

    /**
     * Binds market target information to given layout and view holder
     *
     * @param holder     passed view holder
     * @param targetItem passed entity
     */
    private void bindMarketInfo(ItemViewHolder holder, VelviRenDTO targetItem) {
        String marketName;
        String marketCode;
        String productInfo = "";
        // process market information
        MarketDTO market = targetItem.getMarket();
        // A missing market still yields a header, with empty name and code passed through the same
        // name-and-code format.
        if (market != null) {
            marketName = market.getMarketName();
            marketCode = market.getMarketCode();
        } else {
            marketName = "";
            marketCode = "";
        }
        // process product related information
        holder.binding.setShowProduct(false);
        if (level == 2) {
            ProductDTO product = targetItem.getProduct();
            if (product != null) {
                holder.binding.setShowProduct(true);
                // Built as the product label, ": ", then name and code formatted with the shared
                // name-and-code string; level 3 uses only the product line's display name.
                productInfo = context.getString(R.string.common_product)
                        + ": "
                        + DialogUtils.formatString(
                                context,
                                R.string.common_name_and_code_tv,
                                product.getName(),
                                product.getCode());
            }
        } else if (level == 3) {
            ProductLineDTO productLine = targetItem.getProductLine();
            if (productLine != null) {
                holder.binding.setShowProduct(true);
                productInfo =
                        context.getString(R.string.common_product_line)
                                + ": "
                                + DialogUtils.getDisplayText(context, productLine.getName());
            }
        }
        // setting values to holder
        holder.binding.setMarketName(
                DialogUtils.formatString(
                        context, R.string.common_name_and_code_tv, marketName, marketCode));
        holder.binding.setProductInfo(productInfo);
    }

    /**
     * Adds widget related to given layout and market target of view holder
     *
     * @param layout     layout to fill with achievement rows
     * @param targetItem passed entity
     * @param isPrimary  whether primary or secondary values are shown
     */
    private void addAchievementRows(
            LinearLayout layout,
            VelviRenDTO targetItem,
            boolean isPrimary) {
        // Clearing first makes the block's content depend only on the current item and
        // preferences.
        layout.removeAllViews();
        String title = isPrimary ? context.getString(R.string.common_primary) : context.getString(R.string.common_secondary);
        layout.addView(createLabel(title));
        // The four display preferences are read independently for each block on every bind. If all
        // four are false, only the title label appears. Sub-rows always keep the order amount,
        // unit, pack, volume.
        boolean showAmount = PreferenceHelper.getPreferenceBoolean(
                context,
                isPrimary ? OrderSetting.VIEW_PRIMARY_ACHIEVEMENT_IN_AMOUNT : OrderSetting.VIEW_SECONDARY_ACHIEVEMENT_IN_AMOUNT);
        boolean showUnit = PreferenceHelper.getPreferenceBoolean(
                context,
                isPrimary ? OrderSetting.VIEW_PRIMARY_ACHIEVEMENT_IN_UNIT : OrderSetting.VIEW_SECONDARY_ACHIEVEMENT_IN_UNIT);
        boolean showPack = PreferenceHelper.getPreferenceBoolean(
                context,
                isPrimary ? OrderSetting.VIEW_PRIMARY_ACHIEVEMENT_IN_PACK : OrderSetting.VIEW_SECONDARY_ACHIEVEMENT_IN_PACK);
        boolean showVolume = PreferenceHelper.getPreferenceBoolean(
                context,
                isPrimary ? OrderSetting.VIEW_PRIMARY_ACHIEVEMENT_IN_VOLUME : OrderSetting.VIEW_SECONDARY_ACHIEVEMENT_IN_VOLUME);
        if (showAmount)
            layout.addView(buildAchievementItem(QuantityType2.AMOUNT.name(), targetItem, isPrimary)
                    .getRoot());
        if (showUnit)
            layout.addView(buildAchievementItem(QuantityType2.UNIT.name(), targetItem, isPrimary)
                    .getRoot());
        if (showPack)
            layout.addView(buildAchievementItem(QuantityType2.PACK.name(), targetItem, isPrimary)
                    .getRoot());
        if (showVolume)
            layout.addView(buildAchievementItem(QuantityType2.VOLUME.name(), targetItem, isPrimary)
                    .getRoot());
    }

    /**
     * Builds item view with all calculated target and achievement values
     * of market target item
     *
     * @param quantityType given quantity type
     * @param targetItem   passed entity
     * @param isPrimary    whether primary or secondary values are used
     * @return binding of the built item view
     */
    private TargetSubListItemBinding buildAchievementItem(
            String quantityType,
            VelviRenDTO targetItem,
            boolean isPrimary) {
        // Inflated without a parent because the caller adds the returned root view to the block
        // layout.
        TargetSubListItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.target_and_achievement_sub_list_item,
                null,
                false);
        // If quantityType matches none of the four names, the sub-row gets an empty title and zero
        // achieved and target values.
        String typeName = "";
        Double achieved = 0.0;
        Double target = 0.0;
        if (isPrimary) {
            if (CollectionUtils.isEqual(quantityType, QuantityType2.AMOUNT.name())) {
                achieved = targetItem.getPrimaryAchievedAmount();
                target = targetItem.getPrimaryTargetAmount();
                typeName = QuantityType2.AMOUNT.getDisplayName();
            } else if (CollectionUtils.isEqual(quantityType, QuantityType2.UNIT.name())) {
                achieved = targetItem.getPrimaryAchievedUnit();
                target = targetItem.getPrimaryTargetUnit();
                typeName = QuantityType2.UNIT.getDisplayName();
            } else if (CollectionUtils.isEqual(quantityType, QuantityType2.PACK.name())) {
                achieved = targetItem.getPrimaryAchievedPack();
                target = targetItem.getPrimaryTargetPack();
                typeName = QuantityType2.PACK.getDisplayName();
            } else if (CollectionUtils.isEqual(quantityType, QuantityType2.VOLUME.name())) {
                achieved = targetItem.getPrimaryAchievedVolume();
                target = targetItem.getPrimaryTargetVolume();
                typeName = QuantityType2.VOLUME.getDisplayName();
            }
        }else{
            if (CollectionUtils.isEqual(quantityType, QuantityType2.AMOUNT.name())) {
                achieved = targetItem.getSecondaryAchievedAmount();
                target = targetItem.getSecondaryTargetAmount();
                typeName = QuantityType2.AMOUNT.getDisplayName();
            } else if (CollectionUtils.isEqual(quantityType, QuantityType2.UNIT.name())) {
                achieved = targetItem.getSecondaryAchievedUnit();
                target = targetItem.getSecondaryTargetUnit();
                typeName = QuantityType2.UNIT.getDisplayName();
            } else if (CollectionUtils.isEqual(quantityType, QuantityType2.PACK.name())) {
                achieved = targetItem.getSecondaryAchievedPack();
                target = targetItem.getSecondaryTargetPack();
                typeName = QuantityType2.PACK.getDisplayName();
            } else if (CollectionUtils.isEqual(quantityType, QuantityType2.VOLUME.name())) {
                achieved = targetItem.getSecondaryAchievedVolume();
                target = targetItem.getSecondaryTargetVolume();
                typeName = QuantityType2.VOLUME.getDisplayName();
            }
        }
        // Null getter results count as zero, so the comparison, division and formatting below
        // never unbox null.
        achieved = (achieved == null) ? 0 : achieved;
        target = (target == null) ? 0 : target;
        double progress = 0;
        // A zero target leaves progress at 0 instead of dividing by zero. Otherwise, achieved 40
        // and target 100 give 0.4, and achieved 150 and target 100 give 1.5, capped to 1. The
        // ratio is capped only from above.
        if (target != 0) {
            progress = achieved / target;
            progress = (progress > 1) ? 1 : progress;
        }
        // The summary uses the uncapped values, so an over-achievement such as 150 against 100 is
        // still shown in full while the progress stays at 1.
        String summary =
                DialogUtils.formatString(
                        context,
                        R.string.achievement_vs_target_tv,
                        AmountFormatter.format(achieved),
                        AmountFormatter.format(target));
        binding.setTitle(typeName);
        binding.setSummary(summary);
        binding.setAchieved(achieved);
        binding.setTarget(target);
        binding.setProgress(progress);
        return binding;
    }


    /**
     * Creates the bold black section title placed first in each primary or secondary block.
     */
    private TextView createLabel(String title) {
        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlack));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        return textView;
    }

    /**
     * View holder class for market target and achievement list
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so the bind code can set values and reach the primary and secondary layouts without
         * looking up views.
         */
        TargetListItemBinding binding;

        public ItemViewHolder(TargetListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
