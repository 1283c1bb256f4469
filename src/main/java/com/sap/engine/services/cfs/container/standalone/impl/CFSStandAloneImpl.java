/*
 * Deploys archives into a working directory under the user's home. It first makes sure the
 * configuration store has its subconfigurations, then delegates to a deployer that commits on
 * deploy. Each deployment's app info is tracked in a list that freeResources releases and clears.
 * Both public methods synchronize on the instance, so a deployment and a release never interleave.
 */
package com.sap.engine.services.cfs.container.standalone.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.cfs.container.CFSAppInfo;
import com.sap.engine.services.cfs.container.CFSContainerException;
import com.sap.engine.services.cfs.container.deployer.CFSDeployer;
import com.sap.engine.services.cfs.container.deployer.CFSDeployerFactory;
import com.sap.engine.services.cfs.container.deployer.CFSStrategy;
import com.sap.engine.services.cfs.container.standalone.CFSStandAlone;
import com.sap.engine.services.cfs.container.storage.CFSStorageException;
import com.sap.engine.services.cfs.container.util.CFSContainerUtils;
import com.sap.engine.services.cfs.container.util.CFSLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class CFSStandAloneImpl implements CFSStandAlone {
  
  private final String cfsWorkingDir;
  private final ArrayList resources;
  private static final String INCORRECT_ARGUMENTS_ERROR = "[ERROR CODE DPL.CFS.9999] No SDA archives provided for deployment !";
  private final ConfigurationHandler cfgHandler;
    
  public CFSStandAloneImpl(ConfigurationHandler cfgHandler) {
    this.cfgHandler = cfgHandler;	  
    // The working directory is fixed at construction; for example, a home of /home/u gives
    // /home/u/cfs on Unix-like systems.
    cfsWorkingDir = System.getProperty("user.home") + File.separator + "cfs";
    resources = new ArrayList();
  }
  
  /**
   * Creates subconfigurations if they are missing in DB
   */
  private static void checkDB(ConfigurationHandler cfgHandler) {
    if( !CFSContainerUtils.isConfigManagerPrepared(cfgHandler) ) {
      if(CFSLog.isInfoTraceable()) {
        CFSLog.traceInfo("ASJ.dpl_cfs.000050","CFSStandAloneImpl::checkDB:( create missing subConfigurations in Configuration Manager )");
      }
      CFSContainerUtils.prepareConfigManager(cfgHandler);
      if(CFSLog.isDebugTraceable()) {
        CFSLog.traceDebug("CFSStandAloneImpl::checkDB:( ::missing subConfigurations in Configuration Manager created successfully)");
      } 
    }
  }
    
  public synchronized boolean deployFileSystem(File[] sdaArray) throws CFSContainerException,CFSStorageException {
    // A null array is rejected before the database is touched, while an empty array passes through
    // to the deployer unchanged.
    if (sdaArray == null) {
      throw new NullPointerException(INCORRECT_ARGUMENTS_ERROR);
    }
    
    checkDB(cfgHandler);
    
    CFSDeployer deployer =  CFSDeployerFactory.getInstance().createFSDeployer(cfsWorkingDir);
    CFSAppInfo appInfo = new CFSAppInfo();
    // Registering appInfo before deploying lets freeResources reach it. The finally block frees
    // and unregisters it whether deploy returns or throws.
    resources.add(appInfo);
    try {
      return deployer.deploy(appInfo, cfgHandler, sdaArray, CFSStrategy.COMMIT_ON_DEPLOY);
    }
    finally {
      appInfo.freeResources();
      resources.remove(appInfo);
    }
  }


  /**
   * Releases every tracked app info, empties the list and always returns true.
   */
  public synchronized boolean freeResources() {
    for (Iterator iterator = resources.iterator(); iterator.hasNext();) {
      ((CFSAppInfo) iterator.next()).freeResources();
    }
    resources.clear();
    return true;
  }
}
