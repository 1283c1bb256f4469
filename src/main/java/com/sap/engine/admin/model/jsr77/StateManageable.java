/*
 * State control contract in which getstate returns one of the five int constants, from STARTING 0
 * to FAILED 4. It also provides the start time and start, recursive start and stop calls.
 */
package com.sap.engine.admin.model.jsr77;

public interface StateManageable
{
		static int STARTING = 0;
		static int RUNNING = 1;
		static int STOPPING = 2;
		static int STOPPED = 3;
		static int FAILED = 4;

		int getstate();
		long getstartTime();
		void start();
		void startRecursive();
		void stop();
}
