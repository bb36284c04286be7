/*
 * Empty ViewModel subclass that holds no state and defines no behaviour.
 */
package app.invoice.summary;

import androidx.lifecycle.ViewModel;

public class CustomerSummaryViewModel extends ViewModel {

}
