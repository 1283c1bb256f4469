/*
 * Receives TaskEvents; InfiniteTaskItem calls it on a new thread for each event.
 */
package com.sap.engine.gui.status;

public interface TaskEventListener{

  public void taskEventOccured(TaskEvent taskEvent);
  
}
