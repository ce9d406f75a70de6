/*
 * Unregisters the device's push registration with the web service and then logs the user out.
 * onPreExecute reads the request fields from resources and the preferences file on the UI thread,
 * doInBackground sends the request on a worker thread, and onPostExecute logs the outcome, clears
 * every preference and restarts at the login tutorial. Logout happens whether or not the call
 * succeeded.
 */
package game.spa.dev;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import game.spa.dev.login.tuto.Activity_tuto_login;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_RegisterGCM_Response;

class Unregister_GCM extends AsyncTask<Void, Void, JSON_RegisterGCM_Response> {
	
	/**
	 * Copied in onPreExecute, before onPostExecute clears the preferences they come from.
	 */
	private String Code = "";
	private String Type = "";
	private String Token = "";
	private String SO = "";
	private String deviceID  = "";
	private String AppVersion  = "";
	private String SoVersion  = "";
	private String customernumber = "";
	private String username = "";
	private String registrationId = "";
	
	/**
	 * Source of preferences and resources, and the activity that is finished once logout is done.
	 */
	Activity actividad;
	
	public Unregister_GCM(Activity Actividad) {
    	super();
   	 
		this.actividad = Actividad;

	}
	


	@Override
	protected void onPreExecute() {
		SharedPreferences settings = actividad.getSharedPreferences(actividad.getString(R.string.PREFS_FILE),0);
	    settings.edit();
		
		 Code = actividad.getApplication().getApplicationContext().getResources().getString(R.string.Code);
		 Type = actividad.getResources().getString(R.string.Type);
		 Token = actividad.getResources().getString(R.string.Token);
		 SO = actividad.getResources().getString(R.string.SO);
		 deviceID = settings.getString("DeviceID", "");
		 AppVersion = settings.getString("AppVersion", "");
		 SoVersion = settings.getString("SoVersion", "");
		 customernumber = settings.getString("customernumber", "");
		 username = settings.getString("username", "");
		 // A missing key gives an empty string, so an absent registration id is passed to the call
		 // as "".
		 registrationId = settings.getString("registrationId", "");
		super.onPreExecute();
	}
	

	@Override
	protected JSON_RegisterGCM_Response doInBackground(Void... params) {
		
		JSON_RegisterGCM_Response gcm_response = null;
		
		JSON_Requester requester = new JSON_Requester(Code, Type, Token, username, customernumber);
		JSON_Requester_Info requester_info = new JSON_Requester_Info(AppVersion, SO, SoVersion, deviceID);
		gcm_response = JSON_callWebService.Unregister_GCM(requester,actividad.getResources().getString(R.string.urlWebService_Json),requester_info,registrationId,username,customernumber);

		
		// A null response is only logged here; onPostExecute still logs the user out.
		if (gcm_response == null) 
			Log.e("Unregister_GCM","ERROR DE GCM");
		return gcm_response;
	}
	

	
	@Override
	 protected void onPostExecute(JSON_RegisterGCM_Response gcm_response) {
	        //update the UI after background process completed
		
		
		if (gcm_response != null){
			Log.w("Unregister_GCM","GCM RESPONSE - "+gcm_response.getEstado_conexon().getStatusCode());
			Log.w("Unregister_GCM","GCM RESPONSE - "+gcm_response.getEstado_conexon().getStatusMessage());
			Log.w("Unregister_GCM","GCM RESPONSE - "+gcm_response.getCompleted());
		}else{
			Log.e("Unregister_GCM","GCM NULL");
		}
		
		
		SharedPreferences settings = actividad.getSharedPreferences(actividad.getString(R.string.PREFS_FILE),0);
	    SharedPreferences.Editor editor = settings.edit();
	    // Removes every key in the file, including the saved dashboard page and the login fields,
	    // not only the push registration.
	    editor.clear();
	    editor.commit();
		
		Intent intent = new Intent(actividad.getApplication(), Activity_tuto_login.class); 	 
		// CLEAR_TOP brings an existing login tutorial forward and closes the activities above it;
		// finish then closes the calling activity in any case.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
		actividad.startActivity(intent);
		actividad.finish();				    
			    	    
			    	
	 }		
}
