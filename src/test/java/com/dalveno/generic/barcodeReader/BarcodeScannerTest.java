/*
 * Opens the scanner from the dashboard as a user whose role grants chosen engagement permissions,
 * then feeds it pictures through its gallery button. Each picture is either the QR bitmap that the
 * app's own preview screen draws for a customer or distributor, saved as a PNG, or a blank bitmap.
 * The tests check which details screen the scanner starts, that a customer visit started from a
 * scan ends the scanner, and which message shows when the code is refused or missing. `openHomeAs`
 * must run first, since it sets `home`, which `openScanner` and `qrCode` use.
 */
package com.dalveno.generic.barcodeReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.StandInTest;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.dalveno.generic.ui.distributor.DistributorDetailsActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

/** The dashboard's scan-code entry, reading the codes the app's QR screens draw from a picked picture. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerTest extends StandInTest {
    /**
     * The dashboard that `openHomeAs` opens; it also hosts the QR preview screens that `qrCode`
     * draws.
     */
    private HomeActivity home;

    @Test
    public void aCustomersCodeOpensItsDetailsInScanModeAndTheScannerClosesWhenTheVisitIsDone() throws Exception {
        openHomeAs("CREATE_CUSTOMER_ENGAGEMENT", "CREATE_CUSTOMER_ENGAGEMENT_WITH_QR_CODE");
        BarcodeScannerActivity scanner = openScanner();
        CustomerDTO customer = new CustomerDTO();
        customer.setId(1L);
        // The QR code is drawn for a customer that has only an id, 1.
        scan(scanner, qrCode(R.id.dest_customer_qr_preview, "CUSTOMER_DETAILS_KEY", customer));

        // A customer found by scan is opened for a result, so the scanner can learn when the visit
        // ends.
        await(() -> shadowOf(scanner).peekNextStartedActivityForResult() != null);
        Intent visit = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(CustomerDetailsActivity.class.getName(), visit.getComponent().getClassName());
        assertTrue(visit.getBooleanExtra("FROM_SCAN_CODE_MENU", false));
        CustomerDetailsActivity details = Robolectric.buildActivity(CustomerDetailsActivity.class, visit).setup().get();
        // The details load the scanned customer by its id, so polling waits for its name.
        await(() -> "Karim Store".equals(((TextView) details.findViewById(R.id.tv_customer_name)).getText().toString()));

        // Returning `VISIT_COMPLETED` = true to the scanner makes it finish.
        shadowOf(scanner).receiveResult(visit, Activity.RESULT_OK, new Intent().putExtra("VISIT_COMPLETED", true));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void aDistributorsCodeOpensItsDetailsAndACodeNotAllowedOrAPictureWithoutOneIsRefused() throws Exception {
        long id = server.add("distributor", JsonParser.parseString(
                "{\"name\": \"Padma Beverages\", \"code\": \"D-009\", \"marketId\": 2}").getAsJsonObject());
        openHomeAs("CREATE_DISTRIBUTOR_ENGAGEMENT", "CREATE_DISTRIBUTOR_ENGAGEMENT_WITH_QR_CODE");
        BarcodeScannerActivity scanner = openScanner();
        DistributorDTO distributor = new DistributorDTO();
        distributor.setId(id);
        scan(scanner, qrCode(R.id.dest_distributor_qr_preview, "DISTRIBUTOR_DETAILS_KEY", distributor));
        // A distributor is opened with a plain start, not for a result.
        await(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        DistributorDetailsActivity details = Robolectric.buildActivity(DistributorDetailsActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        assertEquals("Padma Beverages", ((TextView) details.findViewById(R.id.tv_distributor_name)).getText().toString());

        CustomerDTO customer = new CustomerDTO();
        customer.setId(1L);
        // The user holds only distributor permissions, so a customer code is refused.
        scan(scanner, qrCode(R.id.dest_customer_qr_preview, "CUSTOMER_DETAILS_KEY", customer));
        assertEquals("You may not start this engagement by code", message(scanner));
        // A blank 60 × 60 picture holds no code.
        scan(scanner, picture(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));
        assertEquals("No customer or distributor code found", message(scanner));
        // Neither refused scan started an activity.
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    /** Signs in a user whose role has the engagement module with these permissions. */
    private void openHomeAs(String... permissions) throws Exception {
        // Builds the resource list, putting ", " before each entry after the first; two
        // permissions give "{…}, {…}".
        StringBuilder resources = new StringBuilder();
        for (String permission : permissions) {
            resources.append(resources.length() == 0 ? "" : ", ")
                    .append("{resourceEnum: '").append(permission).append("', isSubscribed: true}");
        }
        // Gson's parser is lenient, so single quotes and unquoted keys are accepted.
        server.add("user", JsonParser.parseString("{username: 'scanner', password: 'scanner123', userName: 'Sara Islam',"
                + " userType: 'FIELD_FORCE', userRole: {id: 3, moduleList: [{moduleNameEnum: 'ENGAGEMENT',"
                + " isSubscribed: true, resourceList: [" + resources + "]}]}}").getAsJsonObject());
        home = openHome("scanner", "scanner123");
    }

    /** The dashboard menu's engagement entry. */
    private BarcodeScannerActivity openScanner() {
        RecyclerView menu = home.findViewById(R.id.customer_recycler);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("Engagement".equals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_title)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        // The engagement entry must start the scanner.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BarcodeScannerActivity.class.getName(), next.getComponent().getClassName());
        // Drains activities the dashboard started for a result, so they are not mistaken for what
        // the scanner starts.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // what the home screen started is not what the scanner starts
        }
        return Robolectric.buildActivity(BarcodeScannerActivity.class, next).setup().get();
    }

    /** The QR code the app's own preview screen draws for the item, saved as a picture. */
    private File qrCode(int destination, String key, Serializable item) throws Exception {
        // The item is passed in the bundle under the key the preview screen reads.
        Bundle args = new Bundle();
        args.putSerializable(key, item);
        Navigation.findNavController(home, R.id.my_nav_host_fragment).navigate(destination, args);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the preview screen has drawn the code, and its bitmap is taken from the
        // image view.
        return picture(((BitmapDrawable) ((ImageView) home.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap());
    }

    private File picture(Bitmap bitmap) throws Exception {
        // Each picture gets its own temporary file in the cache directory; PNG is lossless, so the
        // code's pixels are kept exactly.
        File file = File.createTempFile("code", ".png", app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks the picture from the gallery, as the scanner's gallery button asks. */
    private void scan(BarcodeScannerActivity scanner, File picture) {
        scanner.findViewById(R.id.btn_gallery).performClick();
        // The gallery button starts a pick for a result; the plain started activity that follows
        // it is discarded, and the file's URI is delivered as the picked picture.
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        shadowOf(scanner).getNextStartedActivity();
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * The text of the scanner's message view.
     */
    private static String message(Activity scanner) {
        return ((TextView) scanner.findViewById(R.id.tv_message)).getText().toString();
    }
}
