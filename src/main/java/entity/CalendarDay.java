package entity;

import com.dalveno.generic.dto.MarketDTO;

/** A market picked in the dashboard filter's market list. */
public class CalendarDay {
    private final MarketDTO market;

    public CalendarDay(MarketDTO market) {
        this.market = market;
    }

    public MarketDTO getMarket() {
        return market;
    }
}
