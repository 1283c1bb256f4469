package com.sap.engine.messaging.impl.api.collector;

import java.util.HashMap;
import java.util.Map;

/**
 * Base result handler that receives and processes the results and keeps track of which message IDs are in bulk mode.
 */
public abstract class DefaultResultHandler implements IResultHandler {

  /**
   * Maps a message ID to its bulk flag; an ID that is absent counts as not in bulk mode.
   */
  public Map<String, Boolean> msgIDVsBulkOn = null;

  /**
   * Processes the results of a bulk; defined by the concrete handler.
   */
  @Override
  public abstract void handleResults(BulkResult result);

  /**
   * Default Constructor
   */
  protected DefaultResultHandler() {
    // A plain HashMap, so concurrent callers need outside synchronization.
    msgIDVsBulkOn = new HashMap<String, Boolean>();
  }// end of constructor

  /**
   * Tells if a message ID is bulk enabled
   * 
   * @see com.sap.engine.messaging.impl.api.collector.IResultHandler#isBulkModeOn(java.lang.String)
   */
  @Override
  public boolean isBulkModeOn(final String msgID) {
    boolean returnFlag = false;

    // The containsKey check keeps an absent ID from unboxing a null into a primitive boolean.
    if (msgIDVsBulkOn.containsKey(msgID)) {
      returnFlag = msgIDVsBulkOn.get(msgID);
    }// end of if
    return (returnFlag);
  }/* end of isBulkModeOn(String) */

  /**
   * Sets a message ID bulk enabled
   * 
   * @see com.sap.engine.messaging.impl.api.collector.IResultHandler#setBulkModeOn(java.lang.String)
   */
  @Override
  public void setBulkModeOn(String msgID) {
    // Bulk mode is only ever switched on here; no method in this class clears an entry.
    msgIDVsBulkOn.put(msgID, Boolean.TRUE);
  }/* end of setBulkModeOn(String) */

}/* end of class */
