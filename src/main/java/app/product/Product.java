/*
 * Carries one product's catalog data for the order screens as plain getter and setter fields.
 * These cover identity, product line and type, image, the distributor and retailer prices, the
 * order measures and their labels, VAT and a campaign flag. For both distributor and retailer
 * there is a default discount with lower and upper bounds, kept once as a percent and once as an
 * amount. Nothing is derived or checked here: every getter returns exactly what its setter last
 * stored.
 */
package app.product;

/**
 * A product as the order screens read it from the device's store (entity.Product is its table).
 * The mapper fills every number, so the getters give no null for a synced product.
 */
public class Product {
    /**
     * Every field is a boxed wrapper, so any value left unset reads as null. Unboxing it, in
     * arithmetic or in an if condition, throws NullPointerException.
     */
    private Long id;
    private String name;
    /**
     * The name and code are plain strings; this class checks neither their uniqueness nor their
     * format.
     */
    private String code;
    private Boolean active;
    /**
     * The line id and the line name are stored separately, so nothing keeps them consistent when
     * only one of them is set.
     */
    private Long productLineId;
    private String productLineName;
    private Long productTypeId;
    private String image;
    /**
     * These two prices are independent fields, and nothing in this class chooses between them or
     * relates one to the other.
     */
    private Double distributorPrice;
    private Double customerPrice;
    /**
     * This holds free text: no enum or check limits which measure name is stored.
     */
    private String distributorUnitType;
    private String unitType;
    private String unit;
    private String pack;
    private String volume;
    /**
     * The type is Double, not an integer count, so a fractional number of units per pack can be
     * stored.
     */
    private Double unitsPerPack;
    private Double unitPrice;
    private Double vat;
    /**
     * Its getter is named hasCampaign and does not follow the get prefix used by the other
     * getters.
     */
    private Boolean hasCampaign;
    /**
     * The default, min and max are separate fields, and nothing here checks that min is at most
     * max or that the default lies between them. The percent and amount forms are not kept in step
     * either.
     */
    private Double customerDiscountPercent;
    private Double minCustomerPercent;
    private Double maxCustomerPercent;
    private Double customerDiscount;
    private Double minCustomerAmount;
    private Double maxCustomerAmount;
    /**
     * The distributor discount follows the same pattern as the retailer one, with the same lack of
     * checks between its fields.
     */
    private Double distributorDiscountPercent;
    private Double minDistributorPercent;
    private Double maxDistributorPercent;
    private Double distributorDiscount;
    private Double minDistributorAmount;
    private Double maxDistributorAmount;

    /** The product's id. */
    public Long getId() {
        return id;
    }

    /**
     * Setters store the reference they are given, with no validation.
     */
    public void setId(Long id) {
        this.id = id;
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
     * An unset product returns null here, not false.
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

    /** The trade price a distributor pays. */
    public Double getDistributorPrice() {
        return distributorPrice;
    }

    public void setDistributorPrice(Double distributorPrice) {
        this.distributorPrice = distributorPrice;
    }

    /** The price a retailer pays. */
    public Double getCustomerPrice() {
        return customerPrice;
    }

    public void setCustomerPrice(Double customerPrice) {
        this.customerPrice = customerPrice;
    }

    /** The measure a distributor orders the product in (UNIT, PACK or VOLUME). */
    public String getDistributorUnitType() {
        return distributorUnitType;
    }

    public void setDistributorUnitType(String distributorUnitType) {
        this.distributorUnitType = distributorUnitType;
    }

    /** The measure a retailer orders the product in. */
    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    /** The labels of the three measures. */
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public Double getUnitsPerPack() {
        return unitsPerPack;
    }

    public void setUnitsPerPack(Double unitsPerPack) {
        this.unitsPerPack = unitsPerPack;
    }

    /** The volume of one unit (volume = units x this). */
    public Double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    /** VAT in percent. */
    public Double getVat() {
        return vat;
    }

    public void setVat(Double vat) {
        this.vat = vat;
    }

    /** Whether a campaign offers something on the product. */
    public Boolean hasCampaign() {
        return hasCampaign;
    }

    public void setHasCampaign(Boolean hasCampaign) {
        this.hasCampaign = hasCampaign;
    }

    /** A retailer's default discount, and its bounds, in percent and in amount. */
    public Double getCustomerDiscountPercent() {
        return customerDiscountPercent;
    }

    public void setCustomerDiscountPercent(Double customerDiscountPercent) {
        this.customerDiscountPercent = customerDiscountPercent;
    }

    public Double getMinCustomerPercent() {
        return minCustomerPercent;
    }

    public void setMinCustomerPercent(Double minCustomerPercent) {
        this.minCustomerPercent = minCustomerPercent;
    }

    public Double getMaxCustomerPercent() {
        return maxCustomerPercent;
    }

    public void setMaxCustomerPercent(Double maxCustomerPercent) {
        this.maxCustomerPercent = maxCustomerPercent;
    }

    public Double getCustomerDiscount() {
        return customerDiscount;
    }

    public void setCustomerDiscount(Double customerDiscount) {
        this.customerDiscount = customerDiscount;
    }

    public Double getMinCustomerAmount() {
        return minCustomerAmount;
    }

    public void setMinCustomerAmount(Double minCustomerAmount) {
        this.minCustomerAmount = minCustomerAmount;
    }

    public Double getMaxCustomerAmount() {
        return maxCustomerAmount;
    }

    public void setMaxCustomerAmount(Double maxCustomerAmount) {
        this.maxCustomerAmount = maxCustomerAmount;
    }

    /** A distributor's default discount and its bounds. */
    public Double getDistributorDiscountPercent() {
        return distributorDiscountPercent;
    }

    public void setDistributorDiscountPercent(Double distributorDiscountPercent) {
        this.distributorDiscountPercent = distributorDiscountPercent;
    }

    public Double getMinDistributorPercent() {
        return minDistributorPercent;
    }

    public void setMinDistributorPercent(Double minDistributorPercent) {
        this.minDistributorPercent = minDistributorPercent;
    }

    public Double getMaxDistributorPercent() {
        return maxDistributorPercent;
    }

    public void setMaxDistributorPercent(Double maxDistributorPercent) {
        this.maxDistributorPercent = maxDistributorPercent;
    }

    public Double getDistributorDiscount() {
        return distributorDiscount;
    }

    public void setDistributorDiscount(Double distributorDiscount) {
        this.distributorDiscount = distributorDiscount;
    }

    public Double getMinDistributorAmount() {
        return minDistributorAmount;
    }

    public void setMinDistributorAmount(Double minDistributorAmount) {
        this.minDistributorAmount = minDistributorAmount;
    }

    public Double getMaxDistributorAmount() {
        return maxDistributorAmount;
    }

    /**
     * The class defines no equals, hashCode or toString, so two Products with equal fields compare
     * unequal, and collections match them by identity.
     */
    public void setMaxDistributorAmount(Double maxDistributorAmount) {
        this.maxDistributorAmount = maxDistributorAmount;
    }
}
