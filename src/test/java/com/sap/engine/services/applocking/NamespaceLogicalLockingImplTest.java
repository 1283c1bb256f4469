package com.sap.engine.services.applocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockEntry;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The logical locking of one namespace, without a node: the administrative locking (which records
 * the calls it gets) and the wrapped logical locking are stand-ins.
 */
public class NamespaceLogicalLockingImplTest {

  /** Lock entries of another namespace are refused, as a named unlock of them is; none is released. */
  @Test
  public void unlockOfEntriesOutsideTheNamespaceIsRefused() throws Exception {
    final List<String> calls = new ArrayList<String>();
    AdministrativeLocking admin = (AdministrativeLocking) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { AdministrativeLocking.class }, (proxy, method, args) -> { calls.add(method.getName()); return null; });
    LogicalLocking locking = (LogicalLocking) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { LogicalLocking.class }, (proxy, method, args) -> null);
    NamespaceLogicalLockingImpl probe = new NamespaceLogicalLockingImpl(admin, locking, "PROBE", "locks of the probe");
    calls.clear();

    Exception refused = null;
    try {
      probe.unlock(new LockEntry[] { new LockEntry("alice", "owner1", "OTHER_ORDER", "4711", 1, 'X') }, false);
    } catch (Exception e) {
      refused = e;
    }
    assertEquals("[]", calls.toString());
    assertTrue(String.valueOf(refused), refused instanceof IllegalArgumentException);
  }
}
