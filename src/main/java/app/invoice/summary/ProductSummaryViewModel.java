package app.invoice.summary;

import androidx.lifecycle.ViewModel;

/**
 * View model for {@code ProductSummaryFragment}
 */
public class ProductSummaryViewModel extends ViewModel {

}
