package com.sap.engine.services.adminadapter.gui.tasks;

import static org.junit.Assert.assertEquals;

import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.HashMapObjectInt;
import com.sap.engine.services.adminadapter.descriptor.GlobalDescriptor;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.junit.After;
import org.junit.Test;

/**
 * Saving a service's global properties writes the global level, then each cluster node's; the task
 * reports one result per part: slot 0 the global update, slot n the n-th node, -1 where it failed.
 */
public class SetGlobalPropertiesTaskTest {

  @After
  public void disconnect() {
    ClusterTreeGenerator.serviceAdministrator = null;
  }

  @Test
  public void aNodeWhoseUpdateFailsIsReportedInItsOwnSlot() throws Exception {
    // the global update succeeds, server0's local update fails
    ClusterTreeGenerator.serviceAdministrator = (ServiceAdministrator) Proxy.newProxyInstance(ServiceAdministrator.class.getClassLoader(),
        new Class[] {ServiceAdministrator.class}, (proxy, method, args) -> {
          if (method.getName().equals("updateLocalCustomProperties")) {
            throw new RemoteException("server0 is not reachable");
          }
          return null;
        });
    Properties custom = new Properties();
    custom.setProperty("timeout", "60");
    HashMapObjectInt nodes = new HashMapObjectInt();
    nodes.put("server0", 150);
    HashMapIntObject localCustom = new HashMapIntObject();
    localCustom.put(150, custom);
    SetGlobalPropertiesTask task = new SetGlobalPropertiesTask(null,
        new GlobalDescriptor("HTTP Provider", "http", GlobalDescriptor.SERVICE_COMPONENT, (byte) 2, new HashMap()), custom, nodes,
        new HashMapIntObject(), localCustom, new HashMapIntObject(), new Properties(), new HashSet());
    BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(1);
    task.registerTaskEventListener(event -> results.add(event.getEventInfo()));

    task.run();

    assertEquals("[1, -1]", Arrays.toString((int[]) results.take()));
  }
}
