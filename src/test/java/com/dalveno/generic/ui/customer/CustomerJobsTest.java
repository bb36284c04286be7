package com.dalveno.generic.ui.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.login.LoginActivity;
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
        WorkManagerTestInitHelper.initializeTestWorkManager(app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @Test
    public void aCustomerAddedFromTheListIsFoundThereAndInItsDetailsAndIsEdited() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                logIn(Robolectric.setupActivity(LoginActivity.class), "officer", "officer123")).setup().get();
        idle();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the start opens by itself (battery settings) is not looked at
        }
        RecyclerView menu = home.findViewById(R.id.customer_recycler);
        menu.getChildAt(0).performClick();
        CustomerListActivity list = Robolectric.buildActivity(CustomerListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.lv_customer);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        list.findViewById(R.id.btn_add_customer).performClick();
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        CustomerRequestActivity form = Robolectric.buildActivity(CustomerRequestActivity.class, add.intent).setup().get();
        Spinner types = form.findViewById(R.id.spinner_shop_type);
        await(() -> types.getCount() == 4 && marketSpinner(form) != null && marketSpinner(form).getCount() == 3);
        type(form, R.id.et_customer_request_shop_name, "Hasan General Store");
        type(form, R.id.et_customer_request_code, "C-101");
        type(form, R.id.et_owner_name, "Mahmud Hasan");
        type(form, R.id.et_customer_request_address, "Road 3, Gulshan");
        type(form, R.id.et_customer_request_mobile, "01711000101");
        types.setSelection(1);
        marketSpinner(form).setSelection(1);
        idle();
        form.findViewById(R.id.btn_customer_request_submit).performClick();
        AlertDialog added = awaitDialog("The customer was added and waits for approval");
        added.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
        JsonObject stored = server.items("customer").get(2);
        assertEquals("Hasan General Store", stored.get("customerName").getAsString());
        assertEquals("Gulshan", stored.getAsJsonArray("marketList").get(0).getAsJsonObject().get("marketName").getAsString());
        assertEquals("Grocery", stored.getAsJsonObject("customerType").get("customerTypeName").getAsString());

        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        await(() -> rows.getAdapter().getCount() == 3);
        type(list, R.id.et_search, "hasan");
        await(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Hasan General Store (C-101)", ((TextView) row.findViewById(R.id.tv_customer_name)).getText().toString());

        rows.performItemClick(row, 0, 0);
        CustomerDetailsActivity details = Robolectric.buildActivity(CustomerDetailsActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("Hasan General Store", text(details, R.id.tv_customer_name));
        assertEquals("Gulshan", text(details, R.id.tv_market));

        details.findViewById(R.id.btn_edit).performClick();
        CustomerRequestActivity edit = Robolectric.buildActivity(CustomerRequestActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        await(() -> marketSpinner(edit) != null && marketSpinner(edit).getCount() == 3);
        assertEquals("Hasan General Store", text(edit, R.id.et_customer_request_shop_name));
        assertEquals("Gulshan", marketSpinner(edit).getSelectedItem());
        type(edit, R.id.et_owner_name, "Nasrin Hasan");
        edit.findViewById(R.id.btn_customer_request_submit).performClick();
        awaitDialog("Edit successful");
        assertEquals("Nasrin Hasan", server.items("customer").get(2).get("ownerName").getAsString());
    }

    private static Spinner marketSpinner(CustomerRequestActivity form) {
        View row = ((android.view.ViewGroup) form.findViewById(R.id.ll_market)).getChildAt(0);
        return row == null ? null : row.findViewById(R.id.spinner_market);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @After
    public void realSpinnersOff() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Runs what is due on the main looper, layout passes included. */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds (replies arrive on it). */
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for the latest dialog to show the message, and gives it. */
    private AlertDialog awaitDialog(String message) throws InterruptedException {
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView view = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return dialog != null && dialog.isShowing() && view != null && message.equals(view.getText().toString());
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
