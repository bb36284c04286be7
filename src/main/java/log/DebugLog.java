package log;

import android.util.Log;

/**
 * Debug trace of the app's background work.
 */
public final class DebugLog {

    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
