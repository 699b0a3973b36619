package com.drasavo.karaoke;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.drasavo.karaoke";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavor_KARAOKE_JA";
  public static final int VERSION_CODE = 36;
  public static final String VERSION_NAME = "1.1.5";
  public static final String APP_LABEL = "卡拉OK-JA";
  public static final int BUILD_SEQUENCE = 1015;
}
