/*
 * Shows whether a product can be rented in a given store. onCreate builds a side-swipe pager with
 * the lateral menu and the product page, reads the "code" and "tienda" extras and starts
 * getProductAlquilerTask. The task reads its credentials on the UI thread, calls the
 * GetProductRentInfo web service in the background, then fills the title, family, availability
 * text and image. It closes the activity if the lookup fails. A later barcode scan result can
 * start a fresh lookup for the same store.
 */
package game.spa.dev.v2.Alquiler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.R;
import game.spa.dev.lazylist.ImageLoader;
import game.spa.dev.parcelable_objects.TiendaParcelable;
import game.spa.dev.staticclass.ImagenesFamilias;
import game.spa.dev.staticclass.LateralMenuInit;
import game.spa.dev.staticclass.Publicidad;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_GetProductRentInfo_Response;

public class ActivityProductFromAlquiler extends Activity {
	
	private String TAG = this.getClass().getSimpleName();
	private String datos;
	private View mLoginStatusView;
	private View mLoginFormView;
	
	private Bundle bundle;
	private TextView titulo;
	private TextView disponibilidad;
	private TextView subdisponibilidad;
	private TextView familia;
	private ImageView imagen;
	private ImageView imagefamilia;
	/**
	 * Set from the intent extras in onCreate, and reused as the store for lookups started from
	 * onActivityResult.
	 */
	private TiendaParcelable tienda;
	private String code;
	
	/**
	 * Created in onCreate and used by onPostExecute to load the product photo into imagen.
	 */
	public ImageLoader imageLoader;
	
	private NoGestureHorizontalPager realViewSwitcher ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inicio_menu);
		
		Log.w(TAG, "ActivityProductFromAlquiler - inicio");
		
		realViewSwitcher = new NoGestureHorizontalPager(getApplicationContext());
		
		LayoutInflater factory= (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View menu = LateralMenuInit.initLateralMenu(this,realViewSwitcher);
		realViewSwitcher.addView(menu);
		
		View rootView = factory.inflate(R.layout.fragment_product_from_code_alquiler, null);
		// These two views are swapped by showProgress: login_status holds the spinner, and
		// login_form holds the product content.
		mLoginFormView = rootView.findViewById(R.id.login_form);
		mLoginStatusView = rootView.findViewById(R.id.login_status);
		
		imagen = (ImageView) rootView.findViewById(R.id.imageViewProducto);
		titulo = (TextView) rootView.findViewById(R.id.textViewTituloProducto);
		familia = (TextView) rootView.findViewById(R.id.textViewFamilia);
		disponibilidad = (TextView) rootView.findViewById(R.id.textViewDisponibilidad);
		subdisponibilidad = (TextView) rootView.findViewById(R.id.textViewsubDisponibilidad);
		imagefamilia = (ImageView) rootView.findViewById(R.id.imageViewFamilia);
		
		ImageView MenuIzda = (ImageView) rootView.findViewById(R.id.imageViewMenuIzda);
		MenuIzda.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				realViewSwitcher.MuestraMenu();
			}
		});
		
		imageLoader=new ImageLoader(getApplicationContext());
		
		realViewSwitcher.addView(rootView);

		// Page 1 is the product page, and page 0 is the lateral menu added above.
		realViewSwitcher.setCurrentScreen(1, false);
		
		setContentView(realViewSwitcher);
		
		ImageView ImagePubli = (ImageView) rootView.findViewById(R.id.imageViewPuli);
		Publicidad.getPublicidad(this, ImagePubli, null);

		bundle = getIntent().getExtras();
		// With no extras there is no lookup and only a toast, and the activity stays open. When
		// extras are present, "tienda" must not be null, since getStoreCode is called on it right
		// away.
		if(bundle != null){
			code = bundle.getString("code");
			tienda = (TiendaParcelable)bundle.getParcelable("tienda");
			Log.w(TAG, "CODIGO - " + code + " CODIGO_ TIENDA " + tienda.getStoreCode());
			new getProductAlquilerTask(tienda.getStoreCode(), code).execute();
		}
		else{
			Toast.makeText(this, "Producto no encontrado", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back starts a new scan screen and finishes this one, rather than returning to the
		// existing instance.
		Intent inicioMenuActivity = new Intent(this, ActivityAlquilerCodigoScan.class);
		startActivity(inicioMenuActivity);
		overridePendingTransition(R.anim.personal_vuelta_menu_salida,R.anim.personal_vuelta_menu_entrada);
		finish();
	} 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		realViewSwitcher.MuestraMenu();
		return false;
	}
	//barra progreso
	/**
	 * Shows or hides the progress UI and the login form.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void showProgress(final boolean show) {
		
		// If the ViewPropertyAnimator APIs are available, use them to fade
		// the progress spinner in and out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
		
			// Both views are made visible before fading so the one fading in is drawn. Each
			// listener then sets GONE on the faded-out view, so it stops taking layout space.
			mLoginStatusView.setVisibility(View.VISIBLE);
			mLoginStatusView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
				}
			});
		
			mLoginFormView.setVisibility(View.VISIBLE);
			mLoginFormView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
				}
			});
		} 
		else {
			// Without the animation APIs, simply show and hide the relevant
			// UI components.
			mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
			mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// requestCode is not checked. QR codes and unknown formats only show "not found", while
		// the five listed barcode formats start a new lookup in the current store.
		if (resultCode == RESULT_OK) {
			String contents = intent.getStringExtra("SCAN_RESULT");
	
			String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
			//producto QR
			
			if (format.equals("QR_CODE")){
				Toast.makeText(getApplicationContext(), "Producto no encontrado", Toast.LENGTH_LONG).show();
			}
			//tipos de codigos de barras para generar productos
			else if(format.equals("EAN_8")){
				new getProductAlquilerTask(tienda.getStoreCode(), contents).execute();
			}
			else if(format.equals("EAN_13")){
				new getProductAlquilerTask(tienda.getStoreCode(), contents).execute();
			}
			else if(format.equals("ITF")){
				new getProductAlquilerTask(tienda.getStoreCode(), contents).execute();
			}
	
			else if(format.equals("UPC_E")){
				new getProductAlquilerTask(tienda.getStoreCode(), contents).execute();
			}
	
			else if(format.equals("UPC_A")){
				new getProductAlquilerTask(tienda.getStoreCode(), contents).execute();
			}
	
	
			else{
				Toast.makeText(getApplicationContext(), "Producto no encontrado", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	//tarea asincrona para conexion webservice JSON GetProductRentInfo
	public class getProductAlquilerTask extends AsyncTask<Void, Void, JSON_GetProductRentInfo_Response> {
	
		/**
		 * Store code and product code for the request, fixed by the constructor.
		 */
		private String codigo = "";
		private String codtienda = "";
		
		/**
		 * Private, yet onCreate and onActivityResult can call it, because an outer class can reach
		 * private members of its inner class.
		 */
		private getProductAlquilerTask(String CodTienda, String cod){
	
			this.codtienda = CodTienda;
			this.codigo = cod;
		}
	
		//datos para el requester y el info
		
		private SharedPreferences settings;
		
		private String Code = "";
		private String Type = "";
		private String Token = "";
		private String SO = "";
		
		private String DeviceID = "";
		private String AppVersion = "";
		private String SoVersion = "";
		
		private String customernumber = "";
		private String username = "";
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			settings = getSharedPreferences(getString(R.string.PREFS_FILE), Context.MODE_PRIVATE);
			SharedPreferences.Editor cEdit = settings.edit();
			//cInfo para Requester
			Code = getResources().getString(R.string.Code);
			Type = getResources().getString(R.string.Type);
			Token = getResources().getString(R.string.Token);
			SO = getResources().getString(R.string.SO);
			//cInfo para Info
			DeviceID = settings.getString("DeviceID", "");
			AppVersion = settings.getString("AppVersion", "");
			SoVersion = settings.getString("SoVersion", "");
			//cInfo para el User_info (cuenta)
			customernumber = settings.getString("customernumber", "");
			username = settings.getString("username", "");
			// Hides the product content behind the spinner until onPostExecute or onCancelled
			// calls showProgress(false).
			showProgress(true);
		}
		
		@Override
		protected JSON_GetProductRentInfo_Response doInBackground(Void... params) {
	
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	
			JSON_Requester Requester = new JSON_Requester(Code,Type,Token,username,customernumber);
			JSON_Requester_Info Info = new JSON_Requester_Info(AppVersion,SO,SoVersion,DeviceID);
			
			// Blocking network call, run off the UI thread. onPostExecute treats a null result as
			// a failed fetch.
			JSON_GetProductRentInfo_Response ProductoB = JSON_callWebService.GetProductRentInfo(getApplicationContext().getResources().getString(R.string.urlWebService_Json), Requester, Info, codtienda, codigo);

	
			return ProductoB;
		}
	
		@Override
		protected void onPostExecute(JSON_GetProductRentInfo_Response producto) {
			
			showProgress(false);
			
			// There are three outcomes: null gives "Error al obtener datos" and closes the
			// activity; status code "0" fills the views; any other status gives "Producto no
			// encontrado" and closes the activity.
			if(producto!=null){
				if(producto.getEstado_conexon().getStatusCode().equals("0")){
					titulo.setText(producto.getDescrtiption());
					familia.setText(producto.getFamily());
					ImagenesFamilias.setImagenesFamilias(ActivityProductFromAlquiler.this, producto.getFamily(), imagefamilia);
					// The comparison ignores case because of toUpperCase, so "true" and "True"
					// both mean available. Any other value, such as "false", shows the
					// not-available text.
					if(producto.getAvailable().toUpperCase().equals("TRUE")){
						disponibilidad.setTextColor(getResources().getColor(R.color.GAMEverde));
						disponibilidad.setText("Este producto se encuentra disponible para el alquiler en esta tienda");
						subdisponibilidad.setText("Si est\u00e1s interesado pide m\u00e1s informaci\u00f3n en el mostrador");
					}
					else {
						disponibilidad.setTextColor(getResources().getColor(R.color.GAMErojo));
						disponibilidad.setText("Este producto no se encuentra disponible para alquilar en esta tienda en este momento.");
						// With no return date, the user is sent to the counter; otherwise the
						// estimated date is appended as given.
						if (producto.getReturnDate() == null || producto.getReturnDate().equals("")) {
							subdisponibilidad.setText("Si quieres m\u00e1s informaci\u00f3n pregunta en el mostrador.");
						} else {
							subdisponibilidad.setText("La fecha estimada en la que estar\u00e1 disponible para alquilar es el : " + producto.getReturnDate());
						}
					}
					// The URL is media_server plus the first three SKU characters, a slash, the
					// SKU and ".jpg". For example, SKU "123456" gives media_server +
					// "123/123456.jpg". The SKU needs at least three characters, or substring
					// throws.
					imageLoader.DisplayImage(
							getResources().getString(R.string.media_server)+ producto.getSKU().substring(0,3) + "/" + producto.getSKU() + ".jpg", imagen);
					
					
				}
				else{
					Toast.makeText(ActivityProductFromAlquiler.this, "Producto no encontrado", Toast.LENGTH_LONG).show();
					finish();
				}
			}
			else {
				Toast.makeText(ActivityProductFromAlquiler.this, "Error al obtener datos", Toast.LENGTH_LONG).show();
				finish();
			}
			
		}
		
		@Override
		protected void onCancelled() {
			// Puts the content back in view if the task is cancelled, since onPostExecute will not
			// run.
			showProgress(false);
		}
	}

}
