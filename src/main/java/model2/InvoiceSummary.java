/*
 * A plain mutable row with no logic of its own. Every field starts as null or 0.0 until its setter
 * runs, and each getter returns exactly what was last set, with no checks or copies. Which of the
 * four party and product fields a given row fills is left to the code that builds it.
 */
package model2;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.ProductDTO;

/**
 * One row of the invoice summary: the party or product it is for, its invoice count (for a
 * product, the invoiced quantity) and amount.
 */
public class InvoiceSummary {
    /**
     * Only one party or product field is read for a given row; the others stay null.
     */
    private DistributorDTO distributor;
    private DealerDTO dealer;
    private CustomerDTO customer;
    private ProductDTO product;
    /**
     * A double, so it can hold a product's invoiced quantity as well as a whole invoice count.
     */
    private double count;
    private double amount;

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

    public ProductDTO getProduct() {
        return product;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
