/*
 * Shows the subfamilies of one family received through the intent, using the same two-page pager
 * layout as the family list. onCreate reads the "FamilyElement" parcelable, shows its title and
 * starts getSubFamiliasTask with its family code. The task gathers the request fields on the UI
 * thread and asks the web service for that family's subfamilies in the background. It then fills
 * the grid or opens an ActivityMensajeINFO screen. When the intent carries no extras, no page is
 * built and no request is sent. Back returns to Activity_FamilyList.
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
import android.widget.TextView;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.R;
import game.spa.dev.lazylist.ImageAdapterListView_sublista_familias;
import game.spa.dev.mensajes.ActivityMensajeINFO;
import game.spa.dev.parcelable_objects.ElementoFamiliaParcelable;
import game.spa.dev.staticclass.LateralMenuInit;
import game.spa.dev.staticclass.Publicidad;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_SubFamilyList_Response;

public class Activity_FamilySubLists extends Activity{

	private String TAG=this.getClass().getSimpleName();	
	
	private Bundle 					bundle;
	/**
	 * The family chosen on the previous screen. It is read in onCreate and used for the title, the
	 * task's family code and the grid adapter.
	 */
	private ElementoFamiliaParcelable familia;
	
	private View 					mLoginFormView;
	private View 					mLoginStatusView;
	
	private GridView				grid;
	
	//LAYOUT
	private NoGestureHorizontalPager 		realViewSwitcher;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inicio_menu);
		
		// LAYOUT
		// Menú lateral
		realViewSwitcher = new NoGestureHorizontalPager(this.getApplicationContext());

		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// The menu is added first, so it is page 0 and the subfamily page added later is page 1.
		View menu = LateralMenuInit.initLateralMenu(Activity_FamilySubLists.this,realViewSwitcher);
		
		realViewSwitcher.addView(menu);
		
		
		//RECOJO LA FAMILIA
		bundle=getIntent().getExtras();
		// Without extras the pager holds only the menu and is never set as the content view, so
		// the screen keeps the initial layout and makes no request.
		if (bundle != null){
			// The family arrives as a parcelable under the key "FamilyElement".
			familia =(ElementoFamiliaParcelable) bundle.getParcelable("FamilyElement");
		
			//INFLAR LA VISTA
			 View rootView = inflater.inflate(R.layout.fragment_sublistas_familias, null);
			
			//PUBLICIDAD
			ImageView ImagePubli = (ImageView) rootView.findViewById(R.id.imageViewPuli);
			Publicidad.getPublicidad(this,ImagePubli,null);
			 
			//LOGIN PROCESS
			mLoginFormView = rootView.findViewById(R.id.login_form);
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
			// Selects page 1, the subfamily page, so the screen opens on the grid rather than on
			// the menu.
			realViewSwitcher.setCurrentScreen(1, false);
			// Replaces the initial layout with the pager, which now holds both pages.
			setContentView(realViewSwitcher);
		  
	      
			//NOMBRE DE LA FAMILIA
			TextView nombreFamilia=(TextView) rootView.findViewById(R.id.textViewFamilia);
			// The heading shows the title of the family whose subfamilies are listed.
			nombreFamilia.setText(familia.getTitle());
			//IMAGEN DE LA FAMILIA
			ImageView view=(ImageView) rootView.findViewById(R.id.imageViewFamilia);
			
			//START PROCES
			new getSubFamiliasTask(familia.getFamilyCode()).execute();	
			
			
			
		}
	}
 
	
	
	@Override
	public void onBackPressed( ) {
		// Back opens Activity_FamilyList anew and finishes this screen. That list then starts its
		// own web request in its onCreate.
		Intent i=new Intent(this,Activity_FamilyList.class);
		startActivity(i);
		overridePendingTransition(R.anim.personal_vuelta_menu_salida, R.anim.personal_vuelta_menu_entrada);
		finish();
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is displayed; the menu request is used only to
		// open the lateral menu.
		realViewSwitcher.MuestraMenu();
		return false;
	}
	
	
	
	/**
	 * Shows the progress UI and hides the login form.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void showProgress(final boolean show) {
		// From API 13 the progress view and the form cross-fade; earlier versions switch
		// visibility at once. With show=false the status view fades to 0 and becomes GONE, while
		// the form fades to 1 and stays VISIBLE.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			
			int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

			// Both views are made visible before animating so that a fade-in can be seen. The
			// listeners set each view's final visibility when its animation ends.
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
	 * Objetivo: Obtener la LISTA DE SUBFAMILIAS de una familia del servicio web
	 */
	public class getSubFamiliasTask extends AsyncTask<Void, Void, JSON_SubFamilyList_Response> {
		
		/**
		 * The family code given to the constructor. It is forwarded as the last argument of the
		 * SubFamilias call.
		 */
		private String 			famCode="";
		
		
		private String 			Code="";
		private String 			Type="";
		private String 			Token="";
		private String 			SO="";
		
		private String 			DeviceID="";
		private String 			AppVersion="";
		private String 			SoVersion="";
		private String			customernumber="";
		private String			username="";
		
		
		/**
		 * The code is captured at construction, so each task instance requests the subfamilies of
		 * one fixed family.
		 */
		public getSubFamiliasTask(String code){
			famCode=code;
		} 
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			SharedPreferences settings;
			SharedPreferences.Editor editor;
			
			  // This runs on the UI thread before doInBackground, so the fields are ready when the
			  // worker thread builds the request. Missing preference keys give empty strings.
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
		protected JSON_SubFamilyList_Response doInBackground(Void... params) {
			
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);		
			
			JSON_Requester requester = new JSON_Requester(Code, Type, Token, username, customernumber);
			JSON_Requester_Info requester_info = new JSON_Requester_Info(AppVersion, SO, SoVersion, DeviceID);
			// Like Familias, but the family code is also passed. A null result is handled as an
			// error in onPostExecute.
			JSON_SubFamilyList_Response requestResponse = JSON_callWebService.SubFamilias(requester, requester_info,  getResources().getString(R.string.urlWebService_Json),famCode);
			
			return requestResponse;
		}

		@Override
		protected void onPostExecute(final JSON_SubFamilyList_Response requestResponse) {

			// Progress is hidden before branching, so it is also removed on the paths that leave
			// this screen.
			showProgress(false);
		
			// A null response or a null list leads to the error screen with action "menu". An
			// empty list leads to the info screen with action "VolverActivityListas". Any other
			// result fills the grid.
			if (requestResponse != null && requestResponse.getElementos() != null) {
				
				if (requestResponse.getElementos().size()>0){
					
					//CREAR LISTADO FAMILIAS
					ImageAdapterListView_sublista_familias adapterscan_grid = new ImageAdapterListView_sublista_familias (getApplicationContext(), Activity_FamilySubLists.this, familia, requestResponse.getElementos());
					grid.setAdapter(adapterscan_grid);
					
			        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			        	@Override
				    	public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) 
			    		{
			    		}
	        
			        });//END LISTENER
	    			
				}
				else{
					Intent msg=new Intent(Activity_FamilySubLists.this,ActivityMensajeINFO.class);
					msg.putExtra("tipo", "info");
					msg.putExtra("titulo", "En este momento no hay elementos.");
					msg.putExtra("subtitulo", "¿Deseas volver?");
					msg.putExtra("texto_boton", "Volver");
					msg.putExtra("accionboton", "VolverActivityListas");
	    			
					startActivity(msg);
					// This screen finishes after launching the message, so it is not left beneath
					// it.
					finish();
				}
				
			}else{
				Intent msg=new Intent(Activity_FamilySubLists.this,ActivityMensajeINFO.class);
    			msg.putExtra("tipo", "error");
    			msg.putExtra("titulo", "Error al obtener datos.");
    			msg.putExtra("subtitulo", "¿Deseas volver al menú?");
    			msg.putExtra("texto_boton", "Volver");
    			msg.putExtra("accionboton", "menu");
    			
    			startActivity(msg);
    			// On the error path the screen is also finished after the error message is
    			// launched.
    			finish();
			}
			
		}

			
		@Override
		protected void onCancelled() {
			// onPostExecute does not run for a cancelled task, so the progress view is cleared
			// here.
			showProgress(false);	
		}
			
	
	}//END getSubFamiliasTask

}
