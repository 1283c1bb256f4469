/*
 * Carries one dependent-value mapping action to the JarEventHandler named in
 * getEventHandlerMapping. The action holds a type code (SET, CHANGE or BYTE_CHANGE), a column name
 * and type, a persistent-field name and a dependent-field name. The shorter constructors leave the
 * fields they don't take as null.
 */
package com.sap.engine.webadmin.handler.deploy.ear.jar;

import com.sap.engine.webadmin.control.EventBase;

public class DValueMappingEvent extends EventBase {
	public static final int SET = 0;
	public static final int CHANGE = 1;
	public static final int BYTE_CHANGE = 2;
	private int type = 0;
	private String cName = null;
	private String cType = null;
	private String pfieldName = null;
	private String dfieldName = null;
	
	
	/**
	 * The parameter order differs from the field order: the persistent-field name comes third and
	 * the column type fourth.
	 */
	public DValueMappingEvent(int type, String cName, String pfieldName, 
			String cType, String dfieldName) {
		this.type = type;
		this.cName = cName;
		this.pfieldName = pfieldName;
		this.cType = cType;
		this.dfieldName = dfieldName;
	}
	
	public DValueMappingEvent(int type, String cName, String pfieldName, String cType) {
		this.type = type;
		this.cName = cName;
		this.pfieldName = pfieldName;
		this.cType = cType;
	}

	/**
	 * Only the type and the persistent-field name are set, so the column and dependent-field
	 * getters return null.
	 */
	public DValueMappingEvent(int type, String pfieldName) {
		this.type = type;
		this.pfieldName = pfieldName;
	}
	
	public String getEventHandlerMapping() {
		return "com.sap.engine.webadmin.handler.deploy.ear.jar.JarEventHandler";
	}
	public int getType() {
		return type;
	}
	
	public String getColumnName() {
		return cName;
	}
	
	public String getPFieldName() {
		return pfieldName;
	}
	
	public String getDFieldName() {
		return dfieldName;
	}
	
	public String getColumnType() {
		return cType;
	}
}
