package app.filter;

import com.dalveno.generic.dto.MarketDTO;

import java.util.Calendar;

/** Which delivery challans a list shows: in which delivery status, between which days, of which market. */
public class DeliveryFilter {
    private String deliveryStatus;
    private Calendar fromDate;
    private Calendar toDate;
    private MarketDTO market;

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public Calendar getFromDate() {
        return fromDate;
    }

    public Calendar getToDate() {
        return toDate;
    }

    public MarketDTO getMarket() {
        return market;
    }
}
