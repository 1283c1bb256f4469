package com.sap.engine.services.security.server.jaas;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.auth.AbstractLoginModule;
import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.lib.security.Principal;
import com.sap.engine.lib.security.http.HttpGetterCallback;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;
import com.sap.engine.services.security.exceptions.BaseSecurityException;
import com.sap.engine.services.security.exceptions.SecurityResourceAccessor;
import com.sap.engine.services.security.server.SecurityContextImpl;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.naming.CompoundName;
import javax.naming.InvalidNameException;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginException;

/**
 * This class represents a login module using certificates
 */
public class ClientCertLoginModule extends AbstractLoginModule {
  private static final String CERTIFICATE_AUTHORITY = "CertAuth";
  private static final String SERIAL_NUMBER = "SerialNumber";
  private static final String USER_OPTION = "take.username.from.CN";
  private CallbackHandler callbackHandler = null;
  private Subject subject = null;
  private String userName = null;
  private KeyStore keyStore = null;
  private Certificate trustedCertificate = null;
  private X509Certificate [] certificates = null;
  private Map sharedState = null;
  private Map options = null;
  private CompoundName issuerDN = null;
  private CompoundName subjectDN = null;
  private Properties syntax = null;
  private UserContext userContext = null;
  private SecurityContext securityContext = null;
  private UserInfo user = null;
  private BigInteger serialNumber = null;
  private boolean successful;
  private boolean shouldBeIgnored;
  private boolean nameSet = false;
  /**
   * Initializes the login module and sets the initial values for class fields
   *
   * @param subject : Subject to be given to this module
   * @param callbackHandler : CallbackHandler to be given to this module
   * @param sharedState : Map to be given to this module
   * @param options : Map to be given to this module
   */
  public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) {
    super.initialize(subject, callbackHandler, sharedState, options);
    this.callbackHandler = callbackHandler;
    this.subject = subject;
    this.sharedState = sharedState;
    this.options = options;
    successful = false;
    shouldBeIgnored = false;
    securityContext = SecurityContextImpl.getRoot();
    userContext = securityContext.getUserStoreContext().getActiveUserStore().getUserContext();
    if (userContext == null) {
      throw new BaseSecurityException ("security_4052");
    }    
    trustedCertificate = setTrustedCertificate(options.get(CERTIFICATE_AUTHORITY));
    syntax = new Properties ();
    syntax.setProperty ("jndi.syntax.direction", "left_to_right");
    syntax.setProperty ("jndi.syntax.escape", "\\");
    syntax.setProperty ("jndi.syntax.trimblanks", "true");
    syntax.setProperty ("jndi.syntax.separator", ",");

    issuerDN = setCompoundName (syntax, options.get ("issuer"));
    subjectDN = setCompoundName (syntax, options.get ("subject"));
    serialNumber = setSerialNumber (options.get (SERIAL_NUMBER));
  }
  public boolean login() throws LoginException {
    HttpGetterCallback certCallback = new HttpGetterCallback();
    certCallback.setType((byte) 4);
    try {
      callbackHandler.handle (new Callback[] {certCallback});
      Object tempCerts = certCallback.getValue();
    
      if (tempCerts instanceof X509Certificate []) {
        certificates = (X509Certificate []) tempCerts;
      } else {
        throwNewLoginException("Cerificate must be of type X509Certificate.", (byte) 4);
      }
    } catch (UnsupportedCallbackException e) {
      shouldBeIgnored = true;
      return false;
    } catch (IOException e){
      this.throwUserLoginException(e, (byte) 18);      
    }
    if ((certificates != null) && (certificates.length > 0) && (certificates[0] != null)) {
      verifyCertificate ();
      verifySerialNumber();
      verifyIssuerDN();
      verifySubjectDN();
      if(sharedState.get("javax.security.auth.login.name") == null) {
        sharedState.put("javax.security.auth.login.name", this.userName);
        nameSet = true;
      }
      successful = true;
      return true;
    }
    this.throwNewLoginException("No certificate provided.", (byte) 4);
    return false;
  }

  /**
   * Initializes the security context with current user
   *
   * @exception  LoginException  when fails to set security context for the current user
   */
  public boolean commit() throws LoginException {
    if (!shouldBeIgnored) {
      if (successful) {
        Principal principal = new Principal(userName);
        subject.getPrincipals().add(principal);
        subject.getPublicCredentials().add(certificates);
        if(nameSet) {
          sharedState.put("javax.security.auth.login.principal", principal);
        }
      } else {
        this.userName = null;
        this.certificates = null;
        this.user = null;
      }
      return true;
    } else {
      shouldBeIgnored = false;
      return false;
    }
  }
  
  public boolean abort() throws LoginException {
    if (!shouldBeIgnored) {
      if (successful) {
        userName = null;
        certificates = null;
        successful = false;
        user = null;
      }
      return true;
    } else {
      shouldBeIgnored = false;
      return false;
    }
  }
  
  public boolean logout() throws LoginException {
    if (!shouldBeIgnored) {
      if (successful) {
        userContext.emptySubject(subject);
        removeCredentials();
        successful = false;
      }
      return true;
    } else {
      return false;
    }
  }

  /**
   * Gets the compound name normalized
   *
   * @param syntax : properties which represent the syntax of the name
   * @param value : the name passed to the constructor of the compound name
   *
   * @return CompoundName the normalized compound name
   * @exception SecurityException when fails to set the compound name
   */
  private CompoundName setCompoundName(Properties syntax, Object value) throws SecurityException {
    CompoundName distinguishedName = null;
    try {
      if (value != null) {
        String stringValue = (String) value;
        if (stringValue.length() != 0) {
          distinguishedName = new CompoundName(stringValue.trim(), syntax);
        }
      }
    } catch (InvalidNameException e) {
      throw new BaseSecurityException("security_4055", e);
    }
    return distinguishedName;
  }

  /**
   * Retrieves the serial number
   *
   * @param value : serial number as string
   * @return BigInteger the serial number
   * @exception SecurityException when fails to get the serial number
   */
  private BigInteger setSerialNumber(Object value) {
    BigInteger number = null;
    if (value != null) {
      String stringValue = (String) value;
      if (stringValue.length() != 0) {
        try {
          number = new BigInteger(stringValue.trim());
        } catch (NumberFormatException nfe) {
          throw new BaseSecurityException("security_4056", nfe);
        }
      }
    }
    return number;
  }

  /**
   * Sets the trusted certificate
   *
   * @param value : The certificate authority
   * @return instance of Certificate
   * @exception SecurityException when fails to set the trusted certificate
   */
  private Certificate setTrustedCertificate(Object value) {
    Certificate certificate = null;
    if (value != null) {
      String stringValue = (String) value;
      if (stringValue.length() != 0) {
        try {
          this.keyStore = KeyStoreProvider.getKeyStore("DEFAULT");
        } catch (Exception kse) {
          throw new BaseSecurityException("security_4057", kse);
        }
        try {
          certificate = keyStore.getCertificate(stringValue);
        } catch (KeyStoreException kse) {
          throw new BaseSecurityException("security_4058", new Object [] {value}, kse);
        }
      }
    }
    return certificate;
  }
  /**
   * Verifies the trusted certificate against client certificate chain
   *
   * @exception LoginException when fails to verify
   */
  private void verifyCertificate() throws LoginException {
    if (trustedCertificate != null) {
      PublicKey kpublic;
      for (int i = 0; i < certificates.length; i++) {
        if (certificates[i] == null) {
          continue;
        }
        try {//check if certificates in the chain are signed by each other in the right order
          if (i > 0) {
            certificates[i - 1].verify(certificates[i].getPublicKey());  // verify the signer
          }
        } catch (Exception e) {
          throwUserLoginException(e, (byte) 4); // the chain of the client certificates is not valid - sign fails
        }//test if the certificates in the chain are in their validity period
        try {
          certificates[i].checkValidity();
        } catch (Exception e) {
          throwUserLoginException(e, (byte) 4);
        }
        try {//verify if at least one of the certificates in the chain is signed by the trusted authority
          kpublic = trustedCertificate.getPublicKey();
          certificates[i].verify(kpublic);
          return;//test is successful!!!
        } catch(Exception e){
            if (SecurityResourceAccessor.location.beDebug()) {
              SecurityResourceAccessor.location.traceThrowableT(100, "The {0}th certificate in the certificate chain given by the client is not signed by the trusted CA {1} specified in the login module options.", new Object[] {new Integer(i + 1), options.get(CERTIFICATE_AUTHORITY)}, e);
            }
        }
      }
      //if the code comes here, means that no trusted certificate authority is found
      throwNewLoginException("Client certificate is not valid.", (byte) 4);
    }
  }
  /**
   * Verifies the issuer DN of the client certificate against the one specified in the options
   *
   * @exception LoginException when fails to verify
   */
  private void verifyIssuerDN() throws LoginException {
    if (issuerDN != null) {
      try {
        CompoundName issuerName = new CompoundName(certificates[0].getIssuerDN().getName(), syntax);
        if (!issuerDN.equals(issuerName)) {
          throwNewLoginException("Issuer DN of client certificate is not accepted.", (byte) 4);
        }
      } catch (InvalidNameException e) {
        throwUserLoginException(e, (byte) 4);
      }
    }
  }

/**
 * verifies subject Distinguished Name of the certificate
 *
 * @exception LoginException if fails
 */
  private void verifySubjectDN() throws LoginException {
    try {
      CompoundName subjectName = new CompoundName(certificates[0].getSubjectDN().getName(), syntax);
      if ((subjectDN != null) && (!subjectDN.equals(subjectName))) {
        throwNewLoginException("Subject distinguished name of the certificate does not match!", (byte) 4);
      }//retrieve the principal from the certificate
      Object option = options.get(ClientCertLoginModule.USER_OPTION);
      if ((option != null) && ("true".equalsIgnoreCase(((String) option).trim()))) {
        Enumeration names = subjectName.getAll();
        String element;
        while (names.hasMoreElements()) {
          element = (String) names.nextElement();
          if (element.toUpperCase().startsWith("CN")) { // take DN
            userName = element.substring(element.indexOf("=") + 1);
            break;
          }
        }
        if (userName != null) {
          //therefore now we must check the existance of the user in the user store:
          try {
            refreshUserInfo(userName);
            user = userContext.getUserInfo(userName);
          } catch (SecurityException e) {
            throwUserLoginException(e, (byte) 4);
          }
          if (user == null) {
            throwNewLoginException("No such user found " + userName, (byte) 4);
          } else {
            userName = user.getName();
          }
        } else {
          throwNewLoginException("No common name specified in the certificate. ", (byte) 4);
        }
      } else {
        // search in user store
        try {
          user = userContext.getUserInfo(certificates[0]);
        } catch (SecurityException e) {
          throwUserLoginException(e, (byte) 5);
        }
        if (user == null) {
          throwNewLoginException("No such user found for certificate " + certificates[0].getSubjectDN(), (byte) 5);
        } else {
          userName = user.getName();
          refreshUserInfo(userName);
        }
      }
    } catch (InvalidNameException e) {
        throwUserLoginException(e, (byte) 4);
    }
  }

  /**
   * Verifies that the certificate serial number matches the one specified in the options, if there is one
   *
   * @exception LoginException if the serial numbers do not match
   */
  private void verifySerialNumber() throws LoginException {
    if ((serialNumber != null) && (!serialNumber.equals(certificates[0].getSerialNumber()))) {
        throwNewLoginException("Invalid serial number.", (byte) 4);
    }
  }
  
  private void removeCredentials() {
    try {
      Set credentials = subject.getPublicCredentials();
      Iterator iter = credentials.iterator();
      while (iter.hasNext()) {
        Object credential = iter.next();
        if (credential instanceof X509Certificate || credential instanceof X509Certificate[]) {
          iter.remove();
        }
      }
    } catch (Exception e) {
      if(SecurityResourceAccessor.location.beWarning()) {
        SecurityResourceAccessor.location.traceThrowableT(400, "Security credentials of class java.security.cert.X509Certificate cannot be removed from the subject on logout.", e);
      }
    }
  }
  
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      Error error = new NoClassDefFoundError(cnfe.getMessage());
      throw error;
    }
  }
  static Class x509CertificateClass;
}
