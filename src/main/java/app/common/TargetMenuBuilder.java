/*
 * Builds the target-and-achievement menu entries the signed-in user may see. Every entry requires
 * the TARGET_ACHIEVEMENT module. Beyond that, the sales, product and product line entries each
 * appear when the user holds a primary or secondary view permission for market, distributor or
 * user targets of that kind. All entries open the same destination and differ only in the number
 * stored under TARGET_AND_ACHIEVEMENT_TYPE.
 */
package app.common;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.drinkwell.R;

import java.util.ArrayList;
import java.util.List;

import model2.MenuItem2;
import model.Feature;
import model.Permission;

/** Helper class to build target menu */
public class TargetMenuBuilder {

  /**
   * Returns an empty list for a null context. Otherwise it returns zero to three items, always in
   * the order sales, product, product line.
   */
  public static List<MenuItem2> buildMenuItems(Context context) {
    List<MenuItem2> menuItems = new ArrayList<>();
    if (context == null) return menuItems;
    boolean hasAchievementModule = ModulePermissions.hasModule(context,
        Feature.TARGET_ACHIEVEMENT);
    // check for sales target permissions
    boolean marketSales = UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_MARKET_PRIMARY_SALES_TARGET)
        || UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_MARKET_SECONDARY_SALES_TARGET);
    boolean distributorSales = UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_DISTRIBUTOR_PRIMARY_SALES_TARGET)
        || UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_DISTRIBUTOR_SECONDARY_SALES_TARGET);
    boolean userSales = UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_USER_PRIMARY_SALES_TARGET)
        || UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_USER_SECONDARY_SALES_TARGET);
    // Any one of the six sales permissions is enough; for example, user secondary sales alone
    // still enables the sales entry.
    boolean hasSalesModule = marketSales || distributorSales || userSales;
    // check for product target permissions
    boolean marketProduct = UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_MARKET_PRODUCT_PRIMARY_SALES_TARGET)
        || UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_MARKET_PRODUCT_SECONDARY_SALES_TARGET);
    boolean distributorProduct = UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_DISTRIBUTOR_PRODUCT_PRIMARY_SALES_TARGET)
        || UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_DISTRIBUTOR_PRODUCT_SECONDARY_SALES_TARGET);
    boolean userProduct = UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_USER_PRODUCT_PRIMARY_SALES_TARGET)
        || UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_USER_PRODUCT_SECONDARY_SALES_TARGET);
    // Product targets follow the same six-way rule, with no overlap with the sales permissions.
    boolean hasProductModule = marketProduct || distributorProduct || userProduct;
    // check for product line target permissions
    boolean marketProductLine = UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_MARKET_PRODUCT_LINE_PRIMARY_SALES_TARGET)
        || UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_MARKET_PRODUCT_LINE_SECONDARY_SALES_TARGET);
    boolean distributorProductLine = UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_DISTRIBUTOR_PRODUCT_LINE_PRIMARY_SALES_TARGET)
        || UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_DISTRIBUTOR_PRODUCT_LINE_SECONDARY_SALES_TARGET);
    boolean userProductLine = UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_USER_PRODUCT_LINE_PRIMARY_SALES_TARGET)
        || UserPermissions.hasPermission(context,
        Permission.V_3_VIEW_USER_PRODUCT_LINE_SECONDARY_SALES_TARGET);
    boolean hasProductLineModule = marketProductLine || distributorProductLine || userProductLine;
    // add menu items
    // sales
    if (hasAchievementModule && hasSalesModule) {
      Bundle bundle = new Bundle();
      // Type codes 1, 2 and 3 mark sales, product and product line on the shared destination; each
      // is boxed as an Integer and stored as a Serializable.
      bundle.putSerializable("TARGET_AND_ACHIEVEMENT_TYPE", 1);
      MenuItem2 item = new MenuItem2(R.string.sales, R.drawable.ic_sales,
          R.id.dest_target_and_achievement_holder_fragment, bundle);
      item.setVisible(true);
      menuItems.add(item);
    }
    // product
    if (hasAchievementModule && hasProductModule) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("TARGET_AND_ACHIEVEMENT_TYPE", 2);
      MenuItem2 item = new MenuItem2(R.string.product, R.drawable.ic_product,
          R.id.dest_target_and_achievement_holder_fragment, bundle);
      item.setVisible(true);
      menuItems.add(item);
    }
    // product line
    if (hasAchievementModule && hasProductLineModule) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("TARGET_AND_ACHIEVEMENT_TYPE", 3);
      MenuItem2 item = new MenuItem2(R.string.product_line, R.drawable.ic_demand,
          R.id.dest_target_and_achievement_holder_fragment, bundle);
      item.setVisible(true);
      menuItems.add(item);
    }
    return menuItems;
  }

}
