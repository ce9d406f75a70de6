/*
 * Shows a grid of product families fetched from a JSON web service, inside a horizontal pager
 * whose first page is a lateral menu and whose second page is this screen. onCreate builds both
 * pages and starts getTopVentasTask. The task reads the request fields from string resources and
 * shared preferences on the UI thread, then calls the service on a background thread. Back on the
 * UI thread it either fills the grid through an adapter or replaces this screen with an
 * ActivityMensajeINFO message. showProgress swaps the progress view and the form while the request
 * runs, and the back key returns to the start menu activity.
 */
package game.spa.dev.listas_familias.listas;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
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

import game.spa.dev.InicioMenuActivity;
import game.spa.dev.R;
import game.spa.dev.lazylist.ImageAdapterListView_lista_familias;
import game.spa.dev.mensajes.ActivityMensajeINFO;
import game.spa.dev.staticclass.LateralMenuInit;
import game.spa.dev.staticclass.Publicidad;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_FamilyList_Response;

public class Activity_FamilyList extends Activity{

	private String TAG=this.getClass().getSimpleName();	
	
	private Bundle 					bundle;
	private String 					datos;
	
	private View 					mLoginFormView;
	private View 					mLoginStatusView;
	
	private GridView				grid;
	
	//LAYOUT
	private NoGestureHorizontalPager 		realViewSwitcher;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The pager built below replaces this layout through the second setContentView once both
		// pages have been added to it.
		setContentView(R.layout.activity_inicio_menu);
		
		// LAYOUT
		// Menú lateral
		realViewSwitcher = new NoGestureHorizontalPager(this.getApplicationContext());

		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// The lateral menu is added to the pager before the family page, so the menu becomes page
		// 0 and the family page becomes page 1.
		View menu = LateralMenuInit.initLateralMenu(Activity_FamilyList.this,realViewSwitcher);
		
		realViewSwitcher.addView(menu);
		
		//INFLAR LA VISTA
		 View rootView = inflater.inflate(R.layout.fragment_lista_familias, null);
		
		//PUBLICIDAD
		ImageView ImagePubli = (ImageView) rootView.findViewById(R.id.imageViewPuli);
		Publicidad.getPublicidad(this,ImagePubli,null);
		 
		//LOGIN PROCESS
		mLoginFormView = rootView.findViewById(R.id.login_form);
		// These are the two views that showProgress swaps: the status view is shown while the
		// request runs, and the form is shown otherwise.
		mLoginStatusView = rootView.findViewById(R.id.login_status);
		
		//GRID
		grid = (GridView) rootView.findViewById(R.id.gridView);
		
		//MENU IZDA
		ImageView MenuIzda=(ImageView) rootView.findViewById(R.id.imageViewMenuIzda);
		MenuIzda.setOnClickListener(new View.OnClickListener() {
			  public void onClick(View v) {
				  realViewSwitcher.MuestraMenu();
	          	}
		});
		
		//ADD TO REALSWITCHER
		realViewSwitcher.addView(rootView);
		// Index 1 is the family page because the menu was added first, so the screen opens on the
		// list rather than on the menu.
		realViewSwitcher.setCurrentScreen(1, false);
		setContentView(realViewSwitcher);
      
		
		//START PROCES
		new getTopVentasTask().execute();	
	}
 
	
	
	@Override
	public void onBackPressed( ) {
		// Back always opens InicioMenuActivity explicitly and finishes this screen, rather than
		// returning to whatever was below it in the back stack.
		Intent i=new Intent(this,InicioMenuActivity.class);
		startActivity(i);
		// The transition override follows startActivity so that these two animations apply to this
		// switch.
		overridePendingTransition(R.anim.personal_vuelta_menu_salida, R.anim.personal_vuelta_menu_entrada);
		finish();
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false tells the system to display no options menu, so a menu request only
		// opens the lateral menu through the pager.
		realViewSwitcher.MuestraMenu();
		return false;
	}
	
	
	
	/**
	 * Shows the progress UI and hides the login form.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void showProgress(final boolean show) {
		// On API 13 and later the two views cross-fade over the platform's short animation time;
		// older versions simply toggle their visibility.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			
			int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

			// The view is made visible before animating so that a fade-in can be seen; its final
			// visibility is set when the animation ends. For example, with show=true the status
			// view fades to alpha 1 and stays VISIBLE, while the form fades to 0 and then becomes
			// GONE.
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
			mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
			mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
		}
		
		
	}
	
	
	/**
	 * Objetivo: Obtener la LISTA DE FAMILIAS del servicio web
	 */
	public class getTopVentasTask extends AsyncTask<Void, Void, JSON_FamilyList_Response> {
		
		/**
		 * The request fields start empty and are filled in onPreExecute, before doInBackground
		 * reads them.
		 */
		private String 			Code="";
		private String 			Type="";
		private String 			Token="";
		private String 			SO="";
		
		private String 			DeviceID="";
		private String 			AppVersion="";
		private String 			SoVersion="";
		private String			customernumber="";
		private String			username="";
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			SharedPreferences settings;
			SharedPreferences.Editor editor;
			
			  // onPreExecute runs on the UI thread before doInBackground, so every field is set
			  // before the worker thread uses it. Preference keys that are missing yield empty
			  // strings.
			  settings =getSharedPreferences(getString(R.string.PREFS_FILE), 0);
			  editor = settings.edit();

			
			Code=	getResources().getString(R.string.Code);		
			Type=	getResources().getString(R.string.Type); 		
			Token=	getResources().getString(R.string.Token);		
			SO=		getResources().getString(R.string.SO);			
			
						
			DeviceID=		settings.getString("DeviceID", "");	
			AppVersion=		settings.getString("AppVersion", "");		
			SoVersion=		settings.getString("SoVersion", "");		
			customernumber=	settings.getString("customernumber", "");	
			username=		settings.getString("username", "");		
							
			showProgress(true);
		}

		@Override
		protected JSON_FamilyList_Response doInBackground(Void... params) {
			
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);		
			
			JSON_Requester requester = new JSON_Requester(Code, Type, Token, username, customernumber);
			JSON_Requester_Info requester_info = new JSON_Requester_Info(AppVersion, SO, SoVersion, DeviceID);
			// This runs on the background thread. A null result here is treated as an error by
			// onPostExecute.
			JSON_FamilyList_Response requestResponse = JSON_callWebService.Familias(requester, requester_info,  getResources().getString(R.string.urlWebService_Json));
			
			return requestResponse;
		}

		@Override
		protected void onPostExecute(final JSON_FamilyList_Response requestResponse) {

			// Progress is hidden first, on every outcome, including the ones that leave this
			// screen.
			showProgress(false);
		
			// There are three outcomes. A null response or a null list opens the error screen with
			// action "menu". An empty list opens the info screen with action
			// "VolverActivityListas". Anything else fills the grid.
			if (requestResponse != null && requestResponse.getElementos() != null) {
				
				if (requestResponse.getElementos().size()>0){
					
					//CREAR LISTADO FAMILIAS
					ImageAdapterListView_lista_familias adapterscan_grid = new ImageAdapterListView_lista_familias (getApplicationContext(), Activity_FamilyList.this, requestResponse.getElementos());
					grid.setAdapter(adapterscan_grid);
					
			        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			        	@Override
				    	public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
			    		{
			    		}
	        
			        });//END LISTENER
	    			
				}
				else{
					Intent msg=new Intent(Activity_FamilyList.this,ActivityMensajeINFO.class);
					msg.putExtra("tipo", "info");
					msg.putExtra("titulo", "En este momento no hay elementos.");
					msg.putExtra("subtitulo", "¿Deseas volver?");
					msg.putExtra("texto_boton", "Volver");
					msg.putExtra("accionboton", "VolverActivityListas");
	    			
					startActivity(msg);
					// finish follows startActivity so that this screen does not stay underneath
					// the message.
					finish();
				}
				
			}else{
				Intent msg=new Intent(Activity_FamilyList.this,ActivityMensajeINFO.class);
    			msg.putExtra("tipo", "error");
    			msg.putExtra("titulo", "Error al obtener datos.");
    			msg.putExtra("subtitulo", "¿Deseas volver al menú?");
    			msg.putExtra("texto_boton", "Volver");
    			msg.putExtra("accionboton", "menu");
    			
    			startActivity(msg);
    			finish();
			}
			
		}

			
		@Override
		protected void onCancelled() {
			// A cancelled task skips onPostExecute, so the progress view is hidden here instead.
			showProgress(false);	
		}
			
	
	}//END getTopVentasTask

}
