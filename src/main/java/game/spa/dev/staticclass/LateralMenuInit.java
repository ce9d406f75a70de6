/*
 * Builds the app's side menu from a layout and returns it to the caller, who places it on screen.
 * The inner container is sized to four-fifths of the display width. Each menu row gets a click
 * listener that forwards to a static method in OpcionesMenu, passing along the Activity and pager
 * given here. Each call inflates a new view with new listeners and keeps no state. Every row id
 * must exist in the inflated layout, or the lookup returns null and setting the listener throws.
 */
package game.spa.dev.staticclass;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cordon.customviews.NoGestureHorizontalPager;

import game.spa.dev.R;

/**
 * Has no fields, so separate calls to the builder share no state.
 */
public class LateralMenuInit {

    /* Start Lateral Menu */
    public static View initLateralMenu(final Activity actividad, final NoGestureHorizontalPager realViewSwitcher) {
        // Obtenemos una referencia al LayoutInflater
        LayoutInflater inflater = (LayoutInflater) actividad.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with no parent, so the view is detached when returned and shows only once the
        // caller adds it to a container.
        View menuView = inflater.inflate(R.layout.fragment_game_main_main_menu, null);

        /* Menu Interior */
        Display display = ((WindowManager) actividad.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();

        RelativeLayout ExteriorMenu = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutContenedorMenu);
        ViewGroup.LayoutParams layoutParams = ExteriorMenu.getLayoutParams();
        // The width is the display width minus a fifth of it, using integer division. On a
        // 1080-pixel screen that is 1080 - 216 = 864, and on 1081 it is 1081 - 216 = 865. The
        // params object the view holds is changed in place, so the width applies when the view is
        // laid out.
        layoutParams.width = display.getWidth() - display.getWidth() / 5;

        /* Inicio */
        RelativeLayout inicio = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutInicio);
        // Listeners capture actividad and realViewSwitcher, which is why both parameters are
        // final; every click acts on the pager passed to this call.
        inicio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes the fixed string "not_home" as a third argument, unlike the other
                // options, which take only the activity and pager.
                OpcionesMenu.OpcionInicio(actividad, realViewSwitcher, "not_home");

            }
        });

        /* Tarjeta Socio */
        RelativeLayout TarjetaSocio = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutTarjetaSocio);
        // Rows from here on follow one pattern: find the row by id, then forward its click to one
        // OpcionesMenu method with the same activity and pager.
        TarjetaSocio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpcionesMenu.OpcionTarjetaSocio(actividad, realViewSwitcher);

            }
        });

        /* Mis Promociones */
        RelativeLayout MisPromociones = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutMisPromos);
        MisPromociones.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpcionesMenu.OpcionMisPromociones(actividad, realViewSwitcher);

            }
        });

        /* Fast Pass */
        RelativeLayout FastPass = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutFastPass);
        FastPass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpcionesMenu.OpcionFastPass(actividad, realViewSwitcher);

            }
        });

        /* Valoracion */
        RelativeLayout Valoracion = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutValoracion);
        Valoracion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpcionesMenu.OpcionValoracion(actividad, realViewSwitcher);

            }
        });

        /* Alquiler */
        RelativeLayout Alguiler = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutAlquiler);
        Alguiler.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpcionesMenu.OpcionAlquiler(actividad, realViewSwitcher);

            }
        });

        /* Social */
        RelativeLayout Social = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutSocial);
        Social.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpcionesMenu.OpcionSocial(actividad, realViewSwitcher);

            }
        });

        /* Perfil */
        RelativeLayout Perfil = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutPerfil);
        Perfil.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpcionesMenu.OpcionPerfil(actividad, realViewSwitcher);

            }
        });

        /* Tiendas */
        RelativeLayout Tiendas = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutTiendas);
        Tiendas.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpcionesMenu.OpcionTiendas(actividad, realViewSwitcher);

            }
        });

        /* Comprar */
        RelativeLayout Comprar = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutComprar);
        Comprar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpcionesMenu.OpcionComprar(actividad, realViewSwitcher);

            }
        });

        /* Listas */
        RelativeLayout Listas = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutListas);
        Listas.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpcionesMenu.OpcionListas(actividad, realViewSwitcher);

            }
        });

        /* Reservas */
        RelativeLayout Reservas = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutReservas);
        Reservas.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The Reservas row forwards to OpcionMisReservas, whose name differs from the
                // row's label.
                OpcionesMenu.OpcionMisReservas(actividad, realViewSwitcher);

            }
        });


        /* Cluf */
        RelativeLayout Cluf = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutCluf);
        Cluf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpcionesMenu.OpcionCluf(actividad, realViewSwitcher);

            }
        });

        /* Informacion Parental */
        RelativeLayout InfoParental = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutInfoParental);
        InfoParental.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpcionesMenu.OpcionInfoParental(actividad, realViewSwitcher);

            }
        });

        /* Comparte */
        RelativeLayout Comparte = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutComparte);
        Comparte.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpcionesMenu.OpcionComparte(actividad, realViewSwitcher);

            }
        });

        /* Ayuda */
        RelativeLayout Ayuda = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutAyuda);
        Ayuda.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpcionesMenu.OpcionAyuda(actividad, realViewSwitcher);

            }
        });

        /* Notificaciones */
        RelativeLayout Notificaciones = (RelativeLayout) menuView.findViewById(R.id.relativeLayoutNotificaciones);
        Notificaciones.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpcionesMenu.OpcionNotificaciones(actividad, realViewSwitcher);

            }
        });

        /* Logout */
        RelativeLayout logout = (RelativeLayout) menuView.findViewById(R.id.RelativeLayoutlogout);
        logout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                OpcionesMenu.logout(actividad, realViewSwitcher);
            }
        });

        // Returns the view with all listeners attached. Two calls give two independent menus, and
        // both drive the same pager if given the same one.
        return menuView;
    }
    /* End Lateral Menu */
}
