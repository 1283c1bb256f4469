package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.services.monitor.common.Parameter;

/**
 * Holds a mapping from a monitor node attribute to an observed MBean attribute, with optional call
 * parameters.
 */
public class TemplateAttributeMappingInfo {
	
	private String monitorNodeAttributeName = null;
	private String mBeanAttributeName = null;
	private Parameter[] parameters = null; 
		
	/**
	 * The constructor is used to store the mapping between an attribute managed by a 
	 * Monitor MBean and an observed MBean attribute
	 *  
	 * @param monitorNodeAttributeName attribute name managed by the Monitor MBean
	 * @param mbeanAttributeName attribute of the observed MBean
	 */
	public TemplateAttributeMappingInfo(String monitorNodeAttributeName, String mbeanAttributeName){
		
		this.monitorNodeAttributeName = monitorNodeAttributeName;
		this.mBeanAttributeName = mbeanAttributeName;
	}
	
	/**
	 * Same as the two-argument form, but also keeps the parameters; otherwise they stay null.
	 */
	public TemplateAttributeMappingInfo(String monitorNodeAttributeName, String mbeanAttributeName, Parameter[] parameters){
		this(monitorNodeAttributeName, mbeanAttributeName);
		this.parameters = parameters;
	}
	
	/**
	 * @return attribute managed by the Monitor MBean
	 */
	public String getMonitorNodeAttributeName(){
		return this.monitorNodeAttributeName;
	}
	
	
	/**
	 * @return attribute of the observed MBean
	 */	
	public String getmBeanAttributeName(){
		return this.mBeanAttributeName;
	}
	
	/**
	 * Null when the two-argument constructor was used.
	 */
	public Parameter[] getParameters(){
		return this.parameters;
	}
}
