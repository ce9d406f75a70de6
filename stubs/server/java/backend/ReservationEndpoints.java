/*
 * Backend stand-in (see Backend): the member's reservations and click & collect orders, kept in
 * the list "preorders" (CustomerNumber, LocatorNumber, RecordId, OrderNumber, SKU, Description,
 * FamilyCode, ImageUrl, StoreCode, StoreName, PreorderDate, ExpirationDate dd/MM/yyyy, and the
 * texts "true"/"false" Active, ClickAndCollect, AllowCancel, AllowConfirm). A cancelled one turns
 * inactive and leaves the list; a confirmed one is extended a week and can't be confirmed again.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

class ReservationEndpoints {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    static void registerAll() {
        Backend.register("GetCustomerPreorders", ReservationEndpoints::customerPreorders);
        Backend.register("CancelReservation", ReservationEndpoints::cancelReservation);
        Backend.register("CancelPreorder", ReservationEndpoints::cancelPreorder);
        Backend.register("ConfirmPreorder", ReservationEndpoints::confirmPreorder);
    }

    /** The member's active reservations and click & collect orders; "-2" when there are none. */
    static JsonObject customerPreorders(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : backend.list("preorders")) {
            JsonObject preorder = e.getAsJsonObject();
            if (Backend.string(member, "CustomerNumber").equals(Backend.string(preorder, "CustomerNumber"))
                    && "true".equalsIgnoreCase(Backend.string(preorder, "Active"))) {
                JsonObject item = preorder.deepCopy();
                item.remove("CustomerNumber");
                JsonObject store = backend.find("stores", "StoreCode", Backend.string(preorder, "StoreCode"));
                if (!item.has("StoreName") && store != null) {
                    item.add("StoreName", store.get("Name"));
                }
                JsonObject product = backend.find("products", "SKU", Backend.string(preorder, "SKU"));
                if (!item.has("Description") && product != null) {
                    item.add("Description", product.get("Description"));
                }
                items.add(item);
            }
        }
        if (items.size() == 0) {
            return Backend.status("-2", "No hay reservas");
        }
        JsonObject answer = Backend.ok();
        answer.add("Items", items);
        return answer;
    }

    /** Cancels a reservation by its locator (PreorderID): Success, OrderNumber, Message. */
    static JsonObject cancelReservation(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject preorder = find(backend, member, null, request.get("PreorderID"), request.get("RecordID"));
        JsonObject answer;
        if (preorder == null || "true".equalsIgnoreCase(Backend.string(preorder, "ClickAndCollect"))) {
            answer = Backend.status("-2", "No se ha encontrado la reserva");
            answer.addProperty("Success", false);
            answer.addProperty("Message", "No se ha encontrado la reserva");
        } else if (!"true".equalsIgnoreCase(Backend.string(preorder, "AllowCancel"))) {
            answer = Backend.ok();
            answer.addProperty("Success", false);
            answer.addProperty("Message", "Esta reserva ya no se puede cancelar");
        } else {
            preorder.addProperty("Active", "false");
            preorder.addProperty("AllowCancel", "false");
            answer = Backend.ok();
            answer.addProperty("Success", true);
            answer.addProperty("OrderNumber", Backend.string(preorder, "OrderNumber"));
            answer.addProperty("Message", "Reserva cancelada");
        }
        return answer;
    }

    /** Cancels a click & collect order (StoreCode, LocatorNumber, RecordID). */
    static JsonObject cancelPreorder(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject preorder = find(backend, member, request.get("StoreCode"), request.get("LocatorNumber"), request.get("RecordID"));
        if (preorder == null) {
            return Backend.status("-2", "No se ha encontrado el pedido");
        }
        if (!"true".equalsIgnoreCase(Backend.string(preorder, "AllowCancel"))) {
            return result(Backend.status("-1", "No se puede cancelar"), "-1", preorder, "No se puede cancelar");
        }
        preorder.addProperty("Active", "false");
        preorder.addProperty("AllowCancel", "false");
        return result(Backend.ok(), "0", preorder, "Pedido cancelado");
    }

    /** Confirms (extends a week) a reservation (StoreCode, LocatorNumber, RecordID). */
    static JsonObject confirmPreorder(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject preorder = find(backend, member, request.get("StoreCode"), request.get("LocatorNumber"), request.get("RecordID"));
        if (preorder == null) {
            return Backend.status("-2", "No se ha encontrado la reserva");
        }
        if (!"true".equalsIgnoreCase(Backend.string(preorder, "AllowConfirm"))) {
            return result(Backend.status("-1", "No se puede ampliar"), "-1", preorder, "No se puede ampliar");
        }
        LocalDate expiration = LocalDate.parse(Backend.string(preorder, "ExpirationDate"), DATE);
        preorder.addProperty("ExpirationDate", expiration.plusDays(7).format(DATE));
        preorder.addProperty("AllowConfirm", "false");
        return result(Backend.ok(), "0", preorder, "Reserva ampliada");
    }

    /** The member's active preorder with that locator (and store and record, when given). */
    private static JsonObject find(Backend backend, JsonObject member, String storeCode, String locator, String recordId) {
        for (JsonElement e : backend.list("preorders")) {
            JsonObject preorder = e.getAsJsonObject();
            if (Backend.string(member, "CustomerNumber").equals(Backend.string(preorder, "CustomerNumber"))
                    && "true".equalsIgnoreCase(Backend.string(preorder, "Active"))
                    && locator != null && locator.equals(Backend.string(preorder, "LocatorNumber"))
                    && (storeCode == null || storeCode.equals(Backend.string(preorder, "StoreCode")))
                    && (recordId == null || recordId.equals(Backend.string(preorder, "RecordId")))) {
                return preorder;
            }
        }
        return null;
    }

    /** The answer of CancelPreorder / ConfirmPreorder: Result, ExpirationDate, ResultDescription. */
    private static JsonObject result(JsonObject answer, String result, JsonObject preorder, String description) {
        answer.addProperty("Result", result);
        answer.addProperty("ExpirationDate", Backend.string(preorder, "ExpirationDate"));
        answer.addProperty("ResultDescription", description);
        return answer;
    }
}
