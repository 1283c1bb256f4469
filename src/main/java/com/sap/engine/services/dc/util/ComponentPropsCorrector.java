package com.sap.engine.services.dc.util;

/**
 * Corrects the name or vendor of a component read from an archive: characters the system does
 * not allow in a component's name (those the offline deployment tool rejects) become '_',
 * surrounding spaces are removed.
 */
public final class ComponentPropsCorrector {

  private static final String NOT_ALLOWED = "(%#?*><\"{}|\\^[]`;:@=&+,)";

  private ComponentPropsCorrector() {
  }

  /**
   * The corrected value; null stays null.
   */
  public static String getCorrected(String value) {
    if (value == null) {
      return null;
    }
    String trimmed = value.trim();
    StringBuffer corrected = new StringBuffer(trimmed.length());
    for (int i = 0; i < trimmed.length(); i++) {
      char c = trimmed.charAt(i);
      corrected.append(NOT_ALLOWED.indexOf(c) >= 0 ? '_' : c);
    }
    return corrected.toString();
  }
}
