package app.filter;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;

import java.util.Calendar;

/** Which returns a list shows: whose (a customer's or a distributor's), in which state, between which days. */
public class ReturnFilter {
    private CustomerDTO customer;
    private DistributorDTO distributor;
    private String approveFilter;
    private String returnStatus;
    private Calendar fromDate;
    private Calendar toDate;

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public String getApproveFilter() {
        return approveFilter;
    }

    public void setApproveFilter(String approveFilter) {
        this.approveFilter = approveFilter;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    /** The return status under the name the distributor's return list reads it by. */
    public String getReturnStatusFilter() { return getReturnStatus(); }

    public Calendar getFromDate() {
        return fromDate;
    }

    public Calendar getToDate() {
        return toDate;
    }
}
