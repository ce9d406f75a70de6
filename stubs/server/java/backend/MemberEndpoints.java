/*
 * Backend stand-in (see Backend): sign-in, push registration and advertisements.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MemberEndpoints {

    static void registerAll() {
        Backend.register("Login", MemberEndpoints::login);
        Backend.register("RegisterGCM", MemberEndpoints::registerGcm);
        Backend.register("UnregisterGCM", MemberEndpoints::unregisterGcm);
        Backend.register("GetAdvertisement", MemberEndpoints::advertisement);
    }

    /** Result "0" and the session on a good e-mail and password, "-2" on a wrong pair. */
    static JsonObject login(Backend backend, Backend.Request request) {
        JsonObject answer = Backend.ok();
        JsonObject member = backend.find("members", "Email", request.get("Email"));
        String password = Backend.unwrap520(request.get("Password"));
        if (member == null || password == null || !password.equals(Backend.string(member, "Password"))) {
            answer.addProperty("Result", "-2");
            return answer;
        }
        member.addProperty("Token", Backend.newToken());
        answer.addProperty("Result", "0");
        for (String key : new String[]{"UserName", "Token", "Profile", "CustomerNumber"}) {
            answer.add(key, member.get(key));
        }
        return answer;
    }

    static JsonObject registerGcm(Backend backend, Backend.Request request) {
        JsonObject member = backend.member(request);
        if (member == null || request.get("GcmID") == null) {
            return Backend.status("-2", "Not found");
        }
        member.addProperty("GcmID", request.get("GcmID"));
        return Backend.ok();
    }

    static JsonObject unregisterGcm(Backend backend, Backend.Request request) {
        for (JsonElement e : backend.list("members")) {
            JsonObject m = e.getAsJsonObject();
            if (request.get("GcmID") != null && request.get("GcmID").equals(Backend.string(m, "GcmID"))) {
                m.remove("GcmID");
                return Backend.ok();
            }
        }
        return Backend.status("-2", "Not found");
    }

    /** Every banner, each with its Seccion: neither app names a section in the request. */
    static JsonObject advertisement(Backend backend, Backend.Request request) {
        JsonObject answer = Backend.ok();
        JsonArray items = new JsonArray();
        for (JsonElement e : backend.list("advertisements")) {
            items.add(e);
        }
        answer.add("Items", items);
        return answer;
    }
}
