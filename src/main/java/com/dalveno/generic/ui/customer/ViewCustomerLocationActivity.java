/*
 * Fills the name, address and coordinate lines from the extra and builds a geo: intent for the map
 * button.
 */
package com.dalveno.generic.ui.customer;

import android.content.Intent;
import android.net.Uri;

import androidx.databinding.DataBindingUtil;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CustomerDTO;

import java.util.Locale;

import app.customer.CustomerListAdapter;
import base.BaseActivity;
import u1.ActivityViewCustomerLocationBinding;
import util.DialogUtils;

/**
 * Shows where the customer in CUSTOMER_DETAILS_KEY is, and opens that point in the device's map
 * app (a geo: link), which draws the map.
 */
public class ViewCustomerLocationActivity extends BaseActivity {
    private ActivityViewCustomerLocationBinding binding;
    private CustomerDTO customer;

    @Override
    protected void inflateLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_customer_location);
    }

    @Override
    protected void readExtras() {
        customer = (CustomerDTO) getIntent().getSerializableExtra("CUSTOMER_DETAILS_KEY");
        // An empty customer keeps the lines from failing when the extra is missing.
        if (customer == null) customer = new CustomerDTO();
    }

    @Override
    protected void populateCustomerDetails() {
        binding.nameText.setText(CustomerListAdapter.formatNameAndCode(this, customer));
        binding.addressText.setText(DialogUtils.displayText(this, customer.getAddress()));
        binding.locationText.setText(getString(R.string.customer_location_tv, customer.getLatitude(), customer.getLongitude()));
        // Locale.US keeps a dot as the decimal mark in every language. %f gives six decimals, so
        // latitude 6.9271 and longitude 79.8612 become
        // geo:6.927100,79.861200?q=6.927100,79.861200(name). Uri.encode keeps spaces or brackets
        // in the name from breaking the query.
        binding.openMapButton.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format(Locale.US, "geo:%1$f,%2$f?q=%1$f,%2$f(%3$s)", customer.getLatitude(),
                        customer.getLongitude(), Uri.encode(customer.getCustomerName()))))));
    }
}
