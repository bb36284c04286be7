package com.dalveno.generic.ui.delivery;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class DeliveryOptionActivity extends PlaceholderActivity {
}
