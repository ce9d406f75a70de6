/*
 * Keeps app settings and session values in the default SharedPreferences through one shared
 * instance, with a typed getter and setter per key. getInstance builds the instance on its first
 * call from that Context; later calls return it and ignore their Context. Most setters use commit,
 * which writes to disk before returning. The wallet and game pass setters use apply, which updates
 * memory at once and writes in the background. When a key was never set, getters return a fixed
 * default: an empty string, false, 0, or null for the game pass data.
 */
package game.spa.dev.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Silences the lint check for editors that are never saved; every edit chain here ends in commit
 * or apply.
 */
@SuppressLint("CommitPrefEdits")
public class Preferences {

    /**
     * These strings are the stored key names, so renaming one leaves values saved under the old
     * name unreachable.
     */
    private static final String SO_VERSION = "so_version";
    private static final String DEVICE_ID = "device_id";
    private static final String APP_VERSION = "app_version";

    private static final String CUSTOMER_NUMBER = "customer_number";
    private static final String USERNAME = "username";
    private static final String USER_TOKEN = "user_token";
    private static final String EMAIL_USER = "email_user";
    private static final String PROFILE = "profile";
    private static final String IS_TABLET = "is_tablet";
    private static final String SEARCH_TUTORIAL_SHOW = "search_tutorial_show";
    private static final String GAME_PASS_QR_DATA = "game_pass_qr_data";
    private static final String WALLET_ENABLED = "wallet_enabled";
    private static final String FILE_DIGITAL_DATA = "file_digital_data";

    private static final String AD_URL = "ad_url";
    private static final String AD_LINK = "ad_link";

    private static final String GCM_TOKEN = "gcm_token";

    private static final String SHOPS_DATA = "shops_data";
    private static final String SHOPS_TIME = "shops_time";

    /**
     * getDefaultSharedPreferences picks the file from the package name, so the kind of Context
     * passed does not change which file is used.
     */
    protected SharedPreferences sharedPreferences;

    /**
     * Static, so it lasts as long as the process; subclasses can reach it because it is protected.
     */
    protected static Preferences instance;

    protected Preferences( Context context ) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Preferences getInstance( Context context ){
        // Check-then-create: the first call builds the instance and later calls return it
        // unchanged.
        if( instance == null ){
            instance = new Preferences(context);
        }

        return instance;
    }

    /*************************************Version-Device ID************************************/
    public void setSOVersion( String value ) {
        // commit writes synchronously; its boolean success result is not passed on to the caller.
        sharedPreferences.edit().putString(SO_VERSION, value).commit();
    }
    /**
     * An unset value reads as an empty string, as in every string getter here except
     * getGamePassQrData.
     */
    public String getSoVersion() { return sharedPreferences.getString(SO_VERSION, ""); }

    public void setDeviceId( String value ) {
        sharedPreferences.edit().putString(DEVICE_ID, value).commit();
    }
    public String getDeviceId() {
        return sharedPreferences.getString(DEVICE_ID, "");
    }

    public void setAppVersion( String value ) {
        sharedPreferences.edit().putString(APP_VERSION, value).commit();
    }
    public String getAppVersion() { return sharedPreferences.getString(APP_VERSION, ""); }

    /*************************************Customer-User****************************************/
    public void setCustomerNumber( String value ) {
        sharedPreferences.edit().putString(CUSTOMER_NUMBER, value).commit();
    }
    public String getCustomerNumber() {
        return sharedPreferences.getString( CUSTOMER_NUMBER, "" );
    }

    public void setUsername( String value ) {
        sharedPreferences.edit().putString(USERNAME, value).commit();
    }
    public String getUsername() {
        return sharedPreferences.getString( USERNAME, "" );
    }

    public void setUserToken( String value ) {
        sharedPreferences.edit().putString(USER_TOKEN, value).commit();
    }
    public String getUserToken() {
        return sharedPreferences.getString( USER_TOKEN, "" );
    }

    public void setEmailUser( String value ) {
        sharedPreferences.edit().putString(EMAIL_USER, value).commit();
    }
    public String getEmailUser() {
        return sharedPreferences.getString( EMAIL_USER, "" );
    }


    //-------------------------PROFILE---------------------------

    public void setProfile( String value ){
        sharedPreferences.edit().putString(PROFILE, value).commit();
    }
    public String getProfile() {
        return sharedPreferences.getString(PROFILE, "");
    }

    public void setIsTablet( boolean value ){
        sharedPreferences.edit().putBoolean(IS_TABLET, value).commit();
    }
    public boolean isTablet() {
        return sharedPreferences.getBoolean(IS_TABLET, false);
    }

    /*****************************************AdImage******************************************/
    public void setAdImageUrl( String value ){
        sharedPreferences.edit().putString(AD_URL, value).commit();
    }
    public String getAdImageUrl() { return sharedPreferences.getString(AD_URL, ""); }

    public void setAdLink( String value ){
        sharedPreferences.edit().putString(AD_LINK, value).commit();
    }
    public String getAdLink() {
        return sharedPreferences.getString( AD_LINK, "" );
    }

    /*****************************************GCM Token********************************************/
    public void setGCMToken( String value ) {
        sharedPreferences.edit().putString(GCM_TOKEN, value).commit();
    }
    public String getGCMToken() {
        return sharedPreferences.getString( GCM_TOKEN, "" );
    }

    /**************************************ShopsData**********************************************/
    public void setShopsData( String value ) {

        sharedPreferences.edit().putString(SHOPS_DATA, value).commit();
    }
    public String getShopsData() {
        return sharedPreferences.getString( SHOPS_DATA, "");
    }

    public void setShopsTime( long value ) {
        // Stored with putLong, so it must be read back with getLong; an unset time reads as 0.
        sharedPreferences.edit().putLong(SHOPS_TIME, value).commit();
    }
    public long getShopsTime() {
        return sharedPreferences.getLong(SHOPS_TIME, 0l);
    }

    /**********************************Tutorial-DigitalData***************************************/
    public void setTutorialSearchShow( boolean value ) {
        sharedPreferences.edit().putBoolean(SEARCH_TUTORIAL_SHOW, value).commit();
    }
    public boolean getTutorialSearchShow() {
        return sharedPreferences.getBoolean(SEARCH_TUTORIAL_SHOW, false);
    }

    public void setFilesDigitalData( String value ){
        sharedPreferences.edit().putString(FILE_DIGITAL_DATA, value).commit();
    }
    public String getFilesDigitalData() {
        return sharedPreferences.getString(FILE_DIGITAL_DATA, "");
    }

    public void setFilesDigitalDataPlatform( int platform, String value ){
        // The key is the base key plus an underscore and the platform number, so platform 3 uses
        // file_digital_data_3. Each platform gets its own entry, separate from the plain key used
        // by setFilesDigitalData.
        sharedPreferences.edit().putString(FILE_DIGITAL_DATA +"_"+platform, value).commit();
    }
    public String getFilesDigitalDataPlatfomr( int platform ) {
        // Reads the same per-platform key; a platform never written returns an empty string.
        return sharedPreferences.getString(FILE_DIGITAL_DATA+"_"+platform, "");
    }

    public void setWalletEnabled( boolean value ){
        // apply returns before the write reaches disk, unlike the commit setters above.
        sharedPreferences.edit().putBoolean(WALLET_ENABLED, value).apply();
    }
    public boolean getWalletEnabled() {
        return sharedPreferences.getBoolean(WALLET_ENABLED, false);
    }

    public void setGamePassQrData( String value ){
        sharedPreferences.edit().putString(GAME_PASS_QR_DATA, value).apply();
    }
    public String getGamePassQrData() {
        // Defaults to null, unlike the other string getters, so callers must check for null before
        // using the value.
        return sharedPreferences.getString(GAME_PASS_QR_DATA, null);
    }


}
