/*
 * Shows shops as clustered markers on a map, lets the user pick one, and moves on to renting
 * there. When the map is ready, the shop list comes either from a JSON cache in Preferences that
 * is at most a week old, or from ShopPresenter, whose reply in getResponse refreshes the cache and
 * fills the cluster manager. The camera starts on a fixed default point. With fine-location
 * permission it then moves to the device position, taken first from the fused location client and
 * otherwise from one-shot GPS and network updates. Tapping a marker stores the shop and reveals
 * the floating button, whose handler starts a new RentActivity or opens the result screen
 * depending on whether the fragment came from a search.
 */
package game.spa.dev.ui.rent.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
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
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.home.commons.GameIconRendered;
import game.spa.dev.ui.home.model.Shop;
import game.spa.dev.ui.home.presenter.ShopPresenter;
import game.spa.dev.ui.home.responses.ShopResponse;
import game.spa.dev.ui.rent.activities.RentActivity;
import game.spa.dev.util.PermissionManager;
import game.spa.dev.util.Preferences;

import java.util.Calendar;
import java.util.Date;

public class RentMapFragment extends BaseFragment implements IBaseView<ShopResponse>,
        OnMapReadyCallback, ClusterManager.OnClusterItemClickListener<Shop>,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Connected in onResume and disconnected in onPause, so a last known location is only
     * available while the fragment is resumed.
     */
    private GoogleApiClient googleApiClient;
    private LocationManager locationManager;
    /**
     * Kept so onDestroy can cancel one-shot updates that have not yet fired.
     */
    private LocationListener gpsListener;
    private LocationListener networkListener;

    TextView titleTextView;
    TextView addressTextView;
    MapView mapView;
    FloatingActionButton fab;
    View locationRequest;

    /**
     * The same key RentActivity and RentCodeFragment read the shop code from, so the shop's JSON
     * travels to the next screen under it.
     */
    public static final String SHOP_INFO = "shop_code";

    private GoogleMap map;
    private ClusterManager<Shop> clusterManager;
    private ScreenNotificationManager screenNotificationManager;
    /**
     * Product chosen in the search. It is forwarded to the result screen only when isFromSearch is
     * true.
     */
    private String productCode;
    private boolean isFromSearch = false;


    private Shop selectedShop;
    /**
     * Holds either the cached or the freshly fetched list, and fillClusterWithData expects it to
     * be non-null.
     */
    private Shop[] shops;

    private ShopPresenter shopPresenter;

    public static RentMapFragment newInstance(Bundle bundle) {
        RentMapFragment rentMapFragment = new RentMapFragment();
        if (bundle != null) {
            rentMapFragment.setArguments(bundle);
        }
        return rentMapFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialises the maps library before the layout holding the MapView is inflated, so
        // factories such as CameraUpdateFactory and BitmapDescriptorFactory can be used later.
        MapsInitializer.initialize(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (getArguments() != null) {
                productCode = getArguments().getString("product_info");
                isFromSearch = getArguments().getBoolean("from_search");
            }
            screenNotificationManager = new ScreenNotificationManager(getActivity());
            shopPresenter = new ShopPresenter(this);

            // MapView needs its lifecycle calls forwarded by hand. onCreate must come before
            // getMapAsync, and onResume, onPause and onDestroy below complete the set.
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(this);
        }catch (Throwable t){
            screenNotificationManager.showScreenMessage(getString(R.string.no_locations));
        }

        // Built outside the try, so a failed map setup does not leave it null for onResume and
        // onPause.
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    private void setUpClusterer() {

        // Initialize the manager with the context and the map.
        clusterManager = new ClusterManager<Shop>(getActivity(), map);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        shopPresenter.onResume();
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
        super.onDestroy();
        if (locationManager != null) {
            if (gpsListener != null)
                locationManager.removeUpdates(gpsListener);
            if (networkListener != null)
                locationManager.removeUpdates(networkListener);
        }
        if (mapView != null)
            mapView.onDestroy();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_rent;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Guarding on map makes the setup run once. Later callbacks, such as the one
        // fillClusterWithData requests, return without effect.
        if (map == null) {
            map = googleMap;
            setUpClusterer();
            try {
                // An empty cache, or a timestamp more than a week old, triggers a network fetch.
                // Otherwise the cached JSON array is parsed into Shop objects and shown at once.
                if (Preferences.getInstance(getActivity()).getShopsData().equalsIgnoreCase("") || checkDateTime())
                    shopPresenter.getShops();
                else {
                    Gson gson = new Gson();
                    shops = gson.fromJson(Preferences.getInstance(getActivity()).getShopsData(), Shop[].class);
                    fillClusterWithData();
                }
            }catch (Throwable t){
                screenNotificationManager.showScreenMessage(getString(R.string.no_locations));
            }
            // The map's own my-location button is hidden, and the camera is moved by the code
            // below instead.
            map.getUiSettings().setMyLocationButtonEnabled(false);
            // Point the map's listeners at the listeners implemented by the cluster manager.
            map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                @Override
                public void onCameraMove() {
                    // Re-clustering on each camera move regroups the markers as the zoom changes.
                    clusterManager.cluster();
                }
            });


            // Marker taps go to the cluster manager, which passes item taps to onClusterItemClick
            // once fillClusterWithData has registered it.
            map.setOnMarkerClickListener(clusterManager);
            // The camera is centred on the default point first, and getLocation moves it again if
            // a position is found.
            centerSpain();
            // When the permission is not already held, the location wait continues in
            // onRequestPermissionsResult.
            if (PermissionManager.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION))
                getLocation();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a single granted fine-location permission fetches the position. Any other outcome
        // keeps the map on the default point.
        if (permissions.length == 1 &&
                permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) &&
                grantResults.length == 1 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            getLocation();

        } else {
            centerSpain();
        }
    }

    /**
     * Declared to throw SecurityException because the location calls need the fine-location
     * permission, which callers check first.
     */
    private void getLocation() throws SecurityException {
        LatLng latLng;
        // The overlay shows while the position is pending, and centerCurrentPosition hides it.
        locationRequest.setVisibility(View.VISIBLE);
        // The fused client answers only while connected. Otherwise the code falls back to
        // LocationManager.
        Location lastLocation = googleApiClient.isConnected() ? LocationServices.FusedLocationApi.getLastLocation(googleApiClient) : null;

        if (lastLocation != null) {
            double longitude = lastLocation.getLongitude();
            double latitude = lastLocation.getLatitude();

            latLng = new LatLng(latitude, longitude);
            centerCurrentPosition(latLng);
        } else {
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                // Both GPS and network updates are requested, and each moves the camera when it
                // arrives, so the later one sets the final position. A null looper delivers the
                // callbacks on the calling thread.
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, gpsListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        double longitude = location.getLongitude();
                        double latitude = location.getLatitude();

                        LatLng latLng = new LatLng(latitude, longitude);
                        centerCurrentPosition(latLng);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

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
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                }, null);
            }
        }
    }

    /**
     * Default camera target. It is shown at zoom 4, farther out than the zoom 12 used once the
     * device position is known.
     */
    private static final double SPAIN_LATITUDE = 40.2085;
    private static final double SPAIN_LONGITUDE = -3.713;
    private static final float DEFAULT_ZOOM = 4;
    private static final float CURRENT_POSITION_ZOOM = 12;

    private void centerSpain() {
        LatLng latLng = new LatLng(SPAIN_LATITUDE, SPAIN_LONGITUDE);
        moveCamera(latLng, DEFAULT_ZOOM);
    }

    private void centerCurrentPosition(LatLng latLng) throws SecurityException {
        moveCamera(latLng, CURRENT_POSITION_ZOOM);
        // Turns on the my-location layer only after a position has been found. This needs the
        // fine-location permission.
        map.setMyLocationEnabled(true);
        locationRequest.setVisibility(View.INVISIBLE);
    }

    private void moveCamera(LatLng latLng, float zoom) {
        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        map.animateCamera(center);
        // Re-clustering after each move keeps the marker groups in line with the new zoom.
        clusterManager.cluster();
    }

    @Override
    public void showLoading() {
        // This form always uses the shop dialog texts. The two-argument overload below does
        // nothing.
        LoadingDialogManager.getInstance(getActivity()).showDialog(R.string.shop_dialog_title, R.string.shop_dialog_message);

    }

    @Override
    public void showLoading(int titleResource, int messageResource) {
    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }

    @Override
    public void getResponse(ShopResponse response) {
        // Replaces the list, then stores it as JSON with the current time so checkDateTime can
        // judge its age next time.
        shops = response.getShops();

        Gson gson = new Gson();
        Preferences preferences = Preferences.getInstance(getActivity());
        preferences.setShopsData(gson.toJson(shops));
        preferences.setShopsTime(Calendar.getInstance().getTimeInMillis());


        fillClusterWithData();

    }

    private void fillClusterWithData() {
        // Every shop gets the same marker icon before it is added. The renderer and click listener
        // are attached after the items.
        for (int i = 0; i < shops.length; i++) {

            shops[i].setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_game_marker));
            clusterManager.addItem(shops[i]);
        }
        clusterManager.setRenderer(new GameIconRendered(getActivity().getApplicationContext(), map, clusterManager));
        clusterManager.setOnClusterItemClickListener(this);
        mapView.getMapAsync(this);
    }

    @Override
    public void showErrorMessage(int messageResource) {
        // Shows the same no-locations text whatever message resource the presenter passes.
        screenNotificationManager.showScreenMessage(getString(R.string.no_locations));
    }

    @Override
    public boolean onClusterItemClick(Shop shop) {
        selectedShop = shop;
        titleTextView.setText(shop.getName());
        addressTextView.setText(shop.getAddress());
        addressTextView.setVisibility(View.VISIBLE);
        fab.setVisibility(View.VISIBLE);
        // Returning false lets the map's default marker behaviour, such as moving to the marker
        // and showing its info window, still run.
        return false;
    }

    public void onFabPressed() {
        // A selected shop outside search starts a new RentActivity with the shop JSON, which opens
        // its code screen. A selected shop inside search goes straight to the result screen with
        // the product code. With no selection, a message is shown.
        if (selectedShop != null && !isFromSearch) {
            Intent intent = new Intent(getActivity(), RentActivity.class);
            intent.putExtra(SHOP_INFO, new Gson().toJson(selectedShop));
            getActivity().startActivity(intent);
        } else if (selectedShop != null && isFromSearch) {
            Bundle bundle = new Bundle();
            bundle.putString(SHOP_INFO, new Gson().toJson(selectedShop));
            bundle.putString(RentCodeFragment.PRODUCT_CODE, productCode);
            RentResultFragment rentResultFragment = RentResultFragment.newInstance(bundle);

            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.containerFrameLayout, rentResultFragment).addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            screenNotificationManager.showScreenMessage(getString(R.string.no_selected_shop));
        }
    }

    // True when the cached shop list is older than one week.
    private boolean checkDateTime() {
        Calendar currentTime = Calendar.getInstance();
        Calendar shopTime = Calendar.getInstance();
        shopTime.setTime(new Date(Preferences.getInstance(getActivity()).getShopsTime()));
        // Example: a cache saved 8 days ago gives 691,200,000 ms, which is above the 604,800,000
        // ms threshold, so the method returns true and the shops are fetched again.
        long difference = currentTime.getTime().getTime() - shopTime.getTime().getTime();

        if (difference > 604800000L)
            return true;
        else
            return false;

    }
}
