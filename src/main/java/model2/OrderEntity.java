package model2;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DealerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.GalriMexDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.google.gson.Gson;

import java.util.List;

/**
 * An order saved on the device to be submitted later; its id is the device's. Its kind is held by
 * two flags, as the order screens hold it: primary (a distributor's or a dealer's order) and dealer
 * (a dealer's or a retailer-to-dealer order); the order itself is kept as its JSON.
 */
@Entity(tableName = "saved_order")
public class OrderEntity {
    @PrimaryKey(autoGenerate = true)
    private Long id;
    private boolean primaryOrder;
    private boolean dealerOrder;
    private String json;

    public OrderEntity() {
    }

    @Ignore
    public OrderEntity(OrderBaseDTO order, boolean primaryOrder, boolean dealerOrder) {
        this.primaryOrder = primaryOrder;
        this.dealerOrder = dealerOrder;
        this.json = new Gson().toJson(order);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** The device's id under the name the dealer order submit names a saved order by. */
    public Long getOrderNumber() { return getId(); }

    public boolean isPrimaryOrder() {
        return primaryOrder;
    }

    public void setPrimaryOrder(boolean primaryOrder) {
        this.primaryOrder = primaryOrder;
    }

    public boolean isDealerOrder() {
        return dealerOrder;
    }

    public void setDealerOrder(boolean dealerOrder) {
        this.dealerOrder = dealerOrder;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /** The saved order as its kind's DTO, carrying the device's id (the saved lists tick by it). */
    public OrderBaseDTO getOrder() {
        Class<? extends OrderBaseDTO> type = primaryOrder
                ? (dealerOrder ? GalriMexDTO.class : PrimaryOrderDTO.class)
                : (dealerOrder ? RetailerToGalriMexDTO.class : FenroBexDTO.class);
        OrderBaseDTO order = new Gson().fromJson(json, type);
        order.setId(id);
        return order;
    }

    // The saved order's party, lines and total, as the order summary reads them.

    public DistributorDTO getDistributor() { return getOrder().getDistributor(); }

    public DealerDTO getDealer() { return getOrder() instanceof GalriMexDTO ? ((GalriMexDTO) getOrder()).getDealer() : null; }

    public CustomerDTO getCustomer() {
        OrderBaseDTO order = getOrder();
        return order instanceof FenroBexDTO ? ((FenroBexDTO) order).getCustomer()
                : order instanceof RetailerToGalriMexDTO ? ((RetailerToGalriMexDTO) order).getCustomer() : null;
    }

    public List<OrderDetailsBaseDTO> getOrderDetails() { return getOrder().getOrderDetails(); }

    public Double getTotalAmount() { return getOrder().getTotalAmount(); }
}
