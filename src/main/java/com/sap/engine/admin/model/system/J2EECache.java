/*
 * Read-only composite-data view of one cache's statistics: name, owning process and type, three
 * long size measures, object and operation counters, and update time and display status.
 */
package com.sap.engine.admin.model.system;

import javax.management.openmbean.CompositeData;

public interface J2EECache extends CompositeData {
  String getCachename();
	String getProcessname();
	String getType();
  long getSize();
	long getAttrSize();
	long getKeysSize();
  int getCachedObjects();
	int getUsedObjects();
	int getPuts();
  int getGets();
	int getHits();
	int getChanges();
  int getRemoves();
  int getEvictions();
  String getUpdateTime();
  String getDispstatus();
}

//	Hash map1	Distributed		9568	0	0	0	--	--	--	--	2/14/07 6:23 PM	Ok
//	App2Url	    Engine Local	6070	296	0	790	--	--	--	0/5/08 3:31 AM	Ok
