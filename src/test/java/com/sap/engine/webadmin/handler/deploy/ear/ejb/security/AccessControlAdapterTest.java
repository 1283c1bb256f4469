package com.sap.engine.webadmin.handler.deploy.ear.ejb.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.deploy.descriptors.AccessControls;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;

/**
 * The EAR editor's access to a bean's methods, for the whole bean: full access marks a method
 * unchecked and takes it off the bean's uncallable list (as its ejb-jar.xml's exclude list gave
 * it); no access lists the method as uncallable and drops the method permission that allowed it.
 */
public class AccessControlAdapterTest {

  /** The bean's remote interface. */
  public interface Cart {
    void checkout(String order);
  }

  private static final int ENTIRE_EJB = -1;
  private final SessionDescriptor bean = new SessionDescriptor();
  private Method checkout;

  @Before
  public void cart() throws Exception {
    bean.setEjbName("Cart");
    checkout = Cart.class.getMethod("checkout", String.class);
  }

  @Test
  public void fullAccessToAnExcludedMethod() {
    bean.setUncalableMethods(new MethodEntry[] {new MethodEntry("Cart", "Remote", checkout, null)});
    AccessControlAdapter.setUnchecked(ENTIRE_EJB, new MethodEntry[] {new MethodEntry(checkout)}, bean);
    assertEquals(1, bean.getAccessControlEntries().length);
    assertTrue(bean.getAccessControlEntries()[0].getUnchecked());
    assertEquals(0, bean.getUncalableMethods().length);
    assertFalse(AccessControlAdapter.isSetUncallable(new MethodEntry(checkout), bean));
  }

  @Test
  public void noAccessToAPermittedMethod() throws Exception {
    bean.setAccessControlEntries(new AccessControls[] {new AccessControls(null, new String[] {"buyer"}, new MethodEntry(checkout))});
    AccessControlAdapter.setUncallable(ENTIRE_EJB, new MethodEntry[] {new MethodEntry(checkout)}, bean);
    assertEquals(1, bean.getUncalableMethods().length);
    assertTrue(AccessControlAdapter.isSetUncallable(new MethodEntry(checkout), bean));
    assertEquals(0, bean.getAccessControlEntries().length);
  }
}
