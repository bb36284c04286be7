/*
 * Holds a screen's customer list in a LiveData, so the list outlives configuration changes and
 * observers are told of every change. Appending merges the current value with the new page through
 * CollectionUtils.merge.
 */
package app.customer;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import util.CollectionUtils;

import com.dalveno.generic.dto.CustomerDTO;

import java.util.List;

public class CustomerListViewModel extends AndroidViewModel {
    private MutableLiveData<List<CustomerDTO>> customers = new MutableLiveData<>();

    public CustomerListViewModel(Application application) {
        super(application);
    }

    /**
     * appends customers to the existing customers
     */
    public void appendCustomers(List<CustomerDTO> customers) {
        List<CustomerDTO> oldCustomers = this.getCustomers().getValue();
        List<CustomerDTO> newCustomers = CollectionUtils.merge(oldCustomers, customers);
        this.setCustomers(newCustomers);
    }

    public MutableLiveData<List<CustomerDTO>> getCustomers() {
        return customers;
    }

    /**
     * set customers to null
     */
    public void clearCustomers() {
        this.setCustomers(null);
    }

    public void setCustomers(List<CustomerDTO> customers) {
        // Under LiveData's rules setValue must run on the main thread, so every method here that
        // writes the list must be called from it.
        this.customers.setValue(customers);
    }
}
