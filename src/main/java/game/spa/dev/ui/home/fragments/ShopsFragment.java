/*
 * Shows shops as clustered markers on a map, and lets the user call a shop or start navigation to
 * it. Once the map is ready, shops come from the copy cached in Preferences. They come from
 * ShopPresenter instead when that copy is empty or CommonFunctions.checkDateTime returns true, and
 * getResponse then caches the result with its time and places it on the map. Tapping a marker
 * fills a sliding panel and points the car and walk buttons at that shop. The camera goes to the
 * store in the SINGLE_STORE argument, to the user's location when permitted, or to the view in
 * centerSpain. The MapView, presenter and GoogleApiClient follow the fragment's lifecycle
 * callbacks.
 */
package game.spa.dev.ui.home.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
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
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.maps.android.clustering.ClusterManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.availability.adapter.CustomAdapterForItems;
import game.spa.dev.ui.home.commons.GameIconRendered;
import game.spa.dev.ui.home.model.Shop;
import game.spa.dev.ui.home.presenter.ShopPresenter;
import game.spa.dev.ui.home.responses.ShopResponse;
import game.spa.dev.util.CommonFunctions;
import game.spa.dev.util.PermissionManager;
import game.spa.dev.util.Preferences;

import java.util.Calendar;

/**
 * Fragment with the shops information
 */
public class ShopsFragment extends BaseFragment implements IBaseView<ShopResponse>, OnMapReadyCallback,
        ClusterManager.OnClusterItemClickListener<Shop>, GoogleMap.OnInfoWindowClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * The argument key whose value is matched, ignoring case, against Shop.getStoreCode in
     * centerSingleStore. Several methods also test it for null to keep the camera on that store.
     */
    public static final String SINGLE_STORE = "store_code";

    /**
     * These seven views are set by ShopsFragment$$ViewInjector.
     */
    SlidingUpPanelLayout mainSlidingUpPanelLayout;
    MapView mapView;
    LinearLayout shopLinearLayout;
    FloatingActionButton fabWalk;
    FloatingActionButton fabCar;
    FloatingActionMenu menuFloating;
    View locationRequest;

    /**
     * The shop of the last marker click. The car and walk buttons and onInfoWindowClick read it
     * when they are clicked.
     */
    private Shop selectedShop;
    private CustomAdapterForItems customAdapterForItems;
    /**
     * These are looked up inside shopLinearLayout by fillMapsClusters, so they stay null until
     * shops have been placed.
     */
    TextView shopTextView, streetTextView, phoneTextView;

    /**
     * Assigned only on the first onMapReady call; later calls are ignored because of the null
     * check there.
     */
    private GoogleMap map;
    private ClusterManager<Shop> clusterManager;
    private ShopPresenter shopPresenter;
    private ScreenNotificationManager screenNotificationManager;
    private GoogleApiClient googleApiClient;
    /**
     * Null until shops are read from the cache or arrive in getResponse.
     */
    private Shop[] shops;
    /**
     * The listeners are kept so onDestroy can remove any single update that is still pending.
     */
    private LocationListener gpsLocationListener;
    private LocationListener networkLocationListener;

    /**
     * Method to create the fragment
     *
     * @param argumentBundle Argument
     * @return The fragment
     */
    public static ShopsFragment newInstance(Bundle argumentBundle) {
        ShopsFragment fragment = new ShopsFragment();
        if (argumentBundle != null) {
            fragment.setArguments(argumentBundle);
        }
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialising before the layout is inflated makes the map classes such as
        // CameraUpdateFactory and BitmapDescriptorFactory ready for use.
        MapsInitializer.initialize(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On first creation this is null. Otherwise it is the bundle that onSaveInstanceState
        // stored under "mapViewSaveState".
        Bundle mapState = (savedInstanceState != null) ? savedInstanceState.getBundle("mapViewSaveState") : null;
        // A MapView must be given the host's lifecycle. This is onCreate; onResume, onPause,
        // onSaveInstanceState and onDestroy below forward the rest.
        mapView.onCreate(mapState);
        mapView.getMapAsync(this);
        shopPresenter = new ShopPresenter(this);
        screenNotificationManager = new ScreenNotificationManager(getActivity());
        // The panel stays hidden until onClusterItemClick collapses it into view.
        mainSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        // Built here, connected in onResume and disconnected in onPause. getLocation reads the
        // last location only while the client is connected.
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Set the custom adapter and set them into the cluster manager
     */
    private void setUpClusterer() {
        // Initialize the manager with the context and the map.
        clusterManager = new ClusterManager<>(getActivity(), map);

        // Create custom adapters
        customAdapterForItems = new CustomAdapterForItems(getContext(), new CustomAdapterForItems.CustomAdapterForItemsListener() {
            @Override
            public void onGetInfoContents(Marker marker, View customView) {

            }
        });
        // Lets info windows show the phone number. The adapter is set on the cluster manager's
        // marker collection, and map.setInfoWindowAdapter(clusterManager.getMarkerManager()) in
        // onMapReady routes info windows to it.
        customAdapterForItems.setShowPhoneNumber(true);
        // Set custom adapters to marker collection
        clusterManager.getMarkerCollection().setOnInfoWindowAdapter(customAdapterForItems);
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
    public void onSaveInstanceState(Bundle outState) {
        if(mapView!= null){
            // The map state goes into a copy of outState and is nested under its own key, which
            // onViewCreated reads back.
            Bundle mapViewSaveState = new Bundle(outState);
            mapView.onSaveInstanceState(mapViewSaveState);
            outState.putBundle("mapViewSaveState", mapViewSaveState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Either listener is null when getLocation never reached the fallback, so each is removed
        // only if set.
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && gpsLocationListener != null) {
            manager.removeUpdates(gpsLocationListener);
        }
        if (manager != null && networkLocationListener != null) {
            manager.removeUpdates(networkLocationListener);
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The setup runs only once, so a second onMapReady call adds no second set of markers or
        // listeners.
        if (map == null) {
            map = googleMap;
            // The my-location button is enabled here and disabled again further down, so it ends
            // up hidden.
            map.getUiSettings().setMapToolbarEnabled(false);
            map.getUiSettings().setMyLocationButtonEnabled(true);
            // The cluster manager must exist before fillMapsClusters and moveCamera, since both
            // use it.
            setUpClusterer();
            try {
                // When the cached text is empty or checkDateTime returns true, the shops are
                // fetched and arrive later in getResponse. Otherwise they are rebuilt from the
                // cached JSON at once.
                if (Preferences.getInstance(getActivity()).getShopsData().equalsIgnoreCase("") || CommonFunctions.checkDateTime(getContext())) {
                    shopPresenter.getShops();
                } else {
                    Gson gson = new Gson();
                    shops = gson.fromJson(Preferences.getInstance(getActivity()).getShopsData(), Shop[].class);
                    fillMapsClusters();
                }
                // A single store opens at zoom 17; when the shops are still being fetched,
                // getResponse zooms to it.
                if (getArguments().getString(SINGLE_STORE) != null) {
                    centerSingleStore();
                } else {
                    centerSpain();
                }
            } catch (Throwable e) {
                // Any failure while loading or centering falls back to the default view and a
                // no-locations message.
                if (map != null) {
                    centerSpain();
                }
                if (screenNotificationManager != null)
                    screenNotificationManager.showScreenMessage(getString(R.string.no_locations));
            }
            // Clusters are recomputed on every camera move, so they regroup as the user zooms or
            // pans.
            map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                @Override
                public void onCameraMove() {
                    clusterManager.cluster();
                }
            });
            // Marker clicks go to the cluster manager, which calls onClusterItemClick for a single
            // shop.
            map.setOnMarkerClickListener(clusterManager);
            map.setInfoWindowAdapter(clusterManager.getMarkerManager());
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.setOnInfoWindowClickListener(this);
            // Without a single store the default view is animated to again, even if the try block
            // already did so.
            if (getArguments().getString(SINGLE_STORE) == null) {
                centerSpain();
            }
            // Without the permission, no location is sought here. onRequestPermissionsResult
            // starts locating once it is granted.
            if (PermissionManager.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                getLocation();
            }
        }
    }

    /**
     * Zooms to the store given in SINGLE_STORE, once the shops are known, or shows Spain when no
     * store has that code (a web reservation's). Store codes match case-insensitively.
     */
    private void centerSingleStore() {
        // Returns without doing anything while shops are not loaded yet; getResponse calls this
        // again once they are. For example, a code "ab12" matches a shop with code "AB12" and
        // zooms to 17.
        if (shops != null && map != null && getArguments().getString(SINGLE_STORE) != null) {
            for (Shop shop : shops) {
                if (shop.getStoreCode().equalsIgnoreCase(getArguments().getString(SINGLE_STORE))) {
                    moveCamera(shop.getPosition(), 17);
                    return;
                }
            }
            // Reached only when shops are loaded and no store code matches.
            centerSpain();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a single granted fine-location result starts locating. A denial or any other result
        // shape shows the default view, unless a single store is shown.
        if (permissions.length == 1 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)
                && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        } else if (getArguments().getString(SINGLE_STORE) == null) {
            centerSpain();
        }
    }

    /**
     * Get current location to center the map
     */
    private void getLocation() throws SecurityException {
        // Shows the location-request indicator until centerCurrentPosition hides it again.
        locationRequest.setVisibility(View.VISIBLE);
        // The last known position is tried first. It is null when none is cached or the client is
        // not connected yet.
        Location location = googleApiClient.isConnected()
                ? LocationServices.FusedLocationApi.getLastLocation(googleApiClient) : null;
        if (location != null) {
            LatLng currentPos = new LatLng(location.getLatitude(), location.getLongitude());
            centerCurrentPosition(currentPos);
        } else {
            LocationManager locationManager = (LocationManager)
                    getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                // Requests one update from GPS and one from the network. Whichever arrives
                // recenters the map (a single store stays in view), and both may arrive. A null
                // looper delivers the update on the calling thread's looper.
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER,
                        gpsLocationListener = new LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                // Centres on the GPS fix with the same rules as a cached location.
                                double longitude = location.getLongitude();
                                double latitude = location.getLatitude();
                                LatLng currentPos = new LatLng(latitude, longitude);
                                centerCurrentPosition(currentPos);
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
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER,
                        networkLocationListener = new LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                // Centres on the network fix; if the GPS fix also arrives, the
                                // later one decides the camera position.
                                double longitude = location.getLongitude();
                                double latitude = location.getLatitude();
                                LatLng currentPos = new LatLng(latitude, longitude);
                                centerCurrentPosition(currentPos);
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
     * Show all the country map with a zoom in spain
     */
    private void centerSpain() {
        // Zoom 4 is a wide, country-level view around this point.
        LatLng mapCenter = new LatLng(40.2085, -3.713);
        moveCamera(mapCenter, 4);
    }

    /**
     * Enable the locaton in the map
     *
     * @param position Latlng of the current position
     * @throws SecurityException if there any error for location
     */
    private void centerCurrentPosition(LatLng position) throws SecurityException {
        // Zoom 12 keeps the surroundings in view; a single store keeps the camera on it. Enabling
        // the location layer needs the permission, which is why SecurityException is declared.
        if (getArguments().getString(SINGLE_STORE) == null) {
            moveCamera(position, 12);
        }
        // Turns on the map's location layer, which needs the location permission.
        map.setMyLocationEnabled(true);
        // Hides the indicator shown by getLocation once a position is known.
        locationRequest.setVisibility(View.INVISIBLE);
    }

    /**
     * Move the camera to specific position
     *
     * @param position the latlng position
     * @param zoom     the zoom of the screen
     */
    private void moveCamera(LatLng position, float zoom) {
        // Clusters are recomputed after every camera change, so markers regroup at the new zoom.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoom));
        clusterManager.cluster();
    }

    /**
     * The variant with title and message ids does nothing here; showLoading() uses fixed shop
     * texts instead.
     */
    @Override
    public void showLoading(int titleMessage, int message) {
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.getInstance(getActivity()).showDialog(R.string.shop_dialog_title, R.string.shop_dialog_message);
    }

    @Override
    public void hideLoading() {
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
    }

    /**
     * Filling the cluster for the items in the map
     */
    private void fillMapsClusters() {
        // Each shop gets the marker icon before it is handed to the cluster manager. shops must be
        // non-null here.
        for (int i = 0; i < shops.length; i++) {
            shops[i].setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_game_marker));
            clusterManager.addItem(shops[i]);
        }
        // The renderer and the click listener are set after the items are added, on the same
        // cluster manager.
        clusterManager.setRenderer(new GameIconRendered(getActivity().getApplicationContext(), map, clusterManager));
        clusterManager.setOnClusterItemClickListener(this);
        // The panel text views are found here, so onClusterItemClick can fill them only after
        // shops have been placed.
        shopTextView = (TextView) shopLinearLayout.findViewById(R.id.titleShopTextView);
        streetTextView = (TextView) shopLinearLayout.findViewById(R.id.streetShopTextView);
        phoneTextView = (TextView) shopLinearLayout.findViewById(R.id.phoneShopTextView);

        phoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials whatever number the panel currently shows. ACTION_DIAL only opens the
                // dialer and places no call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + String.valueOf(phoneTextView.getText())));
                startActivity(intent);
            }
        });
    }

    /**
     * Method for GPS navigation
     *
     * @param lat : Latitude
     * @param lng : Longitude
     * @param typ : Type of navigation
     */
    private void launchGoogleMaps(String lat, String lng, String typ) {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off the user only gets a toast, and navigation still starts.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(getActivity(), getString(R.string.activate_gps), Toast.LENGTH_SHORT).show();

        }
        // For example, lat "40.1", lng "-3.7" and typ "d" give
        // google.navigation:q=40.1,-3.7&mode=d. The car button passes "d" and the walk button
        // passes "w".
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + lat + "," + lng + "&mode=" + typ);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Restricts the intent to the package named here.
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
    }


    @Override
    public void showErrorMessage(int errorMessage) {
        screenNotificationManager.showScreenMessage(getString(R.string.no_locations));
    }

    @Override
    public void getResponse(ShopResponse response) {
        // The shops are cached as JSON together with the current time in milliseconds, so the next
        // onMapReady can reuse them unless checkDateTime asks for a refresh.
        this.shops = response.getShops();
        Gson gson = new Gson();
        Preferences preferences = Preferences.getInstance(getActivity());
        preferences.setShopsData(gson.toJson(shops));
        preferences.setShopsTime(Calendar.getInstance().getTimeInMillis());
        fillMapsClusters();
        // Runs here because onMapReady could not zoom to the single store while shops were still
        // null.
        centerSingleStore();
    }

    @Override
    public boolean onClusterItemClick(Shop shop) {
        // Stored so the buttons and the info window act on this shop when they are clicked later.
        selectedShop = shop;
        customAdapterForItems.setSelectedAvailability(shop);
        mainSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        shopTextView.setText(shop.getName());
        streetTextView.setText(shop.getAddress());
        phoneTextView.setText(shop.getTelephone());
        menuFloating.setVisibility(View.VISIBLE);
        // The listeners are replaced on every marker click, and each reads selectedShop when
        // clicked.
        fabCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchGoogleMaps(selectedShop.getLatitude(), selectedShop.getLongitude(), "d");
            }
        });
        fabWalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchGoogleMaps(selectedShop.getLatitude(), selectedShop.getLongitude(), "w");
            }
        });
        // Returning false leaves the click unconsumed, so the map's default marker handling, such
        // as showing the info window, still runs.
        return false;
    }

    public SlidingUpPanelLayout getMainSlidingUpPanelLayout() {
        return mainSlidingUpPanelLayout;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Dials the phone number of the last clicked shop.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + selectedShop.getTelephone()));
        startActivity(intent);
    }

    /**
     * The connection callbacks do nothing; getLocation checks isConnected itself instead.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
