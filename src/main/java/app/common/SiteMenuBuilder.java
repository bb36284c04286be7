/*
 * Builds the menu entries for one site, adding each only when the site's location, approval and
 * the user's permissions allow it. Each entry is a MenuItem2 with a Bundle of arguments that
 * targets either a navigation destination id or an activity class. The order of the checks is the
 * order of the menu. A null context, null site or site without an id gives an empty list.
 */
package app.common;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.ui.engagement.EngagementListActivity;
import com.dalveno.generic.ui.requisition.MimeLixAddActivity;
import com.dalveno.generic.ui.requisition.MimeLixListActivity;

import entity.Site;
import model.Permission;
import model.VisitFor;
import model2.MenuItem2;
import util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SiteMenuBuilder {
    /**
     * Creates and returns site options menu
     */
    public static List<MenuItem2> buildSiteOptions(final Context context, final Site site) {
        List<MenuItem2> menuItems = new ArrayList<>();
        if (context == null) {
            return menuItems;
        }
        // A null site or one with no id stops here, before any site field is read or the site is
        // put into a bundle.
        Long siteId = site != null ? site.getId() : null;
        if (siteId == null) {
            return menuItems;
        }

        // site location map
        if (!CollectionUtils.isInvalidLocation(site.getLatitude(), site.getLongitude())) {
            // Only a site with a valid location gets the map entry, carrying its coordinates and a
            // flag asking the map to show directions.
            Bundle location = new Bundle();
            location.putDouble("LATITUDE", site.getLatitude());
            location.putDouble("LONGITUDE", site.getLongitude());
            location.putBoolean("SHOW_DIRECTION_AT_MAP", true);
            MenuItem2 menuSiteLocation =
                    new MenuItem2(R.string.menu_site_view_location, R.drawable.ic_location_new, R.id.dest_map, location);
            menuSiteLocation.setEnabled(true);
            menuItems.add(menuSiteLocation);
        }
        // site location update
        if (CollectionUtils.isInvalidLocation(site.getLatitude(), site.getLongitude())) {
            // This check is the negation of the map check above, so a site gets at most one of the
            // two location entries: the map when located, otherwise the update entry if the user
            // may edit the project or update its location.
            boolean showUpdateLocation =
                    UserPermissions.hasPermission(context, Permission.EDIT_PROJECT)
                            || UserPermissions.hasPermission(context, Permission.UPDATE_PROJECT_LOCATION);
            if (showUpdateLocation) {
                Bundle location = new Bundle();
                // The whole site goes into the bundle as a Serializable for the update
                // destination.
                location.putSerializable("site", site);
                MenuItem2 menuSiteLocation =
                        new MenuItem2(
                                R.string.menu_site_update_location,
                                R.drawable.ic_location_new,
                                R.id.dest_site_update_location,
                                location);
                menuSiteLocation.setEnabled(true);
                menuItems.add(menuSiteLocation);
            }
        }

        // Project Engagements
        if ((CollectionUtils.isTrue(site.getApproved()))
                && (UserPermissions.hasPermission(context, Permission.VIEW_PROJECT_ENGAGEMENT))) {
            // Requires an approved site, tested with CollectionUtils.isTrue on getApproved, plus
            // engagement view permission; the bundle marks the list as project-scoped and as visit
            // history for a project.
            Bundle location = new Bundle();
            location.putBoolean("IS_FOR_PROJECT", true);
            location.putString("VISIT_TYPE", "VISIT_HISTORY_FROM_PROJECT");
            location.putString("VISIT_FOR", VisitFor.VISIT_FOR_PROJECT.getName());
            location.putSerializable("site", site);
            // This entry uses a resolved label string and an activity class, unlike the map and
            // demand entries which use a string id and a destination id.
            MenuItem2 menuSiteLocation =
                    new MenuItem2(
                            context.getString(R.string.project_engagement_list),
                            R.drawable.ic_visit_list_new,
                            EngagementListActivity.class, location);
            menuSiteLocation.setEnabled(true);
            menuItems.add(menuSiteLocation);
        }
        // Project Demands
        if ((CollectionUtils.isTrue(site.getApproved()))
                && (UserPermissions.hasPermission(context, Permission.VIEW_PROJECT_DEMAND))) {
            // Same approval condition as the engagement entry, so an unapproved site shows
            // neither.
            Bundle location = new Bundle();
            location.putSerializable("site", site);
            MenuItem2 menuSiteLocation =
                    new MenuItem2(
                            R.string.project_demand,
                            R.drawable.ic_demand,
                            R.id.dest_project_demand_manage,
                            location);
            menuSiteLocation.setEnabled(true);
            menuItems.add(menuSiteLocation);
        }
        // Add MimeLix
        if (UserPermissions.hasPermission(context, Permission.CREATE_SAMPLE_REQUISITION_FOR_PROJECT)) {
            // Gated only by permission, not by approval, so an unapproved site can still show both
            // requisition entries.
            Bundle location = new Bundle();
            location.putBoolean("IS_FOR_PROJECT", true);
            location.putSerializable("site", site);
            MenuItem2 menuSiteLocation =
                    new MenuItem2(
                            context.getString(R.string.menu_sample_requisition_add),
                            R.drawable.ic_stock_new,
                            MimeLixAddActivity.class, location);
            menuSiteLocation.setEnabled(true);
            menuItems.add(menuSiteLocation);
        } // Sample Requisition List
        if (UserPermissions.hasPermission(
                context, Permission.VIEW_SAMPLE_REQUISITIONS_FOR_PROJECT)) {
            // Also permission-only; it shares the add entry's icon and IS_FOR_PROJECT flag.
            Bundle location = new Bundle();
            location.putBoolean("IS_FOR_PROJECT", true);
            location.putSerializable("site", site);
            MenuItem2 menuSiteLocation =
                    new MenuItem2(
                            context.getString(R.string.menu_sample_requisition_list),
                            R.drawable.ic_stock_new,
                            MimeLixListActivity.class, location);
            menuSiteLocation.setEnabled(true);
            menuItems.add(menuSiteLocation);
        }
        return menuItems;
    }
}
