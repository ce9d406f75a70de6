/*
 * Builds the signed-in dashboard: an outer pager whose first screen is the lateral menu and whose
 * second is a main view. The main view holds an inner, swipeable pager with two pages of option
 * tiles, and each tile hands off to an OpcionesMenu call. The inner pager's current page is
 * written to the preferences file on every switch and read back here, so the dashboard reopens on
 * the page last shown. At the end of onCreate, getTarjetaSocioTask fetches customer info off the
 * UI thread and writes the balance into the Total label, which must already have been looked up.
 * Pressing back logs out instead of closing the screen.
 */
package game.spa.dev;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cordon.customviews.HorizontalPager;
import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.staticclass.LateralMenuInit;
import game.spa.dev.staticclass.OpcionesMenu;
import game.spa.dev.staticclass.Publicidad;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_GetCustomerInfo_Response;

public class InicioMenuActivity extends Activity {

	/**
	 * Outer pager; screen 0 is the lateral menu and screen 1 the main view, by the order the views
	 * are added in onCreate.
	 */
	private NoGestureHorizontalPager realViewSwitcher;
	private SharedPreferences settings;
	private ImageView ImagePubli;
	/**
	 * Looked up from the main view in onCreate and later written by
	 * getTarjetaSocioTask.onPostExecute, so the lookup must happen before the task starts.
	 */
	private TextView Total;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shown only until the end of onCreate, when setContentView is called again with the outer
		// pager and replaces this layout.
		setContentView(R.layout.activity_inicio_menu);
		
		//*************CARGA MENU LATERAL******************
		realViewSwitcher = new NoGestureHorizontalPager(getApplicationContext());
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The menu view is added first so that it becomes screen 0; the main view added later
		// becomes screen 1.
		View menu2 = LateralMenuInit.initLateralMenu(InicioMenuActivity.this,realViewSwitcher);
		realViewSwitcher.addView(menu2);
		//*************************************************
		
		final View rootView = inflater.inflate(R.layout.fragment_game_main_view, null);
		
		//Cargamos imagen de publicidad
		ImagePubli = (ImageView)rootView.findViewById(R.id.imageViewPuli);
		Total = (TextView)rootView.findViewById(R.id.textViewSaldoTotalDash);
		
		ImageView MenuIzda = (ImageView)rootView.findViewById(R.id.imageViewMenuIzda);
		// The menu icon switches the outer pager to its menu without a swipe.
		MenuIzda.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				realViewSwitcher.MuestraMenu();
				
			}
		});
		
		
		// Inner pager; page 0 is fragment_dashboard_1 and page 1 is fragment_dashboard_2, in the
		// order they are added below.
		final HorizontalPager horizontalSwitcher = (HorizontalPager) rootView.findViewById(R.id.horizontalPager1);

		//***********************CARGA PAGINA 1 APP***********************************
		final View view = inflater.inflate(R.layout.fragment_dashboard_1, null);

		LinearLayout TarjetaSocio = (LinearLayout)view.findViewById(R.id.LinearLayoutTarjetaSocio);
		// Each tile passes this activity and null to its matching OpcionesMenu call; the same
		// pattern repeats for every tile on both pages.
		TarjetaSocio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpcionesMenu.OpcionTarjetaSocio(InicioMenuActivity.this,null);
				
		     }
		});
		
		LinearLayout Promos = (LinearLayout)view.findViewById(R.id.LinearLayoutPromos);
		Promos.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpcionesMenu.OpcionMisPromociones(InicioMenuActivity.this,null);
		     }
		});
		
		LinearLayout FastPass = (LinearLayout)view.findViewById(R.id.LinearLayoutFastPass);
		FastPass.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				OpcionesMenu.OpcionFastPass(InicioMenuActivity.this,null);
		     }
		});
		
		LinearLayout Valoracion = (LinearLayout)view.findViewById(R.id.LinearLayoutValoracion);
		Valoracion.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				OpcionesMenu.OpcionValoracion(InicioMenuActivity.this, null);
		     }
		});
		
		LinearLayout Alquiler = (LinearLayout)view.findViewById(R.id.LinearLayoutAlquiler);
		Alquiler.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpcionesMenu.OpcionAlquiler(InicioMenuActivity.this, null);
		     }
		});
		
		LinearLayout Social = (LinearLayout)view.findViewById(R.id.LinearLayoutSocial);
		Social.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpcionesMenu.OpcionSocial(InicioMenuActivity.this,null);
		    }
		});
		
		LinearLayout Perfil = (LinearLayout)view.findViewById(R.id.LinearLayoutPerfil);
		Perfil.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpcionesMenu.OpcionPerfil(InicioMenuActivity.this, null);
		    }
		});
		
		LinearLayout Tiendas = (LinearLayout)view.findViewById(R.id.LinearLayoutTiendas);
		Tiendas.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpcionesMenu.OpcionTiendas(InicioMenuActivity.this, null);
		    }
		});
		
		LinearLayout Comprar = (LinearLayout)view.findViewById(R.id.LinearLayoutCompra);
		Comprar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpcionesMenu.OpcionComprar(InicioMenuActivity.this,null);
		    }
		});
		
		
		final ImageView next = (ImageView)view.findViewById(R.id.imageViewNext);
		// The arrow on page 0 moves to page 1 with animation; the back arrow on page 1 does the
		// reverse.
		next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				horizontalSwitcher.setCurrentScreen(1, true);
			     
		     }
		});
		horizontalSwitcher.addView(view);
		//************************************************************************
			
		//***********************CARGA PAGINA 2 APP*******************************
		final View view2 = inflater.inflate(R.layout.fragment_dashboard_2, null);
		
		LinearLayout Listas = (LinearLayout)view2.findViewById(R.id.LinearLayoutListas);
		Listas.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpcionesMenu.OpcionListas(InicioMenuActivity.this,null);
		    }
		});
		
		LinearLayout Otras = (LinearLayout)view2.findViewById(R.id.LinearLayoutOtras);
		
		LinearLayout MisReservas = (LinearLayout)view2.findViewById(R.id.LinearLayoutReservas);
		MisReservas.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpcionesMenu.OpcionMisReservas(InicioMenuActivity.this,null);
			}
		});
		
		LinearLayout Cluf = (LinearLayout)view2.findViewById(R.id.LinearLayoutCluf);
		Cluf.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpcionesMenu.OpcionCluf(InicioMenuActivity.this,null);
		    }
		});
		
		LinearLayout InfoParental = (LinearLayout)view2.findViewById(R.id.LinearLayoutInfoParental);
		InfoParental.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpcionesMenu.OpcionInfoParental(InicioMenuActivity.this,null);
		    }
		});
		
		LinearLayout Ayuda = (LinearLayout)view2.findViewById(R.id.LinearLayoutAyuda);
		Ayuda.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpcionesMenu.OpcionAyuda(InicioMenuActivity.this,null);
		    }
		});
		
   
		LinearLayout Comparte = (LinearLayout)view2.findViewById(R.id.LinearLayoutComparteApp);
		Comparte.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpcionesMenu.OpcionComparte(InicioMenuActivity.this,null);
		    }
		});
		
		LinearLayout notifications = (LinearLayout)view2.findViewById(R.id.LinearLayoutNotificaciones);
		notifications.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpcionesMenu.OpcionNotificaciones(InicioMenuActivity.this,null);
		    }
		});
		
		LinearLayout logout = (LinearLayout)view2.findViewById(R.id.LinearLayoutlogout);
		logout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpcionesMenu.logout(InicioMenuActivity.this,null);
		    }
		});
		
		final ImageView back = (ImageView)view2.findViewById(R.id.imageViewBack);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				horizontalSwitcher.setCurrentScreen(0, true);
			     
		     }
		});
		
		horizontalSwitcher.addView(view2);
		
		//************************************************************************
		
	    // listen for page changes
	    horizontalSwitcher.setOnScreenSwitchListener(onScreenSwitchListener);
	    
	    // retrieve the shared preferences
	    settings = getSharedPreferences(getString(R.string.PREFS_FILE),0);
	    // get the screen set the user was on
	    try {
	    	// The saved index defaults to 0, the first page, when nothing is stored. If reading or
	    	// applying it throws, for instance because the key holds a non-int value and getInt
	    	// throws ClassCastException, the second page is shown instead.
	    	horizontalSwitcher.setCurrentScreen(settings.getInt("pag_dashboard",0),false);
		} catch (Exception e) {
			horizontalSwitcher.setCurrentScreen(1,false);
		}
		
		//***********************AÑADIMOS EL GESTURE VIEW***********************************
		realViewSwitcher.addView(rootView);
		//**********************AÑADIMOS MENU LATERAL***************************************	
		realViewSwitcher.setCurrentScreen(1,false);
		// Replaces the layout set at the start, so the outer pager with menu and main view fills
		// the screen; screen 1 was selected just before, so the dashboard shows first, not the
		// menu.
		setContentView(realViewSwitcher);
		
		 
	    // listen for page changes (no Gesture View)
	    realViewSwitcher.setOnScreenSwitchListener(onScreenSwitchListenerNoGesture);
	    
	    // Started only after Total has been found, because onPostExecute writes into it.
	    new getTarjetaSocioTask().execute();
	    
	    // Fills the advert image that was looked up from the main view.
	    Publicidad.getPublicidad(this, ImagePubli, null);
		
	}
	   @Override
	    public void onBackPressed() {  
		    	 // Does not call super, so the default back behaviour of finishing the activity
		    	 // does not run; logging out replaces it.
		    	 OpcionesMenu.logout(InicioMenuActivity.this, null);
	     }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu key opens the lateral menu, and returning false tells Android not to display an
		// options menu.
		realViewSwitcher.MuestraMenu();
		
		return false;
	}

	
	
	
	/**
	 * Fetches the customer's info in three steps: onPreExecute gathers the request fields on the
	 * UI thread, doInBackground makes the web service call on a worker thread, and onPostExecute
	 * shows the balance back on the UI thread.
	 */
	public class getTarjetaSocioTask extends AsyncTask<Void, Void, JSON_GetCustomerInfo_Response> {
		
		

		/**
		 * Request fields stay empty until onPreExecute fills them; doInBackground reads them, so
		 * they must be set before it runs.
		 */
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
			
			SharedPreferences settings = InicioMenuActivity.this.getSharedPreferences(InicioMenuActivity.this.getString(R.string.PREFS_FILE),0); 
		    settings.edit();
			
			// Code, Type, Token and SO come from string resources and the rest from the
			// preferences file, where a missing key gives an empty string.
			Code = getResources().getString(R.string.Code);
			Type = getResources().getString(R.string.Type);
			Token = getResources().getString(R.string.Token);
			SO = getResources().getString(R.string.SO);
		    

			
			DeviceID=settings.getString("DeviceID", "");
			AppVersion=settings.getString("AppVersion", "");
			SoVersion=settings.getString("SoVersion", "");
			customernumber=settings.getString("customernumber", "");
			username=settings.getString("username", "");
			
		}
		

		@Override
		protected JSON_GetCustomerInfo_Response doInBackground(Void... params) {
			

			JSON_Requester requester = new JSON_Requester(Code, Type, Token, username, customernumber);
			JSON_Requester_Info requester_info = new JSON_Requester_Info(AppVersion, SO, SoVersion, DeviceID);
			// The endpoint URL is read from resources, and the result, which may be null, goes
			// straight to onPostExecute.
			JSON_GetCustomerInfo_Response tarjeta_socio = JSON_callWebService.GetCustomerInfo(getResources().getString(R.string.urlWebService_Json), requester, requester_info);
			
			return tarjeta_socio;
		}
		

		@Override
		protected void onPostExecute(JSON_GetCustomerInfo_Response tarjeta_socio) {
			
			// A null response leaves the label unchanged and shows no message.
			if (tarjeta_socio != null){
				try {
					
					
	///////TOTAL /////////////
	    	Total.setText(" Saldo: "+tarjeta_socio.getTotal());
	    	
	    	// For example, a total of 25.50 with a money type containing "EUR" shows " Saldo:
	    	// 25.50 €"; any other money type gets no suffix. Any exception in this block, such as
	    	// one from a null money type, shows the connection-error toast instead.
	    	if (tarjeta_socio.getMoneyType().contains("EUR"))
	    		Total.setText(Total.getText()+" €");
					  

			} catch (Exception e) {
				Toast.makeText(InicioMenuActivity.this,"Error de Conexión",Toast.LENGTH_SHORT).show();
				
			}
		}
			
		}

		/**
		 * Cancellation does nothing, so the balance label keeps whatever it showed.
		 */
		@Override
		protected void onCancelled() {
			
		}
	}
	
	
	@SuppressWarnings("deprecation")
	private final  HorizontalPager.OnScreenSwitchListener onScreenSwitchListener =new HorizontalPager.OnScreenSwitchListener(){
		  		@Override
		  		public void onScreenSwitched(int screen) {
		  			Log.d("HorizontalPager", "switched to screen: " + screen);

		  		    // retrieve the shared preferences
		  		    final SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE),0);  		     
		  		    // save current screen to shared preferences
		  		    SharedPreferences.Editor editor = settings.edit();
		  		    editor.putInt("pag_dashboard", screen);
		  		    // commit writes synchronously on the UI thread, and its boolean result is not
		  		    // checked.
		  		    editor.commit();
		  		}
		  	};
		  	
			/**
			 * The outer pager's listener only logs the switch, so whether the menu is open is not
			 * saved.
			 */
			private final NoGestureHorizontalPager.OnScreenSwitchListener onScreenSwitchListenerNoGesture = new NoGestureHorizontalPager.OnScreenSwitchListener(){
				  		@Override
				  		public void onScreenSwitched(int screen) {
				  			Log.d("HorizontalPager", "switched to screen: " + screen);
				  		}
				  	};
	

}
