package com.dalveno.generic.ui.order;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class OrderAddActivity extends PlaceholderActivity {
}
