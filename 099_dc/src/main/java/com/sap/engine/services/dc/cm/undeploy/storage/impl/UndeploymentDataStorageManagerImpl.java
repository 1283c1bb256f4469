/*
 * Stores and restores undeployment sessions in the engine's configuration tree.
 * persistUndeploymentData writes under one location: the session's strategies, user and caller
 * host, its undeploy items, their sorted order and optional compressed measurements; it also marks
 * the session as active. The load methods read that location back into a new UndeploymentData in
 * two passes: first the entries under sorted_ui are resolved to SDUs through the repository (only
 * in the full variants), then the items under ui are rebuilt, linked to those SDUs and to their
 * dependents, and ordered by their stored numbers. One ConfigurationHandler is created lazily and
 * shared by all operations, and each operation commits or rolls back its own work and closes all
 * configurations before returning. Archives of single items are fetched by a visitor that keeps
 * any repository error for the caller to raise afterwards.
 */
package com.sap.engine.services.dc.cm.undeploy.storage.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.session_id.SessionID;
import com.sap.engine.services.dc.cm.session_id.SessionIDException;
import com.sap.engine.services.dc.cm.session_id.SessionIDFactory;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItemId;
import com.sap.engine.services.dc.cm.undeploy.SdaUndeployItemId;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemId;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemVisitor;
import com.sap.engine.services.dc.cm.undeploy.UndeployParallelismStrategy;
import com.sap.engine.services.dc.cm.undeploy.UndeployWorkflowStrategy;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentBatch;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentHelperFactory;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentStrategy;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeplDataStorageException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeplDataStorageNotFoundException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeployItemLocation;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataLocation;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.cm.utils.db.DBPoolSystemDataSourceBuilder;
import com.sap.engine.services.dc.cm.utils.db.SystemDataSourceBuildingException;
import com.sap.engine.services.dc.cm.utils.measurement.DMeasurement;
import com.sap.engine.services.dc.cm.utils.measurement.DataMeasurements;
import com.sap.engine.services.dc.repo.Repository;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.RepositoryException;
import com.sap.engine.services.dc.repo.RepositoryFactory;
import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduRepoLocation;
import com.sap.engine.services.dc.util.CfgUtils;
import com.sap.engine.services.dc.util.ConfigurationWrapper;
import com.sap.engine.services.dc.util.FileUtils;
import com.sap.engine.services.dc.util.ObjectBuilder;
import com.sap.engine.services.dc.util.ObjectSerializer;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Built inside the package from a handler factory. Storage failures reach callers as
 * UndeplDataStorageException or its not-found variant, with code dc_900 for writes and dc_902 for
 * reads.
 */
final class UndeploymentDataStorageManagerImpl implements UndeploymentDataStorageManager {

  private Location location = DCLog.getLocation(this.getClass());
  private final ConfigurationHandlerFactory cfgHandlerFactory;
  /**
   * Created on first use by getCfgHandler and then kept for the life of this object, so every
   * operation works through the same handler and its commit and rollback.
   */
  private ConfigurationHandler cfgHandler;

  UndeploymentDataStorageManagerImpl(ConfigurationHandlerFactory cfgHandlerFactory) {
    this.cfgHandlerFactory = cfgHandlerFactory;
  }
  
  public ConfigurationHandlerFactory getConfigurationHandlerFactory() {
    return cfgHandlerFactory;
  }

  /**
   * Resolves the session that the last persistUndeploymentData marked active and loads it without
   * SDUs; a failure while reading the active ID surfaces as a dc_902 load error.
   */
  public UndeploymentData loadActiveUndeploymentData() 
    throws UndeplDataStorageException, UndeplDataStorageNotFoundException {
    String sessionID = loadActiveSessionID().getID();
    return loadUndeploymentData(sessionID);
  }

  public UndeploymentData loadUndeploymentData(String sessionID) 
    throws UndeplDataStorageException, UndeplDataStorageNotFoundException {
    return readUndeploymentData(sessionID, false); // load without the SDUs of the undeploy items
  }
  
  /**
   * Same as loadActiveUndeploymentData, but each item is also bound to its SDA or SCA from the
   * repository, which costs one repository load per sorted entry.
   */
  public UndeploymentData loadFullActiveUndeploymentData()
    throws UndeplDataStorageException, UndeplDataStorageNotFoundException {
    String sessionID = loadActiveSessionID().getID();
    return loadFullUndeploymentData(sessionID);
  }
  
  public UndeploymentData loadFullUndeploymentData(String sessionID)
    throws UndeplDataStorageException, UndeplDataStorageNotFoundException {
    return readUndeploymentData(sessionID, true); // load together with the SDUs of the undeploy items from the repository
  }
  
  /**
   * Writes the whole session and commits once, so the active-session marker and the data are
   * stored together or, on any of the four checked failures, rolled back together. The inner
   * handlers roll back and rethrow; the outer handlers wrap the same exception as a dc_900 error
   * naming the session ID and the storage location. An unchecked exception is not caught here, so
   * only the closing in the finally block runs for it.
   */
  public void persistUndeploymentData(UndeploymentData undeplData) throws UndeplDataStorageException {
    UndeploymentDataLocation uddLocation = 
      UndeploymentDataLocationBuilder.getInstance().build(undeplData);
    
    try {
      ConfigurationHandler localCfgHandler = getCfgHandler();
      try {
        persistUndeploymentData(uddLocation, localCfgHandler);
        localCfgHandler.commit();
      } catch (ConfigurationException ce) {
        localCfgHandler.rollback();
        throw ce;
      } catch (RepositoryException re) {
        localCfgHandler.rollback();
        throw re;
      } catch (SQLException sqlEx) {
        localCfgHandler.rollback();
        throw sqlEx;
      } catch (SystemDataSourceBuildingException e) {
        localCfgHandler.rollback();
        throw e;
      } finally {
        localCfgHandler.closeAllConfigurations();
      }
    } catch (ConfigurationException ce) {
      // The session ID fills the what of the message and the root location fills the where.
      throw handlePersistError(ce, undeplData.getSessionId(), uddLocation.getLocation());
    } catch (RepositoryException re) {
      throw handlePersistError(re, undeplData.getSessionId(), uddLocation.getLocation());
    } catch (SQLException sqlEx) {
      throw handlePersistError(sqlEx, undeplData.getSessionId(), uddLocation.getLocation());
    } catch (SystemDataSourceBuildingException e) {
      throw handlePersistError(e, undeplData.getSessionId(), uddLocation.getLocation());
    }
    
    
  }

  /**
   * Rewrites only the status and description of one item that is already stored. The location is
   * built from the session ID and the item without any sorted order. A missing item configuration
   * becomes a not-found error instead of the general dc_900 error.
   */
  public void persist(String sessionID, GenericUndeployItem undeplItem) 
    throws UndeplDataStorageException, UndeplDataStorageNotFoundException {
    
    UndeployItemLocation uiLocation = 
      UndeployItemLocationBuilder.getInstance().buildUnsorted(sessionID, undeplItem);
  
    try {
      ConfigurationHandler localCfgHandler = getCfgHandler();
      Configuration uiCfg = null;
      try {
        // Opens the item's own configuration by its full location under the session;
        // NameNotFoundException here means the item was never stored.
        uiCfg = localCfgHandler.openConfiguration(uiLocation.getFullLocation(), 1);
      } catch (NameNotFoundException nnfe) {
        throw handlePersistNotFoundError(nnfe, uiLocation.getUndeployItem().getId().toString(), uiLocation.getLocation());
      }
      try {
        updateUndeployItem(uiLocation, uiCfg);
        localCfgHandler.commit();
      } catch (ConfigurationException ce) {
        localCfgHandler.rollback();
        throw ce;
      } finally {
        localCfgHandler.closeAllConfigurations();
      }
    } catch (ConfigurationException ce) {
      throw handlePersistError(ce, undeplItem.getId().toString(), uiLocation.getLocation());
    }
  }

  /**
   * Opens the session's root configuration, fills uddLocation through the four-argument overload
   * and returns the data that overload stored there. A missing root yields
   * UndeplDataStorageNotFoundException; configuration and repository failures are rolled back and
   * become dc_902 errors. The commit ends the handler's transaction before the configurations are
   * closed.
   */
  private UndeploymentData readUndeploymentData(String sessionID, boolean isFull) 
    throws UndeplDataStorageException, UndeplDataStorageNotFoundException {
    
    UndeploymentDataLocation uddLocation = UndeploymentDataLocationBuilder.getInstance().build(sessionID);
    try {
      ConfigurationHandler localCfgHandler = getCfgHandler();
      Configuration uddCfg = null;
      try {
        // If the session root is absent, the session was never persisted and the not-found error
        // is thrown before anything is read.
        uddCfg = localCfgHandler.openConfiguration(uddLocation.getLocation(), 0);
      } catch (NameNotFoundException nnfe) {
        throw handleLoadNotFoundError(nnfe, uddLocation.getLocation());
      }
      try {
        readUndeploymentData(uddLocation, sessionID, uddCfg, isFull);
        localCfgHandler.commit();
      } catch (ConfigurationException ce) {
        localCfgHandler.rollback();
        throw ce;
      } catch (RepositoryException re) {
        localCfgHandler.rollback();
        throw re;
      } finally {
        localCfgHandler.closeAllConfigurations();
      }
    } catch (ConfigurationException ce) {
      throw handleLoadError(ce, uddLocation.getLocation());
    } catch (RepositoryException re) {
      throw handleLoadError(re, uddLocation.getLocation());
    }
    return uddLocation.getUndeploymentData();
  }
  
  /**
   * Rebuilds an UndeploymentData from the entries that persistUndeploymentData wrote. The error,
   * undeployment and workflow strategy entries are required, and each must name a known strategy
   * or IllegalArgumentException is thrown. The parallelism entry falls back to SAFETY when absent,
   * so data stored without that entry still loads.
   */
  private void readUndeploymentData(UndeploymentDataLocation uddLocation, 
                                    String sessionID, 
                                    Configuration uddCfg,
                                    boolean isFull)
    throws ConfigurationException, RepositoryException {
    
    String errStrategyName = (String)uddCfg.getConfigEntry("error_strategy");
    ErrorStrategy errStrategy = ErrorStrategy.getErrorStrategyByName(errStrategyName);
    if (errStrategy == null) {
      throw new IllegalArgumentException("ASJ.dpl_dc.003238 There is no ErrorStrategy with name " + errStrategyName);
    }

    String udStrategyName = (String)uddCfg.getConfigEntry("undeployment_strategy");
    UndeploymentStrategy udStrategy = UndeploymentStrategy.getUndeploymentStrategyByName(udStrategyName);
    if (udStrategy == null) {
      throw new IllegalArgumentException("ASJ.dpl_dc.003239 There is no UndeploymentStrategy with name " + udStrategyName);
    }
    
    String workflowStrategyName = (String)uddCfg.getConfigEntry("workflow_strategy");
    UndeployWorkflowStrategy workflowStrategy = UndeployWorkflowStrategy.getUndeployWorkflowStrategyByName(workflowStrategyName);
    if (workflowStrategy == null) {
      throw new IllegalArgumentException("ASJ.dpl_dc.003240 There is no UndeployWorkflowStrategy with name " + workflowStrategyName);
    }
    
    // Example: a stored session with no parallelism_strategy entry gets the SAFETY name here and
    // loads with that strategy; a name that is present but unknown still fails just below.
    String undeployParallelismName = CfgUtils.getCfgEntry(uddCfg, "parallelism_strategy", UndeployParallelismStrategy.SAFETY.getName());
    UndeployParallelismStrategy undeployParallelismStrategy = UndeployParallelismStrategy.getUndeployParallelismStrategy(undeployParallelismName);
    if (undeployParallelismStrategy == null) {
      throw new IllegalArgumentException("ASJ.dpl_dc.003241 There is no UndeployParallelismStrategy with name " + undeployParallelismName);
    }
        
    // User and caller host are optional and stay null when their entries are missing.
    String userUniqueId = null;
    if (uddCfg.existsConfigEntry("user")) {
      userUniqueId = (String)uddCfg.getConfigEntry("user");
    }
    
    String callerHost = null;
    if (uddCfg.existsConfigEntry("caller_host")) {
      callerHost = (String)uddCfg.getConfigEntry("caller_host");
    }
    
    // sorted_ui is read before ui because the SDU map it yields is needed while each item is
    // built; with isFull false the map is empty and the items get no SDA or SCA.
    Configuration sortedUICfg = uddCfg.getSubConfiguration("sorted_ui");
    Map<UndeployItemId, Sdu> uiId_Sdu = loadSdu(sortedUICfg, isFull);
    
    Configuration uiCfg = uddCfg.getSubConfiguration("ui");
    // The item loaders fill this with each item's stored position, and sortedUIs then uses it to
    // order the items.
    Map<UiId, Integer> uiIdW_Integer = new HashMap<UiId, Integer>();
    Set<GenericUndeployItem> uiForUB = loadUIs(uiCfg, uiId_Sdu, uiIdW_Integer);
    
    List<GenericUndeployItem> sortedUi = sortedUIs(uiForUB, uiIdW_Integer);
    
    // Measurements stay null when the subconfiguration is missing, and loadMeasurements also
    // returns null when it holds no files.
    DataMeasurements dataMeasurements = null;
    if(uddCfg.existsSubConfiguration("measurements")) {
        Configuration measurementsCfg = uddCfg.getSubConfiguration("measurements");
        dataMeasurements = loadMeasurements(measurementsCfg);
    }        
    
    
    // The batch holds every loaded item, while the ordered list holds only the items that had a
    // stored Number.
    UndeploymentBatch udBatch = 
      UndeploymentHelperFactory.getInstance().createUndeploymentBatch(uiForUB);
    // Both views share the same item objects, because sortedUi was built from uiForUB.
    udBatch.addOrderedUndeployItems(sortedUi);
    
    UndeploymentData udd = UndeploymentHelperFactory.getInstance().createUndeploymentData(
        sortedUi, udBatch, sessionID, new ArrayList<>(), errStrategy, udStrategy, workflowStrategy,
        undeployParallelismStrategy, null, dataMeasurements, userUniqueId, callerHost);

    uddLocation.setUndeploymentData(udd);
  }

  /**
   * Puts each item at its recorded position by replacing the entry at that index. Removing and
   * then adding at the same index keeps the size unchanged, so this relies on the list from
   * createArrayList already reaching that index. Items with no recorded position are left out.
   * Example: A with number 1 and B with number 0 give B at index 0 and A at index 1, whatever
   * order the set iterates in.
   */
  private List<GenericUndeployItem> sortedUIs(Set uiForUB, Map uiIdW_Integer) {
    Iterator uiIter = uiForUB.iterator();
    ArrayList<GenericUndeployItem> result = 
      ObjectBuilder.createArrayList(uiIdW_Integer.size());
    
    while (uiIter.hasNext()) {
      GenericUndeployItem uItem = (GenericUndeployItem)uiIter.next();
      UiId uiIdW = new UiId(uItem.getId());
      Integer numer = (Integer)uiIdW_Integer.get(uiIdW);
      if (numer != null) {
        result.remove(numer.intValue());
        result.add(numer.intValue(), uItem);
      }
    }
    
    return result;
  }

  /**
   * Builds one SDA item from its configuration. idCount is the subconfiguration name and must
   * parse as an int, otherwise NumberFormatException is thrown. The SDA is looked up in uiId_Sdu
   * by item ID, so the lookup only finds it when the ID built here equals the one
   * createUndeployItemId built from the repository SDU. The IDs of the items that depend on this
   * one are recorded so that loadUIs can link them once all items exist.
   */
  private UndeployItem loadIdCountSdaUI(Configuration uiCfg,
                                        String idCount,
                                        Map<UiId, Set<UiId>> uiIdW_depOnThisUiIdWs,
                                        Map<UndeployItemId, Sdu> uiId_Sdu,
                                        Map<UiId, Integer> uiIdW_Integer)
    throws ConfigurationException {
    
    SdaUndeployItemId uiId = 
      UndeployStorageUtil.getSdaUndeployItemId(uiCfg, Integer.parseInt(idCount));

    // The status name must match a known UndeployItemStatus; any other stored value fails with
    // IllegalArgumentException.
    String uiStatusName = (String)uiCfg.getConfigEntry("Undeploy Item Status");
    UndeployItemStatus uiStatus = UndeployItemStatus.getUndeployItemStatusByName(uiStatusName);
    if (uiStatus == null) {
      throw new IllegalArgumentException(
        "ASJ.dpl_dc.003242 There is no UndeployItemStatus with name " + uiStatusName
      );
    }

    String description = (String)uiCfg.getConfigEntry("Description");

    if (uiCfg.existsConfigEntry("Number")) {
      // remember the item's position in the sorted order
      Integer number = (Integer)uiCfg.getConfigEntry("Number");
      uiIdW_Integer.put(new UiId(uiId), number);
    }
    
    UndeployItem ui = UndeploymentHelperFactory.getInstance().createSdaUndeployItem(uiId);
    // The count is copied onto the new item's ID so the item keeps the count it was stored under.
    ui.getId().setIdCount(uiId.getIdCount());
    ui.setDescription(description);
    ui.setUndeployItemStatus(uiStatus);
    Sda sda = (Sda)uiId_Sdu.get(ui.getId());
    if (sda != null) {
      ui.setSda(sda);
    }

    
    Set<UiId> depOnThisUiIdW = loadDepOnThisUiIDW(uiCfg);
    // Items without dependents get no map entry, so loadUIs has nothing to link for them.
    if (depOnThisUiIdW != null && depOnThisUiIdW.size() > 0) {
      uiIdW_depOnThisUiIdWs.put(new UiId(ui.getId()), depOnThisUiIdW);
    }
    
    return ui;
  }
  
  /**
   * Returns null when there is no depend_on_this subconfiguration, and an empty set when it exists
   * without children. Each child holds the property sheet of one dependent SDA item's ID.
   */
  private Set<UiId> loadDepOnThisUiIDW(Configuration uiCfg) throws ConfigurationException {
    Set<UiId> depOnThisUiIdW = null;
    
    if (!uiCfg.existsSubConfiguration("depend_on_this")) return depOnThisUiIdW;
    
    Configuration depOnThisUiCfg = uiCfg.getSubConfiguration("depend_on_this");
    String[] subNames = depOnThisUiCfg.getAllSubConfigurationNames();
    depOnThisUiIdW = new HashSet<UiId>();

    for (int i = 0; i < subNames.length; i++) {
      Configuration currDepOnThisUICfg = depOnThisUiCfg.getSubConfiguration(subNames[i]);
      PropertySheet currDepOnThisUIPs = currDepOnThisUICfg.getPropertySheetInterface();
      SdaUndeployItemId uiId = UndeployStorageUtil.getSdaUndeployItemId(currDepOnThisUIPs);
      depOnThisUiIdW.add(new UiId(uiId));
    }
    
    return depOnThisUiIdW;
  }
  
  /**
   * Counterpart of loadIdCountSdaUI for SCA items: it handles status, description and position the
   * same way and takes its SCA from the same SDU map, but reads no dependents.
   */
  private ScaUndeployItem loadIdCountScaUI(Configuration uiCfg,
                                           String idCount,
                                           Map<UndeployItemId, Sdu> uiId_Sdu,
                                           Map<UiId, Integer> uiIdW_Integer)
    throws ConfigurationException {
    
    ScaUndeployItemId uiId = 
      UndeployStorageUtil.getScaUndeployItemId(uiCfg, Integer.parseInt(idCount));

    String uiStatusName = (String)uiCfg.getConfigEntry("Undeploy Item Status");
    UndeployItemStatus uiStatus = UndeployItemStatus.getUndeployItemStatusByName(uiStatusName);
    if (uiStatus == null) {
      throw new IllegalArgumentException(
        "ASJ.dpl_dc.003242 There is no UndeployItemStatus with name " + uiStatusName
      );
    }

    String description = (String)uiCfg.getConfigEntry("Description");

    if (uiCfg.existsConfigEntry("Number")) {
      // remember the item's position in the sorted order
      Integer number = (Integer)uiCfg.getConfigEntry("Number");
      uiIdW_Integer.put(new UiId(uiId), number);
    }

    ScaUndeployItem ui = UndeploymentHelperFactory.getInstance().createScaUndeployItem(uiId);
    ui.getId().setIdCount(uiId.getIdCount());
    ui.setDescription(description);
    ui.setUndeployItemStatus(uiStatus);
    Sca sca = (Sca)uiId_Sdu.get(ui.getId());
    if (sca != null) {
      ui.setSca(sca);
    }
    return ui;
  }
  
  /**
   * Walks ui/dc/<name>/<idCount> for SDA items and ui/sc/<name>/<idCount> for SCA items, so each
   * stored count under one name becomes its own item. Dependencies are linked only after every SDA
   * item is built, because a dependent may be stored under a later name.
   */
  private Set<GenericUndeployItem> loadUIs(Configuration uiRootCfg, 
                                            Map<UndeployItemId, Sdu> uiId_Sdu,
                                            Map<UiId, Integer> uiIdW_Integer)
    throws ConfigurationException {
    
    Set<GenericUndeployItem> result = new HashSet<GenericUndeployItem>();
    
    // SDA items exist only when a dc branch was written; a session with only SCA items skips
    // dependency linking entirely.
    if (uiRootCfg.existsSubConfiguration("dc")) {
      
      Map<UiId, UndeployItem> uiIdW_uItem = new HashMap<UiId, UndeployItem>();
      Map<UiId, Set<UiId>> uiIdW_depOnThisUiIdWs = new HashMap<UiId, Set<UiId>>(); 
      
      Configuration typeUiCfg = uiRootCfg.getSubConfiguration("dc");
      String[] allUiNames = typeUiCfg.getAllSubConfigurationNames();
      for (int j = 0; j < allUiNames.length; j++) {
        Configuration uiCfg = typeUiCfg.getSubConfiguration(allUiNames[j]);
        String[] allIdCountNames = uiCfg.getAllSubConfigurationNames();
        for (int k = 0; k < allIdCountNames.length; k++) {
          Configuration idCountCfg = uiCfg.getSubConfiguration(allIdCountNames[k]);
  
          UndeployItem currUI = 
            loadIdCountSdaUI(idCountCfg, allIdCountNames[k], uiIdW_depOnThisUiIdWs, uiId_Sdu, uiIdW_Integer);
          uiIdW_uItem.put(new UiId(currUI.getId()), currUI);
          result.add(currUI);
        }
      }
  
      // update ui-s
      if (uiIdW_depOnThisUiIdWs != null) {
        // Each key and each dependent ID is looked up among the SDA items loaded above, so
        // dependencies are resolved only within the dc branch.
        Set<UiId> keysSet = uiIdW_depOnThisUiIdWs.keySet();
        Iterator<UiId> keysIter = keysSet.iterator();
        while (keysIter.hasNext()) {
          UiId uiIdW = keysIter.next();
          UndeployItem uItem = uiIdW_uItem.get(uiIdW);
          
          Set<UiId> uiIdWsSet = uiIdW_depOnThisUiIdWs.get(uiIdW);
          Iterator<UiId> i_uiIdWs = uiIdWsSet.iterator();
          while (i_uiIdWs.hasNext()) {
            UiId i_uiIdW = i_uiIdWs.next();
            UndeployItem i_uItem = uiIdW_uItem.get(i_uiIdW);  
            // Registers i_uItem as depending on uItem, mirroring the depend_on_this list stored
            // with uItem.
            uItem.addDependingOnThis(i_uItem);
          }
        }
      }
    }
  
    if (uiRootCfg.existsSubConfiguration("sc")) {
      Configuration typeUiCfg = uiRootCfg.getSubConfiguration("sc");
      String[] allUiNames = typeUiCfg.getAllSubConfigurationNames();
      for (int j = 0; j < allUiNames.length; j++) {
        Configuration uiCfg = typeUiCfg.getSubConfiguration(allUiNames[j]);
        String[] allIdCountNames = uiCfg.getAllSubConfigurationNames();
        for (int k = 0; k < allIdCountNames.length; k++) {
          Configuration idCountCfg = uiCfg.getSubConfiguration(allIdCountNames[k]);
  
          result.add(loadIdCountScaUI(idCountCfg, allIdCountNames[k], uiId_Sdu, uiIdW_Integer));
        }
      }
    }
    return result;
  }

  /**
   * Returns an empty map at once for the light load. Otherwise every child of sorted_ui/dc and
   * sorted_ui/sc is turned into a repository location and loaded; children for which the
   * repository yields no SDU are skipped, and a RepositoryException propagates and ends the whole
   * load.
   */
  private Map<UndeployItemId, Sdu> loadSdu(Configuration sortedDbiCfg, boolean isFull) 
    throws ConfigurationException, RepositoryException {
    Map<UndeployItemId, Sdu> allSdus = new HashMap<UndeployItemId, Sdu>();
    if(!isFull) return allSdus;
    
    // One repository instance serves all the loads of this call.
    Repository repo = RepositoryFactory.getInstance().createRepository();
    String[] typeDbiNames = {"dc", "sc"};
    for (int i = 0; i < typeDbiNames.length; i++) {
      if (!sortedDbiCfg.existsSubConfiguration(typeDbiNames[i])) continue;
      
      Configuration typeDbiCfg = sortedDbiCfg.getSubConfiguration(typeDbiNames[i]);
      String[] subNames = typeDbiCfg.getAllSubConfigurationNames();
      
      for (int j = 0; j < subNames.length; j++) {
        Configuration currDbiCfg = typeDbiCfg.getSubConfiguration(subNames[j]);
        
        SduRepoLocation sduRepoLocation = 
          RepositoryComponentsFactory.getInstance().createSduRepoLocation(currDbiCfg);
        
        // The load fills the location object, and the result is read back from it through getSdu.
        repo.loadSdu(sduRepoLocation);
        Sdu sdu1 = null;
        UndeployItemId uiId = null;
        sdu1 = sduRepoLocation.getSdu();
        if (sdu1 != null) {
          uiId = UndeployStorageUtil.createUndeployItemId(sdu1.getId());
          allSdus.put(uiId, sdu1);
        }
      }
    }
    return allSdus;
  }
  
  /**
   * Writes in a fixed order: the active session ID, then the root entries, then ui, sorted_ui and
   * the measurements. Everything goes through localCfgHandler, so the caller's single commit or
   * rollback covers all of it.
   */
  private void persistUndeploymentData(UndeploymentDataLocation location, 
                                        ConfigurationHandler localCfgHandler) 
    throws RepositoryException, 
           ConfigurationException, 
           SystemDataSourceBuildingException, 
           SQLException {
    // Recorded first and inside the same transaction, so a rollback by the caller also undoes the
    // new active marker.
    updateActiveSessionID(location.getUndeploymentData().getSessionId(), localCfgHandler);
    UndeploymentData undeplData = location.getUndeploymentData();
    Configuration undeplDataCfg = CfgUtils.recreateSubCfg(localCfgHandler, location.getLocation());
    
    undeplDataCfg.addConfigEntry(
      "error_strategy", 
      undeplData.getUndeploymentErrorStrategy().getName()
    );
    
    undeplDataCfg.addConfigEntry(
      "undeployment_strategy", 
      undeplData.getUndeploymentStrategy().getName()
    );
    
    undeplDataCfg.addConfigEntry(
      "workflow_strategy", 
      undeplData.getUndeployWorkflowStrategy().getName()
    );
    
    undeplDataCfg.addConfigEntry(
      "parallelism_strategy", 
      undeplData.getUndeployParallelismStrategy().getName()
    );
    
    undeplDataCfg.addConfigEntry(
      "user", 
      undeplData.getUserUniqueId(), 1
    );
    
    undeplDataCfg.addConfigEntry(
      "caller_host", 
      undeplData.getCallerHost()
    );
      
    // The connection is used only to build the ConfigurationWrapper. It is closed in the finally
    // block, also when building the data source or the wrapper fails.
    Connection connection = null;
    try {
      connection = getDBConnection();
      new ConfigurationWrapper(
          undeplDataCfg,
          connection,
          new StringBuffer("persistUndeploymentData with sessionId: ").
            append(undeplData.getSessionId()).append(".").toString());
      
    } finally {
      closeDBConnection(connection);
    }
    // The sorted order is passed in too, so each item entry can carry the Number that sortedUIs
    // needs when the data is loaded.
    Configuration uiCfg = undeplDataCfg.createSubConfiguration("ui");
    
    persistUIs(
      undeplData.getUndeploymentBatch().getUndeployItems(), 
      undeplData.getSortedUndeploymentBatchItem(), 
      uiCfg
    );
    
    Configuration sortedUiCfg = undeplDataCfg.createSubConfiguration("sorted_ui");
    persistSortedUIs(undeplData.getSortedUndeploymentBatchItem(), sortedUiCfg);
    
    // The measurements subconfiguration is created only when there are measurements, which matches
    // readUndeploymentData treating its absence as no measurements.
    if (undeplData.getMeasurements() != null) {
      Configuration measurementsCfg = undeplDataCfg.createSubConfiguration("measurements");
      persistMeasurements(undeplData.getMeasurements(), measurementsCfg);        
    }
  }
      
  /**
   * Updates only the measurements of a session that is already stored, and never throws:
   * repository and configuration errors are logged. Returns without touching storage when the data
   * or its measurements are null.
   */
  public void persistMeasurements(UndeploymentData undeplData) {      
    if (undeplData == null || undeplData.getMeasurements() == null) {
        return;
    }
    
    ConfigurationHandler localCfgHandler = null;
    try {        
        try {
            localCfgHandler = getCfgHandler();
            UndeploymentDataLocation ddLocation = 
                UndeploymentDataLocationBuilder.getInstance().build(undeplData);            
            DataMeasurements dataMeasurements = undeplData.getMeasurements();
            
            // The existing measurements subconfiguration is reused when present, so this update
            // writes into what persistUndeploymentData created.
            Configuration deplDataCfg = localCfgHandler.openConfiguration(ddLocation.getLocation(), 1);
            
            Configuration measurementsCfg = null;
            if(deplDataCfg.existsSubConfiguration("measurements")) {
                measurementsCfg = deplDataCfg.getSubConfiguration("measurements");
            }   
            else {
                measurementsCfg = deplDataCfg.createSubConfiguration("measurements");    
            }
            
            // The commit covers only the measurement files; if it fails, the handler rolls back
            // and the outer catch logs the error.
            persistMeasurements(dataMeasurements, measurementsCfg);
            try {
                localCfgHandler.commit();
            } catch (ConfigurationException ce) {
                localCfgHandler.rollback();
                throw ce;
            }        
        } catch (RepositoryException re) {
            DCLog.logErrorThrowable(location, re);
        } catch (ConfigurationException ce) {
            DCLog.logErrorThrowable(location, ce);
        }
    } finally {
      if(localCfgHandler != null) {
        try {
          localCfgHandler.closeAllConfigurations();
        } catch (ConfigurationException e) {
          DCLog.logErrorThrowable(location, e);
        }        
      }
    }    
  }

  /**
   * Stores each measurement as a file named by its key, serialized and then compressed with
   * Deflater at best compression; null values are skipped. A failure while compressing, storing or
   * closing the streams becomes a dc_900 RepositoryException carrying the key and the
   * configuration.
   */
  private void persistMeasurements(DataMeasurements measurements, Configuration measurementsCfg) throws ConfigurationException, RepositoryException {
    for(Map.Entry<String, DMeasurement> measurementEntry : measurements.getMeasurements().entrySet()) {
        Configuration measurementConfig = measurementsCfg.createSubConfiguration(measurementEntry.getKey());
        if(measurementEntry.getValue() != null && !measurementConfig.existsFile(measurementEntry.getKey())) {

            ByteArrayInputStream bis = null;
            ByteArrayOutputStream bos = null;
            Deflater compressor = null;

            try {
                byte[] measurementByteArray = ObjectSerializer.getByteArray(measurementEntry.getValue());
                compressor = new Deflater();
                compressor.setLevel(Deflater.BEST_COMPRESSION);
                compressor.setInput(measurementByteArray);
                compressor.finish();
                // The buffer starts sized to the uncompressed length and grows if needed. The loop
                // drains the deflater in 1024-byte chunks until finished reports that all input
                // has been written.
                bos = new ByteArrayOutputStream(measurementByteArray.length);
                byte[] buf = new byte[1024];
                while(!compressor.finished()) {
                    int count = compressor.deflate(buf);
                    bos.write(buf, 0, count);
                }
                bos.flush();
                bis = new ByteArrayInputStream(bos.toByteArray());
                measurementsCfg.updateFileAsStream(measurementEntry.getKey(), bis, true);
            } catch (Exception e) {
                throw new RepositoryException("dc_900", new Object[] {measurementEntry.getKey(), measurementsCfg + " " + e});
            } finally {
                if (compressor != null) {
                    // end releases the deflater's native memory right away instead of leaving it
                    // to finalization.
                    compressor.end();
                }
                try {
                    FileUtils.close(bis);
                    FileUtils.close(bos);
                } catch (IOException e) {
                    throw new RepositoryException("dc_900", new Object[] {measurementEntry.getKey(), measurementsCfg + " " + e});
                }
            }
        }
        
    }
  }
  
  /**
   * Reverses persistMeasurements: each file is read fully, inflated and deserialized into a
   * DMeasurement, then put into the pre-phase, online, offline or post-online slot according to
   * its file name. Files with other names are read but dropped. Returns null when there are no
   * files, and any failure becomes a dc_902 RepositoryException.
   */
  private DataMeasurements loadMeasurements(Configuration measurementsCfg) throws ConfigurationException, RepositoryException {
        Map<String, InputStream> fileEntries = measurementsCfg.getAllFileEntries();
        if(fileEntries == null || fileEntries.size() == 0) {
            return null;
        }
        DataMeasurements dataMeasurements = new DataMeasurements();

        DMeasurement measurement = null;
        for(Map.Entry<String, InputStream> fileEntry : fileEntries.entrySet()) {
            
            ByteArrayOutputStream bos = null;
            InputStream is = null;
            Inflater decompressor = null;
            try {
                is = fileEntry.getValue();
                byte[] buf = new byte[1024];
                int bytesRead = 0;
                bos = new ByteArrayOutputStream();
                // The stream is read to its end into memory first, because Inflater works on byte
                // arrays.
                while((bytesRead = is.read(buf)) != -1) {
                    bos.write(buf, 0, bytesRead);
                }        
                is.close();
                bos.close();
                byte[] compressedData = bos.toByteArray();
                decompressor = new Inflater();
                decompressor.setInput(compressedData);
                bos = new ByteArrayOutputStream(compressedData.length);
                byte[] buf2 = new byte[1024];
                         
                // Inflates in 1024-byte chunks until finished reports the end of the compressed
                // stream.
                while(!decompressor.finished()) {
                    int count = decompressor.inflate(buf2);
                    bos.write(buf2, 0, count);
                }
                bos.close();
                                                
                measurement = (DMeasurement) ObjectSerializer.getObject(bos.toByteArray());
                if("PrePhase".equals(fileEntry.getKey())) {
                    dataMeasurements.setPrePhaseMeasurement(measurement);
                }
                else if("Online".equals(fileEntry.getKey())) {
                    dataMeasurements.setOnlineMeasurement(measurement);
                } 
                else if("Offline".equals(fileEntry.getKey())) {
                    dataMeasurements.setOfflineMeasurement(measurement);
                }
                else if("PostOnline".equals(fileEntry.getKey())) {
                    dataMeasurements.setPostOnlineMeasurement(measurement);
                }
                
            } catch (Exception e) {
                throw new RepositoryException("dc_902", new Object[] {fileEntry.getKey() + " " + e});
            } finally {
                if (decompressor != null) {
                    decompressor.end();
                }
                try {
                    FileUtils.close(is);
                    FileUtils.close(bos);
                } catch (IOException e) {
                    throw new RepositoryException("dc_902", new Object[] {fileEntry.getKey() + " " + e});
                }
            }
        }

    return dataMeasurements;
  }
  
  /**
   * Marks the session as active through the caller's handler, so loadActiveUndeploymentData sees
   * it only after that handler commits.
   */
  private void updateActiveSessionID(String sessionID, ConfigurationHandler localCfgHandler) throws ConfigurationException {
    SessionID aSessionID = SessionIDFactory.getInstance().build(sessionID);
    SessionIDFactory.getInstance().getSessionIDStorageManager().persistActiveSessionID(aSessionID, localCfgHandler);
  }

  /**
   * Initializes ID counts for the batch before persisting, then gives each item its position taken
   * from the sorted collection, so the stored entries carry the Number that the loaders read back.
   */
  private void persistUIs(Set<GenericUndeployItem> undeplItems, 
                          Collection<GenericUndeployItem> sortedUIs, 
                          Configuration uiRootCfg) throws ConfigurationException {
    UIIdCounter.getInstance().initIdCount(undeplItems);
    Map<UiId, Integer> uiIDW_Integer = UndeployStorageUtil.getOrder(sortedUIs);
    UIPersistor.getInstance().persistUI(undeplItems, uiRootCfg, uiIDW_Integer);
  }

  /**
   * Writes one sorted_ui entry per item, in sorted order, through a visitor on the item's SDU.
   * Every item must have an SDU, and the visitor's stored exception is checked after each item.
   */
  private void persistSortedUIs(Collection<GenericUndeployItem> sortedUndeplItems, Configuration sortedUiCfg) throws RepositoryException, ConfigurationException {
    Iterator<GenericUndeployItem> sortedUIIter = sortedUndeplItems.iterator();

    UISortedPersistVisitor persistVisitor = new UISortedPersistVisitor(sortedUiCfg);
    
    while (sortedUIIter.hasNext()) {
      GenericUndeployItem uItem = sortedUIIter.next();
      Sdu sdu = uItem.getSdu();
      sdu.accept(persistVisitor);
      persistVisitor.getException();
    } 
  }
  
 
  /**
   * Only status and description change; the ID, position, dependents and SDU stay as they were
   * stored.
   */
  private void updateUndeployItem(UndeployItemLocation uiLocation, Configuration uiCfg) throws ConfigurationException {
    GenericUndeployItem uItem = uiLocation.getUndeployItem();
    uiCfg.modifyConfigEntry("Undeploy Item Status", uItem.getUndeployItemStatus().getName());
    uiCfg.modifyConfigEntry("Description", uItem.getDescription());
  }
  
  /**
   * A session-ID failure and a handler failure both become dc_902 errors, with the text "of active
   * session ID" as the location.
   */
  private SessionID loadActiveSessionID() throws UndeplDataStorageException {
    try {
      return SessionIDFactory.getInstance().getSessionIDStorageManager().loadActiveSessionID(getCfgHandler());
    } catch (SessionIDException e) {
      throw handleLoadError(e, "of active session ID");
    } catch (ConfigurationException ce) {
      throw handleLoadError(ce, "of active session ID");
    }
  }
  

  private Connection getDBConnection() 
    throws SQLException, SystemDataSourceBuildingException {
    return DBPoolSystemDataSourceBuilder.
              getInstance().
                buildSystemDataSource().
                  getConnection();
  }
    
  private void closeDBConnection(Connection connection) 
    throws SQLException {
    // Null is accepted because the finally block in persistUndeploymentData also runs when
    // getDBConnection threw before the connection was assigned.
    if (connection != null) {
      connection.close();
    }
  }
  
  /**
   * Synchronized so that concurrent first calls create only one handler; later calls return that
   * handler without asking the factory again.
   */
  private synchronized ConfigurationHandler getCfgHandler() throws ConfigurationException {
    if (cfgHandler == null) {
      cfgHandler = cfgHandlerFactory.getConfigurationHandler();
    }
    return cfgHandler;
  }
  
  /**
   * Persist failures use dc_900 with what failed and where; the load failures below use dc_902
   * with only the location.
   */
  private UndeplDataStorageException handlePersistError(Exception ex, String what, String where) {
    return new UndeplDataStorageException("dc_900", new String[] {what, where}, ex);
  }
  
  private UndeplDataStorageException handleLoadError(Exception ex, String where) {
    return new UndeplDataStorageException("dc_902", new String[] {where}, ex);
  }
  
  private UndeplDataStorageNotFoundException handleLoadNotFoundError(Exception ex, String where) {
    return new UndeplDataStorageNotFoundException("dc_902", new String[] {where}, ex);
  }
  
  private UndeplDataStorageNotFoundException handlePersistNotFoundError(Exception ex, String what, String where) {
    return new UndeplDataStorageNotFoundException("dc_900", new String[] {what, where}, ex);
  }

  /**
   * Visiting the item sends SDA and SCA items to their matching repository calls; any stored error
   * is raised before the file is returned. The helper gets the cfgHandler field as it is, and that
   * field is set only once getCfgHandler has run.
   */
  public File loadArchive(GenericUndeployItem undeplItem, String sessionId) throws UndeplDataStorageException {
    LoadArchiveHelper loadHelper = new LoadArchiveHelper(cfgHandler, sessionId);
    undeplItem.accept(loadHelper);
    loadHelper.checkException();
    return loadHelper.getFile();
  }
  
  /**
   * Visitor that loads an item's archive from the repository for the given session. The visit
   * methods cannot throw the checked storage exception, so a failure is kept in a field and
   * checkException raises it afterwards. Each visit first clears the previous result and error, so
   * a helper reports only its last visit.
   */
  private static final class LoadArchiveHelper implements UndeployItemVisitor {
    
    private final ConfigurationHandler cfgHandler;
    private final String sessionId;
    
    private UndeplDataStorageException undeplDataStorageException;
    private File resultFile = null;
    private Location location = DCLog.getLocation(this.getClass());
    
    LoadArchiveHelper(ConfigurationHandler cfgHandler, String sessionId) {
      this.cfgHandler = cfgHandler;
      this.sessionId = sessionId;
    }
    
    void checkException() throws UndeplDataStorageException {
      if (undeplDataStorageException != null) {
        throw undeplDataStorageException;
      }
    }

    File getFile() {
      return resultFile;
    }
    
    /**
     * For SDA items, calls loadSdaArchive with the name, vendor, session ID and handler; a
     * RepositoryException leaves resultFile null and is wrapped for checkException.
     */
    public void visit(UndeployItem undeployItem) {
      undeplDataStorageException = null;
      resultFile = null;
      try {
        if (location.beDebug()) {
          SimpleLogger.trace(100, location,
              "Loading from repository SDA for undeploy item [{0}]",new Object[]{undeployItem});
        }
        resultFile = RepositoryFactory.getInstance().createRepository().loadSdaArchive(
          undeployItem.getName(), 
          undeployItem.getVendor(), 
          sessionId, 
          cfgHandler
        );
        if (location.beDebug()) {
          SimpleLogger.trace(100, location,
              "Successfully loaded from repository SDA for undeploy item " + undeployItem.getName());
        }
      } catch (RepositoryException e) {
        undeplDataStorageException = 
          new UndeplDataStorageException("Problem occurred while loadin archive ", e);
      }
    }

    /**
     * Same flow as the SDA visit, but through loadScaArchive.
     */
    public void visit(ScaUndeployItem undeployItem) {
      undeplDataStorageException = null;
      resultFile = null;
      try {
        if (location.beDebug()) {
          SimpleLogger.trace(100, location,
              "Loading from repository SCA for undeploy item [{0}]",new Object[]{undeployItem});
        }
        resultFile = RepositoryFactory.getInstance().createRepository().loadScaArchive(
          undeployItem.getName(), 
          undeployItem.getVendor(), 
          sessionId, 
          cfgHandler
        );
        if (location.beDebug()) {
          SimpleLogger.trace(100, location,
              "Successfully loaded from repository SCA for undeploy item " + undeployItem);
        }
      } catch (RepositoryException e) {
        undeplDataStorageException = 
          new UndeplDataStorageException("Problem occurred while loadin archive ", e);
      }
    }
  }
}
