/*
 * Backend stand-in (see Backend): a product's availability per store (from the "stock" list),
 * click & collect (reserves one unit at a store) and reservations (web centre "999" or a store).
 * Both kinds land in the member's "preorders" (as "my reservations" lists them).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class AvailabilityEndpoints {

    static final String WEB_CENTER = "999";

    static void registerAll() {
        Backend.register("GetStoreAvailabilityData", AvailabilityEndpoints::availability);
        Backend.register("GetStoreAvailabilityDataByStore", AvailabilityEndpoints::availabilityByStore);
        Backend.register("ClickAndCollect", AvailabilityEndpoints::clickAndCollect);
        Backend.register("BuyReservation", AvailabilityEndpoints::buyReservation);
    }

    /** Every store (on the map) with its availability of the SKU; "-2" for an SKU no product sells. */
    static JsonObject availability(Backend backend, Backend.Request request) {
        String sku = request.get("SKU");
        JsonObject price = price(backend, sku);
        if (price == null) {
            return Backend.status("-2", "Producto no encontrado");
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : backend.list("stores")) {
            // only stores with a place on the map (the app reads both coordinates of each)
            if (e.getAsJsonObject().has("GPS_Latitude") && e.getAsJsonObject().has("GPS_Longitude")) {
                items.add(item(backend, e.getAsJsonObject(), sku, price));
            }
        }
        JsonObject answer = Backend.ok();
        answer.add("Items", items);
        return answer;
    }

    /** The one store's availability of the SKU; "-2" for an unknown SKU or store. */
    static JsonObject availabilityByStore(Backend backend, Backend.Request request) {
        String sku = request.get("SKU");
        JsonObject price = price(backend, sku);
        JsonObject store = backend.find("stores", "StoreCode", request.get("StoreCode"));
        if (price == null || store == null) {
            return Backend.status("-2", "Sin datos");
        }
        JsonArray items = new JsonArray();
        items.add(item(backend, store, sku, price));
        JsonObject answer = Backend.ok();
        answer.add("Items", items);
        return answer;
    }

    /**
     * Reserves one unit at the store for the member: "-4" without a valid session, "-2" for an
     * unknown SKU or store; result "001" when the store has none and none is coming; else "000"
     * with a locator and the unit price.
     */
    static JsonObject clickAndCollect(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        String sku = request.get("SKU");
        JsonObject price = price(backend, sku);
        JsonObject store = backend.find("stores", "StoreCode", request.get("StoreCode"));
        if (price == null || store == null) {
            return Backend.status("-2", "Sin datos");
        }
        JsonObject stock = stock(backend, sku, Backend.string(store, "StoreCode"));
        String code = code(stock);
        JsonObject answer = Backend.ok();
        if ("0".equals(code)) {
            answer.addProperty("ResultCode", "001");
            answer.addProperty("ResultMessage", "No quedan unidades en esta tienda");
            return answer;
        }
        if ("1".equals(code)) {
            stock.addProperty("Units", stock.get("Units").getAsInt() - 1);
        }
        JsonObject reservation = reservation(backend, member, sku, store, true);
        JsonObject locator = new JsonObject();
        locator.add("LocatorNumber", reservation.get("LocatorNumber"));
        answer.addProperty("ResultCode", "000");
        answer.addProperty("ResultMessage", "OK");
        answer.add("LocatorInfo", locator);
        answer.add("ProductPrice", price.get("Prize"));
        return answer;
    }

    /**
     * Reserves the product for the member at the web centre "999" or at a store: "-4" without a
     * valid session, "-5" unless the wallet is enabled, "-2" for an unknown SKU or store; else a
     * finished ("F") reservation with its locator and order number.
     */
    static JsonObject buyReservation(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        if (!member.has("WalletEnabled") || !member.get("WalletEnabled").getAsBoolean()) {
            return Backend.status("-5", "Monedero no activado");
        }
        String sku = request.get("SKU");
        JsonObject price = price(backend, sku);
        String center = request.get("center");
        JsonObject store = WEB_CENTER.equals(center) ? null : backend.find("stores", "StoreCode", center);
        if (price == null || !"true".equalsIgnoreCase(Backend.string(price, "isReserveEnabled"))
                || (store == null && !WEB_CENTER.equals(center))) {
            return Backend.status("-2", "Sin datos");
        }
        JsonObject answer = Backend.ok();
        if (request.get("CampaignID") != null && !request.get("CampaignID").equals(Backend.string(price, "CampaignID"))) {
            answer.addProperty("Success", false);
            answer.addProperty("Message", "La campaña de reserva ha terminado");
            return answer;
        }
        JsonObject reservation = reservation(backend, member, sku, store, false);
        answer.addProperty("Success", true);
        answer.addProperty("Message", "OK");
        answer.addProperty("Status", "F");
        answer.add("ProductName", reservation.get("Description"));
        answer.add("Locator", reservation.get("LocatorNumber"));
        answer.add("OrderNumber", reservation.get("OrderNumber"));
        return answer;
    }

    // ---- helpers ----

    /** The store as the app's Availability reads it, for the SKU at the price. */
    private static JsonObject item(Backend backend, JsonObject store, String sku, JsonObject price) {
        JsonObject item = store.deepCopy();
        String code = code(stock(backend, sku, Backend.string(store, "StoreCode")));
        item.addProperty("Sku", sku);
        item.addProperty("AvailabilityCode", code);
        item.addProperty("State", "1".equals(code) ? "Disponible" : "2".equals(code) ? "Próximamente" : "No disponible");
        item.add("UnitPrice", price.get("Prize"));
        return item;
    }

    /** "1" units in the store, "2" none yet but some coming, "0" none. */
    private static String code(JsonObject stock) {
        if (stock == null) {
            return "0";
        }
        if (stock.has("Units") && stock.get("Units").getAsInt() > 0) {
            return "1";
        }
        return stock.has("Incoming") && stock.get("Incoming").getAsBoolean() ? "2" : "0";
    }

    private static JsonObject stock(Backend backend, String sku, String storeCode) {
        for (JsonElement e : backend.list("stock")) {
            JsonObject s = e.getAsJsonObject();
            if (sku != null && sku.equals(Backend.string(s, "Sku")) && storeCode != null
                    && storeCode.equals(Backend.string(s, "StoreCode"))) {
                return s;
            }
        }
        return null;
    }

    /** The price entry (of any product) selling the SKU. */
    private static JsonObject price(Backend backend, String sku) {
        return product(backend, sku) == null ? null : priceIn(product(backend, sku), sku);
    }

    private static JsonObject product(Backend backend, String sku) {
        for (JsonElement e : backend.list("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("Prizes") && priceIn(p, sku) != null) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject priceIn(JsonObject product, String sku) {
        for (JsonElement e : product.getAsJsonArray("Prizes")) {
            if (sku != null && sku.equals(Backend.string(e.getAsJsonObject(), "Sku"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new entry of the member's preorders (store null: the web centre). */
    private static JsonObject reservation(Backend backend, JsonObject member, String sku, JsonObject store, boolean clickAndCollect) {
        JsonArray preorders = backend.list("preorders");
        JsonObject product = product(backend, sku);
        int number = preorders.size() + 1;
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
        Calendar date = Calendar.getInstance();
        JsonObject r = new JsonObject();
        r.addProperty("CustomerNumber", Backend.string(member, "CustomerNumber"));
        r.addProperty("LocatorNumber", (clickAndCollect ? "5C" : "5R") + String.format(Locale.ROOT, "%04d", number));
        r.addProperty("RecordId", "5" + String.format(Locale.ROOT, "%04d", number));
        r.addProperty("OrderNumber", "5" + String.format(Locale.ROOT, "%06d", number));
        r.addProperty("SKU", sku);
        r.add("Description", product.get("Name"));
        r.addProperty("FamilyCode", "VJ");
        r.add("ImageUrl", product.get("urlCover"));
        r.addProperty("StoreCode", store == null ? WEB_CENTER : Backend.string(store, "StoreCode"));
        r.addProperty("StoreName", store == null ? "Tienda online" : Backend.string(store, "Name"));
        r.addProperty("PreorderDate", format.format(date.getTime()));
        date.add(Calendar.DAY_OF_MONTH, clickAndCollect ? 3 : 30);
        r.addProperty("ExpirationDate", format.format(date.getTime()));
        r.addProperty("Active", "true");
        r.addProperty("ClickAndCollect", String.valueOf(clickAndCollect));
        r.addProperty("AllowCancel", "true");
        r.addProperty("AllowConfirm", String.valueOf(!clickAndCollect));
        preorders.add(r);
        return r;
    }
}
