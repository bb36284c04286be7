/*
 * Holds one product with a getter and a setter per field, except galriMexQuantityType, which has
 * only a getter. Order screens read from it the price, the measure and the discount bounds for
 * whichever party is ordering; the quantity-type strings decide whether a line counts units, packs
 * or volume. Equality and hashing go by id alone, so products can act as set members or map keys
 * once they have ids.
 */
package com.dalveno.generic.dto;

/**
 * A product of the organization, as the server sends it: prices for distributors (trade) and
 * retailers, the measure each party orders it in (UNIT, PACK or VOLUME) with the measures' labels,
 * pack size and volume of a unit, and the discount bounds per party, in percent and in amount.
 */
public class ProductDTO extends BaseEntityDTO {
    private String name;
    private String code;
    private Boolean active;
    /**
     * The product line is held as an id and a name, not as an object; the two are set separately
     * and nothing keeps them matched.
     */
    private Long productLineId;
    private String productLineName;
    private Long productTypeId;
    private String image;
    /**
     * Prices, sizes, VAT and discount figures are primitive doubles, so an unset value reads as 0,
     * not null, and a zero cannot be told apart from a missing value.
     */
    private double tradePrice;
    private double retailerPrice;
    /**
     * Quantity types are plain strings rather than an enum, so they are compared as text and an
     * unexpected value is not rejected here.
     */
    private String distributorOrderQuantity;
    private String retailerOrderQuantity;
    /**
     * Has a getter but no setter, so it can only be filled from outside.
     */
    private String galriMexQuantityType;
    private String measurementUnit;
    private String measurementUnitForUnit;
    private String measurementUnitForPack;
    private double packSize;
    private double unitVolume;
    private double vat;
    private Boolean hasOffer;
    /**
     * Unlike the other three trios, these three carry no party or amount suffix.
     */
    private double minDiscount;
    private double maxDiscount;
    private double defaultDiscount;
    /**
     * The retailer's bounds given as an amount; the distributor has a matching amount trio
     * alongside its percent trio.
     */
    private double minDiscountAmountForRetailer;
    private double maxDiscountAmountForRetailer;
    private double defaultDiscountAmountForRetailer;
    private double minDiscountForDistributor;
    private double maxDiscountForDistributor;
    private double defaultDiscountForDistributor;
    private double minDiscountAmountForDistributor;
    private double maxDiscountAmountForDistributor;
    private double defaultDiscountAmountForDistributor;

    /** Products are the same when their ids are. */
    @Override
    public boolean equals(Object other) {
        // Two instances with the same id are equal even when their names or prices differ.
        // instanceof also lets a subclass instance match, and a null id on this side gives false.
        return other instanceof ProductDTO && getId() != null && getId().equals(((ProductDTO) other).getId());
    }

    @Override
    public int hashCode() {
        // Mirrors equals by hashing only the id, with 0 for a null id, so equal products always
        // share a hash.
        return getId() == null ? 0 : getId().hashCode();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Boxed, so it can be null; unboxing it in a condition would throw.
     */
    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Long getProductLineId() {
        return productLineId;
    }

    public void setProductLineId(Long productLineId) {
        this.productLineId = productLineId;
    }

    public String getProductLineName() {
        return productLineName;
    }

    public void setProductLineName(String productLineName) {
        this.productLineName = productLineName;
    }

    public Long getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(Long productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(double tradePrice) {
        this.tradePrice = tradePrice;
    }

    public double getRetailerPrice() {
        return retailerPrice;
    }

    public void setRetailerPrice(double retailerPrice) {
        this.retailerPrice = retailerPrice;
    }

    public String getDistributorOrderQuantity() {
        return distributorOrderQuantity;
    }

    public void setDistributorOrderQuantity(String distributorOrderQuantity) {
        this.distributorOrderQuantity = distributorOrderQuantity;
    }

    public String getRetailerOrderQuantity() {
        return retailerOrderQuantity;
    }

    public void setRetailerOrderQuantity(String retailerOrderQuantity) {
        this.retailerOrderQuantity = retailerOrderQuantity;
    }

    /** The measure a dealer order counts the product in. */
    public String getGalriMexQuantityType() {
        return galriMexQuantityType;
    }

    /** The label of the volume measure (ml, l ...). */
    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    public String getMeasurementUnitForUnit() {
        return measurementUnitForUnit;
    }

    public void setMeasurementUnitForUnit(String measurementUnitForUnit) {
        this.measurementUnitForUnit = measurementUnitForUnit;
    }

    public String getMeasurementUnitForPack() {
        return measurementUnitForPack;
    }

    public void setMeasurementUnitForPack(String measurementUnitForPack) {
        this.measurementUnitForPack = measurementUnitForPack;
    }

    /** Units in one pack. */
    public double getPackSize() {
        // For example, a packSize of 12 makes 3 packs equal to 36 units. Left unset it is 0, so
        // any division by it needs a guard.
        return packSize;
    }

    public void setPackSize(double packSize) {
        this.packSize = packSize;
    }

    /** The volume of one unit. */
    public double getUnitVolume() {
        // For example, a unitVolume of 0.5 with the label l makes 36 units equal to 18 l.
        return unitVolume;
    }

    public void setUnitVolume(double unitVolume) {
        this.unitVolume = unitVolume;
    }

    /** VAT in percent. */
    public double getVat() {
        // For example, a vat of 15 on an amount of 200 adds 30.
        return vat;
    }

    public void setVat(double vat) {
        this.vat = vat;
    }

    /** Whether a campaign offers something on the product. */
    public Boolean isHasOffer() {
        // Returns the boxed field, so it may be null; Boolean.TRUE.equals(isHasOffer()) reads null
        // as no offer without throwing.
        return hasOffer;
    }

    public void setHasOffer(Boolean hasOffer) {
        this.hasOffer = hasOffer;
    }

    /**
     * For none of the trios does anything here keep min at or below default, or default at or
     * below max; values are stored as given.
     */
    public double getMinDiscount() {
        return minDiscount;
    }

    public void setMinDiscount(double minDiscount) {
        this.minDiscount = minDiscount;
    }

    public double getMaxDiscount() {
        return maxDiscount;
    }

    public void setMaxDiscount(double maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public double getDefaultDiscount() {
        return defaultDiscount;
    }

    public void setDefaultDiscount(double defaultDiscount) {
        this.defaultDiscount = defaultDiscount;
    }

    public double getMinDiscountAmountForRetailer() {
        return minDiscountAmountForRetailer;
    }

    public void setMinDiscountAmountForRetailer(double minDiscountAmountForRetailer) {
        this.minDiscountAmountForRetailer = minDiscountAmountForRetailer;
    }

    public double getMaxDiscountAmountForRetailer() {
        return maxDiscountAmountForRetailer;
    }

    public void setMaxDiscountAmountForRetailer(double maxDiscountAmountForRetailer) {
        this.maxDiscountAmountForRetailer = maxDiscountAmountForRetailer;
    }

    public double getDefaultDiscountAmountForRetailer() {
        return defaultDiscountAmountForRetailer;
    }

    public void setDefaultDiscountAmountForRetailer(double defaultDiscountAmountForRetailer) {
        this.defaultDiscountAmountForRetailer = defaultDiscountAmountForRetailer;
    }

    public double getMinDiscountForDistributor() {
        return minDiscountForDistributor;
    }

    public void setMinDiscountForDistributor(double minDiscountForDistributor) {
        this.minDiscountForDistributor = minDiscountForDistributor;
    }

    public double getMaxDiscountForDistributor() {
        return maxDiscountForDistributor;
    }

    public void setMaxDiscountForDistributor(double maxDiscountForDistributor) {
        this.maxDiscountForDistributor = maxDiscountForDistributor;
    }

    public double getDefaultDiscountForDistributor() {
        return defaultDiscountForDistributor;
    }

    public void setDefaultDiscountForDistributor(double defaultDiscountForDistributor) {
        this.defaultDiscountForDistributor = defaultDiscountForDistributor;
    }

    public double getMinDiscountAmountForDistributor() {
        return minDiscountAmountForDistributor;
    }

    public void setMinDiscountAmountForDistributor(double minDiscountAmountForDistributor) {
        this.minDiscountAmountForDistributor = minDiscountAmountForDistributor;
    }

    public double getMaxDiscountAmountForDistributor() {
        return maxDiscountAmountForDistributor;
    }

    public void setMaxDiscountAmountForDistributor(double maxDiscountAmountForDistributor) {
        this.maxDiscountAmountForDistributor = maxDiscountAmountForDistributor;
    }

    public double getDefaultDiscountAmountForDistributor() {
        return defaultDiscountAmountForDistributor;
    }

    public void setDefaultDiscountAmountForDistributor(double defaultDiscountAmountForDistributor) {
        this.defaultDiscountAmountForDistributor = defaultDiscountAmountForDistributor;
    }
}
