/*
 * Backend stand-in (see Backend): esports - the service per member, its activation, the gold and
 * silver credits, credit keys (each adds its credits once) and the paged credit movements. Data in
 * data/esports.json: "esportsUsers" (one per member with the service on, movements newest
 * last) and "creditKeys".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class EsportsEndpoints {

    /** Movements per page of CreditsGetMovements. */
    static final int PAGE_SIZE = 10;

    static void registerAll() {
        Backend.register("EsportsServiceActive", EsportsEndpoints::serviceActive);
        Backend.register("ActivateEsportUser", EsportsEndpoints::activateUser);
        Backend.register("CreditsGetBalanceStatus", EsportsEndpoints::balance);
        Backend.register("ActivateCreditKey", EsportsEndpoints::activateKey);
        Backend.register("CreditsGetMovements", EsportsEndpoints::movements);
    }

    private static JsonObject user(Backend backend, JsonObject member) {
        return backend.find("esportsUsers", "CustomerNumber", Backend.string(member, "CustomerNumber"));
    }

    private static int credits(JsonObject user, String key) {
        return user.has(key) ? user.get(key).getAsInt() : 0;
    }

    private static JsonArray movementsOf(JsonObject user) {
        if (!user.has("Movements")) {
            user.add("Movements", new JsonArray());
        }
        return user.getAsJsonArray("Movements");
    }

    static JsonObject serviceActive(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject answer = Backend.ok();
        answer.addProperty("IsActive", user(backend, member) != null);
        return answer;
    }

    /** Turns the service on (nickname from the member's name); "000" also when already on. */
    static JsonObject activateUser(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        if (user(backend, member) == null) {
            JsonObject user = new JsonObject();
            user.addProperty("CustomerNumber", Backend.string(member, "CustomerNumber"));
            String name = Backend.string(member, "UserName");
            user.addProperty("Nickname", name == null ? "Jugador" + Backend.string(member, "CustomerNumber")
                    : name.split(" ")[0].toLowerCase() + Backend.string(member, "CustomerNumber").substring(4));
            user.addProperty("GoldCredits", 0);
            user.addProperty("SilverCredits", 0);
            user.add("Movements", new JsonArray());
            backend.list("esportsUsers").add(user);
        }
        JsonObject answer = Backend.ok();
        answer.addProperty("ResultCode", "000");
        return answer;
    }

    /** Gold, silver and their total; income and outcome summed over the movements. */
    static JsonObject balance(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject user = user(backend, member);
        if (user == null) {
            return Backend.status("-2", "Servicio no activo");
        }
        int income = 0;
        int outcome = 0;
        for (JsonElement e : movementsOf(user)) {
            int amount = e.getAsJsonObject().get("Amount").getAsInt();
            if (amount >= 0) {
                income += amount;
            } else {
                outcome -= amount;
            }
        }
        JsonObject answer = Backend.ok();
        answer.addProperty("Nickname", Backend.string(user, "Nickname"));
        answer.addProperty("GoldCredits", credits(user, "GoldCredits"));
        answer.addProperty("SilverCredits", credits(user, "SilverCredits"));
        answer.addProperty("TotalCredits", credits(user, "GoldCredits") + credits(user, "SilverCredits"));
        answer.addProperty("Income", income);
        answer.addProperty("Outcome", outcome);
        return answer;
    }

    /**
     * Adds the key's credits (MovementType "1" silver, "3" gold) once and writes the movement:
     * "-2" for an unknown key or an inactive service, "-1" for a key already used.
     */
    static JsonObject activateKey(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject user = user(backend, member);
        String code = request.get("KeyCode") == null ? null : request.get("KeyCode").trim();
        JsonObject key = backend.find("creditKeys", "KeyCode", code);
        if (user == null || key == null) {
            return Backend.status("-2", "Código no válido");
        }
        if (Backend.string(key, "UsedBy") != null) {
            return Backend.status("-1", "Código ya canjeado");
        }
        key.addProperty("UsedBy", Backend.string(member, "CustomerNumber"));
        String type = Backend.string(key, "MovementType");
        String balanceKey = "1".equals(type) ? "SilverCredits" : "GoldCredits";
        int amount = key.get("Credits").getAsInt();
        int balance = credits(user, balanceKey) + amount;
        user.addProperty(balanceKey, balance);
        JsonObject movement = new JsonObject();
        movement.addProperty("Reason", "Código " + Backend.string(key, "KeyCode") + " canjeado");
        movement.addProperty("Amount", amount);
        movement.addProperty("Balance", balance);
        movement.addProperty("MovementType", type);
        movementsOf(user).add(movement);
        return Backend.ok();
    }

    /** Page "page" (from 0) of the movements, newest first; PageCount at least 1. */
    static JsonObject movements(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null) {
            return Backend.noSession();
        }
        JsonObject user = user(backend, member);
        if (user == null) {
            return Backend.status("-2", "Servicio no activo");
        }
        JsonArray all = movementsOf(user);
        int page = request.get("page") == null ? 0 : Integer.parseInt(request.get("page"));
        JsonArray items = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            items.add(all.get(all.size() - 1 - i));
        }
        JsonObject answer = Backend.ok();
        answer.addProperty("TotalEntries", String.valueOf(all.size()));
        answer.addProperty("PageCount", String.valueOf(Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE)));
        answer.add("Movements", items);
        return answer;
    }
}
