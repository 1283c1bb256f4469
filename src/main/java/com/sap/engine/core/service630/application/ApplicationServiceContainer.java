package com.sap.engine.core.service630.application;

import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.ClusterManager;
import com.sap.engine.core.service630.ResourceUtils;
import com.sap.engine.core.service630.container.AbstractServiceContainer;
import com.sap.engine.core.service630.container.ServiceWrapper;
import com.sap.engine.core.service630.context.ApplicationServiceContextImpl;
import com.sap.engine.core.service630.context.ServiceContextImpl;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.File;

/**
 * Service container for the server (application) node; isApplication() is true, so init marks the
 * container type 2 and sets the "server" system property.
 */
public class ApplicationServiceContainer extends AbstractServiceContainer {
  private static final Category category = Category.SYS_SERVER;
  static Class class$com$sap$engine$core$service630$application$ApplicationServiceContainer;
  private static final Location location = Location.getLocation(class$com$sap$engine$core$service630$application$ApplicationServiceContainer == null ? (class$com$sap$engine$core$service630$application$ApplicationServiceContainer = class$("com.sap.engine.core.service630.application.ApplicationServiceContainer")) : class$com$sap$engine$core$service630$application$ApplicationServiceContainer);

  /**
   * Directories here are relative to the process working directory, so they move if the process is
   * started elsewhere.
   */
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
    return new ApplicationServiceContextImpl(this, serviceWrapper);
  }

  protected boolean isApplication() {
    return true;
  }

  /**
   * Null when the framework registers no manager under "ApplicationThreadManager".
   */
  public ThreadManager getApplicationThreadManager() {
    return (ThreadManager)Framework.getManager("ApplicationThreadManager");
  }

  /**
   * Returns false, after a fatal log, when no thread or cluster manager is found or when the
   * current participant is of type 1.
   */
  protected boolean getManagers() {
    // The result of the base lookups is ignored, so a missing base manager does not stop this
    // check from going on.
    super.getManagers();
    this.threadManager = (ThreadManager)Framework.getManager("ThreadManager");
    // Falls back to "ApplicationThreadManager" when no plain "ThreadManager" is registered.
    if(this.threadManager == null) {
      this.threadManager = (ThreadManager)Framework.getManager("ApplicationThreadManager");
    }

    if(this.threadManager == null) {
      category.fatalT(location, ResourceUtils.formatString(0, new Object[]{new String("ThreadManager")}));
      return false;
    } else {
      // Assumes "ClusterManager" is registered; if it is not, the cast target is null and this
      // line throws NullPointerException.
      this.clusterManager = ((ClusterManager)Framework.getManager("ClusterManager")).getClusterManager(true);
      if(this.clusterManager == null) {
        category.fatalT(location, ResourceUtils.formatString(0, new Object[]{new String("ClusterManager")}));
        return false;
      } else if(this.clusterManager.getClusterMonitor().getCurrentParticipant().getType() == 1) {
        category.fatalT(location, ResourceUtils.getString(1));
        return false;
      } else {
        return true;
      }
    }
  }

  /**
   * Resolves a class by name for the static Location lookup; a missing class surfaces as
   * NoClassDefFoundError.
   */
  static Class class$(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

}
