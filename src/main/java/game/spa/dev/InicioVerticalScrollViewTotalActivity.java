/*
 * Shows the lateral menu beside a single scrolling main view, opened from a menu icon, and fills
 * the options menu from a menu resource.
 */
package game.spa.dev;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.staticclass.LateralMenuInit;

public class InicioVerticalScrollViewTotalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inicio_menu);
		
		// Screen 0 is the lateral menu because it is added first; screen 1 is the main view added
		// later.
		final NoGestureHorizontalPager realViewSwitcher = new NoGestureHorizontalPager(getApplicationContext());
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View menu2 = LateralMenuInit.initLateralMenu(InicioVerticalScrollViewTotalActivity.this,realViewSwitcher);
		realViewSwitcher.addView(menu2);
		//*************************************************
		
		final View rootView = inflater.inflate(R.layout.fragment_game_main_total_scrollview, null);
		
		
		ImageView MenuIzda = (ImageView)rootView.findViewById(R.id.imageViewMenuIzda);
		MenuIzda.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				realViewSwitcher.MuestraMenu();
				
			}
		});
		
		realViewSwitcher.addView(rootView);
		realViewSwitcher.setCurrentScreen(1, false);
		// Replaces the layout set at the start with the pager, after screen 1 was selected so the
		// main view shows first.
		setContentView(realViewSwitcher);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.inicio_menu, menu);
		// Returning true lets Android display the inflated menu.
		return true;
	}

}
