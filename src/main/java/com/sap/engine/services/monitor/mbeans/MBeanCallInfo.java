/*
 * Describes a single read from an MBean, either an attribute by name or an operation with
 * parameters and a signature. Which constructor was used sets callType, and the getters return
 * null for fields that belong to the other call type.
 */
package com.sap.engine.services.monitor.mbeans;

import java.util.Arrays;

public class MBeanCallInfo {	
	private int callType;
	private String mBeanAttributeName = null;
	private String mBeanOperationName = null;
	private Object[] parameter = null;
	private String[] signature = null;	
	
	public static final int ATTRIBUTE = 0;
	public static final int OPERATION = 1;
	
	public MBeanCallInfo(String mBeanAttributeName) {
		this.callType = ATTRIBUTE;
		this.mBeanAttributeName = mBeanAttributeName;
	}
	
	public MBeanCallInfo(String mBeanOperationName, Object[] parameter, String[] signature) {
		this.callType = OPERATION;
		this.mBeanOperationName = mBeanOperationName;
		this.parameter = parameter;
		this.signature = signature;		
	}
	
	public int getCallType() {
		return this.callType;
	}
		
	/**
	 * Returns null for an operation call, even though the field exists.
	 */
	public String getMBeanAttributeName() {
		if (this.callType == ATTRIBUTE) {
			return this.mBeanAttributeName;
		} else {
			return null;
		}
	}
	
	public String getMBeanOperationName() {
		if (this.callType == OPERATION) {
			return this.mBeanOperationName;
		} else {
			return null;
		}
	}
	
	public Object[] getParameter() {
		if (this.callType == OPERATION) {
			return this.parameter;
		} else {
			return null;
		}
	}
	
	public String[] getSignature() {
		if (this.callType == OPERATION) {
			return this.signature;
		} else {
			return null;
		}
	}	
	
	/**
	 * Attribute calls match on attribute name. Operation calls match on operation name and
	 * signature. Parameter values are never compared.
	 */
	public boolean equals(Object obj) {		
		return obj instanceof MBeanCallInfo  						&&
			   ((MBeanCallInfo)obj).getCallType() == this.callType	&&
			   (this.callType == ATTRIBUTE								?
			    	((MBeanCallInfo)obj).getMBeanAttributeName().equals(this.mBeanAttributeName)	
			    	:
			    	(((MBeanCallInfo)obj).getMBeanOperationName().equals(this.mBeanOperationName)   &&
			    	 (Arrays.equals(((MBeanCallInfo)obj).getSignature(), this.signature)))
			   );  
	}
	
	public int hashCode() {
		int hash = 0;
		// hash over the name that equals() compares for this call type
		String name = this.callType == ATTRIBUTE ? this.mBeanAttributeName : this.mBeanOperationName;
		// Equal objects share call type and name, so they hash alike. For example, an attribute
		// call hashes to 0 ^ name.hashCode(), which is just the name's hash.
		hash = new Integer(this.callType).hashCode() ^ (name == null ? 0 : name.hashCode());
		return hash;
	}
	
}
