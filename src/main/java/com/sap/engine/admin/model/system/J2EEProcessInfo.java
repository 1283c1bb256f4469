/*
 * Composite-data row for one process: telnet port, name, pid, type, restart and exit information,
 * state and its text, start and elapsed time, restart and error counters, and CPU and debug
 * fields.
 */
package com.sap.engine.admin.model.system;

import javax.management.openmbean.CompositeData;

public interface J2EEProcessInfo extends CompositeData {
  int getTelnetPort();
  String getName();
  int getPid();
  String getType();
	String getRestart();
	String getExitCode();
	String getState();
	String getStatetext();
	String getStartTime();
	String getElapsedTime();
  int getRestartCount();
  int getErrorCount();
	String getCpu();
	String getDebug();
}
/*
Dispatcher 	0		Initializing	23:35:14 	00:00:34	0	0	--	--	--	docu	7
Server0	    12856	Starting	23:35:17 	00:00:30	0	0	--	--	--	docu	8
 */
