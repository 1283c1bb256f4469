/*
 * Persists an SDU archive into a configuration subtree addressed by the storage location's path.
 * persistSduFileStorage checks the file, opens the subconfiguration, deletes its existing data,
 * then stores either the whole archive with is_archive set to true or only the SAP manifest
 * stream. Configuration and SDU reader failures are kept in fields instead of thrown, so a caller
 * runs persistSduFileStorage first and then getException to rethrow what happened during that
 * call.
 */
package com.sap.engine.services.dc.repo.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.accounting.APredefinedComponent;
import com.sap.engine.services.accounting.Accounting;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.spi.SoftwareTypeService;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.SdaFileStorageLocation;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduFileStorageLocation;
import com.sap.engine.services.dc.util.CfgUtils;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.engine.services.dc.util.readers.sdu_reader.SduReader;
import com.sap.engine.services.dc.util.readers.sdu_reader.SduReaderException;
import com.sap.engine.services.dc.util.readers.sdu_reader.SduReaderFactory;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class SduFileStorageLocationPersistVisitor {

  private final String DEFAULT_VENDOR = "sap.com";

  private final String TRUE = "true";

  private final String FALSE = "false";
  
  private final Location location; 

  private final RepoCfgPersistor persistor;
  
  private final ConfigurationHandler cfgHandler;
  
  /**
   * At most one of these three fields is set per persist call, because each catch ends the method;
   * init clears all of them.
   */
  private ConfigurationException configurationException = null;

  private IOException ioException = null;
  
  private SduReaderException sduReaderException = null;
  
  
  SduFileStorageLocationPersistVisitor(RepoCfgPersistor persistor, ConfigurationHandler cfgHandler) {
    this.location = DCLog.getLocation(this.getClass());
    this.persistor = persistor;
    this.cfgHandler = cfgHandler;
  }

  /**
   * Rethrows the captured configuration exception first, then the IO one, then the reader one, and
   * returns normally when none was captured.
   */
  public void getException() throws ConfigurationException, IOException, SduReaderException {
    if (this.configurationException != null) {
      throw this.configurationException;
    } else if (this.ioException != null) {
      throw this.ioException;
    }else if(this.sduReaderException != null){
      throw sduReaderException;
    }

  }
  
  /**
   * The parameter named location hides the logging field, so this.location below means the logger
   * and the bare name means the storage location.
   */
  public void persistSduFileStorage(final SduFileStorageLocation location, Sdu sdu) {
    // Clears failures from the previous call so that getException reports only this run.
    this.init();
    String tagName = "persist file storage";
    Accounting.beginMeasure(tagName, APredefinedComponent.ConfigurationManager);
    try {
      
      File sduFile = location.getSduFile();
      // These argument checks throw straight to the caller rather than being captured for
      // getException.
      if (sduFile == null) { throw new IllegalArgumentException(
          "ASJ.dpl_dc.003352 The file in " + SduFileStorageLocation.class.getSimpleName() + " "
              + location.toString() + " is null."); }
      if (!sduFile.exists()) { throw new IllegalArgumentException(
          "ASJ.dpl_dc.003353 The file in " + SduFileStorageLocation.class.getSimpleName() + " "
              + location.toString() + " does not exist."); }
      if (sduFile.isDirectory()) { throw new IllegalArgumentException(
          "ASJ.dpl_dc.003354 The file in " + SduFileStorageLocation.class.getSimpleName() + " "
              + location.toString() + " is directory, which is wrong."); }
      
      if (this.location.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, this.location,
            "Persist file storage; location:  [{0}]", new Object[] { location
                .getLocation() });
      }
      
      Configuration sduFileStorageCfg = CfgUtils.openSubCfg(this.cfgHandler, location
                .getLocation(), 4);
      
      // Wipes earlier entries so no stale file or is_archive flag survives a re-persist; the
      // returned configuration is used from here on.
      sduFileStorageCfg = CfgUtils.deleteAllCfgData(sduFileStorageCfg);
      
      // SDAs inside an SCA of the default vendor with a non-DB software type keep only the manifest;
      // all other SDAs are stored as the whole archive
      if(location instanceof SdaFileStorageLocation){
        // Casts the SDU to Sda whenever the location is an SDA location, so the two arguments must
        // match.
        Sda sda = (Sda)sdu;
        SoftwareTypeService stService = (SoftwareTypeService)ServerFactory.getInstance().createServer().getServerService(ServerFactory.getInstance().createSoftwareTypeRequest());
        if(sda.getScaId() != null && !stService.getDBSoftwareTypes().contains(sda.getSoftwareType()) && DEFAULT_VENDOR.equalsIgnoreCase(sda.getVendor())){
          sduFileStorageCfg.addConfigEntry("is_archive",  FALSE);
        }else{
          // Stores the whole archive under its own file name; the return skips the manifest write
          // and the path trace, but finally still ends the measurement.
          sduFileStorageCfg.updateFileByKey(sduFile.getName(), sduFile, true);
          sduFileStorageCfg.addConfigEntry("is_archive",  TRUE);
         return ;
        }
      }
      
      // Reached by non-SDA locations and by manifest-only SDAs; the manifest is read out of the
      // archive file.
      sduFileStorageCfg.updateFileAsStream("SAP_MANIFEST.MF",
          this.getSapManifestInputStream(sduFile), true);
      
      if (this.location.bePath()) {
        SimpleLogger.trace(Severity.PATH, this.location,
            "SduFileStorageLocation.persistSduFileStorage(SduFileStorageLocation location, Sdu sdu): file storage persisted");
      }

    } catch (SduReaderException sre) {
      this.sduReaderException = sre;
    } catch (ConfigurationException ce) {
      this.configurationException = ce;
    } finally {
      // Ends the measurement on every path, including the early return and unchecked exceptions.
      Accounting.endMeasure(tagName);
    }

  }

  private void init() {
    this.configurationException = null;
    this.ioException = null;
    this.sduReaderException = null;
  }
    
  private InputStream getSapManifestInputStream(File file)throws SduReaderException {
    SduReader sduReader = SduReaderFactory.getInstance().createSduReader();
	// A new reader is created from the factory on each call, and the file is passed by absolute
	// path.
	return sduReader.getSapManifestInputStream(file.getAbsolutePath());
  }
}
