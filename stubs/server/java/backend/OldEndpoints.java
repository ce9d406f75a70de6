/*
 * Backend stand-in (see Backend): the endpoints of the older sign-in flow (login/tuto) - card and
 * e-mail validation, account recovery, binding an account to a card - and the older Login's
 * answer shape. Same members as the rest of the stand-in (data.json "members").
 */
package backend;

import com.aeat.valida.Validador;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

public class OldEndpoints {

    /** Call after MemberEndpoints.registerAll(): the older Login wraps the one registered there. */
    public static void registerAll() {
        Backend.register("Login", OldEndpoints::login);
        Backend.register("ValidateCustomerCard", OldEndpoints::validateCustomerCard);
        Backend.register("ValidateCustomerEmail", OldEndpoints::validateCustomerEmail);
        Backend.register("RecoverAccount", OldEndpoints::recoverAccount);
        Backend.register("BindUser", OldEndpoints::bindUser);
    }

    /**
     * The older app reads Result, Profile, UserName, Token and CustomerNumber from every Login
     * answer, a refused one too: the same answer as MemberEndpoints.login, with the absent keys
     * sent empty.
     */
    static JsonObject login(Backend backend, Backend.Request request) {
        return Backend.withKeys(MemberEndpoints.login(backend, request), "Result", "Profile", "UserName", "Token", "CustomerNumber");
    }

    /**
     * "-2" for an unknown card. Else the card's State ("3" it has an account, "0" not yet) and
     * salted SHA-512 hashes of its card number, NIF and e-mail ("" where the member has none), which
     * the app checks what the user types against.
     */
    static JsonObject validateCustomerCard(Backend backend, Backend.Request request) {
        JsonObject member = backend.find("members", "CardNumber", request.get("CardNumber"));
        if (member == null) {
            return Backend.status("-2", "Tarjeta no encontrada");
        }
        boolean hasAccount = Backend.string(member, "Email") != null;
        JsonObject answer = Backend.ok();
        answer.addProperty("CHash", hash(Backend.string(member, "CardNumber")));
        answer.addProperty("DHash", hash(Backend.string(member, "NIF")));
        answer.addProperty("EHash", hash(Backend.string(member, "Email")));
        answer.addProperty("State", hasAccount ? "3" : "0");
        answer.addProperty("StateMsg", hasAccount ? "Tarjeta con cuenta" : "Tarjeta sin cuenta");
        return answer;
    }

    /**
     * Profile of an e-mail for a card: "3" it is the card's account (log in), "2" it belongs to
     * another account, "1" it is free and the card has no account (link it), "0" it is free but the
     * card already has another account. "-2" for an unknown card.
     */
    static JsonObject validateCustomerEmail(Backend backend, Backend.Request request) {
        JsonObject card = backend.find("members", "CardNumber", request.get("CustomerCard"));
        if (card == null) {
            return Backend.status("-2", "Tarjeta no encontrada");
        }
        String email = request.get("Email");
        JsonObject owner = backend.find("members", "Email", email);
        String profile;
        if (owner == card) {
            profile = "3";
        } else if (owner != null) {
            profile = "2";
        } else if (Backend.string(card, "Email") == null) {
            profile = "1";
        } else {
            profile = "0";
        }
        JsonObject answer = Backend.ok();
        answer.addProperty("Profile", profile);
        answer.addProperty("Email", email);
        return answer;
    }

    /** "0" when the card's account has an e-mail to send the recovery mail to, else "-2". */
    static JsonObject recoverAccount(Backend backend, Backend.Request request) {
        JsonObject card = backend.find("members", "CardNumber", request.get("CustomerCard"));
        if (card == null || Backend.string(card, "Email") == null) {
            return Backend.status("-2", "Sin cuenta");
        }
        card.addProperty("RecoveryMailSent", true);
        return Backend.ok();
    }

    /**
     * Binds e-mail and password to the card's member. Result "0" done, "-20" e-mail (without "@"),
     * NIF or password missing, "-1" e-mail used by another member, "-2" password shorter than 6
     * ("-4" for the program, whose RequesterInfo carries a Model), "-3" NIF not valid (Validador) or not the card holder's. "-2" status for an unknown card.
     */
    static JsonObject bindUser(Backend backend, Backend.Request request) {
        JsonObject member = backend.find("members", "CardNumber", request.get("CustomerCard"));
        if (member == null) {
            return Backend.status("-2", "Tarjeta no encontrada");
        }
        String email = request.get("Email");
        String password = Backend.unwrap520(request.get("Password"));
        String nif = request.get("NIF");
        JsonObject owner = backend.find("members", "Email", email);
        String known = Backend.string(member, "NIF");
        String result;
        if (email == null || !email.contains("@") || nif == null || nif.trim().isEmpty()
                || password == null || password.trim().isEmpty()) {
            result = "-20";
        } else if (owner != null && owner != member) {
            result = "-1";
        } else if (password.length() < 6) {
            result = request.info.has("Model") ? "-4" : "-2";
        } else if (nif == null || new Validador().checkNif(nif) <= 0 || (known != null && !known.equalsIgnoreCase(nif.trim()))) {
            result = "-3";
        } else {
            member.addProperty("Email", email);
            member.addProperty("Password", password);
            member.addProperty("NIF", nif.trim().toUpperCase());
            result = "0";
        }
        JsonObject answer = Backend.ok();
        answer.addProperty("Result", result);
        return answer;
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String SALT_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    /**
     * The app's hash layout: hex of SHA-512(UTF-8 value + salt) followed by the hex of the salt
     * (16 ASCII characters). "" for no value.
     */
    static String hash(String value) {
        if (value == null) {
            return "";
        }
        try {
            byte[] salt = new byte[16];
            for (int i = 0; i < salt.length; i++) {
                salt[i] = (byte) SALT_CHARS.charAt(RANDOM.nextInt(SALT_CHARS.length()));
            }
            byte[] raw = value.getBytes(StandardCharsets.UTF_8);
            MessageDigest sha512 = MessageDigest.getInstance("SHA-512");
            sha512.update(raw);
            sha512.update(salt);
            return hex(sha512.digest()) + hex(salt);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02X", b & 0xFF));
        }
        return out.toString();
    }
}
