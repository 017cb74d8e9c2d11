/*
 * Platforms a push token can belong to; the converter defaults to ANDROID.
 */
package pro.quavavo.loyalty.partner.gcm.dto;

public enum DeviceType {
  IOS, ANDROID
}
