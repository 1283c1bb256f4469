/*
 * Keeps, for each application, the resources it uses and the resources it misses in the shared
 * ResRefsCache singleton, and starts, restarts or stops applications as those sets change. Before
 * a start, beforeStartingApplication walks the application's references and resource references,
 * starting referenced services or applications when asked, and records each target as used or
 * missing; a hard miss refuses the start and a weak miss becomes a warning. When a resource comes
 * or goes, resourceAvailable and resourceUnavailable look up the applications that miss or use it,
 * recursing first over the components an application provides. beforeStoppingApplication passes a
 * stop on to consumers found in the reference graph. activate must run before most methods,
 * because they read the service context it stores.
 */
package com.sap.engine.services.deploy.server;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.monitor.InterfaceMonitor;
import com.sap.engine.frame.container.monitor.LibraryMonitor;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.lib.refgraph.Edge;
import com.sap.engine.services.deploy.ReferenceObject;
import com.sap.engine.services.deploy.container.Component;
import com.sap.engine.services.deploy.container.ComponentReference;
import com.sap.engine.services.deploy.container.CyclicReferencesException;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.op.util.StartUp;
import com.sap.engine.services.deploy.container.op.util.Status;
import com.sap.engine.services.deploy.container.op.util.StatusDescriptionsEnum;
import com.sap.engine.services.deploy.container.util.CAConvertor;
import com.sap.engine.services.deploy.exceptions.ServerDeploymentException;
import com.sap.engine.services.deploy.server.cache.dpl_info.Applications;
import com.sap.engine.services.deploy.server.cache.resources.ComponentsRepository;
import com.sap.engine.services.deploy.server.cache.resources.ResRefsCache;
import com.sap.engine.services.deploy.server.dpl_info.DeploymentInfo;
import com.sap.engine.services.deploy.server.dpl_info.module.ContainerData;
import com.sap.engine.services.deploy.server.dpl_info.module.ResourceReference;
import com.sap.engine.services.deploy.server.library.DeployLibTransaction;
import com.sap.engine.services.deploy.server.properties.PropManager;
import com.sap.engine.services.deploy.server.resolve.ResUnvailableResult;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Responsible for application dependencies and their resolving.
 * 
 */
public final class ReferenceResolver {

  /**
   * All trace output goes through this location; the longer path-level messages are built only
   * when bePath() is enabled, so the checks around them keep argument arrays from being created
   * otherwise.
   */
  private static final Location location = Location.getLocation(ReferenceResolver.class);
  
  /** Service Context. */
  private DeployServiceContext ctx; 

  /**
   * Consulted through isExplicitlyDisabled, so a deployed and running interface, library, service
   * or application still counts as unavailable when it is disabled here; created once by the
   * constructor and handed out by the getter.
   */
  private final ComponentsRepository components;
  
  //////////////////////////////////////////////////////////////////////////////

  ReferenceResolver() {
    components = new ComponentsRepository(); 
  }
  
  /**
   * Stores the context for later calls; every method that reaches LocalDeployment or the
   * transaction communicator dereferences ctx, so calling them before activate fails with a
   * NullPointerException.
   */
  public void activate(final DeployServiceContext deployCtx) {
    ctx = deployCtx;
  }
  
  /**
   * Returns the one instance owned by this resolver, so changes made through it directly affect
   * the disabled checks performed here.
   */
  public ComponentsRepository getComponentsRepository() {
    return components;
  }
  
  //////////////////////////////////////////////////////////////////////////////

  /**
   * Processes the informations from Concurrent CIM about the resource that this 
   * resource is now available.
   * 
   * @param resource  the {@link Resource} which is now available.
   */
  public Set<String> resourceAvailable(final Resource resource) {
    // Gathers the names of applications started or restarted during this call, including those
    // from nested recursive calls; it also serves as the skip set that keeps
    // restartApplicationLocalAndWait from restarting one application twice.
    final Set<String> startedAppNames = new HashSet<String>();
    
    try {
      // For an application resource (type 1, the type processReference gives to application
      // targets), every resource its containers provide is first announced available by a
      // recursive call with reference -2, the application's loader and its name, so consumers of
      // those components are handled before consumers of the application itself.
      if(resource.getType() == 1) {
        final DeploymentInfo info = ctx.getLocalDeployment().getApplicationInfo(resource.getName());
        // Null when the application is not deployed locally; only the application resource itself
        // is then processed.
        if(info != null) {
          ComponentResource appResource;
          for(ContainerData containerData: info.getCNameAndCData().values()) {        
            for(com.sap.engine.lib.refgraph.Resource r: containerData.getProvidedResources()) {
              appResource = new ComponentResource(r.getName(), r.getType(), info.getLoaderName(), info.getApplicationName(), (byte) -2);
              startedAppNames.addAll(resourceAvailable(appResource));
            }
          }
        }
      }
                                          
      // Applications that were missing this resource are handled first, then started applications
      // with a weak reference; sharing startedAppNames lets the second step skip any application
      // the first already restarted.
      processApplicationsImplicitStoppedForResource(resource, startedAppNames);
      
      processStartedApplicationsWithWeakReference(resource, startedAppNames);
    } finally {
      
      // For types 2, 3 and 4 (library, service and interface in the processReference mapping),
      // DeployLibTransaction is told the named component has loaded; this sits in finally, so the
      // notice is sent even when processing above throws.
      if( (resource.getType() == 2) || (resource.getType() == 3) || (resource.getType() == 4) ) {
        DeployLibTransaction.notifyAllComponentLoadedEvent(resource.getName());
      }
      
    }
    
    // Includes names added by the recursive calls for provided components.
    return startedAppNames;
  }
  
  
  /**
   * Handles applications recorded as missing this resource, weak ones first, then hard ones; each
   * is removed from the missing set before its status is examined. Implicitly stopped applications
   * are tried for a start, started weak-missing ones are restarted only when the resource can
   * bring classes, and hard-missing ones in any other status are only unmarked.
   */
  private void processApplicationsImplicitStoppedForResource(final Resource resource, final Set<String> startedAppNames) {
    final LocalDeployment deploy = ctx.getLocalDeployment();
    
    DeploymentInfo dInfo = null;
    // Null when no application misses the resource through a weak reference, in which case the
    // weak pass is skipped.
    String[] weakMissing4AppNames = ResRefsCache.getInstance().getAppNamesMissingWeakResource(resource);
    if(weakMissing4AppNames != null) {
      // A copy carrying reference -3, the value used for weak references throughout this class, is
      // what gets removed from the missing set and named in status descriptions.
      final Resource found = (Resource) resource.clone((byte) -3);
      
      for(int i = 0; i < weakMissing4AppNames.length; i++) {
        dInfo = deploy.getApplicationInfo(weakMissing4AppNames[i]);

        // Removed before the start attempt, so the later lookup of still-missing resources no
        // longer lists it.
        ResRefsCache.getInstance().removeMissedResource(dInfo.getApplicationName(), found);

        // The overload below re-checks the status and starts the application only when no
        // hard-referenced resource is still missing.
        if(Status.IMPLICIT_STOPPED.equals(dInfo.getStatus())) {
          processApplicationsImplicitStoppedForResource(resource, startedAppNames, found, dInfo);
        } else if(Status.STARTED.equals(dInfo.getStatus())) {
          // A started application is restarted only when the resource can change what its classes
          // see; otherwise it is just unmarked and traced.
          boolean needRestart = false;
          
          // For a type 5 component (handled as ComponentResource) both the resource's loader and
          // the application's loader must be set; for example, a component with a loader used by
          // an application without one causes no restart.
          if(found.getType() == 5) { 
            ComponentResource comp = (ComponentResource) found;
            //Restart only if the found.loaderName is not null. Else the resource is without classes that will be able
            //to change something in the app.
            if((comp.getLoaderName() != null) && (dInfo.getLoaderName() != null)) {
              needRestart = true;
            }
          } else if(found.getType() == 1) {
            //If the app does not contain classes it will not be able to change anything and so it does not have to be restarted
            if(dInfo.getLoaderName() != null) {
              needRestart = true;                                
            }
          }
          
          if(needRestart) {
            
            // Lazy-startup applications get the description variant that also names the startup
            // mode.
            if(StartUp.LAZY.equals(dInfo.getStartUpO())) {
              dInfo.setStatusDescription(
                  StatusDescriptionsEnum.RESTARTING_AS_RESOURCE_AVAILABLE_LAZY, new Object[] {
                      dInfo.getStatus(), found.getName(), Resource.getTypeName(found.getType()), 
                      Resource.getReferenceName(found.getReference()), dInfo.getStartUpO().getName() });
            } else {
              dInfo.setStatusDescription(
                  StatusDescriptionsEnum.RESTARTING_AS_RESOURCE_AVAILABLE, new Object[] {
                      dInfo.getStatus(), found.getName(), Resource.getTypeName(found.getType()), 
                      Resource.getReferenceName(found.getReference()) });
            }
            // Passes isAvailable as true; the call returns at once if the application is already
            // in startedAppNames and adds it after a successful start.
            restartApplicationLocalAndWait(dInfo, resource, true, found, startedAppNames);
          }
                                      
          // Traced for every started weak-missing application, whether or not a restart happened.
          if(location.bePath()) {
            SimpleLogger.trace(200, location, null, 
                "The resource [{0}] [{1}] to which application [{2}] has a weak reference is now available.", 
                new Object[] {Resource.getTypeName(found.getType()), found.getName(), dInfo.getApplicationName()});
          }
        }
      }
    }
    // Second pass over applications that miss the resource through a hard reference.
    String[] hardMissing4AppNames = ResRefsCache.getInstance().getAppNamesMissingHardResource(resource);
    if(hardMissing4AppNames != null) {
      // The copy carries reference -4, the value given to every non-weak reference in this class.
      final Resource found = (Resource) resource.clone((byte) -4);
      
      for(int i = 0; i < hardMissing4AppNames.length; i++) {
        dInfo = deploy.getApplicationInfo(hardMissing4AppNames[i]);

        ResRefsCache.getInstance().removeMissedResource(dInfo.getApplicationName(), found);

        // Only implicitly stopped applications are tried; explicitly stopped or started ones keep
        // their status and only lose the missing entry.
        if(Status.IMPLICIT_STOPPED.equals(dInfo.getStatus())) {
          processApplicationsImplicitStoppedForResource(resource, startedAppNames, found, dInfo);
        }
      }
    }
  }
  
  /**
   * Starts an implicitly stopped application once no hard-referenced resource remains missing;
   * otherwise it only traces which hard and weak resources it still waits for. Failures are
   * traced, not thrown, so one failing application does not end the processing of the others;
   * OutOfMemoryError is rethrown.
   */
  private void processApplicationsImplicitStoppedForResource(final Resource resource, final Set<String> startedAppNames, final Resource found, final DeploymentInfo dInfo) {
    // Check status again.
    if(Status.IMPLICIT_STOPPED.equals(dInfo.getStatus())) {
  
      // Weak misses never block the start; only a non-empty hard list does.
      try {
        final Resource[] missingHard = ResRefsCache.getInstance().getMissedHardResources(dInfo.getApplicationName());
        final Resource[] missingWeak = ResRefsCache.getInstance().getMissedWeakResources(dInfo.getApplicationName());
        if ((missingHard != null) && (missingHard.length != 0) ) {
          if(location.bePath()) {
            SimpleLogger.trace(200, location, null, 
                "The application [{0}], which is in [{1}], because the resource [{2}] with type [{3}], " +
                "for which it waits is now available. The reference type to this resource is [{4}]. " +
                "The application won't be started, because the following resources are " +
                "missing hard [{5}] and weak [{6}].", 
                new Object[] {dInfo.getApplicationName(), dInfo.getStatus(),  
                    found.getName(), Resource.getTypeName(found.getType()), 
                    Resource.getReferenceName(found.getReference()), 
                    CAConvertor.toString(missingHard, ""), CAConvertor.toString(missingWeak, "")});
          }
        } else {
          if(location.bePath()) {
            SimpleLogger.trace(200, location, null, 
                "Starting application [{0}], which is in [{1}], because the resource [{2}] with type [{3}], " +
                "for which it waits is now available. The reference type to this resource is [{4}].", 
                new Object[] {dInfo.getApplicationName(), dInfo.getStatus(),  
                found.getName(), Resource.getTypeName(found.getType()), 
                Resource.getReferenceName(found.getReference())});
          }
          
          // The description is set before the start call so it shows the cause while the start
          // runs.
          dInfo.setStatusDescription(StatusDescriptionsEnum.STARTING_AS_RESOURCE_AVAILABLE, 
              new Object[] {dInfo.getStatus(), found.getName(), 
                    Resource.getTypeName(found.getType()), Resource.getReferenceName(found.getReference()) });
              
          
          // Blocks until the start finishes; the name is added only after it returns normally, so
          // an application whose start fails is not reported as started.
          ctx.getLocalDeployment().startApplicationLocalAndWait(dInfo.getApplicationName());
          
          startedAppNames.add(dInfo.getApplicationName());
        } // else
      } catch (DeploymentException dex) {
        SimpleLogger.traceThrowable(500, location, dex.getLocalizedMessage(), dex);
      } catch (OutOfMemoryError oofmer) {
        // Rethrown so memory exhaustion is not swallowed by the Throwable catch below.
        throw oofmer;
      } catch (Throwable th) { // An exception during app start leads to "partial start" instead of "no start".
        // The exception only builds a readable message for the trace; it is never thrown.
        final ServerDeploymentException sdex = new ServerDeploymentException("deploy_5082", 
            new String[] {"starting application [" +  dInfo.getApplicationName() + "], " +
                "which is caused by the activation of resource [" + resource.getName() +
                "] with type [" + Resource.getTypeName(resource.getType()) + "]"}, th);
        SimpleLogger.traceThrowable(500, location, sdex.getLocalizedMessage(), th);
      }
    } // if
  }
    
  /**
   * Restarts started applications that use this resource through a weak reference so they can pick
   * it up; a resource of type 3 (service) never causes a restart here, only a trace.
   */
  private void processStartedApplicationsWithWeakReference(final Resource resource, final Set<String> startedAppNames) {
    DeploymentInfo dInfo = null;
    final String[] weakUsing4AppNames = ResRefsCache.getInstance().getAppNamesUsingWeakResource(resource);
    // Built fresh with reference -3 and the incoming resource's name and type, for use in
    // descriptions and traces.
    final Resource found = new Resource(resource.getName(), (byte) -3, resource.getType());
    
    if(weakUsing4AppNames != null) {
      for(int i = 0; i < weakUsing4AppNames.length; i++) {
        dInfo = ctx.getLocalDeployment().getApplicationInfo(weakUsing4AppNames[i]);
        // Null for applications no longer deployed; only started applications are considered.
        if((dInfo != null) && Status.STARTED.equals(dInfo.getStatus())) {
          if(found.getReference() == -3) {
            if(found.getType() != 3) {
              //If the application has already been restarted there is no need to do it again because it has already been
              //reloaded and it could not get the changes for this resource.
              if(!startedAppNames.contains(dInfo.getApplicationName())) {
                // The restart description is set only for applications not yet restarted in this
                // call; restartApplicationLocalAndWait checks the same set again and skips those.
                if(StartUp.LAZY.equals(dInfo.getStartUpO())) {
                  dInfo.setStatusDescription(
                      StatusDescriptionsEnum.RESTARTING_AS_RESOURCE_AVAILABLE_LAZY, new Object[] {
                          dInfo.getStatus(), found.getName(), Resource.getTypeName(found.getType()), 
                          Resource.getReferenceName(found.getReference()), dInfo.getStartUpO().getName() });
                } else {
                  dInfo.setStatusDescription(
                      StatusDescriptionsEnum.RESTARTING_AS_RESOURCE_AVAILABLE, new Object[] {
                          dInfo.getStatus(), found.getName(), Resource.getTypeName(found.getType()), 
                          Resource.getReferenceName(found.getReference()) });
                }
              } // if
              // Passes isAvailable as true, so traces and error messages speak of activation.
              restartApplicationLocalAndWait(dInfo, resource, true, found, startedAppNames);
            } else {
              // A service does not restart the application.
              if(location.bePath()) {
                SimpleLogger.trace(200, location, null, 
                    "The resource [{0}] [{1}] to which application [{2}] has a [{3}] reference " +
                    "is now available and will NOT restart the application.", 
                    new Object[] {Resource.getTypeName(found.getType()), found.getName(), 
                                  dInfo.getApplicationName(), Resource.getReferenceName(found.getReference())});
              }
            } // else
          } // if
        } // if
      } // for
    } // if
  }
  
  /**
   * Counterpart of resourceAvailable: every weak and hard user of the resource is marked as
   * missing it, and started users are stopped or restarted. stopMode is in and out: each stop
   * reads whether it must be implicit and writes back the result of that stop. Returns names
   * collected by nested calls and by restarts.
   */
  public Set<String> resourceUnavailable(final Resource resource, final ResUnvailableResult stopMode /*out*/) {
    final Set<String> stoppedAppNames = new HashSet<String>();
    
    final LocalDeployment deploy = ctx.getLocalDeployment();
    
    // For an application resource each component it provides is announced unavailable first, with
    // reference -2 and the application's name and loader set through setters.
    if(resource.getType() == 1) {
      final DeploymentInfo info = deploy.getApplicationInfo(resource.getName());
      if(info != null) {
        ComponentResource appResource;
        for(ContainerData containerData: info.getCNameAndCData().values()) { 
          for(com.sap.engine.lib.refgraph.Resource r: containerData.getProvidedResources()) {
            appResource = new ComponentResource(r.getName(), r.getType(), (byte) -2);
            appResource.setAppName(info.getApplicationName());
            appResource.setLoaderName(info.getLoaderName());
            stoppedAppNames.addAll(resourceUnavailable(appResource, stopMode));
          }
        }
      }
    }
    
    //Handle applications that have references to this resource.
    DeploymentInfo dInfo = null;
    // Applications using the resource through a weak reference.
    String[] weakUsing4AppNames = ResRefsCache.getInstance().getAppNamesUsingWeakResource(resource);
    if(weakUsing4AppNames != null) {
      final Resource found = (Resource) resource.clone((byte) -3);
      
      for(int i = 0; i < weakUsing4AppNames.length; i++) {
        dInfo = deploy.getApplicationInfo(weakUsing4AppNames[i]);
        
        if(dInfo != null) {
          
          // Recorded as missing (which also drops it from the used set) before any stop, for every
          // weak user whatever its status.
          addMissingResource(dInfo.getApplicationName(), found);
          
          if(Status.STARTED.equals(dInfo.getStatus())) {
            //A library, service or interface stops an application that has a class loader.
            if((found.getType() != 2 && found.getType() != 3 && found.getType() != 4) 
                || dInfo.getLoaderName() == null) {
              if(found.getType() == 5) { 
                ComponentResource comp = (ComponentResource) found;
                //Restart only if the found.loaderName is not null. Else the resource is without classes that will be able
                //to change something in the app.
                if((comp.getLoaderName() != null) && (dInfo.getLoaderName() != null)) {
                  if(StartUp.LAZY.equals(dInfo.getStartUpO())) {
                    dInfo.setStatusDescription(
                        StatusDescriptionsEnum.RESTARTING_AS_RESOURCE_UNAVAILABLE_LAZY, new Object[] {
                            dInfo.getStatus(), found.getName(), Resource.getTypeName(found.getType()), 
                            Resource.getReferenceName(found.getReference()), dInfo.getStartUpO().getName() });
                  } else {
                    dInfo.setStatusDescription(
                        StatusDescriptionsEnum.RESTARTING_AS_RESOURCE_UNAVAILABLE, new Object[] {
                            dInfo.getStatus(), found.getName(), Resource.getTypeName(found.getType()), 
                            Resource.getReferenceName(found.getReference()) });
                  }                
                }
                // Passes isAvailable as false; stoppedAppNames is the skip set, so an application
                // restarted once in this call is not restarted again and appears in the returned
                // set.
                restartApplicationLocalAndWait(dInfo, resource, false, found, stoppedAppNames);
              }
            
              if(location.bePath()) {
                SimpleLogger.trace(200, location, null, 
                    "The resource [{0}] [{1}] to which application [{2}] has a weak reference " +
                    "is not available any more.", 
                    new Object[] {Resource.getTypeName(found.getType()), found.getName(), dInfo.getApplicationName()});
              }
            } else {
              // A library, service or interface weakly referenced by an application that has a
              // class loader stops that application.
              try {
                if(location.bePath()) {
                  SimpleLogger.trace(200, location, null, 
                      "Stopping application [{0}] which is in started mode, because the resource [{1}] " +
                      "with type [{2}] is not available. The reference type to this resource is [{3}].", 
                      new Object[] {dInfo.getApplicationName(), found.getName(), Resource.getTypeName(found.getType()), 
                      Resource.getReferenceName(found.getReference())});
                }

                dInfo.setStatusDescription(StatusDescriptionsEnum.STOPPING_AS_RESOURCE_UNAVAILABLE, 
                    new Object[] {dInfo.getStatus(), found.getName(), Resource.getTypeName(found.getType()), 
                                  Resource.getReferenceName(found.getReference()) });
                

                // A DeploymentException from the stop is traced and the loop goes on with the next
                // application.
                stopApplicationLocalAndWaitAndSetTheCorrectStatus(dInfo, stopMode);
              } catch (DeploymentException dex) {
                  SimpleLogger.traceThrowable(500, location, dex.getLocalizedMessage(), dex);
              }
            }
          }
        }
      }
    }
    //Go through all applications using this resource with hard references.
    String[] hardUsing4AppNames = ResRefsCache.getInstance().getAppNamesUsingHardResource(resource);
    if(hardUsing4AppNames != null) {
      // The copy carries reference -4 so the missing entry records a hard reference.
      final Resource found = (Resource) resource.clone((byte) -4);
      
      for(int i = 0; i < hardUsing4AppNames.length; i++) {
        dInfo = deploy.getApplicationInfo(hardUsing4AppNames[i]);
        
        if(dInfo != null) {
          
          // Every hard user is marked missing whatever its status, so an implicitly stopped one
          // stays stopped until resourceAvailable clears the entry.
          addMissingResource(dInfo.getApplicationName(), found);
          
          // If application is started, then we will stop it
          if(Status.STARTED.equals(dInfo.getStatus())) {
            try {
              if(location.bePath()) {
                SimpleLogger.trace(200, location, null, 
                    "Stopping application [{0}] which is in started mode, because the resource [{1}] " +
                    "with type [{2}] is not available. The reference type to this resource is [{3}].", 
                    new Object[] {dInfo.getApplicationName(), found.getName(), Resource.getTypeName(found.getType()), 
                                  Resource.getReferenceName(found.getReference())});
              }

              dInfo.setStatusDescription(StatusDescriptionsEnum.STOPPING_AS_RESOURCE_UNAVAILABLE, 
                  new Object[] {dInfo.getStatus(), found.getName(), Resource.getTypeName(found.getType()), 
                                Resource.getReferenceName(found.getReference()) });
              
              // Stop failures are traced below and do not end the loop.
              stopApplicationLocalAndWaitAndSetTheCorrectStatus(dInfo, stopMode);
              
            } catch (DeploymentException dex) {
                SimpleLogger.traceThrowable(500, location, dex.getLocalizedMessage(), dex);
            }
          }
        }
      }
    }
    
    return stoppedAppNames;
  }
  
  /**
   * Checks if there is a reference cycle including the application with the given application name.
   * 
   * @param appName - The application name.
   * 
   * @exception CyclicReferencesException if a cycle exists starting at the application.
   */
  public void check4Cycles(final String appName) throws CyclicReferencesException {
    // Cycle checking can be switched off by a property, in which case no check runs and no
    // exception is thrown.
    if(!PropManager.getInstance().getCheckReferenceCycles()) {
      return;
    }
    
    try {
      // The graph library's own exception is wrapped in the container's CyclicReferencesException,
      // so callers handle a single checked type.
      Applications.getReferenceGraph().cycleCheck(Component.create(appName));
    } catch(com.sap.engine.lib.refgraph.CyclicReferencesException crgefx) {
      throw new CyclicReferencesException(crgefx);
    }
  }
  
  /**
   * Checks for a cycle in reference graph after the new information has been put instead of the old one and
   * after that restore the old.
   * 
   * @param newDInfo  The new DeploymentInfo.
   * 
   * @exception       CyclicReferencesException if a cycle exists starting at the application.
   */
  public void check4CyclesAndRestore(final DeploymentInfo newDInfo) throws CyclicReferencesException {
    // Registers newDInfo under the application's name through the transaction communicator, runs
    // check4Cycles, and in finally puts back the info that was current before, so the swap is
    // undone whether or not a cycle is found.
    final TransactionCommunicator comm = ctx.getTxCommunicator();
    final String appName = newDInfo.getApplicationName();
    final DeploymentInfo oldDInfo = ctx.getLocalDeployment().getApplicationInfo(appName);
    try {
      comm.addApplicationInfo(appName, newDInfo);
      check4Cycles(appName);
    } finally {
      // oldDInfo is dereferenced here, so the application must already be deployed locally when
      // this method is called.
      ctx.getTxCommunicator().addApplicationInfo(oldDInfo.getApplicationName(), oldDInfo);
    }
  }
    

  /**
   * Rejects references that would make appName reachable from itself. Distinct application-target
   * references from refs and from the deployed info are collected, and for each isSuccessor is
   * asked whether following application references leads back to appName. Example: B refers to C
   * and C to A; checking A with refs [B] finds B to C to A and throws deploy_5088 naming A and B.
   * Returns silently when the application is not deployed locally or refs is null.
   */
  public void checkCycleReferences(final String appName, ReferenceObject[] refs) throws DeploymentException {
    final DeploymentInfo info = ctx.getLocalDeployment().getApplicationInfo(appName);
    if((info == null) || (refs == null)) { 
      return;
    }
    // Duplicates are dropped by comparing toString values, so each target is followed only once
    // from here.
    List<String> list = new ArrayList<String>();
    for (int i = 0; i < refs.length; i++) {
      if ("application".equals(refs[i].getReferenceTargetType()) && !list.contains(refs[i].toString())) {
        list.add(refs[i].toString());
      }
    }    
    // The parameter is reused for the deployed references, so both the new and the current
    // references are checked.
    refs = info.getReferences();
    if (refs != null) {
      for (int i = 0; i < refs.length; i++) {
        if ("application".equals(refs[i].getReferenceTargetType()) && !list.contains(refs[i].toString())) {
          list.add(refs[i].toString());
        }
      }
    }
    String[] refNames = new String[list.size()];
    list.toArray(refNames);
    // The first target that leads back to appName throws; the rest are not examined.
    for (int i = 0; i < refNames.length; i++) {
      if (isSuccessor(refNames[i], appName)) {
        final ServerDeploymentException sde = 
          new ServerDeploymentException("deploy_5088", new String[]{appName, refNames[i]});
        sde.setMessageID("ASJ.dpl_ds.005088");
        throw sde;
      }
    }    
  }
  
  /**
   * Depth-first search over application-type references of deployed applications: true when succ
   * equals parent or can be reached from it.
   */
  private boolean isSuccessor(String parent, String succ) {
    // Equality alone also makes a direct self-reference count as a cycle in checkCycleReferences.
    if (parent.equals(succ)) {
      return true;
    }
    final DeploymentInfo info = ctx.getLocalDeployment().getApplicationInfo(parent);
    //Null when the application for this resource is not deployed.
    if(info == null) {
      // If it is not deployed, it may not have references, when it is deployed
      // the reference graph will be recalculated. 
      return false; 
    }
    ReferenceObject[] refs = info.getReferences();
    if (refs != null) {
      for (int i = 0; i < refs.length; i++) {
        if ("application".equals(refs[i].getReferenceTargetType())) {
          if (refs[i].toString().equals(succ)) {
            return true;
          }
          if (isSuccessor(refs[i].toString(), succ)) {
            return true;
          }  
        } // if
      } // for
    } // if
    return false;
  }
  
  /**
   * Resolves the references and the used resources of the application that is to be started.
   * If hard referenced resources are missing and doStart is set, the start is refused.
   * 
   * @param infoStartingApp - The DeploymentInfo for the application that is to be started.
   * @param doStart         - Whether referenced components are to be started.
   * 
   * @return the warnings collected during resolving.
   * 
   * @exception DeploymentException
   */
  public String[] beforeStartingApplication(final DeploymentInfo infoStartingApp, final boolean doStart) throws DeploymentException { 
    // Only checked when assertions are enabled; otherwise a null fails on the next line.
    assert infoStartingApp != null;
    
    ReferenceObject[] refs = infoStartingApp.getReferences();
    
    // Collects weak-reference messages from all handlers; returned to the caller as an array.
    final List<String> warnings = new ArrayList<String>();
    boolean found = false;
    
    Resource resource = null;
    
    if(refs != null) {
      for(int i = 0; i < refs.length; i++) {
        
        //Skip references to the application itself
        if(!infoStartingApp.getApplicationName().equals(refs[i].getName())) {
          processReference(infoStartingApp.getApplicationName(), refs[i], warnings, doStart);
        }
      }
    }
    
    // Used for the cache entries made in the loop below.
    final String startingApp = infoStartingApp.getApplicationName();
    
    // There are maps which contains resources provided by this application,
    // So a self check is needed here, which filters resources which are provided by this component.
    final Set<ResourceReference> resources = 
        infoStartingApp.getNotSelfProvidedResourceReferences(infoStartingApp.getAllProvidedResources());
    
    byte type;
    
    ResourceReference resRef = null;
    Iterator<ResourceReference> rrIter = resources.iterator();
    
    try {
      while(rrIter.hasNext()) {
        resRef = rrIter.next();
        
        // "weak" gives -3 and any other value -4, the same mapping processReference uses.
        type = "weak".equals(resRef.getReferenceType()) ? (byte) -3 : (byte) -4;
        
        resource = new ComponentResource(resRef.getResRefName(), resRef.getResRefType(), type);
        
        // True means the component is available, and it is recorded as used; false records it as
        // missing.
        found = processUsageOfComponent(startingApp, resRef, warnings, (ComponentResource) resource, doStart);
        
        if(found) {
          addUsedResource(startingApp, resource);
        } else {
          addMissingResource(startingApp, resource);
        }
      }
    } catch (DeploymentException dex) {
      // The resource being processed when the exception came is recorded as missing before the
      // exception is passed on.
      addMissingResource(startingApp, resource);
      
      throw dex;
    } catch(Exception ex) {
      if(resource != null) {
        addMissingResource(startingApp, resource);
      }
      
      // Any other exception is recorded the same way and wrapped as deploy_5082 with its message
      // ID.
      final ServerDeploymentException sde = 
        new ServerDeploymentException("deploy_5082", new String[] {"starting application " + startingApp}, ex);
      sde.setMessageID("ASJ.dpl_ds.005082");
      throw sde;
    } catch (Error err) {
      if(resource != null) {
        addMissingResource(startingApp, resource);
      }
      
      throw err;
    }
    
    // Only when starting: any hard-missing resource recorded for the application, including ones
    // from earlier events, refuses the start with deploy_5029; weak misses only appear in its
    // message.
    if(doStart) {
      final Resource[] missingHard = ResRefsCache.getInstance().getMissedHardResources(infoStartingApp.getApplicationName());
      final Resource[] missingWeak = ResRefsCache.getInstance().getMissedWeakResources(infoStartingApp.getApplicationName());
      if ( (missingHard != null) && (missingHard.length > 0) ) {
        ServerDeploymentException sDex = new ServerDeploymentException("deploy_5029", 
            new String[] {"startApp", infoStartingApp.getApplicationName() + ", because the following resources are " +
                "missing hard " + CAConvertor.toString(missingHard, "") + " and weak" + 
                CAConvertor.toString(missingWeak, "") + "."});
        sDex.setMessageID("ASJ.dpl_ds.005135");
        throw sDex;
      }
    }
    
    // Warnings come back in the order they were added.
    final String[] res = new String[warnings.size()];
    warnings.toArray(res);
    return res;
  }
    
  /**
   * Maps the reference target type to a resource type (interface 4, library 2, service 3,
   * application 1) and its reference type to -3 or -4, calls the matching handler and records the
   * resource as used if the handler reports it available, otherwise as missing. An unknown target
   * type raises AssertionError; the Error catch records nothing then, since resource is still
   * null, and rethrows.
   */
  public void processReference(final String appName, final ReferenceObject ref, final List<String> warnings, final boolean doStart) throws DeploymentException {
    boolean found = false;
    
    Resource resource = null;
    
    try {
      // Only the exact string "weak" gives -3; any other value, including null, gives -4.
      final byte type = "weak".equals(ref.getReferenceType()) ? (byte) -3 : (byte) -4;
      
      if(ref.getReferenceTargetType().equals("interface")) {
        resource = new Resource(ref.getName(), type, (byte) 4);
        
        found = processReferenceToInterface(appName, ref, warnings, doStart);
      } else if(ref.getReferenceTargetType().equals("library")) {
        resource = new Resource(ref.getName(), type, (byte) 2);
        
        found = processReferenceToLibrary(appName, ref, warnings, doStart);
      } else if(ref.getReferenceTargetType().equals("service")) {
        resource = new Resource(ref.getName(), type, (byte) 3);
        
        found = processReferenceToService(appName, ref, warnings, doStart);
      } else if(ref.getReferenceTargetType().equals("application")) {
        resource = new Resource(ref.getName(), type, (byte) 1);
        
        found = processReferenceToApplication(appName, ref, warnings, doStart);
      } else {
        throw new AssertionError("Unknown reference target type.");
      }
      
      if(found) {
        addUsedResource(appName, resource);
      } else {
        addMissingResource(appName, resource);
      }
    } catch(DeploymentException dex) {
      // Handler failures, such as an unmet hard reference, still record the resource as missing
      // before the exception propagates.
      addMissingResource(appName, resource);
      
      throw dex;
    } catch (Exception ex) {
      if(resource != null) {
        addMissingResource(appName, resource);
      }
      
      final ServerDeploymentException sde = 
        new ServerDeploymentException("deploy_5082", new String[] {"starting application " + appName}, ex);
      sde.setMessageID("ASJ.dpl_ds.005082");
      throw sde;
    } catch (Error err) {
      if(resource != null) {
        addMissingResource(appName, resource);
      }
      
      throw err;
    }
  }
  
  /**
   * True only when the interface is deployed with monitor status 4, is not disabled, and either
   * has no provider but is in the configured list of interfaces without providers, or its
   * providing service is running or can be started. With doStart, a hard reference that cannot be
   * met throws and a weak one adds a warning.
   */
  private boolean processReferenceToInterface(String appName, ReferenceObject refs, List<String> warnings, boolean doStart) throws DeploymentException {
    final String itfName = refs.getName();
    
    //Check whether there is deployed an interface with this name.
    final InterfaceMonitor iMonitor = PropManager.getInstance().getAppServiceCtx().getContainerContext()
        .getSystemMonitor().getInterface(itfName);
    
    // Only monitor status 4 makes the interface usable here; any other status, a missing monitor
    // or an explicit disable goes to the else branch.
    if(iMonitor != null && iMonitor.getStatus() == 4 && 
       !components.isExplicitlyDisabled(new Component(itfName, ComponentReference.INTERFACE))) {
      //Starting of provider if needed.
      final String providingService = iMonitor.getProvidingServiceName();
      if(providingService == null) {
        // Interfaces in the configured list count as available without a provider, with a warning,
        // whether or not doStart is set.
        if (PropManager.getInstance().getInterfacesWithoutProvider().contains(itfName)) {
          warnings.add("Interface [" + itfName + "] is not provided, " + 
                "but resolving of application [" + appName + "] continues, because this interface is in the list " +
                "with interfaces without providers.");
          return true;
        }
        // Hard references throw deploy_5035 and weak ones get a warning; the interface still
        // counts as unavailable.
        if(doStart) {
          handleRef2InterfaceProvidedByService(appName, refs, warnings, itfName);
        }
        return false;
      }

      try {
        // startService returns true when the service is already running or was just started.
        if(startService(providingService, doStart)) {
          return true;
        }
        if(doStart) {
          // The service could not be used; a hard reference throws deploy_5113, a weak one adds a
          // warning and ends with false.
          if("hard".equals(refs.getReferenceType())) {
            throw new ServerDeploymentException("deploy_5113", 
                new String[] { appName, itfName, refs.getReferenceTargetType(), providingService});
          } 
          warnings.add(
              "Service [" + providingService + "] is not deployed or loaded, " + 
                  "but resolving of application [" + appName + "] continues because it has a " +
                  refs.getReferenceType() + " reference to interface " + itfName + 
                  ", which is provided from this service.");
        } 
      } catch (ServiceException ex) {
        // A failed service start is handled by reference type: hard throws deploy_5113 with its
        // message ID, weak adds a warning and returns false.
        if("hard".equals(refs.getReferenceType())) {
          ServerDeploymentException sde = new ServerDeploymentException("deploy_5113", 
              new String[] { appName, itfName, refs.getReferenceTargetType(), providingService}, ex);
          sde.setMessageID("ASJ.dpl_ds.005113");
          throw sde; 
        } 
        warnings.add("Service " + providingService +
                    " cannot be started because " + ex.getMessage() + 
                    ", but resolving of application " + appName + 
                    " continues because it has weak reference to interface " + itfName + 
                    ", which is provided from this service.");
      }  
    } else {
      // Without doStart an unusable interface just returns false and records nothing beyond what
      // the caller records.
      if(doStart) {
        handleRef2InterfaceProvidedByService(appName, refs, warnings, itfName);
      }
    } // else 
    return false;
  }

  /**
   * Throws deploy_5035 for a hard reference; for any other reference type only a warning is added.
   */
  private void handleRef2InterfaceProvidedByService(final String appName, final ReferenceObject refs, final List<String> warnings,
      final String itfName) throws ServerDeploymentException {
    if("hard".equals(refs.getReferenceType())) {
      throw new ServerDeploymentException("deploy_5035", 
          new String[] { appName, itfName, refs.getReferenceTargetType()});
    } 
    warnings.add("Interface [" + itfName + "] is not deployed or loaded," + 
                " but resolving of application [" + appName + 
                " continues, because it has weak reference" + 
                " to this interface.");
  }
  
  /**
   * Tries to have the referenced service running; true only when startService reports it started.
   */
  private boolean processReferenceToService(String appName, ReferenceObject refs, List<String> warnings, boolean doStart) throws DeploymentException {
    final String serviceName = refs.getName();
    // The trace says the service is going to be started, so it is written only when doStart is
    // set.
    if(doStart && location.bePath()) {
      SimpleLogger.trace(200, location, null, 
          "Application [{0}] has [{1}] reference to service [{2}]" +
              "and is going to start it.", 
              new Object[] {appName, refs.getReferenceType(), serviceName});
    }

    try {
      if(startService(serviceName, doStart)) {
        return true;
      }
      if(doStart) {
        // A service that is unavailable or waiting to stop: hard references throw and weak ones
        // get a warning.
        handleServiceNotAvailable(appName, serviceName, refs, warnings);
      } 
    } catch (ServiceException ex) {
      // A failed start is always traced; a hard reference then throws deploy_5035 wrapping it, a
      // weak one adds a warning.
      SimpleLogger.traceThrowable(500, location, ex.getLocalizedMessage(), ex);
      if("hard".equals(refs.getReferenceType())) {
        throw new ServerDeploymentException("deploy_5035", 
            new String[] { appName, serviceName, refs.getReferenceTargetType()}, ex);
      } 
      warnings.add("Service [" + serviceName +
                    "] cannot be started because " + ex.getMessage() + 
                    ", but resolving of application [" + appName + 
                    "] continues because it has weak reference to this service.");
    }
    return false;
  }

  /**
   * Throws deploy_5035 with its message ID for a hard reference; otherwise adds a warning and
   * returns normally.
   */
  private void handleServiceNotAvailable(final String appName, final String serviceName, final ReferenceObject refs,
      List<String> warnings) throws DeploymentException {
    if("hard".equals(refs.getReferenceType())) {
      ServerDeploymentException sde = new ServerDeploymentException("deploy_5035", 
          new String[] { appName, serviceName, refs.getReferenceTargetType()});
      sde.setMessageID("ASJ.dpl_ds.005035");
      throw sde;
    } 
    warnings.add("Service [" + serviceName + "] is not deployed or loaded, " + 
                "but resolving of application [" + appName + 
                "] continues because it has weak reference to this service.");
  }
  
  /**
   * Libraries are never started here: one counts as available only when deployed with monitor
   * status 4 and not disabled; otherwise doStart decides between throwing for hard and warning for
   * weak.
   */
  private boolean processReferenceToLibrary(final String appName, final ReferenceObject refs, final List<String> warnings, final boolean doStart) throws DeploymentException {
    final String libName = refs.getName();
    
    //Check whether there is deployed a library with this name.
    final LibraryMonitor lMonitor = PropManager.getInstance().getAppServiceCtx().getContainerContext()
        .getSystemMonitor().getLibrary(libName);
        
    if((lMonitor != null) && (lMonitor.getStatus() == 4) &&
       !components.isExplicitlyDisabled(new Component(libName, ComponentReference.LIBRARY))) {
      return true;
    } else {
      if(doStart) {
        if("hard".equals(refs.getReferenceType())) {
          final ServerDeploymentException sde = new ServerDeploymentException("deploy_5035", 
              new String[] { appName, libName, refs.getReferenceTargetType()});
          sde.setMessageID("ASJ.dpl_ds.005035");
          throw sde;
        } 
        warnings.add("Library " + libName + " is not deployed or loaded, " + 
                    "but resolving of application " + appName + 
                    " continues because it has weak reference to this library.");
      } 
    }
    return false;
  }
  
  /**
   * For referenced Component
   */
  private boolean processUsageOfComponent(final String appName, final ResourceReference resRef, final List<String> warnings, final ComponentResource resource, final boolean doStart) throws DeploymentException {
    // A resource whose registered provider is a service counts as available at once, with its
    // loader cleared, so getUsedComponentLoaders never lists a loader for it.
    if (isAloneResources(resource)) {
    	resource.setLoaderName(null);
    	return true;
    }
    
    // Null when no application provides the component.
    final String foundInApp = getApplicationForComponent(resRef);
    final byte type = "weak".equals(resRef.getReferenceType()) ? (byte) -3 : (byte) -4;

    // Without doStart a missing component just yields false; with it, weak gives a warning and
    // hard throws deploy_5035.
    if(foundInApp == null) {
      if(doStart) {
        switch (type) {
        case -3:
          warnings.add("Application " + appName + " has a weak reference to resource " 
                                     + resRef.getResRefName() + " with type " + resRef.getResRefType()
                                     + " but the resource is not available and the application may not work correctly.");
          break;
        case -4:
          ServerDeploymentException sde = new ServerDeploymentException("deploy_5035", 
              new String[] { appName, resRef.getResRefName(), resRef.getResRefType()});
          sde.setMessageID("ASJ.dpl_ds.005035");
          throw sde;
        }
      } 
    } else {
      final LocalDeployment deploy = ctx.getLocalDeployment();
      final DeploymentInfo foundInAppInfo = deploy.getApplicationInfo(foundInApp);
      
      //Start the providing application if it is implicitly stopped or stopped.
      assert foundInAppInfo != null;
      // The assert only documents that the provider is deployed; with assertions off a null would
      // fail here.
      Status findStatus = foundInAppInfo.getStatus();
      
      // A stopped or implicitly stopped provider is started when doStart is set; on success the
      // resource takes the provider's name and, for class loading references, its loader, and
      // counts as found.
      if(Status.IMPLICIT_STOPPED.equals(findStatus) || Status.STOPPED.equals(findStatus)) {
        if(doStart) {
          try {
            if(location.bePath()) {
              SimpleLogger.trace(200, location, null, 
                  "Starting application [{0}], which is in [{1}], because the resource [{2}] with type [{3}], " +
                  "for which it requires is provided from [{4}]. " +
                  "The reference type to this resource is [{5}].", 
                  new Object[] {foundInAppInfo.getApplicationName(), findStatus, 
                                resource.getName(), Resource.getTypeName(resource.getType()), 
                                foundInAppInfo.getApplicationName(), 
                                Resource.getReferenceName(resource.getReference())});
            }
            
            // Blocks until the providing application has started.
            deploy.startApplicationLocalAndWait(foundInAppInfo.getApplicationName());
            modifyResource(resource, resRef, foundInAppInfo);
            return true;
          } catch (OutOfMemoryError oofmer) {
            throw oofmer;
          } catch (ThreadDeath td) {
            throw td;
          } catch (Throwable dex) { // An exception during app start leads to "partial start" instead of "no start".
            // A failed provider start throws for a hard reference and, for a weak one, adds a
            // warning and reports the component missing.
            if(type == -4) {
              ServerDeploymentException sde = new ServerDeploymentException("deploy_5035", 
                  new String[] { appName, resRef.getResRefName(), resRef.getResRefType()}, dex);
              sde.setMessageID("ASJ.dpl_ds.005087");
              throw sde;
            } else {
              warnings.add("Application " + foundInApp + " containing component " + resRef.getResRefName() +
                           ", is not started but resolving of application " + appName + 
                           " continues because it has weak reference to this application.");
              return false;
            }
          }
        }
        // Without doStart the resource is still filled from the stopped provider but reported
        // unavailable, so the caller records it as missing.
        modifyResource(resource, resRef, foundInAppInfo);
      } else if(Status.STARTED.equals(findStatus)) {
        // A started provider needs no action; the resource is filled and counted as used.
        modifyResource(resource, resRef, foundInAppInfo);
        return true;
      }
    }
    // Reached for providers in other statuses, for example STARTING, and for a missing provider
    // without doStart.
    return false;
  }

  /**
   * Copies the provider application's name into the resource, and its loader only when the
   * reference is class loading, so getUsedComponentLoaders later returns only loaders of class
   * loading references.
   */
  private void modifyResource(final ComponentResource resource, final ResourceReference resRef, final DeploymentInfo foundInAppInfo) {
    // The loader name is taken over only for class loading references.
    if(resRef.getType().isClassloading()) {
      resource.setLoaderName(foundInAppInfo.getLoaderName());
    } 
    
    resource.setAppName(foundInAppInfo.getApplicationName());
  }
  
  /**
   * Checks in the DataCaches whether the provider of the resource of the component has Service component type.
   * 
   * @param resource - the cloned component resource (with some of the fields null and some - not)
   * 
   * @return boolean isAloneResources
   */
  private boolean isAloneResources(final ComponentResource resource) {
    // A graph-library resource built from the same name and component type is the key for the
    // provider lookup.
    final com.sap.engine.lib.refgraph.Resource res = 
      new com.sap.engine.lib.refgraph.Resource(resource.getName(), resource.getComponentType());
    
    final Component provider = Applications.getResourceProvider(res);
    
    // True only for a provider registered with type SERVICE; a missing provider gives false.
    return ((provider != null) && ComponentReference.SERVICE == provider.getType());
  }
  
  /**
   * Handles the reference to an application.
   * Checks whether the referenced application is deployed and started.
   * 
   * @param appName                   - The name of the current application.
   * @param refs                      - ReferenceObject
   * @param warnings                  - The list with warnings.
   * @param doStart                   - Whether the referenced application is to be started.
   * 
   * @exception DeploymentException
   */
  private boolean processReferenceToApplication(final String appName, final ReferenceObject refs, final List<String> warnings, final boolean doStart) throws DeploymentException {
    //Check whether there is deployed an application with this name.
    final DeploymentInfo refApp = ctx.getLocalDeployment().getApplicationInfo(refs.getName());
    
    // A deployed application that is not disabled is judged by its status; recursiveInvokation
    // true allows one re-check while it is STARTING.
    if(refApp != null && !components.isExplicitlyDisabled(new Component(refs.getName(), ComponentReference.APPLICATION))) {
      return checkApplicationStatus(appName, refApp, refs, warnings, doStart, true);
    }
    // Not deployed or disabled: hard references throw deploy_5035 with the target name, weak ones
    // get a warning, and false is returned.
    if(doStart) {
      if("hard".equals(refs.getReferenceType())) {
        ServerDeploymentException sde = new ServerDeploymentException("deploy_5035", 
            new String[] { appName, refs.getReferenceTarget(), refs.getReferenceTargetType()});
        sde.setMessageID("ASJ.dpl_ds.005035");
        throw sde;
      } 
      warnings.add("Application " + refs.toString() + " is not deployed, " + 
                  "but resolving of application " + appName + 
                  " continues because it has weak reference to this application.");
    }
    return false;
  }

  /**
   * Decides by the referenced application's status. Stopped or implicitly stopped is started when
   * doStart is set and gives true on success; started gives true; starting is re-read once by
   * calling itself with the flag false, so at most two checks happen; an application named like
   * the caller in any other status gives true. Everything else gives false.
   */
  private boolean checkApplicationStatus(final String appName, final DeploymentInfo refApp, final ReferenceObject refs,
      final List<String> warnings, final boolean doStart, final boolean recursiveInvokation) throws ServerDeploymentException {
    if(Status.STOPPED.equals(refApp.getStatus()) || Status.IMPLICIT_STOPPED.equals(refApp.getStatus())) {
      if(doStart) {
        try {
          if(location.bePath()) {
            SimpleLogger.trace(200, location, null,
                "Application [{0}] has [{1}] reference to application [{2}] and is starting it.",
                new Object[] {appName, refs.getReferenceType(), refApp.getApplicationName()});
          }

          final LocalDeployment deploy = ctx.getLocalDeployment();
          
          // The description is set on the info fetched from LocalDeployment, naming the referring
          // application and its reference type.
          deploy.getApplicationInfo(refApp.getApplicationName()).
            setStatusDescription(StatusDescriptionsEnum.STARTING_AS_REFERRED, new Object[] {appName, refs.getReferenceType()} );
          
          deploy.startApplicationLocalAndWait(refApp.getApplicationName());
          
          return true;
        } catch (OutOfMemoryError oofmer) {
          throw oofmer;
        } catch (ThreadDeath td) {
          throw td;
        } catch (Throwable dex) { // An exception during app start leads to "partial start" instead of "no start".
          // A failed start throws deploy_5035 for a hard reference; for a weak one the warning
          // below is added and false is returned.
          if("hard".equals(refs.getReferenceType())) {
            ServerDeploymentException sde = new ServerDeploymentException("deploy_5035", 
                new String[] { appName, refs.getReferenceTarget(), refs.getReferenceTargetType()}, dex);
            sde.setMessageID("ASJ.dpl_ds.005035");
            throw sde;
          } 
            
          warnings.add("Application " + refs.getReferenceTarget() + 
                      " is not started, but resolving of application " + appName + 
                      " continues because it has weak reference to this application.");
        }
      } 
    } else if(Status.STARTED.equals(refApp.getStatus())) {
      return true;
    } else if(Status.STARTING.equals(refApp.getStatus())) {
      //If the reference target application is currently starting(maybe waiting other application, or is it being restarted)
      if (recursiveInvokation) {
        // On the second call a still STARTING application falls through to false.
        return checkApplicationStatus(appName, refApp, refs, warnings, doStart, false);
      }
    } else if(refApp.getApplicationName().equals(appName)) {
      return true; 
    }
    return false;
  }

  /**
   * Pre-processes the {@link DeploymentInfo} 'stoppingDeplInfo' prior
   * to stopping the application and adapts the reference relations.
   */
  public String[] beforeStoppingApplication(DeploymentInfo stoppingDeplInfo, ResUnvailableResult stopMode) throws DeploymentException {
    
    // Collects warnings from consumers whose weak references let resolving go on.
    final ArrayList<String> warnings = new ArrayList<String>();

    // check for referrers
    final Set<Edge<Component>> refsFromConsumers = 
        Applications.getReferenceGraph().getReferencesFromOthersTo(Component.create(stoppingDeplInfo.getApplicationName()));
    
    // Null when nothing references the stopping application, in which case only the
    // resource-unavailable step runs.
    if (refsFromConsumers != null) {        
      for (Edge<Component> edge : refsFromConsumers) {
        // Consumers that are no longer deployed are skipped.
        final DeploymentInfo consumer = Applications.get(edge.getFirst().getName());
        if (consumer != null) {
          // A WEAK edge gives -3; every other edge type gives -4, so the consumer is treated as
          // holding a hard reference.
          final byte reference = 
              (Edge.Type.WEAK.equals(edge.getType()))? (byte) -3: (byte) -4;
          // Each consumer is stopped for a hard reference or restarted for a weak one, according
          // to processAppRefToStoppingResource.
          processAppRefToStoppingResource(
                    consumer, 
                    Resource.createResource(
                        (byte) 1, stoppingDeplInfo.getApplicationName(), reference),
                    warnings,
                    stopMode);
        }
      }
    }
    // Afterwards the application itself is announced unavailable, which also covers its provided
    // components and the users tracked in the cache; the returned names are not used.
    resourceUnavailable(Resource.createResource((byte) 1, stoppingDeplInfo.getApplicationName()), stopMode);
    
    final String[] res = new String[warnings.size()];
    warnings.toArray(res);
    return res;
  }

  /**
   * Processes the references of a consumer application to the resource that is being stopped.
   * 
   * @param consumer                  - The DeploymentInfo for the application which has a reference to the resource.
   * @param resource                  - The resource that is being stopped.
   * @param warnings                  - List of warnings.
   * @param stopMode                  - The stop mode.
   * 
   * @exception DeploymentException
   */
  private void processAppRefToStoppingResource(final DeploymentInfo consumer, 
                                            final Resource resource,
                                            final ArrayList<String> warnings,
                                            final ResUnvailableResult stopMode) throws DeploymentException {
    // Created per consumer, so this skip set only prevents repeat restarts within one call.
    final Set<String> startedAppNames = new HashSet<String>(); //It is needed because some application can be restarted because of several reasons and to be restarted more than once only if it is neccessary.
    
    boolean used = false;
    
    // Null when the consumer has no used resources recorded, which leaves used false and changes
    // nothing.
    final Resource[] resources = ResRefsCache.getInstance().getUsedResources(consumer.getApplicationName());
    
    if(resources != null) {
      boolean equalsWithoutReference = false;
      boolean componentInApplication = false;
    
      for(int i = 0; i < resources.length; i++) {
        equalsWithoutReference = false;
        componentInApplication = false;
        
        // Same name and type regardless of reference.
        equalsWithoutReference = resource.equalsWithoutReference(resources[i]);
        
        // Also matches a type 5 component provided by the stopping application; for example a
        // consumer using component X from application A matches when A stops.
        if(!equalsWithoutReference && (resource.getType() == 1) && 
            (resources[i].getType() == 5) && 
            resource.getName().equals(((ComponentResource)resources[i]).getAppName())) {
          componentInApplication = true;
        }
        
        //If the used resource is the current, no matter changed or not, we must
        //cleanup and if needed restart application
        if (equalsWithoutReference || componentInApplication) {
          // The matched entry's reference is copied into the shared resource; with several matches
          // the last one wins and decides between the hard stop and the weak restart below.
          resource.setReference(resources[i].getReference()); //Set it for knowing what the reference of the used component is.
          
          //It can no longer have its using resource if the app has been stopped,
          //so the information needs to be straighten
          addMissingResource(consumer.getApplicationName(), resources[i]);
          used = true;
        }
      }
    }
    
    // Only consumers that actually used the stopping resource are affected.
    if(used) {
      if(Status.STARTED.equals(consumer.getStatus())) {

        final LocalDeployment deploy = ctx.getLocalDeployment();
        
        try {
          // A hard reference (-4) stops the consumer with the caller's stopMode; otherwise it is
          // restarted.
          if(resource.getReference() == -4) {
            //The app has a hard reference to the app that is to be stopped.
            if(location.bePath()) {
              SimpleLogger.trace(200, location, null, 
                  "Application [{0}] has a hard reference to application [{1}] " +
                  "which is being stopped, so the [{2}] application will be also stopped.", 
                  new Object[] {consumer.getApplicationName(), resource.getName(), consumer.getApplicationName()});
            }

            deploy.getApplicationInfo(consumer.getApplicationName()).
              setStatusDescription(StatusDescriptionsEnum.STOPPING_AS_REFERS, new Object[] {resource.getName(), Resource.getReferenceName(resource.getReference())} );
            
            stopApplicationLocalAndWaitAndSetTheCorrectStatus(consumer, stopMode);
          } else {
            if(location.bePath()) {
              SimpleLogger.trace(200, location, null, 
                  "Application [{0}] has a weak reference to application [{1}], which is being stopped, may not work correctly after the restart.", 
                  new Object[] {consumer.getApplicationName(), resource.getName()});
            }

            final DeploymentInfo dInfo = deploy.getApplicationInfo(consumer.getApplicationName());
            if(StartUp.LAZY.equals(dInfo.getStartUpO())) {
              dInfo.setStatusDescription(
                  StatusDescriptionsEnum.RESTARTING_AS_REFERS_LAZY, new Object[] {
                      resource.getName(), Resource.getReferenceName(resource.getReference()), dInfo.getStartUpO().getName() });
            } else {
              dInfo.setStatusDescription(
                  StatusDescriptionsEnum.RESTARTING_AS_REFERS, new Object[] {
                      resource.getName(), Resource.getReferenceName(resource.getReference()) });
            }
            // The restart catches its own failures, so only the hard-path stop can bring a
            // DeploymentException into the catch below.
            restartApplicationLocalAndWait(consumer, resource, false, resource, startedAppNames);
          } // else
        } catch (DeploymentException dex) {
          // A stop failure is wrapped as deploy_5087 naming the resource and the consumer.
          final ServerDeploymentException sde = 
            new ServerDeploymentException("deploy_5087", new String[] {resource.getName(), consumer.getApplicationName(), "application"}, dex);
          sde.setMessageID("ASJ.dpl_ds.005087");
          throw sde;
        } catch (OutOfMemoryError oofmer) {
          throw oofmer;
        } catch (ThreadDeath td) {
          throw td;
        } catch (Throwable dex) { // An exception during app start leads to "partial start" instead of "no start".
          // Any other failure is thrown for a hard reference; for a weak one it is traced and a
          // warning added.
          if(resource.getReference() == -4) {
            final ServerDeploymentException sde1 = 
              new ServerDeploymentException("deploy_5087", new String[] {resource.getName(), consumer.getApplicationName(), "application"}, dex);
            sde1.setMessageID("ASJ.dpl_ds.005087");
            throw sde1;
          } 
          
          final ServerDeploymentException sdex = new ServerDeploymentException("deploy_5087", new String[] {resource.getName(), consumer.getApplicationName(), "application"}, dex);
          
          SimpleLogger.traceThrowable(500, location, sdex.getLocalizedMessage(), dex);
          warnings.add("Application " + consumer.getApplicationName() + 
                      " was not started, but resolving of application " + resource.getName() + 
                      " continues because it has a weak reference to this application.");
        }
        
      } else if(Status.IMPLICIT_STOPPED.equals(consumer.getStatus())) {
        // An already implicitly stopped consumer marks the stop mode implicit, which every later
        // stop sharing this stopMode then follows.
        stopMode.setItImplicit(true);
      }
    }
  }
  
  /** Updates the resource-reference dependencies after successfully removing the reference
   *  from the given application to the given resource.
   * 
   * @param fromApp
   * @param resource
   * @param warnings
   * @throws DeploymentException 
   */
  public void processRemoveReference(final String fromApp, final Resource resource, final ArrayList<String> warnings) throws DeploymentException {
    // Null arguments mean there is nothing to update.
    if(fromApp == null || resource == null) {
      return;
    }
    
    boolean used = false;
    
    final Resource[] resources = ResRefsCache.getInstance().getUsedResources(fromApp);
    
    if(resources != null) {
      for(int i = 0; i < resources.length; i++) {
        // Only the first entry matching by name and type is removed.
        if(resource.equalsWithoutReference(resources[i])) {
          // The caller's resource object gets the cached entry's reference before removal.
          resource.setReference(resources[i].getReference()); //Set it for knowing what the reference of the used component is.
          
          removeUsedResource(fromApp, resource);
          used = true;
          break;
        }
      }
    }
    
    // Any missing entry is dropped whether or not a used entry was found, and nothing is added to
    // the used set.
    removeMissingResource(fromApp, resource, false);
  }
    
  /**
   * Returns the name of the application which provides the component resource.
   * 
   * @param resRef                    - Component name and type.
   * 
   * @return                          The application for the component, or null if it is not provided by an application.
   */
  private String getApplicationForComponent(ResourceReference resRef) {
    final com.sap.engine.lib.refgraph.Resource resource = 
      new com.sap.engine.lib.refgraph.Resource(resRef.getResRefName(), resRef.getResRefType());
    
    // Null when the resource is not provided by an application.
    final String applicationName = Applications.getResourceProviderIfApplication(resource);

    return applicationName;
  }
  
  /**
   * Adds a new application and resource to the resource cache.
   * We choose to use the caches now because it can suddenly receive information from
   * Concurrent CIM (if someone installed a service that provides a resource this
   * service resource becomes available) and when the applications of other containers
   * are started this information will be needed.
   * 
   * @param appName                   - The name of the application that is missing this resource.
   * @param resource                  - The missing resource.
   */
  public void addMissingResource(final String appName, final Resource resource) {
    // Added to the missing set and then removed from the used set, so one application never holds
    // the resource in both.
    ResRefsCache.getInstance().addMissedResource(appName, resource);
    removeUsedResource(appName, resource);
  }
  
  /**
   * Returns the first missing resource of the application with a hard reference.
   * @param appName
   * @return the missing hard referenced resource or null.
   */
  public Resource getReasonForImplicitStopped(final String appName) {
    // Only entries with reference -4 qualify, and the first in array order is returned; null when
    // none is hard.
    final Resource[] resources = ResRefsCache.getInstance().getMissedResources(appName);
    
    if(appName == null || resources == null) {
      return null;
    }
    
    for (int i = 0; i < resources.length; i++) {
      if(resources[i].getReference() == -4) { 
        return resources[i];
      }
    }
    
    return null;
  }
  
  /** 
   * Removes existing application name and resource from resource cache, and
   * add it as used dependency.
   * 
   * @param appName
   * @param resource
   */
  public void removeMissingResource(final String appName, final Resource resource, final boolean addToUsed) {
    
    ResRefsCache.getInstance().removeMissedResource(appName, resource);
    
    if(addToUsed) {
      // addUsedResource itself calls this method with false, so the two never call each other
      // endlessly.
      addUsedResource(appName, resource);
    }
  }
  
  private void addUsedResource(final String appName, final Resource resource) {
    
    // Added to the used set and then removed from the missing set, keeping the two sets apart.
    ResRefsCache.getInstance().addUsedResource(appName, resource);
    
    removeMissingResource(appName, resource, false);
  }
  
  public void removeUsedResource(final String appName, final Resource resource) {
    
    ResRefsCache.getInstance().removeUsedResource(appName, resource);
  }

  public void removeMissingResources(final String appName) {
    // Drops every missing entry recorded for the application.
    ResRefsCache.getInstance().removeMissedResource(appName);
  }

  public void removeUsedResources(final String appName) {
    // Drops every used entry recorded for the application.
    ResRefsCache.getInstance().removeUsedResources(appName);
  }  
  
  
  /**
   * Collects the loader names of used type 5 component resources that have one; null when the
   * cache has nothing for the application, an empty array when none carry a loader. Duplicates are
   * kept.
   */
  public String[] getUsedComponentLoaders(final String app) {
    final Resource[] resources = ResRefsCache.getInstance().getUsedResources(app);
    
    if (resources == null) {
      return null;
    }
    
    final ArrayList<String> list = new ArrayList<String>();
    
    for (int i = 0; i < resources.length; i++) {
      if (resources[i].getType() == 5) {
        if ((resources[i] instanceof ComponentResource) && (((ComponentResource) resources[i]).getLoaderName() != null)){
          list.add(((ComponentResource) resources[i]).getLoaderName());
        }
      }
    }
    
    final String[] res = new String[list.size()];
    list.toArray(res);
    return res;
  }  
  
  public void addAloneResource(final String resourceName, final String resourceType, final Component provider) {
    // The provider is registered first so isAloneResources can find it while resourceAvailable
    // processes dependents; the returned names are not used.
    Applications.registerAloneResource(new com.sap.engine.lib.refgraph.Resource(resourceName, resourceType), provider);
    
    resourceAvailable(new ComponentResource(resourceName, resourceType, (byte) -2));
  }
  
	public void removeAloneResource(final String resourceName, final String resourceType) throws DeploymentException {
		// The provider is unregistered first, then dependents are handled with a fresh stop mode,
		// so no earlier implicit flag applies.
		Applications.unregisterAloneResource(new com.sap.engine.lib.refgraph.Resource(resourceName, resourceType));
		
		resourceUnavailable(new ComponentResource(resourceName, resourceType, (byte) -2), new ResUnvailableResult());
	}

	/**
	 * Lists the deployed applications this application references directly in the reference graph;
	 * other component types and undeployed targets are left out, and the set drops duplicates.
	 */
	public Set<String> getRelatedApplications(final String appName) {
	  final Component app = Component.create(appName);
		final Set<String> related = new HashSet<String>();
		
		final Set<Edge<Component>> refs = Applications.getReferenceGraph().getReferencesToOthersFrom(app);
		
		for(Edge<Component> ref: refs) {
			Component reffered = ref.getSecond();
			//If the referenced component is not an application.
			if(reffered.getType() != ComponentReference.APPLICATION) {
				continue;
			}
			//Name of the application.
			String referencedApp = reffered.getName();
			
			if(Applications.isDeployedApplication(referencedApp)) {
				related.add(referencedApp);
			}
		}
		
		return related;
	}
	
	
  /**
   * Stops and then starts the application unless it is already in startedAppNames. The stop uses a
   * fresh ResUnvailableResult, so only the application's lazy start support decides if it is
   * implicit; stop failures are traced and the start still runs. An application that supports lazy
   * start is left stopped yet still added to startedAppNames, because
   * startApplicationLocalAndWaitLazy returns normally for it.
   */
  private void restartApplicationLocalAndWait(DeploymentInfo dInfo, Resource resource, boolean isAvailable, Resource found, Set<String> startedAppNames) {
    // Used only in trace text.
    final String isAvailableAsString = (isAvailable)? "available": "UNavailable";
    
    // Prevents a second restart when several resources change for the same application in one
    // pass.
    if(startedAppNames.contains(dInfo.getApplicationName())) {
      if(location.bePath()) {
        SimpleLogger.trace(200, location, null, 
            "The resource [{0}] [{1}] to which application [{2}] has a [{3}] reference " +
            "is now [{4}] and will NOT restart the application, because it has already been restarted.", 
            new Object[] {Resource.getTypeName(found.getType()), found.getName(), 
                          dInfo.getApplicationName(), 
                          Resource.getReferenceName(found.getReference()), isAvailableAsString});
      }
      return;
    }
    
    
    if(location.bePath()) {
      SimpleLogger.trace(200, location, null, 
          "The resource [{0}] [{1}] to which application [{2}] " +
          "has a [{3}] reference is now [{4}] and will restart the application.", 
          new Object[] {Resource.getTypeName(found.getType()), found.getName(), 
                        dInfo.getApplicationName(), 
                        Resource.getReferenceName(found.getReference()), isAvailableAsString});
    }
    
    String isActiveAsString = (isAvailable)? "activation": "DEactivation";
    
    try {
      // Stop failures are traced; OutOfMemoryError alone is rethrown.
      stopApplicationLocalAndWaitAndSetTheCorrectStatus(dInfo, new ResUnvailableResult());
    } catch (DeploymentException dex) {
      SimpleLogger.trace(500, location, dex.getLocalizedMessage(), new Object[] {dex});
    } catch (OutOfMemoryError oofmer) {
      throw oofmer;
    } catch (Throwable th) { // An exception during app stop is only traced.
      final ServerDeploymentException sdex = new ServerDeploymentException("deploy_5082", 
          new String[] {"restarting application [" + dInfo.getApplicationName() + "], " +
              "which is caused by the [" + isActiveAsString + 
              "] of resource [" + resource.getName() + 
              "] with type [" + Resource.getTypeName(resource.getType()) + "]"}, th);
      SimpleLogger.traceThrowable(500, location, sdex.getLocalizedMessage(), th);
    }
    
    //No start while the service is shutting down
    if (ctx.isMarkedForShutdown()) {
      // The application then stays stopped and is not added to startedAppNames.
      return;
    }
    
    try {
      startApplicationLocalAndWaitLazy(dInfo);
      // Reached only when the lazy start helper returns without throwing.
      startedAppNames.add(dInfo.getApplicationName());
    } catch (DeploymentException dex) {
      SimpleLogger.traceThrowable(500, location, dex.getLocalizedMessage(), dex);
    } catch (OutOfMemoryError oofmer) {
      throw oofmer;
    } catch (Throwable th) { // An exception during app start leads to "partial start" instead of "no start".
      final ServerDeploymentException sdex = new ServerDeploymentException("deploy_5082", 
          new String[] {"restarting application [" + dInfo.getApplicationName() + "], " +
              "which is caused by the [" + isActiveAsString + 
              "] of resource [" + resource.getName() + 
              "] with type [" + Resource.getTypeName(resource.getType()) + "]"}, th);
      SimpleLogger.traceThrowable(500, location, sdex.getLocalizedMessage(), th);
    }
  }
  
  /**
   * Stops info application and then sets its correct status depending on the 
   * implicite stop mode and stop laziness. 
   * 
   * @param dInfo                                     - The application deployment info.
   * @param stopMode                                  - The stop mode, updated with the result of the stop.
   * @throws DeploymentException
   */
  private void stopApplicationLocalAndWaitAndSetTheCorrectStatus(DeploymentInfo dInfo, ResUnvailableResult stopMode) throws DeploymentException {
    // An implicit flag set by an earlier step forces an implicit stop; otherwise the stop is
    // implicit only for applications without lazy start support. For example, with the flag false
    // and an application that supports lazy start, the stop is explicit. The result from
    // LocalDeployment overwrites the flag, so it can go from true back to false for later calls
    // sharing stopMode.
    boolean implicit;
    if(stopMode.isItImplicit()) {
      implicit = true;
    } else {
      implicit = !dInfo.isSupportingLazyStart();
    }
    
    stopMode.setItImplicit(ctx.getLocalDeployment().stopApplicationLocalAndWait(dInfo.getApplicationName(), implicit));
  }    
  
  /**
   * Starts the application only if the the application does not support lazy start up.
   * 
   * @param dInfo                                     - the deployment info of the application.
   * 
   * @throws DeploymentException 
   */
  private void startApplicationLocalAndWaitLazy(DeploymentInfo dInfo) throws DeploymentException {                             
    // Applications supporting lazy start are only traced and left to start on demand.
    if(dInfo.isSupportingLazyStart()) {
      if(location.bePath()) {
        SimpleLogger.trace(200, location, null, 
            "The application [{0}] won't be started, because it supports lazy start up mode.", 
            new Object[] {dInfo.getApplicationName()});
      }
    } else {
      ctx.getLocalDeployment().startApplicationLocalAndWait(dInfo.getApplicationName());
    }
  }

  /**
   * 
   * @param serviceName         The service resource name.
   * @param doStart             Whether a resolved service is to be started.
   * @return                    {@link Boolean} TRUE if the service is started,
   *                            FALSE if the service is not available or 
   *                            was not started.
   * @throws ServiceException   Thrown if the service cannot be started.
   */
  private boolean startService(final String serviceName, boolean doStart) throws ServiceException {
    // True for monitor status 5. For status 4 it returns false when the internal status is 83, as
    // the code comment marks a service waiting to be stopped; otherwise it starts the service when
    // doStart is set and returns true. Any other status, a missing monitor or an explicit disable
    // gives false.
    assert serviceName != null;
    
    final ServiceMonitor sMonitor = PropManager.getInstance().getAppServiceCtx().getContainerContext()
        .getSystemMonitor().getService(serviceName);
    
    if(sMonitor != null && !components.isExplicitlyDisabled(new Component(serviceName, ComponentReference.SERVICE))) {
      switch (sMonitor.getStatus()) {
        case 5:
          return true;
        case 4:
          if(sMonitor.getInternalStatus() == 83) {
            return false; // the service is waiting to be stopped
          }
          if(doStart) {
            // A ServiceException from the start reaches callers, which throw for hard references
            // and warn for weak ones.
            sMonitor.start();
            return true;
          } 
      }
    }
    return false;
  }
  
}
