package model2;

import android.os.Bundle;

/** The arguments a menu builder hands to the destinations of its entries. */
public class MenuParams {
    private final Bundle bundle;

    public MenuParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
