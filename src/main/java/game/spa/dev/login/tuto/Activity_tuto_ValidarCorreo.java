/*
 * Lets the user confirm their e-mail in the tutorial flow. A tap checks the address format. If a
 * hashed e-mail is stored in preferences, the typed address is checked against that hash locally;
 * a match saves it and opens the password screen. Otherwise ValidateMailTask asks the web service,
 * stores the e-mail and profile, and routes by profile code to the linking, registration or
 * password screen. A second button runs OlvidoCuentaTask to request a recovery mail for the stored
 * card. Both tasks fade the shared ProgressBar, build the same request header, and write any
 * outcome message into the e-mail field itself.
 */
package game.spa.dev.login.tuto;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import game.spa.dev.R;
import game.spa.dev.crypto.CryptoAES;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_VerificarMail_Response;

public class Activity_tuto_ValidarCorreo extends Activity {
	private String TAG = this.getClass().getSimpleName();
	private EditText email_edittxt;
	private ProgressBar progressbar;
	/**
	 * Holds the stored hash. It is reset to "" in onCreate and re-read from preferences on each
	 * tap.
	 */
	private String ehash;
	/**
	 * Read once in onCreate, "" if absent. Both tasks send it as the card.
	 */
	private String customercard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuto_validar_correo);
		ehash = "";
		/* Recuperamos el archivo de Preferencias */
		SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), 0);
		/* Variables locales para comprobar*/
		customercard = settings.getString("customercard", "");
		
		progressbar = (ProgressBar) findViewById(R.id.progressBar1);
		email_edittxt = (EditText) findViewById(R.id.EditText_email);
		
		Button Comprobar = (Button) findViewById(R.id.Button_comprobar_correo);
		Comprobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Messages are written into the same field, so tapping again checks the message
            	// text. For example, "Email no valido!" fails the pattern again.
            	if(Activity_tuto_ValidarCorreo.isValidEmail(email_edittxt.getText().toString())){
        			/* Recuperamos el archivo de Preferencias */
		            SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), 0);
            		// Re-read on every tap, so a hash stored after onCreate is still used.
            		ehash = settings.getString("tuto_Email_HASH", "");
            		/* Comprobamos si hay un mail almacenado con su contraseña */
            		if (!ehash.equals(null)&& !ehash.equals("")){
            			// The typed address is stored as "email" only when VerifyHash accepts it
            			// against the stored hash.
            			if(CryptoAES.VerifyHash(ehash, email_edittxt.getText().toString())){
                            SharedPreferences.Editor editor = settings.edit();
                            // commit() writes synchronously, so the password screen can read
                            // "email" as soon as it starts.
                            editor.putString("email", email_edittxt.getText().toString());
                            /* Guardamos el valor.*/
                            editor.commit();
            				Intent intent = new Intent(Activity_tuto_ValidarCorreo.this, Activity_tuto_validar_pass.class);
                			// This screen is not finished, so going back from the password screen
                			// returns here.
                			startActivity(intent);			            				
            			}else{
            				email_edittxt.setText("Correo no asociado con cuenta"); 
            			}
            		}else{
            			/* Email verificación */
            			new ValidateMailTask(email_edittxt.getText().toString(),customercard,progressbar).execute((Void) null);
            		}
            	}else{
            		email_edittxt.setText("Email no valido!"); 
            	}
            }
        });
		
		Button CuentaOlvidada = (Button) findViewById(R.id.Button_he_olvidado_cuenta);
		CuentaOlvidada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	/* Olvido la cuenta */
    			new OlvidoCuentaTask(customercard,progressbar).execute((Void) null);
            }
        });
		

		/* Icono para salir en pantalla tactil */
		ImageView atras = (ImageView) findViewById(R.id.imageViewVolver);
		atras.setOnClickListener(new View.OnClickListener() {
					    @Override
					    public void onClick(View v) {
					    
					    	// The on-screen back icon takes the same route as the back key.
					    	onBackPressed();
					    }
		});
	}
	
	@Override
	public void onBackPressed() {
		// Always returns to Activity_tuto_preValidarCorreo and finishes this screen.
		Intent intent = new Intent(Activity_tuto_ValidarCorreo.this, Activity_tuto_preValidarCorreo.class);
		startActivity(intent);
		overridePendingTransition(R.anim.personal_vuelta_menu_salida, R.anim.personal_vuelta_menu_entrada);
		finish();
	}
	
	/**
	 * Checks the e-mail against the web service and acts on the returned profile.
	 */
	public class ValidateMailTask extends AsyncTask<Void, Void, JSON_VerificarMail_Response> {

		/**
		 * All fields start as "". This task never reloads username and customernumber, so both are
		 * sent empty.
		 */
		private String Code="";
		private String Type="";
		private String Token="";
		private String SO="";
		/* Recuperados de las preferencias */
		private String DeviceID="";
		private String AppVersion="";
		private String SoVersion="";
		private String customernumber="";
		private String username="";
		private String mail;
		private String card;
		private ProgressBar loading;

		/**
		 * The address and card are captured when the task is built, so later edits to the field do
		 * not change the request.
		 */
		public ValidateMailTask(String Mail,String Card, ProgressBar Progressbar) {
			card    = Card;
			mail    = Mail;
			loading = Progressbar;
		}
		
		@Override
		protected void onPreExecute() {
			for(int i=0;i<10;i++){
				loading.setAlpha(i/10f);
			}
			/* Recuperamos el archivo de Preferencias */
			SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), 0);
			SharedPreferences.Editor edit = settings.edit();     
			
			/* Cabecera desde los recursos */
			Code 	 = getResources().getString(R.string.Code);
			Type 	 = getResources().getString(R.string.Type);
			Token	 = getResources().getString(R.string.Token);
			SO 		 = getResources().getString(R.string.SO);
			/* Recuperamos los datos de las preferencias */
			DeviceID	 = settings.getString("DeviceID", "");
			AppVersion   = settings.getString("AppVersion", "");
			SoVersion    = settings.getString("SoVersion", "");

			super.onPreExecute();
		}

		@Override
		protected JSON_VerificarMail_Response doInBackground(Void... params) {
			JSON_Requester Request = new JSON_Requester(Code, Type, Token, username, customernumber);
			JSON_Requester_Info Info = new JSON_Requester_Info(AppVersion, SO, SoVersion, DeviceID);
			// A null result is shown as a plain "Error de conexión".
			JSON_VerificarMail_Response verifymail_response  = JSON_callWebService.ValidarEmail(Request, Info, getResources().getString(R.string.urlWebService_Json), mail, card);
			return verifymail_response;
		}

		@Override
		protected void onPostExecute(final JSON_VerificarMail_Response correo) {
			// The loop ends at alpha 0, leaving the bar invisible.
			for(int i=10;i>=0;i--){
				loading.setAlpha(i/10f);
			}
			if(correo!=null){
				// A missing status or an empty status code shows "Error de conexión: -25".
				if(correo.getEstado_conexon()!=null && !correo.getEstado_conexon().getStatusCode().equals("")){
					// Only status 0 goes on to profile handling. Every other code shows "Error de
					// conexión:" followed by the code, so status "5" shows "Error de conexión:5".
					int conexion = Integer.valueOf(correo.getEstado_conexon().getStatusCode());
					switch(conexion){
						case 0:
							// An empty or missing profile leaves the field unchanged and stores
							// nothing. A non-empty profile is saved with the e-mail before it is
							// parsed.
							if(correo.getProfile()!=null && !correo.getProfile().equals("")){
	                			/* Recuperamos el archivo de Preferencias */
	                            SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), 0);
	                            SharedPreferences.Editor editor = settings.edit();
	                            editor.putString("email", mail);
	                            editor.putString("perfil", correo.getProfile());
	                            /* Guardamos el valor.*/
	                            editor.commit();

			                	// Profiles -4 to -1 show a validation error and 0 means not
			                	// registered. Profile 1 sets its message and opens the linking
			                	// screen, 2 opens registration, and 3 opens the password screen
			                	// with no message. Any other value shows "Error no identificado".
			                	int caso = Integer.valueOf(correo.getProfile());
			                	switch(caso){
				            		case -4:
				            			email_edittxt.setText("Error de validación:"+caso);
				            			break;
				                	case -3:
				                		email_edittxt.setText("Error de validación:"+caso);
				                		break;
				                	case -2:
				                		email_edittxt.setText("Error de validación:"+caso);
				                		break;
				                	case -1:
				                		email_edittxt.setText("Error de validación:"+caso);
				                		break;
			                		case 0:
			                			email_edittxt.setText("EMail no registrado:"+caso);
			                			break;
			                    	case 1: {
	    		                		email_edittxt.setText("Email no linkado con tarjeta:"+caso);
	                					/* Linkar */           							
	                    				Intent intent = new Intent(Activity_tuto_ValidarCorreo.this, Activity_tuto_lincado.class);
	                					startActivity(intent);		
			                    		break;
			                    	}
				                	case 2: {
	                            		email_edittxt.setText("Multiples cuentas:"+caso);
	                            		Intent intent = new Intent(Activity_tuto_ValidarCorreo.this, Activity_tuto_registro.class);
			                			startActivity(intent);
										break;
				                	}
									case 3:
	                        			Intent pass_act = new Intent(Activity_tuto_ValidarCorreo.this, Activity_tuto_validar_pass.class);
			                			startActivity(pass_act);
				                		break;
				                	default:
				                		email_edittxt.setText("Error no identificado:"+caso);
		                			break;
			                	}
			                }			
						// This break ends the outer status case 0.
						break;
						case -3:
	            			email_edittxt.setText("Error de conexión:"+conexion);
	            		break;
	                	case -2:
	                		email_edittxt.setText("Error de conexión:"+conexion);
	                		break;
	                	case -1:
	                		email_edittxt.setText("Error de conexión:"+conexion);
	                		break;
	                	default:
	                		email_edittxt.setText("Error de conexión:"+conexion);
	            		break;
					}
				}else{
					email_edittxt.setText("Error de conexión: -25");
				}
			}else{
    			email_edittxt.setText("Error de conexión");
    		}
		}
	}

	/**
	 * Asks the web service to send the account recovery e-mail for the card.
	 */
	public class OlvidoCuentaTask extends AsyncTask<Void, Void, Boolean> {

		private String Code="";
		private String Type="";
		private String Token="";
		private String SO="";
		/* Recuperados de las preferencias */
		private String DeviceID="";
		private String AppVersion="";
		private String SoVersion="";
		private String customernumber="";
		private String username="";
		/**
		 * The card from onCreate, sent as the account to recover.
		 */
		private String card;
		private ProgressBar loading;

		public OlvidoCuentaTask(String Card, ProgressBar Progressbar) {
			card = Card;
			loading = Progressbar;
		}
		
		@Override
		protected void onPreExecute() {
			for(int i=0;i<10;i++){
				loading.setAlpha(i/10f);
			}
			/* Recuperamos el archivo de Preferencias */
			SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), 0);
			SharedPreferences.Editor edit = settings.edit();     
			
			/* Cabecera desde los recursos */
			Code 	 = getResources().getString(R.string.Code);
			Type 	 = getResources().getString(R.string.Type);
			Token	 = getResources().getString(R.string.Token);
			SO 		 = getResources().getString(R.string.SO);
			/* Recuperamos los datos de las preferencias */
			DeviceID	 = settings.getString("DeviceID", "");
			AppVersion   = settings.getString("AppVersion", "");
			SoVersion    = settings.getString("SoVersion", "");
			// Unlike ValidateMailTask, this task loads customernumber and username from
			// preferences for the header.
			customernumber     = settings.getString("customernumber", "");
			username     = settings.getString("username", "");
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			JSON_Requester Request = new JSON_Requester(Code, Type, Token, username, customernumber);
			JSON_Requester_Info Info = new JSON_Requester_Info(AppVersion, SO, SoVersion, DeviceID);
			// May return null, which onPostExecute reports as a connection error.
			Boolean recuperado = JSON_callWebService.RecoverAccount(Request, Info, getResources().getString(R.string.urlWebService_Json), card);
			return recuperado;
		}

		@Override
		protected void onPostExecute(final Boolean recuperado) {
			for(int i=10;i>=0;i--){
				loading.setAlpha(i/10f);
			}
			if(recuperado!=null){
				// true shows "Email enviado"; false shows that the mail could not be sent.
				if(recuperado){
	                email_edittxt.setText("Email enviado");
				}else{
	                email_edittxt.setText("No se ha podido enviar el email");
				}			
			}else{
    			email_edittxt.setText("Error de conexión");
    		}
		}
	}
	
	public static final boolean isValidEmail(CharSequence target) {
		if (TextUtils.isEmpty(target)) {
			return false;
		} else {
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

}
