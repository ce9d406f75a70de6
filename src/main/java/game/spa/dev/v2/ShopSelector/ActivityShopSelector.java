/*
 * Shows stores from a web service as clustered markers on a Google Map and lets the user pick one,
 * which is returned to the calling activity. onCreate starts network location updates, builds a
 * two-page pager (a lateral menu, then the map page), starts the background store download and
 * then sets up the map and its cluster manager. A tap on a single store fills an info panel and
 * slides it up. Tapping that panel arms the "take me to the store" button, which returns the store
 * with result code 212. Location updates are requested and removed across the lifecycle callbacks.
 */
package game.spa.dev.v2.ShopSelector;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.maps.GeoPoint;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.InicioMenuActivity;
import game.spa.dev.R;
import game.spa.dev.parcelable_objects.TiendaParcelable;
import game.spa.dev.staticclass.LateralMenuInit;
import game.spa.dev.v2.tiendas.model.Shop;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_GetStores_Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivityShopSelector extends FragmentActivity implements
		ClusterManager.OnClusterClickListener<Shop>,
		ClusterManager.OnClusterItemClickListener<Shop> {
	private GoogleMap mMap;
	private SupportMapFragment fm;
	private RelativeLayout RelativeLayoutShopInfoPanel;
	private ClusterManager<Shop> mClusterManager;
	private TextView textViewtitulo;
	private TextView textViewdescripcion;
	/**
	 * Set by a single-store tap, cleared to null by a cluster tap, and read when the info panel is
	 * tapped; while null, tapping the panel does nothing.
	 */
	private Shop selected_shop;
	private String TAG = getClass().getSimpleName();
	private NoGestureHorizontalPager realViewSwitcher;
	private View rootView;
	private ArrayList<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
	private LinearLayout buttonLlevarHastaTienda;
	/**
	 * Provider name passed to every requestLocationUpdates call in this class, so only
	 * network-based fixes are requested.
	 */
	private String proveedor;
	private LocationManager locationManager;
	private LocationListener locationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inicio_menu);
		selected_shop = null;

		/***** GPS Activo? *****/
		proveedor = LocationManager.NETWORK_PROVIDER;
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Define a listener that responds to location updates
		locationListener = new LocationListener() {
			// The fix is only logged; the listener then unregisters itself, so each registration
			// yields at most one fix.
			public void onLocationChanged(Location location) {
				// Called when a new location is found by the network location
				// provider
				Log.v(TAG, "location = "
						+ String.valueOf(location.getLatitude()) + " "
						+ String.valueOf(location.getLongitude()));

				try {
					locationManager.removeUpdates(locationListener);
					Log.v(TAG, "location provider parado ");
				} catch (Exception e) {
					Log.v(TAG, "ERROR al parar location provider ");
				}
			}

			public void onStatusChanged(String provider, int status,
					Bundle extras) {
				Log.v(TAG, "location onStatusChanged = " + provider
						+ " status - " + status);
			}

			public void onProviderEnabled(String provider) {
				Log.v(TAG, "location onProviderEnabled = " + provider);
			}

			public void onProviderDisabled(String provider) {
				Log.v(TAG, "location onProviderDisabled = " + provider);
			}
		};
		// A minimum time and distance of 0 ask for updates as often as the provider delivers them,
		// but the listener stops after its first fix.
		locationManager.requestLocationUpdates(proveedor, 0, 0, locationListener);
		/**** Fin GPS? ****/
		realViewSwitcher = new NoGestureHorizontalPager(getApplicationContext());

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The menu is added first, so it is page 0 and the map page added later is page 1.
		View menu = LateralMenuInit.initLateralMenu(this, realViewSwitcher);
		realViewSwitcher.addView(menu);

		rootView = inflater.inflate(R.layout.shop_selector, null);

		final ImageView MenuIzda = (ImageView) rootView
				.findViewById(R.id.imageViewMenuIzda);
		MenuIzda.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				realViewSwitcher.MuestraMenu();
			}
		});

		RelativeLayoutShopInfoPanel = (RelativeLayout) rootView
				.findViewById(R.id.RelativeLayoutShopInfoPanel);
		buttonLlevarHastaTienda = (LinearLayout) rootView
				.findViewById(R.id.buttonLlevartienda);
		// Starts the panel hidden: if the layout shows it, it is slid down and set to GONE when
		// the animation ends.
		if (RelativeLayoutShopInfoPanel.getVisibility() == View.VISIBLE) {
			slideToDown(RelativeLayoutShopInfoPanel);
		}
		RelativeLayoutShopInfoPanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.w(TAG,"LinearLayoutShopInfoPanel");
				// The button listener is only installed here, so the button works only after the
				// user has tapped the panel with a single store selected.
				if (!(selected_shop == null)) {
						Log.w(TAG,"Shop - "+selected_shop.getName());
						// Snapshots the selected store at tap time; a later selection takes effect
						// only after the panel is tapped again, which replaces this listener.
						final TiendaParcelable tienda = new TiendaParcelable();
						tienda.setName(selected_shop.getName());
						tienda.setPostalCode(selected_shop.getPostalCode());
						tienda.setGPS_Latitude(selected_shop.getGPS_Latitude());
						tienda.setTelephone(selected_shop.getTelephone());
						tienda.setAddress(selected_shop.getAddress());
						tienda.setStoreCode(selected_shop.getStoreCode());
						tienda.setNintendoZone(selected_shop.getNintendoZone());
						tienda.setGPS_Longitude(selected_shop.getGPS_Longitude());
						tienda.setCity(selected_shop.getCity());

						buttonLlevarHastaTienda.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try
                                {
                                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    vibrator.vibrate(200);

                                    Intent resultIntent = new Intent();
                                    resultIntent.putExtra("tienda", tienda);
                                    // The caller receives result code 212 with the store
                                    // parcelable under the extra "tienda".
                                    setResult(212, resultIntent);
                                    finish();
                                } catch (Exception ex) {
                                }

                            }
                        });
				}
			}
		});

		textViewtitulo = (TextView) rootView
				.findViewById(R.id.textViewtitulo);
		textViewdescripcion = (TextView) rootView
				.findViewById(R.id.textViewdescriptcion);

		realViewSwitcher.addView(rootView);
		// Shows page 1, the map, without animation; page 0 is the lateral menu opened by the menu
		// icon.
		realViewSwitcher.setCurrentScreen(1, false);
		setContentView(realViewSwitcher);

		(new getTiendas()).execute();

		// Any exception during map setup, such as a map fragment without a map, skips the rest of
		// the setup and falls through to the Play Services error dialog below.
		try {
			MapsInitializer.initialize(this);
			// Getting Google Map
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			mMap.setMyLocationEnabled(true);
			mMap.clear(); /* Eliminar todos los marcadores */
			// Starts at a fixed point at zoom 3; the geocoder result below and the store load
			// later move the camera again, to zoom 5 and then zoom 4.
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					40.2085, -3.713), (float) 3));
			mMap.getUiSettings().setMapToolbarEnabled(false);

			mClusterManager = new ClusterManager<Shop>(this, mMap);
			// The cluster manager receives camera changes so it can re-cluster markers when the
			// zoom changes, and receives marker clicks so it can route them to the two click
			// callbacks of this activity.
			mMap.setOnCameraChangeListener(mClusterManager);
			mClusterManager.setOnClusterItemClickListener(this);
			mClusterManager.setOnClusterClickListener(this);
			mMap.setOnMarkerClickListener(mClusterManager);
			mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng latLng) {
					// Tapping empty map hides the button and the panel, but selected_shop keeps
					// its value.
					buttonLlevarHastaTienda.setVisibility(View.GONE);
					if (RelativeLayoutShopInfoPanel.getVisibility() == View.VISIBLE) {
						slideToDown(RelativeLayoutShopInfoPanel);
					}
				}
			});
			String location = "MADRID , Spain";
			Geocoder geoCoder = new Geocoder(this, Locale.getDefault());
			try {
				// Synchronous lookup limited to one result; an empty list leaves the camera where
				// it is, and an IOException is only printed.
				List<Address> list = geoCoder.getFromLocationName(location, 1);
				if (list.size() > 0) {
					LatLng latLng = new LatLng(
							list.get(0).getLatitude(),
							list.get(0).getLongitude());
					mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,
							(float) 5));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
			try {
				// The availability status selects which dialog Play Services shows; 1122 is only
				// the request code attached to that dialog.
				int status = GooglePlayServicesUtil
						.isGooglePlayServicesAvailable(this);
				int RQS_GooglePlayServices = 1122;
				GooglePlayServicesUtil.getErrorDialog(status, this,
						RQS_GooglePlayServices).show();

			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Downloads the store list off the UI thread and adds one cluster item per store that has
	 * parseable coordinates.
	 */
	public class getTiendas extends
			AsyncTask<Void, Void, JSON_GetStores_Response> {
		// atributos de inicio sesion
		private String Code = "";
		private String Type = "";
		private String Token = "";
		private String SO = "";
		private String DeviceID = "";
		private String AppVersion = "";
		private String SoVersion = "";
		private String customernumber = "";
		private String username = "";

		private getTiendas() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Runs on the UI thread; request fields come from string resources, and values missing
			// from the preferences become empty strings.
			SharedPreferences settings = getSharedPreferences(
					getString(R.string.PREFS_FILE), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// Obtener atributos de la web service
			Code = getResources().getString(R.string.Code);
			Type = getResources().getString(R.string.Type);
			Token = getResources().getString(R.string.Token);
			SO = getResources().getString(R.string.SO);
			DeviceID = settings.getString("DeviceID", "");
			AppVersion = settings.getString("AppVersion", "");
			SoVersion = settings.getString("SoVersion", "");
			customernumber = settings.getString("customernumber", "");
			username = settings.getString("username", "");

			showProgress(true);
		}

		@Override
		protected JSON_GetStores_Response doInBackground(Void... params) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			// REQ carries the credential fields and REQI carries the app and device fields; both
			// are sent to the store-list web service call.
			JSON_Requester REQ = new JSON_Requester(Code, Type, Token,
					username, customernumber);
			JSON_Requester_Info REQI = new JSON_Requester_Info(AppVersion, SO,
					SoVersion, DeviceID);

			JSON_GetStores_Response tiendas = JSON_callWebService
					.GetStoresByProvince(getResources().getString(
							R.string.urlWebService_Json), REQ, REQI);

			return tiendas;
		}

		@Override
		protected void onPostExecute(JSON_GetStores_Response tiendas) {
			showProgress(false);

			// A null response shows "Error al obtener datos", and an empty list shows "No se han
			// podido cargar las tiendas"; either way no markers are added.
			if (tiendas != null) {
				if (tiendas.getTiendas().size() > 0) {
					List<Shop> items = new ArrayList<Shop>();
					try {
						// A store whose coordinates fail to parse is logged and skipped, so the
						// other stores are still shown.
						for (int i = 0; i < tiendas.getTiendas().size(); i++) {

							LatLng coordenadas_tienda;
							try {
								// Both coordinates arrive as strings; a non-numeric or null value
								// throws here and that store is skipped.
								coordenadas_tienda = new LatLng(Double
										.parseDouble(tiendas.getTiendas().get(i)
												.getGPS_Latitude()), Double
										.parseDouble(tiendas.getTiendas().get(i)
												.getGPS_Longitude()));
							} catch (Exception e) {
								Log.w(TAG, "Coordenadas no validas: "
										+ tiendas.getTiendas().get(i).getName());
								continue;
							}

							// The Shop keeps the parsed LatLng for placement and also the raw
							// latitude and longitude strings, which are later copied into the
							// returned parcelable.
							Shop offsetItem = new Shop(
									R.drawable.map_tienda_48,
									coordenadas_tienda,
									tiendas.getTiendas().get(i).getName(),
									tiendas.getTiendas().get(i).getPostalCode(),
									tiendas.getTiendas().get(i)
											.getGPS_Latitude(), tiendas
											.getTiendas().get(i).getTelephone(),
									tiendas.getTiendas().get(i).getAddress(),
									tiendas.getTiendas().get(i).getStoreCode(),
									tiendas.getTiendas().get(i)
											.getNintendoZone(), tiendas
											.getTiendas().get(i)
											.getGPS_Longitude(), tiendas
											.getTiendas().get(i).getCity());
							items.add(offsetItem);

						}
						// All items are added in one call after the loop, so skipped stores leave
						// no gap.
						mClusterManager.addItems(items);

						// Moving the camera to zoom 4 is a camera change that reaches the cluster
						// manager, so the newly added items get clustered and drawn.
						mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
								new LatLng(40.2085, -3.713), (float) 4));
					} catch (Exception ex) {
					}

				} else {
					Toast.makeText(ActivityShopSelector.this,
							"No se han podido cargar las tiendas",
							Toast.LENGTH_LONG).show();
				}
			} else
				Toast.makeText(ActivityShopSelector.this,
						"Error al obtener datos", Toast.LENGTH_LONG).show();
		}

		@Override
		protected void onCancelled() {
			showProgress(false);
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes to the start menu with a custom transition instead of returning to the caller;
		// finishing without setResult leaves the caller with RESULT_CANCELED.
		Intent intent = new Intent(this,
				InicioMenuActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.personal_vuelta_menu_salida,
				R.anim.personal_vuelta_menu_entrada);

		this.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu key opens the lateral menu; returning false means no options menu is shown.
		realViewSwitcher.MuestraMenu();
		return false;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void showProgress(final boolean show) {
	}

	@Override
	protected void onDestroy() {
		// Also covers the case where the activity is destroyed while updates are still registered.
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		locationManager.removeUpdates(locationListener);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		// On a return to the activity, onRestart, onStart and onResume each request updates with
		// the same listener; the listener stops itself after its first fix anyway.
		locationManager.requestLocationUpdates(proveedor, 0, 0, locationListener);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// Re-registers after onPause removed the updates, so each resume can deliver one fresh
		// fix.
		locationManager.requestLocationUpdates(proveedor, 0, 0, locationListener);
		super.onResume();
	}

	@Override
	protected void onStart() {
		locationManager.requestLocationUpdates(proveedor, 0, 0, locationListener);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Updates are removed on pause and again on stop.
		locationManager.removeUpdates(locationListener);
		// Hides the panel so it is not left open when the activity becomes visible again.
		if (RelativeLayoutShopInfoPanel.getVisibility() == View.VISIBLE) {
			slideToDown(RelativeLayoutShopInfoPanel);
		}
		super.onStop();
	}

	@Override
	public boolean onClusterItemClick(Shop item) {
		// Fills the panel with the store name and address, shows the button and remembers the
		// store for the panel tap.
		Log.w(TAG, "ActivityTiendas - onClusterItemClick - " + item.getName());
		buttonLlevarHastaTienda.setVisibility(View.VISIBLE);
		textViewtitulo.setText(item.getName());
		textViewdescripcion.setText(item.getAddress());
		selected_shop = item;
		// Slides up only from GONE, so repeated taps while the panel is open just replace its
		// text.
		if (RelativeLayoutShopInfoPanel.getVisibility() == View.GONE) {
			slideToUp(RelativeLayoutShopInfoPanel);
		}
		// Returning false lets the map run its default marker behaviour as well.
		return false;
	}

	@Override
	public boolean onClusterClick(Cluster<Shop> cluster) {
		// The log and the title read, for example, "3 tiendas, entre ellas" followed by the first
		// store's name, taken from the cluster's iterator order.
		Log.w(TAG, "ActivityTiendas - onClusterClick -  "
				+ cluster.getItems().size()
				+ " tiendas, entre ellas "
				+ cluster.getItems().iterator().next().getName());
		// A cluster is not a single store, so the selection is cleared and the button hidden;
		// tapping the panel now does nothing.
		selected_shop = null;
		buttonLlevarHastaTienda.setVisibility(View.GONE);
		textViewtitulo.setText(cluster.getItems().size()
				+ " tiendas, entre ellas "
				+ cluster.getItems().iterator().next().getName());
		if (RelativeLayoutShopInfoPanel.getVisibility() == View.GONE) {
			slideToUp(RelativeLayoutShopInfoPanel);
		}
		return false;
	}

	public void slideToDown(final View view) {
		// Moves the view down by a distance equal to its own width; for a view 1080 px wide, it
		// ends 1080 px below its position.
		TranslateAnimation animate = new TranslateAnimation(0, 0, 0,
				view.getWidth());
		animate.setDuration(300); 
		// Fill-after keeps the view at its end position until onAnimationEnd sets it to GONE.
		animate.setFillAfter(true);
		animate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				view.setVisibility(View.GONE);
			}
		});
		view.startAnimation(animate);
	}

	public void slideToUp(final View view) {
		// The reverse of slideToDown: it starts one view-width below and ends in place, and the
		// view is made VISIBLE as soon as the animation starts, so it is drawn while it slides in.
		TranslateAnimation animate = new TranslateAnimation(0, 0,
				view.getWidth(), 0);
		animate.setDuration(300);
		animate.setFillAfter(true);
		animate.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
			}
		});
		view.startAnimation(animate);
	}
}
