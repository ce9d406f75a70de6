package game.spa.dev.v2.Reservas;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.InicioMenuActivity;
import game.spa.dev.R;
import game.spa.dev.crypto.CryptoAES;
import game.spa.dev.lazylist.ImageAdapterListView_preorders_grid;
import game.spa.dev.login.tuto.Activity_tuto_login;
import game.spa.dev.mensajes.ActivityMensajeINFO;
import game.spa.dev.parcelable_objects.PreorderParcelable;
import game.spa.dev.staticclass.LateralMenuInit;
import game.spa.dev.staticclass.Publicidad;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_CancelPreorder_Response;
import game.spa.dev.webservice.Responses.JSON_ConfirmPreorder_Response;
import game.spa.dev.webservice.Responses.JSON_GetCustomerPreorders_Response;

/**
 * Shows the customer's reservations in a grid inside a two-screen pager, with the lateral menu at
 * index 0 and the list at index 1. Tapping a reservation opens a dialog to confirm or cancel it
 * through the web service.
 */
public class ActivityPreorderList extends Activity{
	private String TAG = this.getClass().getSimpleName();
   	private NoGestureHorizontalPager realViewSwitcher;
   	/* *
     * Keep track of the login task to ensure we can cancel it if requested.
     */
    private AsyncTask mGetNotifications = null;
    private AsyncTask mReadNotifications = null;
   	
   	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.activity_inicio_menu);
	    
	    //Establecemos la clave de encriptacion.
	    CryptoAES.SetKey(getString(R.string.string_a));
	    //Establecemos el vector para la clase de encriptacion.
	    CryptoAES.SetIV(getString(R.string.message_a));
	
		///GESTOR DE LAYOUTS///POR DONDE SE PUEDEN DESPLAZAR //// GESTOR DE LAYOUTS///
		realViewSwitcher = new NoGestureHorizontalPager(getApplicationContext());
		
		//CREAMOS EL INFLATER PARA INFLAR LOS LAYOUTS
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		//INFLAMOS EL PRIMERO LAYOUT PARA TENER EL MENU LATERAL.
		View menu = LateralMenuInit.initLateralMenu(this, realViewSwitcher);
		
		realViewSwitcher.addView(menu);
		//INFLAMOS EL SEGUNDO LAYOUT
		View rootView = inflater.inflate(R.layout.fragment_preorder_list, null);
		
		//INFLAMOS EL LAYOUT LA PANTALLA/VISTA PRINCIPAL.
		texto = (TextView) rootView.findViewById(R.id.textViewpromos);
		
		//PARA EL ANIMACION DE CARGANDO
		mLoginFormView       = rootView.findViewById(R.id.login_form);
        mLoginStatusView     = rootView.findViewById(R.id.login_status);
        
        grid = (GridView)rootView.findViewById(R.id.gridView);
        
        ImageView MenuIzda = (ImageView) rootView.findViewById(R.id.imageViewMenuIzda);
        MenuIzda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left menu icon slides the pager to the lateral menu.
				realViewSwitcher.MuestraMenu();
			}		
		});
        
		
		realViewSwitcher.addView(rootView);
		
		// Index 1 is the preorder list because the lateral menu was added first (index 0) and
		// rootView second. Changing the order of the addView calls changes what this index shows.
		realViewSwitcher.setCurrentScreen(1, false);
		// This replaces the layout set at the start of onCreate. From here on, findViewById on the
		// activity searches the pager, which is why the advert image lookup comes after this call.
		setContentView(realViewSwitcher);	
		///GESTOR DE LAYOUTS///POR DONDE SE PUEDEN DESPLAZAR //// GESTOR DE LAYOUTS///
	
		//Recogemos los datos del usuario y de la aplicacion.
		SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), Activity.MODE_PRIVATE);
        // A missing key yields "", which the checks below treat like a blank value and send to
        // login.
        customernumber	   = settings.getString("customernumber", "");
        username	 = settings.getString("username", "");
        Code 		 = getResources().getString(R.string.Code);
        Type 		 = getResources().getString(R.string.Type);
        Token 		 = getResources().getString(R.string.Token);
        SO			 = getResources().getString(R.string.SO);
        DeviceID	 = settings.getString("DeviceID", "");   
        AppVersion	 = settings.getString("AppVersion", "");
        SoVersion	 = settings.getString("SoVersion", "");
	        
		//RECOGEMOS LOS DATOS DEL USUARIO DE LA APP. SI NINGUNO DE ESTOS DATOS SON VALIDOS LO MANDARA A LA PANTALLA DE INICIO QUE ES EL LOGIN.	
	    if(username != null && customernumber !=null){
	        //Si el nombre de usuario está en blanco o vacio, lo redireccionamos al login de nuevo.
	        if(username.equals("")){
	        	Intent intent = new Intent(this, Activity_tuto_login.class);
            	startActivity(intent);
            	finish();
	        }else{
	             //Si el numero de cliente está en blanco o vacio, lo redireccionamos al login de nuevo.
	            if(customernumber.equals("")){
	            	Intent intent = new Intent(this, Activity_tuto_login.class);
	                startActivity(intent);
	                finish();
	            }else{
	            	// The fetch starts only when the stored username and customer number are both
	            	// non-empty. Every other path opens the login screen and finishes this
	            	// activity.
	            	mGetNotifications = new getPreordersTask().execute();
	            	ImageView ImagePubli = (ImageView)findViewById(R.id.imageViewPuli);
					Publicidad.getPublicidad(this, ImagePubli, null);
	            }
	       }
		}else{
			//En otro caso, lo redireccionamos al login de nuevo.
			Intent intent = new Intent(this, Activity_tuto_login.class);
	        startActivity(intent);
	        finish();
		}
	}
		   	
    private String Code = "";
	private String Type = "";
	private String Token = "";
	private String SO = "";
    private String DeviceID = "";
    private String AppVersion = "";
    private String SoVersion = "";
   	/* *
     * Access parameters.
     */
	private String customernumber; 
	private String username;
	
	private GridView grid;
	private TextView texto;
	private String datos;

    private Bundle bundle;
    
    /**
     * Back always opens the main menu activity with a custom transition and finishes this one,
     * instead of returning to the screen below it.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent;  
        intent = new Intent(this, InicioMenuActivity.class);
        startActivity(intent);
        overridePendingTransition( R.anim.personal_vuelta_menu_salida, R.anim.personal_vuelta_menu_entrada);
        finish();
    }
    
    //MENU//MENU//MENU//MENU//MENU//MENU//
  	@Override
  	public boolean onCreateOptionsMenu(Menu menu) {
  		// Returning false keeps the options menu from showing; the menu key opens the lateral menu
  		// instead.
  		realViewSwitcher.MuestraMenu();
  		return false;
  	}
  	
  	//MENU//MENU//MENU//MENU//MENU//MENU//
  	
  	//MUESTRA PROGRESO
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // Both fades use the platform's short animation duration so they finish together.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Both views are made visible before fading so the fade can be seen. The end listeners
            // then set GONE on whichever view faded out.
            mLoginStatusView.setVisibility(View.VISIBLE);
            mLoginStatusView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });

            mLoginFormView.setVisibility(View.VISIBLE);
            mLoginFormView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
            // Without the animator APIs the swap is immediate, with the same end state as the
            // animated branch.
            mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }
    
    private View mLoginStatusView;
    private View mLoginFormView;

           
    /**
     * Cancels one reservation on the server. On success it removes the reservation from the shared
     * list and refreshes the grid.
     */
    public class cancelPreorderTask extends AsyncTask<Void, Void, JSON_CancelPreorder_Response> {
    	/**
    	 * These fields shadow the activity's fields of the same names. Each task reloads them in
    	 * onPreExecute on the UI thread, so doInBackground only reads values already set there.
    	 */
    	private String Code = "";
    	private String Type = "";
    	private String Token = "";
    	private String SO = "";
        private String DeviceID = "";
        private String AppVersion = "";
        private String SoVersion = "";
    	private String customernumber; 
    	private String username;
		private String PreorderID = null;
		private int posicion;
		private PreorderParcelable Preorder;
		private ImageAdapterListView_preorders_grid Adapter;
		private JSON_GetCustomerPreorders_Response Preorders;
		private String StoreCode;
		private String LocatorNumber;
       
        /**
         * The position is an index into preorders.getPreorders(). The record ID, store code and
         * locator number are what the service receives to identify the reservation.
         */
        public cancelPreorderTask(JSON_GetCustomerPreorders_Response preorders, ImageAdapterListView_preorders_grid adapter, int position, String preorderID, String storeCode, String locatorNumber) {
        	PreorderID = preorderID;
           	Adapter =  adapter;
        	posicion = position;
        	PreorderID = preorderID;
        	StoreCode = storeCode;
       		LocatorNumber = locatorNumber;
       		Preorders = preorders;
       		// The reservation itself, as an earlier answer may have moved it to another index.
       		Preorder = preorders.getPreorders().get(position);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            //Leemos los registros de numero de cliente y usuario.
            SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), Activity.MODE_PRIVATE);
            customernumber	   = settings.getString("customernumber", "");
            username	 = settings.getString("username", "");
            
            Code 		 = getResources().getString(R.string.Code);
            Type 		 = getResources().getString(R.string.Type);
            Token 		 = getResources().getString(R.string.Token);
            SO			 = getResources().getString(R.string.SO);
            DeviceID	 = settings.getString("DeviceID", "");   
            AppVersion	 = settings.getString("AppVersion", "");
            SoVersion	 = settings.getString("SoVersion", "");
	        
		    if(username != null && customernumber !=null){
		        //Si el nombre de usuario está en blanco o vacio, lo redireccionamos al login de nuevo.
		        if(username.equals("")){
		        	Intent intent = new Intent(ActivityPreorderList.this, Activity_tuto_login.class);
	            	startActivity(intent);
	            	finish();
		        }
	        
		        //Si el numero de cliente está en blanco o vacio, lo redireccionamos al login de nuevo.
		        if(customernumber.equals("")){
		        	Intent intent = new Intent(ActivityPreorderList.this, Activity_tuto_login.class);
	                startActivity(intent);
	                finish();
		        }
			}else{
				//En otro caso, lo redireccionamos al login de nuevo.
				Intent intent = new Intent(ActivityPreorderList.this, Activity_tuto_login.class);
		        startActivity(intent);
		        finish();
			}
         
        }

        @Override
        protected JSON_CancelPreorder_Response doInBackground(Void... params) {
        	
        	InputMethodManager inputMethodManager = 
        			(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        	JSON_Requester requester = new JSON_Requester(Code, Type, Token, username, customernumber);
    		JSON_Requester_Info requester_info = new JSON_Requester_Info(AppVersion , SO, SoVersion, DeviceID);
        	// This runs on the background thread with the service URL taken from resources. A null
        	// result is handled in onPostExecute as a connection error.
        	JSON_CancelPreorder_Response preorder_cancelled = JSON_callWebService.CancelPreorder(getResources().getString(R.string.urlWebService_Json), requester, requester_info, StoreCode, LocatorNumber, PreorderID);
            return preorder_cancelled;
        }

        @Override
        protected void onPostExecute(final JSON_CancelPreorder_Response preorder_cancelled) {
            
        	showProgress(false);
        	// The screen may be gone by the time the answer arrives (Back): nothing is shown then.
        	if (isFinishing() || isDestroyed()) {
        		return;
        	}
        	
        	// A null response opens the error screen and finishes. Any response object, whether
        	// success or failure code, gets the result dialog.
        	if(preorder_cancelled != null){
        		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    		// A 25 ms vibration marks that the server answered.
	    		v.vibrate(25);
        		
	    		Log.w(TAG, "ARCHIVAR NOTIFICACION - setOnLongClickListener");
	    		
	    		// The dialog uses a translucent theme with no title. Tapping the outer layout, the
	    		// close image or OK all just cancel it.
	    		final Dialog mDialog = new Dialog(ActivityPreorderList.this,android.R.style.Theme_Translucent_NoTitleBar);
	    		
	    		// call your custom layout here. Create one in the res/layout folder.
	    		View view_dialog = getLayoutInflater().inflate(R.layout.custom_dialog_preorder_cancelled,null);
	    		
	    		RelativeLayout cerrar = (RelativeLayout) view_dialog.findViewById(R.id.RelativeLayoutFueraDialog);
	    		cerrar.setOnClickListener(new View.OnClickListener() {
	    			@Override
	    			public void onClick(View v) {		
	    				// cancel the dialog
	    				mDialog.cancel();
	    			}
	    		});
	    		ImageView close = (ImageView)view_dialog.findViewById(R.id.imageViewClose);
	    		close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// cancel the dialog
	    				mDialog.cancel();
					}	    			
	    		});

	    		TextView textoInfo = (TextView) view_dialog.findViewById(R.id.TextViewInfo);
	    		Button OK = (Button) view_dialog.findViewById(R.id.ButtonOK);
	    		OK.setVisibility(View.VISIBLE);
	    		OK.setOnClickListener(new View.OnClickListener() {
	    			@Override
	    			public void onClick(View v) {	
	    				// cancel the dialog
	    				mDialog.cancel();
	    			}
	    		});
	    		
	    		// Status code "0" is the only value treated as success. Any other code is shown to
	    		// the user in the dialog text, and the list is left unchanged.
	    		if(preorder_cancelled.getEstado_conexon().getStatusCode().equals("0")){
	    			textoInfo.setText(Preorder.getDescription() + " cancelada.");
        			// Removing shifts every later reservation down one index, so the reservation is
        			// removed as an object, not by the index tapped. This list is the same object
        			// the grid adapter was built on, so the grid changes once the adapter is
        			// notified.
        			Preorders.getPreorders().remove(Preorder);
        			Adapter.notifyDataSetChanged();
	        	}else{
	        		textoInfo.setText("Error al cancelar reserva. Codigo: " + preorder_cancelled.getEstado_conexon().getStatusCode());
	        	}
	    		
	    		mDialog.addContentView(view_dialog, new TableLayout.LayoutParams(
	    		TableLayout.LayoutParams.WRAP_CONTENT,
	    		TableLayout.LayoutParams.WRAP_CONTENT));
	    		mDialog.show();        			
        	}else{
	    		//Si hay un error de conexion, pulsa el usuario y tiene que recibir un mensaje de error.
        		Intent intent = new Intent(ActivityPreorderList.this, ActivityMensajeINFO.class);
        		// These extra keys and values must match what ActivityMensajeINFO reads. The same
        		// set is used for every error path in this class.
        		intent.putExtra("tipo", "error");
        		intent.putExtra("titulo", "Error al obtener datos.");
        		intent.putExtra("subtitulo", "¿Deseas volver al menú?");
        		intent.putExtra("texto_boton", "Volver");
        		intent.putExtra("accionboton", "menu");
                startActivity(intent);
                finish();
	    	}
        }
        
        @Override
        protected void onCancelled() {
            showProgress(false);
        }
    }
   	
    /**
     * Confirms one reservation on the server. On success it keeps the reservation and turns off
     * its confirm flag.
     */
    public class confirmPreorderTask extends AsyncTask<Void, Void, JSON_ConfirmPreorder_Response> {
    	private String Code = "";
    	private String Type = "";
    	private String Token = "";
    	private String SO = "";
        private String DeviceID = "";
        private String AppVersion = "";
        private String SoVersion = "";
    	private String customernumber; 
    	private String username;
		private String PreorderID = null;
		private int posicion;
		private PreorderParcelable Preorder;
		private ImageAdapterListView_preorders_grid Adapter;
		private JSON_GetCustomerPreorders_Response Preorders;
		private String StoreCode;
		private String LocatorNumber;
       
        public confirmPreorderTask(JSON_GetCustomerPreorders_Response preorders, ImageAdapterListView_preorders_grid adapter, int position, String preorderID, String storeCode, String locatorNumber) {
        	PreorderID = preorderID;
       		Adapter =  adapter;
    		posicion = position;
    		PreorderID = preorderID;
    		StoreCode = storeCode;
       		LocatorNumber = locatorNumber;
       		Preorders = preorders;
       		Preorder = preorders.getPreorders().get(position);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            //Leemos los registros de numero de cliente y usuario.
            SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), Activity.MODE_PRIVATE);
            customernumber	   = settings.getString("customernumber", "");
            username	 = settings.getString("username", "");
            
            Code 		 = getResources().getString(R.string.Code);
            Type 		 = getResources().getString(R.string.Type);
            Token 		 = getResources().getString(R.string.Token);
            SO			 = getResources().getString(R.string.SO);
            DeviceID	 = settings.getString("DeviceID", "");   
            AppVersion	 = settings.getString("AppVersion", "");
            SoVersion	 = settings.getString("SoVersion", "");
	        
		    if(username != null && customernumber !=null){
		        //Si el nombre de usuario está en blanco o vacio, lo redireccionamos al login de nuevo.
		        if(username.equals("")){
		        	Intent intent = new Intent(ActivityPreorderList.this, Activity_tuto_login.class);
	            	startActivity(intent);
	            	finish();
		        }
	        
		        //Si el numero de cliente está en blanco o vacio, lo redireccionamos al login de nuevo.
		        if(customernumber.equals("")){
		        	Intent intent = new Intent(ActivityPreorderList.this, Activity_tuto_login.class);
	                startActivity(intent);
	                finish();
		        }
			}else{
				//En otro caso, lo redireccionamos al login de nuevo.
				Intent intent = new Intent(ActivityPreorderList.this, Activity_tuto_login.class);
		        startActivity(intent);
		        finish();
			}
         
        }

        @Override
        protected JSON_ConfirmPreorder_Response doInBackground(Void... params) {
        	
        	InputMethodManager inputMethodManager = 
        			(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        	JSON_Requester requester = new JSON_Requester(Code, Type, Token, username, customernumber);
    		JSON_Requester_Info requester_info = new JSON_Requester_Info(AppVersion , SO, SoVersion, DeviceID);
        	JSON_ConfirmPreorder_Response preorder_confirmed = JSON_callWebService.ConfirmPreorder(getResources().getString(R.string.urlWebService_Json), requester, requester_info, StoreCode, LocatorNumber, PreorderID);
            return preorder_confirmed;
        }

        @Override
        protected void onPostExecute(final JSON_ConfirmPreorder_Response preorder_cancelled) {
            
        	showProgress(false);
        	// The screen may be gone by the time the answer arrives (Back): nothing is shown then.
        	if (isFinishing() || isDestroyed()) {
        		return;
        	}
        	
        	if(preorder_cancelled != null){
        		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    		v.vibrate(25);
        		
	    		Log.w(TAG, "ARCHIVAR NOTIFICACION - setOnLongClickListener");
	    		
	    		final Dialog mDialog = new Dialog(ActivityPreorderList.this,android.R.style.Theme_Translucent_NoTitleBar);
	    		
	    		// call your custom layout here. Create one in the res/layout folder.
	    		View view_dialog = getLayoutInflater().inflate(R.layout.custom_dialog_preorder_cancelled,null);
	    		
	    		RelativeLayout cerrar = (RelativeLayout) view_dialog.findViewById(R.id.RelativeLayoutFueraDialog);
	    		cerrar.setOnClickListener(new View.OnClickListener() {
	    			@Override
	    			public void onClick(View v) {		
	    				// cancel the dialog
	    				mDialog.cancel();
	    			}
	    		});
	    		ImageView close = (ImageView)view_dialog.findViewById(R.id.imageViewClose);
	    		close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// cancel the dialog
	    				mDialog.cancel();
					}	    			
	    		});

	    		TextView textoInfo = (TextView) view_dialog.findViewById(R.id.TextViewInfo);
	    		Button OK = (Button) view_dialog.findViewById(R.id.ButtonOK);
	    		OK.setVisibility(View.VISIBLE);
	    		OK.setOnClickListener(new View.OnClickListener() {
	    			@Override
	    			public void onClick(View v) {	
	    				// cancel the dialog
	    				mDialog.cancel();
	    			}
	    		});
	    		
	    		// Same success rule as cancelling: only "0" counts. Unlike cancelling, the item is
	    		// updated, not removed.
	    		if(preorder_cancelled.getEstado_conexon().getStatusCode().equals("0")){
	    			// On success the reservation stays in the list. Only its AllowConfirm becomes
	    			// "FALSE", so the next dialog opened for it hides the confirm button through
	    			// the check in the item click handler.
	    			textoInfo.setText(Preorder.getDescription() + " confirmada.");
	    			Preorder.setAllowConfirm("FALSE");
        			Adapter.notifyDataSetChanged();
	        	}else{
	        		textoInfo.setText("Error al confirmar reserva. Codigo: " + preorder_cancelled.getEstado_conexon().getStatusCode());
	        	}
	    		
	    		mDialog.addContentView(view_dialog, new TableLayout.LayoutParams(
	    		TableLayout.LayoutParams.WRAP_CONTENT,
	    		TableLayout.LayoutParams.WRAP_CONTENT));
	    		mDialog.show();        			
        	}else{
	    		//Si hay un error de conexion, pulsa el usuario y tiene que recibir un mensaje de error.
        		Intent intent = new Intent(ActivityPreorderList.this, ActivityMensajeINFO.class);
        		intent.putExtra("tipo", "error");
        		intent.putExtra("titulo", "Error al obtener datos.");
        		intent.putExtra("subtitulo", "¿Deseas volver al menú?");
        		intent.putExtra("texto_boton", "Volver");
        		intent.putExtra("accionboton", "menu");
                startActivity(intent);
                finish();
	    	}
        }
        
        @Override
        protected void onCancelled() {
            showProgress(false);
        }
    }
    
    /**
     * Obtiene las reservas del cliente y las muestra en la rejilla.
     */
    public class getPreordersTask extends AsyncTask<Void, Void, JSON_GetCustomerPreorders_Response> {
    	private String Code = "";
    	private String Type = "";
    	private String Token = "";
    	private String SO = "";
        private String DeviceID = "";
        private String AppVersion = "";
        private String SoVersion = "";
    	private String customernumber; 
    	private String username;
        private ImageAdapterListView_preorders_grid adapterscan_grid;
       
        public getPreordersTask() {
            
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            //Leemos los registros de numero de cliente y usuario.
            SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), Activity.MODE_PRIVATE);
            customernumber	   = settings.getString("customernumber", "");
            username	 = settings.getString("username", "");
            
            Code 		 = getResources().getString(R.string.Code);
            Type 		 = getResources().getString(R.string.Type);
            Token 		 = getResources().getString(R.string.Token);
            SO			 = getResources().getString(R.string.SO);
            DeviceID	 = settings.getString("DeviceID", "");   
            AppVersion	 = settings.getString("AppVersion", "");
            SoVersion	 = settings.getString("SoVersion", "");
	        
		    if(username != null && customernumber !=null){
		        //Si el nombre de usuario está en blanco o vacio, lo redireccionamos al login de nuevo.
		        if(username.equals("")){
		        	Intent intent = new Intent(ActivityPreorderList.this, Activity_tuto_login.class);
	            	startActivity(intent);
	            	finish();
		        }
	        
		        //Si el numero de cliente está en blanco o vacio, lo redireccionamos al login de nuevo.
		        if(customernumber.equals("")){
		        	Intent intent = new Intent(ActivityPreorderList.this, Activity_tuto_login.class);
	                startActivity(intent);
	                finish();
		        }
			}else{
				//En otro caso, lo redireccionamos al login de nuevo.
				Intent intent = new Intent(ActivityPreorderList.this, Activity_tuto_login.class);
		        startActivity(intent);
		        finish();
			}
         
        }

        @Override
        protected JSON_GetCustomerPreorders_Response doInBackground(Void... params) {
        	
        	InputMethodManager inputMethodManager = 
        			(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        	

        	JSON_Requester requester = new JSON_Requester(Code, Type, Token, username, customernumber);
    		JSON_Requester_Info requester_info = new JSON_Requester_Info(AppVersion , SO, SoVersion, DeviceID);
        	JSON_GetCustomerPreorders_Response preorders = JSON_callWebService.GetCustomerPreorders(getResources().getString(R.string.urlWebService_Json), requester, requester_info);
            return preorders;
        }

        @Override
        protected void onPostExecute(final JSON_GetCustomerPreorders_Response preorders) {
            
        	showProgress(false);
        	
        	// A null response is treated as a connection failure: an error screen is opened and
        	// this activity finishes.
        	if(preorders != null){
        
		    	// A null or empty list is not an error. It opens an info screen instead and also
		    	// finishes this activity.
		    	if(preorders.getPreorders() != null && preorders.getPreorders().size() > 0){
    		    	// The adapter is built on the response's own list, which the cancel and
    		    	// confirm tasks later change through the same reference.
    		    	adapterscan_grid = new ImageAdapterListView_preorders_grid(getApplicationContext(), ActivityPreorderList.this, preorders.getPreorders());
    			    grid.setAdapter(adapterscan_grid);
    			    
    			    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    			        @Override
    			        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
    			    		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    			    		v.vibrate(25);
    			    		
    			    		Log.w(TAG, "ARCHIVAR NOTIFICACION - setOnLongClickListener");
    			    		
    			    		// A new dialog is built on every tap, so its buttons reflect the flags
    			    		// the tapped item has at that moment. After a confirm, reopening the
    			    		// item no longer offers confirmation.
    			    		final Dialog mDialog = new Dialog(ActivityPreorderList.this,android.R.style.Theme_Translucent_NoTitleBar);
    			    		
    			    		// call your custom layout here. Create one in the res/layout folder.
    			    		View view_dialog = getLayoutInflater().inflate(R.layout.custom_dialog_preorder_options,null);
    			    		
    			    		RelativeLayout cerrar = (RelativeLayout) view_dialog.findViewById(R.id.RelativeLayoutFueraDialog);
    			    		cerrar.setOnClickListener(new View.OnClickListener() {
    			    			@Override
    			    			public void onClick(View v) {		
    			    				// cancel the dialog
    			    				mDialog.cancel();
    			    			}
    			    		});
    			    		ImageView close = (ImageView)view_dialog.findViewById(R.id.imageViewClose);
    			    		close.setOnClickListener(new View.OnClickListener() {
    							@Override
    							public void onClick(View v) {
    								// cancel the dialog
    			    				mDialog.cancel();
    							}	    			
    			    		});
    			    		
    			    		TextView textoConfirma = (TextView) view_dialog.findViewById(R.id.TextViewConfirma);
    			    		Button Confirmar = (Button) view_dialog.findViewById(R.id.buttonConfirmar);
    			    		// The flag is a string compared after upper-casing, so "true" and
    			    		// "TRUE" both show the button. Any other value hides it and replaces
    			    		// the text with a not-confirmable message.
    			    		if(((PreorderParcelable) preorders.getPreorders().get(position)).getAllowConfirm().toUpperCase().equals("TRUE")){
        			    		Confirmar.setVisibility(View.VISIBLE);
        			    		Confirmar.setOnClickListener(new View.OnClickListener() {
        			    			@Override
        			    			public void onClick(View v) {	
        			    				// cancel the dialog
        			    				mDialog.cancel();
        			    				
        			    				// The task gets the same response object and adapter that
        			    				// the grid uses, so its result edits the displayed list in
        			    				// place. The position is the index tapped when this dialog
        			    				// was built.
        			    				new confirmPreorderTask(preorders, adapterscan_grid, position, ((PreorderParcelable) preorders.getPreorders().get(position)).getRecordId(), ((PreorderParcelable) preorders.getPreorders().get(position)).getStoreCode(), ((PreorderParcelable) preorders.getPreorders().get(position)).getLocatorNumber()).execute();
        			    				
        			    			}
        			    		});
    			    		}else{
    			    			// The explanatory text is set only when the action is not allowed;
    			    			// otherwise the layout's own text stays.
    			    			textoConfirma.setText("Esta reserva no es confirmable.");
    			    			Confirmar.setVisibility(View.GONE);
    			    		}
    			    		
    			    		TextView textoCancela = (TextView) view_dialog.findViewById(R.id.textViewCancela);
    			    		Button Cancelar = (Button) view_dialog.findViewById(R.id.ButtonCancelar);
    			    		// Same rule for AllowCancel: only a case-insensitive "TRUE" shows the
    			    		// cancel button.
    			    		if(((PreorderParcelable) preorders.getPreorders().get(position)).getAllowCancel().toUpperCase().equals("TRUE")){
        			    		Cancelar.setVisibility(View.VISIBLE);
        			    		Cancelar.setOnClickListener(new View.OnClickListener() {
        			    			@Override
        			    			public void onClick(View v) {	
        			    				// cancel the dialog
        			    				mDialog.cancel();
        			    				
        			    				//Hacemos la llamada al cancelar reserva
        			    				new cancelPreorderTask(preorders, adapterscan_grid, position, ((PreorderParcelable) preorders.getPreorders().get(position)).getRecordId(), ((PreorderParcelable) preorders.getPreorders().get(position)).getStoreCode(), ((PreorderParcelable) preorders.getPreorders().get(position)).getLocatorNumber()).execute();
        			    			}
        			    		});
    			    		}else{
    			    			textoCancela.setText("Esta reserva no es cancelable.");
    			    			Cancelar.setVisibility(View.GONE);
    			    		}
    			    		
    			    		mDialog.addContentView(view_dialog, new TableLayout.LayoutParams(
    			    		TableLayout.LayoutParams.WRAP_CONTENT,
    			    		TableLayout.LayoutParams.WRAP_CONTENT));
    			    		mDialog.show();
    			        }

    			    });
		        }else{
		    		//Si no hay notificaciones, muestra al usuario un mensaje "INFO".
		    		Intent intent = new Intent(ActivityPreorderList.this, ActivityMensajeINFO.class);
		    		// Same extras as the error screen, but with the "info" type and an empty-list
		    		// title.
		    		intent.putExtra("tipo", "info");
		    		intent.putExtra("titulo", "En este momento no tienes ninguna notificación.");
		    		intent.putExtra("subtitulo", "¿Deseas volver al menú?");
		    		intent.putExtra("texto_boton", "Volver");
		    		intent.putExtra("accionboton", "menu");
		            startActivity(intent);
		            finish();
		    	}
        	}else{
	    		//Si hay un error de conexion, pulsa el usuario y tiene que recibir un mensaje de error.
	    		Intent intent = new Intent(ActivityPreorderList.this, ActivityMensajeINFO.class);
	    		intent.putExtra("tipo", "error");
	    		intent.putExtra("titulo", "Error al obtener datos.");
	    		intent.putExtra("subtitulo", "¿Deseas volver al menú?");
	    		intent.putExtra("texto_boton", "Volver");
	    		intent.putExtra("accionboton", "menu");
	            startActivity(intent);
	            finish();
	    	}
        }
        
        @Override
        protected void onCancelled() {
            showProgress(false);
        }
    }
   
    
   	/* this is used to load the 'game_spa_dev_ndk' library on application
    * startup.
    */
   	static {
   		// This runs once when the class is first loaded, before any instance exists. If the
   		// library cannot be found, loading throws UnsatisfiedLinkError and the class cannot be
   		// used.
   		System.loadLibrary("game_spa_dev_ndk");
   	}
}
