/*
 * Shows one customer waiting for approval: the text built by
 * CustomerListAdapter.formatNameAndCode, then the mobile number and the address, each passed
 * through DialogUtils.displayText. setCustomer stores the customer and calls invalidateAll, and
 * bind reads that stored value.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;

import app.customer.CustomerListAdapter;
import util.DialogUtils;

/** Binding of pending_customer_list_item: a customer waiting for approval. */
public class PendingCustomerListItemBinding extends BaseBinding {
    public final TextView nameText;
    public final TextView mobileText;
    public final TextView addressText;
    private CustomerDTO customer;

    public PendingCustomerListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        nameText = root.findViewById(R.id.tv_customer_name);
        mobileText = root.findViewById(R.id.tv_customer_mobile);
        addressText = root.findViewById(R.id.tv_address);
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
        invalidateAll();
    }

    @Override
    protected void bind() {
        nameText.setText(CustomerListAdapter.formatNameAndCode(getRoot().getContext(), customer));
        mobileText.setText(DialogUtils.displayText(getRoot().getContext(), customer == null ? null : customer.getMobile()));
        addressText.setText(DialogUtils.displayText(getRoot().getContext(), customer == null ? null : customer.getAddress()));
    }
}
