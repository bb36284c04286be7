package com.dalveno.generic.ui.productReturn;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class ReturnOptionActivity extends PlaceholderActivity {
}
