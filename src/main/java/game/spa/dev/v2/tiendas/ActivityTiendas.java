/*
 * Shows shops on a clustered map inside a two-page pager whose first page is a lateral menu and
 * whose second is the map screen. onCreate builds the views, starts a network location request and
 * starts the getTiendas task, and then sets up the map and its ClusterManager. When the task
 * finishes on the main thread, it turns each returned store into a Shop and adds them all to the
 * cluster manager. Taps on a single marker or on a cluster fill a bottom info panel, and the
 * selected_shop field links those taps to the panel's detail view. The lifecycle methods register
 * and remove the same location listener as the screen comes and goes.
 */
package game.spa.dev.v2.tiendas;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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
import com.google.android.maps.MyLocationOverlay;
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

/**
 * The activity is its own cluster and cluster-item click listener; onCreate registers it with the
 * ClusterManager.
 */
public class ActivityTiendas extends FragmentActivity implements ClusterManager.OnClusterClickListener<Shop>,ClusterManager.OnClusterItemClickListener<Shop>{

	private String TAG = this.getClass().getSimpleName();
	private String proveedor;
	/**
	 * Stays null until map setup in onCreate succeeds; onPostExecute and the click handlers rely
	 * on it afterwards.
	 */
	private GoogleMap mMap=null;
	
	private MyLocationOverlay myLocationOverlay;
	private ArrayList<GeoPoint> geoPoints=new ArrayList<GeoPoint>();
	
	/**
	 * Receives camera, marker and click events from mMap and holds every Shop added by getTiendas.
	 */
	private ClusterManager<Shop> mClusterManager;
	
	private NoGestureHorizontalPager realViewSwitcher;
	private ImageView Arrow;
	private TextView textViewtitulo;
	private TextView textViewdescripcion;
	private LinearLayout buttonLlevarHastaTienda;
	private LinearLayout LinearLayoutDetalleTienda;
	private TextView textViewTelefono;
	private TextView textViewNintentoZone;
	private ImageView imageViewTelefono;
	private ImageView imageViewNintendoZone;
	/**
	 * Holds the shop picked by a single-marker tap, and is null when nothing is picked or a
	 * cluster was tapped last; the info panel's click handler only opens details when it is
	 * non-null.
	 */
	private Shop selected_shop;
	private RelativeLayout RelativeLayoutShopInfoPanel;
	private LocationManager locationManager;
	private String provider;
	private LocationListener locationListener;
	
	private View rootView;
	private SupportMapFragment fm;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_inicio_menu);
		
		selected_shop= null;
		
		locationManager = null;
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// The listener only logs, and on its first fix it unregisters itself, so each registration
		// yields at most one location update.
		locationListener = new LocationListener() {
			
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				Log.v(TAG, "location onStatusChanged = "+provider+" status - "+status);
			}
			
			@Override
			public void onProviderEnabled(String provider) {
				Log.v(TAG, "location onProviderEnabled = "+provider);
			}
			
			@Override
			public void onProviderDisabled(String provider) {
				Log.v(TAG, "location onProviderDisabled = "+provider);
			}
			
			@Override
			public void onLocationChanged(Location location) {
				Log.v(TAG, "location = "+String.valueOf(location.getLatitude())+" "+String.valueOf(location.getLongitude()));
				try{
					locationManager.removeUpdates(locationListener);
					Log.v(TAG, "location provider parado ");
				}catch(Exception e){
					Log.v(TAG, "ERROR al parar location provider ");
				}
		    }
		};
		// Register the listener with the Location Manager to receive location updates
		
		proveedor = LocationManager.NETWORK_PROVIDER;
		// Every registration below uses the same listener and provider; registering a listener
		// that is already registered replaces the earlier request instead of adding a second one.
		locationManager.requestLocationUpdates(proveedor, 0, 0, locationListener);
		
		realViewSwitcher = new NoGestureHorizontalPager(this.getApplicationContext());

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Page 0 of the pager is the lateral menu; rootView is added after it as page 1.
		realViewSwitcher.addView(LateralMenuInit.initLateralMenu(this, realViewSwitcher));

		rootView = inflater.inflate(R.layout.mapa_nuevo, null);
		
		ImageView MenuIzda = (ImageView) rootView.findViewById(R.id.imageViewMenuIzda);
		MenuIzda.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				realViewSwitcher.MuestraMenu();
			}
		});
		
		
		RelativeLayoutShopInfoPanel = (RelativeLayout) rootView.findViewById(R.id.RelativeLayoutShopInfoPanel);
		Arrow = (ImageView) rootView.findViewById(R.id.imageViewArrow);
		LinearLayoutDetalleTienda  = (LinearLayout) rootView.findViewById(R.id.LinearLayoutDetalleTienda);
		textViewTelefono = (TextView) rootView.findViewById(R.id.textViewTelefono);
		textViewNintentoZone = (TextView) rootView.findViewById(R.id.textViewNintentoZone);
		imageViewTelefono = (ImageView) rootView.findViewById(R.id.imageViewTelefono);
		imageViewNintendoZone = (ImageView) rootView.findViewById(R.id.imageViewNintendoZone);
		buttonLlevarHastaTienda = (LinearLayout) rootView.findViewById(R.id.buttonLlevarHastaTienda);
		
		
		// Both panels start hidden. The detail view is hidden at once, while the info panel is
		// hidden through slideToDown, which sets GONE when its animation ends.
		if(LinearLayoutDetalleTienda.getVisibility()==View.VISIBLE){
			LinearLayoutDetalleTienda.setVisibility(View.GONE);
		}
		
		if(RelativeLayoutShopInfoPanel.getVisibility()==View.VISIBLE){
			slideToDown(RelativeLayoutShopInfoPanel);
		}
		
		// Tapping the info panel copies the selected shop into a TiendaParcelable, wires the phone
		// and directions actions to that copy, and toggles the detail view. When a cluster was
		// tapped last, selected_shop is null and the tap does nothing.
		RelativeLayoutShopInfoPanel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.w(TAG, "LinearLayoutShopInfoPanel");
				if(selected_shop!=null){
					Log.w(TAG, "Shop - "+selected_shop.getName());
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
					
					textViewTelefono.setText(tienda.getTelephone());
					textViewTelefono.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							// The call URI uses the phone text as shown, trimmed; for example "
							// 912345678 " becomes "tel:912345678".
							String url = "tel:"+textViewTelefono.getText().toString().trim();
							Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
									.parse(url));
							startActivity(callIntent);
						}
					});
					
					// The comparison ignores case, so "true", "True" and "TRUE" all show the zone
					// label and icon, and any other value hides them.
					if (tienda.getNintendoZone().toUpperCase().equals("TRUE")) {
						textViewNintentoZone.setVisibility(View.VISIBLE);
						imageViewNintendoZone.setVisibility(View.VISIBLE);
					}else{
						textViewNintentoZone.setVisibility(View.GONE);
						imageViewNintendoZone.setVisibility(View.GONE);
					}
					
					buttonLlevarHastaTienda.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try{
								// Commas in the stored coordinates are turned into dots so
								// decimal-comma values still form a valid directions query. Any
								// failure to start the viewer is caught, and the tap then does
								// nothing.
								Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr="+tienda.getGPS_Latitude().replace(",", ".")+","+tienda.getGPS_Longitude().replace(",", ".")));
							    startActivity(intent);
							}catch(Exception e){
							}
						}
					});
					
					
					// Each tap flips the detail view: from GONE it slides up, and from any other
					// state it slides down.
					if(LinearLayoutDetalleTienda.getVisibility()==View.GONE){
						slideToUp(LinearLayoutDetalleTienda);
					}else{
						slideToDown(LinearLayoutDetalleTienda);
					}
					
				}
				
			}
		});
		
		
		textViewtitulo = (TextView) rootView.findViewById(R.id.textViewtitulo);
		textViewdescripcion = (TextView) rootView.findViewById(R.id.textViewdescriptcion);

		realViewSwitcher.addView(rootView);
		
		// Shows page 1, the map, without animation; setContentView then replaces the layout set at
		// the top of onCreate with the pager.
		realViewSwitcher.setCurrentScreen(1, false);

		setContentView(realViewSwitcher);
		
		// Starting the task before the map setup below is fine, because onPostExecute is posted to
		// the main thread and cannot run until onCreate has returned and mClusterManager is set.
		new getTiendas().execute(new Void[0]);
		
		
		try {
			//Inicializamos el manager de mapas
			MapsInitializer.initialize(this);
			
			mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			mMap.setMyLocationEnabled(true);
			mMap.clear();
			// The camera is placed at once at zoom 3. The geocoder below may animate it to zoom 5,
			// and a successful store load animates it back to the same point at zoom 4.
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.2085, -3.713), 3));
			mMap.getUiSettings().setMapToolbarEnabled(false);
			
			mClusterManager = new ClusterManager<Shop>(this, mMap);
			// The cluster manager needs camera changes to re-cluster markers as the zoom changes,
			// and marker clicks so it can route them to onClusterClick or onClusterItemClick.
			mMap.setOnCameraChangeListener(mClusterManager);
			mClusterManager.setOnClusterItemClickListener(this);
			mClusterManager.setOnClusterClickListener(this);

			//Marcadores de Tiendas
			mMap.setOnMarkerClickListener(mClusterManager);
			
			// A tap on empty map hides the detail view at once without animation, slides the info
			// panel away, and hides the arrow that marks a single-shop selection.
			mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
				
				@Override
				public void onMapClick(LatLng latLng) {
					if(RelativeLayoutShopInfoPanel.getVisibility()==View.VISIBLE){
						LinearLayoutDetalleTienda.setVisibility(View.GONE);
						slideToDown(RelativeLayoutShopInfoPanel);
					}
					Arrow.setVisibility(View.INVISIBLE);
				}
			});
			
			Geocoder geoCoder = new Geocoder(this, Locale.getDefault());
			String addressStr = "MADRID , Spain";
			try {
				// Only the first geocoder match is used. With no match the camera stays where
				// moveCamera put it, and an IOException is printed and ignored the same way.
				List<Address> address = geoCoder.getFromLocationName(addressStr, 1);
				if (address.size() > 0) {
					LatLng coords = new LatLng(address.get(0).getLatitude(), address.get(0).getLongitude());
					mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coords, 5));
				}
			} catch (IOException e3) {
				e3.printStackTrace();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			try{
				GooglePlayServicesUtil.getErrorDialog(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this), this, 1122).show();
			}catch(Exception e1){
			}
		}
		
	}
	/**
	 * Back always opens the start menu activity with a custom transition and finishes this one,
	 * instead of popping the back stack.
	 */
	@Override
	public void onBackPressed() {
		
			Intent intent = new Intent(this, InicioMenuActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.personal_vuelta_menu_salida, R.anim.personal_vuelta_menu_entrada);
			finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The menu key opens the lateral menu page, and returning false means no options menu is
		// shown.
		realViewSwitcher.MuestraMenu();

		return false;
	}
	

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void showProgress(final boolean show) {
	}
	
	
	/**
	 * Async task que invoca al WS en 2do plano.
	 */
	public class getTiendas extends AsyncTask<Void, Void, JSON_GetStores_Response> {

		/**
		 * These fields are filled on the main thread in onPreExecute and then read by
		 * doInBackground; missing preferences read as empty strings.
		 */
		private String Code="";
		private String Type="";
		private String Token="";
		private String SO="";
		private String DeviceID="";
		private String AppVersion="";
		private String SoVersion="";
		private String customernumber = "";
		private String username = "";
		
		private getTiendas() {
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			final SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), 0);
			final SharedPreferences.Editor editor = settings.edit();
			Code = getResources().getString(R.string.Code);
			Type = getResources().getString(R.string.Type);
			Token = getResources().getString(R.string.Token);
			SO = getResources().getString(R.string.SO);
			DeviceID=settings.getString("DeviceID", "");
			AppVersion=settings.getString("AppVersion", ""); 
			SoVersion=settings.getString("SoVersion", ""); 
			customernumber=settings.getString("customernumber", "");
			username=settings.getString("username","");
			
			showProgress(true);
		}

		@Override
		protected JSON_GetStores_Response doInBackground(Void... params) {
			InputMethodManager inputManager = (InputMethodManager) ActivityTiendas.this.getSystemService(Context.INPUT_METHOD_SERVICE);
			
			// The request carries the resource-defined credentials and the user identity from
			// preferences, and the info object carries the app, OS and device details.
			JSON_Requester requester= new JSON_Requester(Code, Type, Token,username, customernumber);
			JSON_Requester_Info requester_info = new JSON_Requester_Info(AppVersion,SO,SoVersion,DeviceID);
			
			final String urlWebService_Json = getResources().getString(R.string.urlWebService_Json);
	
			// Whatever this call returns goes unchanged to onPostExecute, and a null result there
			// produces the "Error al obtener datos" toast.
			final JSON_GetStores_Response tiendas = JSON_callWebService.GetStoresByProvince(urlWebService_Json,requester,requester_info);
			return tiendas;
		}

		@Override
		protected void onPostExecute(final JSON_GetStores_Response tiendas) {
			
			showProgress(false);
			if(tiendas!=null){
				// An empty list and a null response get separate toasts, so the user can tell a
				// failed call from one that returned no stores.
				if(tiendas.getTiendas().size()>0){
					
					List<Shop> items = new ArrayList<Shop>();
					LatLng coordenadas_tienda;
					
					// Items are gathered in a local list and added only after the loop, so loading
					// is all or nothing: if any coordinate fails to parse (for example "40,41"
					// throws NumberFormatException in Double.parseDouble), no shop reaches the map
					// and the error toast appears.
					try{
					for(int i=0; i <tiendas.getTiendas().size(); i++ ){
						coordenadas_tienda = new LatLng(Double.parseDouble( tiendas.getTiendas().get(i).getGPS_Latitude() ) , Double.parseDouble(tiendas.getTiendas().get(i).getGPS_Longitude() ) );
						
						// The string coordinates are kept on the Shop next to the parsed LatLng,
						// and the directions button later reads those strings.
						final Shop shop = new Shop( R.drawable.map_tienda_48, 
								coordenadas_tienda,
								tiendas.getTiendas().get(i).getName(),
								tiendas.getTiendas().get(i).getPostalCode(),
								tiendas.getTiendas().get(i).getGPS_Latitude(),
								tiendas.getTiendas().get(i).getTelephone(),
								tiendas.getTiendas().get(i).getAddress(),
								tiendas.getTiendas().get(i).getStoreCode(),
								tiendas.getTiendas().get(i).getNintendoZone(),
								tiendas.getTiendas().get(i).getGPS_Longitude(),
								tiendas.getTiendas().get(i).getCity()							
								);
						items.add(shop);
					}
					mClusterManager.addItems(items);
					
					mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.2085, -3.713), 4));
					
					}catch(Exception e){
						Log.e(TAG, "Error al cargar tiendas en el mapa", e);
						Toast.makeText(ActivityTiendas.this, "No se han podido cargar las tiendas", Toast.LENGTH_LONG).show();
					}
				}else{
					Toast.makeText(ActivityTiendas.this, "No se han podido cargar las tiendas", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(ActivityTiendas.this, "Error al obtener datos", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onCancelled() {
			showProgress(false);
		}
	}

	/**
	 * Listener removal happens before super.onDestroy, and it does no harm if the listener is
	 * already off after its first fix.
	 */
	@Override
	protected void onDestroy() {

		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		
		// Updates stop while the screen is not in front; onResume registers the listener again.
		locationManager.removeUpdates(locationListener);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		
		locationManager.requestLocationUpdates(proveedor, 0, 0, locationListener);
		super.onRestart();
	}

	@Override
	protected void onResume() {
		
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
		
		locationManager.removeUpdates(locationListener);
		// Visible panels are slid away so the screen comes back with both hidden after a stop.
		if(RelativeLayoutShopInfoPanel.getVisibility()==View.VISIBLE){
			slideToDown(RelativeLayoutShopInfoPanel);
		}	
		if(LinearLayoutDetalleTienda.getVisibility()==View.VISIBLE){
			slideToDown(LinearLayoutDetalleTienda);
		}
		super.onStop();
	}
	/**
	 * Slides the view down by a distance equal to its width over 300 ms, then sets it GONE when
	 * the animation ends. For a view 1080 px wide, it moves 1080 px down before it disappears.
	 * setFillAfter keeps the moved position until the visibility change.
	 */
	public void slideToDown(final View view){
		
		TranslateAnimation animate = new TranslateAnimation(
		                0,                 // fromXDelta
		                0,
		                0,                 // fromYDelta
		                view.getWidth()); // toYDelta
		
				animate.setDuration(300);
				animate.setFillAfter(true);
				
				animate.setAnimationListener(new AnimationListener() {
		            @Override public void onAnimationStart(Animation arg0) {}
		            @Override public void onAnimationRepeat(Animation arg0) {}
		       
		            @Override public void onAnimationEnd(Animation arg0) {
		                
		            	view.setVisibility(View.GONE);
		            }
		        });
		        
				
				view.startAnimation(animate);
	}
	
	/**
	 * The reverse of slideToDown: it makes the view VISIBLE as the animation starts, then moves it
	 * from one width below its place back to its place over 300 ms.
	 */
	public void slideToUp(final View view){
			
			TranslateAnimation animate = new TranslateAnimation(
					0,                 // fromXDelta
					0,
					view.getWidth(),   // fromYDelta
					0);                // toYDelta
	
			animate.setDuration(300);
			animate.setFillAfter(true);
			
			animate.setAnimationListener(new AnimationListener() {
				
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
	

	@Override
	public boolean onClusterItemClick(Shop item) {
		 Log.w(TAG,"ActivityTiendas"+" - "+"onClusterItemClick"+" - "+item.getName());
		
		 textViewtitulo.setText(item.getName());
		 textViewdescripcion.setText(item.getAddress());
		 selected_shop = item;
		 
		 Arrow.setVisibility(View.VISIBLE);
		
		if(LinearLayoutDetalleTienda.getVisibility()==View.VISIBLE){
			slideToDown(LinearLayoutDetalleTienda);
		}
		if(RelativeLayoutShopInfoPanel.getVisibility()==View.GONE){
			slideToUp(RelativeLayoutShopInfoPanel);
		}
		
		// Returning false does not consume the click, so the default marker handling still runs
		// after the panel update.
		return false;
	}
	@Override
	public boolean onClusterClick(Cluster<Shop> cluster) {
		Log.w(TAG,"ActivityTiendas"+" - "+"onClusterItemClick"+" - "+" "+cluster.getItems().size()+" tiendas, entre ellas "+cluster.getItems().iterator().next().getName());
	
		selected_shop=null;
		
		textViewtitulo.setText(cluster.getItems().size()+" tiendas, entre ellas "+cluster.getItems().iterator().next().getName());
		
		if(LinearLayoutDetalleTienda.getVisibility()==View.VISIBLE){
			slideToDown(LinearLayoutDetalleTienda);
		}
		Arrow.setVisibility(View.INVISIBLE);
		
		if(RelativeLayoutShopInfoPanel.getVisibility()==View.GONE){
			slideToUp(RelativeLayoutShopInfoPanel);
		}
		
		return false;
	}
	
}// Fin clace principal
