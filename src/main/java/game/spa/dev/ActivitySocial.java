/*
 * Builds a two-screen pager with the lateral menu first and the social page second, then opens on
 * the social page. The menu icon slides the pager back to the menu. Each network button opens a
 * browser view of a URL kept in string resources. Back hands the pager to OpcionesMenu with
 * "home".
 */
package game.spa.dev;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.staticclass.LateralMenuInit;
import game.spa.dev.staticclass.OpcionesMenu;

/**
 * The chain's social networks: the lateral menu at screen 0 and, at screen 1, one button per
 * network that opens its page in the browser.
 */
public class ActivitySocial extends Activity {

	private NoGestureHorizontalPager realViewSwitcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The pager is built on the application context rather than the activity. The menu view is
		// added first so it takes index 0, and the social page takes index 1.
		realViewSwitcher = new NoGestureHorizontalPager(getApplicationContext());
		realViewSwitcher.addView(LateralMenuInit.initLateralMenu(this, realViewSwitcher));

		View rootView = LayoutInflater.from(this).inflate(R.layout.olddash_social, null);
		((ImageView) rootView.findViewById(R.id.imageViewMenuIzda)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				realViewSwitcher.MuestraMenu();
			}
		});
		abre(rootView, R.id.buttonFacebook, R.string.olddash_url_facebook);
		abre(rootView, R.id.buttonTwitter, R.string.olddash_url_twitter);
		abre(rootView, R.id.buttonYoutube, R.string.olddash_url_youtube);
		abre(rootView, R.id.buttonInstagram, R.string.olddash_url_instagram);

		realViewSwitcher.addView(rootView);
		// Index 1 exists only because both addView calls ran before this line. Passing false puts
		// the social page on screen at once, without a slide.
		realViewSwitcher.setCurrentScreen(1, false);
		setContentView(realViewSwitcher);
	}

	/** The button opens the url in the browser; this screen stays below it. */
	private void abre(View rootView, int boton, final int url) {
		// url is final so the listener can read it. getString runs on each tap, so the address is
		// read from resources at click time.
		rootView.findViewById(boton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(url))));
			}
		});
	}

	@Override
	public void onBackPressed() {
		OpcionesMenu.OpcionInicio(this, realViewSwitcher, "home");
	}
}
