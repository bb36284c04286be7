package model;

import android.content.Context;

import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.UserDTO;

import app.common.UserPrefs;

/** The market levels (solnoTo) of the signed-in user, as login stored them. */
public class MarketLevelRepository {
    private final Context context;

    public MarketLevelRepository(Context context) {
        this.context = context;
    }

    /** The level of the user's role, or null when the user or role has none. */
    public SolnoToDTO getUserSolnoTo() {
        UserDTO user = UserPrefs.getUser(context);
        if (user == null || user.getUserRole() == null) return null;
        return user.getUserRole().getSolnoTo();
    }
}
