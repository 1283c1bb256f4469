/*
 * Event value that InfiniteTaskItem passes to TaskEventListener. It holds the source item, a type
 * of TASK_STARTED or TASK_FINISHED, and optional info, which for a finish carries the result given
 * to finished.
 */
package com.sap.engine.gui.status;

public class TaskEvent{

  public static final int TASK_STARTED  = 0;
  public static final int TASK_FINISHED = 1;

  private int eventType;
  private Object eventInfo;
  private InfiniteTaskItem sourceTask;

  public TaskEvent(InfiniteTaskItem sourceTask, int eventType, Object eventInfo){
    this.sourceTask = sourceTask;
    this.eventType = eventType;
    this.eventInfo = eventInfo;
  }
  
  public TaskEvent(InfiniteTaskItem sourceTask, int eventType){
    this(sourceTask, eventType, null);
  }
  
  public InfiniteTaskItem getSource(){
    return sourceTask;
  }
  
  public int getEventType(){
    return eventType;
  }

  public Object getEventInfo(){
    return eventInfo;
  }
    
}
