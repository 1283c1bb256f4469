package com.sap.engine.services.keystore.impl.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.interfaces.security.SecurityRoleContext;
import com.sap.engine.interfaces.security.resource.ResourceAccessControlHandle;
import com.sap.engine.services.security.exceptions.StorageLockedException;

import java.lang.reflect.Proxy;
import java.security.KeyStoreException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;

/**
 * The keystore's calls to the security service as its user based security sets up its roles and
 * resources (UserBasedSecurityConnector, of 020_sap, calls them so): each call is repeated while
 * the security storage is locked, another failure is not repeated, and a storage locked at every
 * attempt ends the call with rc_013. The security service (its frame is in no part) is given by
 * the test: its storage is locked at the attempts the test names, and it records the calls that
 * pass.
 */
public class UBSDriverTest {

  private final List<String> calls = new ArrayList<String>();
  /** Whether the storage is locked at the next attempts (then open). */
  private final Deque<Boolean> locks = new ArrayDeque<Boolean>();
  private int attempts;

  private void locked(Boolean... next) {
    locks.addAll(Arrays.asList(next));
  }

  /** A security object of the storage: it records the calls that pass. */
  private <T> T security(Class<T> type, Object result) {
    return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {type}, (p, m, a) -> {
      if (Boolean.TRUE.equals(locks.poll())) {
        return lock();
      }
      calls.add(m.getName() + (a == null ? "" : Arrays.asList(a)));
      return m.getName().startsWith("listGranted") ? new String[] {"KeystoreAdministrator"}
          : m.getName().startsWith("listDenied") ? new String[0] : result;
    }));
  }

  private static Object lock() {
    throw new StorageLockedException("storage locked", null);
  }

  @Test
  public void callsAreRepeatedWhileTheStorageIsLocked() throws Exception {
    SecurityRole role = security(SecurityRole.class, null);
    SecurityRoleContext roles = security(SecurityRoleContext.class, role);
    ResourceAccessControlHandle control = security(ResourceAccessControlHandle.class, null);

    locked(true, true);
    assertSame(role, UBSDriver.addSecurityRole(roles, "KeystoreAdministrator"));
    locked(true);
    UBSDriver.addUser(role, "Administrator");
    UBSDriver.setRollDescription(role, "Keystore provider system role");
    locked(true, true, true);
    UBSDriver.grantSecurityRole(control, "KeystoreAdministrator", "ALL", "ALL");
    // a lock on the second read repeats both
    locked(false, true);
    String[][] all = UBSDriver.getAllRoles(control, "view1", "read");
    assertArrayEquals(new String[] {"KeystoreAdministrator"}, all[0]);
    assertEquals(0, all[1].length);
    assertEquals("[addSecurityRole[KeystoreAdministrator], addUser[Administrator], setDescription[Keystore provider system role],"
        + " grantSecurityRole[KeystoreAdministrator, ALL, ALL], listGrantedSecurityRoles[read, view1],"
        + " listGrantedSecurityRoles[read, view1], listDeniedSecurityRoles[read, view1]]", calls.toString());
  }

  @Test
  public void anotherFailureIsNotRepeatedAndALockThatStaysEndsWithRc013() throws Exception {
    SecurityRoleContext refusing = (SecurityRoleContext) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {SecurityRoleContext.class}, (p, m, a) -> {
          attempts++;
          throw new SecurityException("not granted");
        });
    try {
      UBSDriver.removeSecurityRole(refusing, "view-creator");
      fail();
    } catch (SecurityException e) {
      assertEquals(1, attempts);
    }

    attempts = 0;
    SecurityRoleContext locked = (SecurityRoleContext) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {SecurityRoleContext.class}, (p, m, a) -> {
          attempts++;
          // the caller's thread is interrupted (the service stops), so each wait ends at once
          Thread.currentThread().interrupt();
          return lock();
        });
    try {
      UBSDriver.getSecurityRole(locked, "administrators");
      fail();
    } catch (KeyStoreException e) {
      assertEquals("rc_013", e.getMessage());
      assertTrue(e.getCause() instanceof StorageLockedException);
      assertEquals(100, attempts);
    }
  }
}
