/*
 * Shows a member's pass code and lets a member without one register a PIN. onCreate builds a
 * two-screen pager, with the lateral menu at index 0 and the pass layout at index 1, then starts
 * the status task, which fetches a token from the web service. Status "0" shows the token as text
 * and as a QR image. Status "-2" reveals the PIN sign-up form, whose submission runs the new-user
 * task. Any other answer opens an error message activity and closes this one. Both tasks read
 * request credentials from string resources and shared preferences in onPreExecute, and both call
 * showProgress(false) before updating the views.
 */
package game.spa.dev.v2.GAMEPass;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.InicioMenuActivity;
import game.spa.dev.R;
import game.spa.dev.mensajes.ActivityMensajeINFO;
import game.spa.dev.parcelable_objects.RequestOtros;
import game.spa.dev.staticclass.LateralMenuInit;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_GAMEPassGetToken_Response;
import game.spa.dev.webservice.Responses.JSON_GAMEPassNewUser_Response;

public class GAMEPass extends Activity{

	/**
	 * Log tag taken from the runtime class, so a subclass would log under its own simple name.
	 */
	private String TAG = this.getClass().getSimpleName();

	/**
	 * Form container that showProgress(false) fades back to full opacity.
	 */
	private View mLoginFormView;
	/**
	 * Progress view that showProgress(false) fades to alpha 0 and then sets GONE.
	 */
	private View mLoginStatusView;
	private EditText edittext_PIN_ALTA;
	private EditText edittext_PIN_ALTA_confirmacion;
	private TextView statusCode;
	private Button nuevo_Usuario_ALTA;
	private Button nuevo_Codigo;
	private TextView textView_codigos_coincidir;
	private TextView textViewtucondigoes;
	/**
	 * Two-screen pager: index 0 holds the lateral menu and index 1 the pass layout, and it
	 * replaces the content view at the end of onCreate.
	 */
	private NoGestureHorizontalPager realViewSwitcher;
	private ImageView imageViewqr;
	private TextView textViewExplicacionFastpass;
	/**
	 * Sign-up section holding the PIN fields; it becomes visible only on status "-2" and is hidden
	 * again after a token or a successful sign-up.
	 */
	private View mAltaUsuario;
	private Bundle bundle;
	@SuppressWarnings("unused")
	private String datos;

	@Override
	@SuppressLint("NewApi") @SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout is shown only until setContentView(realViewSwitcher) below replaces it with
		// the pager.
		setContentView(R.layout.activity_inicio_menu);
		realViewSwitcher = new NoGestureHorizontalPager(getApplicationContext());
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Added first so that the menu sits at pager index 0.
		View layoutmenuinicial = LateralMenuInit.initLateralMenu(this, realViewSwitcher);
		realViewSwitcher.addView(layoutmenuinicial);
		View view = inflater.inflate(R.layout.fragment_fastpass, null);
		mLoginFormView = view.findViewById(R.id.login_form);
		mLoginStatusView = view.findViewById(R.id.login_status);
		mAltaUsuario 	= view.findViewById(R.id.LinearLayoutAltaFastPass);
		edittext_PIN_ALTA = (EditText) view.findViewById(R.id.editTextAlta_pin);
		// The PIN field takes focus at once, while the window flag above keeps the keyboard hidden
		// until the user taps the field.
		edittext_PIN_ALTA.requestFocus();
		edittext_PIN_ALTA.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Next on the first PIN field moves focus to the confirmation field, which is
				// assigned further down; that works because the listener only runs after onCreate
				// has returned.
				if(actionId == EditorInfo.IME_ACTION_NEXT){
					edittext_PIN_ALTA_confirmacion.requestFocus();
				}
				// Returning false leaves the action unconsumed, so the keyboard still performs its
				// default handling.
				return false;
			}
		});
		edittext_PIN_ALTA_confirmacion = (EditText) view.findViewById(R.id.editTextAlta_pin_confirma);
		edittext_PIN_ALTA_confirmacion.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done on the confirmation field runs the same checks as the sign-up button: a
				// non-empty PIN equal to its confirmation starts the new-user task, otherwise an
				// inline message names the failed rule. For example, "1234" and "1243" show the
				// mismatch text and send nothing.
				if(actionId == EditorInfo.IME_ACTION_DONE){
					if(!edittext_PIN_ALTA.getText().toString().equals("")){
						if(edittext_PIN_ALTA.getText().toString().equals(edittext_PIN_ALTA_confirmacion.getText().toString())){
							new getFastPassNewUserTask(edittext_PIN_ALTA.getText().toString(),GAMEPass.this).execute();
						}else{
							textView_codigos_coincidir.setText("Los códigos deben coincidir");
							textView_codigos_coincidir.setVisibility(TextView.VISIBLE);
						}
					}else{
						textView_codigos_coincidir.setText("Introduce un código");
						textView_codigos_coincidir.setVisibility(TextView.VISIBLE);
					}
				}
				return false;
			}
		});
		imageViewqr = (ImageView) view.findViewById(R.id.imageViewqr);
		ImageView imageViewPuli = (ImageView) view.findViewById(R.id.imageViewPuli);
		statusCode= (TextView) view.findViewById(R.id.textViewStatusCode);

		textView_codigos_coincidir = (TextView) view.findViewById(R.id.textView_codigos_coincidir);
		textViewtucondigoes = (TextView) view.findViewById(R.id.textViewtucondigoes);
		textViewExplicacionFastpass = (TextView) view.findViewById(R.id.textViewExplicacionFastpass);
		nuevo_Usuario_ALTA = (Button) view.findViewById(R.id.ButtonNuevoUsuario);
		nuevo_Usuario_ALTA.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The empty check comes first, so two empty fields report a missing code rather
				// than counting as a match.
				if(!edittext_PIN_ALTA.getText().toString().equals("")){
					if(edittext_PIN_ALTA.getText().toString().equals(edittext_PIN_ALTA_confirmacion.getText().toString())){
						new getFastPassNewUserTask(edittext_PIN_ALTA.getText().toString(),GAMEPass.this).execute();
					}else{
						textView_codigos_coincidir.setText("Los códigos deben coincidir");
						textView_codigos_coincidir.setVisibility(TextView.VISIBLE);
					}
				}else{
					textView_codigos_coincidir.setText("Introduce un código");
					textView_codigos_coincidir.setVisibility(TextView.VISIBLE);
				}
			}
		});
		nuevo_Codigo = (Button) view.findViewById(R.id.ButtonNuevoCodigo);
		nuevo_Codigo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Requests a fresh token; the same task also runs once at startup below.
				new getFastPassStatusCodeTask().execute();
			}
		});

		///////////////////////////////////////////////////////////////
		// LISTENERS LATERAL
		ImageView MenuIzda = (ImageView) view.findViewById(R.id.imageViewMenuIzda);
		// Opens the lateral menu, which sits at pager index 0.
		MenuIzda.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				realViewSwitcher.MuestraMenu();
			}
		});
		///////////////////////////////////////////////////////////////

		realViewSwitcher.addView(view);


		// Starts on index 1, the pass layout added after the menu.
		realViewSwitcher.setCurrentScreen(1, false);

		setContentView(realViewSwitcher);


		// Initial status query, whose result decides whether the token and QR code or the sign-up
		// form is shown.
		new getFastPassStatusCodeTask().execute();

	}

	@Override
	public void onBackPressed() {
		
        // Back always starts the main menu activity with a custom transition and finishes this
        // one, instead of returning to whatever screen came before.
        Intent pagopuntual = new Intent(GAMEPass.this, InicioMenuActivity.class);
        startActivity(pagopuntual);
        overridePendingTransition(R.anim.personal_vuelta_menu_salida, R.anim.personal_vuelta_menu_entrada);
        finish();
        
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu key opens the lateral menu, and returning false keeps the system options menu
		// from being displayed.
		realViewSwitcher.MuestraMenu();
	    return false;
	}

	/**
	 * Sends the user's PIN to the sign-up service and maps the returned result code onto the
	 * status text.
	 */
	public class getFastPassNewUserTask extends AsyncTask<Void,Void, String>{
		private String resultado;
		private String codigo = "";
		private Activity actividad;
		private String Code = "";
		private  String Type = "";
		private  String Token = "";
		private  String SO = "";
		private String DeviceID = "";
		private String AppVersion = "";
		private String SoVersion = "";
		/**
		 * username and customernumber are set in onPreExecute and read by doInBackground; the
		 * other values are read again there into locals.
		 */
		private String customernumber = "";
		private String username = "";

		public getFastPassNewUserTask(String codigo, Activity actividad){
			this.codigo = codigo;
			this.actividad = actividad;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Runs on the UI thread before the background call; any missing preference defaults to
			// an empty string.
			SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), 0);
			SharedPreferences.Editor editor = settings.edit();

			Code 		 = getResources().getString(R.string.Code);
			Type 		 = getResources().getString(R.string.Type);
			Token 		 = getResources().getString(R.string.Token);
			SO 			 = getResources().getString(R.string.SO);
			DeviceID     = settings.getString("DeviceID", "");
			AppVersion   = settings.getString("AppVersion", "");
			SoVersion    = settings.getString("SoVersion", "");
			customernumber =settings.getString("customernumber", "");
			username = settings.getString("username","");
		}

		@Override
		protected String doInBackground(Void... params) {
			final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			
			SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), 0);
			SharedPreferences.Editor editor = settings.edit();
			String Code 		 = getResources().getString(R.string.Code);
			String Type 		 = getResources().getString(R.string.Type);
			String Token 		 = getResources().getString(R.string.Token);
			String SO 			 = getResources().getString(R.string.SO);
			String DeviceID      = settings.getString("DeviceID", "");
			String AppVersion    = settings.getString("AppVersion", "");
			String SoVersion     = settings.getString("SoVersion", "");
			// The local Code, Type, Token, SO and device values shadow the fields, while username
			// and customernumber come from the fields set in onPreExecute.
			JSON_Requester oRequester = new JSON_Requester(Code, Type, Token, username, customernumber);
			JSON_Requester_Info oRequesterInfo = new JSON_Requester_Info(AppVersion, SO, SoVersion, DeviceID);
			JSON_GAMEPassNewUser_Response alta = JSON_callWebService.GAMEPass_NewUserRequest(getResources().getString(R.string.urlWebService_Json), oRequester, oRequesterInfo, codigo);
			// A null response becomes a null result, which onPostExecute routes to the error
			// branch.
			resultado = alta != null ? alta.getResult() : null;

			return resultado;
		}

		@Override
		protected void onPostExecute(final String resul){
			showProgress(false);

			// Result codes: "0" hides the form and shows the new-code button, "-1" reports a wrong
			// PIN, "-2" through "-5" share one message and "-6" means already registered. Null or
			// any other value opens the error screen. The visibility ints are 0 VISIBLE, 4
			// INVISIBLE and 8 GONE.
			if(resul != null && resul.equals("0")){
				edittext_PIN_ALTA.setVisibility(4);
				Log.w(TAG, "-------------------- resul: "+resul);
				statusCode.setText("Dado de alta correctamente");
				mAltaUsuario.setVisibility(8);
				nuevo_Codigo.setVisibility(0);
				nuevo_Usuario_ALTA.setVisibility(4);
			}else if(resul != null && resul.equals("-1")){
				statusCode.setText("Pin incorrecto");
			}else if(resul != null && resul.equals("-2")){
				statusCode.setText("Datos incorrectos");
			}else if(resul != null && resul.equals("-3")){
				statusCode.setText("Datos incorrectos");
			}else if(resul != null && resul.equals("-4")){
				statusCode.setText("Datos incorrectos");
			}else if(resul != null && resul.equals("-5")){
				statusCode.setText("Datos incorrectos");
			}else if(resul != null && resul.equals("-6")){
				statusCode.setText("Ya estas dado de alta.");
			}else{
				Intent msgcodigos=new Intent(GAMEPass.this, ActivityMensajeINFO.class);
				
				msgcodigos.putExtra("tipo", "error");
				
				msgcodigos.putExtra("titulo", "Error al obtener datos.");
				msgcodigos.putExtra("subtitulo", "¿Deseas volver al menú?");
				msgcodigos.putExtra("texto_boton", "Volver");
				msgcodigos.putExtra("accionboton", "menu");
				startActivity(msgcodigos);
				// finish() removes this screen from the back stack, so leaving the message does
				// not return here.
				finish();
			}


		}

		@Override
		protected void onCancelled(){
			// Cancellation also restores the form, so the screen is not left on the progress view.
			showProgress(false);
		}
	}


	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	/**
	 * Shows or hides the progress UI, hiding or showing the login form accordingly.
	 */
	private void showProgress(final boolean show) {
		// On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
		// for very easy animations. If available, use these APIs to fade-in
		// the progress spinner.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			// Both views are made visible first so that they can cross-fade; each listener applies
			// the final GONE or VISIBLE state only once its fade ends.
			int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

			mLoginStatusView.setVisibility(View.VISIBLE);
			// With show false, the status view fades to alpha 0 and the form to alpha 1.
			mLoginStatusView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0)
			.setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
				}
			});

			mLoginFormView.setVisibility(View.VISIBLE);
			mLoginFormView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1)
			.setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
				}
			});
		} else {
			// The ViewPropertyAnimator APIs are not available, so simply show
			// and hide the relevant UI components.
			mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
			// Without animation the views swap at once: show false hides the status view and shows
			// the form.
			mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Asks the service for the current token; the outcome chooses between the QR display, the
	 * sign-up form and the error screen.
	 */
	public class getFastPassStatusCodeTask extends AsyncTask<Void, Void, JSON_GAMEPassGetToken_Response>{
		private String Code = "";
		private  String Type = "";
		private  String Token = "";
		private  String SO = "";
		private String DeviceID = "";
		private String AppVersion = "";
		private String SoVersion = "";
		private String customernumber = "";
		private String username = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), 0);
			SharedPreferences.Editor editor = settings.edit();

			// Copied on the UI thread so that doInBackground only reads these fields.
			Code 		 = getResources().getString(R.string.Code);
			Type 		 = getResources().getString(R.string.Type);
			Token 		 = getResources().getString(R.string.Token);
			SO 			 = getResources().getString(R.string.SO);
			DeviceID     = settings.getString("DeviceID", "");
			AppVersion   = settings.getString("AppVersion", "");
			SoVersion    = settings.getString("SoVersion", "");
			customernumber =settings.getString("customernumber", "");
			username = settings.getString("username","");
		}

		@Override
		protected JSON_GAMEPassGetToken_Response doInBackground(Void... params) {
			final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			// Every value passed here was copied from resources and preferences in onPreExecute.
			JSON_Requester oRequester = new JSON_Requester(Code, Type, Token, username, customernumber);
			JSON_Requester_Info oRequesterInfo = new JSON_Requester_Info(AppVersion, SO, SoVersion, DeviceID);
			RequestOtros oRequestOtros =  new RequestOtros();
			oRequestOtros.setNombre(username);
			// The response goes back unchanged, and a null one is handled by the error branch of
			// onPostExecute.
			JSON_GAMEPassGetToken_Response token = JSON_callWebService.GAMEPass_GetTokenRequest(getResources().getString(R.string.urlWebService_Json), oRequester, oRequesterInfo);


			return token;
		}

		@Override
		protected void onPostExecute(JSON_GAMEPassGetToken_Response token){
			showProgress(false);
			// Status "0" hides the sign-up form, shows the token both as text and as a QR image,
			// and reveals the new-code button.
			if(token!=null && token.getEstado_conexon().getStatusCode().equals("0")){
				mAltaUsuario.setVisibility(8);
				edittext_PIN_ALTA.setVisibility(4);
				Log.w(TAG, "-------------------- TOKEN: "+token.getResult());
				Log.w(TAG, "-------------------- TOKEN: "+token.getTokenExpirationDate());
				// If encoding fails, the stack trace is printed and the token still appears as
				// text, while the image keeps its previous contents.
				try {
					generateQRCode_general(token.getToken(),imageViewqr);
				} catch (WriterException e) {
					e.printStackTrace();
				}
				statusCode.setText(token.getToken());
				nuevo_Codigo.setVisibility(0);
				imageViewqr.setVisibility(0);
				textViewtucondigoes.setVisibility(0);
			}else if(token!=null && token.getEstado_conexon().getStatusCode().equals("-2")){
				// "-2": the member has no PIN yet, so the sign-up form is shown.
				mAltaUsuario.setVisibility(0);
				edittext_PIN_ALTA.setVisibility(0);
			}else{
				// Null responses and unknown status codes open the generic error message and close
				// this activity.
				Intent msgcodigos=new Intent(GAMEPass.this, ActivityMensajeINFO.class);
				
				msgcodigos.putExtra("tipo", "error");
				
				msgcodigos.putExtra("titulo", "Error al obtener datos.");
				msgcodigos.putExtra("subtitulo", "¿Deseas volver al menú?");
				msgcodigos.putExtra("texto_boton", "Volver");
				msgcodigos.putExtra("accionboton", "menu");
				startActivity(msgcodigos);
				finish();
			}
			
		}


		@Override
		protected void onCancelled(){
			showProgress(false);
		}

	}

	/**
	 * Renders data as a 256 by 256 QR bitmap into img; it sets the image directly, so it has to
	 * run on the UI thread, as it does from onPostExecute.
	 */
	public void generateQRCode_general(String data, ImageView img) throws WriterException
	{
		// Uri.encode percent-encodes the token, leaving unreserved characters and those listed in
		// the second argument unchanged, so the QR payload is a URI-safe string.
		String finaldata = Uri.encode(data, "google.es");
		QRCodeWriter writer = new QRCodeWriter();
		int tamanio =256;
		// Width and height are in pixels; the writer scales the modules and the quiet zone to fill
		// 256 by 256.
		BitMatrix bm = writer.encode(finaldata, BarcodeFormat.QR_CODE, tamanio, tamanio);
		// ARGB_8888 keeps an alpha channel, so unset modules can be transparent.
		Bitmap ImageBitmap = Bitmap.createBitmap(tamanio, tamanio, Config.ARGB_8888);
		for (int i = 0; i < tamanio; i++) {//width
			for (int j = 0; j < tamanio; j++) {//height
				// i is the x column and j the y row for both BitMatrix.get and setPixel, so the
				// bitmap matches the matrix; this makes 256 × 256 = 65,536 pixel writes, set
				// modules black and the rest transparent.
				ImageBitmap.setPixel(i, j, bm.get(i, j) ? Color.BLACK: Color.TRANSPARENT);
			}

		}

		// createBitmap either returns a bitmap or throws, so in practice the image is always set
		// here.
		if (ImageBitmap != null) {
			img.setImageBitmap(ImageBitmap);
		} else {
			Toast.makeText(this, "Uable to setImageBitmap \n ImageBitmap is NULL",
					Toast.LENGTH_LONG).show();
		}
	}

}
