package com.dalveno.generic.ui.invoice;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class InvoiceOptionActivity extends PlaceholderActivity {
}
