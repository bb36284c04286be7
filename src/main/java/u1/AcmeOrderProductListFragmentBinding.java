/*
 * Holds the views of the screen for choosing products to order, each found by id once in the
 * constructor: the party, a search field and a filter button, the products in a RecyclerView, and
 * the order's running total with a cart button. No values or listeners are set here; callers
 * supply both.
 */
package u1;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;

/** Binding of akij_order_product_list_fragment: the products to order, their search and filter, the order's total. */
public class AcmeOrderProductListFragmentBinding extends BaseBinding {
    public final TextView tvParty;
    public final EditText etSearch;
    public final Button btnFilter;
    public final RecyclerView rvProducts;
    public final TextView tvCartTotal;
    public final Button btnCart;

    public AcmeOrderProductListFragmentBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvParty = root.findViewById(R.id.tv_party);
        etSearch = root.findViewById(R.id.et_search);
        btnFilter = root.findViewById(R.id.btn_filter);
        rvProducts = root.findViewById(R.id.rv_products);
        tvCartTotal = root.findViewById(R.id.tv_cart_total);
        btnCart = root.findViewById(R.id.btn_cart);
    }
}
