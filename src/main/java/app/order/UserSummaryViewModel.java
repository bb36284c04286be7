/*
 * Declares a ViewModel with no state; UserSummaryFragment obtains it scoped to itself.
 */
package app.order;

import androidx.lifecycle.ViewModel;

public class UserSummaryViewModel extends ViewModel {
}
