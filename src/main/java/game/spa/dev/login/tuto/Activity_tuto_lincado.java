/*
 * Collects an identity document and a password to bind the account to the card and email stored
 * earlier in preferences, then restarts through Splash_v2. onCreate reads "customercard", which
 * the card screen writes, and "email". The button checks the document with
 * CharUtils.ValidarDNINIECIF and the stored email with CharUtils.ValidarEmail before BindUserTask
 * calls JSON_callWebService.BindUser. On success the email is saved again and the splash is
 * started with the password. Errors are written into the document field, except the short-password
 * case, which marks the password field.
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

import game.spa.dev.R;
import game.spa.dev.utils.CharUtils;
import game.spa.dev.v2.Splash.Splash_v2;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_BindUser_Response;

public class Activity_tuto_lincado extends Activity{
	
	private String TAG = this.getClass().getSimpleName();

	private Bundle bundle;
	
	/**
	 * Both are read once in onCreate. A missing key gives "", which is passed on as is.
	 */
	private String card;
	private String email;
	private EditText edittext_dni;
	private EditText edittext_pass;
	private ProgressBar progressbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuto_lincado);
        
		// Mode 0 is Context.MODE_PRIVATE, the same preferences file the task opens.
		SharedPreferences settings = getSharedPreferences(this.getString(R.string.PREFS_FILE), 0);
		card = settings.getString("customercard", "");
		email = settings.getString("email", "");
        
		edittext_dni = (EditText)findViewById(R.id.EditText_DNI);
		edittext_pass = (EditText)findViewById(R.id.password);
		progressbar = (ProgressBar)findViewById(R.id.progressBar1);
		
        Button Registro = (Button) findViewById(R.id.Button_registrate_linkado);
        Registro.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The document is validated before the email. The email comes from preferences,
				// not from any field on this screen, so a bad stored email shows its error in the
				// document field.
				if(CharUtils.ValidarDNINIECIF(edittext_dni.getText().toString())){
					Log.w(TAG, "OK - dni nie o cif validado");
					if(CharUtils.ValidarEmail(email)){
						// Document and password are read from the fields at click time. The
						// password is not checked here; only the server rejects it, with result
						// -2.
						new BindUserTask(edittext_dni.getText().toString(), email, card, edittext_pass.getText().toString(), progressbar).execute();
					}else{
		        		Log.w(TAG, "La tarjeta no cumple las condiciones");
		        		// The error text replaces the document the user typed.
		        		edittext_dni.setText("email no valido");
					}
				}else{
					Log.w(TAG, "MAL - dni no validado");
	        		edittext_dni.setText("Documento incorrecto");
				}
			}
        	
        });
        
		ImageView atras = (ImageView)findViewById(R.id.imageViewVolver);
		atras.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	}
	
	
	/**
	 * Request setup matches the card check. The credential and device fields are filled in
	 * onPreExecute on the UI thread and read in doInBackground on a worker thread.
	 */
	public class BindUserTask extends AsyncTask<Void, Void, JSON_BindUser_Response>{
		private String Code="", Type="", Token="", SO="", DeviceID="", AppVersion="", SoVersion="", customernumber="", username="";
		private String dni, card, email, pass;
		
	    private ProgressBar loading;
		public BindUserTask(String Dni, String Email, String Card, String Pass, ProgressBar Progressbar){
			this.loading = Progressbar;
			this.dni = Dni;
			this.card = Card;
			this.email = Email;
			this.pass = Pass;
		}
	     
		@Override
		protected void onPreExecute(){
			//mostrar icono de pantalla de cargando.
			for(int i=0; i<10; i++){
				loading.setAlpha((float)i/10f);
			}
			
			//Obtener los DATOS guardados.
			SharedPreferences settings = Activity_tuto_lincado.this.getSharedPreferences(getString(R.string.PREFS_FILE), Context.MODE_PRIVATE);
			settings.edit();
		   	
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
		protected JSON_BindUser_Response doInBackground(Void... params) {
		   	//Crear los requesters
		    JSON_Requester requester = new JSON_Requester(Code, Type, Token, username, customernumber);
		    JSON_Requester_Info requester_info = new JSON_Requester_Info(AppVersion, SO, SoVersion, DeviceID);
			
			//lllamar al serivicio web:
			JSON_BindUser_Response bindduser_response = JSON_callWebService.BindUser(requester, getResources().getString(R.string.urlWebService_Json), requester_info, dni, card, email, pass);

			return bindduser_response;
		}
		
	       @Override
	       protected void onPostExecute(final JSON_BindUser_Response binduser){
	   			// Counts down to alpha 0, so the bar is hidden whatever the outcome.
	   			for(int i=10; i>=0; i--){
	   				loading.setAlpha((float)i/10f);
	   			}
	    	   //ir a la siguiente pantalla si todo va bien, sino mostrar mensaje de error y dejara pulsar le boton o conseguir desde ahi.
				if(binduser != null){
					// Connection status comes first (-3, -2, 0, or anything else shown with its
					// number), then the bind result, read only for 0. A non-numeric code makes
					// Integer.valueOf throw NumberFormatException.
					if(binduser.getEstado_conexon() != null && !binduser.getEstado_conexon().getStatusCode().equals("")){
						int conexion = Integer.valueOf(binduser.getEstado_conexon().getStatusCode());
						switch(conexion){	    			   
							case -3:
								edittext_dni.setText("Datos incorrectos");
								break;
							case -2:
								edittext_dni.setText("Tarjeta incorrecta");
								break;							
							case 0:					
								// A null or empty result leaves the screen unchanged.
								if(binduser.getResult() != null && !binduser.getResult().equals("")){
									int caso = Integer.valueOf(binduser.getResult());
									switch(caso){
										case 0://Correcto
	   						    SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), Context.MODE_PRIVATE);
	   		    					SharedPreferences.Editor editor = settings.edit();
	   		        		   		// Saves the bound email again; it is the same value read in
	   		        		   		// onCreate.
	   		        		   		editor.putString("email", email);
	   		        		   		editor.commit();
	   					    
	   					            Intent intent = new Intent(Activity_tuto_lincado.this, Splash_v2.class);
	   					            // The password goes to the splash's sign-in in the intent, not in preferences.
	   					            intent.putExtra("password_plano", edittext_pass.getText().toString());
	   					            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an
	   					            // existing Splash_v2 in the task before that one receives the
	   					            // intent.
	   					            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	   					            startActivity(intent);
	   					            finish();
	   					            
	   					            
									break;


										case -1:
											edittext_dni.setText("Email ya está en uso");
											break;									
										case -2:
											// Only this error goes through setError on the
											// password field, e.g. "Contraseña corta -2". The
											// other results overwrite the document field.
											edittext_pass.setError("Contraseña corta "+caso);
											break;
										case -3:
											edittext_dni.setText("Documento no valido "+caso);
											break;
										default:
											// Unknown results show with their number, e.g. 7 gives
											// "Error de conexión 7".
											edittext_dni.setText("Error de conexión "+caso);
											break;									
									}
								}
								break;   							
						default: 
							edittext_dni.setText("Error de conexión "+ conexion);
							break;
						}
					}else{
			   				edittext_dni.setText("Error de conexión ");	    			   
					}
				}else{
			   				edittext_dni.setText("Error de conexión ");	    			   
				}
			}
	}
	
}
