package com.dalveno.generic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.response.TokenResponse;
import com.dalveno.generic.ui.customer.CustomerListActivity;
import com.dalveno.generic.ui.login.LoginActivity;

import androidx.lifecycle.ViewModelProvider;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dalveno.generic.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.TokenApi;
import app.common.ApiClients;
import mvp.Result;
import mvp.ResultListener;
import mvp.TokenManager;
import standin.StandInServer;

/** Base of the tests that run the app's code against the stand-in server on 127.0.0.1. */
public abstract class StandInTest {
    protected StandInServer server;
    protected final List<Result> results = new ArrayList<>();
    protected final ResultListener listener = results::add;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("gateway.url", server.url());
    }

    /**
     * Robolectric makes a new Application for each test, but the AndroidViewModel factory keeps the
     * first one in a static field; cleared, each test's view models get its own application.
     */
    @Before
    public void forgetTheLastTestsApplication() throws Exception {
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // The same for the home screen's middleware flag, which an earlier test's start may leave set,
        // and for the repositories, which keep the first database they are given.
        HomeActivity.asMiddleware = false;
        // FileProvider keeps the roots of the first test's data folder.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        for (String name : new String[] {"BrareZaDocumentType", "CyvoRix", "PriceList", "ProductLine", "Product",
                "ProductType", "Tax", "ProjectType", "Subordinate", "Visit", "VisitStatus", "VisitType", "Site",
                "Category", "Measure", "ProjectProperty", "PropertyValue"}) {
            try {
                Field instance = Class.forName("app.repository." + name + "Repository").getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ClassNotFoundException notInTheBuildYet) {
                // comes with its feature
            }
        }
    }

    @After
    public void stopServer() {
        System.clearProperty("gateway.url");
        server.stop();
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in through the token endpoint and stores the tokens, as login does. */
    protected void signIn(String username, String password) throws Exception {
        TokenResponse tokens = ApiClients.createBaseService(app()).create(TokenApi.class)
                .token("password", username, password, null).execute().body();
        TokenManager.saveTokens(app(), tokens);
    }

    /**
     * Types the user name and password into the login screen and logs in; gives the screen it
     * opens, or null when it showed a dialog instead.
     */
    protected Intent logIn(LoginActivity login, String userName, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(login).peekNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (next != null || (dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog))) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * Logs in on the login screen and opens the home screen it leads to, with the work manager
     * running work at once; what the start itself opens (the battery settings) is drained.
     */
    protected HomeActivity openHome(String userName, String password) throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(app(),
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        Intent next = logIn(Robolectric.setupActivity(LoginActivity.class), userName, password);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the start itself opens is not what the tests look at
        }
        return home;
    }

    /** Taps "+" on the customer's row of the list and opens the order screen it starts. */
    protected static HomeActivity orderFrom(CustomerListActivity customers, long customerId) throws InterruptedException {
        ListView rows = customers.findViewById(R.id.lv_customer);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((CustomerDTO) rows.getAdapter().getItem(i)).getId() == customerId) {
                rows.getAdapter().getView(i, null, rows).findViewById(R.id.iv_order_add).performClick();
            }
        }
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(customers).getNextStartedActivity()).setup().get();
    }

    /** The text of the view of that id below the parent, or null when there is none. */
    protected static String text(View parent, int id) {
        TextView view = parent == null ? null : parent.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Waits until the latest dialog but a progress dialog (a reload's progress may come after it)
     * shows the message, and gives it.
     */
    protected static AlertDialog awaitDialog(String message) throws InterruptedException {
        await(() -> dialog(message) != null);
        return dialog(message);
    }

    private static AlertDialog dialog(String message) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog instanceof ProgressDialog) continue;
            TextView view = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            boolean shows = dialog instanceof AlertDialog && view != null && message.equals(view.getText().toString());
            return shows ? (AlertDialog) dialog : null;
        }
        return null;
    }

    /** Runs the main looper, layout passes included, until the condition holds (replies arrive on it). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("the screen did not show it in time", condition.getAsBoolean());
    }

    /** Runs the main looper until count results have come (Retrofit answers on the main thread). */
    protected Result awaitResult(int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no result from the presenter", results.size() >= count);
        return results.get(count - 1);
    }
}
