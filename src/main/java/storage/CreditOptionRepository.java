package storage;

import android.content.Context;

/** The kept credit options, under the name the akijFlour order screen uses. */
public class CreditOptionRepository extends manager.CreditOptionRepository {
    public CreditOptionRepository(Context context) {
        super(context);
    }
}
