/*
 * Registers a customer by linking a document number, email and password to the customer card saved
 * in the app's preferences. The document number is checked first and then the email, with
 * CharUtils. Only when both pass does BindUserTask run. The task reads request constants from
 * resources and device details from preferences on the UI thread, calls the JSON web service in
 * the background, and then turns the connection status and result codes into messages written
 * straight into the form fields. On success it saves the email and opens Splash_v2 with the
 * password as an extra.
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

public class Activity_tuto_registro extends Activity{
	private EditText edittext_dni;
	private EditText edittext_email;
	private EditText edittext_pass;
	private ProgressBar progressbar;
	private Bundle bundle;
	private String card;
	private String TAG=this.getClass().getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuto_registro_completo);

		SharedPreferences settings = getSharedPreferences(
				getString(R.string.PREFS_FILE), Context.MODE_PRIVATE);
		// The card is read once, when the activity is created, and defaults to "" when none is
		// stored; a card saved later is not seen until the activity is recreated.
		this.card=settings.getString("customercard", "");

		this.edittext_dni = (EditText)findViewById(R.id.EditText_registro_dni);
		this.edittext_email = (EditText)findViewById(R.id.EditText_registro_email);
		this.edittext_pass = (EditText)findViewById(R.id.password);
		this.progressbar = (ProgressBar)findViewById(R.id.progressBar1);

		Button Registro = (Button) findViewById(R.id.Button_registrate_completo);
		Registro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Errors are written into the field itself, replacing what the user typed, rather
				// than shown as a field error.
				if(CharUtils.ValidarDNINIECIF(edittext_dni.getText().toString())){
					Log.w(TAG,"OK - dni nie o cif validado");
					if(CharUtils.ValidarEmail(edittext_email.getText().toString())){
						// All inputs are read on the UI thread here, so the task only holds copies
						// of the strings.
						BindUserTask tarea = new BindUserTask(edittext_dni.getText().toString(),edittext_email.getText().toString(),card,edittext_pass.getText().toString(),progressbar);
						tarea.execute();
					}else{
						Log.w(TAG,"La tarjeta no cumple las condiciones");
						edittext_email.setText("email no valido");
					}
				}else{
					Log.w(TAG,"MAL - dni no validado");
					edittext_dni.setText("Documento incorrecto");
				}
			}
		});
		ImageView atras= (ImageView)findViewById(R.id.imageViewVolver);
		atras.setOnClickListener(new View.OnClickListener() {
			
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
	 * Inner (non-static) class, so it can reach the activity's resources, preferences and form
	 * fields from the UI-thread callbacks.
	 */
	public class BindUserTask extends AsyncTask<Void, Void, JSON_BindUser_Response>{
		private String dni;
		private String card;
		private String email;
		private String pass;
		private ProgressBar loading;
		private String Code="";
		private String Type="";
		private String Token="";
		private String SO="";
		private String DeviceID="";
		private String AppVersion="";
		private String SoVersion="";
		/**
		 * Neither this field nor username is ever assigned in this task, so the requester is
		 * always built with empty strings for both.
		 */
		private String customernumber="";
		private String username="";
		
		public BindUserTask(String Dni,String Email,String Card,String Pass,ProgressBar Progressbar){
			this.loading=Progressbar;
			this.dni=Dni;
			this.card=Card;
			this.email=Email;
			this.pass=Pass;
		};
		@Override
		protected void onPreExecute() {
			// The steps run within one call, so only the final value shows: the alpha ends at 0.9.
			for (int i=0; i<10; i++){
			    loading.setAlpha(i/10f);
			}
			// onPreExecute runs on the UI thread, so every request value is gathered before
			// doInBackground starts.
			SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), Context.MODE_PRIVATE);
			settings.edit();
			Code=getResources().getString(R.string.Code);
			Type=getResources().getString(R.string.Type);
			Token=getResources().getString(R.string.Token);
			SO=getResources().getString(R.string.SO);
			DeviceID=settings.getString("DeviceID", "");
			AppVersion=settings.getString("AppVersion", "");
			SoVersion=settings.getString("SoVersion", "");

			super.onPreExecute();
		}

		@Override
		protected JSON_BindUser_Response doInBackground(Void... params) {
			JSON_Requester requester = new JSON_Requester(Code, Type,Token,username,customernumber);
	        JSON_Requester_Info requester_info = new JSON_Requester_Info(AppVersion,SO,SoVersion,DeviceID);
	        // Network call off the UI thread; the response may be null, which onPostExecute
	        // handles.
	        JSON_BindUser_Response registeruser_response=JSON_callWebService.BindUser(requester, getResources().getString(R.string.urlWebService_Json),requester_info, dni, card, email, pass);
			return registeruser_response;
		}
		@Override
		protected void onPostExecute(final JSON_BindUser_Response registeruser_response) {
			// Counts down from 1.0 to 0.0, leaving the progress bar fully transparent.
			for(int i=10;i>=0;i--){
				loading.setAlpha(i/10f);
			}
			// A null response, a null status object or an empty status code all produce the same
			// "Error de conexión " text in the document field.
			if(registeruser_response!=null){
				if(registeruser_response.getEstado_conexon()!=null){
					if(!registeruser_response.getEstado_conexon().getStatusCode().equals("")){
						// A status code that is not numeric makes Integer.valueOf throw
						// NumberFormatException on the UI thread.
						int conexion=Integer.valueOf(registeruser_response.getEstado_conexon().getStatusCode());
						switch (conexion) {
						// Status 0 means the call went through and the result code decides the
						// outcome; a null or empty result leaves the form unchanged.
						case 0:
							if(registeruser_response.getResult()!=null && !registeruser_response.getResult().equals("")){
								int caso=Integer.valueOf(registeruser_response.getResult());
								switch (caso) {
									case 0:
									{
										// Saves the email as it currently reads in the field, for
										// the splash screen's sign-in.
										SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = settings.edit();
										editor.putString("email", edittext_email.getText().toString());
										editor.commit();
										Intent intent = new Intent(Activity_tuto_registro.this, Splash_v2.class);
										// The password goes to the splash's sign-in in the intent, not in preferences.
										intent.putExtra("password_plano", edittext_pass.getText().toString());
										// If Splash_v2 is already in the task, the activities
										// above it are closed rather than a second copy being
										// stacked.
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
							    		finish();
									}break;
									case -2:
									{
										// For example, result -2 clears the password and shows
										// "Contraseña corta -2" as its error.
										edittext_pass.setText("");
										edittext_pass.setError("Contraseña corta "+caso);
									}break;
									case -1:
									{
										edittext_email.setText("Email ya está en uso");
									}break;
									case -3:
									{
										edittext_dni.setText("Documento no valido "+caso);
									}break;
									// Any other result, for example 5, gives "Error de validación
									// 5" in the document field.
									default:edittext_dni.setText("Error de validación    "+caso);break;
								}
							}		
						break;
						// These status-level codes are reported in the document field whichever
						// input caused them.
						case -2:
						{
							edittext_dni.setText("Tarjeta incorrecta");
						}break;
						case -3:
						{
							edittext_dni.setText("Datos incorrectos");
						}break;
							
						default:
							// For example, status 7 shows "Error de conexión 7".
							edittext_dni.setText("Error de conexión "+conexion);
						break;
						}
					}else{
						edittext_dni.setText("Error de conexión ");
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
