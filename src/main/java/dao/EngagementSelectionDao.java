package dao;

import android.content.Context;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.PendingEngagementDao;

import app.visit.EngagementSelection;

/** The visits stored offline; the visit worker submits them when a network is available. */
public class EngagementSelectionDao {
    private final PendingEngagementDao records;

    public EngagementSelectionDao(Context context) {
        records = ((DalveNoApplication) context.getApplicationContext()).getDatabase().pendingEngagementDao();
    }

    /** Stores the visit under a new entityId. */
    public void save(EngagementSelection engagement) {
        records.insert(engagement);
    }
}
