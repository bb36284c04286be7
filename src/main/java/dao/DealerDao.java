package dao;

import android.content.Context;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.DealerDTO;
import com.google.gson.Gson;

import app.cache.CachedValue;
import app.repository.LocalStore;

/** The dealers kept on the device (a list under DEALER_LIST in the local store). */
public class DealerDao {
    private final LocalStore store;

    public DealerDao(Context context) {
        store = LocalStore.getInstance(((DalveNoApplication) context.getApplicationContext()).getDatabase());
    }

    /** The kept dealer, or null when none has that id. */
    public DealerDTO getDealer(Long id) {
        CachedValue kept = store.get("DEALER_LIST");
        DealerDTO[] dealers = kept == null ? null : new Gson().fromJson(kept.getValue(), DealerDTO[].class);
        for (DealerDTO dealer : dealers == null ? new DealerDTO[0] : dealers) {
            if (dealer != null && id != null && id.equals(dealer.getId())) return dealer;
        }
        return null;
    }
}
