/*
 * Pairs a finder method, held as a MethodEntry on the Home interface, with its query criteria
 * string. It can wrap a finder descriptor from the parent package, copying that descriptor's
 * method data and SQL statement, and getUpdated then writes the current criteria back into the
 * wrapped descriptor. The first constructor and setCriteria turn a null criteria into an empty
 * string.
 */
package com.sap.engine.services.ejb.deploy.descriptors.dbstorage;

import com.sap.engine.services.deploy.ear.common.MethodEntry;

import java.io.Serializable;

public class FinderDescriptor implements Serializable, Cloneable {

	private com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor newFinderDescr = null;
	private MethodEntry methodEntry = null;
	private String criteria = "";

	
	public FinderDescriptor(String methodName, String[] methodParams, String c) {
		MethodEntry mEntry = new MethodEntry(methodName);
		mEntry.setParameters(methodParams);
		mEntry.setMethodInterface("Home");
		methodEntry = mEntry;
		
		if( c == null )
			criteria = "";
		else
			criteria = c;
	}
	
	public FinderDescriptor(com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor newFinderDescr) {
	  this.newFinderDescr = newFinderDescr;
	  
	  methodEntry = new MethodEntry(newFinderDescr.getMethodName());
	  methodEntry.setReturnType(newFinderDescr.getReturnType());
	  methodEntry.setParameters(newFinderDescr.getParamsTypes());
	  methodEntry.setImplExceptions(newFinderDescr.getExceptions());
	  // The descriptor's one exception list serves as both the implementation and the interface
	  // exceptions.
	  methodEntry.setIntfExceptions(newFinderDescr.getExceptions());
	  methodEntry.setMethodInterface("Home");
	  
	  criteria = newFinderDescr.getSQLStatement();
	}
	
  
	/**
	 * Keeps both arguments as given, so criteria may be null here; getCriteria still answers an
	 * empty string in that case.
	 */
	public FinderDescriptor(MethodEntry methodEntry, String criteria) {
		this.methodEntry = methodEntry;
		this.criteria = criteria;
	}
	
	public String getMethodName() {
		return methodEntry.getMethodName();
	}
	
	public String[] getParameters() {
		return methodEntry.getParameters();
	}
	
	public String getCriteria() {
		if( criteria == null )
			return "";
		return criteria;
	}
	
	public void setCriteria(String criteria) {
		if( criteria == null )
			this.criteria = "";
		else
			this.criteria = criteria;
	}	
	
	/**
	 * Only the constructor that takes a parent-package descriptor sets newFinderDescr, so
	 * getUpdated needs an instance built that way. The wrapped descriptor is changed in place and
	 * returned.
	 */
	public com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor getUpdated() {
		newFinderDescr.setSQLStatement(criteria);
		return newFinderDescr;
	}	

public Object clone(){
	
	// The copy gets its own cloned MethodEntry and shares the immutable criteria string; it
	// carries no wrapped descriptor.
	return new FinderDescriptor((MethodEntry) methodEntry.clone(), criteria);
} 	
  
public boolean equals(Object obj){
  if(obj == null || !(obj instanceof FinderDescriptor))
  	return false;
  FinderDescriptor fd = (FinderDescriptor) obj;
  // Equality needs a non-null method entry equal to the other's, plus criteria that are non-null
  // and equal; a null criteria on either side makes the result false.
  if(methodEntry == null || ! methodEntry.equals(fd.getMethodEntry()))
    	return false;
  	
  if(criteria != null){
  	if(fd.criteria != null)
  	  return criteria.equals(fd.criteria);
  	else //(fd.criteria == null)
  	  return false;
  } else
      return false;
    
 }

	public MethodEntry getMethodEntry() {
		return methodEntry;
	}

	public void setMethodEntry(MethodEntry methodEntry) {
		this.methodEntry = methodEntry;
	}

	/**
	 * Based on the criteria, so equal finders share a hash code.
	 */
	public int hashCode(){
	  return criteria == null ? 0 : criteria.hashCode();
	}

}
