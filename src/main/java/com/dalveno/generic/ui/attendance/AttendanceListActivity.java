package com.dalveno.generic.ui.attendance;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: The team's attendance report; the app names no endpoint for its data. It shows its title. */
public class AttendanceListActivity extends PlaceholderActivity {
}
