/*
 * Holds the partner's fixed identity, read from app resources at construction, and two values in
 * the private preferences file "partner-credentials": a registration id and the partner-enabled
 * flag. DataSyncTask reads and writes the flag: a matching error from the partner info sync sets
 * it false, and the next sync sets it true again and clears the local tables. Every setter logs
 * the property and its value, then commits synchronously.
 */
package pro.quavavo.loyalty.partner.app;

import android.content.Context;
import android.content.SharedPreferences;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.util.Logger;

public class PartnerCredentials {

    private static final String PARTNER_CREDENTIALS = "partner-credentials";
    private static final String PREF_REGISTRATION_ID = "PREF_REGISTRATION_ID";
    private static final String PREF_PARTNER_ENABLED = "PREF_PARTNER_ENABLED";

    private long PARTNER_ID = 0;
    private long PARTNER_CITY_ID = 0;
    private String PARTNER_GSM_ID = "";

    private SharedPreferences preferences;

    /**
     * The resource integers widen to long; these three fields are set only here and are never
     * saved in the preferences.
     */
    protected PartnerCredentials(Context context) {
        preferences = context.getSharedPreferences(PARTNER_CREDENTIALS, Context.MODE_PRIVATE);
        PARTNER_ID = context.getResources().getInteger(R.integer.partner_id);
        PARTNER_CITY_ID = context.getResources().getInteger(R.integer.partner_city_id);
        PARTNER_GSM_ID = context.getResources().getString(R.string.partner_gsm_id);
    }

    public long getPartnerId() {
        return PARTNER_ID;
    }

    public long getPartnerCityId() {
        return PARTNER_CITY_ID;
    }

    public String getPartnerGSMId() {
        return PARTNER_GSM_ID;
    }

    public void setRegistrationId(String registrationId) {
        set(PREF_REGISTRATION_ID, registrationId);
    }

    public String getRegistrationId() {
        return preferences.getString(PREF_REGISTRATION_ID, null);
    }

    public void setPartnerEnabled(boolean partnerEnabled) {
        set(PREF_PARTNER_ENABLED, partnerEnabled);
    }

    public boolean isPartnerEnabled() {
        // Defaults to true, so a partner counts as enabled until a sync has stored false.
        return preferences.getBoolean(PREF_PARTNER_ENABLED, true);
    }

    private void set(String property, String value) {
        Logger.i(getClass(), String.format("set property %s to %s", property, value));
        preferences.edit().putString(property, value).commit();
    }

    private void set(String property, float value) {
        Logger.i(getClass(), String.format("set property %s to %f", property, value));
        preferences.edit().putFloat(property, value).commit();
    }

    private void set(String property, long value) {
        Logger.i(getClass(), String.format("set property %s to %d", property, value));
        preferences.edit().putLong(property, value).commit();
    }

    private void set(String property, boolean value) {
        Logger.i(getClass(), String.format("set property %s to %b", property, value));
        preferences.edit().putBoolean(property, value).commit();
    }

    /**
     * Removes the registration id and the flag, so isPartnerEnabled reads true again; the
     * resource-derived fields keep their values.
     */
    public void clearAll() {
        preferences.edit().clear().commit();
        Logger.i(getClass(), String.format("all properties were cleared"));
    }
}
