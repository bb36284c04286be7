package com.dalveno.generic.ui.sync;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class SyncActivity extends PlaceholderActivity {
}
