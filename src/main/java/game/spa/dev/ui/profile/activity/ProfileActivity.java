package game.spa.dev.ui.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.productdetail.views.HighlightTabLayout;
import game.spa.dev.ui.profile.adapter.ProfilePagerAdapter;
import game.spa.dev.ui.profile.model.KeyStringModel;
import game.spa.dev.ui.profile.presenter.ProfilePresenter;
import game.spa.dev.ui.profile.response.ProfileResponse;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This activity manage the information of the user related to his profile.
 */
public class ProfileActivity extends BaseActivity implements IBaseView<ProfileResponse> {

    //////////// || CONSTANTS || //////////////
    public static final String DO_LOGOUT = "logout";

    //////////// || VARIABLES || //////////////
    //View binds
    ViewPager viewPager;
    HighlightTabLayout tabLayout;
    TextView emptyTextView;
    //Presenter for handling the rest communication
    private ProfilePresenter profilePresenter;
    //Manager for showing error dialog
    private ScreenNotificationManager screenNotificationManager;
    //Pager adapter for creating the fragments related to the profile
    private ProfilePagerAdapter profilePagerAdapter;
    //Models for separating the information
    private KeyStringModel genderModel;
    private KeyStringModel countriesModel;
    private KeyStringModel documentModel;
    //Parser data GSON library
    private Gson gson;

    ///////////// || LIFECYCLE METHODS || /////////////////

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_profile;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.profile_toolbar);
    }

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }

    /**
     * Override the custom override menu item for working with the toolbar
     *
     * @param item The menu item that was selected.
     * @return true if the home button is pressed, otherwise the default handling result
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Rest of managers and presenters
        gson = new Gson();
        profilePresenter = new ProfilePresenter(this);
        screenNotificationManager = new ScreenNotificationManager(this);
        //Read the labels from the raw files and request the profile data
        try {
            // Labels are loaded before the profile request. If an error escapes readRawFiles, the
            // request is skipped and the generic error shows.
            readRawFiles();
            profilePresenter.getProfileData();
        } catch (Throwable th) {
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(getString(R.string.error_generic));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        profilePresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        profilePresenter.onPause();
    }

    //============= || READ || ================
    /**
     * Read the raw files for getting the global labels for the profile
     * The map with the key string correspondence
     */
    private void readRawFiles() {
        //Reader for reading INPUTSTREAM directly from file
        InputStream streamGenero = getResources().openRawResource(R.raw.genero_personas);
        BufferedReader readerGenero = new BufferedReader(new InputStreamReader(streamGenero));
        //Stream and reader for the countries
        InputStream streamCountries = getResources().openRawResource(R.raw.countries);
        BufferedReader readerCountries = new BufferedReader(new InputStreamReader(streamCountries));
        //Stream Reader for the document
        InputStream streamDocument = getResources().openRawResource(R.raw.document_id_types);
        BufferedReader readerDocument = new BufferedReader(new InputStreamReader(streamDocument));
        //Open the reader and use it
        try {
            // Each hash map is built right after its JSON is parsed. A failure stops the sequence,
            // so later models stay null and their getters return null.
            genderModel = gson.fromJson(readerGenero, KeyStringModel.class);
            genderModel.buildHashMap();
            countriesModel = gson.fromJson(readerCountries, KeyStringModel.class);
            countriesModel.buildHashMap();
            documentModel = gson.fromJson(readerDocument, KeyStringModel.class);
            documentModel.buildHashMap();
        }catch (Exception e){
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(getString(R.string.error_generic));
        } finally {
            closeQuietly(readerGenero);
            closeQuietly(readerCountries);
            closeQuietly(readerDocument);
        }
    }

    private void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    ///////////// || LOADING || /////////////////

    /**
     * Show the loading dialog for the rest call after the presenter has been called
     */
    @Override
    public void showLoading() {
        LoadingDialogManager.getInstance(this).showDialog(R.string.profile_title, R.string.profile_message);
    }

    /**
     * Hide the loading dialog
     */
    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(this).hideDialog();
    }

    @Override
    public void showLoading(int title, int message) {
    }

    /////////////// || RESPONSE AND ERROR || //////////////////

    /**
     * After the getResponse is called after the service with success. An empty TextView can appear if
     * the string in the ProfileReponse.java class statusNode is different to 0.
     * Else fillsViews and Adpater and info.
     *
     * @param response
     */
    @Override
    public void getResponse(ProfileResponse response) {
        // A status code that is not numeric makes parseInt throw. Only code 0 counts as success.
        if (Integer.parseInt(response.getStatusNode().getCode()) == 0) {
            fillDataAndViews(response);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(getString(R.string.error_generic));
        }
    }

    /**
     * Fills the views with data from the profile
     * @param response
     */
    private void fillDataAndViews(ProfileResponse response) {
        //Convert to json the response because the response contain all the info from the service.
        gson = new Gson();
        // The adapter gets the whole response as JSON, so all profile data passes through this one
        // string.
        profilePagerAdapter = new ProfilePagerAdapter(getSupportFragmentManager(), gson.toJson(response));
        viewPager.setAdapter(profilePagerAdapter);
        //Different icons and proper setup for the tab layout
        tabLayout.setTabIcons(new int[]{
                R.drawable.profile_state,
                R.drawable.profile_home_state,
                R.drawable.profile_favorite_state
        });
        // Must run after setAdapter, because the tabs are created from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * If there is an error from the service. Depends of the type of error show a related message
     * in the emptyView of the layout.
     *
     * @param error
     */
    @Override
    public void showErrorMessage(int error) {
        emptyTextView.setVisibility(View.VISIBLE);
        switch (error) {
            // -2 has its own no-data message. Every other code gets the generic error.
            case -2:
                emptyTextView.setText(getString(R.string.error_no_data));
                break;
            default:
                emptyTextView.setText(getString(R.string.error_generic));
                break;
        }
    }

    //////////////// || GETTERS/SETTERS || /////////////////

    /**
     * Getters for the maps related to the labels.
     *
     * @return
     */
    public KeyStringModel getGenderModel() {
        return genderModel;
    }

    public KeyStringModel getCountriesModel() {
        return countriesModel;
    }

    public KeyStringModel getDocumentModel() {
        return documentModel;
    }

    /**
     * Call when a new request of the profile data is required
     */
    public void updateData() {
        // Any failure starting the request shows the generic error in the empty view.
        try {
            profilePresenter.getProfileData();
        } catch (Throwable th) {
            emptyTextView.setVisibility(View.VISIBLE);
            emptyTextView.setText(getString(R.string.error_generic));
        }
    }

    /**
     * The password has been updated, so set the resulted intent and the boolean value of Do_Logout
     * to TRUE, so the user is logged out.
     */
    public void passwordUpdated() {
        Intent intent = new Intent();
        intent.putExtra(DO_LOGOUT, true);
        // Result code 102 with DO_LOGOUT set to true tells the caller to log the user out.
        setResult(102, intent);
        finish();
    }
}
