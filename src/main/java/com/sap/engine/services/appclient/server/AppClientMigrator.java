package com.sap.engine.services.appclient.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.migration.CMigrationInterface;
import com.sap.engine.services.deploy.container.migration.exceptions.CMigrationException;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationInfo;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationResult;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationStatus;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * This class migrates old application client(appclient service) applications.
 * Assumes that the configuration manager will be in the same location with the same structures.
 * 
 */
public class AppClientMigrator implements CMigrationInterface {

  /**
   * Shared trace location for all migration messages.
   */
  private static final Location LOCATION = Location.getLocation(AppClientMigrator.class);

  /*
   * New config structure for application clients:
   * 1. create sub config bin
   * 2. add the jar files from workdir to sub config bin
   * 3. fill cfg with files    
   */
  
  public static final String ALT_DD = "alt_dd";
  
  /**
   * The new migration level of the service.
   */
  public static final int MIGRATION_LEVEL = 1;

  private ApplicationServiceContext serviceContext = null;

  private DeployCommunicator deployComunicator = null;
  /**
   * Creates the migrator.
   * @param context 
   * @param comunicator 
   */
  public AppClientMigrator(ApplicationServiceContext context, DeployCommunicator comunicator) {
    serviceContext = context;
    deployComunicator = comunicator;
  }
  
  /*
   * (non-Javadoc)
   * @see com.sap.engine.services.deploy.container.migration.CMigrationInterface#migrateContainerLogic(com.sap.engine.services.deploy.container.migration.utils.CMigrationInfo)
   */
  public CMigrationResult migrateContainerLogic(CMigrationInfo cMigrationInfo) throws CMigrationException {
    String appName = cMigrationInfo.getAppName();
    LOCATION.logT(Severity.INFO, "Starting migration of an old application client: " + appName);
    Configuration appConfig = cMigrationInfo.getAppConfig();
    CMigrationResult result = new CMigrationResult();
    // Nothing to migrate: an empty result is returned before startModification, so no modification
    // is opened.
    if (appName == null || appConfig == null) {
      LOCATION.logT(Severity.INFO, "Migration done.");
      return result;
    }
    try {
      String workDir = deployComunicator.getMyWorkDirectory(appName);
      File workDirFile = new File(workDir);
      // create the new configuration structure for the appClient
      File binDir = new File(workDir
          + File.separatorChar + "bin");
      Configuration configuration = appConfig.getSubConfiguration("appclient");
      // An existing "bin" sub configuration marks an application that is already migrated. Such a
      // run returns a result without class loader files.
      boolean exists = configuration.existsSubConfiguration("bin");
      // Configuration already exists. No need to migrate
      if (!exists) {
        LOCATION.logT(Severity.INFO, "Migrating: " + appName);

        // The finally block below calls modificationDone whenever the try block was entered.
        deployComunicator.startModification(appName);
        Configuration binConfig = configuration.createSubConfiguration("bin");
        // Only jars are important for the appClient migrator.
        File[] binFiles = workDirFile.listFiles(new FileFilter() {

          public boolean accept(File file) {
            return file.isFile() && file.getName().endsWith(".jar");
          }
        });
        for (int i = 0; i < binFiles.length; i++) {
          // updates the file in the sub configuration.
          binConfig.addFileEntry(binFiles[i]);
        }
        // if application has no alt_dd directory then no alternative dds have been provided
        // in this case application does not have cfg dir not alt DDs
        // if it has then add all those files from the work dir
        if (configuration.existsSubConfiguration(ALT_DD)) {

          // The "cfg" sub configuration is created only when alt_dd holds at least one file entry.
          // The names are resolved against the work directory.
          String[] altDDFiles = configuration.getSubConfiguration(ALT_DD).getAllFileEntryNames();
          if (altDDFiles != null && altDDFiles.length > 0) {

            Configuration cfgConfig = configuration.createSubConfiguration("cfg");
            for (int i = 0; i < altDDFiles.length; i++) {
              // updates the file in the sub configuration.
              File altDDConv = new File(workDir, altDDFiles[i]);
              cfgConfig.addFileEntry(altDDConv);
            }
          }
        }

        List<String> filesForClassLoader = new ArrayList<String>();
        for (int i = 0; i < binFiles.length; i++) {
          // One absolute path per jar, under the bin directory, in the same order as binFiles. For
          // example, app.jar in work directory /w gives "/w/bin/app.jar".
          filesForClassLoader.add(binDir.getAbsolutePath() + File.separatorChar + binFiles[i].getName());
        }
        result.setFilesForClassLoader(filesForClassLoader.toArray(new String[binFiles.length]));
      }
    } catch (Exception e) {
      // Failures are only logged. The result is still returned and then may lack class loader
      // files, while sub configurations created before the failure remain.
      LOCATION.traceThrowableT(Severity.ERROR, "Unexpected error occurred during migration: "
          , e);
    } finally {
      deployComunicator.modificationDone(appName);
    }
    
    LOCATION.logT(Severity.INFO, "Migration done.");
    return result;
  }

  /*
   * (non-Javadoc)
   * @see com.sap.engine.services.deploy.container.migration.CMigrationInterface#notifyForMigrationResult(com.sap.engine.services.deploy.container.migration.utils.CMigrationStatus[])
   */
  public void notifyForMigrationResult(CMigrationStatus[] syMsStatuses) {
    // Without statuses, nothing is logged and the migration level is left unchanged.
    if (syMsStatuses == null) {
      return;
    }

    boolean isMigrationDone = true;
    for (int i = 0; i < syMsStatuses.length; i++) {
      // status 1 means the application was migrated successfully
      if (syMsStatuses[i].getStatus() == 1){
        LOCATION.logT(Severity.INFO, "Application client migration: Application " + syMsStatuses[i].getAppName() + " migration PASSED");
        continue;
      } else {
        isMigrationDone = false;
        LOCATION.logT(Severity.INFO, "Application client migration: Application " + syMsStatuses[i].getAppName() + " migration FAILED");
        continue;
      }
    }

    try {
      // The level is raised only when every status passed. An empty array also counts as all
      // passed.
      if (isMigrationDone) {
        // set migration of the service to 1
        serviceContext.getServiceState().getPersistentContainer().setMigrationVersion(MIGRATION_LEVEL);
      }
    } catch (ServiceException ex) {
      // If the level cannot be stored, this is traced at DEBUG only and the stored level stays as
      // it was.
      LOCATION.traceThrowableT(Severity.DEBUG, 
                "New migration level of Appclient service could not be set!", ex);
    }
  }
}
