/*
 * Holds the currently chosen customer in a ViewModel, so the choice survives configuration changes
 * and is shared by screens using the same ViewModel owner. The value is a plain field, so nothing
 * is notified when it changes.
 */
package app.customer;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.dalveno.generic.dto.CustomerDTO;

public class SelectedCustomerViewModel extends AndroidViewModel {
    private CustomerDTO selectedCustomer;

    public SelectedCustomerViewModel(Application application) {
        super(application);
    }

    public CustomerDTO getSelectedCustomer() {
        return selectedCustomer;
    }

    public void setSelectedCustomer(CustomerDTO selectedCustomer) {
        this.selectedCustomer = selectedCustomer;
    }
}
