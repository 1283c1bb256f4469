package com.sap.engine.services.apptracing.server.container;

import com.sap.engine.services.apptracing.server.AppTracingContextImpl;
import com.sap.engine.services.apptracing.server.AppTracingLogger;
import com.sap.engine.services.apptracing.server.BytecodeModificationService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public final class ApplicationContainerManager {

  private static final ArrayList containers = new ArrayList(); // <ApplicationContainer>
  private static final WeakHashMap hLoaderToAppName = new WeakHashMap(); // <ClassLoader, ApplicationInfo>
  private static final Set setOfApplicationsInModifiedMode = Collections.synchronizedSet(new HashSet());

  private static BytecodeModificationService bytecodeModificationService = null;


  private ApplicationContainerManager() {}

  /**
   * To be called once on initialization of a BytecodeModificationService
   * @param service the BytecodeModificationService to register
   */
  public static void registerService( BytecodeModificationService service ) {
    bytecodeModificationService = service;
  }
  public static BytecodeModificationService getService() {
    return bytecodeModificationService;
  }


  /**
   *
   * Registers a newly appeared application container.
   * @param container the container to register
   */
  public static synchronized void addApplicationContainer(ApplicationContainer container) {
    // Containers are matched by getContainerInfo, so a second one with the same info is silently
    // ignored.
    int nContainers = containers.size();
    for (int i=0; i < nContainers; i++) {
      ApplicationContainer tmpCont = (ApplicationContainer)containers.get(i);
      if (tmpCont.getContainerInfo().equals(container.getContainerInfo())) {
        return;
      }
    }
    // The context is attached before the container is listed, and listeners are notified only for
    // a new container.
    container.setAppTracingContext(new AppTracingContextImpl(container));
    containers.add(container);
    // Needs registerService to have been called first, or this throws NullPointerException.
    bytecodeModificationService.applicationChanged();
  }

  /**
   *
   *
   * @param container the container to unregister.
   */
  public static synchronized void removeApplicationContainer(ApplicationContainer container) {
    int nContainers =  containers.size();
    for (int i=0; i < nContainers; i++) {
      ApplicationContainer tmpCont = (ApplicationContainer)containers.get(i);
      if ( tmpCont.getContainerInfo().equals(container.getContainerInfo()) ) {
        containers.remove(tmpCont);
        break;
      }
    }
    // Listeners are notified even when no container matched.
    bytecodeModificationService.applicationChanged();
  }
  /**
   *
   * @return all currently available application containers.
   */
  public static synchronized ApplicationContainer[] getApplicationContainers() {
    // Synchronized, like add and remove.
    return (ApplicationContainer[])containers.toArray(new ApplicationContainer[containers.size()]);
  }


  /**
   * Adds a class loader <--> ApplicationInfo correspondence.
   */
  public static void addApplicationInfo(ClassLoader loader, ApplicationInfo applicationInfo) {
    // Entries vanish once their class loader is garbage collected.
    synchronized (hLoaderToAppName) {
      hLoaderToAppName.put(loader, applicationInfo);
    }
  }

  /**
   * Returns the application info associated with the specifed class loader.
   * If no correspondence registered for the class loader return null.
   */
  public static ApplicationInfo getApplicationInfo(ClassLoader loader) {
    synchronized (hLoaderToAppName) {
      return (ApplicationInfo)hLoaderToAppName.get(loader);
    }
  }

  /**Returns a map between the class loaders keys and the ApplicationInfo values.*/
  public static WeakHashMap getLoaderToApps() {
    return hLoaderToAppName;
  }

  public static boolean isApplicationInModifiedMode(ApplicationInfo applicationInfo) {
    // Keys are rebuilt with status -1 so that lookups ignore the caller's status and description;
    // only container and name matter.
    ApplicationInfo info = new ApplicationInfo(applicationInfo.getName(), "", -1, applicationInfo.getContainer());
    return setOfApplicationsInModifiedMode.contains(info);
  }

  public static void setApplicationInModifiedMode(ApplicationInfo applicationInfo, boolean isInModifiedMode) {
    ApplicationInfo info = new ApplicationInfo(applicationInfo.getName(), "", -1, applicationInfo.getContainer());
    if (isInModifiedMode) {
      AppTracingLogger.log("Setting application '" + applicationInfo.getName() + "' in modified mode");
      setOfApplicationsInModifiedMode.add(info);
    } else {
      AppTracingLogger.log("Setting application '" + applicationInfo.getName() + "' in non-modified mode");
      setOfApplicationsInModifiedMode.remove(info);
    }
  }

}
