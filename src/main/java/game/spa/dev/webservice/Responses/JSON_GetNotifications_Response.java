/*
 * Wraps an Estado_Conexion_Simple reference together with a list of NotificationParcelable
 * entries. The constructor stores both references, and the accessors expose or replace them
 * directly, without copying.
 */
package game.spa.dev.webservice.Responses;

import game.spa.dev.parcelable_objects.Estado_Conexion_Simple;
import game.spa.dev.parcelable_objects.Notifications.NotificationParcelable;

import java.util.ArrayList;

public class JSON_GetNotifications_Response {


     private Estado_Conexion_Simple Estado_conexon;
     /**
      * The getter hands out this same list rather than a copy, so edits through it are visible to
      * every holder of this object.
      */
     private ArrayList<NotificationParcelable> Notifications;




    public JSON_GetNotifications_Response(Estado_Conexion_Simple estado_conexon, ArrayList<NotificationParcelable> notifications) {
        Estado_conexon = estado_conexon;
        Notifications = notifications;
    }

    public Estado_Conexion_Simple getEstado_conexon() {
        return Estado_conexon;
    }

    public void setEstado_conexon(Estado_Conexion_Simple estado_conexon) {
        Estado_conexon = estado_conexon;
    }

    public ArrayList<NotificationParcelable> getNotifications() {
        return Notifications;
    }

    public void setNotifications(ArrayList<NotificationParcelable> notifications) {
        Notifications = notifications;
    }




}
