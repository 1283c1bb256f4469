/*
 * Adapts the deploy service to the application container contract for one server.
 * setAppTracingContext links the tracing context into deployment in two ways: a deploy callback
 * that reports application changes, and a class-loading interceptor that passes each loaded
 * class's bytes through the context. The other methods list applications with their status and
 * start or stop them. Remote errors are logged rather than thrown.
 */
package com.sap.engine.services.apptracing.server.deployadapter;

import com.sap.engine.services.apptracing.server.AppTracingLogger;
import com.sap.engine.services.apptracing.server.container.AppTracingContext;
import com.sap.engine.services.apptracing.server.container.ApplicationContainer;
import com.sap.engine.services.apptracing.server.container.ApplicationInfo;
import com.sap.engine.services.deploy.DeployCallback;
import com.sap.engine.services.deploy.DeployEvent;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.container.ProgressEvent;
import com.sap.engine.services.deploy.server.ApplicationLoader;
import com.sap.engine.services.deploy.server.ApplicationLoadingInterceptor;

import java.rmi.RemoteException;

public final class DeployApplicationContainerImpl implements ApplicationContainer {

  private final DeployService deployService;
  private String serverName;

  public DeployApplicationContainerImpl(DeployService deployService, String serverName) {
    this.deployService = deployService;
    this.serverName = serverName;
  }

  public void setAppTracingContext(final AppTracingContext context) {
    try {
      // Only processApplicationEvent does any work; every other callback method is empty, so only
      // application events reach the context.
      deployService.registerDeployCallback( new DeployCallback() {
        
        public void serverAdded(String s) {
        }
        
        public void processServiceEvent(DeployEvent event) {
        }
        
        public void processReferenceEvent(DeployEvent event) {
        }
        
        public void processLibraryEvent(DeployEvent event) {
        }
        
        public void processInterfaceEvent(DeployEvent event) {
        }
        
        public void processContainerEvent(ProgressEvent event) {
        }
        
        public void processApplicationEvent(DeployEvent event) {
          // only actions 1 and 3 trigger a change notification
          if ( (event.getAction() == 1) || 
               (event.getAction() == 3) )
            context.applicationChanged();
        }
        
        public void processStandaloneModuleEvent(DeployEvent event) {
        }
        
        public void callbackLost(String s) {
        }
      }, null);
    } catch (RemoteException e) {
      // A failed registration is only logged, and the interceptor below is still installed, so
      // class bytes are still passed to replace even without change notifications.
      AppTracingLogger.log(e);
    }
    ApplicationLoader.setInterceptor( new ApplicationLoadingInterceptor() {
      public byte[] intercept(String applicationName, String className, ClassLoader loader, byte[] data, int offset, int length) {
        // The class name is passed as replace's componentName argument, and the bytes, offset and
        // length are passed through unchanged; the loader receives whatever replace returns.
        return context.replace(data, offset, length, loader, className, applicationName);
      }
    });
  }

  public String getContainerInfo() {
    // Fixed value: ApplicationContainerManager compares it to reject a second container with the
    // same info, and ApplicationInfo orders and hashes by it.
    return "J2EE";
  }

  public ApplicationInfo[] getApplicationInfos() {
    String[] applicationNames;
    try {
      // Only applications on this container's server are listed; if listing fails, the result is
      // an empty array rather than an exception.
      applicationNames = deployService.listApplications(null, new String[] {serverName});
    } catch (RemoteException e) {
      applicationNames = new String[0];
      AppTracingLogger.log(e);
    }
    ApplicationInfo[] applicationInfos = new ApplicationInfo[applicationNames.length];
    for (int i = 0; i < applicationInfos.length; i++) {
      int applicationStatus;
      try {
        String s = deployService.getApplicationStatus(applicationNames[i]);
        // Any status other than exactly "STARTED", including a failed query, maps to
        // STATUS_STOPPED; this method never produces STATUS_UNSTOPPABLE.
        applicationStatus = "STARTED".equals(s) ? ApplicationInfo.STATUS_STARTED : ApplicationInfo.STATUS_STOPPED;
      } catch (RemoteException e) {
        applicationStatus = ApplicationInfo.STATUS_STOPPED;
        AppTracingLogger.log(e);
      }
      // Each info points back to this container and has an empty description, so equality between
      // infos here depends on name and status.
      applicationInfos[i] = new ApplicationInfo(applicationNames[i], "", applicationStatus, this);
    }
    return applicationInfos;
  }

  public void startApplication(String applicationName) {
    try {
      // A remote failure is only logged, so this method returns normally either way;
      // stopApplication behaves the same.
      deployService.startApplicationAndWait(applicationName);
    } catch (RemoteException e) {
      AppTracingLogger.log(e);
    }
  }

  public void stopApplication(String applicationName) {
    try {
      deployService.stopApplicationAndWait(applicationName);
    } catch (RemoteException e) {
      AppTracingLogger.log(e);
    }
  }

}
