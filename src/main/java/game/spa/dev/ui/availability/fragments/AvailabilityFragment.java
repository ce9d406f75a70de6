/*
 * Shows a map whose clustered markers are either shops or product availabilities, chosen once by
 * the IS_RESERVATION argument. onViewCreated builds the matching presenter and a location client.
 * onMapReady sets up the cluster manager and asks that presenter for data, and getResponse feeds
 * the result into the clusters. Shops are added at once; availabilities come in one by one through
 * FillClusterAsyncTask callbacks. A marker tap stores the selection, and a tap on its info window
 * hands the selection to the listener and goes back. Centering on the user waits until the
 * location client, connected in onResume and disconnected in onPause, reports onConnected.
 */
package game.spa.dev.ui.availability.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import game.spa.dev.R;
import game.spa.dev.base.BaseFragment;
import game.spa.dev.base.BaseResponse;
import game.spa.dev.base.IBaseView;
import game.spa.dev.common.animations.ViewResizeAnimation;
import game.spa.dev.common.dialogs.loading.LoadingDialogManager;
import game.spa.dev.common.screennotification.ScreenNotificationManager;
import game.spa.dev.ui.availability.adapter.CustomAdapterForItems;
import game.spa.dev.ui.availability.common.AvailabilityIconRendered;
import game.spa.dev.ui.availability.common.FillClusterAsyncTask;
import game.spa.dev.ui.availability.model.Availability;
import game.spa.dev.ui.availability.presenter.ProductAvailabilityPresenter;
import game.spa.dev.ui.availability.responses.ProductAvailabilityResponse;
import game.spa.dev.ui.home.commons.GameIconRendered;
import game.spa.dev.ui.home.model.Shop;
import game.spa.dev.ui.home.presenter.ShopPresenter;
import game.spa.dev.ui.home.responses.ShopResponse;
import game.spa.dev.util.PermissionManager;

import java.util.ArrayList;
import java.util.Arrays;

public class AvailabilityFragment extends BaseFragment implements IBaseView,
        OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, CustomAdapterForItems.CustomAdapterForItemsListener,
        ClusterManager.OnClusterItemClickListener, FillClusterAsyncTask.FillClusterAsyncTaskListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public static final String TAG = "AvailabilityFragment";

    /**
     * Argument keys: PRODUCT_CODE is the code sent to the availability request, and IS_RESERVATION
     * picks shop mode over availability mode.
     */
    public static final String PRODUCT_CODE = "product_code";
    public static final String IS_RESERVATION = "is_reservation";

    MapView mapView;

    View availabilityLegend;

    TextView availabilityLegendTitle;

    View locationRequest;

    /**
     * Legend bounds in pixels, each a dimension plus margin_small. They are set only when not in
     * reservation mode, and toggleLegend compares the legend's width with the minimum.
     */
    private int availabilityTitleMinWidth;
    private int availabilityTitleMinHeight;
    private int availabilityTitleMaxWidth;
    private int availabilityTitleMaxHeight;

    private String productCode;

    private GoogleMap map;

    private ShopPresenter shopPresenter;
    private ProductAvailabilityPresenter productAvailabilityPresenter;

    /**
     * Filled by getResponse from the presenter answer; only the array matching the mode is ever
     * set.
     */
    private Shop[] shops;
    private Availability[] availabilities;

    /**
     * Left raw because it holds Shop items in reservation mode and Availability items otherwise.
     */
    private ClusterManager clusterManager;

    private CustomAdapterForItems customAdapterForItems;

    /**
     * The item tapped last, set in onClusterItemClick and read in onInfoWindowClick.
     */
    private Availability selectedAvailability;
    private Shop selectedShop;

    private boolean isReservation;

    private AvailabilityFragmentListener availabilityFragmentListener;

    private GoogleApiClient googleApiClient;
    // The last location can be read only once the client has connected; a read asked for before
    // that waits for onConnected.
    private boolean locationClientConnected;
    private boolean locationPending;

    // One-shot provider listeners, removed in onDestroy if they have not delivered yet.
    private LocationListener gpsLocationListener;
    private LocationListener networkLocationListener;

    private ScreenNotificationManager screenNotificationManager;

    /**
     * The listener is kept in a field, not in the arguments bundle, so only instances built here
     * carry it; a recreated one takes the ConfirmClickCollectFragment below it in onViewCreated.
     * PRODUCT_CODE and IS_RESERVATION are read from args in onViewCreated.
     */
    public static AvailabilityFragment newInstance(Bundle args, AvailabilityFragmentListener availabilityFragmentListener) {

        AvailabilityFragment fragment = new AvailabilityFragment();

        if (args != null) {
            fragment.setArguments(args);
        }

        fragment.availabilityFragmentListener = availabilityFragmentListener;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialising Maps before the view is built lets factories such as
        // BitmapDescriptorFactory be used before the map exists.
        MapsInitializer.initialize(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated instance has no listener, so it looks the fragment up by tag; the cast fails
        // if that fragment does not implement AvailabilityFragmentListener.
        if (availabilityFragmentListener == null) {
            availabilityFragmentListener = (AvailabilityFragmentListener) getActivity()
                    .getSupportFragmentManager().findFragmentByTag(ConfirmClickCollectFragment.TAG);
        }

        screenNotificationManager = new ScreenNotificationManager(getActivity());

        //It's important to invoke "onCreate" before the onResume call.
        mapView.onCreate(savedInstanceState);

        // onMapReady is called back later; everything that needs the map or clusterManager starts
        // there.
        mapView.getMapAsync(this);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.ic_game_marker, options);

        productCode = getArguments().getString(PRODUCT_CODE);

        isReservation = getArguments().getBoolean(IS_RESERVATION);

        // Exactly one presenter is created here, and onResume, onPause and onMapReady branch on
        // the same flag to pick it.
        if (isReservation) {
            shopPresenter = new ShopPresenter(this);
            availabilityLegend.setVisibility(View.GONE);
        } else {
            // For example, a 40 px collapsed width plus an 8 px margin_small gives a minimum width
            // of 48 px.
            availabilityTitleMinWidth = getResources().getDimensionPixelSize(R.dimen.cnc_legend_width_collapsed)
                    + getResources().getDimensionPixelSize(R.dimen.margin_small);
            availabilityTitleMinHeight = getResources().getDimensionPixelSize(R.dimen.cnc_legend_height_collapsed)
                    + getResources().getDimensionPixelSize(R.dimen.margin_small);
            availabilityTitleMaxWidth = getResources().getDimensionPixelSize(R.dimen.cnc_legend_size_expanded)
                    + getResources().getDimensionPixelSize(R.dimen.margin_small);
            availabilityTitleMaxHeight = getResources().getDimensionPixelSize(R.dimen.cnc_legend_size_expanded)
                    + getResources().getDimensionPixelSize(R.dimen.margin_small);

            // The legend starts at its collapsed size, so toggleLegend's first tap expands it.
            ViewGroup.LayoutParams layoutParams = availabilityLegend.getLayoutParams();
            layoutParams.width = availabilityTitleMinWidth;
            layoutParams.height = availabilityTitleMinHeight;

            availabilityLegend.setLayoutParams(layoutParams);

            productAvailabilityPresenter = new ProductAvailabilityPresenter(this);
        }

        // The client is only built here; onResume connects it.
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

        if (isReservation) {
            shopPresenter.onResume();
        } else {
            productAvailabilityPresenter.onResume();
        }

        // Connecting is asynchronous: locationClientConnected turns true only in onConnected.
        googleApiClient.connect();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

        if (isReservation) {
            shopPresenter.onPause();
        } else {
            productAvailabilityPresenter.onPause();
        }

        googleApiClient.disconnect();
        // Clearing the flag makes a getLocation call made before the next onConnected wait, rather
        // than read from a disconnected client.
        locationClientConnected = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each listener is removed if it has been set, so a late fix cannot move the map once the
        // fragment is destroyed.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (gpsLocationListener != null) locationManager.removeUpdates(gpsLocationListener);
        if (networkLocationListener != null) locationManager.removeUpdates(networkLocationListener);

        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Expands the legend when it is collapsed, collapses it otherwise.
     */
    private void toggleLegend() {

        ViewGroup.LayoutParams layoutParams = availabilityLegend.getLayoutParams();

        // The measured size is used, not the layout params. With a 48 px minimum, a width of
        // exactly 48 expands the legend to the maximum; any other width, including one caught
        // mid-animation, collapses it.
        int currentWidth = availabilityLegend.getWidth();
        int currentHeight = availabilityLegend.getHeight();

        ViewResizeAnimation resizeAnimation;

        if (currentWidth == availabilityTitleMinWidth) {
            resizeAnimation = new ViewResizeAnimation(availabilityLegend, currentWidth, currentHeight, availabilityTitleMaxWidth,
                    availabilityTitleMaxHeight);
        } else {
            resizeAnimation = new ViewResizeAnimation(availabilityLegend, currentWidth, currentHeight, availabilityTitleMinWidth,
                    availabilityTitleMinHeight);
        }

        availabilityLegend.startAnimation(resizeAnimation);
    }

    /**
     * Runs from onMapReady before any data is asked for, because getResponse and the fill
     * callbacks add items to clusterManager.
     */
    private void setUpClusterer() {

        if (isReservation) {
            clusterManager = new ClusterManager<Shop>(getActivity(), map);
        } else {
            clusterManager = new ClusterManager<Availability>(getActivity(), map);
        }

        customAdapterForItems = new CustomAdapterForItems(getContext(), this);

        // Info windows of single markers are drawn by customAdapterForItems, which later receives
        // the selected item from onClusterItemClick.
        clusterManager.getMarkerCollection().setOnInfoWindowAdapter(customAdapterForItems);
    }

    private void fillClusterWithData() {

        // The task is built in both branches but executed only for availabilities.
        FillClusterAsyncTask fillClusterAsyncTask = new FillClusterAsyncTask(getContext(), this);

        if (isReservation) {

            // Shops are added synchronously with one shared marker icon; then the dialog is
            // hidden, and the renderer and click listener are set here, not in
            // onFillClusterFinished.
            for (int i = 0; i < shops.length; i++) {
                shops[i].setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_game_marker));
                clusterManager.addItem(shops[i]);
            }

            LoadingDialogManager.getInstance(getActivity()).hideDialog();

            clusterManager.setRenderer(new GameIconRendered(getActivity().getApplicationContext(), map, clusterManager));

            clusterManager.setOnClusterItemClickListener(this);
        } else {
            // The array is copied into a list for the task, which calls onAvailabilityLoaded for
            // each item and onFillClusterFinished at the end.
            fillClusterAsyncTask.execute(new ArrayList<Availability>(Arrays.asList(availabilities)));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The guard keeps a second onMapReady callback from setting everything up again.
        if (map == null) {

            map = googleMap;

            map.setOnInfoWindowClickListener(this);

            setUpClusterer();

            // Any failure from the presenter call shows the no_locations message instead of ending
            // the fragment.
            try {
                if (isReservation) {
                    shopPresenter.getShops();
                } else {
                    productAvailabilityPresenter.getStoreAvailability(productCode);
                }
            } catch (Throwable throwable) {
                screenNotificationManager.showScreenMessage(getString(R.string.no_locations));
            }

            map.getUiSettings().setMyLocationButtonEnabled(false);

            // Re-clusters on each camera move, because the grouping depends on the zoom.
            map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                @Override
                public void onCameraMove() {
                    clusterManager.cluster();
                }
            });

            // Marker clicks go through the cluster manager so onClusterItemClick fires, and the
            // marker manager passes info-window drawing on to the collection adapter.
            map.setOnMarkerClickListener(clusterManager);
            map.setInfoWindowAdapter(clusterManager.getMarkerManager());

            // The camera gets a default view first; getLocation replaces it once a position is
            // known.
            centerSpain();

            // When checkPermission returns false, the answer arrives later in
            // onRequestPermissionsResult.
            if (PermissionManager.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                getLocation();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A location read starts only when exactly one permission, fine location, was granted; a
        // denial or empty result arrays keep the default view.
        if (permissions.length == 1 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        } else {
            centerSpain();
        }
    }

    /**
     * Centers the map on the last known location, or asks GPS and network for a single update when there is none.
     */
    private void getLocation() throws SecurityException {

        // The indicator stays visible until centerCurrentPosition hides it.
        locationRequest.setVisibility(View.VISIBLE);

        // Before the client connects, the request is only marked; onConnected calls this method
        // again.
        if (!locationClientConnected) {
            locationPending = true;
            return;
        }

        // getLastLocation returns null when no fix is cached, which leads to the provider
        // fallback.
        Location lastKnownLocation = LocationServices.FusedLocationApi.getLastLocation(
                googleApiClient);

        if (lastKnownLocation != null) {

            double longitude = lastKnownLocation.getLongitude();
            double latitude = lastKnownLocation.getLatitude();

            centerCurrentPosition(new LatLng(latitude, longitude));
        } else {

            // Both providers are asked. Each answer calls centerCurrentPosition, so the camera can
            // move twice. A null looper delivers on the calling thread's looper.
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            if (locationManager != null) {

                // Kept in a field so onDestroy can remove it.
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, gpsLocationListener = new LocationListener() {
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

                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, networkLocationListener = new LocationListener() {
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

    private void centerSpain() {
        // Fixed coordinates at zoom 4 give a wide view, used when no position is available.
        LatLng latLng = new LatLng(40.2085, -3.713);
        moveCamera(latLng, 4f);
    }

    /**
     * Zoom 12 is much closer than the default view. Turning on the my-location layer needs the
     * location permission, which is why SecurityException is declared.
     */
    private void centerCurrentPosition(LatLng latLng) throws SecurityException {
        LatLng location = latLng;
        moveCamera(location, 12f);
        map.setMyLocationEnabled(true);

        locationRequest.setVisibility(View.INVISIBLE);
    }

    private void moveCamera(LatLng latLng, float zoomLevel) {
        CameraUpdate yourLocation = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);
        map.animateCamera(yourLocation);
        // Re-clusters right away so the markers match the new zoom.
        clusterManager.cluster();
    }

    public void onAvailabilityLegend() {
        toggleLegend();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_availability;
    }

    @Override
    public void getResponse(BaseResponse baseResponse) {
        // Any response that is not a ProductAvailabilityResponse is cast to ShopResponse. An empty
        // array hides the dialog and adds no markers.
        if (baseResponse instanceof ProductAvailabilityResponse) {

            availabilities = ((ProductAvailabilityResponse) baseResponse).getAvailabilities();

            if (availabilities.length > 0) {
                fillClusterWithData();
            } else {
                LoadingDialogManager.getInstance(getActivity()).hideDialog();
            }
        } else {

            shops = ((ShopResponse) baseResponse).getShops();

            if (shops.length > 0) {
                fillClusterWithData();
            } else {
                LoadingDialogManager.getInstance(getActivity()).hideDialog();
            }
        }
    }

    @Override
    public void showLoading() {
        // The default loading text used for availability requests.
        LoadingDialogManager.getInstance(getActivity()).showDialog(R.string.dialog_availability_title,
                R.string.dialog_availability_message);
    }

    @Override
    public void showLoading(int title, int message) {
        LoadingDialogManager.getInstance(getActivity()).showDialog(title, message);
    }

    @Override
    public void showErrorMessage(int errorMessage) {
        // Hides the loading dialog and shows the no_locations message.
        LoadingDialogManager.getInstance(getActivity()).hideDialog();
        screenNotificationManager.showScreenMessage(getString(R.string.no_locations));
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int getToolbarLogo() {
        return 0;
    }

    @Override
    public boolean onClusterItemClick(ClusterItem clusterItem) {

        if (clusterItem instanceof Availability) {
            selectedAvailability = (Availability) clusterItem;
            customAdapterForItems.setSelectedAvailability(selectedAvailability);
        } else {
            selectedShop = (Shop) clusterItem;
            // The same adapter call takes a Shop here and an Availability above, just as
            // onAvailabilitySelected takes Shop yet receives selectedAvailability, so Availability
            // is a Shop subtype.
            customAdapterForItems.setSelectedAvailability(selectedShop);
        }

        return false;
    }

    @Override
    public void onAvailabilityLoaded(Availability availability) {
        // Called by the fill task once for each availability.
        clusterManager.addItem(availability);
    }

    @Override
    public void onFillClusterFinished() {

        // The fragment may have been detached while the task ran; then the dialog, renderer and
        // listener are left as they are.
        if (getActivity() != null) {
            LoadingDialogManager.getInstance(getActivity()).hideDialog();

            clusterManager.setRenderer(new AvailabilityIconRendered(getActivity().getApplicationContext(), map, clusterManager));

            clusterManager.setOnClusterItemClickListener(this);
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

        // In shop mode any selected shop is reported. Otherwise the availability code must parse
        // to a nonzero integer: "0" is ignored, while "2" is reported and the screen goes back.
        if (isReservation) {
            availabilityFragmentListener.onAvailabilitySelected(selectedShop);
            getActivity().onBackPressed();
        } else {
            if (Integer.parseInt(selectedAvailability.getAvailabilityCode()) != 0) {
                availabilityFragmentListener.onAvailabilitySelected(selectedAvailability);
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Implemented by the caller passed to newInstance, or by the fragment found by tag.
     */
    public interface AvailabilityFragmentListener {
        void onAvailabilitySelected(Shop availability);
    }

    /**
     * onConnected runs a location read that was asked for before the client connected.
     */
    @Override
    public void onConnected(Bundle bundle) {
        // The flag is cleared before getLocation runs; with the client now connected, getLocation
        // reads the location instead of deferring again.
        locationClientConnected = true;
        if (locationPending) {
            locationPending = false;
            getLocation();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {}

    /**
     * On failure, locationPending stays true, so the read waits for a later successful connection.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {}

    /**
     * Part of the adapter's listener contract; nothing is done here.
     */
    @Override
    public void onGetInfoContents(Marker marker, View view) {

    }
}
