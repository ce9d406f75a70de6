/*
 * Screen for entering a rental product code and choosing a store. A side-swipe pager holds the
 * lateral menu as page 0 and the form as page 1. The scan button and the store button both start
 * activities with request code 0, and onActivityResult tells their results apart by result code.
 * Once a store and a code are both set, the code button opens ActivityProductFromAlquiler with
 * them as extras.
 */
package game.spa.dev.v2.Alquiler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.InicioMenuActivity;
import game.spa.dev.R;
import game.spa.dev.parcelable_objects.TiendaParcelable;
import game.spa.dev.staticclass.LateralMenuInit;
import game.spa.dev.v2.ShopSelector.ActivityShopSelector;

public class ActivityAlquilerCodigoScan extends Activity {

	/**
	 * Stays null until the store selector returns result code 212, and the code button refuses to
	 * continue while it is null.
	 */
	private TiendaParcelable tienda_seleccionada;
	private TextView textViewTiendaSeleccionada;
	private EditText code_edittxt;
	private String TAG = getClass().getSimpleName();
	private NoGestureHorizontalPager realViewSwitcher ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a placeholder: the pager built below replaces it as the content view at the end of
		// onCreate.
		setContentView(R.layout.activity_inicio_menu);

		realViewSwitcher = new NoGestureHorizontalPager(getApplicationContext());
		
		LayoutInflater factory= (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The menu is added first so it becomes page 0, and the form becomes page 1, the page
		// shown by setCurrentScreen(1, false).
		View menu = LateralMenuInit.initLateralMenu(this,realViewSwitcher);
		realViewSwitcher.addView(menu);
		
		View rootView = factory.inflate(R.layout.fragment_alquiler, null);

		ImageView MenuIzda = (ImageView) rootView.findViewById(R.id.imageViewMenuIzda);
		MenuIzda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				realViewSwitcher.MuestraMenu();
			}
		});
		
		code_edittxt = (EditText) rootView.findViewById(R.id.EditTextCodigo);
		textViewTiendaSeleccionada = (TextView) rootView.findViewById(R.id.textViewTiendaSeleccionada);
		tienda_seleccionada = null;
		code_edittxt.setText("");
		textViewTiendaSeleccionada.setText("no hay una tienda seleccionada");
		Button ButtonScan = (Button) rootView.findViewById(R.id.ButtonScan);

		ButtonScan.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent captureActivityIntent = new Intent(ActivityAlquilerCodigoScan.this, CaptureActivity.class);
				captureActivityIntent.putExtra("SCAN_MODE", "QR_CODE_MODE");
				// Uses the same request code 0 as the store selector, so results are told apart by
				// resultCode and not by requestCode.
				startActivityForResult(captureActivityIntent, 0);
			}
		});

		Button SeleccionarTienda = (Button) rootView.findViewById(R.id.buttonSeleccionarTienda);

		SeleccionarTienda.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent ActivityTiendas = new Intent(ActivityAlquilerCodigoScan.this, ActivityShopSelector.class);
				startActivityForResult(ActivityTiendas, 0);
			}
		});

		Button ButtonCodigo = (Button) rootView.findViewById(R.id.ButtonCodigo);

		ButtonCodigo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Both checks run separately, so when both store and code are missing, two toasts
				// appear.
				if(tienda_seleccionada == null || code_edittxt.getText().toString().equals("")){
					if(tienda_seleccionada == null){
						Toast.makeText(ActivityAlquilerCodigoScan.this, "seleccciona tienda", Toast.LENGTH_SHORT).show();
					}
					if(code_edittxt.getText().toString().equals("")){
						Toast.makeText(ActivityAlquilerCodigoScan.this, "introduce c\u00f3digo", Toast.LENGTH_SHORT).show();
					}
				}
				else{
					Intent ActivityProductoAlquiler = new Intent(ActivityAlquilerCodigoScan.this, ActivityProductFromAlquiler.class);
					// These extra keys, "tienda" and "code", are the ones
					// ActivityProductFromAlquiler reads in onCreate.
					ActivityProductoAlquiler.putExtra("tienda", tienda_seleccionada);
					ActivityProductoAlquiler.putExtra("code", code_edittxt.getText().toString());
					startActivity(ActivityProductoAlquiler);
				}

			}
		});

		realViewSwitcher.addView(rootView);

		realViewSwitcher.setCurrentScreen(1, false);
		
		setContentView(realViewSwitcher);
	}  

	@Override
	public void onBackPressed() {
		// Back always starts the start menu activity and finishes this one, instead of returning
		// to whatever screen came before.
		Intent inicioMenuActivity = new Intent(this, InicioMenuActivity.class);
		startActivity(inicioMenuActivity);
		overridePendingTransition(R.anim.personal_vuelta_menu_salida,R.anim.personal_vuelta_menu_entrada);
		finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu key opens the lateral menu page. Returning false keeps any options menu from
		// showing.
		realViewSwitcher.MuestraMenu();
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 212 is the result code from the store selector, carrying the chosen store under
		// "tienda".
		if(resultCode==212){
			tienda_seleccionada = intent.getParcelableExtra("tienda");
			textViewTiendaSeleccionada.setText(tienda_seleccionada.getName());
		}
		// A scan result copies the scanned text into the code field. The user still has to press
		// the code button to look it up.
		if (resultCode == RESULT_OK) {
			String contents = intent.getStringExtra("SCAN_RESULT");
			String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
			code_edittxt.setText(contents);
		}
	}
}
