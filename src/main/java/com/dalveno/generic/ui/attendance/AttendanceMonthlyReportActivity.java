package com.dalveno.generic.ui.attendance;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: A user's monthly attendance report; the app names no endpoint for its data. It shows its title. */
public class AttendanceMonthlyReportActivity extends PlaceholderActivity {
}
