/*
 * Holds the authentication settings of a web-service client by writing them as named properties
 * into a shared PropertyContext that the constructor receives. The constructor must run first: it
 * resets the certificate and SSL properties and creates the password key. Username and password
 * setters store basic-auth credentials, and setting a non-null username also forces the method
 * property to BasicAuth. Client key/certificate pairs accumulate in a local list that is
 * republished to the context on each add.
 */
package com.sap.security.core.client.ws;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext;
import com.sap.tc.logging.Location;

import iaik.security.ssl.KeyAndCert;

import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class AuthenticationContext {

    /**
     * Returned by getServerCertificateList; until the setter runs it is an empty list, while the
     * context property stays null.
     */
    private List serverCertificateList = null;
    private List clientCertificateList = null;;
    boolean ignoreSSLServerCertificate = false;
    private PropertyContext authenticationFeatureContext;
    private Hashtable httpHeaderHashtable = new Hashtable();

    static final Location LOCATION = Location.getLocation(AuthenticationContext.class);

  /**
   * The context must be non-null, because it is dereferenced right away.
   */
  public AuthenticationContext( PropertyContext authenticationFeatureContext ) {

      final String method = "AuthenticationContext";
      LOCATION.entering(method);

      this.authenticationFeatureContext = authenticationFeatureContext;

      // $JL-NULL_ON_SET$
      clientCertificateList = new ArrayList();
      serverCertificateList = new ArrayList();

      setIgnoreSSLServerCertificate(false);

      // Both properties start as null in the context even though the fields are empty lists; the
      // client list reaches the context only on the first successful addClientCertificate.
      authenticationFeatureContext.setProperty("clientCertificateList", null);
      authenticationFeatureContext.setProperty("serverCertificateList", null);       

      ///makes sure, that a basic auth prop is added to the feature context
      setPassword(null);

      LOCATION.exiting();
  }


  public void setPassword(String password) {

    final String method = "setPassword";
    LOCATION.entering(method);

    authenticationFeatureContext.setProperty("AuthenticationCredentialPassword", password);

    LOCATION.exiting();
  }

  public void setUsername(String username) {

      final String method = "setUsername";      
      LOCATION.entering(method, new Object[]{ username } );      

      authenticationFeatureContext.setProperty("AuthenticationCredentialUser", username);

      // A null username clears the user property but leaves AuthenticationMethod unchanged.
      if ( authenticationFeatureContext != null && username != null) {
          String ideAuthenticationMethod = (String) authenticationFeatureContext.getProperty("AuthenticationMethod");
          if ( ! "BasicAuth".equals( ideAuthenticationMethod ) ) {
              authenticationFeatureContext.setProperty("AuthenticationMethod", "BasicAuth");
          }
      }
      
      LOCATION.exiting();
   }

  public void addClientCertificate(X509Certificate[] certificates, PrivateKey privateKey) throws KeyStoreException {

      final String method = "addClientCertificate";
      LOCATION.entering(method);

      // If either argument is null, nothing is stored and the call returns quietly.
      if ( certificates == null || privateKey == null ) {
           LOCATION.exiting((Object) "No certificates passed");
           return;
      }
      // Each call appends one pair, and duplicates are not filtered. The same list object is put
      // back, so the context sees every pair added so far.
      clientCertificateList.add(new KeyAndCert(certificates, privateKey));
      authenticationFeatureContext.setProperty("clientCertificateList", clientCertificateList);

      LOCATION.exiting();

  }

  public String getUsername() {

      final String method = "getUsername";
      LOCATION.entering(method);

      String username = ((String) authenticationFeatureContext.getProperty("AuthenticationCredentialUser"));

      LOCATION.exiting( (Object) username );

      return username;
  }

  public boolean isIgnoreSSLServerCertificate() {

      final String method = "isIgnoreSSLServerCertificate";      
      LOCATION.entering(method);

      // The constructor stores false here through setIgnoreSSLServerCertificate, so this key holds
      // a Boolean once construction is done.
      Boolean ignoreCertsBoolean = (Boolean) authenticationFeatureContext.getProperty("ignoreSSLServerCertificates");

      LOCATION.exiting(ignoreCertsBoolean);      

      return ignoreCertsBoolean;
  }

  public void setIgnoreSSLServerCertificate(boolean ignoreSSLServerCertificate) {
	  

      final String method = "setIgnoreSSLServerCertificate";            
      LOCATION.entering(method);

      authenticationFeatureContext.setProperty("ignoreSSLServerCertificates", new Boolean(ignoreSSLServerCertificate));

      LOCATION.exiting();
  }

  public List getServerCertificateList() {

      final String method = "getServerCertificateList";            
      LOCATION.entering(method);

      LOCATION.exiting(serverCertificateList);     

      return serverCertificateList;
  }

  public void setServerCertificateList(List serverCertificateList) {
	  
      final String method = "setServerCertificateList";            
      LOCATION.entering(method, new Object[]{ serverCertificateList } );

      // The context and the field share the caller's list reference, so the caller's later changes
      // show through both.
      authenticationFeatureContext.setProperty("serverCertificateList", serverCertificateList);

      LOCATION.exiting();
      this.serverCertificateList = serverCertificateList;
  }

  /**
   * Returns the live table, so changes made by callers alter this instance's headers.
   */
  protected Hashtable getHttpHeaderHashtable() {
      return httpHeaderHashtable;
  }
}
