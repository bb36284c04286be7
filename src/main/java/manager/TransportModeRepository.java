/*
 * Reads the TRANSPORT_MODES preference as a Gson JSON array and returns it as TransportModeDTO
 * objects. Nothing in this class writes that key.
 */
package manager;

import android.content.Context;

import com.dalveno.generic.dto.TransportModeDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import util.PreferenceUtils;

/** The transport modes kept in the preferences; the app names no source for them yet. */
public class TransportModeRepository {
    private static final String KEY = "TRANSPORT_MODES";
    private final Context context;

    public TransportModeRepository(Context context) {
        this.context = context;
    }

    public List<TransportModeDTO> getAll() {
        String json = PreferenceUtils.getString(context, KEY, null);
        // The anonymous TypeToken keeps the generic element type, so Gson builds TransportModeDTO
        // objects instead of maps.
        List<TransportModeDTO> list = json == null ? null
                : new Gson().fromJson(json, new TypeToken<List<TransportModeDTO>>() {}.getType());
        // A missing key and a stored JSON "null" both end here as a new empty list, so callers
        // never receive null.
        return list == null ? new ArrayList<>() : list;
    }
}
