/*
 * Stands in for a byte-array pool without pooling anything: get hands out a freshly allocated
 * array of exactly the requested length, release drops the array, and every memory or entry
 * statistic reports zero with an empty size list. The object serves as its own management
 * interface, and no property call changes state, so init, setProperty and setProperties need no
 * particular order.
 */
package com.sap.engine.core.pool.impl1;

import com.sap.engine.core.pool.PMManagementInterface;
import com.sap.engine.core.pool.PoolManager;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.ManagementListener;

import java.util.Properties;

public class PoolManagerImpl implements PoolManager, PMManagementInterface {
  
  public boolean init(Properties properties) { return true; }
  
  public void loadAdditional() {
  }
  
  public boolean setProperty(String key, String value) throws IllegalArgumentException { return true; }
  /**
   * Delegates to setProperties, which ignores its input and returns false, so an update has no
   * effect.
   */
  public void updateProperties(Properties properties) { setProperties(properties); }

  public boolean setProperties(Properties props) throws IllegalArgumentException { return false; }
  public String getCurrentProperty(String key) { return null; }

  public void shutDown(Properties props) {
  }

  public Properties getCurrentProperties() {
    return new Properties();
  }

  public int getTotalMemoryUsed() {
    return 0;
  }

  public int getTotalMemoryAllocated() {
    return 0;
  }

  public int[] getPossibleSizes() {
    return new int[0];
  }

  public int getCurrentMemoryForSize(int size) {
    return 0;
  }

  public int getMaxMemoryForSize(int size) {
    return 0;
  }

  public int getFreeEntriesForSize(int size) {
    return 0;
  }

  public int getUsedEntriesForSize(int size) {
    return 0;
  }

  public int getTotalEntriesForSize(int size) {
    return 0;
  }
  
  public byte getStatus() { return 0; }

  public String getDebugInfo(int level) { return null; }

  public ManagementInterface getManagementInterface() { return this; }

  /**
   * Each call allocates anew, so a negative length makes the allocation throw
   * NegativeArraySizeException.
   */
  public byte[] get(int length) throws IllegalArgumentException { return new byte[length]; }

  public void release(byte[] byteArray) {}

  public void registerManagementListener(ManagementListener listener) {}
}
