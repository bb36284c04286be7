package com.dalveno.generic.ui.imageViewer;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class ImageViewerActivity extends PlaceholderActivity {
}
