package game.spa.dev.standins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleStandInsTest {

    static class Item implements ClusterItem {
        final String name;
        final LatLng position;

        Item(String name, double lat, double lng) {
            this.name = name;
            this.position = new LatLng(lat, lng);
        }

        @Override
        public LatLng getPosition() {
            return position;
        }
    }

    static class Renderer extends DefaultClusterRenderer<Item> {
        Renderer(Context context, GoogleMap map, ClusterManager<Item> manager) {
            super(context, map, manager);
        }

        @Override
        protected void onBeforeClusterItemRendered(Item item, MarkerOptions markerOptions) {
            markerOptions.title(item.name).icon(BitmapDescriptorFactory.fromBitmap(
                    android.graphics.Bitmap.createBitmap(20, 30, android.graphics.Bitmap.Config.ARGB_8888)));
            super.onBeforeClusterItemRendered(item, markerOptions);
        }
    }

    @After
    public void tearDown() {
        PaymentActivity.confirmationJsonForTests = null;
    }

    @Test
    public void mapClustersItemsIntoMarkersAndPassesClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity);
        activity.setContentView(mapView);
        mapView.onCreate(null);
        mapView.onResume();
        final GoogleMap[] ready = new GoogleMap[1];
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                ready[0] = googleMap;
            }
        });
        assertNull(ready[0]);
        shadowOf(Looper.getMainLooper()).idle();
        final GoogleMap map = ready[0];
        assertNotNull(map);

        final ClusterManager<Item> manager = new ClusterManager<>(activity, map);
        final List<Item> clicked = new ArrayList<>();
        final List<Marker> windowClicks = new ArrayList<>();
        final int[] moves = new int[1];
        manager.getMarkerCollection().setOnInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                TextView view = new TextView(RuntimeEnvironment.getApplication());
                view.setText("info " + marker.getTitle());
                return view;
            }
        });
        Item madrid = new Item("Madrid", 40.4168, -3.7038);
        Item sevilla = new Item("Sevilla", 37.3891, -5.9845);
        manager.addItem(madrid);
        manager.addItem(sevilla);
        manager.setRenderer(new Renderer(activity, map, manager));
        manager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<Item>() {
            @Override
            public boolean onClusterItemClick(Item item) {
                clicked.add(item);
                return false;
            }
        });
        map.setOnMarkerClickListener(manager);
        map.setInfoWindowAdapter(manager.getMarkerManager());
        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                windowClicks.add(marker);
            }
        });
        map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                moves[0]++;
                manager.cluster();
            }
        });

        assertEquals(2, map.getMarkers().size());
        assertEquals("Madrid", map.getMarkers().get(0).getTitle());
        assertEquals(madrid.getPosition(), map.getMarkers().get(0).getPosition());

        map.animateCamera(CameraUpdateFactory.newLatLngZoom(madrid.getPosition(), 12));
        assertEquals(12f, map.getCameraPosition().zoom, 0f);
        assertEquals(0, moves[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, moves[0]);
        assertEquals(2, map.getMarkers().size());

        // A tap on the screen where Madrid's marker is drawn (the camera centres it).
        mapView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        mapView.layout(0, 0, 400, 600);
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 290, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 290, 0));
        assertEquals(Arrays.asList(madrid), clicked);
        Marker madridMarker = map.getMarkers().get(0);
        assertTrue(madridMarker.isInfoWindowShown());
        assertEquals(1, mapView.getChildCount());

        map.clickInfoWindow(madridMarker);
        assertEquals(Arrays.asList(madridMarker), windowClicks);

        map.clickMarker(map.getMarkers().get(1));
        assertEquals(Arrays.asList(madrid, sevilla), clicked);
        assertFalse(madridMarker.isInfoWindowShown());

        Bundle state = new Bundle();
        mapView.onSaveInstanceState(state);
        mapView.onPause();
        mapView.onDestroy();
        MapView restored = new MapView(activity);
        restored.onCreate(state);
        final GoogleMap[] again = new GoogleMap[1];
        restored.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                again[0] = googleMap;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sevilla.getPosition().latitude, again[0].getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void lastLocationComesFromLocationManagerOnceConnected() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location older = new Location(LocationManager.NETWORK_PROVIDER);
        older.setLatitude(1);
        older.setLongitude(1);
        older.setTime(1000);
        Location newer = new Location(LocationManager.GPS_PROVIDER);
        newer.setLatitude(40.4);
        newer.setLongitude(-3.7);
        newer.setTime(2000);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, older);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, newer);

        final int[] connected = new int[1];
        GoogleApiClient client = new GoogleApiClient.Builder(app)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        connected[0]++;
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                    }
                })
                .build();
        client.connect();
        assertNull(LocationServices.FusedLocationApi.getLastLocation(client));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, connected[0]);
        Location last = LocationServices.FusedLocationApi.getLastLocation(client);
        assertEquals(40.4, last.getLatitude(), 1e-9);
        client.disconnect();
        assertNull(LocationServices.FusedLocationApi.getLastLocation(client));
    }

    public static class RecordingService extends FirebaseMessagingService {
        static RemoteMessage lastMessage;
        static String lastToken;

        @Override
        public void onMessageReceived(RemoteMessage remoteMessage) {
            lastMessage = remoteMessage;
        }

        @Override
        public void onNewToken(String token) {
            lastToken = token;
        }
    }

    @Test
    public void pushMakesATokenRecordsTopicsAndDeliversMessages() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app);
        final String[] token = new String[1];
        final boolean[] subscribed = new boolean[1];
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                token[0] = task.getResult().getToken();
            }
        });
        FirebaseMessaging.getInstance().subscribeToTopic("global").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                subscribed[0] = task.isSuccessful();
            }
        });
        assertFalse(FirebaseMessaging.getInstance().subscribeToTopic("no spaces").isSuccessful());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(token[0]);
        assertEquals(token[0], app.getSharedPreferences(FirebaseInstanceId.PREFS, 0).getString("token", null));
        assertTrue(subscribed[0]);
        assertTrue(app.getSharedPreferences(FirebaseInstanceId.PREFS, 0).getStringSet("topics", null).contains("global"));

        RemoteMessage message = new RemoteMessage.Builder("global").addData("message", "Hola").build();
        assertEquals("Hola", message.getData().get("message"));
        assertEquals(1, message.getData().size());

        Intent receive = new Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("message", "Oferta").putExtra("from", "/topics/global");
        Robolectric.buildService(RecordingService.class, receive).create().startCommand(0, 1);
        assertEquals("Oferta", RecordingService.lastMessage.getData().get("message"));
        assertEquals("/topics/global", RecordingService.lastMessage.getFrom());
        Intent newToken = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "abc");
        Robolectric.buildService(RecordingService.class, newToken).create().startCommand(0, 2);
        assertEquals("abc", RecordingService.lastToken);
    }

    @Test
    public void gcmRegistersOffTheMainThreadOnly() throws Exception {
        final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(RuntimeEnvironment.getApplication());
        final String[] ids = new String[2];
        Thread worker = new Thread(() -> {
            try {
                ids[0] = gcm.register("1234");
                ids[1] = gcm.register("1234");
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        });
        worker.start();
        worker.join();
        assertNotNull(ids[0]);
        assertEquals(ids[0], ids[1]);
        try {
            gcm.register("1234");
            throw new AssertionError("register ran on the main thread");
        } catch (java.io.IOException expected) {
            assertEquals("MAIN_THREAD", expected.getMessage());
        }
        assertEquals(GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE, gcm.getMessageType(new Intent()));
    }

    private Intent paymentIntent(String clientId) {
        PayPalConfiguration config = new PayPalConfiguration().environment("sandbox").clientId(clientId);
        PayPalPayment payment = new PayPalPayment(new BigDecimal("10.00"), "EUR", "Recarga", PayPalPayment.PAYMENT_INTENT_AUTHORIZE)
                .invoiceNumber("INV-1");
        return new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)
                .putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
    }

    @Test
    public void paymentAnswersUnpaidUnlessATestSaysPaid() throws Exception {
        ActivityController<PaymentActivity> unpaid = Robolectric.buildActivity(PaymentActivity.class, paymentIntent("id")).setup();
        assertTrue(unpaid.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unpaid.get()).getResultCode());

        ActivityController<PaymentActivity> invalid = Robolectric.buildActivity(PaymentActivity.class, paymentIntent("")).setup();
        assertEquals(PaymentActivity.RESULT_EXTRAS_INVALID, shadowOf(invalid.get()).getResultCode());

        PaymentActivity.confirmationJsonForTests = "{\"client\":{\"environment\":\"sandbox\",\"paypal_sdk_version\":\"2.16.0\","
                + "\"platform\":\"Android\",\"product_name\":\"PayPal-Android-SDK\"},\"response\":{\"create_time\":\"2026-12-17T10:00:00Z\","
                + "\"id\":\"PAY-1\",\"intent\":\"authorize\",\"state\":\"approved\"},\"response_type\":\"payment\"}";
        ActivityController<PaymentActivity> paid = Robolectric.buildActivity(PaymentActivity.class, paymentIntent("id")).setup();
        assertEquals(Activity.RESULT_OK, shadowOf(paid.get()).getResultCode());
        PaymentConfirmation confirmation = shadowOf(paid.get()).getResultIntent()
                .getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
        assertEquals("PAY-1", confirmation.toJSONObject().getJSONObject("response").getString("id"));
        assertEquals("10.00", confirmation.getPayment().toJSONObject().getString("amount"));
        assertEquals("INV-1", confirmation.getPayment().toJSONObject().getString("invoice_number"));
    }
}
