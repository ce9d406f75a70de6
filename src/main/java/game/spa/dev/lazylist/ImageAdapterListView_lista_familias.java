/*
 * Feeds a list view with one row per ElementoFamiliaParcelable, inflating
 * row_layout_lista_familias and filling each row's title and cover image by position. Tapping a
 * row starts Activity_FamilySubLists with the tapped family in the "FamilyElement" extra, then
 * finishes the hosting activity. An element whose title equals "boton_final" is drawn as a back
 * button instead; that button restarts Activity_FamilyList. Covers go through an ImageLoader that
 * the constructor creates from the application context.
 */
package game.spa.dev.lazylist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import game.spa.dev.R;
import game.spa.dev.listas_familias.listas.Activity_FamilyList;
import game.spa.dev.listas_familias.listas.Activity_FamilySubLists;
import game.spa.dev.parcelable_objects.ElementoFamiliaParcelable;

import java.util.ArrayList;

public class ImageAdapterListView_lista_familias extends BaseAdapter {
	private String TAG=getClass().getSimpleName();
	
	private Activity actividad;
	private static LayoutInflater inflater=null;
	private ArrayList<ElementoFamiliaParcelable> productos;
	private BitmapFactory.Options options;	
	public ImageLoader imageLoader;
	private Context mContext;
    
    //constructor
    public ImageAdapterListView_lista_familias(Context myContext, Activity a, ArrayList<ElementoFamiliaParcelable> ranking) {
        // The constructor keeps the activity to start screens and to get the inflater. It stores
        // the list reference it is given, so later changes to that list show after
        // notifyDataSetChanged.
        mContext=myContext;
        options = new BitmapFactory.Options();
        actividad = a;
        productos=ranking;
        inflater = (LayoutInflater)actividad.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(actividad.getApplicationContext());
    }
    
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
    
    
    //CLASS OVERWRITTEN METHODS
    public int getCount() {
        // The row count is the full list size, so a "boton_final" element counts as one row like
        // any other.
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

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A null convertView means the list has no recycled row to hand back, so a new one is
        // inflated. Otherwise the old row's views are refilled below.
        if(convertView==null){
        	vi = inflater.inflate(R.layout.row_layout_lista_familias, null);
        }
        
        final RelativeLayout vista_juego = (RelativeLayout)vi.findViewById(R.id.vista_juego);
        // The listener is set again on every call so that it captures this call's position. A
        // recycled row would otherwise open the family of the row it last showed.
        vista_juego.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(actividad , Activity_FamilySubLists.class);	
				intent.putExtra("FamilyElement", productos.get(position));//ENVÍA EL ELEMENTO CORRESPONDIENTE A LA FAMILIA
				// overridePendingTransition must follow startActivity directly to apply to this
				// transition. finish then takes this list off the back stack.
				actividad.startActivity(intent);
				//ANIMACIÓN AL LANZAR LA ACTIVITY2
				actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
				actividad.finish();				
			}
		});
        
        //Buttons
        final Button Volver=(Button)vi.findViewById(R.id.buttonVolver);		 
        
        // A title of exactly "boton_final" marks the closing element: its product layout is hidden
        // and the back button is shown in its place.
        if (productos.get(position).getTitle().equals("boton_final")){
        	vista_juego.setVisibility(View.GONE);
        	Volver.setVisibility(View.VISIBLE);
        	Volver.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(actividad , Activity_FamilyList.class);	
					actividad.startActivity(intent);
					//ANIMACIÓN AL LANZAR LA ACTIVITY2
					actividad.overridePendingTransition(R.anim.personal_vuelta_menu_salida, R.anim.personal_vuelta_menu_entrada);				
					actividad.finish();
				}	
			});
        }else{
        	// Both visibilities are set in each branch because a recycled row may come from the
        	// closing element and still have its product layout hidden.
        	vista_juego.setVisibility(View.VISIBLE);
        	Volver.setVisibility(View.GONE);
        	
        	//ADAPTADOR
	        TextView nombre = (TextView)vi.findViewById(R.id.labelNombre); // title
	        TextView textPrice = (TextView)vi.findViewById(R.id.TextViewPrice);
	        TextView textFechaLanzamiento =(TextView)vi.findViewById(R.id.TextViewFechaLanzamiento);
	        ImageView imagen=(ImageView)vi.findViewById(R.id.imageViewCaratula);
	        ImageView imagePlatform=(ImageView)vi.findViewById(R.id.imageViewPlatform);
	        
	        if (productos==null){
	        	nombre.setText("");
	        }else{		
		        if (productos.size()==0){
		        	nombre.setText("No hay elementos.");
		        }else{
		        	// Only an element that is non-null and whose toString is not empty gets its
		        	// title and cover set. Otherwise the row keeps the text it already had.
		        	if ((productos.get(position) != null) && !(productos.get(position).toString().equals(""))){
						  
						if (!productos.get(position).getTitle().equals("")){
							nombre.setText(productos.get(position).getTitle());
						}
						
					    nombre.setText(productos.get(position).getTitle());
					    
					    // The cover is requested from ImageLoader by the element's icon source,
					    // with this row's ImageView as the target.
					    imageLoader.DisplayImage(productos.get(position).getSrcImgIcon(), imagen);
					}
		        		        	        
		        }
	        }
	        
        }
        
		return vi;
    }
}
