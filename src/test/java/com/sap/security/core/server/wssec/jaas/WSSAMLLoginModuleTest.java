package com.sap.security.core.server.wssec.jaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;

import org.junit.Test;

import com.sap.engine.lib.security.Principal;

/**
 * The web service security login modules: the subject named by the runtime's callback becomes
 * a principal of the subject, marked with the module's authentication method.
 */
public class WSSAMLLoginModuleTest {

  private static CallbackHandler naming(final String name) {
    return new CallbackHandler() {
      public void handle(Callback[] callbacks) {
        for (int i = 0; i < callbacks.length; i++) {
          if (callbacks[i] instanceof WSSAMLCallback) ((WSSAMLCallback)callbacks[i]).setSubjectName(name);
          if (callbacks[i] instanceof ResumeAsCallback) ((ResumeAsCallback)callbacks[i]).setSubjectName(name);
        }
      }
    };
  }

  @Test
  public void samlSubjectBecomesPrincipal() throws Exception {
    Subject subject = new Subject();
    WSSAMLLoginModule module = new WSSAMLLoginModule();
    module.initialize(subject, naming("alice"), new HashMap(), new HashMap());
    assertTrue(module.login());
    assertTrue(module.commit());
    Principal principal = (Principal)subject.getPrincipals().iterator().next();
    assertEquals("alice", principal.getName());
    assertEquals(Principal.AUTH_METHOD_WSSEC_SAML, principal.getAuthenticationMethod());
  }

  @Test
  public void noSubjectNoPrincipal() throws Exception {
    Subject subject = new Subject();
    ResumeAsLoginModule module = new ResumeAsLoginModule();
    module.initialize(subject, naming(null), new HashMap(), new HashMap());
    assertFalse(module.login());
    assertFalse(module.commit());
    assertEquals(0, subject.getPrincipals().size());

    module = new ResumeAsLoginModule();
    module.initialize(subject, naming("bob"), new HashMap(), new HashMap());
    assertTrue(module.login());
    assertTrue(module.commit());
    assertEquals("resume", ((Principal)subject.getPrincipals().iterator().next()).getAuthenticationMethod());
  }
}
