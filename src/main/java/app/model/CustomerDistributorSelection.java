/*
 * Serializable holder pairing a customer with a distributor, plus a selected flag and a query
 * string; it has only plain getters and setters with no checks, so any object field may be null.
 */
package app.model;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;

import java.io.Serializable;

/**
 * Serializing succeeds only if the held CustomerDTO and DistributorDTO are serializable too, since
 * both are non-transient fields.
 */
public class CustomerDistributorSelection implements Serializable {
    private CustomerDTO customer;
    private DistributorDTO distributor;
    private boolean selected;
    private String query;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public String getQuery() {
        return query;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
