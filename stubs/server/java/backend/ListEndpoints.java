/*
 * Backend stand-in (see Backend): product lists (families → sub-lists → products) and the release
 * calendar (modules by month and season; a module's products by platform), computed from the
 * lists listFamilies, productLists, calendarModules, calendarSeasons, calendarPlatforms and products.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ListEndpoints {

    private static final String[] MONTHS = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio",
            "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};

    static void registerAll() {
        Backend.register("GetDynamicFamily", ListEndpoints::families);
        Backend.register("GetDynamicListFamily", ListEndpoints::subLists);
        Backend.register("GetDynamicProductListFamily", ListEndpoints::listProducts);
        Backend.register("GetCalendarData", ListEndpoints::calendar);
        Backend.register("GetCalendarPlatformData", ListEndpoints::calendarPlatforms);
    }

    /** Every family with its title and icon. */
    static JsonObject families(Backend backend, Backend.Request request) {
        JsonArray items = new JsonArray();
        for (JsonElement e : backend.list("listFamilies")) {
            JsonObject family = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[]{"FamilyCode", "Title", "SrcImgIcon"}) {
                item.add(key, family.get(key));
            }
            items.add(item);
        }
        JsonObject answer = Backend.ok();
        answer.add("Items", items);
        return answer;
    }

    /** The sub-lists of the family "Family"; "-2" for an unknown family. */
    static JsonObject subLists(Backend backend, Backend.Request request) {
        String family = request.get("Family");
        JsonArray items = new JsonArray();
        JsonObject answer = backend.find("listFamilies", "FamilyCode", family) == null
                ? Backend.status("-2", "Familia no encontrada") : Backend.ok();
        for (JsonElement e : backend.list("productLists")) {
            JsonObject list = e.getAsJsonObject();
            if (family != null && family.equals(Backend.string(list, "Family"))) {
                JsonObject item = new JsonObject();
                item.add("Id", list.get("Id"));
                item.add("Description", list.get("Description"));
                items.add(item);
            }
        }
        answer.add("Items", items);
        return answer;
    }

    /** The products of the sub-lists in IdList (ids separated by commas); "-2" when no id is known. */
    static JsonObject listProducts(Backend backend, Backend.Request request) {
        String idList = request.get("IdList");
        JsonArray items = new JsonArray();
        boolean known = false;
        for (String id : idList == null ? new String[0] : idList.split(",")) {
            JsonObject list = backend.find("productLists", "Id", id.trim());
            if (list == null) {
                continue;
            }
            known = true;
            for (JsonElement sku : list.getAsJsonArray("SKUs")) {
                JsonObject product = backend.find("products", "SKU", sku.getAsString());
                if (product != null) {
                    items.add(listItem(product));
                }
            }
        }
        JsonObject answer = known ? Backend.ok() : Backend.status("-2", "Lista no encontrada");
        answer.add("Items", items);
        return answer;
    }

    private static JsonObject listItem(JsonObject product) {
        JsonObject item = new JsonObject();
        item.addProperty("SKU", Backend.string(product, "SKU"));
        item.addProperty("Title", Backend.string(product, "Name"));
        item.addProperty("UrlCover", Backend.string(product, "ImageUrl"));
        item.addProperty("NewPrice", Backend.string(product, "Price"));
        item.addProperty("SoldPrice", Backend.string(product, "Price"));
        item.addProperty("ReleaseDate", Backend.string(product, "ReleaseDate"));
        item.addProperty("Family", Backend.string(product, "Family"));
        item.addProperty("Enabled", "1");
        return item;
    }

    /** "20\nENE": the day over the short month, as the app's date texts need. */
    private static String dateText(LocalDate date) {
        return date.getDayOfMonth() + "\n" + MONTHS[date.getMonthValue() - 1].substring(0, 3).toUpperCase();
    }

    private static String monthId(LocalDate date) {
        return String.format("%04d-%02d", date.getYear(), date.getMonthValue());
    }

    /** All modules by release date, the months that hold them and the seasons. */
    static JsonObject calendar(Backend backend, Backend.Request request) {
        List<JsonObject> modules = new ArrayList<>();
        for (JsonElement e : backend.list("calendarModules")) {
            modules.add(e.getAsJsonObject());
        }
        modules.sort((a, b) -> Backend.string(a, "Date").compareTo(Backend.string(b, "Date")));
        JsonArray moduleItems = new JsonArray();
        Map<String, String> months = new LinkedHashMap<>();
        for (JsonObject module : modules) {
            LocalDate date = LocalDate.parse(Backend.string(module, "Date"));
            JsonObject item = new JsonObject();
            item.add("ModuleID", module.get("ModuleID"));
            item.add("Name", module.get("Name"));
            item.addProperty("DateText", dateText(date));
            item.add("Cover", module.get("Cover"));
            item.addProperty("MonthID", monthId(date));
            item.add("SeasonID", module.get("SeasonID"));
            moduleItems.add(item);
            months.put(monthId(date), MONTHS[date.getMonthValue() - 1] + " " + date.getYear());
        }
        JsonArray monthItems = new JsonArray();
        for (Map.Entry<String, String> month : months.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("MonthID", month.getKey());
            item.addProperty("Name", month.getValue());
            monthItems.add(item);
        }
        JsonObject calendar = new JsonObject();
        calendar.add("Modules", moduleItems);
        calendar.add("Months", monthItems);
        calendar.add("Seasons", backend.list("calendarSeasons"));
        JsonObject answer = Backend.ok();
        answer.add("Calendar", calendar);
        return answer;
    }

    /**
     * The products of module ModuleID grouped by platform (in the order they first appear), each
     * group with the platform's colours, icon, key and the release date; "-2" for an unknown module.
     */
    static JsonObject calendarPlatforms(Backend backend, Backend.Request request) {
        JsonObject module = backend.find("calendarModules", "ModuleID", request.get("ModuleID"));
        JsonArray groups = new JsonArray();
        if (module == null) {
            JsonObject answer = Backend.status("-2", "Módulo no encontrado");
            answer.add("Calendar", groups);
            return answer;
        }
        String releaseDate = dateText(LocalDate.parse(Backend.string(module, "Date")));
        Map<String, JsonObject> byPlatform = new LinkedHashMap<>();
        for (JsonElement e : module.getAsJsonArray("Entries")) {
            JsonObject entry = e.getAsJsonObject();
            String key = Backend.string(entry, "Platform");
            JsonObject group = byPlatform.get(key);
            if (group == null) {
                JsonObject platform = backend.find("calendarPlatforms", "Key", key);
                group = new JsonObject();
                group.addProperty("Key", key);
                group.addProperty("BgColor", platform == null ? "#777777" : Backend.string(platform, "BgColor"));
                group.addProperty("IconColor", platform == null ? "#FFFFFF" : Backend.string(platform, "IconColor"));
                group.addProperty("Cover", platform == null ? null : Backend.string(platform, "Cover"));
                group.addProperty("ReleaseDate", releaseDate);
                group.add("Products", new JsonArray());
                byPlatform.put(key, group);
            }
            JsonObject product = backend.find("products", "SKU", Backend.string(entry, "SKU"));
            JsonObject item = new JsonObject();
            item.addProperty("SKU", Backend.string(entry, "SKU"));
            item.addProperty("Name", product == null ? Backend.string(module, "Name") : Backend.string(product, "Name"));
            item.addProperty("CoverUrl", product == null ? Backend.string(module, "Cover") : Backend.string(product, "ImageUrl"));
            item.add("GiftCoverUrl", entry.has("GiftCoverUrl") ? entry.get("GiftCoverUrl") : new JsonArray());
            item.addProperty("IsSoon", "1");
            group.getAsJsonArray("Products").add(item);
        }
        for (JsonObject group : byPlatform.values()) {
            groups.add(group);
        }
        JsonObject answer = Backend.ok();
        answer.add("Calendar", groups);
        return answer;
    }
}
