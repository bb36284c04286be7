package model2;

import android.content.Context;
import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A menu entry that opens an activity (with extras) or a navigation destination (with arguments).
 * It travels in Intents as a Serializable, so its arguments are kept as a map and turned back into
 * a Bundle on demand; their values must be Serializable.
 */
public class MenuItem2 implements Serializable {
    private final String title;
    private final int titleId;
    private final int icon;
    private final Class<?> activity;
    private final int destinationId;
    private final HashMap<String, Serializable> arguments = new HashMap<>();
    private boolean enabled;
    private boolean visible = true;
    private boolean pinned;

    private MenuItem2(String title, int titleId, int icon, Class<?> activity, int destinationId, Bundle arguments,
                      boolean enabled) {
        this.title = title;
        this.titleId = titleId;
        this.icon = icon;
        this.activity = activity;
        this.destinationId = destinationId;
        this.enabled = enabled;
        if (arguments != null) {
            for (String key : arguments.keySet()) {
                this.arguments.put(key, (Serializable) arguments.get(key));
            }
        }
    }

    public MenuItem2(int titleId, int icon, int destinationId, Bundle arguments) {
        this(null, titleId, icon, null, destinationId, arguments, false);
    }

    public MenuItem2(int titleId, int icon, int destinationId) {
        this(null, titleId, icon, null, destinationId, null, false);
    }

    public MenuItem2(int titleId, int icon, boolean enabled, int destinationId) {
        this(null, titleId, icon, null, destinationId, null, enabled);
    }

    public MenuItem2(String title, int icon, Class<?> activity) {
        this(title, 0, icon, activity, 0, null, false);
    }

    public MenuItem2(String title, int icon, Class<?> activity, boolean enabled) {
        this(title, 0, icon, activity, 0, null, enabled);
    }

    public MenuItem2(String title, int icon, Class<?> activity, Bundle extras) {
        this(title, 0, icon, activity, 0, extras, false);
    }

    public MenuItem2(String title, int icon, Class<?> activity, Bundle extras, boolean enabled) {
        this(title, 0, icon, activity, 0, extras, enabled);
    }

    public String getTitle(Context context) {
        return title != null ? title : context.getString(titleId);
    }

    public int getIcon() {
        return icon;
    }

    /** The activity this entry opens, or null when it opens a navigation destination. */
    public Class<?> getActivity() {
        return activity;
    }

    public int getDestinationId() {
        return destinationId;
    }

    /** The arguments (extras for an activity), as a new Bundle. */
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        for (String key : arguments.keySet()) {
            bundle.putSerializable(key, arguments.get(key));
        }
        return bundle;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
