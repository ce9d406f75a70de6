/*
 * Negative integer error codes shared across the app; only their names and values are defined
 * here.
 */
package game.spa.dev.common.screennotification;

public class ErrorConstants {
    public static final int ERROR_ONE = -1;
    public static final int ERROR_TWO = -2;
    public static final int ERROR_THREE = -3;
    public static final int ERROR_FOUR = -4;
    public static final int ERROR_TEN = -10;
    public static final int ERROR_TWENTY = -20;
}
