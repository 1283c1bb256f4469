package com.sap.engine.lib.security.CSI;

import com.sap.engine.lib.security.Principal;

import java.security.cert.X509Certificate;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

public class CSILoginModule implements LoginModule {

  private Subject subject = null;
  private CallbackHandler callbackHandler = null;
  private CSICredential credential = null;

  /**
   * Initializes this LoginModule with the subject and the callback handler.
   */
  public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) {
    this.callbackHandler = callbackHandler;
    this.subject = subject;
  }

  /**
   * Obtains the CSI credential through the callback handler.
   *
   * Returns <code>true</code> if the credential could be obtained, otherwise <code>false</code>.
   */
  public boolean login() throws LoginException {
    // Any failure, including a null handler or an unsupported callback, makes login return false
    // rather than throw.
    try {
      CSICallback cb = new CSICallback();
      callbackHandler.handle(new Callback[]{cb});
      credential = cb.getCSICredential();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Adds a principal and the public credentials derived from the CSI credential
   * obtained during login() to the Subject.<br>
   *
   * Returns <code>true</code> if all having succeeded, <code>false</code> otherwise.
   */
  public boolean commit() throws LoginException {
    String caller;

    // Dispatch on the credential type; a null or unknown credential adds nothing yet commit still
    // returns true.
    if(credential instanceof CSICertificateChain) {
      X509Certificate[] chains = ((CSICertificateChain)credential).getCertificateChain();
      // The caller is the subject DN of the first certificate; an empty chain throws
      // ArrayIndexOutOfBoundsException, which is not caught here.
      caller = chains[0].getSubjectDN().getName();
      subject.getPrincipals().add(new Principal(caller));
      // The whole certificate array is stored as one public credential, not each certificate.
      subject.getPublicCredentials().add(chains);
    } else if (credential instanceof CSIPrincipalName) {
        // A principal-name credential is itself a Principal and is added unchanged, with no public
        // credential.
        subject.getPrincipals().add((java.security.Principal)credential);
    } else if (credential instanceof CSIDistinguishedName) {
      try {
        // Only this branch catches failures; if the common name cannot be read, nothing is added
        // and commit returns false.
        caller = ((CSIDistinguishedName)credential).getCommonName();
        subject.getPrincipals().add(new Principal(caller));
        subject.getPublicCredentials().add(credential);
      } catch (Exception e) {
        return false;
      }
    }
    return true;
  }

  /**
   * This method doesn't need to implement nothing since it relies on an external means of authentication
   */
  public boolean abort() throws LoginException {
    return true;
  }

  /**
   * This method doesn't need to implement nothing since it relies on an external means of authentication
   */
  public boolean logout() throws LoginException {
    return true;
  }

}
