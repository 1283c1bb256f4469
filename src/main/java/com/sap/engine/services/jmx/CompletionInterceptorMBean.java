package com.sap.engine.services.jmx;

import javax.management.ObjectName;

/**
 * 
 * MBean for the ParameterCompletionInterceptor.
 * 
 *
 */
public interface CompletionInterceptorMBean extends ObjectNameCacheMBean {
	String getType();
	
	/**
	 * 
	 * @param name
	 * @return corrected name
	 */
	ObjectName replaceEmptyKeyValues(final ObjectName name);
}
