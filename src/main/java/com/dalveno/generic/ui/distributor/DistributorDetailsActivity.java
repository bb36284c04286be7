package com.dalveno.generic.ui.distributor;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class DistributorDetailsActivity extends PlaceholderActivity {
}
