package app.invoice.summary;

import androidx.lifecycle.ViewModel;

/**
 * View model for {@code DealerSummaryFragment}
 */
public class DealerSummaryViewModel extends ViewModel {

}
