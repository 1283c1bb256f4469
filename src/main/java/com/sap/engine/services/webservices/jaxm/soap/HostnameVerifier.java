package com.sap.engine.services.webservices.jaxm.soap;

/**
 * The HostnameVerifier interface can be implemented by classes that know 
 * how to do hostname verification (also called "server identity checking").
 */
public interface HostnameVerifier {

  /**
   * Verify that the host name is an acceptable match with the server's
   * authentication scheme.
   *
   * @param hostname 
   *          the host name
   * @return true if the host name is acceptable
   */

  public boolean verify(String hostname, String localSSLSession);

}
