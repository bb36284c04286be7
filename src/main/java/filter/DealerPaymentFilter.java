package filter;

import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.MarketDTO;

import java.util.Calendar;

/** Which dealer payments a list shows: of a dealer, distributor or market, in an approval state, between two days. */
public class DealerPaymentFilter {
    private DealerDTO dealer;
    private DistributorDTO distributor;
    private MarketDTO market;
    private String approveFilter;
    private Calendar fromDate;
    private Calendar toDate;

    public DealerDTO getDealer() {
        return dealer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public MarketDTO getMarket() {
        return market;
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
