package app.invoice.summary;

import androidx.lifecycle.ViewModel;

/**
 * View model for {@code DistributorSummaryFragment}
 */
public class DistributorSummaryViewModel extends ViewModel {

}
