package game.spa.dev.ui.profile.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.maps.android.clustering.ClusterManager;

import game.spa.dev.R;
import game.spa.dev.base.BaseActivity;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.home.commons.GameIconRendered;
import game.spa.dev.ui.home.model.Shop;
import game.spa.dev.ui.home.presenter.ShopPresenter;
import game.spa.dev.ui.home.responses.ShopResponse;
import game.spa.dev.util.PermissionManager;
import game.spa.dev.util.Preferences;

import java.util.Calendar;
import java.util.Date;

/**
 * Activity for showing the Maps and locations into a MapView.
 * Returns the chosen favorite shop as the activity result.
 */
public class MapActivity extends BaseActivity implements
        IBaseView<ShopResponse>,
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ClusterManager.OnClusterItemClickListener<Shop> {

    //View variables
    MapView mapView;
    FloatingActionButton fab;
    TextView titleShopTextView;
    TextView addressTextView;
    View locationRequest;

    //Class members
    private ClusterManager<Shop> clusterManager;
    private GoogleApiClient googleApiClient;
    private Shop[] shops;
    // Chosen shop by the user
    private Shop selectedShop;
    // Class for managing the response for shops, show loading and error
    private ShopPresenter shopPresenter;
    private ScreenNotificationManager screenNotificationManager;
    private Gson gson;
    private GoogleMap map;
    private LocationListener gpsListener;
    private LocationListener networkListener;
    /**
     * Intent extra key. Its value is the Gson JSON of the chosen Shop.
     */
    public static final String SHOP_FAV_DATA = "shop_fav_data";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_profile_map;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.profile_select_map_title);
    }

    @Override
    protected boolean getActivityHomeAsUpEnabled() {
        return true;
    }

    ///////////// LIFECYCLE METHODS /////////////////

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default result for leaving without a choice, for example via Back or the home button.
        // Only onFabPressed replaces it, with code 0 and the shop extra.
        setResult(16);
        //Init managers and presenters
        initManagers();
        // Create the map with the asynchronous function
        mapView.onCreate(savedInstanceState);
        // onMapReady can run more than once, because fillClusterWithData calls getMapAsync again.
        mapView.getMapAsync(this);
        //Create the googleApiClient for knowing the user location and animate the map
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        shopPresenter.onResume();
        // The location client is connected only between onResume and onPause, and getLastLocation
        // reads from it.
        googleApiClient.connect();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        shopPresenter.onPause();
        googleApiClient.disconnect();
    }

    @Override
    public void onDestroy() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            if (gpsListener != null) locationManager.removeUpdates(gpsListener);
            if (networkListener != null) locationManager.removeUpdates(networkListener);
        }
        super.onDestroy();
        // MapView needs every lifecycle call forwarded to it, so these calls mirror the activity's
        // own.
        mapView.onDestroy();
    }

    ///////////// MAP RELATED METHODS /////////////////

    /**
     * The map is ready so we init the clusters, render and events
     * @param googleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Guard for repeat calls. The first call stores the map and does all setup. Later calls,
        // such as the one from fillClusterWithData, return without re-adding listeners or
        // refetching.
        if (map == null) {
            map = googleMap;

            setUpClusterer();
            //Need to get the data from preferences or from service if it's necessary
            try {
                // Cached shops are used only if the stored string is non-empty and no more than a
                // week old. Otherwise the presenter fetches, and getResponse fills the clusters
                // later.
                if (!Preferences.getInstance(this).getShopsData().equalsIgnoreCase("") && !checkDateTime()) {
                    shops = gson.fromJson(Preferences.getInstance(this).getShopsData(), Shop[].class);
                    fillClusterWithData();
                } else {
                    shopPresenter.getShops();
                }
            } catch (Throwable e) {
                // Any failure here, a Gson parse error included, leaves the map without markers
                // and shows the no-locations message.
                screenNotificationManager.showScreenMessage(getString(R.string.no_locations));
            }

            //Set custom renderer function for better marker
            clusterManager.setRenderer(new GameIconRendered(getApplicationContext(), map, clusterManager));
            clusterManager.setOnClusterItemClickListener(this);
            map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                @Override
                public void onCameraMove() {
                    // The cluster manager re-groups markers on every camera move so that clusters
                    // track the zoom level.
                    clusterManager.cluster();
                }
            });

            // Marker clicks are routed through the cluster manager, which is what calls
            // onClusterItemClick.
            map.setOnMarkerClickListener(clusterManager);
            //Disable my location button for a more friendly interface
            map.getUiSettings().setMyLocationButtonEnabled(false);

            //Always center spain no matter the permission value UX
            centerSpain();
            //Need to center the map with the current location. Check permission first.
            if (PermissionManager.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Asks for a position only when fine location is already granted. Without it, the
                // map stays on the Spain view above.
                getLocation();
            }
        }
    }

    //////////// CLUSTERS RELATED METHODS //////////////////

    /**
     * Init clusters manager with the current context and map
     */
    private void setUpClusterer() {
        clusterManager = new ClusterManager<>(this, map);
    }

    /**
     * Each cluster is filled with the shops data
     */
    private void fillClusterWithData() {
        // Every shop gets the same marker icon before it is added. Items added twice would appear
        // twice.
        for (int i = 0; i < shops.length; i++) {
            shops[i].setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_game_marker));
            clusterManager.addItem(shops[i]);
        }
        // The items only become markers when the manager clusters
        clusterManager.cluster();
        // This fires onMapReady again, which returns at once because map is already set.
        mapView.getMapAsync(this);
    }

    ////////// ZOOM CAMERA RELATED METHODS ////////////////

    /**
     * Reset to Spain if the user don't want to give permision
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults
    ) {
        // Only a single, granted fine-location result counts as a grant. A denial or an empty
        // result array, as when the request is interrupted, falls back to the Spain view.
        // requestCode is not checked.
        if ((permissions.length == 1) &&
                (permissions[0].equals((Manifest.permission.ACCESS_FINE_LOCATION))) &&
                (grantResults.length == 1) &&
                (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            getLocation();
        } else {
            centerSpain();
        }
    }

    /**
     * With the location values from the apis or from the systemService if the apis doesn't return nothing
     * Try with gps and network.
     *
     * @throws SecurityException
     */
    private void getLocation() throws SecurityException {
        //Show loading in the map
        locationRequest.setVisibility(View.VISIBLE);
        // Null when the client is not connected yet or the fused provider has no cached fix. In
        // that case one-shot updates are asked for from both GPS and network.
        Location lastLocation = googleApiClient.isConnected()
                ? LocationServices.FusedLocationApi.getLastLocation(googleApiClient) : null;
        if (lastLocation != null) {
            double longitude = lastLocation.getLongitude();
            double latitude = lastLocation.getLatitude();
            LatLng latLng = new LatLng(latitude, longitude);
            centerCurrentPosition(latLng);
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                // Both providers may answer. Each answer recentres the map, so the later fix wins.
                // With a null Looper, callbacks arrive on the calling thread's looper. The loading
                // view stays visible until some fix arrives.
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, gpsListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        double longitude = location.getLongitude();
                        double latitude = location.getLatitude();
                        LatLng latLng = new LatLng(latitude, longitude);
                        centerCurrentPosition(latLng);
                    }

                    @Override
                    public void onStatusChanged(String s, int i, Bundle bundle) {

                    }

                    @Override
                    public void onProviderEnabled(String s) {

                    }

                    @Override
                    public void onProviderDisabled(String s) {

                    }
                }, null);
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, networkListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        double longitude = location.getLongitude();
                        double latitude = location.getLatitude();
                        LatLng latLng = new LatLng(latitude, longitude);
                        centerCurrentPosition(latLng);
                    }

                    @Override
                    public void onStatusChanged(String s, int i, Bundle bundle) {

                    }

                    @Override
                    public void onProviderEnabled(String s) {

                    }

                    @Override
                    public void onProviderDisabled(String s) {

                    }
                }, null);
            }
        }
    }

    /**
     * Animate the map to center Spain
     */
    private void centerSpain() {
        // Fixed point used as the centre of Spain. Zoom 4 shows the whole country, against zoom 12
        // for the user's own area.
        LatLng spainLatLng = new LatLng(40.2085, -3.713);
        float zoom = 4.0f;
        moveCamera(spainLatLng, zoom);
    }

    /**
     * Animate the map to the current location from apis or trying by other context capabilities
     *
     * @param latLng
     */
    private void centerCurrentPosition(LatLng latLng) throws SecurityException {
        float zoom = 12.0f;
        moveCamera(latLng, zoom);
        // Needs location permission, or it throws SecurityException. It is reached only from
        // getLocation, after a permission check or grant.
        map.setMyLocationEnabled(true);
        // Hides the loading view that getLocation showed.
        locationRequest.setVisibility(View.INVISIBLE);
    }

    /**
     * Animate the camera of the map and the clusters
     *
     * @param latLng
     * @param zoom
     */
    private void moveCamera(LatLng latLng, float zoom) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        // Re-clusters straight away instead of waiting for a camera move.
        clusterManager.cluster();
    }

    ////////// CLUSTERITEM RELATED METHODS ////////////////

    /**
     * Each click in a cluster is implemented in this method.
     * The fab become visible and puts title and address.
     *
     * @param shop
     * @return false so the default marker click behaviour still runs
     */
    @Override
    public boolean onClusterItemClick(Shop shop) {
        //Set the fab visible and shop data
        fab.setVisibility(View.VISIBLE);
        selectedShop = shop;
        //Set views with data from the shops
        titleShopTextView.setText(shop.getName());
        addressTextView.setText(shop.getAddress());
        addressTextView.setVisibility(View.VISIBLE);
        // Returning false lets the map's default marker behaviour run after the panel is filled.
        return false;
    }

    /**
     * The fav method for filling the result with the selected shop and closing the activity.
     * If no shop is selected a notification is shown instead.
     */
    public void onFabPressed() {
        //Double check of the selected shop
        if (selectedShop != null) {
            Intent returnShopIntent = new Intent();
            //Put serialized data in a new Intent
            returnShopIntent.putExtra(SHOP_FAV_DATA, gson.toJson(selectedShop));
            // Code 0 plus the SHOP_FAV_DATA extra marks a chosen shop. Callers can tell it apart
            // from the default 16 set in onCreate.
            setResult(0, returnShopIntent);
            finish();
        } else {
            //No shop selected yet, notify the user
            screenNotificationManager.showScreenMessage(getString(R.string.no_selected_shop));
        }
    }

    //////////// REST RELATED METHODS /////////////////

    /**
     * Init the managers, presenters needed for this activity
     */
    private void initManagers() {
        //Init the maps library
        MapsInitializer.initialize(this);
        shopPresenter = new ShopPresenter(this);
        screenNotificationManager = new ScreenNotificationManager(this);
        gson = new Gson();
    }

    /**
     * Check date time from preferences if available. If the shops have been adquired in the last week.
     *
     * @return true if the data is older than a week
     */
    private boolean checkDateTime() {
        Calendar actualTime = Calendar.getInstance();
        Calendar savedTime = Calendar.getInstance();
        // Stored value is epoch milliseconds from setShopsTime in getResponse.
        savedTime.setTime(new Date(Preferences.getInstance(this).getShopsTime()));
        //1 week for the data
        long millisOneWeek = 1000 * 60 * 60 * 24 * 7;
        // Strictly greater, so data exactly one week old still counts as fresh. A saved time in
        // the future gives a negative difference and also counts as fresh.
        if (actualTime.getTime().getTime() - savedTime.getTime().getTime() > millisOneWeek) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * After call the shopPresenter is done the showLoading is call
     */
    @Override
    public void showLoading() {
        LoadingDialogManager.getInstance(this).showDialog(R.string.dialog_map_title, R.string.dialog_map_message);
    }

    /**
     * The hide loading signal to the manager to hide the loading dialog
     */
    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(this).hideDialog();
    }

    /**
     * The response of the server has finished successfuly so we fill and create the clusters.
     * Also store the data in the Preferences.
     *
     * @param response
     */
    @Override
    public void getResponse(ShopResponse response) {
        // Cache and timestamp are written together, so the data stays valid for one week from this
        // moment.
        shops = response.getShops();
        //Need to set the shops and the data as a string for further calls
        Gson gson = new Gson();
        Preferences.getInstance(this).setShopsData(gson.toJson(shops));
        //Prepare date for deprecate in a week
        Preferences.getInstance(this).setShopsTime(Calendar.getInstance().getTimeInMillis());
        fillClusterWithData();
    }

    /**
     * Any error shows the no locations message.
     *
     * @param error
     */
    @Override
    public void showErrorMessage(int error) {
        // Every error code gets the same message, and the map keeps whatever markers it already
        // has.
        screenNotificationManager.showScreenMessage(getString(R.string.no_locations));
    }

    ////////////// Location APIs RELATED METHODS /////////////////

    @Override
    public void onConnected(Bundle bundle) {
        //Not used
    }

    @Override
    public void onConnectionSuspended(int i) {
        //Not used
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        //Not used
    }

    /**
     * Does nothing. This screen only uses the fixed map title and message.
     */
    @Override
    public void showLoading(int title, int message) {
    }
}
