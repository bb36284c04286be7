/*
 * Opens the system dialer with a phone number filled in, or shows a toast when the number fails
 * validation.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalveno.drinkwell.R;

import util.CollectionUtils;
import util.DialogUtils;

/**
 * Helper class for phone dialer
 */
public class PhoneDialer {

    /**
     * Dial phone number
     * @param phone phone number
     */
    public static void dialPhoneNumber(Context context, String phone) {
        if(context == null) {return;}
        if(CollectionUtils.isValidPhoneNumber(phone)) {
            // ACTION_DIAL only fills in the number for the user to place the call, so no call
            // permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            context.startActivity(intent);
        }else {
            DialogUtils.showToast(context, R.string.invalid_number_dial);
        }
    }
}
