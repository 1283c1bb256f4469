/*
 * Implements a JAAS login module. login asks the callback handler for a CSI credential and stores
 * it, and commit turns that credential into entries on the subject given to initialize, which must
 * run first. A certificate chain adds a principal named by its first certificate's subject DN, and
 * the chain itself as a public credential. A principal name is added directly. A distinguished
 * name adds its common name as a principal and itself as a public credential. abort and logout
 * change nothing and report success.
 */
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

  public void initialize(Subject subject, CallbackHandler calbackHandler, Map map1, Map map2) {
    this.callbackHandler = calbackHandler;
    this.subject = subject;
  }

  public boolean login() throws LoginException {
    try {
      CSICallback csiCallback = new CSICallback();
      // Any exception from the handler makes login return false rather than throw.
      callbackHandler.handle(new Callback[]{csiCallback});
      credential = csiCallback.getCSICredential();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public boolean commit() throws LoginException {
    if (credential instanceof CSICertificateChain) {
      X509Certificate[] chain = ((CSICertificateChain) credential).getCertificateChain();
      String caller = chain[0].getSubjectDN().getName();
      subject.getPrincipals().add(new Principal(caller));
      subject.getPublicCredentials().add(chain);
    } else if (credential instanceof CSIPrincipalName) {
      subject.getPrincipals().add((java.security.Principal) credential);
    } else if (credential instanceof CSIDistinguishedName) {
      try {
        String caller = ((CSIDistinguishedName) credential).getCommonName();
        subject.getPrincipals().add(new Principal(caller));
        subject.getPublicCredentials().add(credential);
      } catch (Exception e) {
        return false;
      }
    }
    // A null or unrecognised credential adds nothing and still commits as successful.
    return true;
  }

  public boolean abort() throws LoginException {
    return true;
  }

  public boolean logout() throws LoginException {
    return true;
  }

}
