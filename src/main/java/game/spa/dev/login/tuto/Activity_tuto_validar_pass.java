/*
 * Signs a user in with the email saved in preferences and the password typed on this screen. Each
 * click reads the stored email and starts UserLoginTask. The task gathers request constants and
 * stored device and user details on the UI thread and calls the Login web service in the
 * background. It then hands the response to PostExecuteModel.LoginLogic, which returns a message
 * that is shown as an error unless it is a single space. Back navigates explicitly to
 * Activity_tuto_ValidarCorreo.
 */
package game.spa.dev.login.tuto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import game.spa.dev.R;
import game.spa.dev.staticclass.PostExecuteModel;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_Login_Response;

public class Activity_tuto_validar_pass extends Activity{
	private EditText pass_edittxt;
	private String email;
	private TextView mErrorTextView;
	private ProgressBar progressbar;
	private String TAG=this.getClass().getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuto_validate_pass);
		// Only a starting value; the real email is read from preferences on every click, so a
		// value saved by another screen is picked up.
		this.email="";
		this.progressbar = (ProgressBar)findViewById(R.id.progressBar1);
		
		this.mErrorTextView = (TextView)findViewById(R.id.textViewError);
		this.pass_edittxt = (EditText)findViewById(R.id.EditText_Pass);
		Button Entra = (Button) findViewById(R.id.Button_Entra);
		Entra.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), Context.MODE_PRIVATE);
				// Yields "" when no email has been saved; nothing here checks it before the
				// request.
				email=settings.getString("email", "");
				UserLoginTask tarea = new UserLoginTask(email,pass_edittxt.getText().toString(),progressbar);
				tarea.execute();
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
			// Starts Activity_tuto_ValidarCorreo with its own transition and finishes this screen
			// instead of popping the back stack, so this activity is not left underneath.
			final Intent intent_menu = new Intent(this,Activity_tuto_ValidarCorreo.class);
			startActivity(intent_menu);
	    	overridePendingTransition(R.anim.personal_vuelta_menu_salida,R.anim.personal_vuelta_menu_entrada);
	    	finish();
	}
	
	/**
	 * Null or empty input returns false; otherwise the whole string must match Android's
	 * EMAIL_ADDRESS pattern, not just a part of it.
	 */
	public final static boolean isValidEmail(CharSequence target) {
	    if (TextUtils.isEmpty(target)) {
	        return false;
	    } else {
	        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	    }
	}
	public class UserLoginTask extends AsyncTask<Void, Void, JSON_Login_Response>{
			private String Code,Type;
			/**
			 * Unlike registration, customernumber and username are filled from preferences in
			 * onPreExecute before the request is built.
			 */
			private String DeviceID="",AppVersion="",SO="",SoVersion="",customernumber="",username="",Token="";
			private ProgressBar loading;
			private String email;
			private String pass;
			
			public UserLoginTask(String Email,String Pass,ProgressBar Progressbar){
				this.email=Email;
				this.pass=Pass;
				this.loading=Progressbar;
			};
			@Override
			protected void onPreExecute() {
				// Only the final value shows, so the progress bar ends at alpha 0.9 while the
				// request runs.
				for (int i=0; i<10; i++){
				    loading.setAlpha(i/10f);
				}
				SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), Context.MODE_PRIVATE);
				settings.edit();
				Code=getResources().getString(R.string.Code);
				Type=getResources().getString(R.string.Type);
				Token=getResources().getString(R.string.Token);
				SO=getResources().getString(R.string.SO);
				DeviceID=settings.getString("DeviceID", "");
				AppVersion=settings.getString("AppVersion", "");
				SoVersion=settings.getString("SoVersion", "");
				customernumber=settings.getString("customernumber", "");
				username=settings.getString("username", "");
				

				super.onPreExecute();
			}

			@Override
			protected JSON_Login_Response doInBackground(Void... params) {
				JSON_Requester requester = new JSON_Requester(Code, Type,Token,username,customernumber);
		        JSON_Requester_Info requester_info = new JSON_Requester_Info(AppVersion,SO,SoVersion,DeviceID);
				JSON_Login_Response login_response=JSON_callWebService.Login(requester, requester_info,getResources().getString(R.string.urlWebService_Json), email, pass);
				 // Logs the connection status code, but only when a response arrived.
				 if(login_response!=null) Log.w("PRUEBA","Code: "+login_response.getEstado_conexon().getStatusCode());
				return login_response;
			}
			@Override
			protected void onPostExecute(final JSON_Login_Response login) {
				// LoginLogic receives the activity, the response and the credentials this task
				// sent, and returns a message in which a single space means no error.
				String error = PostExecuteModel.LoginLogic(Activity_tuto_validar_pass.this,login,email,pass);
				// Any other returned string, including "", is set as the error on the error text
				// view.
				if(!error.equals(" "))
					mErrorTextView.setError(error);
			}
		}
}
