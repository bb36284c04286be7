/*
 * Callback for permission grants and for retries after a denial.
 */
package app.common;

public interface PermissionCallback {
    void onPermissionsGranted();
    void onRetry();
}
