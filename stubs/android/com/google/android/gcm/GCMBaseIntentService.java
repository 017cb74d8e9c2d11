/*
 * Stand-in for the GCM push service client (com.google.android.gcm), which cannot be had here
 * (see README.md, stubs/): the service turns the GCM intents that GCMBroadcastReceiver hands it
 * into the matching callback. A registration stores the id before onRegistered; an
 * unregistration clears it and passes the old id to onUnregistered.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends android.app.IntentService {

    private final String[] senderIds;

    protected GCMBaseIntentService() {
        this((String[]) null);
    }

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
        this.senderIds = senderIds;
    }

    protected String[] getSenderIds(Context context) {
        if (senderIds == null) {
            throw new IllegalStateException("sender ids were given neither to the constructor nor by getSenderIds");
        }
        return senderIds;
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    @Override
    protected final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        if (GCMRegistrar.INTENT_RECEIVE.equals(intent.getAction())) {
            onMessage(context, intent);
        } else if (GCMRegistrar.INTENT_REGISTRATION.equals(intent.getAction())) {
            String registrationId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
            if (intent.getStringExtra(GCMRegistrar.EXTRA_ERROR) != null) {
                onError(context, intent.getStringExtra(GCMRegistrar.EXTRA_ERROR));
            } else if (intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED) != null) {
                String oldId = GCMRegistrar.getRegistrationId(context);
                GCMRegistrar.setRegistrationId(context, "");
                onUnregistered(context, oldId);
            } else if (registrationId != null) {
                GCMRegistrar.setRegistrationId(context, registrationId);
                onRegistered(context, registrationId);
            }
        }
    }
}
