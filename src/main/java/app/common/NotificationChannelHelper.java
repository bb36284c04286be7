/*
 * Registers the notification channel used for background data pulling, with default importance.
 */
package app.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationChannelHelper {

    public static void createBackgroundChannel(Context context) {
        // Channels exist only from API 26, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel ch = new NotificationChannel("BACKGROUND_PULLER", "Background Puller", NotificationManager.IMPORTANCE_DEFAULT);
            ch.setDescription("Pull data in the background");
            NotificationManager nm = context.getSystemService(NotificationManager.class);
            nm.createNotificationChannel(ch);
        }
    }
}
