/*
 * Handles runtime configuration changes of a deployed application. notifyRuntimeChanges reads the
 * "update" subconfiguration stored under this container's name, hands it to loadUpdatesFromDBase
 * and then clears the HTTP cache of each alias, turning any failure into a WebWarningException.
 * commitRuntimeChanges builds an ApplicationDeployInfo carrying the aliases as deployed component
 * names and the class path files derived from them.
 */
package com.sap.engine.services.servlets_jsp.server.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.httpserver.lib.ParseUtils;
import com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface;
import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebWarningException;

/**
 * Loads the runtime changes of an application from the database, clears its HTTP cache
 * and commits the changes.
 */
public class RuntimeChangesAction extends ActionBase{
  
  /**
   * @param containerInfo provides information about the container.
   * @param servletsAndJsp provides access to other services.
   * @param runtimeInterface provides access to servlet_jsp container. 
   */
  public RuntimeChangesAction(ContainerInfo containerInfo, WebContainerHelper servletsAndJsp, ServletAndJspRuntimeInterface runtimeInterface) {
    super(containerInfo, servletsAndJsp, runtimeInterface);
  }

/******************  notifyRuntimeChanges  *****************************/

  public void notifyRuntimeChanges(String applicationName, Configuration appConfig) throws WarningException {
    try {
      // The application configuration holds one subconfiguration per container, named by
      // containerInfo.getName(); the changes sit in its "update" child.
      Configuration servlet_jspConfig = appConfig.getSubConfiguration(containerInfo.getName());
      Configuration servlet_jspUpdate = servlet_jspConfig.getSubConfiguration("update");

      // Updates are loaded before the cache is cleared, so later requests are served from the
      // changed data.
      loadUpdatesFromDBase(applicationName, servlet_jspUpdate);
      // Clear HTTP Cache
      String[] aliases = getAliases(applicationName);
      // A null alias array throws here; the outer catch then reports it as a failed download of
      // updates.
      for (int i = 0; i < aliases.length; i++) {
        try {
          // A failed cache clear for one alias is logged and the loop moves on to the next alias.
          servletsAndJsp.getHttpProvider().clearCacheByAlias(ParseUtils.convertAlias(aliases[i]));
        } catch (OutOfMemoryError ome) {throw ome;
        } catch (ThreadDeath td) {throw td;
        } catch (Throwable t) {
          Log.getCategory(1).logError(ActionBase.currentLocation, "HTTP cache not cleared.", t, aliases[i]);
        }
      }
    } catch(OutOfMemoryError ome) { throw ome;
    } catch(ThreadDeath td) { throw td;
    } catch(Throwable t) {
      // Every failure in loading or clearing, other than OutOfMemoryError and ThreadDeath, becomes
      // this warning naming the application and this method, with the cause attached.
      throw new WebWarningException(WebWarningException.CANNOT_DOWNLOAD_UPDATES_OF_APPLICATION_FROM_DATABASE_IN_METHOD,
      new Object[]{ applicationName, "notifyRuntimeChanges()" }, t);
    }
  }
/******************  commitRuntimeChanges  *****************************/

  public ApplicationDeployInfo commitRuntimeChanges(String applicationName) throws WarningException {
    ApplicationDeployInfo info = new ApplicationDeployInfo();
    try{
      // Aliases come straight from the deploy communicator here, not from the inherited getAliases
      // helper.
      String[] aliases = SBasic.deployCommunicator.getAliases(applicationName);
      info.setDeployedComponentNames(aliases);
      // The class path files are computed from the same alias array just set as component names.
      info.addFilesForClassloader(getFilesForClassPath(applicationName, aliases));
    }catch(DeploymentException de){
      Log.getCategory(1).logError(currentLocation,"Cannot set ApplicationDeployInfo for "+applicationName+" in commitRuntimeChanges phase",de, applicationName);
      // A DeploymentException is both logged and rethrown as a warning, so no partly filled info
      // is returned.
      throw new WebWarningException(WebWarningException.CANNOT_SET_APPLICATIONDEPLOYINFO_FOR_APPLICATION_IN_PHASE_ERROR_IS,
          new Object [] { applicationName, "commitRuntimeChanges()", de.toString() }, de);
    }
    return info;
  }
/*************************************************************************************/
}
