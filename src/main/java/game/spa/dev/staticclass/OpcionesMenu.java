/*
 * Static navigation helpers for the app's side menu. Each Opcion method takes the current Activity
 * and the menu pager and opens one destination screen. Most share one pattern: if the caller
 * already is the destination, or is one of the listed message screens, they only call MuestraMenu
 * on the pager; otherwise they build an Intent with clear-top, single-top and clear-task flags,
 * start it, play a transition and finish the caller. With a null pager the transition comes from
 * overridePendingTransition instead of the pager's AnimacionCambioPantallaMenu. Two methods open a
 * web page in an external viewer without finishing the caller, and logout shows a dialog that
 * leads to closing the app or the session.
 */
package game.spa.dev.staticclass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.ActivitySocial;
import game.spa.dev.ActivityTarjetaSocio_perfil_3;
import game.spa.dev.GAME_CerrarApp;
import game.spa.dev.GAME_CerrarSesionActivity;
import game.spa.dev.InicioMenuActivity;
import game.spa.dev.R;
import game.spa.dev.common.activities.WebViewActivity;
import game.spa.dev.comparte.ActivityComparte;
import game.spa.dev.infoparental.ActivityInfoParental;
import game.spa.dev.listas_familias.listas.Activity_FamilyList;
import game.spa.dev.mensajes.ActivityMensajeASOCIARCUENTA;
import game.spa.dev.mensajes.ActivityMensajeINFO;
import game.spa.dev.mensajes.ActivityMensajeREGISTRO;
import game.spa.dev.notification.MyFirebaseMessagingService;
import game.spa.dev.ui.home.activities.MenuActivity;
import game.spa.dev.ui.home.activities.TermsConditionsActivity;
import game.spa.dev.v2.Alquiler.ActivityAlquilerCodigoScan;
import game.spa.dev.v2.GAMEPass.GAMEPass;
import game.spa.dev.v2.Reservas.ActivityPreorderList;
import game.spa.dev.v2.promos.ActivityPromoList;
import game.spa.dev.v2.tiendas.ActivityTiendas;
import game.spa.dev.v2.valoracion.ActivityValoracionCodigoScan;

public class OpcionesMenu {
	
	
    /**
     * Log tag used by every catch block below; the logged text is "ERROR: " plus the exception
     * message only, so stack traces are not written.
     */
    private static String TAG = OpcionesMenu.class.getSimpleName();
    
    /**
     * Preferences handle shared by all callers; each method that reads preferences reassigns it
     * from the caller's context first, so it always reflects the latest call.
     */
    private static SharedPreferences settings;
    /**
     * The logout dialog currently built; the click listeners read this static field when clicked,
     * so they act on whichever dialog logout created last.
     */
    private static Dialog mDialog;
	
    /**
     * Returns to the home screen InicioMenuActivity. No try/catch here, so any exception reaches
     * the caller; home must be non-null when the caller is not InicioMenuActivity, and the pager
     * must be non-null on InicioMenuActivity or when home is not "home".
     */
    public static void OpcionInicio(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher, String home) {
    	
    		// Already on the home screen: no new activity is started, only the pager's MuestraMenu
    		// is called.
    		if(actividad.getClass().equals(InicioMenuActivity.class)) {
    			realViewSwitcher.MuestraMenu();
    		} else {
    			Intent intent = new Intent(actividad, InicioMenuActivity.class);
                // CLEAR_TOP together with SINGLE_TOP means that if InicioMenuActivity is already
                // in the task, the activities above it are removed and the existing instance
                // receives the intent instead of being recreated.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //cierra las actividades que haya por encima
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    			actividad.startActivity(intent);
    			// A value of exactly "home" skips the pager animation; any other string, for
    			// example "menu", plays AnimacionCambioPantallaMenu after the start.
    			if (!home.equals("home")) {
    				realViewSwitcher.AnimacionCambioPantallaMenu(actividad, intent);
    			}
    			// Finishing after startActivity keeps the caller off the back stack; the order
    			// matters because finishing first could tear the caller down before the start
    			// request is made.
    			actividad.finish();
    		}
    }
	
	/**
	 * Opens the member card screen ActivityTarjetaSocio_perfil_3, but only for stored profiles "0"
	 * to "3"; any other or missing profile leaves the user where they are without feedback. Errors
	 * from preferences or startActivity are logged and swallowed.
	 */
	public static void OpcionTarjetaSocio(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {
	   try {
            // Mode 0 is Context.MODE_PRIVATE; the file name comes from the PREFS_FILE string
            // resource, the same file every method here reads.
            settings = actividad.getSharedPreferences(actividad.getString(R.string.PREFS_FILE), 0);
            String perfil_usuario = settings.getString("perfil", "");
            
            Intent intent = new Intent(actividad, ActivityTarjetaSocio_perfil_3.class);
            
            // The profile is compared as a string: a missing key yields the default "", which
            // matches none of the four values, so nothing happens.
            if (perfil_usuario.equals("0") || perfil_usuario.equals("1") || perfil_usuario.equals("2") || perfil_usuario.equals("3")) {
            	
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //cierra las actividades que haya por encima
               intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

               // With a pager the three registration, account-linking and card screens only toggle
               // the menu, so the card is not stacked on top of itself or of those message
               // screens.
               if (realViewSwitcher != null) {
	               	//Comprobamos si estamos en el mensaje de registro, en el de asociar cuenta o en la propia tarjeta para no lanzar otro intent de TARJETA SOCIO
	               	if (actividad.getClass().equals(ActivityMensajeREGISTRO.class) || actividad.getClass().equals(ActivityMensajeASOCIARCUENTA.class) || actividad.getClass().equals(ActivityTarjetaSocio_perfil_3.class)) {
	               		realViewSwitcher.MuestraMenu();	               		
					} else {
						actividad.startActivity(intent);
						realViewSwitcher.AnimacionCambioPantallaMenu(actividad, intent);
	               		actividad.finish();
					}
				} else {
					// No pager: the fixed enter and exit animations are applied right after
					// startActivity, which is when overridePendingTransition takes effect.
					actividad.startActivity(intent);
					actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
		        		actividad.finish();
				}

            } 
            
      } catch (Exception e){
         Log.e(TAG, "ERROR: " + e.getMessage());
      }
	}
	
	/**
	 * Opens the promotions list ActivityPromoList. From the registration message or the promotions
	 * list itself with a pager, it only calls MuestraMenu; in every other case it navigates and
	 * finishes the caller. Exceptions are logged and the call returns silently.
	 */
	public static void OpcionMisPromociones(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {
	   try{
            settings = actividad.getSharedPreferences(actividad.getString(R.string.PREFS_FILE), 0);
            @SuppressWarnings("unused")
			String PREFS_FILE_NombreUsuario = settings.getString("perfil", "");
            
            Intent intent = new Intent(actividad, ActivityPromoList.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //cierra las actividades que haya por encima
            
            if (realViewSwitcher != null) {
            	//Comprobamos si estamos en el mensaje de registro o ya en las promociones para no lanzar otro intent
            	if (actividad.getClass().equals(ActivityMensajeREGISTRO.class) || actividad.getClass().equals(ActivityPromoList.class)) {
            		realViewSwitcher.MuestraMenu();	               		
				} else {
					actividad.startActivity(intent);
					realViewSwitcher.AnimacionCambioPantallaMenu(actividad, intent);
            		actividad.finish();
				}
			} else {
				actividad.startActivity(intent);
				actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
	        		actividad.finish();
			}

      } catch (Exception e){
         Log.e(TAG, "ERROR: " + e.getMessage());
      }
	}

	
	/**
	 * Opens the GAMEPass screen. The guard skips navigation on the registration message or on
	 * GAMEPass itself when a pager is given; a null pager always navigates with the fixed
	 * animations.
	 */
	public static void OpcionFastPass(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {
	   try {
            Intent intent = new Intent(actividad, GAMEPass.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // cierra las actividades que haya por encima
            
            if (realViewSwitcher != null) {
            	//Comprobamos si estamos en el mensaje de registro o ya en GAMEPass para no lanzar otro intent
            	if (actividad.getClass().equals(ActivityMensajeREGISTRO.class) || actividad.getClass().equals(GAMEPass.class)) {
            		realViewSwitcher.MuestraMenu();	               		
				} else {
					actividad.startActivity(intent);
					realViewSwitcher.AnimacionCambioPantallaMenu(actividad, intent);
            		actividad.finish();
				}
			} else {
				actividad.startActivity(intent);
				actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
	        		actividad.finish();
			}
      } catch (Exception e){
         Log.e(TAG, "ERROR: " + e.getMessage());
      }
	}

	
	/**
	 * Opens the rating scan screen ActivityValoracionCodigoScan. The guard with a pager lists the
	 * registration message and the info message screen, not the scan screen itself, so calling
	 * this from the scan screen starts it again and finishes the current one.
	 */
	public static void OpcionValoracion(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {
	   try {
            Intent intent = new Intent(actividad, ActivityValoracionCodigoScan.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // cierra las actividades que haya por encima
            
            if (realViewSwitcher != null) {
            	//Comprobamos si estamos en el mensaje de registro o en el de info para no lanzar otro intent
            	if (actividad.getClass().equals(ActivityMensajeREGISTRO.class) || actividad.getClass().equals(ActivityMensajeINFO.class)) {
            		realViewSwitcher.MuestraMenu();	               		
				} else {
					actividad.startActivity(intent);
					realViewSwitcher.AnimacionCambioPantallaMenu(actividad, intent);
            		actividad.finish();
				}
			} else {
				actividad.startActivity(intent);
				actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
	        		actividad.finish();
			}
      } catch (Exception e){
         Log.e(TAG, "ERROR: " + e.getMessage());
      }
    }
	
	/**
	 * Opens the rental scan screen ActivityAlquilerCodigoScan; on the registration message or on
	 * this scan screen with a pager it only calls MuestraMenu. Failures are logged, not rethrown.
	 */
	public static void OpcionAlquiler(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {
	   try {
            Intent intent = new Intent(actividad, ActivityAlquilerCodigoScan.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // cierra las actividades que haya por encima

            if (realViewSwitcher != null) {
	            //Comprobamos si estamos en el mensaje de registro o ya en el alquiler para no lanzar otro intent
	            if (actividad.getClass().equals(ActivityMensajeREGISTRO.class) || actividad.getClass().equals(ActivityAlquilerCodigoScan.class)) {
	            	realViewSwitcher.MuestraMenu();		               		
				} else {
					actividad.startActivity(intent);
					realViewSwitcher.AnimacionCambioPantallaMenu(actividad, intent);
					actividad.finish();
				}
			} else {
				actividad.startActivity(intent);
				actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
	        		actividad.finish();
			}
      } catch (Exception e){
         Log.e(TAG, "ERROR: " + e.getMessage());
      }
	}
	
	/**
	 * Opens ActivitySocial. The first class check runs before the null test on the pager, and
	 * there is no try/catch, so on ActivitySocial a pager must be supplied. The inner repeat of
	 * the same check cannot be true once the outer branch is passed.
	 */
	public static void OpcionSocial(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {
		if (actividad.getClass().equals(ActivitySocial.class)) {
			realViewSwitcher.MuestraMenu();
		} else {
			Intent intent = new Intent(actividad, ActivitySocial.class);
	        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //cierra las actividades que haya por encima
	        
	    	if (realViewSwitcher != null) {
	    		//Comprobamos si estamos ya en ActivitySocial para no lanzar otro intent
	    		if (actividad.getClass().equals(ActivitySocial.class)) {
	    			realViewSwitcher.MuestraMenu();		               		
	    		} else {
					actividad.startActivity(intent);
					realViewSwitcher.AnimacionCambioPantallaMenu(actividad, intent);
	    			actividad.finish();
	    		}
			} else {
				actividad.startActivity(intent);
				actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
					actividad.finish();
			}
		}
	}

	
	/**
	 * Opens the user profile web page through ACTION_VIEW in whatever app handles web links. The
	 * caller is not finished, so Back returns to it; there is no try/catch, so if no app can
	 * handle the link the exception reaches the caller.
	 */
	public static void OpcionPerfil(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {
	   
		// Calls MuestraMenu before leaving, which logout's own comment describes as hiding the
		// navigation menu, so it is not left open when the user comes back.
		if (realViewSwitcher != null)
		    realViewSwitcher.MuestraMenu();
        
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.game.es/User/Profile.aspx"));
	    
	    // Both branches start the same browser intent; they differ only in which animation is
	    // applied afterwards.
	    if (realViewSwitcher != null) {
	    	actividad.startActivity(browserIntent);
	    	realViewSwitcher.AnimacionCambioPantallaMenu(actividad, browserIntent);
		} else {
			actividad.startActivity(browserIntent);
			actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
		}
	}
	
	/**
	 * Opens the store screen ActivityTiendas with the common pattern. The first class check
	 * happens before the pager null test, so on ActivityTiendas with a null pager the exception is
	 * caught and logged instead of toggling the menu.
	 */
	public static void OpcionTiendas(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {
		try{

			if (actividad.getClass().equals(ActivityTiendas.class)) {
				realViewSwitcher.MuestraMenu();
			} else {
				
				Intent intent = new Intent(actividad, ActivityTiendas.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //cierra las actividades que haya por encima
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				if (realViewSwitcher != null) {
					//Comprobamos si estamos en la actividad Tiendas para no lanzar otro intent de Geoloc
					if (actividad.getClass().equals(ActivityTiendas.class)) {
						realViewSwitcher.MuestraMenu();		               		
					} else {
						actividad.startActivity(intent);
						realViewSwitcher.AnimacionCambioPantallaMenu(actividad, intent);
						actividad.finish();
					}
				} else {
					actividad.startActivity(intent);
					actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
					actividad.finish();
				}
			}
			
		} catch (Exception e){
			Log.e(TAG, "ERROR: " + e.getMessage());
		}
		
	}
	
	/**
	 * Opens the shop web page in an external viewer. Like OpcionPerfil it toggles the menu first,
	 * keeps the caller alive for Back, and lets failures of startActivity propagate.
	 */
	public static void OpcionComprar(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {

		if (realViewSwitcher != null)
		    realViewSwitcher.MuestraMenu();
		
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.game.es"));
		
		if (realViewSwitcher != null) {
			actividad.startActivity(browserIntent);
            realViewSwitcher.AnimacionCambioPantallaMenu(actividad, browserIntent);            
        	} else {        		
        		actividad.startActivity(browserIntent);
            actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);            
        	}
	}
	
	/**
	 * Opens the family lists screen Activity_FamilyList. On that screen it only calls MuestraMenu;
	 * elsewhere it navigates, animates and finishes the caller, logging any exception.
	 */
	public static void OpcionListas(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {
		try{
			settings = actividad.getSharedPreferences(actividad.getString(R.string.PREFS_FILE), 0);
			@SuppressWarnings("unused")
			String PREFS_FILE_NombreUsuario = settings.getString("perfil", "");

			if (actividad.getClass().equals(Activity_FamilyList.class)) {
				realViewSwitcher.MuestraMenu();
			} else {
				
				Intent intent = new Intent(actividad, Activity_FamilyList.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //cierra las actividades que haya por encima
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				
				if (realViewSwitcher != null) {
					//Comprobamos si estamos ya en las listas para no lanzar otro intent
					if (actividad.getClass().equals(Activity_FamilyList.class)) {
						realViewSwitcher.MuestraMenu();		               		
					} else {
						actividad.startActivity(intent);
						realViewSwitcher.AnimacionCambioPantallaMenu(actividad, intent);
						actividad.finish();
					}
				} else {
					actividad.startActivity(intent);
					actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
					actividad.finish();
				}
			}
			
		} catch (Exception e){
			Log.e(TAG, "ERROR: " + e.getMessage());
		}
		
	}
	
	/**
	 * Opens the reservations list ActivityPreorderList using the same steps: menu toggle when
	 * already there, otherwise flagged intent, transition and finish of the caller.
	 */
	public static void OpcionMisReservas(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {
		try{
			settings = actividad.getSharedPreferences(actividad.getString(R.string.PREFS_FILE), 0);
			@SuppressWarnings("unused")
			String PREFS_FILE_NombreUsuario = settings.getString("perfil", "");

			if (actividad.getClass().equals(ActivityPreorderList.class)) {
				realViewSwitcher.MuestraMenu();
			} else {
				
				Intent intent = new Intent(actividad, ActivityPreorderList.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //cierra las actividades que haya por encima
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				
				if (realViewSwitcher != null) {
					//Comprobamos si estamos ya en las reservas para no lanzar otro intent
					if (actividad.getClass().equals(ActivityPreorderList.class)) {
						realViewSwitcher.MuestraMenu();		               		
					} else {
						actividad.startActivity(intent);
						realViewSwitcher.AnimacionCambioPantallaMenu(actividad, intent);
						actividad.finish();
					}
				} else {
					actividad.startActivity(intent);
					actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
					actividad.finish();
				}
			}
			
		} catch (Exception e){
			Log.e(TAG, "ERROR: " + e.getMessage());
		}
		
	}
	
	/**
	 * Opens the terms screen TermsConditionsActivity. Being on that screen only toggles the menu;
	 * otherwise the caller is replaced, and errors are logged with the message text only.
	 */
	public static void OpcionCluf(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {
		try{
			settings = actividad.getSharedPreferences(actividad.getString(R.string.PREFS_FILE), 0);
			@SuppressWarnings("unused")
			String PREFS_FILE_NombreUsuario = settings.getString("perfil", "");

			if (actividad.getClass().equals(TermsConditionsActivity.class)) {
				realViewSwitcher.MuestraMenu();
			} else {
				
				Intent intent = new Intent(actividad, TermsConditionsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //cierra las actividades que haya por encima
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				
				if (realViewSwitcher != null) {
					//Comprobamos si estamos ya en el CLUF para no lanzar otro intent
					if (actividad.getClass().equals(TermsConditionsActivity.class)) {
						realViewSwitcher.MuestraMenu();		               		
					} else {
						actividad.startActivity(intent);
						realViewSwitcher.AnimacionCambioPantallaMenu(actividad, intent);
						actividad.finish();
					}
				} else {
					actividad.startActivity(intent);
					actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
					actividad.finish();
				}
			}
			
		} catch (Exception e){
			Log.e(TAG, "ERROR: " + e.getMessage());
		}
		
	}
	
	/**
	 * Opens ActivityInfoParental with the common pattern; a call from that screen itself only
	 * toggles the menu, so no duplicate copy is stacked.
	 */
	public static void OpcionInfoParental(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {
		try{
			settings = actividad.getSharedPreferences(actividad.getString(R.string.PREFS_FILE), 0);
			@SuppressWarnings("unused")
			String PREFS_FILE_NombreUsuario = settings.getString("perfil", "");

			if (actividad.getClass().equals(ActivityInfoParental.class)) {
				realViewSwitcher.MuestraMenu();
			} else {
				
				Intent intent = new Intent(actividad, ActivityInfoParental.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //cierra las actividades que haya por encima
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				
				if (realViewSwitcher != null) {
					//Comprobamos si estamos ya en la info parental para no lanzar otro intent
					if (actividad.getClass().equals(ActivityInfoParental.class)) {
						realViewSwitcher.MuestraMenu();		               		
					} else {
						actividad.startActivity(intent);
						realViewSwitcher.AnimacionCambioPantallaMenu(actividad, intent);
						actividad.finish();
					}
				} else {
					actividad.startActivity(intent);
					actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
					actividad.finish();
				}
			}
			
		} catch (Exception e){
			Log.e(TAG, "ERROR: " + e.getMessage());
		}
		
	}
	
	/**
	 * Opens the help page inside the app's WebViewActivity. The class check means any
	 * WebViewActivity, whatever page it shows, counts as already being in help and only toggles
	 * the menu.
	 */
	public static void OpcionAyuda(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {
		try{
			settings = actividad.getSharedPreferences(actividad.getString(R.string.PREFS_FILE), 0);
			@SuppressWarnings("unused")
			String PREFS_FILE_NombreUsuario = settings.getString("perfil", "");

			if (actividad.getClass().equals(WebViewActivity.class)) {
				realViewSwitcher.MuestraMenu();
			} else {
				
				Intent intent = new Intent(actividad, WebViewActivity.class);
				// The page address is read from the url_help string resource and passed under
				// WebViewActivity.EXTRA_URL, where the web view screen reads it.
				intent.putExtra(WebViewActivity.EXTRA_URL, actividad.getString(R.string.url_help));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //cierra las actividades que haya por encima
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				
				if (realViewSwitcher != null) {
					//Comprobamos si estamos ya en la ayuda para no lanzar otro intent
					if (actividad.getClass().equals(WebViewActivity.class)) {
						realViewSwitcher.MuestraMenu();		               		
					} else {
						actividad.startActivity(intent);
						realViewSwitcher.AnimacionCambioPantallaMenu(actividad, intent);
						actividad.finish();
					}
				} else {
					actividad.startActivity(intent);
					actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
					actividad.finish();
				}
			}
			
		} catch (Exception e){
			Log.e(TAG, "ERROR: " + e.getMessage());
		}
		
	}
	
	/**
	 * Opens the sharing screen ActivityComparte; from that screen only the menu is toggled,
	 * otherwise the caller is replaced and finished.
	 */
	public static void OpcionComparte(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {
		try{
			settings = actividad.getSharedPreferences(actividad.getString(R.string.PREFS_FILE), 0);
			@SuppressWarnings("unused")
			String PREFS_FILE_NombreUsuario = settings.getString("perfil", "");

			if (actividad.getClass().equals(ActivityComparte.class)) {
				realViewSwitcher.MuestraMenu();
			} else {
				
				Intent intent = new Intent(actividad, ActivityComparte.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //cierra las actividades que haya por encima
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				
				if (realViewSwitcher != null) {
					//Comprobamos si estamos ya en compartir para no lanzar otro intent
					if (actividad.getClass().equals(ActivityComparte.class)) {
						realViewSwitcher.MuestraMenu();		               		
					} else {
						actividad.startActivity(intent);
						realViewSwitcher.AnimacionCambioPantallaMenu(actividad, intent);
						actividad.finish();
					}
				} else {
					actividad.startActivity(intent);
					actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
					actividad.finish();
				}
			}
			
		} catch (Exception e){
			Log.e(TAG, "ERROR: " + e.getMessage());
		}
		
	}
	
	/**
	 * Opens MenuActivity as the notifications entry point. When the caller already is MenuActivity
	 * only the menu is toggled, so the notification flag below is not delivered again.
	 */
	public static void OpcionNotificaciones(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {
		try{
			settings = actividad.getSharedPreferences(actividad.getString(R.string.PREFS_FILE), 0);
			@SuppressWarnings("unused")
			String PREFS_FILE_NombreUsuario = settings.getString("perfil", "");

			if (actividad.getClass().equals(MenuActivity.class)) {
				realViewSwitcher.MuestraMenu();
			} else {
				
				Intent intent = new Intent(actividad, MenuActivity.class);
				// Marks the launch with the OPEN_FROM_NOTIFICATION extra set to true, the same key
				// declared by MyFirebaseMessagingService, so MenuActivity can react as if it came
				// from a notification.
				intent.putExtra(MyFirebaseMessagingService.OPEN_FROM_NOTIFICATION, true);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //cierra las actividades que haya por encima
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				
				if (realViewSwitcher != null) {
					//Comprobamos si estamos ya en las notificaciones para no lanzar otro intent
					if (actividad.getClass().equals(MenuActivity.class)) {
						realViewSwitcher.MuestraMenu();		               		
					} else {
						actividad.startActivity(intent);
						realViewSwitcher.AnimacionCambioPantallaMenu(actividad, intent);
						actividad.finish();
					}
				} else {
					actividad.startActivity(intent);
					actividad.overridePendingTransition(R.anim.personal_entrada, R.anim.personal_salida);
					actividad.finish();
				}
			}
			
		} catch (Exception e){
			Log.e(TAG, "ERROR: " + e.getMessage());
		}
		
	}
	
	/**
	 * Shows the custom exit and logout dialog over the caller. The pager may be null here: its use
	 * is wrapped in an empty catch. The dialog offers three exits: cancel, close the app, or close
	 * the session.
	 */
	public static void logout(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {
			
			// Any exception from the pager, including a null one, is ignored so the dialog is
			// still shown.
			try{
				//oculto el menu de navegacion si esta activo
				realViewSwitcher.MuestraMenu();
			}
			catch (Exception e) {
			}
		try{
	        
        	// A translucent full-window theme without title bar; the layout's outer area fills the
        	// screen and catches taps outside the visible panel.
        	mDialog = new Dialog(actividad, android.R.style.Theme_Translucent_NoTitleBar);
        	// Inflating with a null parent discards the root's layout parameters, which is why
        	// explicit WRAP_CONTENT parameters are given when the view is added below.
        	View view_dialog = actividad.getLayoutInflater().inflate(R.layout.custom_dialog_logout_exit, null);
        	
        	//si se pulsa fuera del dialog se cierra
            RelativeLayout cerrar = (RelativeLayout) view_dialog.findViewById(R.id.RelativeLayoutFueraDialog);
            // Tapping the outer area, the X image or the NO button only cancels the dialog; the
            // caller stays as it was.
            cerrar.setOnClickListener(new View.OnClickListener() {
				
				@Override
                public void onClick(View v) {
					mDialog.cancel();
				}
			});
          //se cierra con la X
            final ImageView close = (ImageView) view_dialog.findViewById(R.id.imageViewClose);
            close.setOnClickListener(new View.OnClickListener() {
				
				@Override
                public void onClick(View v) {
					mDialog.cancel();
				}
			});
          //se SALE de la aplicacion
            Button CERRAR = (Button) view_dialog.findViewById(R.id.buttonSI);
            // The SI button cancels the dialog and starts GAME_CerrarApp in a fresh task; the
            // caller is not finished here, but CLEAR_TASK with NEW_TASK removes every activity of
            // the existing task.
            CERRAR.setOnClickListener(new View.OnClickListener() {
				
				@Override
                public void onClick(View v) {
					mDialog.cancel();
					
					// The intent is built from the application context, while startActivity is
					// still called on the caller; NEW_TASK also makes the launch valid from any
					// context.
					Intent intent = new Intent(actividad.getApplicationContext(), GAME_CerrarApp.class);
    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //borra la pila de actividades que haya abiertas
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //Las nuevas actividades se lanzan en una nueva tarea
    				actividad.startActivity(intent);
				}
			});
            
          //se cierra el dialog
            Button NO = (Button) view_dialog.findViewById(R.id.ButtonNO);
            NO.setOnClickListener(new View.OnClickListener() {
				
				@Override
                public void onClick(View v) {
					mDialog.cancel();
				}
			});
            
            // The logout button cancels the dialog, starts GAME_CerrarSesionActivity in a cleared
            // new task and also finishes the caller itself.
            final Button Logout = (Button) view_dialog.findViewById(R.id.ButtonLogout);
            Logout.setOnClickListener(new View.OnClickListener() {
            	
            	@Override
                public void onClick(View v) {
            		mDialog.cancel();
					
            		Intent intent = new Intent(actividad.getApplication(), GAME_CerrarSesionActivity.class);
    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //borra la pila de actividades que haya abiertas
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //Las nuevas actividades se lanzan en una nueva tarea
    				actividad.startActivity(intent);
                	// Finishing after the start mirrors the other methods: the start is requested
                	// first, then the caller is removed.
                	actividad.finish();
                	
            	}
            });
            
           
            // addContentView is used instead of setContentView; the view is attached with
            // wrap-content size before show, and any inflation or lookup error above is logged and
            // no dialog appears.
            mDialog.addContentView(view_dialog, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            mDialog.show();

         } catch(Exception e){
            Log.e(TAG, "ERROR: " + e.getMessage());
         }
	}
	   

}
