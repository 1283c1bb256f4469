/*
 * Fetches the cluster's node subtree from the administrator held by ClusterTreeGenerator on a
 * separate thread and stores its root's ClusterDescriptor as the user object of the given
 * mainRoot. Any exception is logged at ERROR to both the location and the admin category. Whatever
 * happens, every thread waiting on the shared lock is then notified.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.services.adminadapter.descriptor.ClusterDescriptor;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.tc.logging.Location;

public class GlobalTreesGeneratingThread extends Thread {
  private Object lock;
  private MBeanTreeNode mainRoot;
  private static final Location location = 
    Location.getLocation(GlobalTreesGeneratingThread.class);
  
  public GlobalTreesGeneratingThread(Object lock, MBeanTreeNode mainRoot) {
    super("Global Trees Generating Thread");
    this.lock = lock;
    this.mainRoot = mainRoot;
  }
  
  public void run() {
    try {
      // Stays -1 unless debug is on; it is read only under the same debug check.
      long time = -1;
      if (location.beDebug()) {
        time = System.currentTimeMillis();
      }
      MBeanTreeNode rootNode = ClusterTreeGenerator.convenienceAdministrator.
        getClusterNodeSubTree(null, null);
      // A user object of another type throws ClassCastException, which the catch below logs,
      // leaving mainRoot unchanged.
      ClusterDescriptor clusterDescriptor = 
        (ClusterDescriptor) rootNode.getUserObject();
      mainRoot.setUserObject(clusterDescriptor);
      if (location.beDebug()) {
        location.debugT("Retrieval of global properties took " + 
                        (System.currentTimeMillis() - time) + " ms");
      }
    } catch (Exception cause) {
      String message = "Error occurred while retrieving global properties: " +
                       cause;
      location.logT(
        com.sap.tc.logging.Severity.ERROR, message);
      AdminConfig.category.
        logT(com.sap.tc.logging.Severity.ERROR, location, 
             "Error occurred while retrieving global properties: " + 
             cause.getMessage());
    } finally {
      // Notifying in finally wakes waiters on lock even after a failure, when mainRoot keeps its
      // previous user object.
      synchronized (lock) {
        lock.notifyAll();
      }
    }
  }
}
