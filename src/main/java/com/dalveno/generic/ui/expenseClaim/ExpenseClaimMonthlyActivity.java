package com.dalveno.generic.ui.expenseClaim;

import com.dalveno.generic.ui.PlaceholderActivity;

/** Not joined yet: opens and shows its title. */
public class ExpenseClaimMonthlyActivity extends PlaceholderActivity {
}
