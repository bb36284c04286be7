/*
 * Runs the change-password screen after signing in as officer. Empty or mismatched fields must be
 * refused on the screen with field errors and no dialog. A correct old password must be stored on
 * the server and close the screen, while a wrong one must bring an error dialog and leave the
 * stored password unchanged.
 */
package com.dalveno.generic.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.EditText;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Changing the password: the screen's checks, and the server's check of the old password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest extends StandInTest {
    private ChangePasswordActivity screen;

    @Before
    public void openScreen() throws Exception {
        signIn("officer", "officer123");
        screen = Robolectric.setupActivity(ChangePasswordActivity.class);
    }

    @Test
    public void theNewPasswordIsStoredAndTheScreenCloses() throws Exception {
        submit("officer123", "n3w-secret", "n3w-secret");
        // Saving goes to the server asynchronously, so the test polls the looper for up to about
        // five seconds (500 rounds of 10 ms) until the screen finishes.
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(screen.isFinishing());
        assertEquals("n3w-secret", server.items("user").get(0).get("password").getAsString());
    }

    @Test
    public void anEmptyFieldOrAMismatchIsRefusedAndAWrongOldPasswordByTheServer() throws Exception {
        submit("", "n3w-secret", "n3w-secret");
        assertEquals(screen.getString(R.string.login_field_required), input(R.id.et_old_password).getError().toString());
        submit("officer123", "n3w-secret", "other");
        assertEquals(screen.getString(R.string.change_password_mismatch), input(R.id.et_confirm_password).getError().toString());
        // These local checks send nothing, so no progress or error dialog may appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        submit("wrong", "n3w-secret", "n3w-secret");
        Dialog error = null;
        // The progress dialog shown during the request and any dialog already closed are skipped.
        // The loop waits for a showing dialog of another kind, which is the server's refusal.
        for (int i = 0; i < 500 && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            error = latest instanceof ProgressDialog || latest == null || !latest.isShowing() ? null : latest;
            Thread.sleep(10);
        }
        assertTrue(error != null);
        assertFalse(screen.isFinishing());
        assertEquals("officer123", server.items("user").get(0).get("password").getAsString());
    }

    private void submit(String oldPassword, String newPassword, String confirmPassword) {
        input(R.id.et_old_password).setText(oldPassword);
        input(R.id.et_new_password).setText(newPassword);
        input(R.id.et_confirm_password).setText(confirmPassword);
        screen.findViewById(R.id.btn_save_password).performClick();
    }

    private EditText input(int id) {
        return screen.findViewById(id);
    }
}
