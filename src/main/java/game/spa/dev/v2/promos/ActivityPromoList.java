/*
 * Builds a pager of two screens: the lateral menu, added first so it is screen 0, and the
 * promotions layout as screen 1. The pager opens on screen 1, and the menu image calls MuestraMenu
 * to show the menu. onCreate then starts getPromocionesTask with the session requester, info and
 * service URL. Its onPostExecute hides the progress bar and then either writes a message into
 * mensaje or fills the list with one text row per promotion. Back is passed to
 * OpcionesMenu.OpcionInicio with "home" and does not simply close the screen.
 */
package game.spa.dev.v2.promos;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.R;
import game.spa.dev.parcelable_objects.PromocionParcelable;
import game.spa.dev.staticclass.LateralMenuInit;
import game.spa.dev.staticclass.OpcionesMenu;
import game.spa.dev.staticclass.SesionSocio;
import game.spa.dev.webservice.JSON_callWebService;
import game.spa.dev.webservice.Requester.JSON_Requester;
import game.spa.dev.webservice.Requester.JSON_Requester_Info;
import game.spa.dev.webservice.Responses.JSON_PromotionList_Response;

import java.util.ArrayList;

/**
 * The member's active promotions (ActivePromotions): the lateral menu at screen 0 and, at screen 1,
 * one row per promotion with its description, code and expiry date.
 */
public class ActivityPromoList extends Activity {

	private NoGestureHorizontalPager realViewSwitcher;
	private ListView lista;
	private TextView mensaje;
	private ProgressBar progreso;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		realViewSwitcher = new NoGestureHorizontalPager(getApplicationContext());
		// The order of addView calls sets the screen indices, so setCurrentScreen(1) below relies
		// on the menu being added before rootView.
		realViewSwitcher.addView(LateralMenuInit.initLateralMenu(this, realViewSwitcher));

		View rootView = LayoutInflater.from(this).inflate(R.layout.olddash_promo_list, null);
		lista = (ListView) rootView.findViewById(R.id.listViewPromos);
		mensaje = (TextView) rootView.findViewById(R.id.textViewMensajePromos);
		progreso = (ProgressBar) rootView.findViewById(R.id.progressBarPromos);
		((ImageView) rootView.findViewById(R.id.imageViewMenuIzda)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				realViewSwitcher.MuestraMenu();
			}
		});

		realViewSwitcher.addView(rootView);
		realViewSwitcher.setCurrentScreen(1, false);
		setContentView(realViewSwitcher);

		// The requester and info are read from SesionSocio on the main thread; doInBackground only
		// makes the network call.
		new getPromocionesTask(SesionSocio.requester(this), SesionSocio.info(this), getString(R.string.urlWebService_Json)).execute();
	}

	@Override
	public void onBackPressed() {
		OpcionesMenu.OpcionInicio(this, realViewSwitcher, "home");
	}

	/** ActivePromotions in the background; "-2" (or no items) means the member has none. */
	private class getPromocionesTask extends AsyncTask<Void, Void, JSON_PromotionList_Response> {

		private final JSON_Requester requester;
		private final JSON_Requester_Info info;
		private final String url;

		getPromocionesTask(JSON_Requester requester, JSON_Requester_Info info, String url) {
			this.requester = requester;
			this.info = info;
			this.url = url;
		}

		@Override
		protected JSON_PromotionList_Response doInBackground(Void... params) {
			return JSON_callWebService.ActivePromotions(url, requester, info);
		}

		@Override
		protected void onPostExecute(JSON_PromotionList_Response respuesta) {
			// Hidden first so it disappears whichever outcome follows.
			progreso.setVisibility(View.GONE);
			// No response, or no status inside it, is shown as the connection error.
			if (respuesta == null || respuesta.getEstado_conexon() == null) {
				mensaje.setText(R.string.olddash_error_conexion);
				return;
			}
			String codigo = respuesta.getEstado_conexon().getStatusCode();
			// Any code other than "0" or "-2" shows the server's own StatusMessage; for example
			// "-1" displays that text.
			if (!"0".equals(codigo) && !"-2".equals(codigo)) {
				mensaje.setText(respuesta.getEstado_conexon().getStatusMessage());
				return;
			}
			// "-2" falls through to this point. With a null or empty item list, it ends in the
			// no-promotions text, just like "0" with no items.
			ArrayList<String> filas = new ArrayList<String>();
			if (respuesta.getElementos() != null) {
				for (PromocionParcelable promo : respuesta.getElementos()) {
					// Each row is the olddash_promo_fila format filled with description, promo
					// code and expiry date, in that order.
					filas.add(getString(R.string.olddash_promo_fila, promo.getDescription(), promo.getPromoCode(), promo.getExpDate()));
				}
			}
			if (filas.isEmpty()) {
				mensaje.setText(R.string.olddash_sin_promos);
				return;
			}
			// The message view is hidden only when at least one row exists. The adapter shows the
			// rows with the platform's one-line item layout.
			mensaje.setVisibility(View.GONE);
			lista.setAdapter(new ArrayAdapter<String>(ActivityPromoList.this, android.R.layout.simple_list_item_1, filas));
		}
	}
}
