package com.dalveno.generic.akijPlastics.ui.order;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class OrderListActivity extends PlaceholderActivity {
}
