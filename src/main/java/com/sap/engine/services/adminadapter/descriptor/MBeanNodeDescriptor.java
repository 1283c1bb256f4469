/*
 * Carries an MBean's metadata together with two lookup maps: attribute descriptors by attribute
 * name, and operation descriptors by an operation recognition string. Getters return the stored
 * maps themselves, and setters replace them whole.
 */
package com.sap.engine.services.adminadapter.descriptor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanInfo;

public class MBeanNodeDescriptor implements Serializable {

	private MBeanInfo mBeanInfo;
	
	private HashMap attributes; // attribute name -> attribute descriptor
		
	private HashMap operations; // operation recognition string -> operation descriptor
	
	static final long serialVersionUID = 433483110436769604L;

	public MBeanNodeDescriptor( MBeanInfo mBeanInfo, HashMap attributes, HashMap operations ) {
		
		this.mBeanInfo = mBeanInfo;
		
		this.attributes = attributes;
		
		this.operations = operations;
	}
	
	public Map getAttributes() {		
		return attributes;		
	}
	
	public void setAttributes( HashMap attributes ) {		
		this.attributes = attributes;		
	}	
	
	public MBeanInfo getMBeanInfo() {		
		return mBeanInfo;		
	}	
	
	public Map getOperations() {		
		return operations;		
	}
	
	public void setOperations( HashMap operations ) {		
		this.operations = operations;		
	}	

}
