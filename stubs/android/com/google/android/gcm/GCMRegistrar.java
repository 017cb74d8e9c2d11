/*
 * Stand-in for the GCM push service client (com.google.android.gcm), which cannot be had here
 * (see README.md, stubs/). No Google server is called: register makes a registration id on the
 * device and hands it to the app as the service would, by a REGISTRATION broadcast that the app's
 * GCMBroadcastReceiver passes to its GCMBaseIntentService; unregister does the same with the
 * "unregistered" extra. The id and the on-server flag are kept in private preferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    static final String INTENT_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String INTENT_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";
    static final String EXTRA_ERROR = "error";

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    /**
     * Every device can take the stand-in's pushes.
     */
    public static void checkDevice(Context context) {
    }

    /**
     * The stand-in needs nothing of the manifest beyond the receiver that takes its broadcasts.
     */
    public static void checkManifest(Context context) {
    }

    public static void register(Context context, String... senderIds) {
        String registrationId = String.format("%s:%s", join(senderIds), UUID.randomUUID());
        context.sendBroadcast(registrationIntent(context).putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }

    public static void unregister(Context context) {
        context.sendBroadcast(registrationIntent(context).putExtra(EXTRA_UNREGISTERED, context.getPackageName()));
    }

    public static boolean isRegistered(Context context) {
        return getRegistrationId(context).length() > 0;
    }

    /**
     * The stored registration id, or "" when the device is not registered.
     */
    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
    }

    static void setRegistrationId(Context context, String registrationId) {
        getPreferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
    }

    private static Intent registrationIntent(Context context) {
        return new Intent(INTENT_REGISTRATION).addCategory(context.getPackageName()).setPackage(context.getPackageName());
    }

    private static String join(String[] values) {
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            builder.append(builder.length() > 0 ? "," : "").append(value);
        }
        return builder.toString();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
