/*
 * Static helpers that read app resources, parse error bodies with the requests' mapper, check
 * connectivity, hide the keyboard and start other apps through intents. They also format dates and
 * numbers for display. Resources come from the PartnerApp instance, so that instance must exist
 * before the first call.
 */
package pro.quavavo.loyalty.partner.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pro.quavavo.app.dto.response.ErrorResponseBean;
import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.api.request.BaseRequest;
import pro.quavavo.loyalty.partner.app.PartnerApp;

/**
 * Helpers over the Android framework: resources, the network state, the keyboard, intents that
 * hand work to other apps, and the formats the screens show.
 */
public class AndroidUtil {

    /**
     * Two-digit day and month, then the four-digit year, separated by dots.
     */
    private static final String DATE_FORMAT = "dd.MM.yyyy";

    public static String getString(int resId) {
        // Strings resolve through the application context, in the locale that context has.
        return PartnerApp.getApp().getString(resId);
    }

    /**
     * The server answers a failed request with an ErrorResponseBean as its body. Null when the
     * error carries no body (no connection, a time-out) or the body is not such a bean.
     */
    public static ErrorResponseBean getErrorResponseBean(VolleyError error, Context context) {
        // Returns null for any error that has no response body, so callers must also handle null.
        if (error == null || error.networkResponse == null || error.networkResponse.data == null) {
            return null;
        }
        try {
            // Same mapper as the requests, so unknown properties in the body are skipped; an
            // unreadable body is logged.
            return BaseRequest.MAPPER.readValue(error.networkResponse.data, ErrorResponseBean.class);
        } catch (IOException e) {
            Logger.e(AndroidUtil.class, e);
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which counts as unavailable.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token, so there is nothing to hide.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void openBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openDialActivity(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void sendEmail(Context context, String email) {
        // ACTION_SENDTO with a mailto address offers only email apps.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser has no title and lists each app that accepts plain text.
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static String formateDate(Date date) {
        // A new format is built on each call because SimpleDateFormat keeps state between calls.
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(date);
    }

    /**
     * Whole numbers without a fraction: 150.0 gives "150", 12.5 gives "12.5".
     */
    public static String getFormattedScore(double score) {
        return formatNumber(score);
    }

    /**
     * The discount in percent: 5.0 gives "5%".
     */
    public static String getFormattedDiscount(double discount) {
        return formatNumber(discount) + "%";
    }

    public static int getStringIdForEmptyPurchases() {
        return R.string.empty_purchases_list;
    }

    private static String formatNumber(double value) {
        // Up to two decimals, rounded: 3.14159 gives "3.14". Locale.US keeps a dot as the
        // separator whatever the device locale.
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
