package com.dalveno.generic.ui.zaltaRo;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class ZaltaRoListActivity extends PlaceholderActivity {
}
