/*
 * Holds twelve nullable criteria for an order list and does not check or combine them. Only
 * distributor, customer, approveFilter and isComplete have setters; the other eight have only
 * getters. A null value means that criterion is unset.
 */
package app.filter;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.MarketDTO;

import java.util.Calendar;

/**
 * Which orders a list shows: whose (distributor, dealer, customer, user, market), in which
 * approval state, between which days. Unset values are not sent.
 */
public class GalriMexFilter {
    private DistributorDTO distributor;
    private DealerDTO dealer;
    private CustomerDTO customer;
    private MarketDTO market;
    private Calendar fromDate;
    private Calendar toDate;
    private String approveFilter;
    private String orderType;
    /**
     * Boxed, so null can leave completeness unset, apart from true and false.
     */
    private Boolean isComplete;
    private String paymentType;
    /**
     * Also boxed: unboxing getSubordinatesOnly or isSubordinatesOnly into a boolean while it is
     * null throws a NullPointerException.
     */
    private Boolean subordinatesOnly;
    private Long userId;

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public DealerDTO getDealer() {
        return dealer;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public Calendar getFromDate() {
        return fromDate;
    }

    public Calendar getToDate() {
        return toDate;
    }

    public String getApproveFilter() {
        return approveFilter;
    }

    public void setApproveFilter(String approveFilter) {
        this.approveFilter = approveFilter;
    }

    public String getOrderType() {
        return orderType;
    }

    public Boolean getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(Boolean isComplete) {
        this.isComplete = isComplete;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public Boolean getSubordinatesOnly() {
        return subordinatesOnly;
    }

    /** The same flag under the name the primary order list reads it by. */
    public Boolean isSubordinatesOnly() { return getSubordinatesOnly(); }

    public Long getUserId() {
        return userId;
    }
}
