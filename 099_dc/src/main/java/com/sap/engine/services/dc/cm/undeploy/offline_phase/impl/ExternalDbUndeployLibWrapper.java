/*
 * Holds one lazily created pair of a DB deploy library and a system data source. It uses them to
 * remove a component's database content or schema, working from the archive the storage manager
 * loads for that component. Both operations set the item's status to OFFLINE_SUCCESS or
 * OFFLINE_ABORTED instead of throwing, and leave saving that status to the caller.
 */
package com.sap.engine.services.dc.cm.undeploy.offline_phase.impl;

import com.sap.engine.services.dbcontainer.lib.DBDeployLibProvider;
import com.sap.engine.services.dbcontainer.lib.DbDeployLib;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.cm.utils.db.JControlOpenSQLSystemDataSourceBuilder;
import com.sap.engine.services.dc.cm.utils.db.SystemDataSourceBuildingException;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.io.File;

import javax.sql.DataSource;

final class ExternalDbUndeployLibWrapper {
  
  private final Location location = DCLog.getLocation(getClass());
  private static final String DB_LOGS_TEMP_DIR = "../../work/db_logs";
  
  private static ExternalDbUndeployLibWrapper INSTANCE;
  
  private final DbDeployLib dbDeployLib;
  private final DataSource dataSource;
  
  
  /**
   * Synchronized lazy singleton. If construction throws, INSTANCE stays null, so the next call
   * tries again to load the library and the data source.
   */
  static synchronized ExternalDbUndeployLibWrapper getInstance() throws OfflinePhaseUndeployException {
    if (INSTANCE == null) {
      INSTANCE = new ExternalDbUndeployLibWrapper();
    }
    
    return INSTANCE;
  }
  
  
  /**
   * Loads the library first, then the data source. Each failure becomes an
   * OfflinePhaseUndeployException with its own message, which getInstance passes on to its caller.
   */
  private ExternalDbUndeployLibWrapper() throws OfflinePhaseUndeployException {
    
    try {
      this.dbDeployLib = DBDeployLibProvider.createInstance();    
    } catch (ClassNotFoundException cnfe) {
      throw new OfflinePhaseUndeployException("The Deploy Controller is not able to get the undeploy lib. The offline undeployment is terminated.", cnfe);
    }
    
    try {
      this.dataSource = JControlOpenSQLSystemDataSourceBuilder.getInstance().buildSystemDataSource();
    } catch (SystemDataSourceBuildingException sdsbe) {
      throw new OfflinePhaseUndeployException("The Deploy Controller is not able to get the system data source. The offline undeployment is terminated.", sdsbe);
    }
  }
  
  
  /**
   * Any exception, including one from loading the archive, is logged and turned into
   * OFFLINE_ABORTED plus a description, so this body never raises the declared exception.
   */
  void undeployDbContent(final UndeployItem item, final String sessionId, final UndeploymentDataStorageManager storageManager) throws OfflinePhaseUndeployException {
    
    File oldFile = null;
    try {
      oldFile = storageManager.loadArchive(item, sessionId);
      dbDeployLib.undeployDbContent(oldFile.getAbsolutePath(), dataSource);
      
      item.setUndeployItemStatus(UndeployItemStatus.OFFLINE_SUCCESS);
      
      DCLog.logInfo(location, "ASJ.dpl_dc.001127", 
        "Offline Phase Undeployer - DBSC component [{0}] was successfully undeployed.", 
        new Object[] {item}); 
    }
    catch (Exception e) {
      DCLog.logErrorThrowable(location, e);
      
      item.setUndeployItemStatus(UndeployItemStatus.OFFLINE_ABORTED);
      
      // Falls back to toString when the message is null, so an exception without a message still
      // adds a non-null description.
      final String description = e.getMessage() != null ? e.getMessage() : e.toString();
      item.addDescription(description);
    }
    finally {
      if (oldFile != null) {
        // The loaded archive is only marked for deletion at JVM exit, so it stays on disk for the
        // rest of the run. A null file means loading failed and there is nothing to clean up.
        oldFile.deleteOnExit();
      }
    }
  }
  
  
  /**
   * Follows the same sequence as undeployDbContent but removes the schema, and its success log
   * names the item a JDDI component.
   */
  void undeployDbSchema(final UndeployItem item, final String sessionId, final UndeploymentDataStorageManager storageManager) throws OfflinePhaseUndeployException {
    
    File oldFile = null;
    try {
      oldFile = storageManager.loadArchive(item, sessionId);
      dbDeployLib.undeployDbSchema(oldFile.getAbsolutePath(), dataSource);
      
      item.setUndeployItemStatus(UndeployItemStatus.OFFLINE_SUCCESS);
      
      DCLog.logInfo(location, "ASJ.dpl_dc.001128", 
        "Offline Phase Undeployer - JDDI component [{0}] was successfully undeployed.", 
        new Object[] {item}); 
    }
    catch (Exception e) {
      DCLog.logErrorThrowable(location, e);
      
      item.setUndeployItemStatus(UndeployItemStatus.OFFLINE_ABORTED);
      
      final String description = e.getMessage() != null ? e.getMessage() : e.toString();
      item.addDescription(description);
    }
    finally {
      if (oldFile != null) {
        oldFile.deleteOnExit();
      }
    }
  }
}
