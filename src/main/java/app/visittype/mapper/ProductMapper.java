/*
 * Converts products between the server's ProductDTO and the device's entity.Product, renaming
 * fields on the way: trade price becomes distributor price, and pack size becomes units per pack.
 * toEntity copies every value as it comes. toDto goes the other way, from app.product.Product to
 * ProductDTO, and turns null numbers into 0 through zeroIfNull. toProductDto only delegates to
 * toDto.
 */
package app.visittype.mapper;

import com.dalveno.generic.dto.ProductDTO;

import java.util.ArrayList;
import java.util.List;

import entity.Product;

/**
 * Mapper between the products the server sends ({@link ProductDTO}) and the ones the device keeps
 * ({@link Product}), whose fields carry the order screens' names.
 */
public class ProductMapper {
    /** A null list gives an empty one; null entries are left out. */
    public static List<Product> toEntityList(List<ProductDTO> dtoList) {
        List<Product> list = new ArrayList<>();
        if (dtoList != null) {
            for (ProductDTO dto : dtoList) {
                // Null entries are skipped here because toEntity reads from the dto without
                // checking it.
                if (dto != null) list.add(toEntity(dto));
            }
        }
        return list;
    }

    /**
     * The dto must not be null; the first getter would throw.
     */
    public static Product toEntity(ProductDTO dto) {
        Product entity = new Product();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        entity.setCode(dto.getCode());
        entity.setActive(dto.getActive());
        entity.setProductLineId(dto.getProductLineId());
        entity.setProductLineName(dto.getProductLineName());
        entity.setProductTypeId(dto.getProductTypeId());
        entity.setImage(dto.getImage());
        // Trade price maps to distributor price and retailer price to customer price; toDto maps
        // them back the same way.
        entity.setDistributorPrice(dto.getTradePrice());
        entity.setCustomerPrice(dto.getRetailerPrice());
        // The distributor and retailer order quantities go into the two unit type fields.
        entity.setDistributorUnitType(dto.getDistributorOrderQuantity());
        entity.setUnitType(dto.getRetailerOrderQuantity());
        entity.setUnit(dto.getMeasurementUnitForUnit());
        entity.setPack(dto.getMeasurementUnitForPack());
        // The DTO's measurement unit is stored as volume; the unit and pack measurement units are
        // stored just above.
        entity.setVolume(dto.getMeasurementUnit());
        entity.setUnitsPerPack(dto.getPackSize());
        // unitVolume is stored as unit price, and toDto maps it back.
        entity.setUnitPrice(dto.getUnitVolume());
        entity.setVat(dto.getVat());
        // The DTO's offer flag becomes the entity's campaign flag.
        entity.setHasCampaign(dto.isHasOffer());
        // The DTO's plain discount fields are the retailer's, and they go to the customer fields:
        // percents first, then amounts.
        entity.setCustomerDiscountPercent(dto.getDefaultDiscount());
        entity.setMinCustomerPercent(dto.getMinDiscount());
        entity.setMaxCustomerPercent(dto.getMaxDiscount());
        entity.setCustomerDiscount(dto.getDefaultDiscountAmountForRetailer());
        entity.setMinCustomerAmount(dto.getMinDiscountAmountForRetailer());
        entity.setMaxCustomerAmount(dto.getMaxDiscountAmountForRetailer());
        // The distributor discounts follow the same pattern of default, minimum and maximum, as
        // percents and then amounts.
        entity.setDistributorDiscountPercent(dto.getDefaultDiscountForDistributor());
        entity.setMinDistributorPercent(dto.getMinDiscountForDistributor());
        entity.setMaxDistributorPercent(dto.getMaxDiscountForDistributor());
        entity.setDistributorDiscount(dto.getDefaultDiscountAmountForDistributor());
        entity.setMinDistributorAmount(dto.getMinDiscountAmountForDistributor());
        entity.setMaxDistributorAmount(dto.getMaxDiscountAmountForDistributor());
        return entity;
    }

    /** A null product gives null; a missing number becomes 0. */
    public static ProductDTO toDto(app.product.Product product) {
        // A null product returns null rather than an empty DTO.
        if (product == null) return null;
        ProductDTO dto = new ProductDTO();
        dto.setId(product.getId());
        dto.setName(product.getName());
        dto.setCode(product.getCode());
        dto.setActive(product.getActive());
        dto.setProductLineId(product.getProductLineId());
        dto.setProductLineName(product.getProductLineName());
        dto.setProductTypeId(product.getProductTypeId());
        dto.setImage(product.getImage());
        // A missing price is sent as 0.
        dto.setTradePrice(zeroIfNull(product.getDistributorPrice()));
        dto.setRetailerPrice(zeroIfNull(product.getCustomerPrice()));
        // Fields that are not passed through zeroIfNull are copied as they are and may stay null.
        dto.setDistributorOrderQuantity(product.getDistributorUnitType());
        dto.setRetailerOrderQuantity(product.getUnitType());
        dto.setMeasurementUnitForUnit(product.getUnit());
        dto.setMeasurementUnitForPack(product.getPack());
        dto.setMeasurementUnit(product.getVolume());
        dto.setPackSize(zeroIfNull(product.getUnitsPerPack()));
        dto.setUnitVolume(zeroIfNull(product.getUnitPrice()));
        dto.setVat(zeroIfNull(product.getVat()));
        // The product's campaign flag goes back out as the DTO's offer flag.
        dto.setHasOffer(product.hasCampaign());
        dto.setDefaultDiscount(zeroIfNull(product.getCustomerDiscountPercent()));
        dto.setMinDiscount(zeroIfNull(product.getMinCustomerPercent()));
        dto.setMaxDiscount(zeroIfNull(product.getMaxCustomerPercent()));
        dto.setDefaultDiscountAmountForRetailer(zeroIfNull(product.getCustomerDiscount()));
        dto.setMinDiscountAmountForRetailer(zeroIfNull(product.getMinCustomerAmount()));
        dto.setMaxDiscountAmountForRetailer(zeroIfNull(product.getMaxCustomerAmount()));
        dto.setDefaultDiscountForDistributor(zeroIfNull(product.getDistributorDiscountPercent()));
        dto.setMinDiscountForDistributor(zeroIfNull(product.getMinDistributorPercent()));
        dto.setMaxDiscountForDistributor(zeroIfNull(product.getMaxDistributorPercent()));
        dto.setDefaultDiscountAmountForDistributor(zeroIfNull(product.getDistributorDiscount()));
        dto.setMinDiscountAmountForDistributor(zeroIfNull(product.getMinDistributorAmount()));
        dto.setMaxDiscountAmountForDistributor(zeroIfNull(product.getMaxDistributorAmount()));
        return dto;
    }

    /** toDto, under the name the akijPlastics product list calls. */
    public static ProductDTO toProductDto(app.product.Product product) {
        // This gives the same result as toDto, null for null included.
        return toDto(product);
    }

    /**
     * Unboxing a null Double would throw, so null becomes 0.0, and 12.5 stays 12.5.
     */
    private static double zeroIfNull(Double value) {
        return value == null ? 0 : value;
    }
}
