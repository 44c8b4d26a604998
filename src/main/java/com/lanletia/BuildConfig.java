package com.lanletia;

public final class BuildConfig {
   public static final String APPLICATION_ID = "com.lanletia.staffnow";
   public static final String BUILD_TYPE = "release";
   public static final String COMPANY_ID = "staffnow";
   public static final boolean DEBUG = false;
   public static final String DOMAIN = "http://app-backend.example/";
   public static final String FLAVOR = "staffnow";
   public static final int VERSION_CODE = 302;
   public static final String VERSION_NAME = "3.0.7";

   public BuildConfig() {
   }
}
