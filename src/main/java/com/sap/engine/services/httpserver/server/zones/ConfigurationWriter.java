/*
 * Stores HTTP zone settings in a configuration tree rooted at "HttpZones", with one
 * sub-configuration per zone name. Each public method follows the same sequence: get a handler
 * from the factory, enter the ZONES_LOCK area of the HttpLock, open or create the root and zone
 * nodes, change them and commit, then close all configurations and leave the lock in nested
 * finally blocks. Instance group ids are kept as a plain "instances" entry on the zone node.
 * Aliases and exact aliases go into a property sheet held by the "aliasesProperties"
 * sub-configuration. Because the methods are synchronized, calls on one writer instance never
 * interleave.
 */
package com.sap.engine.services.httpserver.server.zones;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.httpserver.server.HttpLock;
import com.sap.engine.services.httpserver.server.HttpServerFrame;
import com.sap.engine.services.httpserver.server.Log;

public class ConfigurationWriter {

  /**
   * This entry name is used in two places: as a plain entry on the zone node, which is removed
   * when found, and as a property-sheet entry under ALIASES_PROPS.
   */
  public static final String ALIASES_CFG_ENTRY = "aliases";
  public static final String EXACT_ALIASES_CFG_ENTRY = "exact-aliases";
  /**
   * Name of the zone sub-configuration whose property sheet holds the lists written by
   * updateAliases and updateExactAliases.
   */
  public static final String ALIASES_PROPS = "aliasesProperties";

  private ConfigurationHandlerFactory factory = null;
  /**
   * Used only for debug output; warnings go through the static Log.logWarning.
   */
  private Log log = null;

  public ConfigurationWriter(ConfigurationHandlerFactory factory, Log log) {
    this.factory = factory;
    this.log = log;
  }

  /**
   * Makes sure the "HttpZones" root and the given zone node both exist. Each node is created with
   * cache mode 18 when opening it throws NameNotFoundException. An existing zone is reused as it
   * is, and its entries are not touched.
   */
  public synchronized void createZone(String zone) throws ConfigurationException {
      ConfigurationHandler cfgHandler = factory.getConfigurationHandler();

      HttpLock httpLock = HttpServerFrame.getHttpLock();

      // If the lock cannot be entered, only a warning is logged and the write still goes ahead;
      // leaveLockArea is still called in the finally block.
      try {
          httpLock.enterLockArea(HttpLock.ZONES_LOCK);
      } catch (Exception e) {
          Log.logWarning("Cannot get cluster lock for storing zones settings.", e, null);
      }

      try {
        Configuration hostConfiguration = null;
        try {
          hostConfiguration = cfgHandler.openConfiguration("HttpZones", 1);
        } catch (NameNotFoundException e) {
          hostConfiguration = cfgHandler.createSubConfiguration("HttpZones");
          hostConfiguration.setCacheMode(18);
        }
        try {
            hostConfiguration = hostConfiguration.getSubConfiguration(zone);
        } catch (NameNotFoundException ex) {
             hostConfiguration = hostConfiguration.createSubConfiguration(zone);
             hostConfiguration.setCacheMode(18);
        }
        // New nodes are stored only by this commit; the finally block closes the configurations
        // whether or not it is reached.
        cfgHandler.commit();
      } finally {
        // Closing runs in its own try, so the inner finally still leaves the lock when
        // closeAllConfigurations throws.
        try {
          cfgHandler.closeAllConfigurations();
        } finally {
          try {
              httpLock.leaveLockArea(HttpLock.ZONES_LOCK);
          } catch (Exception e) {
              Log.logWarning("Cannot close cluster lock for zones settings.", e, null);
          }
        }
      }
  }

  /**
   * Removes the zone node together with everything under it. If the root or the zone is missing,
   * the method returns before any commit, but the finally blocks still close the configurations
   * and leave the lock.
   */
  public synchronized void deleteZone(String zone) throws ConfigurationException {
      ConfigurationHandler cfgHandler = factory.getConfigurationHandler();

      HttpLock httpLock = HttpServerFrame.getHttpLock();

      try {
          httpLock.enterLockArea(HttpLock.ZONES_LOCK);
      } catch (Exception e) {
          Log.logWarning("Cannot get cluster lock for storing zones settings.", e, null);
      }

      try {
          Configuration hostConfiguration = null;
          try {
              hostConfiguration = cfgHandler.openConfiguration("HttpZones", 1);
          } catch (NameNotFoundException e) {
              return;
          }
          try {
              hostConfiguration = hostConfiguration.getSubConfiguration(zone);
          } catch (NameNotFoundException ex) {
              return;
          }

          hostConfiguration.deleteConfiguration();

          cfgHandler.commit();
      } finally {
          try {
              cfgHandler.closeAllConfigurations();
          } finally {
              try {
                  httpLock.leaveLockArea(HttpLock.ZONES_LOCK);
              } catch (Exception e) {
                  Log.logWarning("Cannot close cluster lock for zones settings.", e, null);
              }
          }
      }
  }

  /**
   * Stores the group ids as one comma-separated "instances" entry, so {3, 7} becomes "3, 7". An
   * empty array writes an empty string, and a null array deletes the entry instead. The root and
   * zone nodes are created when missing, as in createZone.
   */
  public synchronized void updateInstances(String zone, int[] groupIds) throws ConfigurationException {
      ConfigurationHandler cfgHandler = factory.getConfigurationHandler();
      HttpLock httpLock = HttpServerFrame.getHttpLock();

      try {
          httpLock.enterLockArea(HttpLock.ZONES_LOCK);
      } catch (Exception e) {
          Log.logWarning("Cannot get cluster lock for storing zones settings.", e, null);
      }

      try {
          Configuration hostConfiguration = null;
          try {
              hostConfiguration = cfgHandler.openConfiguration("HttpZones", 1);
          } catch (NameNotFoundException e) {
              hostConfiguration = cfgHandler.createSubConfiguration("HttpZones");
              hostConfiguration.setCacheMode(18);
          }
          try {
              hostConfiguration = hostConfiguration.getSubConfiguration(zone);
          } catch (NameNotFoundException ex) {
              hostConfiguration = hostConfiguration.createSubConfiguration(zone);
              hostConfiguration.setCacheMode(18);
          }
          if (groupIds != null) {
              hostConfiguration.modifyConfigEntry("instances", toString(groupIds), true);
          } else {
              hostConfiguration.deleteConfigEntry("instances");
          }
          cfgHandler.commit();
      } finally {
          try {
              cfgHandler.closeAllConfigurations();
          } finally {
              try {
                  httpLock.leaveLockArea(HttpLock.ZONES_LOCK);
              } catch (Exception e) {
                  Log.logWarning("Cannot close cluster lock for zones settings.", e, null);
              }
          }
      }
  }

    /**
     * Replaces the zone's alias list in the ALIASES_PROPS property sheet, and a null array only
     * removes the old list. A ConfigurationException from any step is logged as a warning here
     * before it is rethrown.
     */
    public synchronized void updateAliases(String zone, String[] aliases) throws ConfigurationException {
        ConfigurationHandler cfgHandler = factory.getConfigurationHandler();
        HttpLock httpLock = HttpServerFrame.getHttpLock();

        try {
            httpLock.enterLockArea(HttpLock.ZONES_LOCK);
        } catch (Exception e) {
            Log.logWarning("Cannot get cluster lock for storing zones settings.", e, null);
        }

        try {
            Configuration hostConfiguration = null;
            Configuration aliasConf = null;
            try {
                hostConfiguration = cfgHandler.openConfiguration("HttpZones", 1);
            } catch (NameNotFoundException e) {
                hostConfiguration = cfgHandler.createSubConfiguration("HttpZones");
                hostConfiguration.setCacheMode(18);
            }
            try {
                hostConfiguration = hostConfiguration.getSubConfiguration(zone);
            } catch (NameNotFoundException ex) {
                hostConfiguration = hostConfiguration.createSubConfiguration(zone);
                hostConfiguration.setCacheMode(18);
            }

            // The sub-configuration is created only on first use; it is then fetched again below
            // on both paths, so aliasConf always ends up pointing at the stored node.
            if (!hostConfiguration.existsSubConfiguration(ALIASES_PROPS)) {
                // create new sub-config
                aliasConf = hostConfiguration.createSubConfiguration(ALIASES_PROPS, 1);
            }

            // remove old aliases if exists
            if (hostConfiguration.existsConfigEntry(ALIASES_CFG_ENTRY)) {
                // A plain "aliases" entry sitting directly on the zone node is dropped, so after
                // commit the list exists only in the property sheet.
                hostConfiguration.deleteConfigEntry(ALIASES_CFG_ENTRY);
            }
            aliasConf = hostConfiguration.getSubConfiguration(ALIASES_PROPS);

            PropertySheet prSheet = aliasConf.getPropertySheetInterface();

            // Deleting and then creating replaces the entry. On a first write the entry is absent
            // and NameNotFoundException is thrown; that case is only logged at debug level.
            try {
                prSheet.deletePropertyEntry(ALIASES_CFG_ENTRY);
            } catch (NameNotFoundException ex) {
                log.logDebug(ex, "aliases could not be deleted.");
            }

            if (aliases != null) {
                // For {"a", "b"} the stored value is "a, b"; an empty array stores "".
                prSheet.createPropertyEntry(ALIASES_CFG_ENTRY, toString(aliases), "Aliases for zones");
            }

            // If any configuration step fails, this method logs a warning and rethrows the
            // exception, like createZone, deleteZone and updateInstances.
            cfgHandler.commit();
        } catch (ConfigurationException cfe) {
            Log.logWarning("Cannot write alias settings.", cfe, null);
            throw cfe;
        } finally {
            try {
                cfgHandler.closeAllConfigurations();
            } finally {
                try {
                    httpLock.leaveLockArea(HttpLock.ZONES_LOCK);
                } catch (Exception e) {
                    Log.logWarning("Cannot close cluster lock for zones settings.", e, null);
                }
            }
        }
  }

    /**
     * Follows the same steps as updateAliases, but for EXACT_ALIASES_CFG_ENTRY. Both lists share
     * the one ALIASES_PROPS property sheet, and each method deletes and rewrites only its own
     * entry.
     */
    public synchronized void updateExactAliases(String zone, String[] aliases) throws ConfigurationException {
        ConfigurationHandler cfgHandler = factory.getConfigurationHandler();
        HttpLock httpLock = HttpServerFrame.getHttpLock();

        try {
            httpLock.enterLockArea(HttpLock.ZONES_LOCK);
        } catch (Exception e) {
            Log.logWarning("Cannot get cluster lock for storing zones settings.", e, null);
        }

        try {
            Configuration hostConfiguration = null;
            Configuration aliasConf = null;
            try {
                hostConfiguration = cfgHandler.openConfiguration("HttpZones", 1);
            } catch (NameNotFoundException e) {
                hostConfiguration = cfgHandler.createSubConfiguration("HttpZones");
                hostConfiguration.setCacheMode(18);
            }
            try {
                hostConfiguration = hostConfiguration.getSubConfiguration(zone);
            } catch (NameNotFoundException ex) {
                hostConfiguration = hostConfiguration.createSubConfiguration(zone);
                hostConfiguration.setCacheMode(18);
            }

            if (!hostConfiguration.existsSubConfiguration(ALIASES_PROPS)) {
                // create new sub-config
                aliasConf = hostConfiguration.createSubConfiguration(ALIASES_PROPS, 1);
            }

            // remove old exact-aliases if exists
            if (hostConfiguration.existsConfigEntry(EXACT_ALIASES_CFG_ENTRY)) {
                // As in updateAliases, the plain entry on the zone node is removed so that only
                // the property-sheet copy remains.
                hostConfiguration.deleteConfigEntry(EXACT_ALIASES_CFG_ENTRY);
            }
            aliasConf = hostConfiguration.getSubConfiguration(ALIASES_PROPS);

            PropertySheet prSheet = aliasConf.getPropertySheetInterface();

            try {
                // A missing entry on first write lands here and is logged at debug level only.
                prSheet.deletePropertyEntry(EXACT_ALIASES_CFG_ENTRY);
            } catch (NameNotFoundException ex) {
                log.logDebug(ex, "exact-aliases could not be deleted.");
            }

            if (aliases != null) {
                prSheet.createPropertyEntry(EXACT_ALIASES_CFG_ENTRY, toString(aliases), "Exact aliases for zones");
            }

            // Failures are logged and rethrown, so callers see an exception for a failed
            // write.
            cfgHandler.commit();
        } catch (ConfigurationException cfe) {
            Log.logWarning("Cannot write exact alias settings.", cfe, null);
            throw cfe;
        } finally {
            try {
                cfgHandler.closeAllConfigurations();
            } finally {
                try {
                    httpLock.leaveLockArea(HttpLock.ZONES_LOCK);
                } catch (Exception e) {
                    Log.logWarning("Cannot close cluster lock for zones settings.", e, null);
                }
            }
        }
    }

  /**
   * Appends each id followed by ", " and then cuts the last two characters. For {3, 7} this builds
   * "3, 7, " and returns "3, 7". Null or empty input returns "": the loop guard checks for null,
   * and the trim is skipped when nothing was appended.
   */
  private String toString(int[] groupIds) {
    String res = "";
    for (int i = 0; groupIds != null && i < groupIds.length; i++) {
      res = res + groupIds[i] + ", ";
    }
    if (res.length() != 0) {
      res = res.substring(0, res.length() - 2);
    }
    return res;
  }

  /**
   * Joins the elements the same way as the int version. String concatenation turns a null element
   * into the text "null".
   */
  private String toString(String[] aliases) {
    String res = "";
    for (int i = 0; aliases != null && i < aliases.length; i++) {
      res = res + aliases[i] + ", ";
    }
    if (res.length() != 0) {
      res = res.substring(0, res.length() - 2);
    }
    return res;
  }

}
