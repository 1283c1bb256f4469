/*
 * Composite-data record of one garbage collection: type, reason, start, duration, CPU time, object
 * and class bytes before, after and freed, heap size, unloaded classes.
 */
package com.sap.engine.admin.model.system;

import javax.management.openmbean.CompositeData;

public interface J2EEGCInfo extends CompositeData {
	String getProcessname();
  String getType();
	String getReason();
	String getStartTime();
	int getDuration();
  int getCpuTime();
	long getObjBytesBefore();
	long getObjBytesAfter();
	long getObjBytesFreed();
	long getClsBytesBefore();
	long getClsBytesAfter();
	long getClsBytesFreed();
	long getHeapSize();
	int getUnloadedClasses();
}
