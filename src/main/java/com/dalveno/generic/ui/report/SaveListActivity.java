package com.dalveno.generic.ui.report;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class SaveListActivity extends PlaceholderActivity {
}
