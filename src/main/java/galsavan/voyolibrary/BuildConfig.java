package galsavan.voyolibrary;

import java.util.Date;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "galsavan.voyolibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.1.57";
  public static final Date BUILD_TIME = new Date(1538776458908L);
  // Fields from build type: release
  public static final int MYLOG_LEVEL = 8;
  public static final String VOYOSERVER = "prod001.server.example";
  public static final String DATA_URL = "https://prod001.server.example/getData.php";
  public static final String RECALL_URL = "https://prod001.server.example/recall.php";
  public static final String IMAGE_URL = "https://prod001.server.example/Images/Vehicle/";
  public static final String DTC_URL = "https://prod001.server.example/getDTCs.php";
  public static final String SUPPORT_URL = "https://prod001.server.example/getSupportedFeatures.php";
  public static final String TERMS_URL = "https://prod001.server.example/terms.php?terms_id=";
}
