/*
 * Observes the repository's active products and rebuilds two views on every change: an expandable
 * list grouped by product line and a flat list filtered by the search text. Typing switches
 * between them: empty text shows the groups, any text shows the flat list narrowed by
 * ProductAdapter's filter. Taps in either list go to onProductClick, which shows the product's
 * code and prices in a dialog.
 */
package com.dalveno.generic.ui.product;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ProductDTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.repository.ProductRepository;
import app.visittype.mapper.ProductMapper;
import entity.Product;
import util.DialogUtils;

/**
 * The synced active products, grouped by product line; typing in the search lists the matching
 * ones instead. Tapping a product shows its code and prices.
 */
public class OrderProductActivity extends AppCompatActivity implements ProductExpandableAdapter.OnProductClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_product);
        ExpandableListView groups = findViewById(R.id.elv_products);
        ListView found = findViewById(R.id.lv_products);
        // Items of the flat list are ProductDTO objects from its adapter, hence the cast.
        found.setOnItemClickListener((parent, view, position, id) ->
                onProductClick((ProductDTO) parent.getItemAtPosition(position)));
        ProductRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase())
                .getActiveProducts(null, null, null, null, true, null).observe(this, products -> {
                    List<ProductDTO> list = new ArrayList<>();
                    // LinkedHashMap keeps lines in order of first appearance; for example A on
                    // line X, B on line Y, C on line X gives groups X with A and C, then Y with B.
                    Map<String, List<ProductDTO>> byLine = new LinkedHashMap<>();
                    for (Product product : products) {
                        ProductDTO dto = ProductMapper.toDto(product);
                        list.add(dto);
                        // Products share a group when the display text of their line name is
                        // equal.
                        String line = DialogUtils.getDisplayText(this, dto.getProductLineName());
                        if (!byLine.containsKey(line)) byLine.put(line, new ArrayList<>());
                        byLine.get(line).add(dto);
                    }
                    groups.setAdapter(new ProductExpandableAdapter(this, this, new ArrayList<>(byLine.keySet()), byLine));
                    ProductAdapter adapter = new ProductAdapter(this, list);
                    found.setAdapter(adapter);
                    // The current search text is applied to the new adapter, so a data change
                    // during a search keeps the list filtered.
                    adapter.getFilter().filter(((EditText) findViewById(R.id.et_search)).getText());
                });
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even one space, counts as searching.
                boolean searching = s.length() > 0;
                groups.setVisibility(searching ? View.GONE : View.VISIBLE);
                found.setVisibility(searching ? View.VISIBLE : View.GONE);
                // Text can change before the first data arrives, when the flat list has no adapter
                // yet.
                if (found.getAdapter() != null) ((ProductAdapter) found.getAdapter()).getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onProductClick(ProductDTO product) {
        // A null product shows nothing.
        if (product == null) return;
        // The message holds the code on one line and then the retailer and trade prices.
        new AlertDialog.Builder(this).setTitle(product.getName())
                .setMessage(getString(R.string.product_code_tv, DialogUtils.getDisplayText(this, product.getCode())) + "\n"
                        + getString(R.string.product_price_tv, DialogUtils.formatAmount(this, product.getRetailerPrice()),
                        DialogUtils.formatAmount(this, product.getTradePrice())))
                .setPositiveButton(R.string.action_dialog_ok, null).show();
    }
}
