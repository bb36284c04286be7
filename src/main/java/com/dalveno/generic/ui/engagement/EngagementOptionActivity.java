package com.dalveno.generic.ui.engagement;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class EngagementOptionActivity extends PlaceholderActivity {
}
