/*
 * Abstract handle to one process of a control instance, obtained from
 * JStartupControlInstance.getProcesses. Getters report name, type, PID, ports, counters and debug
 * settings. Each action method returns a boolean for its single request and declares no exception.
 */
package com.sap.bc.proj.jstartup.api;

public abstract class JStartupControlProcess 
{
	/**
	 * State codes for getState, which returns an int, so these bytes widen when compared. The
	 * values jump from 7 to 10, so any table indexed by state must allow for the gap at 8 and 9.
	 */
	public static final byte INITIAL = 0;
	public static final byte WAIT_STARTING = 1;
	public static final byte STARTING = 2;
	public static final byte RUNNING = 3;
	public static final byte WAIT_STOPPING = 4;
	public static final byte STOPPING = 5;
	public static final byte STOPPED = 6;
	public static final byte DEBUGGING = 7;
	public static final byte APPS_STARTING = 10;

	/**
	 * Type codes compared against getType. Zero is the unknown type.
	 */
	public static final int PROCESS_TYPE_UNKNOWN = 0;
	public static final int PROCESS_TYPE_BOOTSTRAP = 1;
	public static final int PROCESS_TYPE_DISPATCHER = 2;
	public static final int PROCESS_TYPE_SERVER = 3;
	public static final int PROCESS_TYPE_SDM = 4;
	
	protected JStartupControlProcess() {}
	
	public abstract String getName();
	public abstract int getType();
	public abstract long getPID();
	public abstract int getRestartFlag();
	public abstract int getState();
	public abstract String getStateString();
	public abstract int getHttpPort();
	public abstract int getHttpsPort();
	public abstract int getP4Port();
	public abstract int getTelnetPort();
	public abstract int getRestartCount();
	public abstract int getErrorCount();
	public abstract int getDebuggable();
	public abstract int getDebugMode();
	public abstract int getDebugPort();
	public abstract int getLoadBalanceRestricted();
	public abstract int getSDMPort();
	public abstract int getClusterId();
	
	public abstract boolean enableProcess();
	public abstract boolean disableProcess();
	public abstract boolean enableDebugging();
	public abstract boolean disableDebugging();
	public abstract boolean restartProcess();
	public abstract boolean dumpStackTrace();
	public abstract boolean enableDebugSession();
	public abstract boolean disableDebugSession();
	public abstract boolean traceIncrement();
	public abstract boolean traceDecrement();
}
