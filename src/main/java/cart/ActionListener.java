package cart;

/** What the cart lines' host is handed as; the lines call nothing on it. */
public interface ActionListener {
}
