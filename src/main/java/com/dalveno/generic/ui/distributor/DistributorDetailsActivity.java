/*
 * Shows one distributor and a three-column grid of entries that carry it onward, and starts or
 * stops a visit to it. Each menu Intent either opens a screen directly with the distributor under
 * DISTRIBUTOR_DETAILS_KEY, or goes through HomeActivity with a MenuItem2 that names a navigation
 * destination. The running visit is one comma-joined string under the shared PREF_ENGAGEMENT
 * preference. startVisit writes it, stopVisit rewrites its last part, and updateVisitButtons reads
 * it on every resume and after a start, so at most one of the two buttons shows.
 */
package com.dalveno.generic.ui.distributor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.dalveno.generic.ui.productReturn.ReturnAddActivity;
import com.dalveno.generic.ui.productReturn.ReturnListActivity;
import com.dalveno.generic.ui.productReturn.SerialWiseReturnAddActivity;
import com.dalveno.generic.ui.requisition.MimeLixAddActivity;
import com.dalveno.generic.ui.requisition.MimeLixListActivity;
import com.dalveno.generic.ui.visit.VisitAddActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import adapter.MenuGridAdapter;
import app.common.LastLocation;
import app.common.UserPermissions;
import base.BaseActivity;
import model.Permission;
import model.VisitFor;
import model2.IntentMenuItem;
import model2.MenuItem2;
import util.PreferenceUtils;

/**
 * A distributor (DISTRIBUTOR_DETAILS_KEY): its name, code and address, and the entries to its
 * primary orders, its returns, its QR code and its stock. The order and return screens tell a
 * distributor's (primary) records from a customer's by IS_PRIMARY_ORDER and IS_PRIMARY. A visit to
 * the distributor is started and stopped here as at a customer (PREF_ENGAGEMENT), and stopping it
 * opens its summary.
 */
public class DistributorDetailsActivity extends BaseActivity {
    private static final int SPAN_COUNT = 3;
    private TextView nameText;
    private TextView codeText;
    private TextView addressText;
    private RecyclerView recyclerView;
    /**
     * Never null once readExtras has run, because an empty DistributorDTO stands in when none was
     * passed.
     */
    private DistributorDTO distributor;
    private Button startVisitButton;
    private Button stopVisitButton;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.activity_distributor_details);
    }

    @Override
    protected void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra leaves the cast value null, which the next check replaces.
            distributor = (DistributorDTO) bundle.getSerializable("DISTRIBUTOR_DETAILS_KEY");
        }
        // Gives bindData, the menu intents and the visit methods an object to read even when the
        // screen was opened without a distributor; its fields are then whatever the no-argument
        // constructor leaves.
        if (distributor == null) {
            distributor = new DistributorDTO();
        }
    }

    @Override
    protected void bindViews() {
        nameText = findViewById(R.id.tv_distributor_name);
        codeText = findViewById(R.id.tv_distributor_code);
        addressText = findViewById(R.id.tv_distributor_address);
        recyclerView = findViewById(R.id.recycler_view);
        startVisitButton = findViewById(R.id.btn_engagement_start);
        stopVisitButton = findViewById(R.id.btn_engagement_stop);
    }

    @Override
    protected void setListeners() {
        startVisitButton.setOnClickListener(view -> startVisit());
        stopVisitButton.setOnClickListener(view -> stopVisit());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The visit preference can change while another screen is in front, for example in the
        // summary that stopVisit opens, so the buttons are recomputed each time the screen
        // returns.
        updateVisitButtons();
    }

    @Override
    protected void bindData() {
        // Formatting with "%s" shows a null name as the text "null" instead of failing in setText.
        nameText.setText(String.format("%s", distributor.getName()));
        codeText.setText(getString(R.string.distributor_code_tv, distributor.getCode()));
        addressText.setText(getString(R.string.distributor_address_tv, distributor.getAddress()));
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        recyclerView.setAdapter(new MenuGridAdapter(this, this, buildMenuItems()));
    }

    /**
     * Only the add-order entry depends on a permission (CREATE_PRIMARY_ORDER). Every other entry
     * is always added, in the order below, and the grid shows them in that order.
     */
    private List<IntentMenuItem> buildMenuItems() {
        List<IntentMenuItem> menuItems = new ArrayList<>();
        if (UserPermissions.hasPermission(this, Permission.CREATE_PRIMARY_ORDER)) {
            // Adding an order is a navigation destination (dest_cart), not an activity, so it is
            // reached through HomeActivity as middleware.
            menuItems.add(new IntentMenuItem(getString(R.string.distributor_menu_add_order),
                    R.drawable.ic_order_add_icon_new,
                    middlewareIntent(R.string.distributor_menu_add_order, R.drawable.ic_order_add_icon_new, R.id.dest_cart)));
        }
        // IS_PRIMARY_ORDER together with ORDER_TYPE makes the order list show this distributor's
        // own order history.
        Intent orderList = detailsIntent(OrderListActivity.class).putExtra("IS_PRIMARY_ORDER", true)
                .putExtra("ORDER_TYPE", "ORDER_HISTORY_FROM_DISTRIBUTOR");
        menuItems.add(new IntentMenuItem(getString(R.string.distributor_menu_order_list), R.drawable.ic_order_list, orderList));
        menuItems.add(new IntentMenuItem(getString(R.string.distributor_menu_add_return), R.drawable.ic_return,
                detailsIntent(ReturnAddActivity.class).putExtra("IS_PRIMARY", true)));
        menuItems.add(new IntentMenuItem(getString(R.string.distributor_menu_return_list), R.drawable.ic_return,
                detailsIntent(ReturnListActivity.class).putExtra("IS_PRIMARY", true)));
        // The QR preview is also a navigation destination; the distributor travels in the
        // MenuItem2 data bundle that middlewareIntent builds.
        menuItems.add(new IntentMenuItem(getString(R.string.distributor_menu_generate_qr), R.drawable.ic_qr,
                middlewareIntent(R.string.distributor_menu_generate_qr, R.drawable.ic_qr, R.id.dest_distributor_qr_preview)));
        menuItems.add(new IntentMenuItem(getString(R.string.distributor_menu_serial_return), R.drawable.ic_return,
                detailsIntent(SerialWiseReturnAddActivity.class).putExtra("IS_PRIMARY", true)));
        // Both stock entries open the same screen; only the RETURN_STOCK flag on the second one
        // switches it to return stock.
        menuItems.add(new IntentMenuItem(getString(R.string.distributor_menu_stock), R.drawable.ic_stock_list,
                detailsIntent(DistributorStockActivity.class)));
        menuItems.add(new IntentMenuItem(getString(R.string.distributor_menu_return_stock), R.drawable.ic_stock_list,
                detailsIntent(DistributorStockActivity.class).putExtra("RETURN_STOCK", true)));
        // Its sample requisitions: no other screen starts a distributor's.
        menuItems.add(new IntentMenuItem(getString(R.string.menu_sample_requisition_add), R.drawable.ic_stock_new,
                detailsIntent(MimeLixAddActivity.class)));
        menuItems.add(new IntentMenuItem(getString(R.string.menu_sample_requisition_list), R.drawable.ic_stock_new,
                detailsIntent(MimeLixListActivity.class)));
        return menuItems;
    }

    /**
     * Builds a fresh Intent on each call, so an extra added for one entry, such as IS_PRIMARY,
     * never shows up on another.
     */
    private Intent detailsIntent(Class<?> screen) {
        return new Intent(this, screen).putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
    }

    /** Opens a navigation destination through HomeActivity, with the distributor as its argument. */
    private Intent middlewareIntent(int titleId, int icon, int destinationId) {
        // Uses two bundles: the inner one is the destination's data (the distributor, with
        // IS_PRIMARY always true), and the outer one flags HomeActivity to act as middleware and
        // carries the MenuItem2 that names the destination.
        Bundle dataBundle = new Bundle();
        dataBundle.putSerializable("DISTRIBUTOR_DETAILS_KEY", distributor);
        dataBundle.putBoolean("IS_PRIMARY", true);
        Bundle bundle = new Bundle();
        bundle.putBoolean("AS_MIDDLEWARE", true);
        bundle.putSerializable("MIDDLEWARE_BUNDLE", new MenuItem2(titleId, icon, destinationId, dataBundle));
        return new Intent(this, HomeActivity.class).putExtras(bundle);
    }

    /** The running visit: type, id, start millis, longitude, latitude, UUID, check-out millis. */
    private List<String> visitParts() {
        // With no visit stored this returns null. Otherwise a value such as
        // "DISTRIBUTOR,12,1000,90.4,23.8,abc,null" splits into seven parts, with part 0
        // "DISTRIBUTOR" and part 1 "12".
        String visit = PreferenceUtils.getString(this, "PREF_ENGAGEMENT", null);
        return visit == null ? null : Arrays.asList(visit.split(","));
    }

    /** Start while no visit runs, stop while this distributor's runs; neither during another's. */
    private void updateVisitButtons() {
        List<String> visit = visitParts();
        boolean allowed = UserPermissions.hasPermission(this, Permission.CREATE_DISTRIBUTOR_ENGAGEMENT);
        // The id is compared as text, so id 12 matches part "12". A customer visit whose id is
        // also 12 does not match, because its part 0 is a different visit-for name.
        boolean here = visit != null && VisitFor.VISIT_FOR_DISTRIBUTOR.getName().equals(visit.get(0))
                && String.valueOf(distributor.getId()).equals(visit.get(1));
        // During a visit to another distributor or to a customer, the stored value is not null and
        // "here" is false, so both buttons are hidden.
        setVisible(startVisitButton, allowed && visit == null);
        setVisible(stopVisitButton, allowed && here);
    }

    /** Checks in where the device last was (0,0 before its first fix); the check-out time is still "null". */
    private void startVisit() {
        // lastLatLng is a static field and stays null until the first location fix; in that case 0
        // is stored for both coordinates.
        LatLng at = LastLocation.lastLatLng;
        // Longitude is stored before latitude. TextUtils.join writes each element's string form,
        // so the trailing null becomes the text "null" and the stored value always has the seven
        // parts that visitParts and stopVisit expect.
        PreferenceUtils.savePreference(this, "PREF_ENGAGEMENT", TextUtils.join(",", Arrays.asList(
                VisitFor.VISIT_FOR_DISTRIBUTOR.getName(), distributor.getId(), System.currentTimeMillis(),
                at == null ? 0D : at.longitude, at == null ? 0D : at.latitude, UUID.randomUUID(), null)));
        // Hides start and shows stop now that this distributor's visit is stored.
        updateVisitButtons();
    }

    /** Records the check-out time and opens the summary, which submits the visit. */
    private void stopVisit() {
        List<String> visit = visitParts();
        // Keeps the first six parts (type through UUID) and replaces the seventh with the current
        // millis, so "...,abc,null" becomes "...,abc,2000".
        PreferenceUtils.savePreference(this, "PREF_ENGAGEMENT",
                TextUtils.join(",", visit.subList(0, 6)) + "," + System.currentTimeMillis());
        // This class handles no activity result for 2004; onResume refreshes the buttons when the
        // summary closes.
        startActivityForResult(new Intent(this, VisitAddActivity.class)
                .putExtra("VISIT_FOR", VisitFor.VISIT_FOR_DISTRIBUTOR.getName())
                .putExtra("DISTRIBUTOR_DETAILS_KEY", distributor), 2004);
    }
}
