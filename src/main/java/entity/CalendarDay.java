package entity;

import com.dalveno.generic.dto.MarketDTO;

/**
 * An option of a picker: a market picked in the dashboard filter's market list, or an id and name
 * (a project's property in the project form, a site type in the site filter).
 */
public class CalendarDay {
    private final MarketDTO market;
    private final Long id;
    private final String name;

    public CalendarDay(MarketDTO market) {
        this.market = market;
        this.id = market == null ? null : market.getId();
        this.name = null;
    }

    public CalendarDay(Long id, String name) {
        this.market = null;
        this.id = id;
        this.name = name;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
