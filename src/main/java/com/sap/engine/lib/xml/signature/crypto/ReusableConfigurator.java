package com.sap.engine.lib.xml.signature.crypto;

/**
 * Which JCA provider the reusable crypto objects are made from.
 */
public class ReusableConfigurator {

  /** The JDK's provider of the RSA signature algorithms. */
  private static String provider = "SunRsaSign";

  public static String getProvider() {
    return provider;
  }

}
