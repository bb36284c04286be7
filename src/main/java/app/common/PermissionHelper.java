package app.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalveno.drinkwell.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to manage various permission
 */
public class PermissionHelper {
  private static final String TAG = PermissionHelper.class.getName();
  /**
   * Called without a null check, so it must not be null.
   */
  private PermissionCallback callback;

  public PermissionHelper(PermissionCallback callback) {
    this.callback = callback;
  }

  /**
   * Check if permissions are allowed or not. Request permission if not allowed
   *
   * @param activity    activity
   * @param permissions list of permissions
   * @param requestCode request code
   */
  private void requestPermissions(
      @NonNull Activity activity, String[] permissions, int requestCode) {
    // If every permission is already granted, the callback fires with no system prompt. Otherwise
    // the whole array is requested, including permissions already granted.
    int permCount = 0;
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
        permCount += 1;
      }
    }

    // An empty array counts as all granted.
    if (permCount == permissions.length) {
      callback.onPermissionsGranted();
    }
    else if (permCount < permissions.length) {
      try {ActivityCompat.requestPermissions(activity, permissions, requestCode);}
      catch (Exception ex) {Log.e(TAG, "Permission Exception: " + ex.toString());}
    }
  }

  /**
   * Called when AlertDialog will emit through OK button. Callback to retry operation
   *
   * @param dialog -  the dialog that was clicked.
   * @param which  - the button that was clicked (ex. DialogInterface.BUTTON_POSITIVE) or the
   *               position of the item clicked.
   */
  private void onDialogOk(DialogInterface dialog, int which) {
    // retry operation
    callback.onRetry();
  }

  /**
   * Show permission denial dialog
   *
   * @param context context
   * @param message message to be shown
   */
  private void showPermissionDialog(@NonNull Context context, int message) {
    AlertDialog dialog =
        new AlertDialog.Builder(context)
            .setTitle(R.string.dialog_title_error)
            .setMessage(message)
            .setPositiveButton(R.string.action_dialog_ok, (dialog1, which) -> onDialogOk(dialog1, which))
            .create();

    dialog.show();
  }

  /**
   * Check all permissions (check for runtime permissions if needed)
   *
   * @param context context
   */
  public void checkPermissions(@NonNull Context context) {
    int sdk = Build.VERSION.SDK_INT;
    // Below API 23 permissions are granted at install time, so the callback fires at once.
    if (sdk >= Build.VERSION_CODES.M) {
      List<String> permissionList = new ArrayList<>();
      permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
      permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
      permissionList.add(Manifest.permission.READ_PHONE_STATE);
      permissionList.add(Manifest.permission.CAMERA);
      // External storage read is asked for only up to API 32. From API 33, media image access is
      // asked for instead.
      if (sdk < Build.VERSION_CODES.TIRAMISU) {
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
      }
      if (sdk >= Build.VERSION_CODES.TIRAMISU) {
        permissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
        permissionList.add(Manifest.permission.POST_NOTIFICATIONS);
      }
      // The location foreground service permission exists from API 34.
      if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        permissionList.add(Manifest.permission.FOREGROUND_SERVICE_LOCATION);
      }

      String[] permissions = new String[permissionList.size()];
      permissionList.toArray(permissions);
      // context must be an Activity, or the cast throws. Request code 101 must match
      // onRequestPermissionsResult.
      requestPermissions((Activity) context, permissions, 101);
    } else {
      callback.onPermissionsGranted();
    }
  }

  public void onRequestPermissionsResult(
      @NonNull Context context, int requestCode, String[] permissions, int[] grantResults) {
    // Results for any other request code are ignored.
    if (requestCode == 101) {
      boolean neverAsk = false;
      int permissionCount = 0;
      for (int i = 0; i < grantResults.length; i++) {
        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
          permissionCount += 1;
        }
        else {
          // Any denied permission for which no rationale should be shown selects the
          // permanent-denial message.
          boolean rationale =
              ActivityCompat.shouldShowRequestPermissionRationale(
                  (Activity) context, permissions[i]);
          if (!rationale) {neverAsk = true;}
        }
      }
      int message;
      if (neverAsk) {message = R.string.permission_denied_permanently_message;}
      else {
        // An empty result array, which the system sends when a request is interrupted, does not
        // pass as granted.
        if (grantResults.length > 0 && permissionCount >= grantResults.length) {
          callback.onPermissionsGranted();
          return;
        }
        message = R.string.permission_denied_message;
      }
      // OK on this dialog calls onRetry, so the caller can run checkPermissions again.
      showPermissionDialog(context, message);
    }
  }
}
