package com.dalveno.generic.ui.payment;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class PaymentOptionActivity extends PlaceholderActivity {
}
