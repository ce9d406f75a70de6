/*
 * Shows a screen where the user either types a product code or opens the barcode scanner, then
 * hands the code to ActivityProductFromCode. Both buttons share a daily quota kept in
 * SharedPreferences as a "dd/MM/yyyy" date string plus a counter, and the cap comes from the
 * maximo_valoraciones_por_dia string resource. Scanner results come back through onActivityResult,
 * which forwards only the listed linear barcode formats and shows a not-found message for
 * everything else. The UI lives in a NoGestureHorizontalPager with the lateral menu as the first
 * page and the scanner form as the second.
 */
package game.spa.dev.v2.valoracion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.client.android.CaptureActivity;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.InicioMenuActivity;
import game.spa.dev.R;
import game.spa.dev.mensajes.ActivityMensajeINFO;
import game.spa.dev.mensajes.ActivityMensajeMaximoEscaneos;
import game.spa.dev.staticclass.LateralMenuInit;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ActivityValoracionCodigoScan extends Activity {

	private String TAG = this.getClass().getSimpleName();
	
	
    /**
     * Filled from the launching Intent's "code" extra and left null when the Intent carries no
     * extras.
     */
    private String code;
    
    /**
     * Working copies of the two preference values, reloaded at the start of every button click so
     * a value from an earlier click is never reused.
     */
    private int Numero_Valoraciones_Hoy;
    private String Dia_Ultima_Valoracion;
    
    
    private NoGestureHorizontalPager realViewSwitcher;
    
    private String datos;
    		
    private Bundle bundle;
    private EditText code_edittxt;;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio_menu);
        
        // getExtras() returns null when the Intent has no extras, so the guard avoids a
        // NullPointerException.
        bundle = this.getIntent().getExtras();
        if(bundle!=null){
            code = bundle.getString("code");	
        }
    
        realViewSwitcher = new NoGestureHorizontalPager(getApplicationContext());
        
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
		// The menu view is added before the content view, which puts the menu at page 0 and the
		// scanner form at page 1.
		View menu= LateralMenuInit.initLateralMenu(this, realViewSwitcher);
		realViewSwitcher.addView(menu);
		
        View rootView = inflater.inflate(R.layout.fragment_valoracion_codigo_scanner, null);

        code_edittxt = (EditText) rootView.findViewById(R.id.EditTextCodigo);
        Button ButtonCodigo = (Button) rootView.findViewById(R.id.ButtonCodigo);
        ButtonCodigo.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// An empty text field does nothing, so the quota is not touched.
				if(code_edittxt!=null)
					if(!code_edittxt.getText().toString().equals("")){
						
					    
					    
					    SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), Activity.MODE_PRIVATE);
						
						SharedPreferences.Editor editor = settings.edit();
						
						// The fallback for a missing key can never equal a formatted date, so the
						// first use ever takes the new-day branch.
						Dia_Ultima_Valoracion=settings.getString("Dia_Ultima_Valoracion","");
						Numero_Valoraciones_Hoy=settings.getInt("Numero_Valoraciones_Hoy", 0);
						
					    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
						Calendar cal = Calendar.getInstance();
						System.out.println("time => " + dateFormat.format(cal.getTime()));
						
						
						Log.w(TAG,"valoracion dia : "+Dia_Ultima_Valoracion);
						Log.w(TAG,"valoracion numero : "+Numero_Valoraciones_Hoy);
						
						
						// Only the day, month and year are compared, so the counter resets when
						// the device's local date changes, not 24 hours after the first use.
						String time_str=dateFormat.format(cal.getTime());
					
						// On the same day the stored count is compared with the resource limit.
						// For example, with a limit of 3, a count of 3 is blocked, while a count
						// of 2 becomes 3 and goes ahead. Integer.valueOf throws if the resource is
						// not numeric.
						if(time_str.equals(Dia_Ultima_Valoracion)){
								// estamos en un mismo dia
							if(Numero_Valoraciones_Hoy>=Integer.valueOf(getResources().getString(R.string.maximo_valoraciones_por_dia))){
								// Limit reached: a message screen opens, and this activity
								// finishes so Back does not return to it.
								Intent intent = new Intent(ActivityValoracionCodigoScan.this, ActivityMensajeMaximoEscaneos.class);
								intent.putExtra("tipo", "info");
								intent.putExtra("titulo", "Se ha alcanzado el máximo de escaneos diarios.");
								intent.putExtra("subtitulo", "¿Quieres volver al menú?");
								intent.putExtra("texto_boton", " Ir al menú ");
								intent.putExtra("accionboton", "menu");
								startActivity(intent);
								finish();		
							}
							else{
								// The use is counted before the product screen opens, so it is
								// charged whether or not the product lookup succeeds.
								Numero_Valoraciones_Hoy++;
								editor.putInt("Numero_Valoraciones_Hoy",Numero_Valoraciones_Hoy);
								// commit() writes synchronously, so the new count is on disk
								// before the next activity starts.
								editor.commit();

								Intent intent = new Intent(ActivityValoracionCodigoScan.this, ActivityProductFromCode.class);
								intent.putExtra("code",code_edittxt.getText().toString());
								startActivity(intent);
							}
						}
						else{
							// ES UN NUEVO DIA
							editor.putInt("Numero_Valoraciones_Hoy",1);
							// On a new day the counter is set straight to 1, because this action
							// is the first use of the day, and today's date is stored as the new
							// reference.
							editor.putString("Dia_Ultima_Valoracion", time_str);
							editor.commit();

							Intent intent = new Intent(ActivityValoracionCodigoScan.this, ActivityProductFromCode.class);
							intent.putExtra("code",code_edittxt.getText().toString());
							startActivity(intent);
						}
					}
			}
        });
        
        // Follows the same quota rules as the manual button, but the use is charged before the
        // scanner opens, so a scan cancelled in CaptureActivity still uses up one of the day's
        // slots.
        Button botonNewScan = (Button) rootView.findViewById(R.id.ButtonScan);
        botonNewScan.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			 	
				// se muestra el lector de escaneo
				
				Vibrator v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// A 50 ms vibration gives touch feedback before the quota check.
				v2.vibrate(50);	
				
				SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), Activity.MODE_PRIVATE);
				
				SharedPreferences.Editor editor = settings.edit();
				
				Dia_Ultima_Valoracion=settings.getString("Dia_Ultima_Valoracion","");
				Numero_Valoraciones_Hoy=settings.getInt("Numero_Valoraciones_Hoy", 0);
				
			    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
				Calendar cal = Calendar.getInstance();
				System.out.println("time => " + dateFormat.format(cal.getTime()));
				
				
				Log.w(TAG,"valoracion dia : "+Dia_Ultima_Valoracion);
				Log.w(TAG,"valoracion numero : "+Numero_Valoraciones_Hoy);
				
				
				
				String time_str=dateFormat.format(cal.getTime());
			
				if(time_str.equals(Dia_Ultima_Valoracion)){
					// estamos en un mismo dia
					
					if(Numero_Valoraciones_Hoy>=Integer.valueOf(getResources().getString(R.string.maximo_valoraciones_por_dia))){
						Intent intent = new Intent(ActivityValoracionCodigoScan.this, ActivityMensajeMaximoEscaneos.class);
						intent.putExtra("tipo", "info");
						intent.putExtra("titulo", "Se ha alcanzado el máximo de escaneos diarios.");
						intent.putExtra("subtitulo", "¿Quieres volver al menú?");
						intent.putExtra("texto_boton", " Ir al menú ");
						intent.putExtra("accionboton", "menu");
						startActivity(intent);
						finish();		
					
					}
					else{
						Numero_Valoraciones_Hoy++;
						editor.putInt("Numero_Valoraciones_Hoy",Numero_Valoraciones_Hoy);
						editor.commit();
							
						// se muestra la activity de escanear par scanrlo
						
						Intent intent = new Intent(ActivityValoracionCodigoScan.this,CaptureActivity.class);
						intent.putExtra("SCAN_MODE","QR_CODE_MODE");
						// Request code 0 is never checked in onActivityResult, which handles any
						// returning result by its result code alone.
						startActivityForResult(intent, 0);
					}
				}
				else{
					// ES UN NUEVO DIA
					editor.putInt("Numero_Valoraciones_Hoy",1);
					editor.putString("Dia_Ultima_Valoracion", time_str);
					editor.commit();
				
					// se muestra la activity de escanear par scanrlo
					
					
					Intent intent = new Intent(ActivityValoracionCodigoScan.this,CaptureActivity.class);
					intent.putExtra("SCAN_MODE","QR_CODE_MODE");
					startActivityForResult(intent, 0);
									
				}
		
			}
        });
        
        
        ImageView MenuIzda=(ImageView)rootView.findViewById(R.id.imageViewMenuIzda);
        MenuIzda.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				 
				 // Opens the lateral menu page of the pager.
				 realViewSwitcher.MuestraMenu();
			}
        });
        
        realViewSwitcher.addView(rootView);
        // Starts on the scanner form rather than on the menu page at index 0.
        realViewSwitcher.setCurrentScreen(1,false);
        
        setContentView(realViewSwitcher);
    }
    
	   @Override
	   public void onBackPressed() {

			
		   // Back always goes to InicioMenuActivity instead of popping the stack, and this
		   // activity then finishes.
		   Intent intent = new Intent(ActivityValoracionCodigoScan.this, InicioMenuActivity.class);
			
			startActivity(intent);
			
			// This call must follow startActivity to apply the custom animations to that
			// transition.
			overridePendingTransition (R.anim.personal_vuelta_menu_salida,R.anim.personal_vuelta_menu_entrada);
		    
			finish();
	   }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// The menu key opens the lateral menu, and returning false stops a standard options menu
    	// from appearing.
    	realViewSwitcher.MuestraMenu();
      
    	return false;
    }
 
       /**
        * Handles a result from the barcode scanner
        */
       @Override
       protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
 
               super.onActivityResult(requestCode, resultCode, intent);
 
               // Results other than RESULT_OK, such as a cancelled scan, are ignored, and the
               // quota slot already charged is not given back.
               if(resultCode == Activity.RESULT_OK) {
                       String contents = intent.getStringExtra("SCAN_RESULT");
                       String format = intent.getStringExtra("SCAN_RESULT_FORMAT"); 
                      
                       // A QR code is treated as "product not found", and only EAN_8, EAN_13, ITF,
                       // UPC_E and UPC_A are sent on for lookup.
                       if(format.equals("QR_CODE")) {
                       	 // No se trata de un código de barras. No se reconoce.
                       
                       	Intent intent2 = new Intent(ActivityValoracionCodigoScan.this, ActivityMensajeINFO.class);
            			
            			intent2.putExtra("tipo","info");
            			intent2.putExtra("titulo","No se ha encontrado el producto..");
            			intent2.putExtra("subtitulo","\u00bfQuieres volver a intentarlo de nuevo?");
            			intent2.putExtra("texto_boton"," Atr\u00e1s ");
            			intent2.putExtra("accionboton","atras");
            			
            			startActivity(intent2);
            			
            			// Finishing here means leaving the message screen skips back past this
            			// scanner screen.
            			finish();
                       	
                          
                      }else if (format.equals("EAN_8")){
                    	 // es un codigo de barras de 8 dígitos

						Intent intent2 = new Intent(ActivityValoracionCodigoScan.this, ActivityProductFromCode.class);
						// The scanned text goes under the same "code" key as the manual path, and
						// this activity stays open underneath.
						intent2.putExtra("code",contents);
						startActivity(intent2);

                      }else if (format.equals("EAN_13")){
                    	 // es un código de barras de 13 dígitos
                    

						Intent intent2 = new Intent(ActivityValoracionCodigoScan.this, ActivityProductFromCode.class);
						intent2.putExtra("code",contents);
						startActivity(intent2);

                      }else if (format.equals("ITF")){
                    	 // ITF (Interleaved Two of Five), un código de barras más estrecho
                     

						Intent intent2 = new Intent(ActivityValoracionCodigoScan.this, ActivityProductFromCode.class);
						intent2.putExtra("code",contents);
						startActivity(intent2);

                      }else if (format.equals("UPC_E")){
                    	 // código comprimido UPC
                    
						Intent intent2 = new Intent(ActivityValoracionCodigoScan.this, ActivityProductFromCode.class);
						intent2.putExtra("code",contents);
						startActivity(intent2);
                      
                      }else if (format.equals("UPC_A")){
                    	 // código UPC-A
						
						Intent intent2 = new Intent(ActivityValoracionCodigoScan.this, ActivityProductFromCode.class);
						intent2.putExtra("code",contents);
						startActivity(intent2);
                      
                      }else{
                    	  // es un código de otro tipo, por lo que se llama a la activity de código no encontrado
                    	  
                    	Intent intent2 = new Intent(ActivityValoracionCodigoScan.this, ActivityMensajeINFO.class);
           			
            			// Any unlisted format gets the same not-found message as a QR code, and
            			// this screen also finishes.
            			intent2.putExtra("tipo","info");
            			intent2.putExtra("titulo","No se ha encontrado el producto..");
            			intent2.putExtra("subtitulo","\u00bfQuieres volver a intentarlo de nuevo?");
            			intent2.putExtra("texto_boton"," Atras ");
            			intent2.putExtra("accionboton","atras");
            			
            			startActivity(intent2);
            			
            			finish();
                    	  
                      }
                       
              }
 
       }
   

}
