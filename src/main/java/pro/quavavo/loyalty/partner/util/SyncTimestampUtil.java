package pro.quavavo.loyalty.partner.util;

import android.content.Context;
import android.content.SharedPreferences;

import pro.quavavo.loyalty.partner.app.PartnerApp;

/**
 * Utility class for saving sync timestamp to shared preferences.
 */
public class SyncTimestampUtil {
  private static final String SYNC_TIMESTAMP = "sync_timestamp";

  private static final String PREF_SYNC_ACTIVE_NEWS = "PREF_SYNC_ACTIVE_NEWS";

  private static final String PREF_SYNC_DISABLED_NEWS = "PREF_SYNC_DISABLED_NEWS";

  /**
   * Created lazily on the first getInstance call. The static preferences field is assigned only by
   * the constructor, so it stays unset until that first call.
   */
  private static SyncTimestampUtil instance = null;

  private static SharedPreferences preferences;

  /**
   * Provide instance of this class.
   *
   * @return instance of this class;
   */
  public static SyncTimestampUtil getInstance() {
    if (instance == null) {
      instance = new SyncTimestampUtil(PartnerApp.getApp().getApplicationContext());
    }
    return instance;
  }

  private SyncTimestampUtil(Context context) {
    preferences = context.getSharedPreferences(SYNC_TIMESTAMP, Context.MODE_PRIVATE);
  }

  /**
   * Set active news synchronized timestamp.
   *
   * @param timestamp new timestamp.
   */
  public void setSyncActiveNews(long timestamp) {
    set(PREF_SYNC_ACTIVE_NEWS, timestamp);
  }

  /**
   * Getting last active news synchronized timestamp.
   *
   * @return timestamp.
   */
  public long getSyncActiveNews() {
    // Returns 0 when no sync has been stored or after clearAll.
    return preferences.getLong(PREF_SYNC_ACTIVE_NEWS, 0L);
  }

  /**
   * Set disabled news synchronized timestamp.
   *
   * @param timestamp new timestamp.
   */
  public void setSyncDisabledNews(long timestamp) {
    set(PREF_SYNC_DISABLED_NEWS, timestamp);
  }

  /**
   * Getting last disabled news synchronized timestamp.
   *
   * @return timestamp.
   */
  public long getSyncDisabledNews() {
    return preferences.getLong(PREF_SYNC_DISABLED_NEWS, 0L);
  }

  private void set(String key, long value) {
    Logger.i(getClass(), String.format("set property %s to %d", key, value));
    // apply writes to disk asynchronously, while the new value can be read back at once.
    preferences.edit().putLong(key, value).apply();
  }

  /**
   * Clear all synchronized timestamps.
   */
  public void clearAll() {
    // commit writes synchronously, blocking until done, unlike set's apply. Afterwards both
    // getters return 0.
    preferences.edit().clear().commit();
    Logger.i(getClass(), String.format("all properties were cleared"));
  }
}
