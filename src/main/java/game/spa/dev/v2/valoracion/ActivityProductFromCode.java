/*
 * Shows the product for a barcode and lets the user scan another, within a daily scan limit.
 * onCreate takes the code from the starting intent and checks the day's count stored in shared
 * preferences. It builds a two-screen pager and starts getProductTask to look the code up. The
 * new-scan button checks and raises the same count before opening CaptureActivity.
 * onActivityResult sends the supported barcode formats back into getProductTask. That task calls
 * the web service off the main thread and fills the product views in onPostExecute.
 */
package game.spa.dev.v2.valoracion;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.R;
import game.spa.dev.lazylist.ImageLoader;
import game.spa.dev.mensajes.ActivityMensajeINFO;
import game.spa.dev.mensajes.ActivityMensajeMaximoEscaneos;
import game.spa.dev.staticclass.ImagenesFamilias;
import game.spa.dev.staticclass.LateralMenuInit;
import game.spa.dev.staticclass.Publicidad;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_GetProductBuyInfo_Response;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ActivityProductFromCode extends Activity {
	private String TAG = this.getClass().getSimpleName();
	/**
	 * In-memory copies of the stored date (dd/MM/yyyy) and that day's scan count; both are reread
	 * from preferences before every check.
	 */
	private String Dia_Ultima_Valoracion, code;
	private int Numero_Valoraciones_Hoy;
	private ImageView imagen;
	private TextView titulo, txtfecha, familia, precio;
	private NoGestureHorizontalPager realViewSwitcher;
    private ImageView imagefamilia;
	private Bundle bundle;
	public ImageLoader imageLoader;
	private View mLoginFormView;
	private View mLoginStatusView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	//Forma el layout principal
    	setContentView(R.layout.activity_inicio_menu);
    	
		//Cogemos el código del producto..
			bundle = getIntent().getExtras();
			// With no extras there is nothing to look up, so the not-found screen opens and return
			// stops onCreate before any view is built.
			if (bundle != null) {
				this.code = bundle.getString("code");
				} else {
					Intent inicio=new Intent(ActivityProductFromCode.this, ActivityMensajeINFO.class);
					inicio.putExtra("tipo", "info");
					inicio.putExtra("titulo", "No se ha encontrado el producto..");
					inicio.putExtra("subtitulo", "¿Quieres volver a intentarlo de nuevo?");
					inicio.putExtra("texto_boton", " Atras ");
					inicio.putExtra("accionboton", "atras");
					startActivity(inicio);
					finish();
					return;
					}	
			
        imageLoader = new ImageLoader(getApplicationContext());
        
        //------- Cojo el número de veces que ha leido un código hoy
		SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), 0);
		// Only the new-day branch below writes through this editor; on the same day nothing is
		// saved here.
		SharedPreferences.Editor editor = settings.edit();
		Dia_Ultima_Valoracion=settings.getString("Dia_Ultima_Valoracion", "");
		Numero_Valoraciones_Hoy=settings.getInt("Numero_Valoraciones_Hoy",0);
		// Days are compared as dd/MM/yyyy strings in the device's default time zone, so the count
		// resets when the local date changes, not 24 hours after the last scan.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		Calendar cal = Calendar.getInstance();
		System.out.println("time => "+dateFormat.format(cal.getTime()));	
		Log.w(TAG, "valoracion dia : "+this.Dia_Ultima_Valoracion);
		Log.w(TAG, "valoracion numero : "+this.Numero_Valoraciones_Hoy);
		
		String time_str=dateFormat.format(cal.getTime());
		
		if (time_str.equals(Dia_Ultima_Valoracion)){
			// The limit comes from a string resource and must parse as an integer, or
			// Integer.valueOf throws. The scan screens count this scan before they open this one,
			// so with a limit of 5 a stored count of 5 is the day's last scan; only 6 or more opens
			// the limit screen.
			if (Numero_Valoraciones_Hoy>Integer.valueOf(getResources().getString(R.string.maximo_valoraciones_por_dia))){
				Intent inicio=new Intent(ActivityProductFromCode.this, ActivityMensajeMaximoEscaneos.class);
				inicio.putExtra("tipo", "info");
				inicio.putExtra("titulo", "Se ha alcanzado el máximo de escaneos diarios.");
				inicio.putExtra("subtitulo", "¿Quieres volver al menú?");
				inicio.putExtra("texto_boton", " Ir al menú ");
				inicio.putExtra("accionboton", "menu");
				startActivity(inicio);
				finish();
				}
			}
		else{
			// On a new day the date is replaced and this code counts as the day's first scan (the
			// scan screens count each scan before they open this one).
			editor.putInt("Numero_Valoraciones_Hoy", 1);
			editor.putString("Dia_Ultima_Valoracion", time_str);
			editor.commit();
        }
        //------------------------------------------------      	  
    	
    	realViewSwitcher = new NoGestureHorizontalPager(getApplicationContext());
		// The pager holds the side menu at index 0 and the product screen at index 1; the addView
		// order fixes these indices, which setCurrentScreen(1, false) relies on.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//------------ Cargo la pantalla del menú
		View leftView = LateralMenuInit.initLateralMenu(ActivityProductFromCode.this, realViewSwitcher);    		
		//-----------------------------------------
		realViewSwitcher.addView(leftView);
		final View rightView = inflater.inflate(R.layout.fragment_product_from_code, null);
		
		
		Button buttonNewScan=(Button) rightView.findViewById(R.id.buttonNewScan);
		buttonNewScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), 0);
				SharedPreferences.Editor editor = settings.edit();
				Dia_Ultima_Valoracion=settings.getString("Dia_Ultima_Valoracion", "");
				Numero_Valoraciones_Hoy=settings.getInt("Numero_Valoraciones_Hoy",0);
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
				Calendar cal = Calendar.getInstance();
				System.out.println("time => "+dateFormat.format(cal.getTime()));	
				Log.w(TAG, "valoracion dia : "+Dia_Ultima_Valoracion);
				Log.w(TAG, "valoracion numero : "+Numero_Valoraciones_Hoy);
				
				String time_str=dateFormat.format(cal.getTime());
				
				if (time_str.equals(Dia_Ultima_Valoracion)){
					// Unlike the check in onCreate this uses >=, because the count is raised here
					// before the scanner opens: with a limit of 5, a stored 4 becomes 5 and the
					// scanner opens, while a stored 5 opens the limit screen.
					if (Numero_Valoraciones_Hoy>=Integer.valueOf(getResources().getString(R.string.maximo_valoraciones_por_dia))){
						Intent inicio=new Intent(ActivityProductFromCode.this, ActivityMensajeMaximoEscaneos.class);
						inicio.putExtra("tipo", "info");
						inicio.putExtra("titulo", "Se ha alcanzado el máximo de escaneos diarios.");
						inicio.putExtra("subtitulo", "¿Quieres volver al menú?");
						inicio.putExtra("texto_boton", " Ir al menú ");
						inicio.putExtra("accionboton", "menu");
						startActivity(inicio);
						finish();
						}
					else{
						// The raised count is committed before the scanner starts, so a scan the
						// user cancels still uses up one of the day's scans.
						Numero_Valoraciones_Hoy++;
						editor.putInt("Numero_Valoraciones_Hoy", Numero_Valoraciones_Hoy);
						editor.commit();
						Intent capturarIntent = new Intent(ActivityProductFromCode.this, CaptureActivity.class);
						capturarIntent.putExtra("SCAN_MODE", "QR_CODE_MODE");
						// Request code 0; onActivityResult does not check it, so any result
						// returning to this activity goes through the same format handling.
						startActivityForResult(capturarIntent, 0);  						
						}					
					}
				else{
					// On a new day the stored date is replaced and the count starts at 1, covering
					// the scan about to open.
					editor.putInt("Numero_Valoraciones_Hoy", 1);
					editor.putString("Dia_Ultima_Valoracion", time_str);
					editor.commit();
					Intent capturarIntent = new Intent(ActivityProductFromCode.this, CaptureActivity.class);
					capturarIntent.putExtra("SCAN_MODE", "QR_CODE_MODE");
					startActivityForResult(capturarIntent, 0);  
		        }
				
				}
            });
		
		mLoginFormView = rightView.findViewById(R.id.login_form);
		mLoginStatusView = rightView.findViewById(R.id.login_status);
		txtfecha=(TextView) rightView.findViewById(R.id.textViewfecha);
		imagen=(ImageView) rightView.findViewById(R.id.imageViewProducto);
		titulo=(TextView) rightView.findViewById(R.id.textViewTituloProducto);
		familia=(TextView) rightView.findViewById(R.id.textViewFamilia);
		precio=(TextView) rightView.findViewById(R.id.textViewPrecio);
		imagefamilia=(ImageView) rightView.findViewById(R.id.imageViewFamilia);
		final ImageView MenuIzda=(ImageView) rightView.findViewById(R.id.imageViewMenuIzda);
		
		//--------------  Pulsar sobre el menú hamburguesa izquierda - menú derecha 
		MenuIzda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches the pager to the side menu screen.
				realViewSwitcher.MuestraMenu();						
				}
            });	
				
		
		//------------------------------------------------------------------------
						
		realViewSwitcher.addView(rightView);
		realViewSwitcher.setCurrentScreen(1, false);
		// Replaces the activity_inicio_menu layout set at the top of onCreate with the pager.
		setContentView(realViewSwitcher);
    	// Started only after every product view is bound, because onPostExecute writes into
    	// titulo, familia, precio, txtfecha and the images.
    	new getProductTask(this.code).execute();
		
		//--------- PUBLICIDAD -----------
    	ImageView ImagePubli= (ImageView) rightView.findViewById(R.id.imageViewPuli);
		// Fills the advert image on the product screen.
		Publicidad.getPublicidad(ActivityProductFromCode.this, ImagePubli,null);		
		//--------------------------------	    	                
    }

//---------- SI VIENE HACIA ATRÁS...
    @Override
    public void onBackPressed(){
	    // Back always returns to ActivityValoracionCodigoScan with a custom transition, and finish
	    // removes this screen from the stack.
	    Intent inicio=new Intent(ActivityProductFromCode.this, ActivityValoracionCodigoScan.class);
	    startActivity(inicio);
	    overridePendingTransition(R.anim.personal_vuelta_menu_salida, R.anim.personal_vuelta_menu_entrada);
	    finish();
	    }
	
	   @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Returning false keeps the options menu from being shown.
	        return false;
	        }
	   
			//---------------- SHOW PROGRESS_DIALOG ----------------
			@TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB_MR2)
			private void showProgress(final boolean show) {
				// On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
				// for very easy animations. If available, use these APIs to fade-in
				// the progress spinner.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
					int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
			
					// Both views are made visible before fading so the animation is seen; each end
					// listener then sets GONE on whichever view faded to alpha 0.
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
					} else {
						// The ViewPropertyAnimator APIs are not available, so simply show
						// and hide the relevant UI components.
						mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
						mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
						}
	        }
	   
		//------------------------------------------------------------
		//--------------------------------------------------------------------
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Only a successful scan is handled; a cancelled scan leaves the current product on
			// screen.
			if (resultCode == RESULT_OK) {
				String contents = data.getStringExtra("SCAN_RESULT");
				String formatName = data.getStringExtra("SCAN_RESULT_FORMAT");
				// QR codes are not looked up: they open the not-found screen, like every format
				// not listed below.
				if (formatName.equals("QR_CODE")){
					Intent new_product=new Intent(ActivityProductFromCode.this, ActivityMensajeINFO.class);
					new_product.putExtra("tipo", "info");
					new_product.putExtra("titulo", "No se ha encontrado el producto..");
					new_product.putExtra("subtitulo", "¿Quieres volver a intentarlo de nuevo?");
					new_product.putExtra("texto_boton", " Atrás ");
					new_product.putExtra("accionboton", "atras");
					startActivity(new_product);
					finish();
					}
				else if (formatName.equals("EAN_8")){
					  // Product barcodes are looked up in place: the new result overwrites this
					  // activity's views instead of opening another screen.
					  new getProductTask(contents).execute();						
						}
				else if (formatName.equals("EAN_13")){
					new getProductTask(contents).execute();
						}
				else if (formatName.equals("ITF")){
					new getProductTask(contents).execute();
						}
				else if (formatName.equals("UPC_E")){
					new getProductTask(contents).execute();
						}
				else if (formatName.equals("UPC_A")){
					new getProductTask(contents).execute();
						}	
				else {
					Intent new_product=new Intent(ActivityProductFromCode.this, ActivityMensajeINFO.class);
					new_product.putExtra("tipo", "info");
					new_product.putExtra("titulo", "No se ha encontrado el producto..");
					new_product.putExtra("subtitulo", "¿Quieres volver a intentarlo de nuevo?");
					new_product.putExtra("texto_boton", " Atrás ");
					new_product.putExtra("accionboton", "atras");
					startActivity(new_product);
					finish();
					}			
	
				}
		
		}	   
//-------------------------------------------------------------------------------------------------------------

	public class getProductTask extends AsyncTask<Void, Void, JSON_GetProductBuyInfo_Response> {
		private String codigo="";
		private String Code = "";	
		private String Type = "";
		private String Token = "";
		private String SO ="";
		private String DeviceID ="";
		private String AppVersion="";
		private String SoVersion="";
		private String customernumber="";
		private String username="";
		
		
		/**
		 * Stores the code to look up; nothing else is read until onPreExecute.
		 */
		private getProductTask(String cod) {
			codigo = cod;
			}
		
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), 0);
			settings.edit();
		    // Code, Type, Token and SO come from string resources and are the same on every call;
		    // the rest come from preferences, with "" when a key is missing.
		    Code=getResources().getString(R.string.Code);
		    Type=getResources().getString(R.string.Type);
		    Token=getResources().getString(R.string.Token);
		    SO=getResources().getString(R.string.SO);		
	      	DeviceID=settings.getString("DeviceID", "");
	      	AppVersion=settings.getString("AppVersion", "");
	      	SoVersion=settings.getString("SoVersion", "");
	      	customernumber=settings.getString("customernumber", "");
	      	username=settings.getString("username", "");	      	
			}
		

		
		@Override
		protected JSON_GetProductBuyInfo_Response doInBackground(Void... params) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			
			// Two request parts: the account identity (code, type, token, username, customer
			// number) and the device details (app version, OS, OS version, device ID).
			JSON_Requester Requester=new JSON_Requester(Code,Type,Token,username,customernumber);			
		    JSON_Requester_Info Requester_Info=new JSON_Requester_Info(AppVersion,SO,SoVersion,DeviceID);		    
		    
		    // The URL comes from a string resource, the fourth argument is always the string
		    // "999", and codigo is the code given to this task.
		    JSON_GetProductBuyInfo_Response producto=JSON_callWebService.GetProductBuyInfo(getApplicationContext().getResources().getString(R.string.urlWebService_Json), Requester,Requester_Info,"999",codigo);
		    
			// onPostExecute treats a null result the same as a non-zero status code.
			return producto;
		}

		@Override
		protected void onPostExecute(final JSON_GetProductBuyInfo_Response producto) {
			// Runs first so the progress view is hidden whatever the outcome.
			showProgress(false);
			if (producto!= null) {
				// Only status "0" fills the product; any other status shows the not-found text and
				// clears family and price.
				if (producto.getEstado_conexon().getStatusCode().equals("0")){					
					titulo.setText(producto.getName());
					familia.setText(producto.getFamily());
					try{
						// A comma decimal is turned into a dot so parseDouble accepts it, then
						// shown as German-format euros: "12,5" becomes 12.5 and is shown as 12,50
						// €.
						Double numero=Double.parseDouble(producto.getPCSN().replaceAll(",", "."));
						Log.w(TAG, "numero = "+numero);
						NumberFormat formatoImporte = NumberFormat.getCurrencyInstance(Locale.GERMANY);
						Log.w(TAG, "formatoImporte.format(numero) = "+formatoImporte.format(numero));
						precio.setText(formatoImporte.format(numero));
						}
					catch(Exception e){
						// If the price cannot be parsed, the raw text is shown with € appended.
						precio.setText(producto.getPCSN()+"€");
						}
				
					// The time shown is the device clock when the response arrives, not a value
					// from the response.
					Calendar c = Calendar.getInstance(); 
					System.out.println("Current time => "+c.getTime());
					SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
					String formattedDate = df.format(c.getTime());
					txtfecha.setText(" Valoración realizada: "+formattedDate);
					ImagenesFamilias.setImagenesFamilias(ActivityProductFromCode.this, producto.getFamily(), imagefamilia);
					// The image URL is media_server + first three SKU characters + "/" + SKU +
					// ".jpg", so SKU "1234567" gives media_server + "123/1234567.jpg"; an SKU
					// shorter than three characters makes substring throw.
					imageLoader.DisplayImage(ActivityProductFromCode.this.getResources().getString(R.string.media_server)+producto.getSKU().substring(0, 3) +"/"+ producto.getSKU()+".jpg", imagen);
				} else {
					titulo.setText("Producto no encontrado");
					familia.setText("");
					precio.setText("");
				}
			} else {
				titulo.setText("Producto no encontrado");
				familia.setText("");
				precio.setText("");
				}
			}

		@Override
		protected void onCancelled() {
			// onPostExecute does not run after cancellation, so the progress view is hidden here
			// instead.
			ActivityProductFromCode.this.showProgress(false);
		}
	}
}
