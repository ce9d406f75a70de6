/*
 * Shows the pager with the lateral menu and the member-card page, then fetches the card's data
 * from the older JSON web service in an AsyncTask. The requester, info and service URL are read on
 * the UI thread before the task starts, so the background step only makes the call. When the task
 * ends, the progress bar is hidden. Then either the four text views are filled or the name field
 * shows the connection error text.
 */
package game.spa.dev;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.staticclass.LateralMenuInit;
import game.spa.dev.staticclass.OpcionesMenu;
import game.spa.dev.staticclass.SesionSocio;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_GetCustomerInfo_Response;

/**
 * Member card of the older side menu: the lateral menu at screen 0 and, at screen 1, the card's
 * holder, number, points and balance from GetCustomerInfo.
 */
public class ActivityTarjetaSocio_perfil_3 extends Activity {

	private NoGestureHorizontalPager realViewSwitcher;
	/**
	 * These views are bound in onCreate before the task starts, and onPostExecute reads them on
	 * the UI thread. The task must not be started before they are bound.
	 */
	private TextView nombre, numero, puntos, saldo;
	private ProgressBar progreso;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		realViewSwitcher = new NoGestureHorizontalPager(getApplicationContext());
		realViewSwitcher.addView(LateralMenuInit.initLateralMenu(this, realViewSwitcher));

		View rootView = LayoutInflater.from(this).inflate(R.layout.olddash_tarjeta_socio, null);
		nombre = (TextView) rootView.findViewById(R.id.textViewNombreSocio);
		numero = (TextView) rootView.findViewById(R.id.textViewNumeroTarjeta);
		puntos = (TextView) rootView.findViewById(R.id.textViewPuntos);
		saldo = (TextView) rootView.findViewById(R.id.textViewSaldo);
		progreso = (ProgressBar) rootView.findViewById(R.id.progressBarTarjeta);
		((ImageView) rootView.findViewById(R.id.imageViewMenuIzda)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				realViewSwitcher.MuestraMenu();
			}
		});

		realViewSwitcher.addView(rootView);
		realViewSwitcher.setCurrentScreen(1, false);
		setContentView(realViewSwitcher);

		// SesionSocio reads SharedPreferences and resources, so the arguments are built here on
		// the UI thread. The task only carries the values it was given.
		new getTarjetaTask(SesionSocio.requester(this), SesionSocio.info(this), getString(R.string.urlWebService_Json)).execute();
	}

	@Override
	public void onBackPressed() {
		// Back returns to the dashboard, as the other older sections do.
		OpcionesMenu.OpcionInicio(this, realViewSwitcher, "home");
	}

	/** GetCustomerInfo in the background; the card's fields, or an error message, on the screen. */
	private class getTarjetaTask extends AsyncTask<Void, Void, JSON_GetCustomerInfo_Response> {

		private final JSON_Requester requester;
		private final JSON_Requester_Info info;
		private final String url;

		getTarjetaTask(JSON_Requester requester, JSON_Requester_Info info, String url) {
			this.requester = requester;
			this.info = info;
			this.url = url;
		}

		@Override
		protected JSON_GetCustomerInfo_Response doInBackground(Void... params) {
			return JSON_callWebService.GetCustomerInfo(url, requester, info);
		}

		@Override
		protected void onPostExecute(JSON_GetCustomerInfo_Response tarjeta) {
			progreso.setVisibility(View.GONE);
			// Only status code "0" counts as success. A null answer, a missing status or any other
			// code puts the error text in the name field and leaves the other fields as the layout
			// set them.
			if (tarjeta == null || tarjeta.getEstado_conexon() == null
					|| !"0".equals(tarjeta.getEstado_conexon().getStatusCode())) {
				nombre.setText(R.string.olddash_error_conexion);
				return;
			}
			// A money type containing "EUR" adds " €" to the euro value and the total; any other
			// or null type adds nothing. For example, a value of 12.5 shows as "12.5 €" or as
			// "12.5".
			String moneda = tarjeta.getMoneyType() != null && tarjeta.getMoneyType().contains("EUR") ? " €" : "";
			nombre.setText(tarjeta.getCustomerName());
			numero.setText(tarjeta.getCardNumber());
			// The points string resource takes two arguments: the points count, then the euro
			// value with its currency suffix.
			puntos.setText(getString(R.string.olddash_puntos, tarjeta.getPoints(), tarjeta.getPointsToEuros() + moneda));
			saldo.setText(getString(R.string.olddash_saldo, tarjeta.getTotal() + moneda));
		}
	}
}
