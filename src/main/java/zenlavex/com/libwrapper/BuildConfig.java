package zenlavex.com.libwrapper;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "zenlavex.com.libwrapper";
  public static final String BUILD_TYPE = "debug";
}
