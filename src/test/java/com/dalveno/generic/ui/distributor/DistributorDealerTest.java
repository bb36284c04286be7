/*
 * Drives the distributor and dealer screens end to end under Robolectric against the inherited
 * server's data, starting either from the dashboard after a sign-in or by building a screen
 * straight from an Intent. Each step reads the Intent a screen started through its shadow and
 * builds the target activity from it with setup(), so screens chain as a user would move through
 * them. Lists load asynchronously, so await polls until an adapter reaches the expected count
 * before any row is read. The private open helper is the shared path from a dashboard menu entry
 * to the screen it starts.
 */
package com.dalveno.generic.ui.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.dealer.DealerListActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.dalveno.generic.ui.order.OrderListActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import dealer.DealerAdapter;

/** Distributors and dealers (seed.json): lists, types, details and its entries, the picker, dealer stock. */
@RunWith(RobolectricTestRunner.class)
public class DistributorDealerTest extends StandInTest {

    @Test
    public void aStoredDistributorIsListedFromTheDashboardAndItsDetailsOpenItsOrdersAndQrCode() throws Exception {
        // The list checked below then shows three rows, so this distributor is stored after the
        // two already there and sits at position 2.
        long id = server.add("distributor", JsonParser.parseString(
                "{\"name\": \"Padma Beverages\", \"code\": \"D-009\", \"address\": \"Savar\", \"marketId\": 2}").getAsJsonObject());
        HomeActivity home = openHome("manager", "manager123");
        ListView list = (ListView) open(home, "Distributor", DistributorListActivity.class).findViewById(R.id.lv_distributor);
        // Waiting for exactly three rows means the added distributor has arrived, not just the two
        // earlier ones.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Each row's text starts with the name, a line break, then "Code: " and the code.
        assertTrue(list.getAdapter().getItem(2).toString().startsWith("Padma Beverages\nCode: D-009"));

        list.performItemClick(null, 2, 2);
        // The list's context is the list activity, whose shadow records the details Intent the
        // click started.
        Intent next = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        DistributorDetailsActivity details = Robolectric.buildActivity(DistributorDetailsActivity.class, next).setup().get();
        assertEquals("Padma Beverages", text(details, R.id.tv_distributor_name));
        assertEquals("Address: Savar", text(details, R.id.tv_distributor_address));

        RecyclerView menu = details.findViewById(R.id.recycler_view);
        assertEquals("New primary order", ((TextView) menu.getChildAt(0).findViewById(R.id.tv_menu_title)).getText().toString());
        // The second entry opens the distributor's primary orders: the Intent carries
        // IS_PRIMARY_ORDER and the distributor under DISTRIBUTOR_DETAILS_KEY, whose id must equal
        // the one server.add returned.
        menu.getChildAt(1).performClick();
        Intent orders = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertTrue(orders.getBooleanExtra("IS_PRIMARY_ORDER", false));
        assertEquals(id, (long) ((DistributorDTO) orders.getSerializableExtra("DISTRIBUTOR_DETAILS_KEY")).getId());

        // The fifth entry starts HomeActivity again, which here shows the distributor's code and a
        // QR image.
        menu.getChildAt(4).performClick();
        HomeActivity qr = Robolectric.buildActivity(HomeActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // Runs the main looper's queued work so the code text and QR drawable are in place before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Code: D-009", text(qr, R.id.tv_distributor_code));
        // A non-null bitmap shows the QR image was generated and set; the cast fails if a drawable
        // of another type is set.
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap());
    }

    @Test
    public void choosingATypeListsOnlyThatTypesDistributors() throws Exception {
        signIn("manager", "manager123");
        DistributorListActivity activity = Robolectric.setupActivity(DistributorListActivity.class);
        Spinner types = activity.findViewById(R.id.sp_distributor_type);
        ListView list = activity.findViewById(R.id.lv_distributor);
        // Three spinner entries and two rows before any choice; position 2 is the sub distributor
        // type.
        await(() -> types.getCount() == 3 && list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Sub distributor", types.getItemAtPosition(2));

        types.setSelection(2);
        // Selecting the type reloads the list with the one distributor of that type.
        await(() -> list.getAdapter().getCount() == 1);
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Banani Distribution"));
    }

    @Test
    public void asThePickerOfTheCustomerFormItListsTheMarketsDistributorsAndReturnsTheChosenOne() throws Exception {
        signIn("manager", "manager123");
        // the Intent CustomerRequestActivity.openDistributorSelection starts for a result
        Intent intent = new Intent(app(), DistributorListActivity.class).putExtra("SELECT_ONLY", true)
                .putExtra("TYPE", "TYPE_CUSTOMER_CREATE").putExtra("MARKET_ID", 3L);
        // SELECT_ONLY makes the list a picker and MARKET_ID 3 narrows it to that market's
        // distributors, one here.
        DistributorListActivity picker = Robolectric.buildActivity(DistributorListActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.lv_distributor);
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());

        // In picker mode a tap returns the distributor under DISTRIBUTOR_DETAILS_KEY with
        // RESULT_OK and finishes, rather than opening its details.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        DistributorDTO chosen = (DistributorDTO) shadowOf(picker).getResultIntent().getExtras()
                .getSerializable("DISTRIBUTOR_DETAILS_KEY");
        assertEquals(2L, (long) chosen.getId());
        assertEquals("Banani Distribution", chosen.getName());
    }

    @Test
    public void theDealerListFiltersByNameOrCodeAndATapShowsThatDealersStock() throws Exception {
        Activity dealers = open(openHome("manager", "manager123"), "Dealer", DealerListActivity.class);
        ListView list = dealers.findViewById(R.id.lv_dealer);
        // Both dealers are listed before any search text.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        EditText search = dealers.findViewById(R.id.et_search);

        // The text matches one dealer's code, leaving one row; text matching nothing empties the
        // list, and clearing it brings both rows back.
        search.setText("dl-002");
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("Sonali Store", ((DealerAdapter) list.getAdapter()).getItem(0).getName());
        search.setText("nobody");
        await(() -> list.getAdapter().getCount() == 0);
        search.setText("");
        await(() -> list.getAdapter().getCount() == 2);

        list.performItemClick(null, 0, 0);
        // Tapping a dealer opens its stock as a dialog list, one entry per product, written as the
        // product name, a colon and the quantity.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog stock = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, stock.getListView().getAdapter().getCount());
        assertEquals("Mango Juice 250 ml: 120.0", stock.getListView().getAdapter().getItem(0));
    }

    /** Taps the dashboard menu entry of that title and opens the screen it starts. */
    private Activity open(HomeActivity home, String title, Class<? extends Activity> screen) {
        RecyclerView menu = home.findViewById(R.id.customer_recycler);
        // Clicks every entry whose title matches, not just the first; only children the
        // RecyclerView has laid out are checked.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (title.equals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_title)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        // If nothing was clicked no Intent was started, next is null, and the component lookup
        // throws instead of failing an assertion.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

}
