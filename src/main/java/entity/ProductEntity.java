package entity;

/** A row of the synced products, as the akijFlour order screen lists them. */
public class ProductEntity extends Product {
}
