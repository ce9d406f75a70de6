/*
 * Shows a grid of products for one subfamily passed in through the launching intent, loaded from a
 * web service in the background. onCreate builds a horizontal pager with the lateral menu as its
 * first page and the product screen as its second, shows the second page, then starts
 * getTopVentasTask. The task reads the request header from resources and device and user data from
 * shared preferences on the UI thread, calls the service off it, and then either fills the grid or
 * swaps this screen for a message screen. showProgress swaps the status view and the grid form
 * while the request runs, and back navigation returns to the family's sublist screen.
 */
package game.spa.dev.listas_familias.listas;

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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.R;
import game.spa.dev.lazylist.ImageAdapterListView_ProductMinimalInfoList;
import game.spa.dev.mensajes.ActivityMensajeINFO;
import game.spa.dev.parcelable_objects.ElementoFamiliaParcelable;
import game.spa.dev.parcelable_objects.ElementoSubFamiliaParcelable;
import game.spa.dev.staticclass.LateralMenuInit;
import game.spa.dev.staticclass.Publicidad;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_ProductMinimalInfoList_Response;

public class Activity_ProductMinimalInfo_List extends Activity {
	
	private String TAG = this.getClass().getSimpleName();
	/**
	 * Both are read from the intent extras in onCreate; subfamiliy supplies the list id for the
	 * request, both are handed to the grid adapter, and family is passed back on back navigation.
	 */
	private ElementoFamiliaParcelable family;
	private ElementoSubFamiliaParcelable subfamiliy;

	/**
	 * Holds two pages: index 0 is the lateral menu and index 1 is the product screen.
	 */
	private NoGestureHorizontalPager realViewSwitcher;
	private Bundle bundle;
	/**
	 * The status view and the form view are swapped by showProgress; they are assigned only when
	 * the intent has extras.
	 */
	private View mLoginStatusView;
	private View mLoginFormView;
	private GridView grid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	    setContentView(R.layout.activity_inicio_menu);    
	    realViewSwitcher = new NoGestureHorizontalPager(getApplicationContext());  
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        
		// Added first, so the menu becomes page 0 and the product view added later becomes page 1.
		View menu = LateralMenuInit.initLateralMenu(Activity_ProductMinimalInfo_List.this, realViewSwitcher);
	    realViewSwitcher.addView(menu);
        
        /* Parcelable */
        bundle = getIntent().getExtras();
        // Without extras nothing below runs: the pager never becomes the content view and no
        // request is sent.
        if (bundle != null) {
        	family = bundle.getParcelable("FamilyElement");
        	subfamiliy = bundle.getParcelable("SubFamilyElement");
        	
        	View rootView = inflater.inflate(R.layout.fragment_listas_product_minimal_info, null);
            ImageView ImagePubli  = (ImageView) rootView.findViewById(R.id.imageViewPuli);
            Publicidad.getPublicidad(Activity_ProductMinimalInfo_List.this, ImagePubli, null);
            
            mLoginFormView = rootView.findViewById(R.id.login_form);
            mLoginStatusView = rootView.findViewById(R.id.login_status);
           
            /* Grid View */
            grid = (GridView) rootView.findViewById(R.id.gridView);
            
            
            ImageView MenuIzda  = (ImageView) rootView.findViewById(R.id.imageViewMenuIzda); 	
            MenuIzda.setOnClickListener(new View.OnClickListener() {  
    	     	@Override    
    	     	public void onClick(View v) {
    	     		// The menu icon and the hardware menu key both call MuestraMenu on the pager.
    	     		realViewSwitcher.MuestraMenu();	
    	     	}
            });
            

            realViewSwitcher.addView(rootView);
            // Selects page 1, the product view added just above.
            realViewSwitcher.setCurrentScreen(1, false);
        	// Replaces the activity_inicio_menu layout set at the start of onCreate.
        	setContentView(realViewSwitcher);
    		// Started only after mLoginStatusView and mLoginFormView are assigned, because
    		// onPreExecute calls showProgress, which uses both.
    		new getTopVentasTask().execute((Void) null);
        }  
	}	

	/**
	 * Non-static inner class, so it uses the activity's resources, preferences, grid and subfamily
	 * directly.
	 */
	public class getTopVentasTask extends AsyncTask<Void, Void, JSON_ProductMinimalInfoList_Response> {
	
		private String Code;
		private String Type;
		private String Token;
		private String SO;
		/* Recuperados de las preferencias */
		private String DeviceID;
		private String AppVersion;
		private String SoVersion;
		private String customernumber;
		private String username = "";
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), 0);
			SharedPreferences.Editor edit = settings.edit();
			/* Rellenamos la cabecera */
			Code 	 = getResources().getString(R.string.Code);
			Type 	 = getResources().getString(R.string.Type);
			Token	 = getResources().getString(R.string.Token);
			SO 		 = getResources().getString(R.string.SO);
			/* Recuperamos los datos de las preferencias */
			DeviceID	 = settings.getString("DeviceID", "");
			AppVersion   = settings.getString("AppVersion", "");
			SoVersion    = settings.getString("SoVersion", "");
			customernumber     = settings.getString("customernumber", "");
			username     = settings.getString("username", "");
			/* Pintamos la barra de progreso */
			showProgress(true);
		 }
		
		@Override		
		protected JSON_ProductMinimalInfoList_Response doInBackground(Void... params) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            
			// The header combines the Code, Type and Token resources with the user identity stored
			// in preferences.
			JSON_Requester Request = new JSON_Requester(Code, Type, Token, username, customernumber);
			JSON_Requester_Info Info = new JSON_Requester_Info(AppVersion, SO, SoVersion, DeviceID);
			// The subfamily's list id selects the products. A null result is treated as an error
			// in onPostExecute.
			JSON_ProductMinimalInfoList_Response ProductMinimalInfoList  = JSON_callWebService.ProductMinimalInfoList(Request, Info, getResources().getString(R.string.urlWebService_Json),subfamiliy.getidSubList());
			
			return ProductMinimalInfoList;
		}
	   
		@Override
		protected void onPostExecute(final JSON_ProductMinimalInfoList_Response ProductMinimalInfoList) {
			// Progress is hidden first, whichever branch follows.
			showProgress(false);
			if(ProductMinimalInfoList != null)
			{
				// An empty list is not shown as an empty grid; it leads to the info message screen
				// instead.
				if(ProductMinimalInfoList.getElementos().size() > 0)
				{
					ImageAdapterListView_ProductMinimalInfoList adapterscan_grid   = new ImageAdapterListView_ProductMinimalInfoList(getApplicationContext(), Activity_ProductMinimalInfo_List.this,ProductMinimalInfoList.getElementos(),family,subfamiliy);		
	            	grid.setAdapter(adapterscan_grid);
	            	grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            		@Override
	            		public void onItemClick(AdapterView<?> arg0, View arg1,
	            				int arg2, long arg3) {
	            		}
	            	});
				}
				else
				{
					// The info screen gets the action "VolverActivityListas", and finish() removes
					// this screen from the back stack.
					Intent intent = new Intent(Activity_ProductMinimalInfo_List.this, ActivityMensajeINFO.class);
            		intent.putExtra("tipo", "info");
            		intent.putExtra("titulo", "En este momento no hay elementos.");
            		intent.putExtra("subtitulo", "¿Deseas volver?");
            		intent.putExtra("texto_boton", "Volver");
            		intent.putExtra("accionboton", "VolverActivityListas");
                	startActivity(intent);
                	finish();
				}
			}
			else
			{
				// A null response leads to an error screen whose button action is "menu".
				Intent intent = new Intent(Activity_ProductMinimalInfo_List.this, ActivityMensajeINFO.class);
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
			// Cancellation only hides the progress UI; nothing else is reset.
			showProgress(false);
		}
			
	}
	
	/**
	 * Shows the progress UI and hides the list, or the other way round.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void showProgress(final boolean show) {
		int shortAnimTime = 0;
		float sintra = 0;
		int mostrar = View.VISIBLE;
		int ocultar = View.GONE;
		
		// On API 13 and later both views cross-fade. With show true, the status view fades to
		// alpha 1 while the form fades to 0 and then becomes GONE; with false, the reverse
		// happens.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
			
			// Each view is made VISIBLE before animating so a fade-out can be seen. Its final
			// visibility is set only when its animation ends.
			mLoginStatusView.setVisibility(mostrar);
			mLoginStatusView.animate().setDuration(shortAnimTime).alpha(show ? 1 : sintra).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mLoginStatusView.setVisibility(show ? mostrar : ocultar);
				}
			});

			mLoginFormView.setVisibility(mostrar);
			mLoginFormView.animate().setDuration(shortAnimTime).alpha(show ? sintra : 1).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mLoginFormView.setVisibility(show ? ocultar : mostrar);
				}
			});
		} else {
			// Older APIs swap the visibility at once, without animation.
			mLoginStatusView.setVisibility(show ? mostrar : ocultar);
			mLoginFormView.setVisibility(show ? ocultar : mostrar);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back always reopens Activity_FamilySubLists for the same family, with the custom
		// transition, and finishes this screen.
		Intent intent = new Intent(Activity_ProductMinimalInfo_List.this, Activity_FamilySubLists.class);
    	intent.putExtra("FamilyElement", family);
    	startActivity(intent);
    	overridePendingTransition(R.anim.personal_vuelta_menu_salida, R.anim.personal_vuelta_menu_entrada);
    	finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu key opens the lateral menu. Returning false means no options menu is shown.
		realViewSwitcher.MuestraMenu();
		return false;
	}
}
