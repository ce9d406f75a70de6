/*
 * Backend stand-in (see Backend): the member's notifications (listed, and removed once read) and
 * the active promotions. Data in stubs/server/data/notices.json ("notifications" with the
 * CustomerNumber they belong to, "promotions" with their expiry date dd/MM/yyyy).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class NoticeEndpoints {

    private static final String[] NOTIFICATION_KEYS = {"ID", "DataMessage", "ImageLink", "EntryDate", "NotificationType"};
    private static final String[] PROMOTION_KEYS = {"Description", "PromoCode", "ExpDate", "LegalText"};

    static void registerAll() {
        Backend.register("GetNotifications", NoticeEndpoints::getNotifications);
        Backend.register("ReadNotification", NoticeEndpoints::readNotification);
        Backend.register("ActivePromotions", NoticeEndpoints::activePromotions);
    }

    /** The logged-in member's notifications, newest first; "-2" when none, "-4" without a session. */
    static JsonObject getNotifications(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : backend.list("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (Backend.string(member, "CustomerNumber").equals(Backend.string(n, "CustomerNumber"))) {
                JsonObject item = new JsonObject();
                for (String key : NOTIFICATION_KEYS) {
                    item.add(key, n.get(key));
                }
                found.add(item);
            }
        }
        // dates are yyyy/MM/dd HH:mm, so text order is time order
        found.sort(Comparator.comparing((JsonObject n) -> Backend.string(n, "EntryDate")).reversed());
        JsonArray items = new JsonArray();
        found.forEach(items::add);
        if (items.size() == 0) {
            return Backend.status("-2", "Sin notificaciones");
        }
        JsonObject answer = Backend.ok();
        answer.add("Items", items);
        return answer;
    }

    /** Removes the member's notification "notificationID"; "-2" if the member has no such one. */
    static JsonObject readNotification(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        String id = request.get("notificationID");
        for (Iterator<JsonElement> it = backend.list("notifications").iterator(); it.hasNext(); ) {
            JsonObject n = it.next().getAsJsonObject();
            if (id != null && id.equals(Backend.string(n, "ID"))
                    && Backend.string(member, "CustomerNumber").equals(Backend.string(n, "CustomerNumber"))) {
                it.remove();
                return Backend.ok();
            }
        }
        return Backend.status("-2", "Notificacion no encontrada");
    }

    /** The promotions not yet expired (ExpDate today or later); "-2" when none, "-4" without a session. */
    static JsonObject activePromotions(Backend backend, Backend.Request request) {
        if (backend.member(request) == null) {
            return Backend.noSession();
        }
        LocalDate today = LocalDate.now();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        JsonArray items = new JsonArray();
        for (JsonElement e : backend.list("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (!LocalDate.parse(Backend.string(p, "ExpDate"), format).isBefore(today)) {
                JsonObject item = new JsonObject();
                for (String key : PROMOTION_KEYS) {
                    if (p.has(key)) {
                        item.add(key, p.get(key));
                    }
                }
                items.add(item);
            }
        }
        if (items.size() == 0) {
            return Backend.status("-2", "Sin promociones");
        }
        JsonObject answer = Backend.ok();
        answer.add("Items", items);
        return answer;
    }
}
