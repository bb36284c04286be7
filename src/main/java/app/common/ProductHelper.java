package app.common;

import com.dalveno.generic.dto.ProductDTO;

import app.product.Product;
import model.QuantityType;
import util.CollectionUtils;

/** What an order reads off a product for the party that orders it. */
public class ProductHelper {
    /**
     * The measure (UNIT, PACK or VOLUME) the party counts the product in: a dealer order its dealer
     * measure (its retailers the retailer one), otherwise the distributor's or the retailer's.
     */
    public static String getOrderQuantityType(ProductDTO product, boolean isDistributor, boolean isDealer) {
        if (product == null) return null;
        if (isDealer) {
            return isDistributor ? product.getGalriMexQuantityType() : product.getRetailerOrderQuantity();
        }
        return isDistributor ? product.getDistributorOrderQuantity() : product.getRetailerOrderQuantity();
    }

    /** The label of the measure the party counts the product in, or null. */
    public static String getMeasurementUnitForOrder(ProductDTO product, boolean isDistributor, boolean isDealer) {
        String type = getOrderQuantityType(product, isDistributor, isDealer);
        if (CollectionUtils.isEqual(type, QuantityType.UNIT.getName())) {
            return product.getMeasurementUnitForUnit();
        } else if (CollectionUtils.isEqual(type, QuantityType.PACK.getName())) {
            return product.getMeasurementUnitForPack();
        } else if (CollectionUtils.isEqual(type, QuantityType.VOLUME.getName())) {
            return product.getMeasurementUnit();
        }
        return null;
    }

    /** The party's default discount, in percent or in amount. */
    public static Double getDiscount(ProductDTO product, boolean isDistributor, boolean isDealer, boolean isPercentage) {
        if (isDistributor) {
            return isPercentage ? product.getDefaultDiscountForDistributor() : product.getDefaultDiscountAmountForDistributor();
        }
        return isPercentage ? product.getDefaultDiscount() : product.getDefaultDiscountAmountForRetailer();
    }

    /** The product's image URL, or null. */
    public static String getFirstImageOfProduct(Product product) {
        return product == null ? null : product.getImage();
    }

    /** getFirstImageOfProduct, under the name the akijPlastics product rows call. */
    public static String getImagePath(Product product) { return getFirstImageOfProduct(product); }

    public static String getFirstProductImage(ProductDTO product) {
        return product == null ? null : product.getImage();
    }
}
