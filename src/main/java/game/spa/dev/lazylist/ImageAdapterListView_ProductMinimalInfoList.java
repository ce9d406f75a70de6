/*
 * List adapter that shows one grid row per ProductMinimalInfoNode, with title, sold price, points
 * and a cover image fetched by ImageLoader. A row whose title is "boton_final" is a back button,
 * not a product. On tap it reopens Activity_ProductMinimalInfo_List with that node plus the family
 * and subfamily given to the constructor, then finishes the current activity. Tapping a product
 * row opens its SKU's product page in a browser. getItem returns null and every id is 0, so rows
 * are addressed only by position.
 */
package game.spa.dev.lazylist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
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
import game.spa.dev.listas_familias.listas.Activity_ProductMinimalInfo_List;
import game.spa.dev.parcelable_objects.ElementoFamiliaParcelable;
import game.spa.dev.parcelable_objects.ElementoSubFamiliaParcelable;
import game.spa.dev.parcelable_objects.Product.ProductMinimalInfoNode;

import java.util.ArrayList;

public class ImageAdapterListView_ProductMinimalInfoList extends BaseAdapter
{
	private String TAG = this.getClass().getSimpleName();
	private Context mContext;
	private BitmapFactory.Options options;
	private Activity actividad;
	/**
	 * Static, so all instances share one inflater, and each constructor call replaces it with one
	 * from its own activity.
	 */
	private static LayoutInflater inflater = null;
	private ArrayList<ProductMinimalInfoNode> productos;
	public ImageLoader imageLoader;
	private ElementoFamiliaParcelable familia;
	private ElementoSubFamiliaParcelable subfamilia;

	public ImageAdapterListView_ProductMinimalInfoList(Context c, Activity a, ArrayList<ProductMinimalInfoNode> ranking, ElementoFamiliaParcelable Familia, ElementoSubFamiliaParcelable Subfamilia)
	{
		mContext = c;
		options = new BitmapFactory.Options();
		options.inSampleSize = 6;
		actividad = a;
		familia = Familia;
		subfamilia = Subfamilia;
		productos = ranking;
		inflater = (LayoutInflater) actividad.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The loader is given the application context, not the activity.
		imageLoader = new ImageLoader(actividad.getApplicationContext());
	}

	/**
	 * This and the following overrides only forward to BaseAdapter, so its defaults apply: one
	 * view type, ids not stable, all items enabled.
	 */
	@Override
	public boolean areAllItemsEnabled()
	{
		return super.areAllItemsEnabled();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		return super.getDropDownView(position, convertView, parent);
	}

	@Override
	public int getItemViewType(int position)
	{
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount()
	{
		return super.getViewTypeCount();
	}

	@Override
	public boolean hasStableIds()
	{
		return super.hasStableIds();
	}

	@Override
	public boolean isEmpty()
	{
		return super.isEmpty();
	}

	@Override
	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated()
	{
		super.notifyDataSetInvalidated();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer)
	{
		super.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer)
	{
		super.unregisterDataSetObserver(observer);
	}

	public int getCount()
	{
		// Reads the list on each call, so the list passed in must stay non-null.
		return productos.size();
	}

	public Object getItem(int position)
	{
		// No item objects are exposed; the click handlers read productos by position instead.
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public boolean isEnabled(int position)
	{
		return super.isEnabled(position);
	}

	/**
	 * convertView is reused when given. A recycled row may have been either kind, so both branches
	 * set the visibility of both the product area and the button.
	 */
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		View view = convertView;
		if (convertView == null)
		{
			view = inflater.inflate(R.layout.row_layout_lista_juegos_grid, null);
		}
		RelativeLayout vista_juego = (RelativeLayout) view.findViewById(R.id.vista_juego);

		// The listener captures position and is set again on every bind, so a recycled row opens
		// the SKU of its current item.
		vista_juego.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shop.example/Product/mobile.aspx?sku=" + productos.get(position).getSKU()));
				actividad.startActivity(browserIntent);
				actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);

			}
		});

		Button Volver = (Button) view.findViewById(R.id.buttonVolver);

		// boton
		// este elemento esta dentro de productos pero no es ningun juego.
		if (productos.get(position).getTitle().equals("boton_final"))
		{
			vista_juego.setVisibility(View.GONE);
			Volver.setVisibility(View.VISIBLE);
			Volver.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					
					Intent intent = new Intent(actividad, Activity_ProductMinimalInfo_List.class);
					// The node is sent as a Parcelable extra under "ProductMinimalInfo", so the
					// cast throws at tap time unless it implements Parcelable.
					intent.putExtra("ProductMinimalInfo", (Parcelable) productos.get(position));
					intent.putExtra("FamilyElement", familia);
					intent.putExtra("SubFamilyElement", subfamilia);
					actividad.startActivity(intent);
					actividad.overridePendingTransition(R.anim.personal_vuelta_menu_salida, R.anim.personal_vuelta_menu_entrada);
					// Finishing this activity after starting the list means back from the new list
					// does not return here.
					actividad.finish();
			
				}
			});
		}
		// el producto no es un boton
		else
		{
			vista_juego.setVisibility(View.VISIBLE);
			Volver.setVisibility(View.GONE);
			TextView nombre = (TextView) view.findViewById(R.id.labelNombre);
			TextView price = (TextView) view.findViewById(R.id.TextViewPrice);
			TextView FechaLanzamiento = (TextView) view.findViewById(R.id.TextViewFechaLanzamiento);
			ImageView imagen = (ImageView) view.findViewById(R.id.imageViewCaratula);
			ImageView plataforma = (ImageView) view.findViewById(R.id.imageViewPlatform);

			if (productos == null)
			{
				nombre.setText("");
			}
			else
			{
				if (productos.size() == 0)
				{
					nombre.setText("No hay elementos.");
				}
				else if ((productos.get(position) != null) && !productos.get(position).toString().equals(""))
				{

					// EL campo nombre de Elementosparcelable esta en title
					if (!productos.get(position).getTitle().equals(""))
					{
						nombre.setText(productos.get(position).getTitle());
					}
					nombre.setText(productos.get(position).getTitle());
					// The view for a release date is filled with getPoints().
					price.setText(productos.get(position).getSoldPrice());
					FechaLanzamiento.setText(productos.get(position).getPoints());

					String logName = "\n[Name]" + productos.get(position).getTitle();
					String logFamily = "\n[getFamilia]" + productos.get(position).getFamily();
					String logOfficialPrice = "\n[OfficialPrice]" + productos.get(position).getSKU();
					String logSku = "\n[getSKU]" + productos.get(position).getSKU();
					String logDate = "\n[FechaLanzamiento]" + productos.get(position).getPoints();
					
					// Logs the row's fields at error level on every bind, including each time a
					// row scrolls into view.
					Log.e(TAG, logName + logFamily + logOfficialPrice + logSku + logDate);

					// ImageLoader fills imagen from the node's cover URL.
					imageLoader.DisplayImage(productos.get(position).getUrlCover(), imagen);
				}
			}
		}
		return view;
	}
}
