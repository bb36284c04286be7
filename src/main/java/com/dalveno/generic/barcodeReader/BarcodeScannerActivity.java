package com.dalveno.generic.barcodeReader;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class BarcodeScannerActivity extends PlaceholderActivity {
}
