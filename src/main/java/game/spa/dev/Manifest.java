/*
 * Permission name strings, kept as constants in a nested class for use in code.
 */
package game.spa.dev;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="game.spa.dev.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.google.maps.android.utils.permission.MAPS_RECEIVE";
    }
}
