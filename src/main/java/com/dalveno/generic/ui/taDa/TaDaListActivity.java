package com.dalveno.generic.ui.taDa;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class TaDaListActivity extends PlaceholderActivity {
}
