package com.dalveno.generic.ui.customer;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class UpdateLocationAndImageActivity extends PlaceholderActivity {
}
