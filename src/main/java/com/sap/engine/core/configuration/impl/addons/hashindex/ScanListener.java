package com.sap.engine.core.configuration.impl.addons.hashindex;

/**
 * Specifies events handler for the index based scan.
 * 
 * 
 */
public interface ScanListener {

  /**
   * INDEX_ROOT and SUB_INDEX are not fired by IndexScanUtil.
   */
  public enum EVENT_TYPE {
    INDEX_ROOT, SUB_INDEX, SCAN, SKIP, FIX_ADD_FILE, FIX_REMOVE_FILE, FIX_ADD_SUBCONFIGURATION, FIX_REMOVE_SUBCONFIGURATION, WRITE_INDEX
  }

  /**
   * Fired if a configuration index for a node is checked.
   * 
   * @param type
   *          the way the configuration has indexes checked.
   * @param path
   *          the name of the scanned configuration.
   */
  public void scanEvent(EVENT_TYPE type, String path);

}
