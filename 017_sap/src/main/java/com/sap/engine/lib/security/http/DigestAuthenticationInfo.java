package com.sap.engine.lib.security.http;

import com.sap.engine.lib.security.CookiePrincipal;

/**
 * Holds the values sent back to a client after digest authentication, plus an optional cookie
 * principal.
 */
public class DigestAuthenticationInfo implements AuthenticationInfo {

  private CookiePrincipal cookie = null;
  private String nextNonce = null;
  private String qop = null;
  private String response = null;
  private String cnonce = null;
  private String nc = null;

  public DigestAuthenticationInfo(){}

  /**
   * Takes the values in the same order toString writes them, except that qop is not written from
   * this argument.
   */
  public DigestAuthenticationInfo(String nextNonce, String qop, String response, String cnonce, String nc){
    this.nextNonce = nextNonce;
    this.qop = qop;
    this.response = response;
    this.cnonce = cnonce;
    this.nc = nc;
  }

  public void setNextNonce(String nextNonce){
    this.nextNonce = nextNonce;
  }

  public String getNextNonce(){
    return this.nextNonce;
  }

  public void setMessageQOP(String qop){
    this.qop = qop;
  }

  public String getMessageQOP(){
    return this.qop;
  }

  public void setResponse(String response){
    this.response = response;
  }

  public String getResponse(){
    return response;
  }

  public void setCNonce(String cnonce){
    this.cnonce = cnonce;
  }

  public String getCNonce(){
    return this.cnonce;
  }

  public void setNonceCount(String nc){
    this.nc = nc;
  }

  public String getNonceCount(){
    return this.nc;
  }

  /**
   * Set cookie Principal for the authenticated user
   * @param cookie the cookie of an authenticated user
   */
  public void setCookiePrincipal(CookiePrincipal cookie){
    this.cookie = cookie;
  }

  /**
   * Returns the cookie Principal of an authenticated user
   * if one is provided by the scheme authenticated it.
   * Otherwise <code>null</code> is returned
   * @return the cookie Principal of the authenticated user
   */
  public CookiePrincipal getCookiePrincipal(){
    return cookie;
  }

  @Override
  public String toString(){
    String header = "nextnonce=\"" + nextNonce + "\"";
    // The qop written here is always the literal auth, whatever setMessageQOP stored; a null field
    // prints as the text null inside the quotes.
    header += ", qop=\"" + "auth" + "\", rspauth=\"" + response + "\", cnonce=\"" + cnonce + "\", nc=\"" + nc + "\"";
    return header;
  }

}
