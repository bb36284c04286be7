package com.dalveno.generic.ui.requisition;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class RequisitionOptionActivity extends PlaceholderActivity {
}
