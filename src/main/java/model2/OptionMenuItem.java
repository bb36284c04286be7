package model2;

import android.os.Bundle;

/** A menu entry that opens an activity: MenuItem2 under the name the menu builders use for it. */
public class OptionMenuItem extends MenuItem2 {
    public OptionMenuItem(String title, int icon, Class<?> activity) {
        super(title, icon, activity);
    }

    public OptionMenuItem(String title, int icon, Class<?> activity, Bundle extras) {
        super(title, icon, activity, extras);
    }
}
