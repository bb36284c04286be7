package com.dalveno.generic.ui.customer;

/** Sets a customer's photo: UpdateLocationAndImageActivity without the location command. */
public class UpdateCustomerImageActivity extends UpdateLocationAndImageActivity {
}
