package app.visittype.mapper;

import com.dalveno.generic.dto.MarketDTO;

import entity.CalendarDay;

/** Between the market list's pick and the dashboard selection's market. */
public class SelectionMapper {
    public static MarketDTO toSelection(CalendarDay day) {
        return day == null ? null : day.getMarket();
    }

    /** The id the market list shows as picked, or null. */
    public static Long toFragmentSelection(MarketDTO market) {
        return market == null ? null : market.getId();
    }
}
