/*
 * Runs the login screen: it checks the email and password on the device, then starts the
 * background Login task, which calls the JSON web service and passes the response to
 * PostExecuteModel.LoginLogic. onCreate first saves the device ID, app version name and SDK level
 * to the shared preferences file, and the Login and Register_GCM tasks read those values back to
 * build their request metadata. onCreate also sets the CryptoAES key and IV, deletes the cached ad
 * image named in preferences, and fills the email field. When get_GCM is run, it gets a GCM
 * registration ID, stores it and then starts Register_GCM to report it. mAuthTask allows only one
 * login request at a time.
 */
package game.spa.dev.login.tuto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import game.spa.dev.R;
import game.spa.dev.crypto.CryptoAES;
import game.spa.dev.util.DeviceID;
import game.spa.dev.staticclass.PostExecuteModel;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_Login_Response;
import game.spa.dev.webservice.Responses.JSON_RegisterGCM_Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Login activity; settings and editor are set up in onCreate and used by every method after it.
 */
public class Activity_tuto_login extends Activity {
    /**
     * The default email to populate the email field with.
     */
    public static final String EXTRA_EMAIL = "com.example.android.authenticatordemo.extra.EMAIL";
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private static Dialog mDialog;
    private String gcm_code, deviceid, version;
    private String TAG = getClass().getSimpleName();
    // UI references.
    private EditText mEmailView;
    private EditText mPasswordView;
    private TextView mErrorTextView;
    private ProgressBar progressbar;
    // Values for email and password at the time of the login attempt.
    private String mEmail;
    private String mPassword;
    // Keep track of the login task to ensure only one runs at a time.
    private Login mAuthTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(game.spa.dev.R.layout.activity_tuto_login);
        // Same preferences file that the inner tasks reopen, so keys written here are what they
        // read later.
        settings = getSharedPreferences(getString(game.spa.dev.R.string.PREFS_FILE), Context.MODE_PRIVATE);
        editor = settings.edit();
        //Registra las llaves de Encriptacion
        CryptoAES.SetKey(getString(R.string.string_a));
        CryptoAES.SetIV(getString(R.string.message_a));
        // Logs each stored preference key and value at debug level.
        Map<String, ?> keys = settings.getAll();
        for(Map.Entry<String, ?> entry : keys.entrySet())
            Log.d("map values", entry.getKey() + ": " + entry.getValue().toString());
        String AppVersion = "";
        //Obtener el DeviceID;
        deviceid = DeviceID.getID( getApplicationContext() );
        try {
            // If the package lookup throws NameNotFoundException, AppVersion stays "" and that
            // empty value is what gets stored.
            AppVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //SO Version
        String SOVersion =  String.valueOf( Build.VERSION.SDK_INT );
        //Datos adicionales
        editor.putString("DeviceID", deviceid);
        editor.putString("AppVersion", AppVersion);
        editor.putString("SoVersion", SOVersion);
        // commit() writes synchronously, so the three values are saved before any task started
        // from this activity reads them.
        editor.commit();
        //BORRA LA ANTERIOR IMAGEN DE PUBLICIDAD
        String ultimo_nombre_publi = settings.getString("ultimo_nombre_publi", "");
        editor.putString( "fecha_publi" , "" );
        try {
            String arch="";
            // Any exception here, including a null external cache directory, is caught and ignored
            // so onCreate continues.
            arch=getExternalCacheDir().getAbsolutePath()+"/"+ultimo_nombre_publi;
            File fichero_publi = new File( arch );
            // delete() returns false when the file is absent, and that case only logs a warning.
            if( fichero_publi.delete() )
                Log.w( TAG , "publi borrada correctamente" );
            else
                Log.w( TAG , "Error al borrar publi" );

        } catch (Exception e) {
        }
        settings.getString( "fecha_publi" , "" );
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        progressbar = (ProgressBar) findViewById( game.spa.dev.R.id.progressBar1 );
        // This pre-fill from the intent is always replaced by the saved "email" value near the end
        // of onCreate.
        mEmail = getIntent().getStringExtra(EXTRA_EMAIL);
        mEmailView = (EditText) findViewById( game.spa.dev.R.id.email );
        mEmailView.setText(mEmail);
        mErrorTextView = (TextView) findViewById( game.spa.dev.R.id.textViewError );
        mPasswordView = (EditText) findViewById( game.spa.dev.R.id.password );
        // The keyboard's login action, or IME_NULL (the Enter key on a hardware keyboard), starts
        // a login; returning true consumes the event.
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == game.spa.dev.R.id.login || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
        //BOTON LOGIN
        findViewById(game.spa.dev.R.id.Button_Entra ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });
        //Texto no puedo iniciar sesion.
        findViewById( game.spa.dev.R.id.Button_no_consigo_conectar ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Activity_tuto_login.this, Activity_tuto_preValidarTarjeta.class );
                startActivity(intent);
                // Custom transition animations, applied right after startActivity.
                overridePendingTransition(game.spa.dev.R.anim.personal_vuelta_menu_salida, game.spa.dev.R.anim.personal_vuelta_menu_entrada);
                //cierra las otras activitys
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                finish();
            }
        });
        //LLENA EL CAMPO DEL EMAIL SI LO ENCUENTRA
        try {
            // Replaces the intent's email with the saved one, or "" if none is saved, and resets
            // "pag_dashboard" to 0.
            mEmailView.setText(settings.getString( "email" , "" ));
            editor.putInt("pag_dashboard",0);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Sends a GCM registration ID, with the membership name and customer number, to the web
     * service; the result is only logged.
     */
    public class Register_GCM extends AsyncTask<Void, Void, JSON_RegisterGCM_Response> {
        private String Code = "", Type = "", Token = "", SO = "", deviceID = "", AppVersion = "", SoVersion = "",customernumber="",username="";
        private String code;
        private String MembershipName;
        private String CustomerNumber;

        /**
         * Code is the registration ID, as passed in from get_GCM.onPostExecute.
         */
        public Register_GCM(String Code, String membershipName, String customerNumber ) {
            code = Code;
            MembershipName = membershipName;
            CustomerNumber = customerNumber;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread and fills the fields that doInBackground uses;
            // "customernumber" and "username" default to "" if they were never saved.
            SharedPreferences settings = getSharedPreferences(getString(game.spa.dev.R.string.PREFS_FILE), Context.MODE_PRIVATE);
            settings.edit();
            Code = getResources().getString(game.spa.dev.R.string.Code);
            Type = getResources().getString(game.spa.dev.R.string.Type);
            Token = getResources().getString(game.spa.dev.R.string.Token);
            SO = getResources().getString(game.spa.dev.R.string.SO);
            deviceID = settings.getString("DeviceID", "");
            AppVersion = settings.getString("AppVersion", "");
            SoVersion = settings.getString("SoVersion", "");
            customernumber = settings.getString("customernumber", "");
            username = settings.getString("username", "");
            super.onPreExecute();
        }

        @Override
        protected JSON_RegisterGCM_Response doInBackground(Void... params) {
            JSON_RegisterGCM_Response gcm_response;
            //Crea el requester con los datos globales
            JSON_Requester requester = new JSON_Requester(Code, Type, Token,username,customernumber);
            JSON_Requester_Info requester_info = new JSON_Requester_Info(AppVersion, SO, SoVersion, deviceID);
            //Envia el requester y la URL para el WebService
            gcm_response = JSON_callWebService.Register_GCM(requester, getResources().getString(game.spa.dev.R.string.urlWebService_Json), requester_info, code,MembershipName,CustomerNumber);
            //VA ap regresar unnullo
            if (gcm_response == null) {
                Log.e(TAG, "ERROR DE GCM");
                gcm_response = null;
            }
            return gcm_response;
        }

        @Override
        protected void onPostExecute(JSON_RegisterGCM_Response gcm_response) {
            // Only logs the status code, status message and completed flag; the UI is not changed.
            if (gcm_response != null) {
                Log.w(TAG, "GCM RESPONSE - " + gcm_response.getEstado_conexon().getStatusCode());
                Log.w(TAG, "GCM RESPONSE - " + gcm_response.getEstado_conexon().getStatusMessage());
                Log.w(TAG, "GCM RESPONSE - " + gcm_response.getCompleted());
            } else {
                Log.e(TAG, "GCM NULL");
            }

        }
    }

    /**
     * Gets a GCM registration ID for a sender ID in the background, then starts Register_GCM with
     * it.
     */
    public class get_GCM extends AsyncTask<Void, Void, String> {
        private String ID;
        private String MembershipName;
        private String CustomerNumber;

        /**
         * id is the sender ID given to GoogleCloudMessaging.register.
         */
        public get_GCM(String id, String membershipName, String customerNumber) {
            ID = id;
            MembershipName = membershipName;
            CustomerNumber = customerNumber;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            //Conseguir el ID
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(Activity_tuto_login.this);
            String registrationId = null;
            try {
                // register() makes a blocking network call, so it runs here; on IOException the
                // method returns null.
                registrationId = gcm.register(ID);
                Log.w(TAG, "ID GCM = " + registrationId);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return registrationId;
        }

        @Override
        protected void onPostExecute(String id) {
            //Guardar el ID en las shared
            SharedPreferences settings = getSharedPreferences(getString(game.spa.dev.R.string.PREFS_FILE), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Stored even when id is null; putString with a null value removes the key.
            editor.putString("registrationId", id);
            editor.commit();

            //Si no es null inicies el otro webservice para registrar el GCM
            if (id != null)
                new Register_GCM(id, MembershipName, CustomerNumber).execute();
        }
    }

    //Este es el que hace la conexion WEB
    public class Login extends AsyncTask<Void, Void, JSON_Login_Response> {
        private String email;
        private String pass;
        private ProgressBar loading;
        public Login( String Email , String Pass , ProgressBar Loading ) {
            email = Email;
            pass = Pass;
            loading = Loading;
        }

        @Override
        protected void onPreExecute() {
            // Steps alpha from 0.0 to 0.9 in one UI-thread pass, so only the last value, 0.9, is
            // shown.
            for( int a=0 ; a<10 ; a++ )
                loading.setAlpha( (float)a / 10f);
            super.onPreExecute();
        }

        @Override
        protected JSON_Login_Response doInBackground(Void... params) {
            JSON_Login_Response login_response;
        /*
        * VARIABLES Del WS
        *
        * */
            String Code = "", Type = "", Token = "", SO = "", DeviceID = "", AppVersion = "", SoVersion = "";
            // Reads the DeviceID, AppVersion and SoVersion values that onCreate committed.
            SharedPreferences settings = getSharedPreferences(getString(game.spa.dev.R.string.PREFS_FILE), Context.MODE_PRIVATE);
            settings.edit();
        /*
        *
        * LLAMADA AL WEB SERCICE
        *
        * */
            Code = getResources().getString(game.spa.dev.R.string.Code);
            Type = getResources().getString(game.spa.dev.R.string.Type);
            Token = getResources().getString(game.spa.dev.R.string.Token);
            SO = getResources().getString(game.spa.dev.R.string.SO);
            DeviceID = settings.getString("DeviceID", "");
            AppVersion = settings.getString("AppVersion", "");
            SoVersion = settings.getString("SoVersion", "");
            //Crea el requester con los datos globales
            JSON_Requester requester = new JSON_Requester(Code, Type, Token, "","");
            JSON_Requester_Info requester_info = new JSON_Requester_Info(AppVersion, SO, SoVersion, DeviceID);
            //Envia el requester y la URL para el WebService
            login_response = JSON_callWebService.Login(requester, requester_info, getResources().getString(game.spa.dev.R.string.urlWebService_Json), email, pass);
            return login_response;
        }

        @Override
        protected void onPostExecute(JSON_Login_Response login) {
            // Cleared first so that attemptLogin accepts a new attempt once this one ends.
            mAuthTask = null;
            //Este se usa para encender el circulo y ocultarlo cuando termina
            for( int a=10 ; a>=0 ; a-- )
                loading.setAlpha( (float)a / 10f);
            //Procesa la respuesta; " " indica que no hubo error
            String error = PostExecuteModel.LoginLogic(Activity_tuto_login.this, login, email, pass);
            if (!error.equals(" ")) {
                // The message returned by LoginLogic is shown on the password field, whichever
                // field it concerns.
                mPasswordView.setError(error);
            }
        }
    }

    /**
     * Checks the form and, if it is valid, starts one Login task; any error is shown on its field
     * and that field gets focus.
     */
    public void attemptLogin() {
        // A login is already running, so repeated taps are ignored.
        if (mAuthTask != null) {
            return;
        }

        // Reset errors.
        mEmailView.setError(null);
        mPasswordView.setError(null);

        // Store values at the time of the login attempt.
        mEmail = mEmailView.getText().toString();
        mPassword = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password.
        if (TextUtils.isEmpty(mPassword)) {
            mPasswordView.setError(getString(game.spa.dev.R.string.error_field_required));
            focusView = mPasswordView;
            cancel = true;
        } else if (mPassword.length() < 6) {
            mPasswordView.setError(getString(game.spa.dev.R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }
        // Check for a valid email address.
        if (TextUtils.isEmpty(mEmail)) {
            mEmailView.setError(getString(game.spa.dev.R.string.error_field_required));
            focusView = mEmailView;
            cancel = true;
        } else if (!mEmail.contains("@")) {
            mEmailView.setError(getString(game.spa.dev.R.string.error_invalid_email));
            focusView = mEmailView;
            cancel = true;
        }
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Kick off a background task to perform the user login attempt.
            mAuthTask = new Login( mEmailView.getText().toString(),mPasswordView.getText().toString(), progressbar );
            mAuthTask.execute((Void) null);
        }
    }

    /**
     * Only defers to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
