package mvp;

/** Receives exactly one Result for each presenter request. */
public interface ResultListener {
    void onResult(Result result);
}
