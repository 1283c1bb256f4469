/*
 * Unwinds an application from the web container. For each of the application's aliases it checks
 * which deployed application owns that alias, cleans up sessions where this application owns it,
 * unregisters the alias from the HTTP provider when allowed, and clears the alias's HTTP cache.
 * remove additionally drops security resources (unless updating), destroys the started context and
 * deletes stored classes; notifyRemove skips those three. Both methods finish by notifying the
 * runtime interface and passing collected warnings to makeWarningException. Per-step failures
 * other than OutOfMemoryError and ThreadDeath are logged so that later steps still run.
 */
package com.sap.engine.services.servlets_jsp.server.container;

import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.httpserver.lib.ParseUtils;
import com.sap.engine.services.httpserver.lib.util.MessageBytes;
import com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface;
import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebResourceAccessor;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebWarningException;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;
import com.sap.localization.LocalizableTextFormatter;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Does all work related to removing an application from the web container.
 */
public class RemoveAction extends ActionBase {

  /**
   * @param containerInfo provides information about the container.
   * @param servletsAndJsp provides access to other services.
   * @param runtimeInterface provides access to servlet_jsp container. 
   */
  public RemoveAction(ContainerInfo containerInfo, WebContainerHelper servletsAndJsp, ServletAndJspRuntimeInterface runtimeInterface) {
    super(containerInfo, servletsAndJsp, runtimeInterface);
  }

  /**
   * Removes the aliases, sessions, cached data and stored classes of the application.
   * 
   * @param applicationName the name of the application that is being removed.
   * @param isUpdate if the application is removed because of an update or really removed from the container.
   * @throws com.sap.engine.services.deploy.container.DeploymentException
   * @throws com.sap.engine.services.deploy.container.WarningException
   */
  public void remove(String applicationName, boolean isUpdate) throws DeploymentException, WarningException {
    // Only failures to unregister an alias are collected here; every other failure is just logged.
    Vector warnings = new Vector();
    // A null name returns at once, so nothing is cleaned up and the runtime interface is not
    // notified.
    if (applicationName == null) {
      return;
    }
    String[] aliases = getAliases(applicationName);
    if (aliases != null) {
      for(int i = 0; i < aliases.length; i++) {
        // The converted alias is used for comparisons, the started-context key and the HTTP
        // provider calls, while the raw aliases[i] is used for failover session deletion and log
        // texts.
        String alias = ParseUtils.convertAlias(aliases[i]);
        
        // On update the security resources stay in place for the redeployed application.
        if (!isUpdate) {
          try{
            servletsAndJsp.removeSecurityResources(applicationName, alias);
          } catch(OutOfMemoryError ome) { throw ome;} 
          catch(ThreadDeath td) { throw td; } 
          catch(Throwable t) {
            Log.getCategory(1).logError(ActionBase.currentLocation, "Error while trying to " + 
            "remove security resources for web application [" + aliases[i] + "].", t, aliases[i]);
          }
        } //~ if (!isUpdate).

        // The deployed application list is fetched again for every alias.
        String[] deployedApplications = SBasic.deployCommunicator.getMyApplications();
        // removeAlias ends up set by the last deployed application listing this alias, because the
        // j loop keeps going after a match: removing A with deployed [A, B] both listing "/shop"
        // gives true then false, so the alias is kept; with [B, A] it ends true and is removed.
        boolean removeAlias = true;
        boolean aliasFoundInDeployedApps = false;
        for (int j = 0; deployedApplications!= null && j < deployedApplications.length; j++) {
          String[] deployedAliases = getAliases(deployedApplications[j]);
          for (int k = 0; deployedAliases != null && k < deployedAliases.length; k++) {
            // Exact string equality between the converted alias and the alias as returned for the
            // deployed application.
            if (alias.equals(deployedAliases[k])) {
              aliasFoundInDeployedApps = true;
              if (applicationName.equals(deployedApplications[j])) {
                removeAlias = true;
                // remove session context
                ApplicationContext scf = (ApplicationContext) com.sap.engine.services.servlets_jsp.server.SBasic.startedWebApplications.remove(new MessageBytes(alias.getBytes()));
                if (scf != null) {
                  scf.destroy();
                }
                try {
                  // Without the failover service no serialized sessions are deleted; a warning is
                  // logged instead.
                  if (com.sap.engine.services.servlets_jsp.server.SBasic.failoverPersistentStorage != null) {
                    com.sap.engine.services.servlets_jsp.server.SBasic.failoverPersistentStorage.deleteAllSessions(aliases[i]);
                  } else {
                    Log.getCategory(1).logWarning(currentLocation,"Cannot remove serialized sessions of [" 
                        + aliases[i] + "] web application of [" + applicationName + "] application, while removing the application. Failover service is not available.", aliases[i]);
                  }
                }catch(OutOfMemoryError ome) { throw ome; }
                catch(ThreadDeath td) { throw td; }
                catch(Throwable t) {
                  Log.getCategory(1).logWarning(currentLocation,"Cannot delete failover backup file for [" 
                      + aliases[i] + "] web application.", t, alias);
                }
              } //~ if (applicationName.equals(deployedApplications[j]))
              else {
                removeAlias = false;
              } //~ else.
              // Only the k loop is left; the remaining deployed applications are still checked.
              break;
            }
          } //~ for (k)
        } //~ for (j) 
         
        // An alias claimed by no deployed application is unregistered too, so leftovers of an
        // already undeployed application are not kept.
        if (removeAlias || !aliasFoundInDeployedApps) {
          try{
            servletsAndJsp.getHttpProvider().removeApplicationAlias(alias);
          } catch(OutOfMemoryError ome) { throw ome;} 
          catch(ThreadDeath td) { throw td; } 
          catch(Throwable t) {
            Log.getCategory(1).logError(ActionBase.currentLocation, "Cannot remove application alias. " + 
                "Possible reason: cannot access database.", t, alias);
            // The failure becomes a localized warning naming the alias and application, reported
            // at the end instead of aborting the loop.
            warnings.add(
              new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), 
              WebWarningException.CANNOT_REMOVE_ALIAS_FROM_HTTP_WHILE_REMOVING_APPLICATION,
              new Object[] {alias, applicationName}));
          }
        } //~ if (removeAlias || !aliasFoundInDeployedApps)
        
        // clear the cache
        try{
          // The cache is cleared for every alias, even one kept for another application.
          servletsAndJsp.getHttpProvider().clearCacheByAlias(alias);
        } catch(OutOfMemoryError ome) { throw ome;} 
        catch(ThreadDeath td) { throw td; } 
        catch(Throwable t) {
          Log.getCategory(1).logError(ActionBase.currentLocation, "Cannot clear HTTP cache. " + 
              "Possible reason: cannot clear local cache or cannot clear ICM cache.", t, alias);
        }

      } //~ for(i).
    } //~ if (aliases != null)

    // Runs even when the application has no aliases; it sits outside any try, so an exception here
    // leaves remove before the runtime notification and warnings.
    SBasic.persistentStorage.removeAllClasses(applicationName);
  
    try {
      // Only RemoteException and RuntimeException are caught and logged; errors propagate.
      runtimeInterface.removeApp(applicationName);
    } catch(RemoteException re) {
      Log.getCategory(1).logWarning(currentLocation, "Cannot notify for removing ["
        +applicationName+"] application. ", re, applicationName);
    } catch(RuntimeException re) {
      Log.getCategory(1).logWarning(currentLocation, "Cannot notify for removing ["
        +applicationName+"] application. ", re, applicationName);
    }

    // Alias failures collected above are handed on here; with an empty vector nothing is added.
    makeWarningException(warnings);
  } //~ remove().


  /**
   * Removes the aliases, sessions and cached data of the application.
   *
   * @param applicationName the name of the application that is being removed.
   * @throws com.sap.engine.services.deploy.container.WarningException
   */
  public void notifyRemove(String applicationName) throws WarningException {
    // Same alias pass as remove, but without security resource removal, started-context
    // destruction or class deletion.
    Vector warnings = new Vector();
    if (applicationName == null) {
      return;
    }
    String[] aliases = getAliases(applicationName);
    if (aliases != null) {
      for(int i = 0; i < aliases.length; i++) {
        String alias = ParseUtils.convertAlias(aliases[i]);
        // Ownership is re-read per alias, so removeAlias again follows the last deployed
        // application listing the alias.
        String[] deployedApplications = SBasic.deployCommunicator.getMyApplications();
        boolean removeAlias = true;
        boolean aliasFoundInDeployedApps = false;
        for (int j = 0; deployedApplications!= null && j < deployedApplications.length; j++) {
          String[] deployedAliases = getAliases(deployedApplications[j]);
          for (int k = 0; deployedAliases != null && k < deployedAliases.length; k++) {
            if (alias.equals(deployedAliases[k])) {
              aliasFoundInDeployedApps = true;
              if (applicationName.equals(deployedApplications[j])) {
                removeAlias = true;
                try {
                  // Sessions are deleted only when this application is the matching owner; a
                  // missing failover service only yields a logged warning.
                  if (com.sap.engine.services.servlets_jsp.server.SBasic.failoverPersistentStorage != null) {
                    com.sap.engine.services.servlets_jsp.server.SBasic.failoverPersistentStorage.deleteAllSessions(aliases[i]);
                  } else {
                    Log.getCategory(1).logWarning(currentLocation,"Cannot remove serialized sessions of [" 
                        + aliases[i] + "] web application of [" + applicationName + "] application, while removing the application. Failover service is not available.", aliases[i]);
                  }
                }catch(OutOfMemoryError ome) { throw ome; }
                catch(ThreadDeath td) { throw td; }
                catch(Throwable t) {
                  Log.getCategory(1).logWarning(currentLocation,"Cannot delete failover backup file for [" 
                      + aliases[i] + "] web application.", t, alias);
                }
              } //~ if (applicationName.equals(deployedApplications[j]))
              else {
                // Another deployed application uses the alias, so it is left registered unless a
                // later owner match resets the flag.
                removeAlias = false;
              } //~ else.
              break;
            }
          } //~ for (k)
        } //~ for (j) 
         
        // Unregistered when the last matching owner is this application or no deployed application
        // lists the alias.
        if (removeAlias || !aliasFoundInDeployedApps) {
          try{
            servletsAndJsp.getHttpProvider().removeApplicationAlias(alias);
          } catch(OutOfMemoryError ome) { throw ome;} 
          catch(ThreadDeath td) { throw td; } 
          catch(Throwable t) {
            Log.getCategory(1).logError(ActionBase.currentLocation, "Cannot remove application alias. " + 
                "Possible reason: cannot access database.", t, alias);
            warnings.add(
              new LocalizableTextFormatter(WebResourceAccessor.getResourceAccessor(), 
              WebWarningException.CANNOT_REMOVE_ALIAS_FROM_HTTP_WHILE_REMOVING_APPLICATION,
              new Object[] {alias, applicationName}));
          }
        } //~ if (removeAlias || !aliasFoundInDeployedApps)
        
        // clear the cache
        try{
          // Cleared for every alias regardless of the ownership decision.
          servletsAndJsp.getHttpProvider().clearCacheByAlias(alias);
        } catch(OutOfMemoryError ome) { throw ome;} 
        catch(ThreadDeath td) { throw td; } 
        catch(Throwable t) {
          Log.getCategory(1).logError(ActionBase.currentLocation, "Cannot clear HTTP cache. " + 
              "Possible reason: cannot clear local cache or cannot clear ICM cache.", t, alias);
        }        
      } //~ for(i).
    } //~ if (aliases != null)

    try {
      // Notification runs even when the application had no aliases.
      runtimeInterface.removeApp(applicationName);
    } catch(RemoteException re) {
      Log.getCategory(1).logWarning(currentLocation, "Cannot notify for removing ["
        +applicationName+"] application. ", re, applicationName);
    } catch(RuntimeException re) {
      Log.getCategory(1).logWarning(currentLocation, "Cannot notify for removing ["
        +applicationName+"] application. ", re, applicationName);
    }

    // Collects only alias-unregistration failures from the loop above.
    makeWarningException(warnings);
  }
}
