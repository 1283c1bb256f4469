package com.sap.util.cache;

/**
 * Control of a cache region: who hears of the changes of its elements.
 */
public interface CacheControl {

  /**
   * The listener hears of each element put, modified, removed, evicted or timed out in the
   * region, with the key and the event (InvalidationListener's EVENT_ constants): an eviction, or
   * a value the garbage collector took, is an EVENT_REMOVAL like a removal; a timed out element
   * is an EVENT_INVALIDATION.
   */
  void registerInvalidationListener(InvalidationListener listener);
}
