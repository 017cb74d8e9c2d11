/*
 * Handles GCM library callbacks. On registration it sends the device token and the partner city id
 * to the backend through the app request queue, and on unregistration it sends the matching
 * removal request. A push that carries a MESSAGE extra becomes a system notification that opens
 * SplashActivity with MainActivity's parent stack behind it. Errors and received pushes are
 * reported only as dev-mode debug toasts.
 */
package pro.quavavo.loyalty.partner.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.android.volley.VolleyError;
import com.google.android.gcm.GCMBaseIntentService;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.activity.MainActivity;
import pro.quavavo.loyalty.partner.activity.SplashActivity;
import pro.quavavo.loyalty.partner.api.RequestListener;
import pro.quavavo.loyalty.partner.api.request.GcmRegisterRequest;
import pro.quavavo.loyalty.partner.api.request.GcmUnregisterRequest;
import pro.quavavo.loyalty.partner.api.response.EmptyResponse;
import pro.quavavo.loyalty.partner.app.PartnerApp;
import pro.quavavo.loyalty.partner.gcm.dto.PushDeviceDto;
import pro.quavavo.loyalty.partner.util.DtoConverterUtil;
import pro.quavavo.loyalty.partner.util.Logger;
import pro.quavavo.loyalty.partner.util.NotificationSender;

/**
 * Intent service for working with gcm pushes.
 */
public class IntentService extends GCMBaseIntentService {
    /**
     * Extra key whose presence marks a push as a loyalty program message; its string value becomes
     * the notification text.
     */
    private static final String LOYALTY_PROGRAM_MESSAGE_KEY = "MESSAGE";

    /**
     * Shared callback for register requests that only logs the outcome or the error message, with
     * no retry.
     */
    private RequestListener<EmptyResponse> listener = new RequestListener<EmptyResponse>() {
        @Override
        public void onResponse(EmptyResponse response) {
            Logger.d(getClass(), "OK");
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Logger.e(getClass(), error.getMessage());
        }
    };

    public IntentService() {
        super();
    }

    public IntentService(String... senderIds) {
        super(senderIds);
        Logger.d(getClass(), "push delivered");
    }

    @Override
    protected void onError(Context context, String errorId) {
        NotificationSender.showDebugMessage(R.string.some_gcm_error);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Bundle msg = intent.getExtras();
        // Logs every extra key at error level before handling, so the payload's key names show up
        // in the log.
        for (String key : msg.keySet()) {
            Logger.e(getClass(), key);
        }
        // An exception while building or showing the notification is caught here and surfaces only
        // as a dev-mode toast.
        try {
            if (msg.containsKey(LOYALTY_PROGRAM_MESSAGE_KEY)) {
                NotificationSender.showDebugMessage(context.getString(R.string.some_gcm_valid_message));
                handleLoyaltyProgramMessage(msg.getString(LOYALTY_PROGRAM_MESSAGE_KEY));
            }
        } catch (Exception e) {
            NotificationSender.showDebugMessage(context.getString(R.string.some_gcm_error));
        }
    }

    @Override
    protected void onRegistered(Context context, String registerId) {
        // An empty registration id sends no request; the user id passed is 0.
        if (!registerId.equals("")) {
            PushDeviceDto pushDeviceDto = DtoConverterUtil.convertToPushDeviceDto(0L, registerId);
            PartnerApp.getRequestQueue().add(new GcmRegisterRequest(listener, pushDeviceDto));
        }
    }

    @Override
    protected void onUnregistered(Context context, String registerId) {
        // There is no empty-id check here, and no listener is passed, so the server response is
        // not handled.
        PushDeviceDto pushDeviceDto = DtoConverterUtil.convertToPushDeviceDto(0L, registerId);
        PartnerApp.getRequestQueue().add(new GcmUnregisterRequest(null, pushDeviceDto));
    }

    @Override
    protected String[] getSenderIds(Context context) {
        return new String[] {GcmHelper.getRegistrationID(context)};
    }

    private void handleLoyaltyProgramMessage(final String baseMessage) {
        showNotification(baseMessage);
    }

    private void showNotification(final String text) {
        final String title = getString(R.string.app_name);

        // Tapping opens SplashActivity in a new task, and the stack builder places MainActivity's
        // parents beneath it for Back navigation.
        final Intent resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        // FLAG_ONE_SHOT lets the pending intent fire once, and FLAG_UPDATE_CURRENT refreshes an
        // existing one with request code 0.
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(getSmallIconId())
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                .setTicker(text)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(stackBuilder.getPendingIntent(
                        0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT));

        final Notification notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        final NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new push replace the previous notification instead of
        // stacking.
        notificationManager.notify(0, notification);
    }

    /**
     * For example, SDK 21 gets ic_notifications and SDK 19 gets ic_launcher.
     */
    protected static int getSmallIconId() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_notifications : R.drawable.ic_launcher;
    }
}
