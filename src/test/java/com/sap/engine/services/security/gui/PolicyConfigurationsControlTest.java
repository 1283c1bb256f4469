package com.sap.engine.services.security.gui;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.security.remote.RemoteSecurity;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The policy configurations panel of the security view: its list of configurations loads the one
 * selected, and an error dialog tells when that fails.
 */
public class PolicyConfigurationsControlTest {

  private final AWTEventListener closeDialogs = new AWTEventListener() {
    public void eventDispatched(AWTEvent event) {
      if (event.getID() == WindowEvent.WINDOW_OPENED) {
        ((Window) event.getSource()).dispose();
      }
    }
  };

  @Before
  public void closeErrorDialogs() {
    Toolkit.getDefaultToolkit().addAWTEventListener(closeDialogs, AWTEvent.WINDOW_EVENT_MASK);
  }

  @After
  public void keepErrorDialogs() {
    Toolkit.getDefaultToolkit().removeAWTEventListener(closeDialogs);
  }

  @Test
  public void aFirstConfigurationThatCannotBeLoadedIsLookedUpOnce() throws Exception {
    final int[] lookups = new int[1];
    final RemoteSecurity remote = (RemoteSecurity) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {RemoteSecurity.class}, (proxy, method, args) -> {
          if (method.getName().equals("listPolicyConfigurations")) {
            return new String[] {"broken", "service.web"};
          }
          if (method.getName().equals("getPolicyConfiguration")) {
            // a lookup that comes back again and again stops here instead of running on
            if (++lookups[0] > 5) {
              throw new Error("looked up again and again");
            }
            throw new RemoteException("no configuration " + args[0]);
          }
          return null;
        });
    SwingUtilities.invokeAndWait(() -> {
      SecurityControl security = new SecurityControl() {
        public RemoteSecurity getSecurityInterface() {
          return remote;
        }
      };
      new PolicyConfigurationsControl(security).initialize();
    });
    assertEquals(1, lookups[0]);
  }
}
