package com.dalveno.generic.dto.akijFlour;

import com.dalveno.generic.dto.FenroBexListDto;
import com.dalveno.generic.dto.ProductDTO;

import java.util.List;

/**
 * An akijFlour secondary order as the server answers it, previewed or read by id: its lines, with
 * the totals worked out from them (the order's own totals).
 */
public class FenroBexDto extends FenroBexListDto {
    private List<FenroBexItemDto> items;

    /**
     * One line: the product, its quantity, its trade price and the discount a unit gets (the trade
     * price less the offer price), with the line's discount and total.
     */
    public static class FenroBexItemDto {
        private ProductDTO product;
        private Double quantity;
        private Double price;
        private Double discount;
        private Double subTotal;
        private Double discountTotal;
        private Double totalAmount;

        public ProductDTO getProduct() {
            return product;
        }

        public void setProduct(ProductDTO product) {
            this.product = product;
        }

        public Double getQuantity() {
            return quantity;
        }

        public void setQuantity(Double quantity) {
            this.quantity = quantity;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public Double getDiscount() {
            return discount;
        }

        public void setDiscount(Double discount) {
            this.discount = discount;
        }

        public void setSubTotal(Double subTotal) {
            this.subTotal = subTotal;
        }

        public Double getDiscountTotal() {
            return discountTotal;
        }

        public void setDiscountTotal(Double discountTotal) {
            this.discountTotal = discountTotal;
        }

        public Double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(Double totalAmount) {
            this.totalAmount = totalAmount;
        }
    }

    public List<FenroBexItemDto> getItems() {
        return items;
    }
}
