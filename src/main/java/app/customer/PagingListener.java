package app.customer;

/**
 * Callback an adapter uses to ask for the next page once its last row is shown.
 */
public interface PagingListener {
    void onBottomReached(boolean shouldLoadData);
}
