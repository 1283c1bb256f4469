/*
 * Composite-data record of one thread: name, state, start time, class, current task and subtask
 * with their update times, user, pool and owning process, plus an update time and display status.
 * Every value is a string, so the times are carried as text rather than numbers.
 */
package com.sap.engine.admin.model.system;

import javax.management.openmbean.CompositeData;

public interface J2EEThread extends CompositeData {
  String getName();
  String getState();
  String getStartTime();
  String getClassname();
  String getTask();
  String getSubtask();
  String getTaskupdateTime();
  String getSubtaskupdateTime();
  String getUser();
  String getUpdateTime();
  String getDispstatus();
  String getPool();
  String getProcessname();
}

//Thread[RequestProcessor_80192,5,HTTPInputAcceptor_main_group]		
// RUNNABLE	7/7/05 2:06 PM		com.sap.engine.services.httpserver.server.threads.RequestProcessor
// currentTask:i:80192:<anonymous>:3499147	
// currentSubTask:i:80192:loadApplication:3499148	8/22/08 9:39 AM	<anonymous>	8/22/08 9:39 AM	
// processorThread	7/7/05 2:06 PM	Ok
