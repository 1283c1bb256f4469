package com.sap.engine.core.service630.communication;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.service630.ResourceUtils;
import com.sap.engine.core.service630.container.AbstractServiceContainer;
import com.sap.engine.core.service630.container.ServiceWrapper;
import com.sap.engine.core.service630.context.CommunicationServiceContextImpl;
import com.sap.engine.core.service630.context.ServiceContextImpl;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.File;

/**
 * Service container for the dispatcher (communication) node; isApplication() is false, so init
 * marks the container type 1.
 */
public class CommunicationServiceContainer extends AbstractServiceContainer {
  private static final Category category = Category.SYS_SERVER;
  static Class class$com$sap$engine$core$service630$communication$CommunicationServiceContainer;
  private static final Location location = Location.getLocation(class$com$sap$engine$core$service630$communication$CommunicationServiceContainer == null ? (class$com$sap$engine$core$service630$communication$CommunicationServiceContainer = class$("com.sap.engine.core.service630.communication.CommunicationServiceContainer")) : class$com$sap$engine$core$service630$communication$CommunicationServiceContainer);

  public File getWorkDirectory() {
    return new File("." + File.separator + "temp" + File.separator);
  }

  public File getPersistentDirectory() {
    return new File("." + File.separator + "persistent" + File.separator);
  }

  protected File getBinDirectory() {
    return new File(".." + File.separator + "bin" + File.separator);
  }

  protected File getConfigDirectory() {
    return new File("." + File.separator + "cfg" + File.separator);
  }

  protected ServiceContextImpl createServiceContext(ServiceWrapper serviceWrapper) {
    return new CommunicationServiceContextImpl(this, serviceWrapper);
  }

  protected boolean isApplication() {
    return false;
  }

  /**
   * This container never exposes an application thread manager.
   */
  public ThreadManager getApplicationThreadManager() {
    return null;
  }

  /**
   * Returns false, after a fatal log, when no thread or cluster manager is found or when the
   * current participant is of type 2.
   */
  protected boolean getManagers() {
    // The result of the base lookups is ignored, so a missing base manager does not stop this
    // check from going on.
    super.getManagers();
    // Lookup order is "DispatcherThreadManager", then "ThreadManager", then
    // "ApplicationThreadManager"; the first non-null one wins.
    this.threadManager = (ThreadManager)Framework.getManager("DispatcherThreadManager");
    if(this.threadManager == null) {
      this.threadManager = (ThreadManager)Framework.getManager("ThreadManager");
    }

    if(this.threadManager == null) {
      this.threadManager = (ThreadManager)Framework.getManager("ApplicationThreadManager");
    }

    if(this.threadManager == null) {
      category.fatalT(location, ResourceUtils.formatString(0, new Object[]{new String("ThreadManager")}));
      return false;
    } else {
      // Passes false where the application container passes true; a missing "ClusterManager"
      // registration throws NullPointerException here.
      this.clusterManager = ((ClusterManager)Framework.getManager("ClusterManager")).getClusterManager(false);
      if(this.clusterManager == null) {
        category.fatalT(location, ResourceUtils.formatString(0, new Object[]{new String("ClusterManager")}));
        return false;
      } else if(this.clusterManager.getClusterMonitor().getCurrentParticipant().getType() == 2) {
        category.fatalT(location, ResourceUtils.getString(2));
        return false;
      } else {
        return true;
      }
    }
  }

  static Class class$(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

}
