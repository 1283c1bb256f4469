/*
 * Undeploys components through an external offline component deployer, built once from a
 * configuration handler factory and the system data source. For each item it maps the software
 * type to the external deployer's byte type and calls the deployer by vendor and name. If the
 * component is not found, it retries once with '~' turned into '/'. The outcome is recorded on the
 * item as OFFLINE_SUCCESS, OFFLINE_WARNING or OFFLINE_ABORTED.
 */
package com.sap.engine.services.dc.cm.undeploy.offline_phase.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.spi.SoftwareTypeService;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.offline_phase.OfflinePhaseUndeployException;
import com.sap.engine.services.dc.cm.utils.db.JControlOpenSQLSystemDataSourceBuilder;
import com.sap.engine.services.dc.cm.utils.db.SystemDataSourceBuildingException;
import com.sap.engine.services.dc.repo.SoftwareType;
import com.sap.engine.services.dc.util.Constants;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.engine.tools.offlinedeploy.rdb.ComponentNotDeployedException;
import com.sap.engine.tools.offlinedeploy.rdb.DeploymentException;
import com.sap.engine.tools.offlinedeploy.rdb.OCDFactory;
import com.sap.engine.tools.offlinedeploy.rdb.OfflineComponentDeploy;
import com.sap.engine.tools.offlinedeploy.rdb.ResultStatus;
import com.sap.tc.logging.Location;

import java.util.Set;

import javax.sql.DataSource;

public final class ExternalOfflineUndeployerWrapper {

  private final Location location = DCLog.getLocation(getClass());
  private static ExternalOfflineUndeployerWrapper INSTANCE;
  private final OfflineComponentDeploy offlineDeployer;
  
  /**
   * The factory passed on the first successful call builds the only instance; factories passed on
   * later calls are ignored.
   */
  public static synchronized ExternalOfflineUndeployerWrapper getInstance(final ConfigurationHandlerFactory cfgFactory) throws OfflinePhaseUndeployException {
    if (INSTANCE == null) {
      INSTANCE = new ExternalOfflineUndeployerWrapper(cfgFactory);
    }
    
    return INSTANCE;
  }
  
  
  private ExternalOfflineUndeployerWrapper(final ConfigurationHandlerFactory cfgFactory) throws OfflinePhaseUndeployException {    
    this.offlineDeployer = createOfflineComponentDeploy(cfgFactory);
  }
  
  
  
  /**
   * A software type that cannot be mapped throws before the try block, so that failure reaches the
   * caller instead of aborting the item.
   */
  public void undeploy(final UndeployItem undeployItem) throws OfflinePhaseUndeployException {
    
    final byte softwareType = getExternalSoftwareType(undeployItem.getSda().getSoftwareType());
    
    try {
      final ResultStatus status = undeploy(undeployItem, softwareType, null);
      // status 1 means the undeployment finished with warnings
      if (status.getStatus() == 1) {
          // Warnings are numbered from 1, one per line: two warnings a and b give "1. a", EOL, "2.
          // b", EOL. The same text is logged and replaces the item's description rather than
          // adding to it.
          final String[] warnings = status.getWarnings();
          StringBuffer sbWarnings = new StringBuffer();
          for (int i = 0; i < warnings.length; i++) {
            sbWarnings.append(i + 1);
            sbWarnings.append(". ");
            sbWarnings.append(warnings[i]);
            sbWarnings.append(Constants.EOL);
          }
      
          DCLog.logWarning(location, "ASJ.dpl_dc.004014", "{0}",
            new Object[] {sbWarnings.toString()});
          undeployItem.setUndeployItemStatus(UndeployItemStatus.OFFLINE_WARNING);
          undeployItem.setDescription(sbWarnings.toString());
      }
      else {
        // Any status other than 1 is recorded as success.
        undeployItem.setUndeployItemStatus(UndeployItemStatus.OFFLINE_SUCCESS);
      }
    } catch (Exception e) {
      // Any other failure, including a component still not found after the retry, marks the item
      // OFFLINE_ABORTED and adds the exception to its description instead of throwing.
      DCLog.logErrorThrowable(location, e);
      
      undeployItem.setUndeployItemStatus(UndeployItemStatus.OFFLINE_ABORTED);
      undeployItem.addDescription(e);
    } 
  }
  
  
  /**
   * A data source failure gets its own message; any other exception from the factory is wrapped
   * with key ASJ.dpl_dc.003230.
   */
  private OfflineComponentDeploy createOfflineComponentDeploy(final ConfigurationHandlerFactory cfgFactory) throws OfflinePhaseUndeployException {
    
    try {
      final DataSource dataSource = JControlOpenSQLSystemDataSourceBuilder.getInstance().buildSystemDataSource();
      
      return OCDFactory.createOfflineComponentDeploy(cfgFactory, null, dataSource);
    } catch (SystemDataSourceBuildingException sdsbe) {
        throw new OfflinePhaseUndeployException("The Deploy Controller is not able to get the system data source. The offline deployment is terminated.", sdsbe);
    } catch (Exception e) {
       throw new OfflinePhaseUndeployException("ASJ.dpl_dc.003230 An error occurred while creating the external offline undeployer OfflineComponentDeploy.", e);
    }
  }
  
  
  /**
   * Only software types that carry the externalOfflineComponentType attribute are accepted. The
   * attribute's string value is parsed as a decimal byte, so "5" becomes 5, and a non-numeric
   * value throws NumberFormatException.
   */
  private byte getExternalSoftwareType(final SoftwareType type) throws OfflinePhaseUndeployException {
    
    final SoftwareTypeService stService = (SoftwareTypeService) ServerFactory.getInstance().createServer()
      .getServerService(ServerFactory.getInstance().createSoftwareTypeRequest());
    
    final Set externalSoftwareTypes = stService.getSoftwareTypesByAttribute("externalOfflineComponentType");
    final boolean existExternalType = externalSoftwareTypes.contains(type);
    if (!existExternalType) {
      throw new OfflinePhaseUndeployException("ASJ.dpl_dc.003231 The system could not map the specified Deploy "
        + "Controller's software type '" + type + "' to a Offline Engine Deployer's one.");
    }
    
    final Byte externalSoftwareType = new Byte((String) stService.getSoftwareTypeAttributes(type)
      .get("externalOfflineComponentType"));
    
    return externalSoftwareType;
  }
  
  
  /**
   * cndException is null on the first attempt and holds the first not-found exception on the
   * retry, which limits the recursion to one extra call.
   */
  private ResultStatus undeploy(final GenericUndeployItem undeployItem, final byte softwareType,
    final ComponentNotDeployedException cndException) throws DeploymentException {
    
    try {
      ResultStatus status;
      if (cndException == null) {
        status = offlineDeployer.undeployComponent(undeployItem.getVendor(),
          undeployItem.getName(), softwareType);
      }
      else {
        String name = patchItem(undeployItem.getName());
        String vendor = patchItem(undeployItem.getVendor());
        status = offlineDeployer.undeployComponent(vendor, name,
          softwareType);
      }
      
      return status;
    } catch (ComponentNotDeployedException cnde) {
        if (cndException == null) {
          // Retry once with '~' replaced by '/' in the name and vendor.
          return undeploy(undeployItem, softwareType, cnde);
        }
        
        // If the patched retry also fails as not deployed, the first attempt's exception is
        // thrown, not the retry's.
        throw cndException;
      }
  }
  
  
  /**
   * Replaces every '~', so "vendor~comp" becomes "vendor/comp".
   */
  private String patchItem(final String item) {
    return item.replace('~', '/');
  }
}
