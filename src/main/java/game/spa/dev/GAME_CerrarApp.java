package game.spa.dev;

import android.app.Activity;
import android.os.Bundle;

/**
 * Exit from the side menu's logout dialog. It is started with CLEAR_TASK and NEW_TASK, so it is
 * the only screen left in the task: finishing it closes the app.
 */
public class GAME_CerrarApp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finishAffinity();
	}
}
