package cart;

/** Told when a product row with a campaign is tapped. */
public interface OrderSelectionCallback {
    void onItemSelected(Long productId);
}
