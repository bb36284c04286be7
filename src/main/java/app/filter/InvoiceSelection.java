package app.filter;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.MarketDTO;

/**
 * The dashboard's selection: the day and the market its totals are for (a customer narrows the
 * payment total). The filter dialog's selection is the market.
 */
public class InvoiceSelection extends DateRange implements Filter {
    private MarketDTO market;
    private CustomerDTO customer;

    public MarketDTO getMarket() {
        return market;
    }

    public void setMarket(MarketDTO market) {
        this.market = market;
    }

    public MarketDTO getSelection() { return getMarket(); }

    public void setSelection(MarketDTO market) { setMarket(market); }

    public CustomerDTO getCustomer() {
        return customer;
    }
}
