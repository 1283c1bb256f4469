/*
 * Holds the parameters of an HTTP Digest Authentication-Info header and renders them as header
 * text. Fields are set through the constructor or setters and read back unchanged; toString joins
 * nextnonce, rspauth, cnonce and nc as quoted pairs, with the cookie principal kept alongside but
 * never written.
 */
package com.sap.engine.lib.security.http;

import com.sap.engine.lib.security.CookiePrincipal;

/**
 * This class is used to handle HTTP Digest Authentication Info
 */
public class DigestAuthenticationInfo implements AuthenticationInfo {

  private CookiePrincipal cookie = null;
  private String nextNonce = null;
  private String qop = null;
  private String response = null;
  private String cnonce = null;
  private String nc = null;

  public DigestAuthenticationInfo() {}

  public DigestAuthenticationInfo(String nextNonce, String qop, String response, String cnonce, String nc) {
    this.nextNonce = nextNonce;
    this.qop = qop;
    this.response = response;
    this.cnonce = cnonce;
    this.nc = nc;
  }

  public void setNextNonce(String nextNonce) {
    this.nextNonce = nextNonce;
  }

  public String getNextNonce() {
    return nextNonce;
  }

  public void setMessageQOP(String qop) {
    this.qop = qop;
  }

  public String getMessageQOP() {
    return qop;
  }

  public void setResponse(String response) {
    this.response = response;
  }

  public String getResponse() {
    return response;
  }

  public void setCNonce(String cnonce) {
    this.cnonce = cnonce;
  }

  public String getCNonce() {
    return cnonce;
  }

  public void setNonceCount(String nc) {
    this.nc = nc;
  }

  public String getNonceCount() {
    return nc;
  }

  public void setCookiePrincipal(CookiePrincipal cookie) {
    this.cookie = cookie;
  }

  public CookiePrincipal getCookiePrincipal() {
    return cookie;
  }

  /**
   * The qop pair is written as the fixed value auth, and the value from setMessageQOP does not
   * enter the text. A null field appears as the word null, e.g. an unset cnonce gives
   * cnonce="null".
   */
  public String toString() {
    String header = new String("nextnonce=\"" + nextNonce + "\"");

    header += ", qop=\"auth\", rspauth=\"" + response + "\", cnonce=\"" + cnonce + "\", nc=\"" + nc + "\"";

    return header;
  }

}
