package pro.quavavo.loyalty.partner;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ru.unitycard.SATA";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sata";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.0.14";
  public static final boolean HAS_HEADER_BG = false;
}
