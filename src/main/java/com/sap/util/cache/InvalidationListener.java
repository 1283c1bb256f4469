package com.sap.util.cache;

/**
 * Listener for the invalidation events fired by the cache.
 */
public interface InvalidationListener {
   /**
    * List of supported events
    */

  /**
   * Fires when an element is automatically/externally invalidated.
   */
  static final byte EVENT_INVALIDATION = 0;
  /**
   * Fires when an element is removed.
   */
  static final byte EVENT_REMOVAL = 1;
  /**
   * Fires when an element is modified.
   */
  static final byte EVENT_MODIFICATION = 2;
  /**
   * Fires when an atributs are changed.
   */
  static final byte EVENT_ATT_CHANGE = 3;
  /**
   * Fires when an element is put for the first time into the cache.
   */
  static final byte EVENT_PUT = 5;
  /**
   * Semantic invalidation event fired when an element is automatically/externally
   * invalidated.
   */
  static final byte EVENT_SEMANTIC_INVALIDATION = 10;
  /**
   * Semantic invalidation event fired when an element is removed.
   */
  static final byte EVENT_SEMANTIC_REMOVAL = 11;

  /**
   * Fires the invalidation event.
   *
   * @param key the key of the invalidated object
   * @param event the type of the event
   */
  void invalidate(String key, byte event);

  /**
   * Reflectes the invalidation event that has happen.
   *
   * @param key the key of the invalidated object
   * @param value old element value
   */
  void invalidate(String key, Object value);
}
