package com.dalveno.generic.ui.attendance;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class AttendanceMonthlyReportActivity extends PlaceholderActivity {
}
