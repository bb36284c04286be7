package com.dalveno.generic.dto.akijPlastics;

import com.dalveno.generic.dto.FenroBexListDto;
import com.dalveno.generic.dto.ProductDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * An akijPlastics secondary order as the server previews and shows it: its lines (items) with
 * their amounts, and the order's totals summed from them.
 */
public class FenroBexDto extends FenroBexListDto {
    private List<FenroBexItemDto> items = new ArrayList<>();

    public List<FenroBexItemDto> getItems() {
        return items;
    }

    /**
     * One line: the product's price (the retailer's), the discount per unit (price less the offer
     * price), and the line's amounts: sub-total (price times quantity), discount total and total.
     */
    public static class FenroBexItemDto {
        private ProductDTO product;
        private Double price;
        private Double quantity;
        private Double discount;
        private Double subTotal;
        private Double discountTotal;
        private Double totalAmount;

        public FenroBexItemDto() {
        }

        /** A line at the offer price: e.g. 3 at 50 offered at 45 gives 150, 15 off, 135. */
        public FenroBexItemDto(ProductDTO product, double quantity, double offerPrice) {
            this.product = product;
            this.price = product.getRetailerPrice();
            this.quantity = quantity;
            this.discount = price - offerPrice;
            this.subTotal = price * quantity;
            this.discountTotal = discount * quantity;
            this.totalAmount = offerPrice * quantity;
        }

        public ProductDTO getProduct() {
            return product;
        }

        public Double getPrice() {
            return price;
        }

        public Double getQuantity() {
            return quantity;
        }

        public Double getDiscount() {
            return discount;
        }

        public Double getDiscountTotal() {
            return discountTotal;
        }

        public Double getTotalAmount() {
            return totalAmount;
        }
    }
}
