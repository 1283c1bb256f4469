package com.sap.engine.services.security.remote;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4RuntimeException;

import org.junit.Test;

/** The security remote stubs when the call to the other node cannot be opened. */
public class RemoteSecurityStubTest {

  private static final P4RuntimeException NO_CONNECTION = new P4RuntimeException("no connection");

  @Test
  public void failedNewCallReachesCaller() throws Exception {
    RemoteAuthorization_Stub authorization = new RemoteAuthorization_Stub() {
      public Call newCall(int opnum) { throw NO_CONNECTION; }
    };
    RemoteUserContext_Stub userContext = new RemoteUserContext_Stub() {
      public Call p4_newCall(int opnum) { throw NO_CONNECTION; }
    };
    try {
      authorization.getResources();
      fail();
    } catch (P4RuntimeException e) {
      assertSame(NO_CONNECTION, e);
    }
    try {
      userContext.getUserInfo("Administrator");
      fail();
    } catch (P4RuntimeException e) {
      assertSame(NO_CONNECTION, e);
    }
  }
}
