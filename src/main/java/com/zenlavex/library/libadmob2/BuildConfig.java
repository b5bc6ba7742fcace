package com.zenlavex.library.libadmob2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.zenlavex.library.libadmob2";
  public static final String BUILD_TYPE = "debug";
}
