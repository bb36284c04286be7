/*
 * Drives the customer screens end to end with Robolectric against the HTTP test server the base
 * class supplies, which starts with two customers; records added here land at index 2 and above.
 * Each test signs in, builds the activities by hand from the intents the previous screen started,
 * and feeds results back with receiveResult in place of the system. Most data loads
 * asynchronously, so each step waits with await or awaitDialog and then reads views or the
 * server's stored JSON. Two pieces of global state are set and reset around the tests: a
 * Robolectric system property (before and after each test) and LastLocation.lastLatLng (inside the
 * paging test).
 */
package com.dalveno.generic.ui.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.ImageView;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.google.android.gms.maps.model.LatLng;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.io.File;
import java.io.FileOutputStream;
import app.common.LastLocation;
import customer.api.CustomerCreate;
import model2.MenuItem2;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.imageViewer.ImageViewerActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The customer jobs through their screens against the stand-in: list, add, details, edit, approval. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest extends StandInTest {

    /**
     * Spinners tell their listener of a new selection on layout, as on a device, where Robolectric
     * by default calls it at once from setSelection, even when nothing changes.
     */
    @Before
    public void initWork() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // A SynchronousExecutor runs WorkManager jobs on the thread that enqueues them, so
        // background work finishes before the next test step instead of racing it.
        WorkManagerTestInitHelper.initializeTestWorkManager(app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @Test
    public void aCustomerAddedFromTheListIsFoundThereAndInItsDetailsAndIsEdited() throws Exception {
        // Seeds a distributor in market 2; the id that server.add returns is used later to build
        // the picker's result and to check the link the edited customer keeps.
        JsonObject distributor = new JsonObject();
        distributor.addProperty("name", "Dhaka Distribution");
        distributor.addProperty("marketId", 2);
        long distributorId = server.add("distributor", distributor);
        // logIn returns the intent the login screen would start next, so home starts exactly as it
        // would after a real sign-in.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                logIn(Robolectric.setupActivity(LoginActivity.class), "officer", "officer123")).setup().get();
        idle();
        // Each getNextStartedActivity call removes one intent, so this empties the queue; the next
        // call then returns only what the menu click below starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the start opens by itself (battery settings) is not looked at
        }
        RecyclerView menu = home.findViewById(R.id.customer_recycler);
        // The first entry of the customer menu opens the customer list, which is built from the
        // intent it started.
        menu.getChildAt(0).performClick();
        CustomerListActivity list = Robolectric.buildActivity(CustomerListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.lv_customer);
        // Two rows are the two customers the server starts with.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        list.findViewById(R.id.btn_add_customer).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        // The form is built from the intent the list started for a result, so its result can be
        // handed back to the list later.
        CustomerRequestActivity form = Robolectric.buildActivity(CustomerRequestActivity.class, add.intent).setup().get();
        Spinner types = form.findViewById(R.id.spinner_shop_type);
        // Four shop types and a first market row whose spinner holds three entries must be loaded
        // before selections can be made; marketSpinner returns null until that row exists.
        await(() -> types.getCount() == 4 && marketSpinner(form) != null && marketSpinner(form).getCount() == 3);
        type(form, R.id.et_customer_request_shop_name, "Hasan General Store");
        type(form, R.id.et_customer_request_code, "C-101");
        type(form, R.id.et_owner_name, "Mahmud Hasan");
        type(form, R.id.et_customer_request_address, "Road 3, Gulshan");
        type(form, R.id.et_customer_request_mobile, "01711000101");
        // Index 1 of each spinner becomes "Grocery" and "Gulshan", as the stored record is checked
        // below.
        types.setSelection(1);
        marketSpinner(form).setSelection(1);
        // With real spinner selection, listeners fire on the layout pass, so the main looper must
        // run before the chosen market reaches the form.
        idle();
        form.findViewById(R.id.iv_distributor_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // The market picked at index 1 is sent to the distributor picker as MARKET_ID 2, the same
        // marketId the seeded distributor has.
        assertEquals(2L, pick.intent.getLongExtra("MARKET_ID", 0));
        // Plays the picker's answer: the seeded distributor's stored JSON, found by its id and
        // turned into a DistributorDTO with Gson.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("DISTRIBUTOR_DETAILS_KEY",
                new Gson().fromJson(server.items("distributor").stream().filter(d -> d.get("id").getAsLong() == distributorId).findFirst().get(), DistributorDTO.class)));
        // The first child of the distributor block shows the chosen distributor's name at its
        // start.
        assertTrue(((TextView) ((ViewGroup) form.findViewById(R.id.ll_distributor)).getChildAt(0)).getText().toString()
                .startsWith("Dhaka Distribution"));
        form.findViewById(R.id.btn_customer_request_submit).performClick();
        AlertDialog added = awaitDialog("The customer was added and waits for approval");
        // Confirming the success dialog finishes the form; idle lets that run.
        added.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
        // Index 2 is the new record, after the two seeded ones; its market list and customer type
        // hold the spinner choices.
        JsonObject stored = server.items("customer").get(2);
        assertEquals("Hasan General Store", stored.get("customerName").getAsString());
        assertEquals("Gulshan", stored.getAsJsonArray("marketList").get(0).getAsJsonObject().get("marketName").getAsString());
        assertEquals("Grocery", stored.getAsJsonObject("customerType").get("customerTypeName").getAsString());

        // Hands the form's result intent back to the list as the system would when the form
        // finishes, which makes the list load again and show three rows.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        await(() -> rows.getAdapter().getCount() == 3);
        // The lower-case query "hasan" still leaves exactly the new customer's row.
        type(list, R.id.et_search, "hasan");
        await(() -> rows.getAdapter().getCount() == 1);
        // The row view is built straight from the adapter, so its text can be read whether or not
        // the list has laid it out.
        View row = rows.getAdapter().getView(0, null, rows);
        // The row shows the name followed by the code in parentheses.
        assertEquals("Hasan General Store (C-101)", ((TextView) row.findViewById(R.id.tv_customer_name)).getText().toString());

        // Position 0 and id 0 of the filtered list open the details screen, started for a result.
        rows.performItemClick(row, 0, 0);
        CustomerDetailsActivity details = Robolectric.buildActivity(CustomerDetailsActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("Hasan General Store", text(details, R.id.tv_customer_name));
        assertEquals("Gulshan", text(details, R.id.tv_market));

        details.findViewById(R.id.btn_edit).performClick();
        CustomerRequestActivity edit = Robolectric.buildActivity(CustomerRequestActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        // The edit form loads its markets again, so the spinner must fill before its selection can
        // be checked.
        await(() -> marketSpinner(edit) != null && marketSpinner(edit).getCount() == 3);
        assertEquals("Hasan General Store", text(edit, R.id.et_customer_request_shop_name));
        // The edit form preselects the stored market, Gulshan.
        assertEquals("Gulshan", marketSpinner(edit).getSelectedItem());
        type(edit, R.id.et_owner_name, "Nasrin Hasan");
        edit.findViewById(R.id.btn_customer_request_submit).performClick();
        awaitDialog("Edit successful");
        // The edit updates the same record at index 2, and its owner name is the only field typed
        // here.
        JsonObject edited = server.items("customer").get(2);
        assertEquals("Nasrin Hasan", edited.get("ownerName").getAsString());
        JsonArray links = edited.getAsJsonArray("customerDistributorList");
        // Exactly one distributor link remains after the edit, and it points to the distributor
        // chosen when the customer was added.
        assertEquals(1, links.size());
        assertEquals(distributorId, links.get(0).getAsJsonObject().getAsJsonObject("distributor").get("id").getAsLong());
    }

    @Test
    public void anEmptyRequiredFieldShowsItsMessageAndNothingIsSent() throws Exception {
        // Only the signed-in state matters here, so the intent logIn returns is not used and the
        // form is built with no intent.
        logIn(Robolectric.setupActivity(LoginActivity.class), "officer", "officer123");
        CustomerRequestActivity form = Robolectric.buildActivity(CustomerRequestActivity.class).setup().get();
        type(form, R.id.et_customer_request_shop_name, "Hasan General Store");
        form.findViewById(R.id.btn_customer_request_submit).performClick();
        // Only the shop name is filled, so validation stops at the empty customer code and shows
        // its message.
        awaitDialog("Enter the customer code");
        // The server still holds only its two seeded customers, so submit sent nothing.
        assertEquals(2, server.items("customer").size());
    }

    @Test
    public void aPendingCustomerIsCountedListedAndApprovedFromItsDetails() throws Exception {
        // A manager signs in and the start intent carries AS_MIDDLEWARE with a MenuItem2 aimed at
        // the pending-customer destination, so home opens on that list.
        Intent start = logIn(Robolectric.setupActivity(LoginActivity.class), "manager", "manager123");
        start.putExtra("AS_MIDDLEWARE", true);
        start.putExtra("MIDDLEWARE_BUNDLE", new MenuItem2(R.string.dashboard_menu_customer, R.drawable.ic_customer_new,
                R.id.dest_pending_customer_list, null));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).setup().get();
        RecyclerView rows = home.findViewById(R.id.recycler_view);
        // The single pending customer is the seeded Rahman Traders (C-002), server record 1; the
        // list and the count line must both be filled.
        await(() -> rows.getChildCount() == 1 && "Customers waiting for approval: 1".equals(text(home, R.id.tv_pending_count)));
        assertEquals("Rahman Traders (C-002)", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_customer_name)).getText().toString());
        // Empties the started-activity queue after loading, so the row click below is the next
        // intent read.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the start opens by itself (battery settings) is not looked at
        }

        rows.getChildAt(0).performClick();
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        CustomerDetailsActivity details = Robolectric.buildActivity(CustomerDetailsActivity.class, open.intent).setup().get();
        // For this manager the details screen shows the approve button.
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_approve_customer).getVisibility());
        details.findViewById(R.id.btn_approve_customer).performClick();
        awaitDialog("Approve successful").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Approval sets isApproved on record 1, the pending customer shown above.
        assertTrue(server.items("customer").get(1).get("isApproved").getAsBoolean());

        // Passing the details result back to home makes the pending list reload; both the rows and
        // the count then drop to zero.
        shadowOf(home).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        await(() -> rows.getChildCount() == 0 && "Customers waiting for approval: 0".equals(text(home, R.id.tv_pending_count)));
    }

    @Test
    public void theLocationAndPhotoAreSetFromTheDetailsAndBothAreShown() throws Exception {
        logIn(Robolectric.setupActivity(LoginActivity.class), "officer", "officer123");
        // Builds a third customer from the first one's JSON, without id or coordinates and
        // renamed; it is row 2 of the list and record 2 below.
        JsonObject customer = server.items("customer").get(0);
        customer.remove("id");
        customer.remove("latitude");
        customer.remove("longitude");
        customer.addProperty("customerName", "Nadia Pharmacy");
        server.add("customer", customer);
        CustomerDetailsActivity details = openDetails(2);

        clickMenu(details, "Update location");
        ShadowActivity.IntentForResult update = shadowOf(details).getNextStartedActivityForResult();
        // Fine location is granted before the screen is built, so it can ask for location updates
        // during setup.
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        UpdateLocationAndImageActivity screen = Robolectric.buildActivity(UpdateLocationAndImageActivity.class, update.intent).setup().get();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.8);
        here.setLongitude(90.41);
        here.setTime(System.currentTimeMillis());
        // The shadow LocationManager hands this fix to registered listeners; idle runs them so the
        // location line is filled.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idle();
        assertEquals("Location: 23.8, 90.41", text(screen, R.id.tv_location));

        screen.findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A real 40 x 30 JPEG is written to the cache directory so the screen has a readable file;
        // width 40 is checked again in the image viewer.
        File photo = new File(app().getCacheDir(), "shop.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Plays the gallery's answer with a file URI to that photo.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        screen.findViewById(R.id.btn_submit).performClick();
        awaitDialog("Submit successful").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Record 2 is the customer copied above; it now holds the simulated latitude.
        JsonObject stored = server.items("customer").get(2);
        assertEquals(23.8, stored.get("latitude").getAsDouble(), 0);
        String image = stored.get("image").getAsString();
        // The stored image value ends in the file id after its last slash; the server returns the
        // uploaded bytes, which start with the JPEG start-of-image marker FF D8.
        byte[] jpeg = server.file(Long.parseLong(image.substring(image.lastIndexOf('/') + 1)));
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        // Giving the update result back to the details screen makes it reload; a "View location"
        // menu entry appears once the customer has coordinates.
        shadowOf(details).receiveResult(update.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        RecyclerView grid = details.findViewById(R.id.recycler_view);
        await(() -> menuItem(grid, "View location") != null);
        // The photo opens full screen, fetched from where the server keeps it.
        details.findViewById(R.id.iv_customer).performClick();
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        ImageView full = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        // The viewer loads the picture in the background, so the wait ends when its bitmap has the
        // uploaded 40-pixel width.
        await(() -> full.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) full.getDrawable()).getBitmap().getWidth() == 40);
        clickMenu(details, "View location");
        ViewCustomerLocationActivity map = Robolectric.buildActivity(ViewCustomerLocationActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("Location: 23.8, 90.41", text(map, R.id.tv_location));
        map.findViewById(R.id.btn_open_map).performClick();
        // The map button starts a geo URI whose coordinates are formatted with six decimals.
        assertTrue(shadowOf(map).getNextStartedActivity().getData().toString().startsWith("geo:23.800000,90.410000"));
    }

    @Test
    public void aCustomerWithoutMarketsOpensItsDetailsAndItsEditForm() throws Exception {
        logIn(Robolectric.setupActivity(LoginActivity.class), "officer", "officer123");
        // A customer with only a name and an empty market list; both screens must still open and
        // show the name.
        JsonObject customer = new JsonObject();
        customer.addProperty("customerName", "Lake View Cafe");
        customer.add("marketList", new JsonArray());
        server.add("customer", customer);
        // Position 2 is the customer just added, after the two seeded ones.
        CustomerDetailsActivity details = openDetails(2);
        assertEquals("Lake View Cafe", text(details, R.id.tv_customer_name));
        details.findViewById(R.id.btn_edit).performClick();
        CustomerRequestActivity edit = Robolectric.buildActivity(CustomerRequestActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("Lake View Cafe", text(edit, R.id.et_customer_request_shop_name));
    }

    @Test
    public void theQrCodeOfACustomerHoldsItsId() throws Exception {
        logIn(Robolectric.setupActivity(LoginActivity.class), "officer", "officer123");
        CustomerDetailsActivity details = openDetails(0);
        clickMenu(details, "QR code");
        // The QR code menu starts HomeActivity, which is built from that intent to read the code
        // screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("Karim Store (C-001)", text(home, R.id.tv_customer_name));
        Bitmap qr = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // getPixels copies the bitmap's ARGB values row by row, the layout RGBLuminanceSource
        // expects.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing decodes the drawn code back to its text, which holds the first seeded customer's
        // id 1.
        assertEquals("CUSTOMER,1", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
    }

    @Test
    public void theListFetchesTheNextPageAtItsEndAndShowsDistanceAndOrderAmount() throws Exception {
        logIn(Robolectric.setupActivity(LoginActivity.class), "officer", "officer123");
        // 25 added customers plus the two seeded ones make 27, more than one page.
        for (int i = 0; i < 25; i++) {
            JsonObject customer = new JsonObject();
            customer.addProperty("customerName", "Shop " + i);
            server.add("customer", customer);
        }
        // A static last location is set so the rows can show a distance; the finally block clears
        // it so later tests see no location.
        LastLocation.lastLatLng = new LatLng(23.7925, 90.4082);
        try {
            CustomerListActivity list = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
            ListView rows = list.findViewById(R.id.lv_customer);
            // The first load fills exactly one page.
            await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == CustomerListActivity.PAGE_SIZE);
            View first = rows.getAdapter().getView(0, null, rows);
            float[] metres = new float[1];
            // The expected text is computed with the same Android distance function, from the
            // first row's 23.7925, 90.4078 to the set location, and rounded to whole metres by
            // "%.0f".
            Location.distanceBetween(23.7925, 90.4078, 23.7925, 90.4082, metres);
            assertEquals(String.format("%.0f m", metres[0]), ((TextView) first.findViewById(R.id.tv_distance)).getText().toString());
            TextView amount = first.findViewById(R.id.tv_order_amount);
            assertEquals(View.VISIBLE, amount.getVisibility());
            assertEquals("No order today", amount.getText().toString());

            // Building the view of the page's last row should make the adapter request the next
            // page; the count then reaches all 27 customers.
            rows.getAdapter().getView(CustomerListActivity.PAGE_SIZE - 1, null, rows);
            await(() -> rows.getAdapter().getCount() == 27);
        } finally {
            LastLocation.lastLatLng = null;
        }
    }

    @Test
    public void customerCreatePostsANewCustomer() throws Exception {
        // signIn is a sign-in without screens; CustomerCreate is called directly and reports
        // through the base class's listener.
        signIn("officer", "officer123");
        CustomerDTO customer = new CustomerDTO();
        customer.setCustomerName("Lake View Cafe");
        new CustomerCreate(Robolectric.setupActivity(LoginActivity.class), listener).create(customer);
        Long id = (Long) awaitResult(1).getData();
        // awaitResult(1) gives the created id; the record is read at index id − 1, which relies on
        // ids being given 1, 2, 3 in insertion order.
        assertEquals("Lake View Cafe", server.items("customer").get(id.intValue() - 1).get("customerName").getAsString());
    }

    /** Opens the list and the details of its row at the position. */
    private CustomerDetailsActivity openDetails(int position) throws InterruptedException {
        CustomerListActivity list = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_customer);
        // Waits until the list holds the position, so the row to click exists.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > position);
        // The position is also passed as the item id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        CustomerDetailsActivity details = Robolectric.buildActivity(CustomerDetailsActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        // Lets the details screen finish loading before it is returned.
        idle();
        return details;
    }

    /**
     * Returns the first laid-out child whose menu title equals the text, or null if none; await
     * uses the null to keep polling.
     */
    private static View menuItem(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tv_menu_title)).getText().toString())) return item;
        }
        return null;
    }

    private static void clickMenu(Activity details, String title) {
        // If no item has the title, menuItem returns null and the click throws
        // NullPointerException.
        menuItem(details.findViewById(R.id.recycler_view), title).performClick();
    }

    /**
     * Market spinners sit inside rows added to ll_market; until the first row exists this returns
     * null, so await can poll without throwing.
     */
    private static Spinner marketSpinner(CustomerRequestActivity form) {
        View row = ((ViewGroup) form.findViewById(R.id.ll_market)).getChildAt(0);
        return row == null ? null : row.findViewById(R.id.spinner_market);
    }

    /**
     * Sets the text directly, without key events; listeners that watch text changes still fire.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @After
    public void realSpinnersOff() {
        // Clearing the property returns Robolectric to its default spinner behaviour for tests run
        // after this class.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Runs what is due on the main looper, layout passes included. */
    private void idle() {
        // Advancing the main looper's clock by 20 ms also runs callbacks posted with a delay up to
        // that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

}
