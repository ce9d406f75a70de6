/*
 * Feeds the list of subfamilies belonging to one family, inflating row_layout_sublista_familias
 * and labelling each row with the ElementoSubFamiliaParcelable's description. Tapping a row starts
 * Activity_ProductMinimalInfo_List with both the parent family and the tapped subfamily as extras,
 * then finishes the hosting activity. An element whose description equals "boton_final" is drawn
 * as a back button that leaves through onBackPressed. Rows here set no cover image; only the text
 * label is filled.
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
import game.spa.dev.listas_familias.listas.Activity_ProductMinimalInfo_List;
import game.spa.dev.parcelable_objects.ElementoFamiliaParcelable;
import game.spa.dev.parcelable_objects.ElementoSubFamiliaParcelable;

import java.util.ArrayList;

public class ImageAdapterListView_sublista_familias extends BaseAdapter {
	private String TAG=getClass().getSimpleName();
	
	private Activity actividad;
	private static LayoutInflater inflater=null;
	private ArrayList<ElementoSubFamiliaParcelable> productos;
	private ElementoFamiliaParcelable familia;
	private BitmapFactory.Options options;	
	public ImageLoader imageLoader;
	private Context mContext;
    
    //constructor
    public ImageAdapterListView_sublista_familias(Context myContext, Activity a, ElementoFamiliaParcelable Familia, ArrayList<ElementoSubFamiliaParcelable> ranking) {
        mContext=myContext;
        options = new BitmapFactory.Options();
        actividad = a;
        // The parent family is kept only so it can be forwarded with each tapped subfamily, giving
        // the next screen both levels.
        familia=Familia;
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
        // The row count is the list size, including a "boton_final" element.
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
        if(convertView==null){
        	vi = inflater.inflate(R.layout.row_layout_sublista_familias, null);
        }
        
        final RelativeLayout vista_juego = (RelativeLayout)vi.findViewById(R.id.vista_juego);
        // The listener is reattached on each call so it captures this call's position rather than
        // that of the row the recycled view showed before.
        vista_juego.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(actividad , Activity_ProductMinimalInfo_List.class);	
				// The parent travels under "FamilyElement", the same key the family list uses, and
				// the chosen subfamily under "SubFamilyElement". The product screen must read them
				// under these keys.
				intent.putExtra("FamilyElement", familia);
				intent.putExtra("SubFamilyElement", productos.get(position));//ENVÍA LOS ELEMENTOS DE LA ACTIVITY2
				actividad.startActivity(intent);
				//ANIMACIÓN AL LANZAR LA ACTIVITY2
				actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
				// The transition is overridden right after startActivity, and finish removes this
				// sublist from the back stack.
				actividad.finish();
			}
		});
        
        //Buttons
        final Button Volver=(Button)vi.findViewById(R.id.buttonVolver);		 
        // Here the closing element is detected by description, not by title as in the family list.
        if (productos.get(position).getDescription().equals("boton_final")){
        	vista_juego.setVisibility(View.GONE);
        	Volver.setVisibility(View.VISIBLE);
        	// This goes back the same way as the device back button, with its own transition
        	// animations.
        	Volver.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// No finish call follows; leaving this screen is left to onBackPressed, and
					// the transition is overridden right after it.
					actividad.onBackPressed();
					//ANIMACIÓN AL VOLVER
					actividad.overridePendingTransition(R.anim.personal_vuelta_menu_salida, R.anim.personal_vuelta_menu_entrada);				
				}	
			});
        }else{
        	// Both visibilities are reset because a recycled row may have been the closing button
        	// row.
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
		        	// The label is filled only for a non-null element whose toString is not empty.
		        	if ((productos.get(position) != null) && !(productos.get(position).toString().equals(""))){
						  
						if (!productos.get(position).getDescription().equals("")){
							nombre.setText(productos.get(position).getDescription());
						}
						
					    // The label shows the description, the same field that is checked for the
					    // closing marker.
					    nombre.setText(productos.get(position).getDescription());
					}
		        		        	        
		        }
	        }
        	
        }
        
        
               
		return vi;
    }


}
