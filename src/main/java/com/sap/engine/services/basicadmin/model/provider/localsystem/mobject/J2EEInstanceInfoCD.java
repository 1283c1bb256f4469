/*
 * Wraps the eight string fields of a J2EE instance summary in open-MBean composite data so it can
 * travel through JMX. AbstractJ2EEInstance.getInfo builds it through makeJ2EEInstanceInfoCD, and
 * each getter reads one item back by its key constant.
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem.mobject;

import com.sap.engine.admin.model.system.J2EEInstanceInfo;
import com.sap.jmx.modelhelper.ChangeableCompositeData;
import com.sap.jmx.modelhelper.OpenTypeFactory;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;

public class J2EEInstanceInfoCD extends ChangeableCompositeData implements J2EEInstanceInfo {
	private static final String INSTANCE_NUMBER = "InstanceNumber";
	private static final String NAME = "Name";
	private static final String ID = "ID";
	private static final String ROOT_DIRECTORY = "RootDirectory";
	private static final String STATE_STRING = "StateString";
	private static final String CAPTION = "Caption";
	private static final String TEMPLATE_NAME = "TemplateName";
	private static final String HOST = "Host";
	
	public J2EEInstanceInfoCD (CompositeData compositeData) {
		super(compositeData);
	}
	
	static CompositeType myType = null;
	/**
	 * Builds the CompositeType from the J2EEInstanceInfo interface once and caches it in myType;
	 * there is no lock, so concurrent first calls may each build one, and the last assignment is
	 * kept.
	 */
	private static CompositeType getMyType() throws OpenDataException {
		CompositeType type = myType;
		if (type == null) {
			type = OpenTypeFactory.getCompositeType(J2EEInstanceInfo.class);
			myType = type;
		}
		return type;
	}
	
	public static J2EEInstanceInfoCD makeJ2EEInstanceInfoCD(
		String InstanceNumber, String Name, String Id, String RootDirectory, String StateString, String Caption, String TemplateName, String Host) {
		try {
			// Item names and values are paired by position, and the names must match the type's
			// items or CompositeDataSupport throws OpenDataException; any exception is printed and
			// the factory returns null.
			return new J2EEInstanceInfoCD(new CompositeDataSupport (getMyType(),
				new String[]{INSTANCE_NUMBER, NAME, ID, ROOT_DIRECTORY, STATE_STRING, CAPTION, TEMPLATE_NAME, HOST},
				new Object[]{InstanceNumber, Name, Id, RootDirectory, StateString, Caption, TemplateName, Host}));
		} catch (OpenDataException e) {
		    e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}
	
	public String getInstanceNumber () {
		// Each getter casts the stored item back to String; the key constants are the single place
		// where the item names are spelled.
		return (String)get(INSTANCE_NUMBER);
	}
	
	public String getName () {
		return (String)get(NAME);
	}
	
	public String getID () {
		return (String)get(ID);
	}
	
	public String getRootDirectory () {
		return (String)get(ROOT_DIRECTORY);
	}
	
	public String getStateString () {
		return (String)get(STATE_STRING);
	}
	
	public String getCaption () {
		return (String)get(CAPTION);
	}
	
	public String getTemplateName () {
		return (String)get(TEMPLATE_NAME);
	}
	
	public String getHost () {
		return (String)get(HOST);
	}
}
