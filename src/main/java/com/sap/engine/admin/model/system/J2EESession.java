/*
 * Composite-data record of one session in a process: id hash, size, timeout, active requests,
 * start and update times, and sticky, corrupt and backing-store values as strings.
 */
package com.sap.engine.admin.model.system;

import javax.management.openmbean.CompositeData;

public interface J2EESession extends CompositeData {
  String getProcessname();
  int getIdHash();
  int getSize();
  int getTimeout();
  int getActiveRequests();
  String getStartTime();
  String getUpdateTime();
  String getSticky();
  String getCorrupt();
  String getBackingStore();
}

//    840	2124	0	124	5/23/05 6:25 PM	1/1/06 10:02 AM	no	no	Ok  	no	8
