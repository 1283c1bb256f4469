package com.sap.engine.webadmin.handler.locking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.core.locking.impl3.LockingManagerImpl;
import com.sap.engine.services.locking.LockingRuntimeInterface;
import com.sap.engine.webadmin.ServicePages;
import com.sap.engine.webadmin.control.Constants;

import java.lang.reflect.Proxy;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

/**
 * The locking service's pages over the node's locking manager (its lock table kept in the node):
 * the "Edit Locks" form sets and removes locks through the administrative locking, "Display Locks"
 * lists those of an area and key, and the selected rows are removed with their counts; an owner's
 * locks are removed all at once.
 */
public class LockingPagesTest {

  private LockingManagerImpl manager;
  private ServicePages pages;

  @Before
  public void startLocking() throws Exception {
    manager = new LockingManagerImpl();
    Properties properties = new Properties();
    properties.setProperty("enqu.host", "localhost");
    properties.setProperty("enqu.port", "0");
    properties.setProperty("enqu.check.restart", "false");
    manager.initStandalone(properties);
    pages = new ServicePages("locking", LockingRequestHandler.class.getName(),
        LockingRuntimeViewHandler.class.getName(), (LockingRuntimeInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {LockingRuntimeInterface.class}, (p, m, a) -> m.getName().equals("getLockingContext") ? manager : null));
  }

  private static String edit(ServicePages pages, String operation, String owner, String area, String key) throws Exception {
    HttpServletRequest request = pages.submit("tab_locking", "Edit Locks", "actions", "Execute", "locking.operation", operation,
        "locking_owner", owner, "locking_area", area, "locking_key", key, "locking_type", "E");
    assertArrayEquals(LockingConstants.OPERATIONS, (Object[]) request.getAttribute(LockingConstants.LOCKING_OPERATIONS));
    Object error = request.getAttribute(Constants.ERROR_MESSAGE);
    return error != null ? "error: " + error : (String) request.getAttribute(Constants.MESSAGE);
  }

  private static String locks(ServicePages pages, String area, String key) throws Exception {
    HttpServletRequest request = pages.submit("tab_locking", "Display Locks", "actions", "Display_Locks", "locking_area", area, "locking_key", key);
    assertEquals("/administrator/locking/locking_tabs.jsp", pages.page);
    StringBuilder list = new StringBuilder();
    for (LockEntryModel lock : (LockEntryModel[]) request.getAttribute(LockingConstants.LOCKS)) {
      list.append(lock.getOwner()).append(' ').append(lock.getArea()).append(' ').append(lock.getKey())
          .append(' ').append(lock.getType()).append(lock.getCount()).append(';');
    }
    return list.toString();
  }

  @Test
  public void lockListAndUnlock() throws Exception {
    HttpServletRequest first = pages.submit();
    assertEquals("/administrator/locking/locking_tabs.jsp", pages.page);
    assertNull("no filter yet: no list", first.getAttribute(LockingConstants.LOCKS));

    assertEquals("Operation executed successfully.", edit(pages, "Lock", "admin1", "ORDERS", "4711"));
    assertEquals("Operation executed successfully.", edit(pages, "Lock", "admin1", "ORDERS", "4711"));
    assertEquals("Operation executed successfully.", edit(pages, "Lock", "admin1", "ORDERS", "4712"));
    assertEquals("admin1 ORDERS 4711 E2;admin1 ORDERS 4712 E1;", locks(pages, "ORDERS", "*"));
    // the filter stays in the session for the next visit of the tab
    assertEquals(2, ((LockEntryModel[]) pages.submit("tab_locking", "Display Locks").getAttribute(LockingConstants.LOCKS)).length);

    // another owner's exclusive lock collides: the page shows the locking error
    assertTrue(edit(pages, "Lock", "admin2", "ORDERS", "4711").startsWith("error: "));

    edit(pages, "Unlock", "admin1", "ORDERS", "4711");
    assertEquals("admin1 ORDERS 4711 E1;admin1 ORDERS 4712 E1;", locks(pages, "ORDERS", "*"));

    // the selected rows of the list are removed with all their counts
    edit(pages, "Lock", "admin1", "ORDERS", "4712");
    pages.submit("actions", "Delete_Locks", "lock_selected_1=admin1;a=ORDERS;k=4712;t=E", "on");
    assertEquals("admin1 ORDERS 4711 E1;", locks(pages, "ORDERS", "*"));

    // "Unlock All" needs an owner; with one, all its locks go
    edit(pages, "Lock", "admin1", "INVOICES", "1");
    edit(pages, "Unlock All", " ", null, null);
    assertEquals("admin1 ORDERS 4711 E1;admin1 INVOICES 1 E1;", locks(pages, "*", "*"));
    edit(pages, "Unlock All", "admin1", null, null);
    assertEquals("", locks(pages, "*", "*"));
  }
}
