/*
 * Wraps an operating-system process description as composite data with seven items. The factory
 * builds it against a composite type derived once from the OSProcessInfo interface and cached in a
 * static field. The getters read items with the same key constants the factory uses, so the
 * constants, the build arrays and the derived type must all agree.
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem.mobject;

import com.sap.engine.admin.model.system.OSProcessInfo;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;

public class OSProcessInfoCD extends ChangeableCompositeData implements
		OSProcessInfo {

	private static final String DESCRIPTION = "Description";
	private static final String DISP_STATUS = "Dispstatus";
	private static final String ELAPSED_TIME = "Elapsedtime";
	private static final String NAME = "Name";
	private static final String PID = "Pid";
	private static final String TEXT_STATUS = "Textstatus";
	private static final String START_TIME = "Starttime";

	public OSProcessInfoCD(CompositeData compositeData) {
		super(compositeData);
	}

	/**
	 * Cached composite type; it stays null until getMyType first succeeds.
	 */
	static CompositeType myType = null;

	private static CompositeType getMyType() throws OpenDataException {
		CompositeType type = myType;
		if (type == null) {

			type = OpenTypeFactory
					.getCompositeType(OSProcessInfo.class);

			myType = type;
		}
		return type;
	}

	/**
	 * Builds the record, or prints the failure and returns null, so callers must check for null.
	 * The int pid is boxed to an Integer because composite data stores objects.
	 */
	public static OSProcessInfoCD makeOSProcessInfoCD(String Description,
			String Dispstatus, String Elapsedtime, String Name, int Pid,
			String Textstatus, String Starttime) {
		try {
			// Names and values are paired by position, so the two arrays must keep the same length
			// and order.
			return new OSProcessInfoCD(new CompositeDataSupport(getMyType(),
					new String[] { DESCRIPTION, DISP_STATUS, ELAPSED_TIME, NAME,
							PID, TEXT_STATUS, START_TIME },
					new Object[] { Description, Dispstatus, Elapsedtime, Name,
							new Integer(Pid), Textstatus, Starttime }));
		} catch (OpenDataException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public java.lang.String getDescription() {
		return (java.lang.String) get(DESCRIPTION);
	}

	public java.lang.String getDispstatus() {
		return (java.lang.String) get(DISP_STATUS);
	}

	public java.lang.String getElapsedtime() {
		return (java.lang.String) get(ELAPSED_TIME);
	}

	public java.lang.String getName() {
		return (java.lang.String) get(NAME);
	}

	public int getPid() {
		// Unboxes the Integer that the factory stored under the Pid key.
		return ((Integer) get(PID)).intValue();
	}

	public java.lang.String getTextstatus() {
		return (java.lang.String) get(TEXT_STATUS);
	}

	public java.lang.String getStarttime() {
		return (java.lang.String) get(START_TIME);
	}

}
