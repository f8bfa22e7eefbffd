package com.zalderel.maiapp.zalderel;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean NeedLogger = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.zalderel.maiapp.zalderel";
  public static final String BUILD_TYPE = "release";
  public static final boolean LOG_DEBUG = false;
  public static final int VERSION_CODE = 53;
  public static final String VERSION_NAME = "0.9.7";
  public static final String platform = "Android";
  public static final String AUTH_SECRET = "+81vktO7Ma/JtOX7PP+3heNCV+V0qIJYp/bOmLPIfICcSkTwZkT6OqfIIMWyfw4ATRKmXOnZMampRONDCGRuXWBJcHo6QBmjCYxxCQIxUStuA80UhtRj90Wck2MOAoW4PvB8vFtDJ5hdbNRjtM1/MptQU+ZwBy5EkvfathV2aGr7/WU+apv6KtqOJhGzCeXAGyxz2PFneNQ8+igWFOUaGDUVEyWaFjMp2+fHdiG2kjVDZB8JgQb2P3XOzRAsKO+P4RNvX46P5zTLFq4wOIHCP9PHWTcXd6G8jD1m7+N3TrD/vS0eA55/mq==";
}
