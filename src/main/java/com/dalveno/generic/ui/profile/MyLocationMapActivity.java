package com.dalveno.generic.ui.profile;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class MyLocationMapActivity extends PlaceholderActivity {
}
