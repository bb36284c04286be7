/*
 * Drives LoginActivity against the seeded users. A right password must open HomeActivity and leave
 * behind the user's name, the role's permissions, the logged-in flag and a Login device event. A
 * wrong password must show the server's message and keep the flag off. An empty password must get
 * a field error with no activity started.
 */
package com.dalveno.generic.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
    /**
     * JUnit makes a new test instance for each test, so each test starts from a freshly set up
     * login screen.
     */
    private final LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

    @Test
    public void aSeededUserIsSignedInWithTheRolesPermissionsAndTheHomeScreenOpens() throws Exception {
        Intent next = logIn(activity, "officer", "officer123");

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Rafi Ahmed", UserPrefs.getUserName(activity));
        assertTrue(UserPermissions.hasPermission(activity, Permission.VIEW_CUSTOMER));
        assertFalse(UserPermissions.hasPermission(activity, Permission.APPROVE_RETAILER));
        assertTrue(AppPrefs.isLoggedIn(activity));
        assertEquals("Login", ((DalveNoApplication) activity.getApplication()).getDatabase()
                .deviceEventDao().getAll().get(0).getEvent());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysOnLogin() throws Exception {
        // logIn gives null when no next activity was started.
        assertNull(logIn(activity, "officer", "wrong"));

        assertEquals("Wrong user name or password", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
        assertFalse(AppPrefs.isLoggedIn(activity));
    }

    @Test
    public void anEmptyFieldShowsItsMessageWithoutARequest() {
        ((EditText) activity.findViewById(R.id.et_user_name)).setText("officer");
        activity.findViewById(R.id.btn_login).performClick();

        assertEquals("This field is required",
                ((EditText) activity.findViewById(R.id.et_password)).getError().toString());
        // peek leaves the queue of started activities as it is; null means the login screen
        // started nothing.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
