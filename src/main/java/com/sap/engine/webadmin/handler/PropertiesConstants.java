/*
 * Keys for property events and their data. Each of the four actions pairs a
 * "current.node.properties.*" key with an event code from 0 to 3; ADD and REMOVE share codes 0 and
 * 1 with the constants in PropertiesEvent. PROPERTY_KEY and PROPERTY_VALUE are the key names for a
 * single property.
 */
package com.sap.engine.webadmin.handler;

public interface PropertiesConstants {

	public static final String  ADD                        = "current.node.properties.add";
	public static final int     ADD_EVENT_TYPE             = 0;
	public static final String  REMOVE                     = "current.node.properties.remove";
	public static final int     REMOVE_EVENT_TYPE          = 1;
	public static final String  SAVE                       = "current.node.properties.save";
	public static final int     SAVE_EVENT_TYPE            = 2;
	public static final String  REFRESH                    = "current.node.properties.refresh";
	public static final int     REFRESH_EVENT_TYPE         = 3;
	
	public static final String  NODE_PROPERTIES            = "current.node.properties";
	
	public static final String  PROPERTY_KEY               = "property_key";
	public static final String  PROPERTY_VALUE             = "property_value";

}
