/*
 * Shows a fixed registration message screen whose button opens the user profile web page in the
 * device browser. onCreate builds a pager with the lateral menu as its first child and the message
 * view as its second, then shows the pager on the message view. The back key leads to the main
 * menu activity and the options key opens the lateral menu. Barcode scan results reaching
 * onActivityResult are sent to ActivityProductFromCode for product formats, or answered with a
 * not-found toast.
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

public class ActivityMensajeREGISTRO extends Activity  {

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
 		// Extras are optional; with none, the three strings remain null.
 		if(bundle!=null) {
 			titulo = bundle.getString("titulo"); 
 			subtitulo = bundle.getString("subtitulo"); 
 			texto_boton = bundle.getString("texto_boton"); 
 		}
         
         //VENTANAS CON SCROLL---------------------
        realViewSwitcher = new NoGestureHorizontalPager(getApplicationContext());
		// The inflater is taken from this activity, whereas the pager was created with the
		// application context.
		final LayoutInflater inflater = (LayoutInflater) ActivityMensajeREGISTRO.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//MENU---------------------------------- 
 		View menu = LateralMenuInit.initLateralMenu(this, realViewSwitcher);
 		// The lateral menu must go in before the message view, since position 1 selected below is
 		// meant to be the message.
 		realViewSwitcher.addView(menu);
   		
  		//VISTA CENTRAL---------------------------------
  		final View rootView = inflater.inflate(R.layout.fragment_mensaje_registro, null);
  		
  			//BOTONES DE LA INTERFAZ---------------------------
  			final Button boton = (Button) rootView.findViewById(R.id.button);
  			// The button opens a fixed profile URL in the browser through ACTION_VIEW; this screen
  			// is not finished and remains in the back stack.
  			boton.setOnClickListener(new OnClickListener() {
  				@Override
  				public void onClick(View view) {
  							
  					//WEB
 					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.tienda.example/User/profile.aspx")); 
 					startActivity(browserIntent); 
 					// Placed right after startActivity so the custom animations apply to the
 					// browser transition.
 					overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
  				}
  			});
  			
  			//MENU LATERAL
  			ImageView MenuIzda = (ImageView) rootView.findViewById(R.id.imageViewMenuIzda);
 			MenuIzda.setOnClickListener(new OnClickListener() {
  				@Override
  				public void onClick(View view) {
  					// Tapping the left icon brings the lateral menu page into view.
  					realViewSwitcher.MuestraMenu();
  				}
  			}); 

  		realViewSwitcher.addView(rootView);
  		realViewSwitcher.setCurrentScreen(1, false);
    	// Replaces the layout set at the start of onCreate, leaving the pager as the visible
    	// content.
    	setContentView(realViewSwitcher);
  
      }
//////////////////////////////////////////////     
//TECLA ATRAS
//////////////////////////////////////////////
	@Override
	public void onBackPressed() { //BOTON FISICO ATRAS
		// The back key always opens the main menu and closes this screen rather than going back to
		// its caller.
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
	 // Returning false hides the system options menu; the key shows the lateral menu instead.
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
	        // requestCode is ignored and only RESULT_OK is handled, so a cancelled scan has no
	        // effect.
	        if (resultCode == RESULT_OK) {
                String contents = data.getStringExtra("SCAN_RESULT");
                String format = data.getStringExtra("SCAN_RESULT_FORMAT");
             // A QR result is treated as not found, the same as an unknown format.
             if(format.equals("QR_CODE")){ //QR CODE
            	 Toast toast = Toast.makeText(getApplicationContext(), "Producto no encontrado", Toast.LENGTH_LONG);
    		     toast.show();                
    		}
        	else if(format.equals("EAN_8")){
    			// EAN_8, EAN_13, ITF, UPC_E and UPC_A each hand the scanned text to the product
    			// screen as the "code" extra.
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
       			// UPC_A is the only format that also closes this screen after opening the product.
       			this.finish();
       	}
        	 else{
                	 Toast toast = Toast.makeText(getApplicationContext(), "Producto no encontrado", Toast.LENGTH_LONG);
        		     toast.show();                           	 
            }
        }
      }
}
