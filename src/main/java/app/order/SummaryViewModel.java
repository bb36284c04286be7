/*
 * Declares a ViewModel subclass that adds no fields or methods.
 */
package app.order;

import androidx.lifecycle.ViewModel;

public class SummaryViewModel extends ViewModel {
}
