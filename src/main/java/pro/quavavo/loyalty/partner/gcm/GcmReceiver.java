/*
 * Routes incoming GCM broadcasts to this package's IntentService instead of the library's default
 * service class name.
 */
package pro.quavavo.loyalty.partner.gcm;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GcmReceiver extends GCMBroadcastReceiver {
  @Override protected String getGCMIntentServiceClassName(Context context) {
    return IntentService.class.getName();
  }
}
