/*
 * An event carrying one property key and value, with its type code passed to EventBase;
 * getEventHandlerMapping returns PropertiesEventHandler by its fully qualified class name.
 */
package com.sap.engine.webadmin.handler;

import com.sap.engine.webadmin.control.EventBase;

public class PropertiesEvent extends EventBase {
	
	public static final int ADD          = 0;
	public static final int REMOVE       = 1;
  
	private String key;
	private String value;
  
	public PropertiesEvent(int type, String key, String value) {
		super(type);
    	this.key   = key;
    	this.value = value;
  	}

  	public String getEventHandlerMapping() {
   		return "com.sap.engine.webadmin.handler.PropertiesEventHandler";
  	}

	public String getKey() {
		return this.key;
	}

  	public String getValue() {
    	return this.value;
  	}

}
