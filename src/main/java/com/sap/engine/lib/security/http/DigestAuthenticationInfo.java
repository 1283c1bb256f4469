package com.sap.engine.lib.security.http;

import com.sap.engine.lib.security.CookiePrincipal;

/**
 * This class implements authentication information
 * (next nonce, qop, response auth, cnounce, nc)
 * for the Digest authentication.
 */
public class DigestAuthenticationInfo implements AuthenticationInfo {

  private CookiePrincipal cookie = null;
  
  private String nextNonce = null;
  private String qop = null;
  private String response = null;
  private String cnonce = null;
  private String nc = null;

  /**
   * Creates a default empty instance of <code>DigestAuthenticationInfo</code>.
   */
  public DigestAuthenticationInfo() {
  }

  public DigestAuthenticationInfo(String nextNonce, String qop, String response, String cnonce, String nc) {
    this.nextNonce = nextNonce;
    this.qop = qop;
    this.response = response;
    this.cnonce = cnonce;
    this.nc = nc;
  }
  
  /**
   * Sets thenext nonce which should be used for the next authentication.
   * 
   * @param nextNonce   the next nonce
   */
  public void setNextNonce(String nextNonce) {
    this.nextNonce = nextNonce;
  }

  /**
   * Gets the next nonce which should be used for the next authentication.
   * 
   * @return   the next nonce
   */
  public String getNextNonce() {
    return nextNonce;
  }

  /**
   * Sets the received qop during authentication.
   * 
   * @param qop   the received quality of protection during authentication
   */
  public void setMessageQOP(String qop) {
    this.qop = qop;
  }

  /**
   * Gets the received qop during authentication.
   * 
   * @return   the received quality of protection during authentication
   */
  public String getMessageQOP() {
    return qop;
  }

  /**
   * Sets the response value.
   * 
   * @param response   the response value
   */
  public void setResponse(String response) {
    this.response = response;
  }

  /**
   * Gets the response value.
   * 
   * @return response   the response value
   */
  public String getResponse() {
    return response;
  }

  /**
   * Sets 'client nonce'.
   * 
   * @param cnonce   the client nonce
   */
  public void setCNonce(String cnonce) {
    this.cnonce = cnonce;
  }

  /**
   * Gets 'client nonce'.
   * 
   * @return   the client nonce
   */
  public String getCNonce() {
    return cnonce;
  }

  public void setNonceCount(String nc) {
    this.nc = nc;
  }

  /**
   * Gets the nonce count.
   * 
   * @return   	the nonce count
   */
  public String getNonceCount() {
    return nc;
  }
  
  public void setCookiePrincipal(CookiePrincipal cookie)
  {
	  this.cookie = cookie;  
  }
   
   public CookiePrincipal getCookiePrincipal()
   {
  	  return this.cookie;
   }
  
  /**
   * Returns formated authentication information in the mean of HTTP RFC.
   * Information will looks like: nextnonce="nextnonce", qop="auth", 
   * rspauth="response-digest", cnonce="cnonce", nc="nc"
   * 
   *  @return   nextnonce="nextnonce", qop="auth", rspauth="response-digest", cnonce="cnonce", nc="nc"
   */
  public String toString() {
    String header = new StringBuffer().append("nextnonce=\"").append(nextNonce).append("\"").toString();
    header += new StringBuffer().append(", qop=\"").append(qop == null ? "auth" : qop).append("\", rspauth=\"").append(response).append ("\", cnonce=\"").append(cnonce).append("\", nc=\"").append(nc).append("\"").toString();
    return header;
  }

}
