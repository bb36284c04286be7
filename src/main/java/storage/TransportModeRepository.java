package storage;

import android.content.Context;

/** The kept transport modes, under the name the akijFlour order screen uses. */
public class TransportModeRepository extends manager.TransportModeRepository {
    public TransportModeRepository(Context context) {
        super(context);
    }
}
