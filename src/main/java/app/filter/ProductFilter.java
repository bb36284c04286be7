package app.filter;

import model2.Holiday;

/**
 * The filter of the cart's product list. The cart's filter dialog picks the category (a product
 * line) and the brand (a product type); unset parts filter nothing.
 */
public class ProductFilter {
    private Holiday brand;
    private Holiday group;
    private Holiday category;
    private Holiday subCategory;
    private Boolean filterByHierarchy;

    public Holiday getBrand() {
        return brand;
    }

    public void setBrand(Holiday brand) {
        this.brand = brand;
    }

    public Holiday getGroup() {
        return group;
    }

    public Holiday getCategory() {
        return category;
    }

    public void setCategory(Holiday category) {
        this.category = category;
    }

    public Holiday getSubCategory() {
        return subCategory;
    }

    public Boolean isFilterByHierarchy() {
        return filterByHierarchy;
    }
}
