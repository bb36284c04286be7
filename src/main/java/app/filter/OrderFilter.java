package app.filter;

import model2.Holiday;

/**
 * The filter of the akijPlastics product list: the product line and product type its filter
 * dialog picks (unset parts filter nothing); brand and unit have no source on the device.
 */
public class OrderFilter {
    private Holiday productLine;
    private Holiday productType;
    private Holiday brand;
    private Holiday unit;
    private Boolean active;

    public Holiday getProductLine() {
        return productLine;
    }

    public void setProductLine(Holiday productLine) {
        this.productLine = productLine;
    }

    public Holiday getProductType() {
        return productType;
    }

    public void setProductType(Holiday productType) {
        this.productType = productType;
    }

    public Holiday getBrand() {
        return brand;
    }

    public Holiday getUnit() {
        return unit;
    }

    public Boolean isActive() {
        return active;
    }
}
