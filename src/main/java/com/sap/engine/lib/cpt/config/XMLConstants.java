/*
 * Names the element and attribute strings that the XML configuration reader looks up, split into
 * static and dynamic tag groups. It also converts type and semantics names into integer codes.
 * Both converters compare without regard to letter case and fall back to -1 for names they do not
 * list.
 */
package com.sap.engine.lib.cpt.config;

/**
 * Tag and attribute names used in the CPT XML configuration, and helpers
 * mapping type names to their numeric codes.
 *
 */

public class XMLConstants {
	
	// Tags for Static configuration
	public static final String TAG_STATIC_CPT_CONFIGURATION = "static-cpt-configuration";
	public static final String TAG_LAYER_CONFIG = "layer-config";
	public static final String TAG_DESCRIPTION = "description";
	public static final String TAG_METRIC_DEFINITION = "metric-definition";
	public static final String TAG_COLLECTION = "collection";
	public static final String TAG_DATA_TYPE = "data-type";
	public static final String TAG_SEMANTICS = "semantics";
	/**
	 * Used both for storage definitions and for the storage reference inside a provider element.
	 */
	public static final String TAG_CPT_STORAGE = "cpt-storage";
	public static final String TAG_HANDLER_CLASS = "handler-class";
	public static final String TAG_PROPERTY = "property";
	public static final String TAG_MAXIMUM_CONNECTIONS= "maximum-connections";
	public static final String TAG_CORRELATOR_DEF= "correlator-definition";
	
	//ATTRIBUTES for all the tags
	public static final String ATTR_NAME = "name";
	public static final String ATTR_VALUE = "value";	
	public static final String ATTR_TYPE = "type";
	/**
	 * Carries the number on the maximum-connections element.
	 */
	public static final String ATTR_NUMBER = "number";
	
	// Tags for Dynamic configuration
	public static final String TAG_CPT_CONFIGURATION = "cpt-configuration";
	public static final String TAG_PROVIDER  = "provider";	
	public static final String TAG_DEFAULT_LAYER = "default-layer";
	public static final String TAG_ACTIVATE_ON_INIT = "activate-on-initialization";
	
	public static final String TAG_CPT_MODULE = "cpt-module";
	
	public static final String TAG_CPT_ACTION = "cpt-action";
	
	
	// returns -1 for an unknown data type
	public static int getDataTypeAsInteger(String strValue) {		
		// A null argument throws NullPointerException, because equalsIgnoreCase is called on it;
		// "Double" maps to 1.
		int intValue = -1;
		
		if ( strValue.equalsIgnoreCase("LONG")) {
			intValue = 0;
		}else if ( strValue.equalsIgnoreCase("DOUBLE")) {
			intValue = 1;
		}else if ( strValue.equalsIgnoreCase("STRING")) {
			intValue = 2;
		}
 			 	
		return intValue;
	}
	
	// returns -1 for unknown semantics
	public static int getSemanticsAsInteger(String strValue) {		
		int intValue = -1;
		
		if ( strValue.equalsIgnoreCase("COUNTER")) {
			intValue = 0;
		}else if ( strValue.equalsIgnoreCase("GAUGE")) {
			intValue = 1;
		}else if ( strValue.equalsIgnoreCase("DURATION")) {
			intValue = 2;
		}else if ( strValue.equalsIgnoreCase("NUMERIC_ID")) {
			intValue = 3;
		}else if ( strValue.equalsIgnoreCase("STRING")) {
			// STRING appears in both converters with different codes: 2 as a data type and 4 as
			// semantics.
			intValue = 4;
		}
 			 	
		return intValue;
	}


}
