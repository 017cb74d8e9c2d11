/*
 * Enumerates the two mobile platforms, iOS and Android.
 */
package pro.quavavo.app.dto;

public enum DeviceType {

    IOS, ANDROID;

}
