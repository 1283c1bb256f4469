package com.sap.engine.interfaces.security.auth;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.security.auth.callback.CallbackHandler;

/**
 * The base of the callback handlers of web logins. Its helper renders an HTTP Authorization
 * header for traces without the password.
 */
public abstract class AbstractWebCallbackHandler implements CallbackHandler {

  private static final String BASIC = "Basic ";
  private static final String HIDDEN = "********";

  /**
   * A Basic Authorization header with its credentials decoded and the password hidden
   * ("Basic user:********"); other headers are returned unchanged, and Basic credentials that
   * cannot be decoded are hidden entirely.
   */
  public static String getDecodedBasicHeaderWithHiddenPass(String header) {
    if (header == null || !header.regionMatches(true, 0, BASIC, 0, BASIC.length())) {
      return header;
    }
    String decoded;
    try {
      decoded = new String(Base64.getDecoder().decode(header.substring(BASIC.length()).trim()), StandardCharsets.UTF_8);
    } catch (IllegalArgumentException e) {
      return BASIC + HIDDEN;
    }
    int colon = decoded.indexOf(':');
    return BASIC + (colon < 0 ? decoded : decoded.substring(0, colon + 1) + HIDDEN);
  }
}
