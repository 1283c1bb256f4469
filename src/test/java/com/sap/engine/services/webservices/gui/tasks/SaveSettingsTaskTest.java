package com.sap.engine.services.webservices.gui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.interfaces.webservices.runtime.HTTPProxy;
import com.sap.engine.interfaces.webservices.runtime.reverseproxy.WSReverseProxy;
import com.sap.engine.services.webservices.server.WSManagementInterface;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The web services GUI's settings task as its page runs it: the task on a thread of its own, its progress and status
 * polled by the task manager, its calls sent to the web services management interface (here one that records them:
 * the interface's implementation needs the web services container, which is not in the tree).
 */
public class SaveSettingsTaskTest {

  private final List<String> calls = new ArrayList<String>();

  private WSManagementInterface managementInterface(final String failing) {
    return (WSManagementInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {WSManagementInterface.class}, (proxy, method, args) -> {
          calls.add(method.getName() + "(" + args[0] + ")");
          if (method.getName().equals(failing)) {
            throw new RemoteException("server node not reachable");
          }
          return null;
        });
  }

  /** Polls as the task manager does, until the task no longer reports "running"; returns the last progress. */
  private static int poll(AbstractWSTask task) throws InterruptedException {
    int progress = 0;
    for (int i = 0; i < 500 && task.getStatus() == 1; i++) {
      progress = task.getProgress();
      Thread.sleep(10);
    }
    return progress;
  }

  @Test
  public void settingsAreSentInOrder() throws Exception {
    HTTPProxy httpProxy = new HTTPProxy();
    httpProxy.setProxyHost("localhost");
    WSReverseProxy reverseProxy = new WSReverseProxy();
    SaveSettingsTask task = new SaveSettingsTask(managementInterface(null), httpProxy, 30000, "http://localhost/*", reverseProxy);
    Thread thread = new Thread(task);
    thread.start();
    int progress = poll(task);
    thread.join();

    assertEquals("Saving System Settings", task.getName());
    assertEquals(0, task.getStatus());
    assertEquals(100, progress);
    assertEquals("[saveHTTPProxy(" + httpProxy + "), setTimeOutSettings(30000), setURLWhiteListSettings(http://localhost/*), "
        + "saveWsReverseProxy(" + reverseProxy + ")]", calls.toString());
    assertEquals("", task.getAdditionalInfo());
  }

  @Test
  public void firstFailureStopsTheRest() throws Exception {
    SaveSettingsTask task = new SaveSettingsTask(managementInterface("setTimeOutSettings"), new HTTPProxy(), 30000,
        "http://localhost/*", new WSReverseProxy());
    Thread thread = new Thread(task);
    thread.start();
    thread.join();
    // the task has ended, but reports "running" until the progress bar has seen it end
    assertEquals(1, task.getStatus());
    poll(task);

    assertEquals(2, task.getStatus());
    assertEquals(2, calls.size());
    assertTrue(calls.get(1), calls.get(1).startsWith("setTimeOutSettings"));
    assertTrue(task.getAdditionalInfo(), task.getAdditionalInfo().contains("server node not reachable"));
  }
}
