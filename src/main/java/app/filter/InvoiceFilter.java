package app.filter;

import com.dalveno.generic.dto.MarketDTO;

import java.util.Calendar;

/**
 * What an invoice list or summary is narrowed to: the invoice status and dates and one market.
 * The presenters read it under two sets of names.
 */
public class InvoiceFilter {
    private String invoiceStatus;
    private Calendar fromDate;
    private Calendar toDate;
    private MarketDTO market;

    public String getInvoiceStatus() {
        return invoiceStatus;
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

    public String getInvoiceStatusFilter() { return getInvoiceStatus(); }

    public String invoiceStatus() { return getInvoiceStatus(); }

    public Calendar fromDate() { return getFromDate(); }

    public Calendar toDate() { return getToDate(); }

    public MarketDTO market() { return getMarket(); }
}
