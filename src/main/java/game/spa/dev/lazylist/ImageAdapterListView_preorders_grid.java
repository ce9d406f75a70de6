/*
 * Feeds a grid with one cell per PreorderParcelable, inflating row_layout_preorder_grid and
 * filling each cell's description, expiration date, store name, state label and cover image. The
 * state label is green "Activo" or red "Aún no activo", depending on the preorder's active flag.
 * The cover URL is built from the media_server string resource and the SKU, then handed to an
 * ImageLoader created in the constructor. Cells get no click handling here.
 */
package game.spa.dev.lazylist;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import game.spa.dev.R;
import game.spa.dev.parcelable_objects.PreorderParcelable;

import java.util.ArrayList;

public class ImageAdapterListView_preorders_grid extends BaseAdapter {
	private String TAG=getClass().getSimpleName();
	
	private Activity activity;
	private static LayoutInflater inflater=null;
	private ArrayList<PreorderParcelable> preorders;
	private BitmapFactory.Options options;	
	public ImageLoader imageLoader;
	private Context mContext;
    
    //constructor
    public ImageAdapterListView_preorders_grid(Context myContext, Activity a, ArrayList<PreorderParcelable> Preorders) {
        mContext=myContext;
        options = new BitmapFactory.Options();
        options.inSampleSize = 6;
        activity = a;
        preorders=Preorders;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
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
        // One cell per preorder, so an empty list gives an empty grid.
        return preorders.size();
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
        // A recycled cell skips inflation. For a valid element, every field below is overwritten
        // on each call, so no data from the cell's previous preorder remains.
        if(convertView==null){
        	vi = inflater.inflate(R.layout.row_layout_preorder_grid, null);
        }
      //ADAPTADOR
        TextView nombre = (TextView)vi.findViewById(R.id.labelNombre);
        TextView Fecha = (TextView)vi.findViewById(R.id.textViewFecha);
        TextView codigo_tienda = (TextView)vi.findViewById(R.id.TextViewCodigo);
        TextView estado = (TextView)vi.findViewById(R.id.textViewEstado);
        ImageView imagen=(ImageView)vi.findViewById(R.id.imageView1);
        
        if (preorders==null){
        	nombre.setText("");
        }else{		
	        if (preorders.size()==0){
	        	nombre.setText("No hay elementos.");
	        }else{
	        	// A cell is filled only for a non-null element whose toString is not empty.
	        	if ((preorders.get(position) != null) && !(preorders.get(position).toString().equals(""))){
					  
						nombre.setText(preorders.get(position).getDescription());
						Fecha.setText(preorders.get(position).getExpirationDate());
						codigo_tienda.setText(preorders.get(position).getStoreName());
						
						// The flag is upper-cased before the comparison, so "true", "True" and
						// "TRUE" all count as active. Any other string, including "1" or "yes",
						// shows the inactive label.
						if(preorders.get(position).getActive().toUpperCase().equals("TRUE")){
							// Color and text are both set in each branch, so a recycled cell never
							// keeps the other state's color.
							estado.setTextColor(activity.getResources().getColor(R.color.GAME_Verde));
							estado.setText("Activo");
						}else{
							estado.setTextColor(activity.getResources().getColor(R.color.GAME_Rojo));
							estado.setText("Aún no activo");
						}
					
				    // cover URL: media server + first three SKU characters + "/" + SKU + ".jpg"
				    String url=activity.getResources().getString(R.string.media_server)+preorders.get(position).getSKU().substring(0, 3)+"/"+preorders.get(position).getSKU()+".jpg";
				    	// For a SKU of "ABC12345", the URL ends in "ABC/ABC12345.jpg" after the
				    	// media server prefix. A SKU shorter than three characters makes substring
				    	// throw StringIndexOutOfBoundsException before this call.
				    	imageLoader.DisplayImage(url, imagen);
				}
	        		        	        
	        }
        }
	        
        
		return vi;
    }
}
