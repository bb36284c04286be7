package model2;

import android.content.Intent;

/**
 * An entry of a screen's action grid that starts an activity with a ready Intent; with a request
 * code other than 0 the activity is started for a result.
 */
public class IntentMenuItem {
    private final String title;
    private final int icon;
    private final Intent intent;
    private final int requestCode;
    private boolean pinned;

    public IntentMenuItem(String title, int icon, Intent intent) {
        this(title, icon, intent, 0);
    }

    public IntentMenuItem(String title, int icon, Intent intent, int requestCode) {
        this.title = title;
        this.icon = icon;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
