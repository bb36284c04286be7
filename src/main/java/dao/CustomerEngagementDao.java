/*
 * Writes customer engagements into the local database, through the record DAO it takes from the
 * application's database when constructed.
 */
package dao;

import android.content.Context;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.CustomerEngagementRecordDao;

import model2.CustomerEngagement;

/** The customer visits submitted from this device, each with its day. */
public class CustomerEngagementDao {
    private final CustomerEngagementRecordDao records;

    public CustomerEngagementDao(Context context) {
        // The application context is cast to DalveNoApplication, so a context whose application is
        // any other class throws ClassCastException here.
        records = ((DalveNoApplication) context.getApplicationContext()).getDatabase().customerEngagementRecordDao();
    }

    public void save(CustomerEngagement engagement) {
        records.insert(engagement);
    }
}
