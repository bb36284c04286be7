/*
 * Declares a ViewModel with no state; ProductSummaryFragment obtains it scoped to itself.
 */
package app.order;

import androidx.lifecycle.ViewModel;

public class ProductSummaryViewModel extends ViewModel {
}
