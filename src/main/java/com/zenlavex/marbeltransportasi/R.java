package com.zenlavex.marbeltransportasi;

public final class R {
  private R() {}

  public static final class drawable {
    public static int android_free_download595 = 0x7f070051;

    public static int banner50 = 0x7f070052;

    public static int banner90 = 0x7f070053;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0c0000;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f0e001c;

    public static int default_web_client_id = 0x7f0e0030;

    public static int firebase_database_url = 0x7f0e0035;

    public static int gcm_defaultSenderId = 0x7f0e0036;

    public static int google_api_key = 0x7f0e0037;

    public static int google_app_id = 0x7f0e0038;

    public static int google_crash_reporting_api_key = 0x7f0e0039;

    public static int google_storage_bucket = 0x7f0e003a;

    public static int project_id = 0x7f0e0045;

    public static int screen_type = 0x7f0e004e;

    private string() {}
  }
}
