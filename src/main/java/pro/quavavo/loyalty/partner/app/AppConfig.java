/*
 * Wraps a preferences file for app-wide settings: dev mode, the user token, the selected card,
 * whether an email was sent and a launch counter. Absent values read as false, null, 0 or 1.
 * DataSyncTask takes a selected card id of 0 to mean no card chosen yet, and a stored user token
 * switches sync into client-card mode.
 */
package pro.quavavo.loyalty.partner.app;

import android.content.Context;
import android.content.SharedPreferences;

import pro.quavavo.loyalty.partner.util.Logger;

/**
 * Settings kept in the private preferences file "config". Every setter logs and commits
 * synchronously; the string setter, which saves the user token, logs only the property's name.
 */
public class AppConfig {

    public static final int SHARE_COUNT = 2;
    public static final int SHARE_STEP = 3;
    public static final String URL_GOOGLE_MARKET = "http://play.google.com/store/apps/details?id=";
    private static final String APP_CONFIG = "config";
    private static final String PREF_LAUNCH_NUMBER = "PREF_LAUNCH_NUMBER";
    private static final String PREF_DEV_MODE = "IS_DEV_MODE";
    private static final String PREF_EMAIL_SEND = "PREF_EMAIL_SEND";
    private static final String PREF_USER_TOKEN = "PREF_USER_TOKEN";
    /**
     * Fixed value returned by getCityId; it is not kept in the preferences.
     */
    private static final long CITY_ID = 891;
    private static final String PREF_SELECTED_CARD_ID = "PREF_SELECTED_CARD_ID";

    private SharedPreferences preferences;

    /**
     * PartnerApp creates an instance in onCreate and hands it out through getAppConfig.
     */
    protected AppConfig(Context context) {
        preferences = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
    }

    public long getCityId() {
        return CITY_ID;
    }

    /**
     * PartnerApp copies this once at startup into its static flag, so setDevMode shows there only
     * after the process restarts.
     */
    public boolean isDevMode() {
        return preferences.getBoolean(PREF_DEV_MODE, false);
    }

    public void setDevMode(boolean isDevMode) {
        set(PREF_DEV_MODE, isDevMode);
    }

    /**
     * Reads and advances the counter in one call: with nothing stored it returns 1 and stores 2,
     * the next call returns 2 and stores 3, so every call counts as a launch.
     */
    public int getLaunchNumber() {
        int launchNumber = preferences.getInt(PREF_LAUNCH_NUMBER, 1);
        set(PREF_LAUNCH_NUMBER, launchNumber + 1);
        return launchNumber;
    }

    public void setUserToken(String userToken) {
        set(PREF_USER_TOKEN, userToken);
    }

    public String getUserToken() {
        return preferences.getString(PREF_USER_TOKEN, null);
    }

    public void setEmailSend(boolean emailSend) {
        set(PREF_EMAIL_SEND, emailSend);
    }

    public boolean isEmailSend() {
        return preferences.getBoolean(PREF_EMAIL_SEND, false);
    }

    /**
     * Stored with putLong and read with getLong; a key must be written with the same type it is
     * read with, since SharedPreferences throws ClassCastException on a mismatch.
     */
    public void setSelectedCardId(long selectedCardId) {
        set(PREF_SELECTED_CARD_ID, selectedCardId);
    }

    public void clearSelectedCardId() {
        clear(PREF_SELECTED_CARD_ID);
    }

    public long getSelectedCardId() {
        return preferences.getLong(PREF_SELECTED_CARD_ID, 0L);
    }

    private void set(String property, String value) {
        Logger.i(getClass(), String.format("set property %s", property));
        preferences.edit().putString(property, value).commit();
    }

    private void set(String property, boolean value) {
        Logger.i(getClass(), String.format("set property %s to %b", property, value));
        preferences.edit().putBoolean(property, value).commit();
    }

    private void set(String property, long value) {
        Logger.i(getClass(), String.format("set property %s to %d", property, value));
        preferences.edit().putLong(property, value).commit();
    }

    /**
     * Used for the launch counter, which is read back with getInt.
     */
    private void set(String property, int value) {
        Logger.i(getClass(), String.format("set property %s to %d", property, value));
        preferences.edit().putInt(property, value).commit();
    }

    /**
     * Removes any key by name, not only the keys this class defines.
     */
    public void clear(String property) {
        preferences.edit().remove(property).commit();
        Logger.i(getClass(), String.format("property %s was cleared", property));
    }

    /**
     * Wipes every setting, including the user token and selected card, so the next sync runs
     * without a user token.
     */
    public void clearAll() {
        preferences.edit().clear().commit();
        Logger.i(getClass(), String.format("all properties were cleared"));
    }
}
