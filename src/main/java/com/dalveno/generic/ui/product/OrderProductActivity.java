package com.dalveno.generic.ui.product;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class OrderProductActivity extends PlaceholderActivity {
}
