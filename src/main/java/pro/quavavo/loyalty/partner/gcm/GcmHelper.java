/*
 * Wraps the GCM client library for the partner app. register checks device support and manifest
 * setup, then registers with the partner's sender id only when the device is not already
 * registered. unregister drops the registration and clears the library's registered-on-server
 * flag. getRegistrationID prefers the id kept in the partner credentials and caches the library's
 * id there when none is stored.
 */
package pro.quavavo.loyalty.partner.gcm;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gcm.GCMRegistrar;

import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.app.PartnerCredentials;

public final class GcmHelper {

    public static void register(Context context) {
        // Both checks throw when the device or manifest cannot support GCM, so registration is
        // never attempted in that case.
        GCMRegistrar.checkDevice(context);
        GCMRegistrar.checkManifest(context);
        if (!GCMRegistrar.isRegistered(context)) {
            GCMRegistrar.register(context, getPartner().getPartnerGSMId());
        }
    }

    public static void unregister(Context context) {
        GCMRegistrar.unregister(context);
        GCMRegistrar.setRegisteredOnServer(context, false);
    }

    public static String getRegistrationID(Context context) {
        String registrationID = getPartner().getRegistrationId();
        // A null or empty stored id triggers the library lookup; any non-null result, even an
        // empty one, is written back to the credentials.
        if (registrationID == null || TextUtils.isEmpty(registrationID)) {
            registrationID = GCMRegistrar.getRegistrationId(context);
            if (registrationID != null) {
                getPartner().setRegistrationId(registrationID);
            }
        }
        return registrationID;
    }


    private static PartnerCredentials getPartner() {
        return PartnerApp.getApp().getPartnerCredentials();
    }
}
