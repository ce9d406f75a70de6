/*
 * Backend stand-in (see Backend): the member's profile - personal data (only the fields marked
 * editable change), password, delivery addresses (at most four, one default) and the postal code
 * look-up. Data: stubs/server/data/profile.json ("profiles" and "deliveryAddresses" by
 * CustomerNumber, "profileEditable", "postalCodes"); the favourite store is the member's
 * "DefaultStore" (a StoreCode of "stores").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;

class ProfileEndpoints {

    static final int MAX_ADDRESSES = 4;

    /** SaveUserProfile request keys and the profile keys they change. */
    private static final String[][] EDIT_KEYS = {
            {"FirstName", "Name"}, {"SurName", "Surname"}, {"Nickname", "Nickname"}, {"BirthDate", "BirthDate"},
            {"DNI", "DNI"}, {"Telephone", "Telephone"}, {"Genre", "Genre"}, {"Nationality", "Nationality"},
            {"DocumentType", "DocumentType"}, {"NationalityDocument", "NationalityDocument"}};

    static void registerAll() {
        Backend.register("GetUserProfile", ProfileEndpoints::getUserProfile);
        Backend.register("SaveUserProfile", ProfileEndpoints::saveUserProfile);
        Backend.register("ChangeUserPassword", ProfileEndpoints::changeUserPassword);
        Backend.register("GetLocations", ProfileEndpoints::getLocations);
        Backend.register("AddNewDeliveryAddress", ProfileEndpoints::addAddress);
        Backend.register("UpdateDeliveryAddress", ProfileEndpoints::updateAddress);
        Backend.register("DeleteDeliveryAddress", ProfileEndpoints::deleteAddress);
        Backend.register("SetDefaultDelivery", ProfileEndpoints::setDefaultDelivery);
    }

    static JsonObject getUserProfile(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        return withProfile(backend, member);
    }

    /** Changes the editable fields only; "-1" with ErrorMessage when the customer is not the session's. */
    static JsonObject saveUserProfile(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        if (!Backend.string(member, "CustomerNumber").equals(request.get("CustomerID"))) {
            JsonObject answer = Backend.status("-1", "Error");
            answer.addProperty("ErrorMessage", "El cliente no coincide con la sesión");
            return answer;
        }
        JsonObject profile = profile(backend, member);
        JsonObject editable = backend.data.getAsJsonObject("profileEditable");
        for (String[] key : EDIT_KEYS) {
            if (editable.has(key[1]) && editable.get(key[1]).getAsBoolean() && request.get(key[0]) != null) {
                profile.addProperty(key[1], request.get(key[0]));
            }
        }
        JsonObject answer = Backend.ok();
        answer.addProperty("ErrorMessage", "");
        return answer;
    }

    /** Success true when the old password is the member's; the new one holds from then on. */
    static JsonObject changeUserPassword(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        String oldPassword = request.get("OldPassword");
        String newPassword = request.get("NewPassword");
        boolean changed = oldPassword != null && oldPassword.equals(Backend.string(member, "Password"))
                && newPassword != null && newPassword.length() >= 6;
        if (changed) {
            member.addProperty("Password", newPassword);
        }
        JsonObject answer = Backend.ok();
        answer.addProperty("Success", changed);
        return answer;
    }

    /** Province code ("ID"), province and towns of a postal code; "-2" for one not in the table. */
    static JsonObject getLocations(Backend backend, Backend.Request request) {
        JsonObject entry = backend.find("postalCodes", "CP", request.get("CP"));
        if (entry == null) {
            return Backend.status("-2", "Código postal no encontrado");
        }
        JsonObject answer = Backend.ok();
        answer.add("ID", entry.get("ID"));
        answer.add("Province", entry.get("Province"));
        JsonArray locations = new JsonArray();
        for (JsonElement town : entry.getAsJsonArray("Locations")) {
            JsonObject location = new JsonObject();
            location.add("Location", town);
            locations.add(location);
        }
        answer.add("Locations", locations);
        return answer;
    }

    /** A new address ("-1" past four or for a postal code, province or town that don't match). */
    static JsonObject addAddress(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonArray addresses = addresses(backend, member);
        if (addresses.size() >= MAX_ADDRESSES) {
            return Backend.status("-1", "Máximo de direcciones alcanzado");
        }
        JsonObject address = new JsonObject();
        if (!fill(backend, address, request)) {
            return Backend.status("-1", "Dirección no válida");
        }
        int id = 200;
        for (JsonElement e : backend.list("deliveryAddresses")) {
            id = Math.max(id, Integer.parseInt(Backend.string(e.getAsJsonObject(), "ID")));
        }
        address.addProperty("CustomerNumber", Backend.string(member, "CustomerNumber"));
        address.addProperty("ID", String.valueOf(id + 1));
        address.addProperty("IsFavourite", String.valueOf(addresses.size() == 0));
        backend.list("deliveryAddresses").add(address);
        return withProfile(backend, member);
    }

    static JsonObject updateAddress(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject address = address(backend, member, request.get("ID"));
        if (address == null) {
            return Backend.status("-2", "Dirección no encontrada");
        }
        JsonObject changed = address.deepCopy();
        if (!fill(backend, changed, request)) {
            return Backend.status("-1", "Dirección no válida");
        }
        for (Map.Entry<String, JsonElement> entry : changed.entrySet()) {
            address.add(entry.getKey(), entry.getValue());
        }
        return withProfile(backend, member);
    }

    static JsonObject deleteAddress(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject address = address(backend, member, request.get("ID"));
        if (address == null) {
            return Backend.status("-2", "Dirección no encontrada");
        }
        backend.list("deliveryAddresses").remove(address);
        return withProfile(backend, member);
    }

    /** The address becomes the default one, the member's others not. */
    static JsonObject setDefaultDelivery(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject chosen = address(backend, member, request.get("ID"));
        if (chosen == null) {
            return Backend.status("-2", "Dirección no encontrada");
        }
        for (JsonElement e : addresses(backend, member)) {
            e.getAsJsonObject().addProperty("IsFavourite", String.valueOf(e == chosen));
        }
        return withProfile(backend, member);
    }

    // ---- helpers ----

    /** An "ok" answer holding the member's whole profile under "Data". */
    static JsonObject withProfile(Backend backend, JsonObject member) {
        JsonObject data = new JsonObject();
        JsonObject profile = profile(backend, member);
        JsonObject editable = backend.data.getAsJsonObject("profileEditable");
        for (Map.Entry<String, JsonElement> entry : editable.entrySet()) {
            String value = "Email".equals(entry.getKey()) ? Backend.string(member, "Email")
                    : Backend.string(profile, entry.getKey());
            data.addProperty(entry.getKey(), value);
            data.addProperty(entry.getKey() + "Editable", String.valueOf(entry.getValue().getAsBoolean()));
        }
        JsonArray delivery = new JsonArray();
        for (JsonElement e : addresses(backend, member)) {
            JsonObject address = e.getAsJsonObject().deepCopy();
            address.remove("CustomerNumber");
            delivery.add(address);
        }
        data.add("Delivery", delivery);
        JsonObject store = backend.find("stores", "StoreCode", Backend.string(member, "DefaultStore"));
        if (store != null) {
            JsonObject favourite = new JsonObject();
            favourite.add("Name", store.get("Name"));
            favourite.add("Address", store.get("Address"));
            favourite.add("City", store.get("City"));
            data.add("FavoriteStore", favourite);
        }
        JsonObject answer = Backend.ok();
        answer.add("Data", data);
        return answer;
    }

    /** The member's personal data, made (empty) on first use. */
    private static JsonObject profile(Backend backend, JsonObject member) {
        String number = Backend.string(member, "CustomerNumber");
        JsonObject profile = backend.find("profiles", "CustomerNumber", number);
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("CustomerNumber", number);
            backend.list("profiles").add(profile);
        }
        return profile;
    }

    private static JsonArray addresses(Backend backend, JsonObject member) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : backend.list("deliveryAddresses")) {
            if (Backend.string(member, "CustomerNumber").equals(Backend.string(e.getAsJsonObject(), "CustomerNumber"))) {
                mine.add(e);
            }
        }
        return mine;
    }

    private static JsonObject address(Backend backend, JsonObject member, String id) {
        for (JsonElement e : addresses(backend, member)) {
            if (Backend.string(e.getAsJsonObject(), "ID").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Copies the request's address into the record: the postal code must be in the table, with the
     * province code sent and the town among its towns.
     */
    private static boolean fill(Backend backend, JsonObject address, Backend.Request request) {
        JsonObject entry = backend.find("postalCodes", "CP", request.get("PostalCode"));
        String name = request.get("Name");
        String street = request.get("Address");
        String town = request.get("CityCode");
        if (entry == null || name == null || name.trim().isEmpty() || street == null || street.trim().isEmpty()
                || request.get("ProvinceCode") == null
                || Integer.parseInt(Backend.string(entry, "ID")) != Integer.parseInt(request.get("ProvinceCode"))) {
            return false;
        }
        boolean known = false;
        for (Iterator<JsonElement> it = entry.getAsJsonArray("Locations").iterator(); it.hasNext() && !known; ) {
            known = it.next().getAsString().equals(town);
        }
        if (!known) {
            return false;
        }
        address.addProperty("Name", name);
        address.addProperty("Address", street);
        address.addProperty("Locality", town);
        address.addProperty("Province", Backend.string(entry, "Province"));
        address.addProperty("ProvinceCode", Backend.string(entry, "ID"));
        address.addProperty("PostalCode", request.get("PostalCode"));
        return true;
    }
}
