/*
 * Drives the payment screens under Robolectric and checks the records they leave on the `server`
 * fixture. Before each test, `addAnAccountsUser` adds a cashier user that has customer and payment
 * resources and subordinates. Each test then signs in, reaches `PaymentAddActivity` or
 * `PaymentListActivity` through `clickMenu` or `menuItem`, and checks the list text and the stored
 * payment. Screens started for a result are built from the intent they were given. Their result is
 * handed back with `receiveResult`, so the list reloads as it would in the app.
 */
package com.dalveno.generic.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import util.DateUtils;

/** Payments through their screens: a customer's added and listed, a distributor's approved, a dealer's added and edited. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends StandInTest {

    /** A user of the payment module, with a team (so the team tab and its pending menu show). */
    @Before
    public void addAnAccountsUser() {
        // The copy starts from user 1; dropping its id keeps it apart from that user once added.
        JsonObject user = server.items("user").stream().filter(u -> u.get("id").getAsLong() == 1).findFirst().get();
        user.remove("id");
        user.addProperty("username", "cashier");
        user.addProperty("password", "cashier123");
        user.addProperty("hasSubordinates", true);
        // Setting moduleList replaces the role's modules outright, so the cashier holds only these
        // four.
        user.getAsJsonObject("userRole").add("moduleList", JsonParser.parseString("["
                + "{\"moduleNameEnum\": \"CUSTOMER\", \"isSubscribed\": true, \"resourceList\": [{\"resourceEnum\": \"VIEW_CUSTOMER\", \"isSubscribed\": true}]},"
                + "{\"moduleNameEnum\": \"PAYMENT\", \"isSubscribed\": true, \"resourceList\": ["
                + "{\"resourceEnum\": \"ADD_CUSTOMER_PAYMENT\", \"isSubscribed\": true}, {\"resourceEnum\": \"VIEW_CUSTOMER_PAYMENT\", \"isSubscribed\": true}]},"
                + "{\"moduleNameEnum\": \"DISTRIBUTOR\", \"isSubscribed\": true, \"resourceList\": []},"
                + "{\"moduleNameEnum\": \"DEALER\", \"isSubscribed\": true, \"resourceList\": []}]"));
        server.add("user", user);
    }

    @Test
    public void aCustomerPaymentNeedsItsAmountIsAddedWithCategoryBankAndAccountAndListedForTheCustomer() throws Exception {
        // Customer 1 is copied under a new name. Its payments list must then leave out the Karim
        // Store payment seeded for customer 1.
        JsonObject shop = server.items("customer").stream().filter(c -> c.get("id").getAsLong() == 1).findFirst().get();
        shop.remove("id");
        shop.addProperty("customerName", "Test Shop");
        long customerId = server.add("customer", shop);
        server.add("customerPayment", json("{\"customer\": {\"id\": 1, \"customerName\": \"Karim Store\"}, \"amount\": 99, \"date\": \"2024-05-01\"}"));
        openHome("cashier", "cashier123");
        CustomerDTO customer = new Gson().fromJson(server.items("customer").stream()
                .filter(c -> c.get("id").getAsLong() == customerId).findFirst().get(), CustomerDTO.class);
        CustomerDetailsActivity details = Robolectric.buildActivity(CustomerDetailsActivity.class,
                new Intent(app(), CustomerDetailsActivity.class).putExtra("CUSTOMER_DETAILS_KEY", customer)).setup().get();

        clickMenu(details, "Add payment");
        PaymentAddActivity form = Robolectric.buildActivity(PaymentAddActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        Spinner categories = form.findViewById(R.id.spinner_payment_category);
        Spinner accounts = form.findViewById(R.id.spinner_account);
        // Both spinners are expected to hold two entries each before anything is picked.
        await(() -> categories.getCount() == 2 && accounts.getCount() == 2);
        assertEquals("Test Shop", text(form, R.id.tv_payment_party));
        form.findViewById(R.id.btn_submit).performClick();
        // Submitting without an amount stops at a prompt and stores nothing.
        ok(awaitDialog("Enter the amount"));

        ((EditText) form.findViewById(R.id.et_amount)).setText("1500");
        // Index 1 selects the second category, "Cheque" in the record checked below, and the
        // second account, id 2.
        categories.setSelection(1);
        accounts.setSelection(1);
        // The bank field opens a picker fragment tagged "BANK"; `banks` returns null until its
        // view exists.
        form.findViewById(R.id.tv_bank).performClick();
        await(() -> banks(form) != null && banks(form).getChildCount() == 2);
        assertEquals("Dutch-Bangla Bank", ((TextView) banks(form).getChildAt(1).findViewById(R.id.tv_bank_name)).getText().toString());
        banks(form).getChildAt(1).performClick();
        assertEquals("Bank: Dutch-Bangla Bank", text(form, R.id.tv_bank));
        // Still only the seeded payment, so nothing is stored before the second submit.
        assertEquals(1, server.items("customerPayment").size());
        form.findViewById(R.id.btn_submit).performClick();
        ok(awaitDialog("The payment was saved"));
        assertTrue(form.isFinishing());
        // Index 1 is the new payment, which comes after the one seeded above.
        JsonObject stored = server.items("customerPayment").get(1);
        assertEquals(1500, stored.get("amount").getAsInt());
        assertEquals(customerId, stored.getAsJsonObject("customer").get("id").getAsLong());
        assertEquals("Cheque", stored.getAsJsonObject("paymentCategory").get("name").getAsString());
        assertEquals(2, stored.getAsJsonObject("bank").get("id").getAsInt());
        assertEquals(2, stored.getAsJsonObject("organizationBankAccount").get("id").getAsInt());

        clickMenu(details, "Payments");
        PaymentListActivity list = Robolectric.buildActivity(PaymentListActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.lv_payment);
        await(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        // A new payment is dated today and waits for approval. The expected text formats the
        // current date with `DateUtils`, just as the row is expected to.
        assertEquals("Test Shop: Tk 1500 on " + DateUtils.formatDate(java.util.Calendar.getInstance()) + ", waiting for approval",
                rows.getAdapter().getItem(0));
    }

    @Test
    public void aWaitingDistributorPaymentIsApprovedFromThePendingMenuIntoItsDepositAccount() throws Exception {
        long waiting = server.add("distributorPayment",
                json("{\"distributor\": {\"id\": 1, \"name\": \"Rahman Traders\"}, \"amount\": 25000, \"date\": \"2024-05-02\"}"));
        // Already approved, so the pending list is expected to show only the Rahman Traders
        // payment.
        server.add("distributorPayment", json("{\"distributor\": {\"id\": 2, \"name\": \"Banani Distribution\"}, \"amount\": 10,"
                + " \"date\": \"2024-05-01\", \"isApproved\": true}"));
        HomeActivity home = openHome("cashier", "cashier123");
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_team);
        await(() -> menuItem(home.findViewById(R.id.menu_recycler), "Payment") != null);
        menuItem(home.findViewById(R.id.menu_recycler), "Payment").performClick();
        PaymentOptionActivity options = Robolectric.buildActivity(PaymentOptionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        clickMenu(options, "Distributor payments");
        PaymentListActivity list = Robolectric.buildActivity(PaymentListActivity.class,
                shadowOf(options).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.lv_payment);
        await(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Rahman Traders: Tk 25000 on 2024-05-02, waiting for approval", rows.getAdapter().getItem(0));

        rows.performItemClick(null, 0, 0);
        // Tapping a waiting payment opens an `AlertDialog` that lists deposit accounts. The wait
        // holds until it is showing with its list in place.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog accounts = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, accounts.getListView().getCount());
        // Picking the second of the two accounts makes the approved record carry depositAccountId
        // 2.
        accounts.getListView().performItemClick(null, 1, 1);
        accounts.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> rows.getAdapter().getCount() == 0);
        JsonObject approved = server.items("distributorPayment").stream().filter(p -> p.get("id").getAsLong() == waiting).findFirst().get();
        assertTrue(approved.get("isApproved").getAsBoolean());
        assertEquals(2, approved.get("depositAccountId").getAsInt());
        // Once its only row is approved, the pending list empties and shows its empty text.
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void aDealerPaymentIsAddedFromTheReportMenuThenEditedAndTheListShowsTheEdit() throws Exception {
        HomeActivity home = openHome("cashier", "cashier123");
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.dest_report);
        await(() -> menuItem(home.findViewById(R.id.menu_recycler), "Payment") != null);
        menuItem(home.findViewById(R.id.menu_recycler), "Payment").performClick();
        PaymentOptionActivity options = Robolectric.buildActivity(PaymentOptionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        clickMenu(options, "Dealer payments");
        Intent open = shadowOf(options).getNextStartedActivity();
        PaymentListActivity list = Robolectric.buildActivity(PaymentListActivity.class, open).setup().get();
        ListView rows = list.findViewById(R.id.lv_payment);
        // The dealer list starts empty. The wait needs the empty text as well as an adapter, so
        // the load has finished.
        await(() -> rows.getAdapter() != null && list.findViewById(R.id.empty_text).getVisibility() == View.VISIBLE);

        list.findViewById(R.id.btn_add).performClick();
        // The add button starts the form for a result, so the list learns of the new payment only
        // when that result comes back.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        PaymentAddActivity form = Robolectric.buildActivity(PaymentAddActivity.class, add).setup().get();
        Spinner dealers = form.findViewById(R.id.spinner_dealer);
        await(() -> dealers.getCount() == 2 && ((Spinner) form.findViewById(R.id.spinner_account)).getCount() == 2);
        dealers.setSelection(1);
        ((EditText) form.findViewById(R.id.et_amount)).setText("700");
        form.findViewById(R.id.btn_submit).performClick();
        ok(awaitDialog("The payment was saved"));
        // Handing the result back makes the list reload; it then holds the one 700 payment.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        await(() -> rows.getAdapter().getCount() == 1);
        assertTrue(((String) rows.getAdapter().getItem(0)).startsWith("Sonali Store: Tk 700 on "));

        rows.performItemClick(null, 0, 0);
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        PaymentAddActivity editForm = Robolectric.buildActivity(PaymentAddActivity.class, edit).setup().get();
        // The edit form is given the list as its caller, so the result it sets on saving can be
        // read below.
        shadowOf(editForm).setCallingActivity(list.getComponentName());
        await(() -> "700".equals(text(editForm, R.id.et_amount)));
        assertEquals("Sonali Store", text(editForm, R.id.tv_payment_party));
        // When editing, the dealer is fixed: it is shown as the party, and the dealer spinner is
        // hidden.
        assertFalse(editForm.findViewById(R.id.spinner_dealer).isShown());
        ((EditText) editForm.findViewById(R.id.et_amount)).setText("750");
        editForm.findViewById(R.id.btn_submit).performClick();
        ok(awaitDialog("The payment was saved"));
        assertEquals(Activity.RESULT_OK, shadowOf(editForm).getResultCode());
        // The form's own result code is passed back. The list reloads and its row shows the new
        // amount of 750.
        shadowOf(list).receiveResult(edit, shadowOf(editForm).getResultCode(), null);
        await(() -> ((String) rows.getAdapter().getItem(0)).startsWith("Sonali Store: Tk 750 on "));
        // Still one record, so saving an edit replaces the payment instead of adding one.
        assertEquals(1, server.items("drabeNor").size());
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static RecyclerView banks(PaymentAddActivity form) {
        DialogFragment picker = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("BANK");
        // Returns null while the fragment is absent or has no view yet, which lets callers use it
        // inside `await`.
        return picker == null || picker.getView() == null ? null : picker.getView().findViewById(R.id.recycler_view);
    }

    private static View menuItem(RecyclerView grid, String title) {
        // A null grid, not yet inflated, ends the loop at once and gives null. Only attached
        // children are searched.
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tv_menu_title)).getText().toString())) return item;
        }
        return null;
    }

    private static void clickMenu(Activity screen, String title) throws InterruptedException {
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // Waits until an entry with that title is bound before clicking it.
        await(() -> menuItem(grid, title) != null);
        menuItem(grid, title).performClick();
    }

    /** Presses OK, and runs what it posts (its listener and the dismissal). */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click posts the listener and the dismissal, and idling runs them, so the dialog's
        // effects happen before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
