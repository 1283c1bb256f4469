package com.sap.util.cache;

/**
 * Read-only view of the configuration of a cache region.
 */
public interface RegionConfigurationInfo {

  /**
   * @param level 0 start of eviction, 1 critical limit, 2 upper limit
   * @return the element count threshold of the level
   */
  int getCountQuota(byte level);

  /**
   * @param level 0 start of eviction, 1 critical limit, 2 upper limit
   * @return the size threshold of the level in bytes
   */
  int getSizeQuota(byte level);

  boolean getDirectObjectInvalidationMode();

  byte getInvalidationScope();

  boolean getPutIsModificationMode();

  byte getRegionScope();

  boolean getSenderIsReceiverMode();

  boolean isSynchronous();
}
