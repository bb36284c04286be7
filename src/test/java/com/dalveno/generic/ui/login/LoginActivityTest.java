package com.dalveno.generic.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.AppPrefs;
import app.common.UserPermissions;
import app.common.UserPrefs;
import model.Permission;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StandInTest {
    private final LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

    private void logIn(String userName, String password) {
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    /** Runs the main looper until the login has opened the next screen or shown a dialog. */
    private Intent awaitOutcome() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).peekNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (next != null || (dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog))) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void aSeededUserIsSignedInWithTheRolesPermissionsAndTheHomeScreenOpens() throws Exception {
        logIn("officer", "officer123");

        Intent next = awaitOutcome();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Rafi Ahmed", UserPrefs.getUserName(activity));
        assertTrue(UserPermissions.hasPermission(activity, Permission.VIEW_CUSTOMER));
        assertTrue(!UserPermissions.hasPermission(activity, Permission.APPROVE_RETAILER));
        assertTrue(AppPrefs.isLoggedIn(activity));
        assertEquals("Login", ((DalveNoApplication) activity.getApplication()).getDatabase()
                .deviceEventDao().getAll().get(0).getEvent());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysOnLogin() throws Exception {
        logIn("officer", "wrong");

        assertNull(awaitOutcome());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Wrong user name or password",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(!AppPrefs.isLoggedIn(activity));
    }

    @Test
    public void anEmptyFieldShowsItsMessageWithoutARequest() {
        logIn("officer", "");

        assertEquals("This field is required",
                ((EditText) activity.findViewById(R.id.et_password)).getError().toString());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
