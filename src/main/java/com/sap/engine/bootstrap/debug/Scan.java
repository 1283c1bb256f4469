/*
 * Scans the stored configuration hash index and logs each scan event, then logs timing statistics.
 * main sets up bootstrap logging and a configuration manager with the read cache off, and runs an
 * IndexScanUtil over the given folders or over the whole tree. The scanner calls back into a Scan
 * instance's scanEvent, which writes one indented log line per path. The manager is shut down
 * before the fix times gathered by the scanner are summarised.
 */
package com.sap.engine.bootstrap.debug;

import com.sap.engine.bootstrap.Bootstrap;
import com.sap.engine.bootstrap.BootstrapProperties;
import com.sap.engine.bootstrap.SynchronizationException;
import com.sap.engine.bootstrap.logging.Logger;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.core.configuration.impl.addons.hashindex.IndexScanUtil;
import com.sap.engine.core.configuration.impl.addons.hashindex.ScanListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.lib.io.hash.PathNotFoundException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

public class Scan implements ScanListener {

  /**
   * Scans the hash index and writes detailed info in the log.
   * args - optional folders to scan. If specified they should be x/y/z (relative to the root)
   * 
   * @param args folders to scan; a full scan is done when none are given
   */
  public static void main(String[] args) {
    // The start time is taken before logging is set up, so the total reported at the end includes
    // initialisation.
    long startTime = System.currentTimeMillis();
    try {
      // 1. Initialize bootstrap logging
      BootstrapProperties bootstrapProperties = new BootstrapProperties();
      Logger.init(Bootstrap.OFFLINE_LOGS_LOCATION, "debug_bootstrap.log", bootstrapProperties);
    } catch (SynchronizationException se) {
      // A logging setup failure is only recorded; the scan still goes ahead.
      Logger.log(500, "ASJ.boostrp.001000", "Error initializing logging", null, false, se);
    }

    ConfigurationManagerBootstrapImpl manager = null;
    IndexScanUtil scanUtil = null;
    try {
      Logger.log(300, "Initializing...");
      Properties cfgManagerProperties = new Properties();
      // forcing reading from db always to ensure consistent output
      cfgManagerProperties.put("confighandler.disable.readcache", "true");
      manager = new ConfigurationManagerBootstrapImpl(cfgManagerProperties);
      manager.getConfigurationController().setRepairMode(true);
      ConfigurationHandler handler = manager.getConfigurationHandler();
      // A fresh Scan instance is the listener, so every event the scanner reports reaches
      // scanEvent.
      scanUtil = new IndexScanUtil(new Scan());
      Logger.log(300, "");
      Logger.log(300, "          +---------------------------------+");
      Logger.log(300, "          | Scanning indexed configurations |");
      Logger.log(300, "          +---------------------------------+");
      Logger.log(300, "");
      // Folder arguments are passed as one array; with no arguments null stands for the root and
      // the whole index is scanned.
      if (args.length != 0) {
        // we have parameter - folder to scan
        scanUtil.scanStructure(handler, args);
      } else {
        // we do a full scan - use null for the root
        scanUtil.scanStructure(handler, null);
      }
    } catch (ConfigurationException ce) {
      Logger.log(500, "ASJ.boostrp.001001", "Scan failed due to DB access error", null, false, ce);
    } catch (PathNotFoundException pnfe) {
      Logger.log(500, "ASJ.boostrp.001002", "Cannot update the index", null, false, pnfe);
    } catch (IOException ioe) {
      Logger.log(500, "ASJ.boostrp.001003", "Cannot generate hash", null, false, ioe);
    } finally {
      // manager stays null if its constructor threw, so shutdown runs only when it was created, on
      // success and on each caught failure.
      if (manager != null) {
        manager.shutdown();
      }
    }
    long endTime = System.currentTimeMillis();
    Logger.log(300, "");
    Logger.log(300, "          ----------------------------------");
    // scanUtil is null when setup failed before it was created, and then only the total time is
    // logged.
    if (scanUtil != null) {
      Vector<Long> scan = scanUtil.getScanTimes();
      if (scan.size() > 0) {
        Long[] times = new Long[scan.size()];
        times = scan.toArray(times);
        // After sorting, the minimum is the first element and the maximum the last; the average
        // uses integer division, e.g. times 3, 5, 10 give sum 18 and Avg 6.
        Arrays.sort(times);
        long sum = 0;
        for (Long t : times) {
          sum += t;
        }
        Logger.log(300, "          Time for fix        : Min [" + times[0] + "] ms");
        Logger.log(300, "                                Avg [" + (sum / times.length) + "] ms");
        Logger.log(300, "                                Max [" + times[times.length - 1] + "] ms");
      }
    }
    Logger.log(300, "          Total time for scan : [" + (endTime - startTime) + "] ms");
  }  

  @Override
  public void scanEvent(EVENT_TYPE type, String path) {
    String prefix = "";
    switch (type) {
      case INDEX_ROOT: prefix = "[IDX:ROOT]"; break;
      case SUB_INDEX: prefix = "[IDX:SUB]"; break;
      case FIX_ADD_FILE: prefix = "[FIX:+F]"; break;
      case FIX_ADD_SUBCONFIGURATION: prefix = "[FIX:+S]"; break;
      case FIX_REMOVE_FILE: prefix = "[FIX:-F]"; break;
      case FIX_REMOVE_SUBCONFIGURATION: prefix = "[FIX:-S]"; break;
      case SKIP: prefix = "[FINAL]"; break;
      case WRITE_INDEX: prefix = "[IDX:WR]"; break;
      default: break;
    }
    // nesting level is the number of '/' separators in the path
    int level = path.length() - path.replace("/", "").length();
    // A path with no separator is logged as [ROOT], whatever the event type.
    if (level == 0) {
      prefix = "[ROOT]";
    }
    // The pad fills the prefix out to ten characters plus one, because the loop below runs one
    // extra time: "[IDX:ROOT]" gets 1 space and "[FINAL]" gets 4.
    int prefixLength = prefix.length() <= 10 ? (10 - prefix.length()) : 10;
    // The indentation is two spaces per level plus two, e.g. level 1 adds four spaces.
    for (int i = 0; i <= level; i++) {
      prefix += "  ";
    }
    for (int i = 0; i <= prefixLength; i++) {
      prefix += " ";
    }
    Logger.log(300, prefix + "  " + path);
  }

}
