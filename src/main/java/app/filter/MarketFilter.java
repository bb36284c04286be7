/*
 * Holds a bindable filter made of a date, a market and one more DTO value, and raises a
 * data-binding change for a field only when its setter receives a different reference.
 */
package app.filter;

import androidx.databinding.BaseObservable;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SolnoToDTO;

import java.util.Calendar;

public class MarketFilter extends BaseObservable {

    /**
     * Shallow copy: the Calendar and the DTOs are shared, so changing one in place alters both
     * filters. The new instance carries no listeners from the source, and null in gives null out.
     */
    public static MarketFilter copy(MarketFilter filter) {
        if (filter == null) return null;
        MarketFilter copy = new MarketFilter();
        copy.date = filter.date;
        copy.market = filter.market;
        copy.solnoTo = filter.solnoTo;
        return copy;
    }

    private Calendar date;

    private MarketDTO market;

    private SolnoToDTO solnoTo;

    public Calendar getDate() {
        return date;
    }

    public MarketDTO getMarket() {
        return market;
    }

    public SolnoToDTO getSolnoTo() {
        return solnoTo;
    }

    public void setDate(Calendar date) {
        if (this.date != date) {
            this.date = date;
            notifyPropertyChanged(6);
        }
    }

    public void setMarket(MarketDTO market) {
        if (this.market != market) {
            this.market = market;
            notifyPropertyChanged(53);
        }
    }

    public void setSolnoTo(SolnoToDTO solnoTo) {
        if (this.solnoTo != solnoTo) {
            this.solnoTo = solnoTo;
            notifyPropertyChanged(54);
        }
    }
}
