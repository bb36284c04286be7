package data;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** A synced product as the akijFlour order rows read it. */
public class Product extends app.product.Product {
    /**
     * The price the customer is charged for the product (its customer price, the one a line takes
     * when no offer price is typed); an offer price may lower it, never raise it.
     */
    public Double getTradePrice() {
        return getCustomerPrice();
    }

    /** The products given, as the akijFlour rows read them. */
    public static List<Product> of(List<? extends app.product.Product> products) {
        Gson gson = new Gson();
        List<Product> list = new ArrayList<>();
        for (app.product.Product product : products) {
            list.add(gson.fromJson(gson.toJsonTree(product), Product.class));
        }
        return list;
    }
}
