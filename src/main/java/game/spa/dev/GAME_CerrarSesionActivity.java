package game.spa.dev;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * Logout from the side menu's logout dialog: shows a spinner while Unregister_GCM unregisters the
 * device, wipes the preferences and opens the login tutorial (it finishes this screen).
 */
public class GAME_CerrarSesionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new ProgressBar(this));
		new Unregister_GCM(this).execute();
	}
}
