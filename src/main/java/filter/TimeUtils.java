package filter;

import app.filter.ProductFilter;
import model2.Holiday;

/**
 * The product filter under the names the akijFlour order screen reads it by: its product line as
 * distributor, its product type as customer, its group as product and its sub-category as labeler.
 */
public class TimeUtils extends ProductFilter {
    public Holiday getCustomer() {
        return getBrand();
    }

    public Holiday getProduct() {
        return getGroup();
    }

    public Holiday getDistributor() {
        return getCategory();
    }

    public Holiday getLabeler() {
        return getSubCategory();
    }

    public Boolean hasAvailableStock() {
        return isFilterByHierarchy();
    }
}
