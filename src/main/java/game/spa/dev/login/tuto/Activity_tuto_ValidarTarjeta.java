/*
 * Lets the user type or scan a membership card number, checks it locally and then against the web
 * service, and moves on to the mail-validation step on success. The number arrives in the "code"
 * extra, either from the previous screen or from this screen relaunching itself after a scan, so a
 * scan result never goes straight into the field. ValidateCardTask reads request values from
 * resources and shared preferences on the UI thread and calls JSON_callWebService.ValidarTarjeta
 * on a worker thread. Back on the UI thread it stores the returned hashes and the card under
 * "customercard" before deciding where to go. Every error is shown by overwriting the text of the
 * card field.
 */
package game.spa.dev.login.tuto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.zxing.client.android.TutoCardCaptureActivity;

import game.spa.dev.R;
import game.spa.dev.utils.CharUtils;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_VerificarTarjeta_Response;

public class Activity_tuto_ValidarTarjeta extends Activity{
	
	private String TAG = this.getClass().getSimpleName();

	private Bundle bundle;
	
	/**
	 * Card number passed in the "code" extra; it stays null when the activity starts without
	 * extras.
	 */
	private String code;
	private EditText card_edittxt;
	private ProgressBar progressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuto_validar_tarjeta);
        
		bundle = this.getIntent().getExtras();
		if(bundle != null){
			code = bundle.getString("code");
			}
        
		card_edittxt = (EditText) findViewById(R.id.EditText_Card);
		// Tapping the field clears it. This also wipes any error message written into it, so the
		// user can type a fresh number.
		card_edittxt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				card_edittxt.setText("");
			}			
		});
				
		progressbar = (ProgressBar)findViewById(R.id.progressBar1);
		
		Button Comprobar = (Button) findViewById(R.id.Button_Comprobar);
		Comprobar.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
					// Strips every whitespace character before validation, so "1234 5678 9012"
					// becomes "123456789012". Only a number that passes
					// CharUtils.ValidarTarjetaSocio is sent to the server.
					String tarjeta = card_edittxt.getText().toString().replaceAll("\\s","");
					if(CharUtils.ValidarTarjetaSocio(tarjeta)){
				   		new ValidateCardTask(tarjeta, progressbar).execute();
					}else{
				   		Log.w(TAG, "La tarjeta no cumple las condiciones");
				   		// The message replaces the typed number, so the user has to tap the field,
				   		// which clears it, before typing again.
				   		card_edittxt.setText("La tarjeta no es correcta");
					}
			}
		
		});
		
		
		Button Escanear = (Button)findViewById(R.id.Button_Escanear);
		Escanear.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Opens the scanner with request code 0. onActivityResult does not check the
				// request code and reacts to any RESULT_OK.
				Intent captureIntent = new Intent(Activity_tuto_ValidarTarjeta.this, TutoCardCaptureActivity.class);
				captureIntent.putExtra("SCAN_MODE", "QR_CODE_MODE");
				startActivityForResult(captureIntent, 0);
			}
		});
		
		
		ImageView atras = (ImageView)findViewById(R.id.imageViewVolver);
		atras.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				onBackPressed();
			}
		});
		
		// Runs last, after the listeners are set. It shows the forwarded or scanned number, or the
		// scan error text sent by onActivityResult.
		card_edittxt.setText(code);
	}
	
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, Activity_tuto_preValidarTarjeta.class);
		startActivity(intent);
		overridePendingTransition(R.anim.personal_vuelta_menu_salida, R.anim.personal_vuelta_menu_entrada);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.w(TAG, "ACTIVITY RESULT ");
        // Any other result code, such as a cancelled scan, leaves the screen as it was.
        if (resultCode == RESULT_OK) {
            String contents = data.getStringExtra("SCAN_RESULT");
            String format = data.getStringExtra("SCAN_RESULT_FORMAT");
            // Only an ITF barcode counts as a card number. Any other format relaunches this screen
            // with an error text in "code", which then shows in the field. The relaunch plus
            // finish() replaces this instance instead of stacking a second one.
            if(format.equals("ITF")){
        		Intent intent = new Intent(Activity_tuto_ValidarTarjeta.this, Activity_tuto_ValidarTarjeta.class);
        		intent.putExtra("code", contents);
        		startActivity(intent);
        		finish();
            }else{
        		Intent intent = new Intent(Activity_tuto_ValidarTarjeta.this, Activity_tuto_ValidarTarjeta.class);
        		intent.putExtra("code", "Numero de tarjeta incorrecto");
        		startActivity(intent);
        		finish();
            }
        } 
	}
	
	/**
	 * Runs the server-side check for one card number. The credential and device fields start empty
	 * and are filled only in onPreExecute, which AsyncTask runs on the UI thread before
	 * doInBackground reads them on a worker thread.
	 */
	public class ValidateCardTask extends AsyncTask<Void, Void, JSON_VerificarTarjeta_Response>{
		private String Code="", Type="", Token="", SO="", DeviceID="", AppVersion="", SoVersion="", customernumber="", username="";
		private String card;
	    private ProgressBar loading;
		public ValidateCardTask(String Card, ProgressBar Progressbar){
			this.card = Card;
			this.loading = Progressbar;
		}
	     
		@Override
		protected void onPreExecute(){
			//mostrar icono de pantalla de cargando.
			for(int i=0; i<10; i++){
				loading.setAlpha((float)i/10f);
			}
			
			//Obtener los DATOS guardados.
			SharedPreferences settings = Activity_tuto_ValidarTarjeta.this.getSharedPreferences(getString(R.string.PREFS_FILE), Context.MODE_PRIVATE);
			settings.edit();
		   	
		   	// Code, Type, Token and SO come from string resources. The device and user values come
		   	// from preferences, giving "" for any key never stored.
		   	Code = getResources().getString(R.string.Code);
		   	Type = getResources().getString(R.string.Type);
		   	Token = getResources().getString(R.string.Token);
		   	SO = getResources().getString(R.string.SO);
		   	
		   	DeviceID = settings.getString("DeviceID", "");
		   	AppVersion = settings.getString("AppVersion", "");
		   	SoVersion = settings.getString("SoVersion", "");
		   	customernumber = settings.getString("customernumber", "");
		   	username = settings.getString("username", "");
			super.onPreExecute();
		}
		
		@Override
		protected JSON_VerificarTarjeta_Response doInBackground(Void... params) {
		   	//Crear los requesters
		    JSON_Requester requester = new JSON_Requester(Code, Type, Token, username, customernumber);
		    JSON_Requester_Info requester_info = new JSON_Requester_Info(AppVersion, SO, SoVersion, DeviceID);
			
			//lllamar al serivicio web:
			JSON_VerificarTarjeta_Response verifycard_response = JSON_callWebService.ValidarTarjeta(requester, getResources().getString(R.string.urlWebService_Json), requester_info, card);

			return verifycard_response;
		}
		
	       @Override
	       protected void onPostExecute(final JSON_VerificarTarjeta_Response tarjeta){
	   			// Counts down to alpha 0, so the bar is hidden whatever the outcome.
	   			for(int i=10; i>=0; i--){
	   				loading.setAlpha((float)i/10f);
	   			}
	    	   //ir a la siguiente pantalla si todo va bien, sino mostrar mensaje de error y dejara pulsar le boton o conseguir desde ahi.
	    	   if(tarjeta != null){
	    		   // There are two levels of codes. The connection status comes first: -3 bad
	    		   // data, -2 bad card, 0 ok, and anything else is shown with its number. Only for
	    		   // 0 is the card state read. A missing status shows a plain connection error,
	    		   // and a non-numeric code makes Integer.valueOf throw NumberFormatException.
	    		   if(tarjeta.getEstado_conexon() != null && !tarjeta.getEstado_conexon().getStatusCode().equals("")){
	    			   int conexion = Integer.valueOf(tarjeta.getEstado_conexon().getStatusCode());
	    			   switch(conexion){	    			   
	   					case -3:
	   						card_edittxt.setText("Datos incorrectos");
	   						break;
	   					case -2:
	   						card_edittxt.setText("Tarjeta incorrecta");
	   						break;							
	   					case 0:					
	   								// With a null or empty state nothing is saved and no message
	   								// is shown, so the field keeps what the user typed.
	   								if(tarjeta.getState() != null && !tarjeta.getState().equals("")){
			   						    SharedPreferences settings = Activity_tuto_ValidarTarjeta.this.getSharedPreferences(getString(R.string.PREFS_FILE), Context.MODE_PRIVATE);
			   						    
			   	    					SharedPreferences.Editor editor = settings.edit();
			   	        		   		
			   	        		   		// Each hash is stored only when the server sent a
			   	        		   		// non-empty value, so an older stored hash survives a
			   	        		   		// response that leaves it out.
			   	        		   		if(tarjeta.getCHash() != null && !tarjeta.getCHash().equals("")) editor.putString("tuto_CardNumber_HASH", tarjeta.getCHash());
			   	        		   		if(tarjeta.getDHash() != null && !tarjeta.getDHash().equals("")) editor.putString("tuto_DNI_HASH", tarjeta.getDHash());
			   	        		   		if(tarjeta.getEHash() != null && !tarjeta.getEHash().equals("")) editor.putString("tuto_Email_HASH", tarjeta.getEHash());
			   	        		   		if(tarjeta.getStateMsg() != null && !tarjeta.getStateMsg().equals(""));
			   	        		   		// The card is stored for every response that has a state,
			   	        		   		// including the error states handled below.
			   	        		   		// Activity_tuto_lincado later reads it back from
			   	        		   		// "customercard".
			   	        		   		editor.putString("customercard",card);
			   	        		   		editor.commit();
			   	        		   		editor.commit();
			   	        		   		
			   	        		   		//Los estados 0 a 3 continuan a la validacion del correo
			   	        		   		int caso = Integer.valueOf(tarjeta.getState());
			   	        		   		// States 0 to 3 all open Activity_tuto_preValidarCorreo
			   	        		   		// and finish this screen, and -1 reports an unknown card.
			   	        		   		// States -2, -3, -4, -5 and -10 show "Error" plus the
			   	        		   		// number, e.g. "Error -4". Any other state changes nothing
			   	        		   		// on screen.
			   	        		   		switch(caso){
			   	        			   		case 0:
			   	        			   			//validar correo
			   	        					    Intent intent = new Intent(Activity_tuto_ValidarTarjeta.this, Activity_tuto_preValidarCorreo.class); 
			   	        					    startActivity(intent);
			   	        			   			finish();
			   	        			   			break;
			   	        		   			case 1:
			   	        					    Intent intent1 = new Intent(Activity_tuto_ValidarTarjeta.this, Activity_tuto_preValidarCorreo.class); 
			   	        					    startActivity(intent1);
			   	        			   			finish();
			   	        		   				break;
			   	        		   			case 2:
			   	        		   				Intent intent2 = new Intent(Activity_tuto_ValidarTarjeta.this, Activity_tuto_preValidarCorreo.class); 
			   	        					    startActivity(intent2);
			   	        			   			finish();
			   	        		   				break;
			   	        		   			case 3:
			   	        					    Intent intent3 = new Intent(Activity_tuto_ValidarTarjeta.this, Activity_tuto_preValidarCorreo.class); 
			   	        					    startActivity(intent3);
			   	        			   			finish();
			   	        		   				break;
			   	        		   			case -1:
			   	        		   				card_edittxt.setText("La tarjeta no existe");
			   	        		   				break;
			   	        		   			case -2:
			   	        		   				card_edittxt.setText("Error "+caso);
			   	        		   				break;
			   	        		   			case-3:
			   	        		   				card_edittxt.setText("Error "+caso);
			   	        		   				break;
			   	        		   			case -4:
			   	        		   				card_edittxt.setText("Error "+caso);
			   	        		   				break;
			   	        		   			case -5:
			   	        		   				card_edittxt.setText("Error "+caso);
			   	        		   				break;
			   	        		   			case -10:
			   	        		   				card_edittxt.setText("Error "+caso);
			   	        		   				break;
			   	        		   			default:
			   	        		   				break;
			   	        		   		}
	    							}
	   							break;   							
	   					default: 
	   						// For example, status 5 shows "Error de conexión. 5".
	   						card_edittxt.setText("Error de conexión. "+ conexion);
	   						break;
	    			   }
	    		   }else{
    				   card_edittxt.setText("Error de conexión. ");	    			   
	    		   }
	    	   }else{
				   card_edittxt.setText("Error de conexión. ");	    			   
	    	   }
	    	   
	      }
	     
	}
	

}
