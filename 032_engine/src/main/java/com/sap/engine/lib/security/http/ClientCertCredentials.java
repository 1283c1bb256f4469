/*
 * Carries one X.509 client certificate and one cookie principal as Credentials; setters store the
 * references and getters return them, with null meaning not set.
 */
package com.sap.engine.lib.security.http;

import com.sap.engine.lib.security.CookiePrincipal;

import java.security.cert.X509Certificate;

/**
 * This class implements credentails for client certificate.
 */
public class ClientCertCredentials implements Credentials {

  private X509Certificate certificate;
  private CookiePrincipal cookie;
  
  public void setCertificate(X509Certificate cert)
  {
	  this.certificate = cert;
  }
  
  public X509Certificate getCertificate()
  {
	  return this.certificate;
  }

  public void setCookiePrincipal(CookiePrincipal cookie)
  {
	  this.cookie = cookie;  
  }
   
   public CookiePrincipal getCookiePrincipal()
   {
  	  return this.cookie;
   }
}
