/*
 * Mutable criteria object for a list screen, filled through setters and read back through getters.
 * The distributor, customer and project are set independently, and the approval state is a plain
 * string.
 */
package filter;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProjectDTO;

import java.util.Calendar;

/** Which sample requisitions a list shows: whose (a distributor's, customer's or project's), in an approval state, between two days. */
public class ListFilter {
    /**
     * Each party field may be null, and nothing here stops more than one being set at once.
     */
    private DistributorDTO distributor;
    private CustomerDTO customer;
    private ProjectDTO project;
    /**
     * Expected to hold an ApprovalStatus name. ApprovalStatus.getIsApprovedFromApprovalStatus
     * turns "APPROVED" into true and "REJECTED" into false; any other text, such as "PENDING" or
     * null, becomes null.
     */
    private String approveFilter;
    private Calendar fromDate;
    private Calendar toDate;

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }

    public String getApproveFilter() {
        return approveFilter;
    }

    public void setApproveFilter(String approveFilter) {
        this.approveFilter = approveFilter;
    }

    public Calendar getFromDate() {
        return fromDate;
    }

    public Calendar getToDate() {
        return toDate;
    }
}
