package com.sap.engine.services.telnet.core;

import com.sap.localization.ResourceAccessor;

import java.util.Locale;

/**
 * Resource accessor of the telnet service's messages (telnet_N), which its exceptions are created
 * with and its log entries use as patterns.
 */
public class TelnetResourceAccessor extends ResourceAccessor {

  private static final String BUNDLE_NAME = "com.sap.engine.services.telnet.core.TelnetResourceBundle";
  private static final TelnetResourceAccessor instance = new TelnetResourceAccessor();

  private TelnetResourceAccessor() {
    super(BUNDLE_NAME);
  }

  public static TelnetResourceAccessor getInstance() {
    return instance;
  }

  /**
   * The message pattern of the key, in the default locale.
   */
  public static String getString(String key) {
    return instance.getMessageText(Locale.getDefault(), key);
  }
}
