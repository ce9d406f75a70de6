/*
 * Backend stand-in (see Backend): the program's password recovery - a code sent by e-mail
 * (QueryRecoverPassword, and RecoverPassword from the register e-mail step) and the new password
 * set with it (DirectRecoverPassword). Card validation, e-mail validation and BindUser are the ones
 * of OldEndpoints. Same members as the rest of the stand-in (data.json "members").
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

class AccountEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void registerAll() {
        Backend.register("QueryRecoverPassword", AccountEndpoints::queryRecoverPassword);
        Backend.register("DirectRecoverPassword", AccountEndpoints::directRecoverPassword);
        Backend.register("RecoverPassword", AccountEndpoints::recoverPassword);
    }

    /** Result -1 for an unknown e-mail; 0 when a recovery code was "mailed" (kept as RecoveryCode). */
    static JsonObject queryRecoverPassword(Backend backend, Backend.Request request) {
        JsonObject member = backend.find("members", "Email", request.get("Email"));
        JsonObject answer = Backend.ok();
        if (member == null) {
            answer.addProperty("Result", -1);
            return answer;
        }
        sendCode(member);
        answer.addProperty("Result", 0);
        return answer;
    }

    /**
     * Result "OK" when the e-mail's member holds that code: the (plain) password of six or more
     * characters is set and the code used up. Else "USER_DATA_INVALID".
     */
    static JsonObject directRecoverPassword(Backend backend, Backend.Request request) {
        JsonObject member = backend.find("members", "Email", request.get("Email"));
        String code = request.get("Code");
        String password = request.get("Password");
        JsonObject answer = Backend.ok();
        if (member == null || code == null || !code.trim().equals(Backend.string(member, "RecoveryCode"))
                || password == null || password.length() < 6) {
            answer.addProperty("Result", "USER_DATA_INVALID");
            return answer;
        }
        member.addProperty("Password", password);
        member.remove("RecoveryCode");
        answer.addProperty("Result", "OK");
        return answer;
    }

    /**
     * The register e-mail step's "forgot": "-2" for an unknown card or a card without account,
     * "-1" when the e-mail is not the card's; else the recovery code is mailed to it.
     */
    static JsonObject recoverPassword(Backend backend, Backend.Request request) {
        JsonObject card = backend.find("members", "CardNumber", request.get("CardNumber"));
        if (card == null || Backend.string(card, "Email") == null) {
            return Backend.status("-2", "Sin cuenta");
        }
        if (!Backend.string(card, "Email").equalsIgnoreCase(String.valueOf(request.get("Email")).trim())) {
            return Backend.status("-1", "El correo no es el de la tarjeta");
        }
        sendCode(card);
        return Backend.ok();
    }

    /** Stands in for the mail: a new six-digit code kept on the member. */
    private static void sendCode(JsonObject member) {
        member.addProperty("RecoveryCode", String.format("%06d", RANDOM.nextInt(1000000)));
    }
}
