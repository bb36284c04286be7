package com.dalveno.generic.ui.leave;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class LeaveListActivity extends PlaceholderActivity {
}
