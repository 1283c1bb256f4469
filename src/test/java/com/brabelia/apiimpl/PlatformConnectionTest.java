package com.brabelia.apiimpl;

import static org.junit.Assert.fail;

import com.brabelia.api.exception.security.LogonException;

import org.junit.Test;

public class PlatformConnectionTest {

  @Test
  public void noPropertiesGoOnToTheNamingLookup() throws Exception {
    try {
      // an unknown server type ends the attempt before any remote call
      new PlatformConnection("url", "user", "pw".toCharArray(), "none", "app", false, null);
      fail();
    } catch (LogonException expected) {
    }
  }
}
