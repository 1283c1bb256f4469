package com.sap.engine.services.adminadapter.gui.tasks;

import static org.junit.Assert.assertEquals;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.descriptor.ManagerNodeDescriptor;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.engine.services.adminadapter.interfaces.KernelAdministrator;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * Saving a manager's local properties on a cluster node; the task's text tells whether the change
 * took effect at once or needs a restart.
 */
public class SetManagerPropertiesTaskTest {

  @After
  public void disconnect() {
    ClusterTreeGenerator.kernelAdministrator = null;
  }

  @Test
  public void theTextTellsOfTheNeededRestartWhenTheTaskReportsItsEnd() throws Exception {
    // the manager stores the change but cannot apply it at runtime
    ClusterTreeGenerator.kernelAdministrator = (KernelAdministrator) Proxy.newProxyInstance(KernelAdministrator.class.getClassLoader(),
        new Class[] {KernelAdministrator.class},
        (proxy, method, args) -> method.getName().equals("notifyManagerOfPropertiesChange") ? Boolean.FALSE : null);
    Properties custom = new Properties();
    custom.setProperty("MaxThreadCount", "80");
    final SetManagerPropertiesTask task = new SetManagerPropertiesTask(new ManagerNodeDescriptor("ThreadManager", 150, new TreeMap()),
        "server0", new Properties(), custom, new Properties(), new Properties());
    // the listeners are looked up while the task reports its end: note the text at that moment
    final List<String> textAtEnd = new ArrayList<String>();
    Field listeners = InfiniteTaskItem.class.getDeclaredField("taskEventListeners");
    listeners.setAccessible(true);
    listeners.set(task, new Vector() {
      public synchronized Object elementAt(int index) {
        textAtEnd.add(task.getAdditionalInfo());
        return super.elementAt(index);
      }
    });
    task.registerTaskEventListener(event -> {});

    task.run();

    assertEquals("Cluster node ID : 150\nSuccessful !\nProperties of manager ThreadManager on server0 changed, but restart is needed to take effect.",
        textAtEnd.get(0));
  }
}
