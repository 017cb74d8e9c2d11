/*
 * Declares the application's custom C2D message permission name as a constant.
 */
package pro.quavavo.loyalty.partner;

public final class Manifest { 
  public static final class permission {
    public static final String C2D_MESSAGE = "ru.unitycard.SATA.permission.C2D_MESSAGE";
  }
}
