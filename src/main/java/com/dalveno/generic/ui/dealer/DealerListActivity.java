package com.dalveno.generic.ui.dealer;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class DealerListActivity extends PlaceholderActivity {
}
