package game.spa.dev.v2.Splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import game.spa.dev.R;
import game.spa.dev.login.tuto.Activity_tuto_login;
import game.spa.dev.staticclass.PostExecuteModel;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_Login_Response;

/**
 * Splash of the older version, opened once a card is linked or an account registered. It signs in
 * with the e-mail those screens stored ("email") and the password they hand on in the intent
 * ("password_plano"); on success
 * PostExecuteModel.LoginLogic opens the dashboard, otherwise the login screen opens with the
 * e-mail filled in.
 */
public class Splash_v2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_v2);
		SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), Context.MODE_PRIVATE);
		String email = settings.getString("email", "");
		String pass = getIntent().getStringExtra("password_plano");
		if (email.equals("") || pass == null || pass.equals("")) {
			goToLogin();
		} else {
			new AutoLoginTask(email, pass).execute();
		}
	}

	private void goToLogin() {
		startActivity(new Intent(this, Activity_tuto_login.class));
		finish();
	}

	public class AutoLoginTask extends AsyncTask<Void, Void, JSON_Login_Response> {
		private String Code = "", Type = "", Token = "", SO = "", DeviceID = "", AppVersion = "", SoVersion = "";
		private String email;
		private String pass;

		public AutoLoginTask(String Email, String Pass) {
			email = Email;
			pass = Pass;
		}

		@Override
		protected void onPreExecute() {
			SharedPreferences settings = getSharedPreferences(getString(R.string.PREFS_FILE), Context.MODE_PRIVATE);
			Code = getResources().getString(R.string.Code);
			Type = getResources().getString(R.string.Type);
			Token = getResources().getString(R.string.Token);
			SO = getResources().getString(R.string.SO);
			DeviceID = settings.getString("DeviceID", "");
			AppVersion = settings.getString("AppVersion", "");
			SoVersion = settings.getString("SoVersion", "");
			super.onPreExecute();
		}

		@Override
		protected JSON_Login_Response doInBackground(Void... params) {
			JSON_Requester requester = new JSON_Requester(Code, Type, Token, "", "");
			JSON_Requester_Info requester_info = new JSON_Requester_Info(AppVersion, SO, SoVersion, DeviceID);
			return JSON_callWebService.Login(requester, requester_info, getResources().getString(R.string.urlWebService_Json), email, pass);
		}

		@Override
		protected void onPostExecute(JSON_Login_Response login) {
			// " " means LoginLogic has already opened the next screen.
			String error = PostExecuteModel.LoginLogic(Splash_v2.this, login, email, pass);
			if (!" ".equals(error)) {
				goToLogin();
			}
		}
	}
}
