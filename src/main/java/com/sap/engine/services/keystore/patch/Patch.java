package com.sap.engine.services.keystore.patch;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.keystore.impl.security.UMEHelper;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;

/**
 * Brings the persisted keystore configuration up to the current format once at construction; the
 * PatchVersion entry under the "keystore" root records how far this has already been done.
 */
public class Patch {

  private final static String PATCH_PROBLEM = "patch_problem";

  private final static String PATCH_VERSION_ENTRY_NAME  = "PatchVersion";
  public static final String[] VIEW_NAMES               = new String[] { "securestorage", "TicketKeystore", "WebServiceSecurity", "WebServiceSecurity_Certs" };

  private static final int MAX_ATTEMPTS                 = 1000;

  /**
   * Negative codes are never written to storage; readCurrentPatchStatus returns them to report a
   * missing entry (-2) or a missing root (-1).
   */
  private final static int EMPTY_DB                     = -2;
  private final static int NO_ROOT_CFG                  = -1;
  private final static int DB_MIGRATED                  = 1;
  /**
   * Written when at least one view in VIEW_NAMES could not be fixed, so the next start retries
   * every view.
   */
  private final static int TICKET_VIEW_PERMISSIONS_FIXED = 2;
  private final static int VIEW_PERMISSIONS_FIXED = 3;

  private ConfigurationHandlerFactory configurationHandlerFactory = null;
  private boolean isInitialized                                   = true;
  /**
   * Placeholder until readCurrentPatchStatus runs; -3 matches none of the known codes.
   */
  private int     currentVersion                                  = -3;

  public Patch(ConfigurationHandlerFactory configurationHandlerFactory) throws Exception {
    try {
      this.configurationHandlerFactory = configurationHandlerFactory;
    } catch (Exception e) {
      if (KeyStoreServiceFrame.inDebug()) {
        KeyStoreServiceFrame.dump(" Security context is not available!", e);
      }
      throw e;
    }

    if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("Patch  {");

    //------------------------------ read and check current version  ---------------------------------------------------
    currentVersion = readCurrentPatchStatus();
    // For a missing root or a missing entry this already stores VIEW_PERMISSIONS_FIXED and clears
    // isInitialized, which skips the view update below.
    checkVersion(currentVersion);

    //------------------------------ start format update -----------------------------------------------------------
    boolean viewOmitted = false;

    // Runs for DB_MIGRATED, TICKET_VIEW_PERMISSIONS_FIXED and any unknown version, and the run is
    // repeated on every start until all views succeed.
    if (isInitialized && currentVersion != VIEW_PERMISSIONS_FIXED) {
      for (String ksname : VIEW_NAMES) {
        try {
          // Existing authorizations are removed before the defaults are created, so the view ends
          // up with only the default set.
          UMEHelper.removeKeystoreViewAuthorization(ksname, false);
          UMEHelper.createKeystoreViewDefaultAuthorization(ksname, null);
          if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  " + ksname + " view permissions have been fixed.");
        } catch (Exception e) {
          if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  Error when fixing permissions of view: " + ksname, e);
          viewOmitted = true;
        }
      }
      if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("Patch  }");
      if (viewOmitted) {
        writeNewPatchVersion(TICKET_VIEW_PERMISSIONS_FIXED);
      } else {
        writeNewPatchVersion(VIEW_PERMISSIONS_FIXED);
      }
    }
    //------------------------------ end format update -------------------------------------------------------------

  }

  /**
   * Only the two missing-data cases write anything here; every other value is just traced and left
   * for the constructor to handle.
   */
  private void checkVersion(int currentVersion) throws Exception {
    if (currentVersion == NO_ROOT_CFG) {

      if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  NO_ROOT_CFG");
      // no root config => clean DB
      isInitialized = false;
      // With no root configuration there is nothing to migrate, so the root is created and marked
      // as fully patched straight away.
      createPatchLevelEntry(VIEW_PERMISSIONS_FIXED);

    } else if (currentVersion == EMPTY_DB) {

      if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  EMPTY_DB");
      isInitialized = false;
      // The root exists but has no entry, so it is opened and the entry is added rather than
      // creating a new root.
      writeNewPatchVersion(VIEW_PERMISSIONS_FIXED);

    } else if (currentVersion == DB_MIGRATED) {

      if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  MIGRATED_DB");
      // proceed with migration;

    } else if (currentVersion == TICKET_VIEW_PERMISSIONS_FIXED) {

      if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  TICKET_VIEW_PERMISSIONS_FIXED");
      // proceed with migration;

    } else if (currentVersion == VIEW_PERMISSIONS_FIXED) {

      if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  VIEW_PERMISSIONS_FIXED - LAST VERSION: " + currentVersion);
      // everything is OK.

    } else {

      if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  UNKNOWN PATCH VERSION: " + currentVersion);

    }
  }

  public boolean isInitialized() {
    return this.isInitialized;
  }

  /**
   * Read (and parse) the PatchVersion entry in the configuration.
   *
   * @return values are:
   * -1 if root configuration does no exist
   * -2 if PatchVersion entry does not exist
   * any other will be treated as valid value
   */
  int readCurrentPatchStatus() throws Exception {
    ConfigurationHandler handler = null;
    Configuration rootCfg        = null;
    int result                   = NO_ROOT_CFG; // -1

    try {
      handler = getHandler();
      try {
        // Opened with mode 0, which is only used for reading here; close() then rolls the handler
        // back.
        rootCfg = handler.openConfiguration("keystore", 0);
      } catch (NameNotFoundException ne) {
        if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump(" PatchStatus - empty DB");
        return NO_ROOT_CFG; // -1
      }

      if (rootCfg.existsConfigEntry(PATCH_VERSION_ENTRY_NAME)) {
        result = Integer.parseInt((String) rootCfg.getConfigEntry(PATCH_VERSION_ENTRY_NAME));

        if (result == DB_MIGRATED) {
          if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump(" PatchStatus - previous version found - patching ... ");
        } else if (result == TICKET_VIEW_PERMISSIONS_FIXED) { 
          if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump(" PatchStatus - previous version found - patching ... ");
        } else if (result == VIEW_PERMISSIONS_FIXED) {               
          if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump(" PatchStatus - latest version found.");
        } else {
          if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump(" PatchStatus - minor version found - patching ... ");
        }
      } else {
        if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump(" PatchStatus - version record not found - patching ...  ");
        return EMPTY_DB; // -2
      }
    } catch (Exception e) {
      if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("readCurrentPatchVersion():", e);
      throw e;
    } finally {
      close(handler);
    }

    return result;
  }

  /**
   * Adds the entry or replaces it, then commits; the root must already exist, or
   * getWriteConfiguration fails with a wrapped NameNotFoundException.
   */
  void writeNewPatchVersion(int version) throws Exception {
    ConfigurationHandler handler = null;
    Configuration rootCfg        = null;
    try {
      handler = getHandler();
      rootCfg = getWriteConfiguration(handler, new String[] { "keystore" });

      if (!rootCfg.existsConfigEntry(PATCH_VERSION_ENTRY_NAME)) {
        rootCfg.addConfigEntry(PATCH_VERSION_ENTRY_NAME, Integer.toString(version));
      } else {
        rootCfg.modifyConfigEntry(PATCH_VERSION_ENTRY_NAME, Integer.toString(version));
      }

      // Must run before close(), because close() rolls back everything that has not been
      // committed.
      commit(handler);

      if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("NewPatchVersion = " + version);
    } catch (Exception e) {
      if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("writeNewPatchVersion(" + version + "):", e);
      throw e;
    } finally {
      close(handler);
    }
  }

  /**
   * Used only when the root is missing; if another node has created the root in the meantime,
   * createRootConfiguration fails and the exception is passed on.
   */
  void createPatchLevelEntry(int level) throws Exception {
    ConfigurationHandler handler = null;
    Configuration rootCfg        = null;

    try {
      handler = getHandler();
      rootCfg = handler.createRootConfiguration("keystore");
      // The trailing true lets the entry be created if it does not exist yet in the new root.
      rootCfg.modifyConfigEntry(PATCH_VERSION_ENTRY_NAME, Integer.toString(level), true);
      if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("Modify initial PatchLevel entry => " + level);
      commit(handler);
    } catch (Exception e) {
      if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("Cannot create the PatchLevel config entry:", e);
      throw e;
    } finally {
      close(handler);
    }
  }


  // ---------------------------------------------------------------------------------------//
  //------------------------------ application server bindings ------------------------------//
  // ---------------------------------------------------------------------------------------//

  /**Obtains a new configuration handler from the factory.
   * @return A fresh configuration handler.
   * @throws Exception if the handler cannot be obtained
   */
  private ConfigurationHandler getHandler() throws Exception {
    try {
      return configurationHandlerFactory.getConfigurationHandler();
    } catch (Exception e) {
      throw new Exception("Cannot get a handler", e);
    }
  }

  /**Obtains a writable configuration for the given path.
   * If opening fails due to ConfigurationLockedException, the method waits
   * 100ms and tries again, up to MAX_ATTEMPTS retries.
   * @param handler The configuration handler to use.
   * @param path The ROOT configuration name followed by the names of
   * the nested sub-configurations.
   * @return The obtained writable configuration object.
   * @throws Exception if the configuration cannot be obtained.
   */
  private Configuration getWriteConfiguration(ConfigurationHandler handler, String path[]) throws Exception {
    try {
      int counter = 0;
      int i = 0;
      ConfigurationLockedException temp = null;
      Configuration result              = null;
      // counter++ <= MAX_ATTEMPTS allows MAX_ATTEMPTS + 1 tries, roughly 100 s in total with a 100
      // ms pause after each lock conflict.
      while (counter++ <= MAX_ATTEMPTS) {
        try {
          result = handler.openConfiguration(path[0], 1);
          for (i = 1; i < path.length; i++) {
            result = result.getSubConfiguration(path[i]);
          }
          return result;
        } catch (ConfigurationLockedException cle) {
          temp = cle;
          try {
            synchronized (this) {
              // An interrupt only cuts the pause short; the interrupt status is dropped and the
              // loop tries again.
              this.wait(100);
            }
          } catch (InterruptedException ie) {}
        } catch (NameNotFoundException ne) {
          // A missing name is not retried, but the outer catch still wraps it as "Unexpected
          // exception".
          throw ne;
        }
      }
      // temp is never null here, because the loop exits only after at least one lock conflict.
      throw new RuntimeException("Cannot get root configuration: "+temp.getMessage());
    } catch (Exception e) {
      throw new Exception("Unexpected exception", e);
    }
  }

  /**Obtains a writable configuration for the given path, creating the
   * root and any missing sub-configurations.
   * If opening fails due to ConfigurationLockedException, the method waits
   * 100ms and tries again, up to MAX_ATTEMPTS retries.
   * @param handler The configuration handler to use.
   * @param path The ROOT configuration name followed by the names of
   * the nested sub-configurations.
   * @return The obtained writable configuration object.
   * @throws Exception if the configuration cannot be obtained.
   */
  private Configuration ensureWriteConfiguration(ConfigurationHandler handler, String path[]) throws Exception {
    try {
      int counter = 0;
      int i = 0;
      ConfigurationLockedException temp = null;
      Configuration result              = null;
      while (counter++ <= MAX_ATTEMPTS) {
        try {
          try {
            result = handler.openConfiguration(path[0], 1);
          } catch(NameNotFoundException ne) {
            result = handler.createRootConfiguration(path[0]);
          }
          for (i = 1; i < path.length; i++) {
            try {
              result = result.getSubConfiguration(path[i]);
            } catch(NameNotFoundException ne) {
              result = result.createSubConfiguration(path[i]);
            }
          }
          return result;
        } catch (ConfigurationLockedException cle) {
          temp = cle;
          try {
            synchronized (this) {
              this.wait(100);
            }
          } catch (InterruptedException ie) {}
        } catch (NameNotFoundException ne) {
          throw ne;
        }
      }
      throw new RuntimeException("Cannot ensure a configuration: "+temp.getMessage());
    } catch (Exception e) {
      throw new Exception("Unexpected exception", e);
    }
  }

  /**Commits changes done by configuration handlers.
   * @param handler The handler to commit.
   * @throws Exception if the commit fails.
   */
  private void commit(ConfigurationHandler handler) throws Exception {
    if (handler != null) {
      try {
        handler.commit();
      } catch (Exception e) {
        throw new Exception("Cannot commit a handler", e);
      }
    }
  }

  /**Releases a configuration handler: rolls back uncommitted changes
   * and closes all its configurations.
   * @throws Exception if the configurations cannot be closed.
   */
  private void close(ConfigurationHandler handler) throws Exception {
    if (handler != null) {
      try {
        // The rollback is done first so that nothing left uncommitted gets persisted; a rollback
        // failure is traced only, but a close failure is rethrown.
        handler.rollback();
      } catch (Exception e) {
        if (KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("Non Fatal Warning: rollback handler at close: "+e);
      }
      try {
        handler.closeAllConfigurations();
      } catch (Exception e) {
        throw new Exception("Cannot close all configurations", e);
      }
    }
  }

}
