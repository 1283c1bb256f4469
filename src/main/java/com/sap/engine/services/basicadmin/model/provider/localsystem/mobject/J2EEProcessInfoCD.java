/*
 * Carries the fourteen fields describing one J2EE process as open-MBean composite data, in the
 * same shape as J2EEInstanceInfoCD. It has a lazily cached CompositeType, a static factory that
 * builds the data or returns null, and one getter per item.
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem.mobject;

import com.sap.engine.admin.model.system.J2EEProcessInfo;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;

public class J2EEProcessInfoCD extends ChangeableCompositeData implements J2EEProcessInfo {
	
	private static final String TELNET_PORT = "TelnetPort";
	private static final String NAME = "Name";
	private static final String PID = "Pid";
	private static final String TYPE = "Type";
	private static final String RESTART = "Restart";
	private static final String EXIT_CODE = "ExitCode";
	private static final String STATE = "State";
	private static final String STATE_TEXT = "Statetext";
	private static final String START_TIME = "StartTime";
	private static final String ELAPSED_TIME = "ElapsedTime";
	private static final String RESTART_COUNT = "RestartCount";
	private static final String ERROR_COUNT = "ErrorCount";
	private static final String CPU = "Cpu";
	private static final String DEBUG = "Debug";
	
	public J2EEProcessInfoCD (CompositeData compositeData) {
		super(compositeData);
	}
	
	static CompositeType myType = null;
	/**
	 * Derives the type from the J2EEProcessInfo interface on the first call and reuses it
	 * afterwards; the check is unsynchronized, so concurrent first calls may each build it.
	 */
	private static CompositeType getMyType() throws OpenDataException {
		CompositeType type = myType;
		if (type == null) {
			type = OpenTypeFactory.getCompositeType(J2EEProcessInfo.class);
			myType = type;
		}
		return type;
	}
	
	public static J2EEProcessInfoCD makeJ2EEProcessInfoCD(
		int TelnetPort, String Name, int Pid, String Type, String Restart, String ExitCode, String State, String Statetext, String StartTime, String ElapsedTime, int RestartCount, int ErrorCount, String Cpu, String Debug) {
		try {
			// The four int arguments are boxed to Integer because composite values must be
			// objects. Names and values line up by position; for example, index 2 pairs Pid with
			// the boxed process id and index 10 pairs RestartCount with its boxed count.
			return new J2EEProcessInfoCD(new CompositeDataSupport (getMyType(),
				new String[]{TELNET_PORT, NAME, PID, TYPE, RESTART, EXIT_CODE, STATE, STATE_TEXT, START_TIME, ELAPSED_TIME, RESTART_COUNT, ERROR_COUNT, CPU, DEBUG},
				new Object[]{new Integer(TelnetPort), Name, new Integer(Pid), Type, Restart, ExitCode, State, Statetext, StartTime, ElapsedTime, new Integer(RestartCount), new Integer(ErrorCount), Cpu, Debug}));
		} catch (OpenDataException e) {
		    // Any failure, including a name or a value type that does not fit the CompositeType,
		    // is printed here or in the next catch, and the factory returns null.
		    e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	
	public int getTelnetPort () {
		// The int getters cast the stored item to Integer and unbox it, so they rely on the
		// factory having stored Integer values under TelnetPort, Pid, RestartCount and ErrorCount.
		return (Integer)get(TELNET_PORT);
	}

	
	/**
	 * String items are cast back directly; the STATE_TEXT key is spelled Statetext, to match
	 * getStatetext.
	 */
	public String getName () {
		return (String)get(NAME);
	}

	
	public int getPid () {
		return (Integer)get(PID);
	}

	
	public String getType () {
		return (String)get(TYPE);
	}

	
	public String getRestart () {
		return (String)get(RESTART);
	}

	
	public String getExitCode () {
		return (String)get(EXIT_CODE);
	}

	
	public String getState () {
		return (String)get(STATE);
	}

	
	public String getStatetext () {
		return (String)get(STATE_TEXT);
	}

	
	public String getStartTime () {
		return (String)get(START_TIME);
	}

	
	public String getElapsedTime () {
		return (String)get(ELAPSED_TIME);
	}

	
	public int getRestartCount () {
		return (Integer)get(RESTART_COUNT);
	}

	
	public int getErrorCount () {
		return (Integer)get(ERROR_COUNT);
	}

	
	public String getCpu () {
		return (String)get(CPU);
	}

	
	public String getDebug () {
		return (String)get(DEBUG);
	}
}
