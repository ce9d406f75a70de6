/*
 * Shows a fixed account-linking message screen whose button opens a web page in the device
 * browser. onCreate builds a pager holding two views in order, the lateral menu from
 * LateralMenuInit and then the inflated message layout, makes the pager the content view and moves
 * it to the message. The back key goes to the main menu activity and the options key opens the
 * lateral menu. onActivityResult takes barcode scan results and hands product codes to
 * ActivityProductFromCode, or shows a not-found toast.
 */
package game.spa.dev.mensajes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.InicioMenuActivity;
import game.spa.dev.R;
import game.spa.dev.staticclass.LateralMenuInit;
import game.spa.dev.v2.valoracion.ActivityProductFromCode;

public class ActivityMensajeASOCIARCUENTA extends Activity  {

	//GESTOR DE NAVEGACION Y MENUS
	private NoGestureHorizontalPager realViewSwitcher;
	
	//PARA EL LOG
	private String TAG = this.getClass().getSimpleName();
	
	//BUNDLE
	private Bundle bundle;

	//VARIABLES GLOBALES
	private String titulo, subtitulo, texto_boton;
//////////////////
// ON CREATE//////
//////////////////
	  @Override
	  protected void onCreate(Bundle savedInstanceState)
      {
         //INICIALIZAMOS CONTENT VIEW-------------
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_inicio_menu);
         
         //BUNDLE---------------------------------
 		bundle = this.getIntent().getExtras();
 		// Extras are optional; when the intent has none, the three strings simply stay null.
 		if(bundle!=null) {
 			titulo = bundle.getString("titulo"); 
 			subtitulo = bundle.getString("subtitulo"); 
 			texto_boton = bundle.getString("texto_boton"); 
 		}
         
         //VENTANAS CON SCROLL---------------------
        realViewSwitcher = new NoGestureHorizontalPager(getApplicationContext());
		// The inflater comes from this activity, while the pager above is built on the application
		// context.
		final LayoutInflater inflater = (LayoutInflater) ActivityMensajeASOCIARCUENTA.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//MENU---------------------------------- 
 		View menu = LateralMenuInit.initLateralMenu(this, realViewSwitcher);
 		// The menu must be added before the message view: children take positions in the order
 		// they are added, and position 1 is selected below.
 		realViewSwitcher.addView(menu);
   		
  		//VISTA CENTRAL---------------------------------
  		final View rootView = inflater.inflate(R.layout.fragment_mensaje_asociar_cuenta, null);
  		
  			//BOTONES DE LA INTERFAZ---------------------------
  			final Button boton = (Button) rootView.findViewById(R.id.button);
  			// Tapping the button leaves the app for the browser through an ACTION_VIEW intent on a
  			// fixed URL; this activity is not finished, so it stays in the back stack.
  			boton.setOnClickListener(new OnClickListener() {
  				@Override
  				public void onClick(View view) {
  							
  					//WEB
 					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.tienda.example/Members")); 
 					startActivity(browserIntent); 
 					// Called right after startActivity so the custom enter and exit animations
 					// apply to that transition.
 					overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
  				}
  			});
  			
  			//MENU LATERAL
  			ImageView MenuIzda = (ImageView) rootView.findViewById(R.id.imageViewMenuIzda);
 			MenuIzda.setOnClickListener(new OnClickListener() {
  				@Override
  				public void onClick(View view) {
  					// The left icon reveals the lateral menu page held by the pager.
  					realViewSwitcher.MuestraMenu();
  				}
  			}); 

  		realViewSwitcher.addView(rootView);
  		realViewSwitcher.setCurrentScreen(1, false);
    	// This second setContentView replaces the layout set at the top of onCreate, so the pager
    	// is what stays on screen.
    	setContentView(realViewSwitcher);
  
      }
//////////////////////////////////////////////     
//TECLA ATRAS
//////////////////////////////////////////////
	@Override
	public void onBackPressed() { //BOTON FISICO ATRAS
		// The back key always opens the main menu activity and finishes this one, instead of
		// returning to whatever activity opened it.
		Intent intent = new Intent(this, InicioMenuActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.personal_vuelta_menu_salida, R.anim.personal_vuelta_menu_entrada);
		this.finish();    	
	}
 //////////////////////////////////////////////     
 //OPCIONES DEL MENU
 //////////////////////////////////////////////
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
	//DESPLEGAR MENU
	 realViewSwitcher.MuestraMenu();
	 // Returning false keeps the system options menu from appearing; the menu key opens the
	 // lateral menu instead.
	 return false;
  }
    	////////////////////////////////////
    	//LECTOR CODIGOS
    	////////////////////////////////////
  //activity respuesta lectura
      @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      	super.onActivityResult(requestCode, resultCode, data);
	    	Log.e(TAG, "ACTIVITY RESULT");
	    	Log.e(TAG, "ACTIVITY RESULT");
	    	Log.e(TAG, "ACTIVITY RESULT");
	    	Log.e(TAG, "ACTIVITY RESULT");
	        // requestCode is not checked; only RESULT_OK results are handled, so a cancelled scan
	        // does nothing.
	        if (resultCode == RESULT_OK) {
                String contents = data.getStringExtra("SCAN_RESULT");
                String format = data.getStringExtra("SCAN_RESULT_FORMAT");
             // A QR code is not treated as a product: it shows the same not-found toast as an
             // unknown format.
             if(format.equals("QR_CODE")){ //QR CODE
            	 Toast toast = Toast.makeText(getApplicationContext(), "Producto no encontrado", Toast.LENGTH_LONG);
    		     toast.show();                
    		}
        	else if(format.equals("EAN_8")){ 
    			// The product formats EAN_8, EAN_13, ITF, UPC_E and UPC_A each pass the scanned
    			// text under the "code" extra to the product screen.
    			Intent intent = new Intent(this, ActivityProductFromCode.class);
    			intent.putExtra("code", contents);
    			startActivity(intent);
        	}
        	else if(format.equals("EAN_13")){
    			Intent intent = new Intent(this, ActivityProductFromCode.class);
    			intent.putExtra("code", contents);
    			startActivity(intent);
        	}	else if(format.equals("ITF")){
        		Intent intent = new Intent(this, ActivityProductFromCode.class);
        		intent.putExtra("code", contents);
        		startActivity(intent);
        	}
        	else if(format.equals("UPC_E")){
        			Intent intent = new Intent(this, ActivityProductFromCode.class);
        			intent.putExtra("code", contents);
        			startActivity(intent);
        	}
        	
       	else if(format.equals("UPC_A")){
       			Intent intent = new Intent(this, ActivityProductFromCode.class);
       			intent.putExtra("code", contents);
       			startActivity(intent);
       			// Only the UPC_A branch also finishes this activity, so only for that format does
       			// back from the product screen skip this message.
       			this.finish();
       	}
        	 else{
                	 Toast toast = Toast.makeText(getApplicationContext(), "Producto no encontrado", Toast.LENGTH_LONG);
        		     toast.show();                           	 
            }
        }
      }
}
