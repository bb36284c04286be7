package manager;

import android.content.Context;

import com.dalveno.generic.dto.CreditOptionDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import util.PreferenceUtils;

/** The credit options last loaded from the server, kept in the preferences for offline orders. */
public class CreditOptionRepository {
    private static final String KEY = "CREDIT_OPTIONS";
    private final Context context;

    public CreditOptionRepository(Context context) {
        this.context = context;
    }

    /** The kept options; none before the first load. */
    public List<CreditOptionDTO> getAll() {
        String json = PreferenceUtils.getString(context, KEY, null);
        List<CreditOptionDTO> list = json == null ? null
                : new Gson().fromJson(json, new TypeToken<List<CreditOptionDTO>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void saveAll(List<CreditOptionDTO> options) {
        PreferenceUtils.putString(context, KEY, new Gson().toJson(options));
    }
}
