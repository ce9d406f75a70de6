/*
 * Shows a configurable message screen whose icon, texts and button action all come from intent
 * extras. onCreate reads the extras, builds a pager with the lateral menu first and the message
 * view second, fills the view from the extras and wires the button to one of several actions
 * chosen by the accionboton string. One of those actions starts a barcode scan for a result, which
 * onActivityResult then routes to the product screen or to a not-found toast. The back key goes to
 * the main menu and the options key opens the lateral menu.
 */
package game.spa.dev.mensajes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.InicioMenuActivity;
import game.spa.dev.R;
import game.spa.dev.listas_familias.listas.Activity_FamilyList;
import game.spa.dev.staticclass.LateralMenuInit;
import game.spa.dev.v2.valoracion.ActivityProductFromCode;

public class ActivityMensajeINFO extends Activity  {

	//GESTOR DE NAVEGACION Y MENUS
	private NoGestureHorizontalPager realViewSwitcher;
	
	//PARA EL LOG
	private String TAG = this.getClass().getSimpleName();
	
	//BUNDLE
	private Bundle bundle;

	//VARIABLES GLOBALES
	private String tipo, titulo, subtitulo, texto_boton ,accionboton;
	/**
	 * Views of the message layout, kept as fields after lookup in onCreate.
	 */
	private ImageView imagen;
	private TextView titulo_tv, subtitulo_tv;
	private Button boton;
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
 		// With no extras all five strings stay null; the view setup below reads tipo and the
 		// button listener reads accionboton.
 		if(bundle!=null) {
 			tipo = bundle.getString("tipo"); 
 			titulo = bundle.getString("titulo"); 
 			subtitulo = bundle.getString("subtitulo"); 
 			texto_boton = bundle.getString("texto_boton"); 
 			accionboton = bundle.getString("accionboton");
 		}
         
         //VENTANAS CON SCROLL---------------------
        realViewSwitcher = new NoGestureHorizontalPager(getApplicationContext());
		final LayoutInflater inflater = (LayoutInflater) ActivityMensajeINFO.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//MENU---------------------------------- 
 		View menu = LateralMenuInit.initLateralMenu(this, realViewSwitcher);
 		realViewSwitcher.addView(menu);
   		
  		//VISTA CENTRAL---------------------------------
  		final View rootView = inflater.inflate(R.layout.fragment_mensaje_info, null);
  		
  			//LOS ELEMENTOS DE LA VISTA
  			imagen = (ImageView) rootView.findViewById(R.id.imageView1);
  			// "error" and "info" pick the icon; for any other tipo the image view keeps whatever
  			// the layout gives it.
  			if(tipo.equals("error")){
  				imagen.setImageDrawable(getResources().getDrawable(R.drawable.icono_error));
  			}
  			else if(tipo.equals("info")) {
  				imagen.setImageDrawable(getResources().getDrawable(R.drawable.icono_info));
  			}
  			// Title, subtitle and button label are shown exactly as passed in the extras.
  			titulo_tv = (TextView) rootView.findViewById(R.id.textViewTitulo);
  			titulo_tv.setText(titulo);
  			subtitulo_tv = (TextView) rootView.findViewById(R.id.textViewSubTitulo);
  			subtitulo_tv.setText(subtitulo);
  			boton = (Button) rootView.findViewById(R.id.button);
  			boton.setText(texto_boton);
  			
  			//BOTON
  			boton.setOnClickListener(new OnClickListener() {
  				@Override
  				public void onClick(View view) {
  					
  					// accionboton is compared when the button is tapped, not in onCreate. For
  					// example, "menu" starts the main menu and finishes this screen, while "atras"
  					// only finishes, so the user lands on the activity below in the stack.
  					if(accionboton.equals("menu")){
	  					Intent intent = new Intent(ActivityMensajeINFO.this, InicioMenuActivity.class);
	  					startActivity(intent);
	  					finish();						
  					}
  					else if(accionboton.equals("atras")){
  						finish();
  					}
  					else if (accionboton.equals("scan")){
  						//LANZO SCAN
  						Intent intentSCAN = new Intent(ActivityMensajeINFO.this, CaptureActivity.class);
  		             			// The scanner is started in QR mode and this activity is not
  		             			// finished, because the result must come back to onActivityResult
  		             			// here.
  		             			intentSCAN.putExtra("SCAN_MODE", "QR_CODE_MODE"); 
  		             			// Request code 0 is not checked when the result arrives.
  		             			startActivityForResult(intentSCAN, 0);
  					}
  					else if (accionboton.equals("VolverActivityListas")){
  						// Returns to the family list screen and closes this message.
  						Intent intent = new Intent(ActivityMensajeINFO.this, Activity_FamilyList.class);
  						startActivity(intent);
  						finish();
  					}
  					else {
  						// Any unrecognised action behaves like "atras" and just closes this
  						// screen.
  						finish();
  					}
  				}
  			});
  			
  			//MENU LATERAL
  			ImageView MenuIzda = (ImageView) rootView.findViewById(R.id.imageViewMenuIzda);
 			MenuIzda.setOnClickListener(new OnClickListener() {
  				@Override
  				public void onClick(View view) {
  					realViewSwitcher.MuestraMenu();
  				}
  			}); 

  		// Menu first, message second: position 1 selected next is therefore the message view.
  		realViewSwitcher.addView(rootView);
  		realViewSwitcher.setCurrentScreen(1, false);
    	// Replaces the placeholder layout set at the start of onCreate with the pager.
    	setContentView(realViewSwitcher);
  
      }
//////////////////////////////////////////////     
//TECLA ATRAS
//////////////////////////////////////////////
	@Override
	public void onBackPressed() { //BOTON FISICO ATRAS
		// The physical back key always goes to the main menu and finishes this screen, whatever
		// accionboton says.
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
	 // Returning false suppresses the system options menu; the key opens the lateral menu instead.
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

	        // Only successful scans are handled; a cancelled scan leaves the message on screen.
	        if (resultCode == RESULT_OK) {
                String contents = data.getStringExtra("SCAN_RESULT");
                String format = data.getStringExtra("SCAN_RESULT_FORMAT");
             // A QR result counts as not found, the same as an unknown format.
             if(format.equals("QR_CODE")){ //QR CODE
            	 Toast toast = Toast.makeText(getApplicationContext(), "Producto no encontrado", Toast.LENGTH_LONG);
    		     toast.show();                
    		}
        	else if(format.equals("EAN_8")){ 
    			// EAN_8, EAN_13, ITF, UPC_E and UPC_A results each start the product screen with
    			// the scanned text under the "code" extra.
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
       			// Of all the formats, only UPC_A also closes this message screen.
       			this.finish();
       	}
        	 else{
                	 // Any other format falls through to the not-found toast.
                	 Toast toast = Toast.makeText(getApplicationContext(), "Producto no encontrado", Toast.LENGTH_LONG);
        		     toast.show();                           	 
            }
        }
      }
}
