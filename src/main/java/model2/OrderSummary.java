package model2;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProductDTO;

import java.util.Set;

import entity.CustomerItem;

/**
 * One row of the order summary: the party, product or user (customerItem) it is for, with its
 * order count or ordered quantity (quantity) and amount. A user's row also counts the order lines
 * (itemCount) and holds the ids of the customers it ordered for (customerIds).
 */
public class OrderSummary {
    private DistributorDTO distributor;
    private DealerDTO dealer;
    private CustomerDTO customer;
    private CustomerItem customerItem;
    private ProductDTO product;
    private double quantity;
    private double amount;
    private int itemCount;
    private double averageCount;
    private Set<Long> customerIds;

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public DealerDTO getDealer() {
        return dealer;
    }

    public void setDealer(DealerDTO dealer) {
        this.dealer = dealer;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public CustomerItem getCustomerItem() {
        return customerItem;
    }

    public void setCustomerItem(CustomerItem customerItem) {
        this.customerItem = customerItem;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /** itemCount, under the name the user tab reads. */
    public int getCount() { return getItemCount(); }

    public void setCount(int count) { setItemCount(count); }

    public double getAverageCount() {
        return averageCount;
    }

    public void setAverageCount(double averageCount) {
        this.averageCount = averageCount;
    }

    public Set<Long> getCustomerIds() {
        return customerIds;
    }

    public void setCustomerIds(Set<Long> customerIds) {
        this.customerIds = customerIds;
    }

    /** customerIds, under the names the user tab reads and its total row sets. */
    public Set<Long> getOrders() { return getCustomerIds(); }

    public void setOrderNumbers(Set<Long> orderNumbers) { setCustomerIds(orderNumbers); }
}
