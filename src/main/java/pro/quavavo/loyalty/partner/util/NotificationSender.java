/*
 * Shows short messages to the user as long toasts on the application context from PartnerApp. The
 * debug variants display only when PartnerApp reports dev mode and otherwise do nothing. The
 * String user-message path toasts only on the main thread and logs the text at error level from
 * any other thread.
 */
package pro.quavavo.loyalty.partner.util;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.Toast;

import pro.quavavo.loyalty.partner.app.AppConfig;
import pro.quavavo.loyalty.partner.app.PartnerApp;

/**
 * Utility class for displaying messages above the UI
 */
public class NotificationSender {

    public static Context getContext() {
        return PartnerApp.getApp().getApplicationContext();
    }

    public static void showErrorMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showErrorMessage(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_LONG).show();
    }

    public static void showUserMessage(String msg) {
        // A toast is shown only when the caller runs on the main looper; from a worker thread the
        // message goes to the log instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        } else {
            Logger.e(NotificationSender.class, msg);
        }
    }

    public static void showUserMessage(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_LONG).show();
    }

    private static NotificationManagerCompat getNotificationManager() {
        return NotificationManagerCompat.from(getContext());
    }

    private static AppConfig getConfig() {
        return PartnerApp.getApp().getAppConfig();
    }

    public static void showDebugMessage(String msg) {
        if (PartnerApp.isDevMode()) {
            showUserMessage(msg);
        }
    }

    public static void showDebugMessage(int msgId) {
        if (PartnerApp.isDevMode()) {
            showUserMessage(msgId);
        }
    }

    /**
     * Formatting happens before the dev-mode check, so it runs even when nothing is shown; for
     * example ("id %d", 5) becomes "id 5".
     */
    public static void showDebugMessage(String format, Object... args) {
        showDebugMessage(String.format(format, args));
    }
}
