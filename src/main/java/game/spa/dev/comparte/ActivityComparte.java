/*
 * Puts the lateral menu and the share page into a two-screen pager and shows the share page. The
 * share button sends a plain-text ACTION_SEND whose subject and text come from string resources,
 * through a chooser titled share_title. The menu icon slides back to the menu, and back goes to
 * OpcionesMenu with "home".
 */
package game.spa.dev.comparte;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.R;
import game.spa.dev.staticclass.LateralMenuInit;
import game.spa.dev.staticclass.OpcionesMenu;

/**
 * Share the app: the lateral menu at screen 0 and, at screen 1, a button that sends the app's
 * download link through the apps the user picks.
 */
public class ActivityComparte extends Activity {

	private NoGestureHorizontalPager realViewSwitcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		realViewSwitcher = new NoGestureHorizontalPager(getApplicationContext());
		realViewSwitcher.addView(LateralMenuInit.initLateralMenu(this, realViewSwitcher));

		View rootView = LayoutInflater.from(this).inflate(R.layout.olddash_comparte, null);
		((ImageView) rootView.findViewById(R.id.imageViewMenuIzda)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				realViewSwitcher.MuestraMenu();
			}
		});
		rootView.findViewById(R.id.buttonCompartir).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The send is wrapped in createChooser, so the app picker shows on every tap even
				// if the user set a default app for plain text.
				Intent envio = new Intent(Intent.ACTION_SEND);
				envio.setType("text/plain");
				envio.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_text));
				envio.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_link));
				startActivity(Intent.createChooser(envio, getString(R.string.share_title)));
			}
		});

		realViewSwitcher.addView(rootView);
		// The share page takes index 1 because the menu was added first.
		realViewSwitcher.setCurrentScreen(1, false);
		setContentView(realViewSwitcher);
	}

	@Override
	public void onBackPressed() {
		OpcionesMenu.OpcionInicio(this, realViewSwitcher, "home");
	}
}
