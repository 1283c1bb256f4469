package com.sap.engine.lib.security.CSI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.Principal;
import java.util.Collections;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.x500.X500Principal;

import org.junit.Test;

/**
 * A JAAS login with the CSI login module: the credential the request's CSI layer hands to the
 * callback handler becomes the subject's principal (and, for a distinguished name, its public
 * credential).
 */
public class CSILoginModuleTest {

  private static final Configuration CONFIG = new Configuration() {
    public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
      return new AppConfigurationEntry[] {new AppConfigurationEntry(CSILoginModule.class.getName(),
          AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Collections.<String, Object>emptyMap())};
    }
  };

  @Test
  public void credentialBecomesSubjectPrincipal() throws Exception {
    CSIDistinguishedName dn = new CSIDistinguishedName("Administrator", new X500Principal("CN=Administrator, O=SAP"));
    Subject subject = login(dn);
    assertEquals("Administrator", single(subject).getName());
    assertTrue(single(subject) instanceof com.sap.engine.lib.security.Principal);
    assertEquals(Collections.singleton(dn), subject.getPublicCredentials());

    CSIPrincipalName name = new CSIPrincipalName("Guest");
    subject = login(name);
    assertEquals(name, single(subject));
    assertTrue(subject.getPublicCredentials().isEmpty());
  }

  private static Subject login(final CSICredential credential) throws Exception {
    CallbackHandler handler = callbacks -> ((CSICallback) callbacks[0]).setCSICredential(credential);
    LoginContext context = new LoginContext("csi", new Subject(), handler, CONFIG);
    context.login();
    return context.getSubject();
  }

  private static Principal single(Subject subject) {
    assertEquals(1, subject.getPrincipals().size());
    return subject.getPrincipals().iterator().next();
  }
}
