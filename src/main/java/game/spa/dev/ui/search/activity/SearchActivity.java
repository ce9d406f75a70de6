/*
 * Runs the search screen. The text field asks the presenter for name suggestions once three
 * characters are typed. A search starts when the user picks a suggestion, presses the keyboard's
 * search key, speaks a query, or pulls to refresh. The presenter answers through getNamesResponse,
 * getSearchResponse and addSearchResponse. A full result set replaces the results fragment with a
 * new one that carries the products as JSON, while a further page is appended to the fragment
 * already shown. A presenter page of -1 marks a fresh search, and showLoading uses it to choose
 * between the pull-to-refresh spinner and the footer bar.
 */
package game.spa.dev.ui.search.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.home.model.Product;
import game.spa.dev.ui.home.responses.NamesResponse;
import game.spa.dev.ui.home.responses.SearchResponse;
import game.spa.dev.ui.search.fragments.SearchResultsFragment;
import game.spa.dev.ui.search.listener.SearchListener;
import game.spa.dev.ui.search.presenter.SearchPresenter;
import game.spa.dev.ui.search.views.SearchActivityView;
import game.spa.dev.util.CommonFunctions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This activity is where is displayed the Search screen
 */
public class SearchActivity extends BaseActivity implements SearchActivityView, TextWatcher,
        TextView.OnEditorActionListener, SearchListener {

    /**
     * Request code that links the speech recognizer's reply in onActivityResult to the request
     * made in onMicPressed.
     */
    protected static final int RESULT_SPEECH = 1;
    private static final int VALORATION = 0;
    private static final int DISPONIBILITY = 1;
    public static final String PRODUCT_INFO = "product_info";
    public static final String FROM_SEARCH = "from_search";

    /**
     * Suggestion list for the text field, refilled from each names response.
     */
    private ArrayAdapter<String> adapter;
    AutoCompleteTextView autoCompleteTextView;
    ImageButton micButton;
    private SearchResultsFragment searchFragment;
    private SearchPresenter searchPresenter;
    private ScreenNotificationManager notificationManager;

    /**
     * True while the field holds text. It decides whether the mic button clears the text or starts
     * voice input, and onTextChanged keeps it in step with the button icon.
     */
    private boolean clear = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search;
    }

    @Override
    protected String getActivityTitle() {
        return "";
    }

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow closes this screen.
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and notification manager are created before the listeners that call them
        // are attached.
        initManagers();
        autocompleteSettings();
        // The first fragment is flagged FIRST_TIME, so its empty state asks the user to search
        // instead of reporting no results.
        Bundle bundle = new Bundle();
        bundle.putBoolean(SearchResultsFragment.FIRST_TIME, true);
        showFragmentSearch(bundle);
    }

    /**
     * Each call builds a new results fragment and swaps it into the container, so searchFragment
     * refers to the latest one. The tag given here must match the one addSearchResponse looks up.
     */
    private void showFragmentSearch(Bundle bundle) {
        searchFragment = SearchResultsFragment.newInstance(bundle);
        searchFragment.setListenerSearch(this);
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        fTransaction.replace(R.id.containerFrameLayout, searchFragment, "");
        fTransaction.commit();
    }

    private void autocompleteSettings() {
        // The dropdown filters only from three characters on, the same length at which
        // onTextChanged requests names.
        autoCompleteTextView.setThreshold(3);
        autoCompleteTextView.addTextChangedListener(this);
        autoCompleteTextView.setOnEditorActionListener(this);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from the simple_list_item_1 layout given to the adapter below, and
                // its text is the chosen suggestion.
                AppCompatTextView textHolderView = (AppCompatTextView) view;

                try {
                    CommonFunctions.hideKeyboard(SearchActivity.this);
                    // Page -1 marks a new search, so showLoading uses the pull-to-refresh spinner.
                    // Apostrophes are removed from the suggestion before it is sent as the query.
                    searchPresenter.setPage(-1);
                    searchPresenter.getResults(textHolderView.getText().toString().replace("'", ""));
                } catch (Throwable e) {
                    notificationManager.showScreenMessage(getString(R.string.error_generic));
                }

            }
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        autoCompleteTextView.setAdapter(adapter);

    }

    private void initManagers() {
        notificationManager = new ScreenNotificationManager(this);
        searchPresenter = new SearchPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        searchPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        searchPresenter.onPause();
    }

    @Override
    public void getResponse(BaseResponse response) {
    }

    @Override
    public void getNamesResponse(NamesResponse response) {
        // A status code of 0 counts as success, and any other code is dropped. A non-numeric code
        // makes parseInt throw NumberFormatException.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            if (response.getNames() != null && response.getNames().length > 0) {
                adapter.clear();
                List<String> temp = Arrays.asList(response.getNames());
                adapter.addAll(temp);
                // Re-filtering with the current text fills the dropdown from the new list.
                // showDropDown then reopens it, since onTextChanged closed it on the last
                // keystroke.
                adapter.getFilter().filter(autoCompleteTextView.getText().toString());
                adapter.notifyDataSetChanged();

                autoCompleteTextView.showDropDown();
            }

        }
    }

    @Override
    public void getSearchResponse(SearchResponse response) {
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            List<Product> result = new ArrayList<>();
            // Hot products are flagged and put ahead of the regular ones. With 2 hot and 5 regular
            // products, the fragment gets 7 items, with the flagged ones at positions 0 and 1.
            Product[] hotProducts = response.getProducts().getHotProducts();
            if (hotProducts != null) {
                for (Product product : hotProducts) {
                    product.setHotContent(true);
                }
                Product[] productTemp = hotProducts;
                List<Product> tempList = Arrays.asList(productTemp);
                result.addAll(tempList);
            }
            Product[] products = response.getProducts().getProducts();
            if (products != null) {
                result.addAll(Arrays.asList(products));
            }

            // An empty bundle lacks FIRST_TIME, which Bundle.getBoolean reads as false, so the new
            // fragment shows the no-results text. A failed status takes the same path.
            if (result.size() == 0) {
                showFragmentSearch(new Bundle());
            } else {
                // The products reach the new fragment as a JSON string in its arguments, and
                // SearchResultsFragment.setData parses it back into an array.
                Gson gson = new Gson();
                String json = gson.toJson(result);
                Bundle bundle = new Bundle();
                bundle.putString(SearchResultsFragment.PRODUCTS, json);
                bundle.putBoolean(SearchResultsFragment.FIRST_TIME, false);
                showFragmentSearch(bundle);
            }
        } else {
            showFragmentSearch(new Bundle());
        }
    }

    @Override
    public void addSearchResponse(SearchResponse response) {
        // A further page is appended to the fragment found by the shared tag instead of replacing
        // it. Only the regular products are appended, and an empty page or a failed status leaves
        // the list as it is.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            Product[] productArray = response.getProducts().getProducts();
            if (productArray != null && productArray.length != 0) {
                List<Product> products = Arrays.asList(productArray);
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("");
                if (fragment instanceof SearchResultsFragment) {
                    ((SearchResultsFragment) fragment).addResultsToList(products);
                }
            }
        }
    }

    @Override
    public void showErrorMessage(int resId) {
    }

    @Override
    public void showLoading() {
        // Page -1 is set before each fresh search, so a new query shows the pull-to-refresh
        // spinner and a later page shows the footer bar. searchFragment already exists here,
        // because onCreate creates it.
        if (searchPresenter.getPage() == -1) {
            searchFragment.showSwipeRefresh(true);
        } else {
            searchFragment.showFooterProgressBar(true);
        }
    }

    @Override
    public void showLoading(int page, int minimumRecyclerElements) {
        // Chooses the indicator the same way as showLoading(), from the presenter's page rather
        // than from the arguments.
        if (searchPresenter.getPage() == -1) {
            searchFragment.showSwipeRefresh(true);
        } else {
            searchFragment.showFooterProgressBar(true);
        }
    }

    @Override
    public void hideLoading() {
        // Both indicators are turned off, whichever one showLoading turned on.
        searchFragment.showSwipeRefresh(false);
        searchFragment.showFooterProgressBar(false);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The old dropdown is closed on every keystroke, and getNamesResponse reopens it with
        // fresh suggestions.
        autoCompleteTextView.dismissDropDown();
        String text = s.toString();
        int textLenght = text.length();
        // Any text turns the mic button into a clear button. Typing 'a' shows the clear icon, and
        // deleting it brings the mic icon back.
        if (textLenght > 0) {
            clear = true;
            micButton.setImageResource(R.drawable.ic_clear);
        } else {
            clear = false;
            micButton.setImageResource(R.drawable.ic_mic);
        }
        // Names are requested from three characters on. 'ab' asks for nothing, while 'abc' calls
        // getNames with 'abc'.
        if (textLenght >= 3) {
            try {
                searchPresenter.getNames(s.toString());
            } catch (Throwable t) {
                System.out.println();
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Perform action when voice button is pressed (clear the text if there is any, otherwise
     * open voice recognition overlay to retrieve results)
     */
    public void onMicPressed() {

        // Setting empty text fires onTextChanged with length 0, which resets clear and turns the
        // icon back to the mic.
        if (clear) {
            autoCompleteTextView.setText("");
        } else {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            try {
                // The field is emptied only after the recognizer has started. If no app handles
                // speech input, the text stays and an error message is shown.
                startActivityForResult(intent, RESULT_SPEECH);
                autoCompleteTextView.setText("");
            } catch (ActivityNotFoundException a) {
                notificationManager.showScreenMessage(getString(R.string.error_no_mic));
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to the RESULT_SPEECH request that carries data is handled.
        // Cancelling the recognizer changes nothing.
        if (requestCode == RESULT_SPEECH && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                // The first recognized phrase becomes both the field text and the query.
                String query = results.get(0);
                autoCompleteTextView.setText(query);
                try {
                    // setText above also fires onTextChanged, so the dropdown is closed again
                    // before the search starts.
                    autoCompleteTextView.dismissDropDown();
                    CommonFunctions.hideKeyboard(SearchActivity.this);
                    searchPresenter.setPage(-1);
                    searchPresenter.getResults(query);
                } catch (Throwable e) {
                    notificationManager.showScreenMessage(getString(R.string.error_generic));
                }
            }
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a search. Returning false leaves the event to
        // the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            try {
                autoCompleteTextView.dismissDropDown();
                CommonFunctions.hideKeyboard(SearchActivity.this);
                searchPresenter.setPage(-1);
                searchPresenter.getResults(autoCompleteTextView.getText().toString());
            } catch (Throwable e) {
                notificationManager.showScreenMessage(getString(R.string.error_generic));
            }
        }
        return false;
    }

    @Override
    public void requestMoreResults(String page) {
        try {
            // Unlike the other search triggers, this one keeps the presenter's page instead of
            // resetting it to -1, so showLoading shows the footer bar.
            searchPresenter.getResults(autoCompleteTextView.getText().toString());
        } catch (Throwable e) {
            notificationManager.showScreenMessage(getString(R.string.error_generic));
        }
    }

    @Override
    public void onSwipeRefresh() {
        // Pull-to-refresh reruns the current text as a new search from the first page.
        try {
            searchPresenter.setPage(-1);
            searchPresenter.getResults(autoCompleteTextView.getText().toString());
        } catch (Throwable e) {
            notificationManager.showScreenMessage(getString(R.string.error_generic));
        }
    }
}
