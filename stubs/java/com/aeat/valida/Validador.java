// Stand-in for com.aeat.valida.Validador (the Spanish tax agency's NIF validation library, not
// served by Maven Central). Written from the app's callers, which treat a result > 0 as valid.
package com.aeat.valida;

import java.util.Locale;

/**
 * Checks Spanish tax ids with their control characters:
 * NIF (DNI) = 8 digits + letter of "TRWAGMYFPDXBNJZSQVHLCKE" at (number mod 23);
 * NIE = X/Y/Z (read as 0/1/2) + 7 digits + the same letter rule;
 * CIF = organisation letter + 7 digits + control digit or letter.
 * checkNif returns NIF_OK, CIF_OK or NIE_OK (all > 0) for a valid id, 0 for a malformed one and
 * CONTROL_ERROR (< 0) when only the control character is wrong.
 */
public class Validador {

    public static final int NIF_OK = 1;
    public static final int CIF_OK = 2;
    public static final int NIE_OK = 3;
    public static final int WRONG_FORMAT = 0;
    public static final int CONTROL_ERROR = -1;

    private static final String NIF_LETTERS = "TRWAGMYFPDXBNJZSQVHLCKE";
    private static final String CIF_LETTERS = "JABCDEFGHI";

    public int checkNif(String nif) {
        if (nif == null) {
            return WRONG_FORMAT;
        }
        String id = nif.trim().toUpperCase(Locale.ROOT);
        if (id.matches("[0-9]{8}[A-Z]")) {
            return nifLetterMatches(id.substring(0, 8), id.charAt(8)) ? NIF_OK : CONTROL_ERROR;
        }
        if (id.matches("[XYZ][0-9]{7}[A-Z]")) {
            String number = "XYZ".indexOf(id.charAt(0)) + id.substring(1, 8);
            return nifLetterMatches(number, id.charAt(8)) ? NIE_OK : CONTROL_ERROR;
        }
        if (id.matches("[ABCDEFGHJNPQRSUVW][0-9]{7}[0-9A-J]")) {
            return cifControlMatches(id) ? CIF_OK : CONTROL_ERROR;
        }
        return WRONG_FORMAT;
    }

    private static boolean nifLetterMatches(String number, char letter) {
        return NIF_LETTERS.charAt(Integer.parseInt(number) % 23) == letter;
    }

    private static boolean cifControlMatches(String cif) {
        char type = cif.charAt(0);
        String digits = cif.substring(1, 8);
        int sum = 0;
        for (int i = 0; i < 7; i++) {
            int d = digits.charAt(i) - '0';
            if (i % 2 == 0) {
                // 1st, 3rd, 5th and 7th digits: doubled, and the digits of the product added.
                int doubled = d * 2;
                sum += doubled / 10 + doubled % 10;
            } else {
                sum += d;
            }
        }
        int controlDigit = (10 - sum % 10) % 10;
        char control = cif.charAt(8);
        boolean digitOk = control == (char) ('0' + controlDigit);
        boolean letterOk = control == CIF_LETTERS.charAt(controlDigit);
        if ("PQRSNW".indexOf(type) >= 0) {
            return letterOk;
        }
        if ("ABEH".indexOf(type) >= 0) {
            return digitOk;
        }
        return digitOk || letterOk;
    }
}
