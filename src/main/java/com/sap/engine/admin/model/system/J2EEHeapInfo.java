/*
 * Composite-data record for one heap area: type, current, committed, maximum-used, initial and
 * maximum sizes as longs, plus a display status.
 */
package com.sap.engine.admin.model.system;

import javax.management.openmbean.CompositeData;

public interface J2EEHeapInfo extends CompositeData {
	String getProcessname();
  String getType();
  long getSize();
  long getCommitSize();
  long getMaxUsedSize();
  long getInitialSize();
  long getMaxSize();
  String getDispstatus();
}

//	java	Old Space	484904960	8192000	416683168	65536000	512000000	Monitoring not available
