package data;

import app.cache.CachedValue;

/** The cached tour plan: a CachedValue, kept in the same store under the same key. */
public class TourPlanCache extends CachedValue {
}
