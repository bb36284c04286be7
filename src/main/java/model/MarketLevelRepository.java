package model;

import android.content.Context;

import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.UserDTO;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * The levels of the user's market hierarchy from the given level down (rank at or above its
     * rank); every level when it is null or has no rank.
     */
    public List<SolnoToDTO> getMarketLevels(SolnoToDTO from) {
        List<SolnoToDTO> levels = new ArrayList<>();
        UserDTO user = UserPrefs.getUser(context);
        if (user == null || user.getSolnoToHierarchy() == null) return levels;
        for (SolnoToDTO level : user.getSolnoToHierarchy()) {
            if (from == null || from.getRank() == null
                    || (level.getRank() != null && level.getRank() >= from.getRank())) {
                levels.add(level);
            }
        }
        return levels;
    }
}
