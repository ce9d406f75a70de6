/*
 * Turns a JSON array of products, passed in the intent under ValorationFragment.QUERY_SEARCH, into
 * a list of product names. The parsed array stays in the products field so that a tapped list
 * position can be mapped back to its product. A tap opens ValorationDetailActivity and passes it
 * only that product's SKU.
 */
package game.spa.dev.ui.home.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.ui.home.fragments.ValorationFragment;
import game.spa.dev.ui.home.model.Product;

/**
 * Lists the products a valuation search found (JSON array in ValorationFragment.QUERY_SEARCH) by
 * name; picking one opens its valuation by SKU.
 */
public class ValorationSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Kept after onCreate because onItemClick indexes it by list position.
     */
    private Product[] products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gson returns null when the extra is missing. That null becomes an empty array, so the
        // loop and the adapter still work and the list shows its empty view.
        products = new Gson().fromJson(getIntent().getStringExtra(ValorationFragment.QUERY_SEARCH), Product[].class);
        if (products == null) {
            products = new Product[0];
        }
        // names[i] is built from products[i], so adapter positions and array indices stay the
        // same.
        String[] names = new String[products.length];
        for (int i = 0; i < products.length; i++) {
            names[i] = products[i].getName();
        }
        ListView listView = (ListView) findViewById(R.id.valorationListView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // With zero products the android.R.id.empty view from the layout is shown in place of the
        // list.
        listView.setEmptyView(findViewById(android.R.id.empty));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ValorationDetailActivity.class);
        // The position indexes the products array directly. The detail screen receives only the
        // SKU, under ValorationFragment.CODE.
        intent.putExtra(ValorationFragment.CODE, products[position].getSku());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_valoration_search;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.homescreens_valoration_search_title);
    }

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }
}
