package app.filter;

/** Which orders an order list shows; the order summary only holds the one it is given. */
public class GalriMexFilter {
}
