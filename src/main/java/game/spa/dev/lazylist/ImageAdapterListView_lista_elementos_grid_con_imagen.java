/*
 * List adapter that shows one grid row per ElementoListaParcelable: name, price, release date, a
 * cover image built from the SKU, and a platform icon chosen by family. Rows reuse convertView and
 * are addressed only by position, because getItem returns null and every id is 0. Tapping a
 * product row opens its SKU's product page in a browser. An item named "boton_final" shows the
 * button view in place of the product area.
 */
package game.spa.dev.lazylist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import game.spa.dev.R;
import game.spa.dev.parcelable_objects.ElementoListaParcelable;
import game.spa.dev.staticclass.ImagenesFamilias;

import java.util.ArrayList;

public class ImageAdapterListView_lista_elementos_grid_con_imagen extends BaseAdapter {
	private String TAG = this.getClass().getSimpleName();
	private Context mContext;
	private BitmapFactory.Options options;
	private Activity actividad;
	/**
	 * Static, so all instances share one inflater, and each constructor call replaces it with one
	 * from its own activity.
	 */
	private static LayoutInflater inflater = null;
	private ArrayList<ElementoListaParcelable> productos;
	public ImageLoader imageLoader;

	public ImageAdapterListView_lista_elementos_grid_con_imagen(Context c, Activity a,
			ArrayList<ElementoListaParcelable> ranking) {
		mContext = c;
		options = new BitmapFactory.Options();
		options.inSampleSize = 6;
		actividad = a;
		productos = ranking;
		inflater = (LayoutInflater) actividad
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The loader is given the application context, not the activity.
		imageLoader = new ImageLoader(actividad.getApplicationContext());
	}

	/**
	 * This and the following methods only forward to BaseAdapter, so its defaults apply: one view
	 * type, ids not stable, all items enabled.
	 */
	public boolean areAllItemsEnabled() {
		return super.areAllItemsEnabled();
	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return super.getDropDownView(position, convertView, parent);
	}

	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}

	public boolean hasStableIds() {
		return super.hasStableIds();
	}

	public boolean isEmpty() {
		return super.isEmpty();
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
	}

	public int getCount() {
		// Reads the list on each call, so the list passed in must stay non-null.
		return productos.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	/**
	 * A recycled row may have been either kind, so both branches set the visibility of both the
	 * product area and the button.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (convertView == null) {
			view = inflater.inflate(R.layout.row_layout_lista_juegos_grid,
					null);
		}
		RelativeLayout vista_juego = (RelativeLayout) view
				.findViewById(R.id.vista_juego);

		// Set again on every bind with the current position, so a reused row opens the right SKU.
		vista_juego.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://www.shop.example/Product/mobile.aspx?sku="
								+ productos.get(position).getSKU()));
				actividad.startActivity(browserIntent);
				actividad.overridePendingTransition(R.anim.personal_entrada,
						R.anim.personal_salida);

			}
		});

		Button Volver = (Button) view.findViewById(R.id.buttonVolver);

		// boton
		if (productos.get(position).getNombre().equals("boton_final")) {
			vista_juego.setVisibility(View.GONE);
			Volver.setVisibility(View.VISIBLE);
			Volver.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} else {
			vista_juego.setVisibility(View.VISIBLE);
			Volver.setVisibility(View.GONE);
			TextView nombre = (TextView) view.findViewById(R.id.labelNombre);
			TextView price = (TextView) view.findViewById(R.id.TextViewPrice);
			TextView FechaLanzamiento = (TextView) view
					.findViewById(R.id.TextViewFechaLanzamiento);
			ImageView imagen = (ImageView) view
					.findViewById(R.id.imageViewCaratula);
			ImageView plataforma = (ImageView) view
					.findViewById(R.id.imageViewPlatform);

			if (productos == null) {
				nombre.setText("");
			} else {
				if (productos.size() == 0) {
					nombre.setText("No hay elementos.");
				} else if ((productos.get(position) != null)
						&& !productos.get(position).toString().equals("")) {

					if (!productos.get(position).getNombre().equals("")) {
						nombre.setText(productos.get(position).getNombre());
					}
					nombre.setText(productos.get(position).getNombre());
					// Price and release date strings go into their views as given.
					price.setText(productos.get(position).getPrecio());
					FechaLanzamiento.setText(productos.get(position)
							.getFechaLanzamiento());

					String logName = "\n[Name]"
							+ productos.get(position).getNombre();
					String logFamily = "\n[getFamilia]"
							+ productos.get(position).getFamilia();
					String logOfficialPrice = "\n[OfficialPrice]"
							+ productos.get(position).getSKU();
					String logSku = "\n[getSKU]"
							+ productos.get(position).getSKU();
					String logDate = "\n[FechaLanzamiento]"
							+ productos.get(position).getFechaLanzamiento();
					Log.e(TAG, logName + logFamily + logOfficialPrice + logSku
							+ logDate);

					// The cover URL is the media_server string, then the first three SKU
					// characters as a folder, then the full SKU with ".jpg". For example, SKU
					// "ABC123" gives media_server + "ABC/ABC123.jpg". A SKU shorter than three
					// characters throws StringIndexOutOfBoundsException.
					imageLoader
							.DisplayImage(
									actividad.getResources().getString(R.string.media_server)
											+ productos
													.get(position)
													.getSKU()
													.substring(
															0,
															3)
											+ "/"
											+ productos.get(
													position).getSKU()
											+ ".jpg", imagen);
					// Sets the platform icon in plataforma from the item's family value.
					ImagenesFamilias.setImagenesFamilias(
							actividad,
							productos.get(position).getFamilia(), plataforma);
				}
			}
		}
		return view;
	}
}
