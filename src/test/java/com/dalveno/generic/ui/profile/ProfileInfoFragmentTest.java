/*
 * Opens the dashboard as officer and taps the header name to show the profile, then waits until
 * the designation is filled in. It checks the shown name and designation and that the first
 * profile menu entry starts the password screen. A picture picked through ACTION_GET_CONTENT must
 * be uploaded, and its file URL must become both the stored user's image and the one kept in
 * UserPrefs.
 */
package com.dalveno.generic.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.common.UserPrefs;

/** The profile, opened from the dashboard's header: the user, the profile menu, a new picture. */
@RunWith(RobolectricTestRunner.class)
public class ProfileInfoFragmentTest extends StandInTest {
    private HomeActivity home;

    @Before
    public void openProfile() throws Exception {
        home = openHome("officer", "officer123");
        home.findViewById(R.id.name_text).performClick();
        // The profile loads asynchronously. text returns an empty string while the view is
        // missing, so this waits instead of failing.
        await(() -> !text(R.id.tv_profile_designation).isEmpty());
    }

    @Test
    public void theProfileShowsTheUserAndItsMenu() {
        assertEquals("Rafi Ahmed (SO-001)", text(R.id.tv_profile_name));
        assertEquals("Sales Officer", text(R.id.tv_profile_designation));
        RecyclerView menu = home.findViewById(R.id.rv_profile_menu);
        assertEquals("Change password", ((TextView) menu.getChildAt(0).findViewById(R.id.tv_menu_title)).getText().toString());
        menu.getChildAt(0).performClick();
        assertEquals(ChangePasswordActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedPictureIsUploadedAndBecomesTheUsersPicture() throws Exception {
        // A real 4×4 PNG is written so that the Uri returned as the pick result points to a
        // decodable image.
        File picture = new File(home.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        home.findViewById(R.id.btn_change_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picker's result is handed back with the file's Uri, as a content picker would return
        // it.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The server stores the picture before it answers; the app keeps it when the answer comes.
        await(() -> server.items("user").get(0).get("image") != null
                && UserPrefs.getUserImageUrl(home).equals(server.items("user").get(0).get("image").getAsString()));
        String url = server.items("user").get(0).get("image").getAsString();
        // The image URL must end in file/ followed by the id of the file the server stored.
        assertTrue(url, url.endsWith("file/" + server.items("file").get(0).get("id").getAsLong()));
        assertEquals(url, UserPrefs.getUserImageUrl(home));
    }

    private String text(int id) {
        TextView view = home.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
