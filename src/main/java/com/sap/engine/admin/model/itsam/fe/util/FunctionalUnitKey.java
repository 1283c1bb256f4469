/*
 * A value key for a functional unit, used in maps and sets: equals compares name and vendor, and
 * hashCode uses fullName, which the two-argument constructor and each setter recompute.
 */
package com.sap.engine.admin.model.itsam.fe.util;

/**
 * Represents the FunctionalUnit key defined by
 * SAP_ITSAMJavaFunctionalUnit.
 */
public class FunctionalUnitKey {
	
	/**
	 * Two FUs are considered equal if name and vendor are equal
	 */
	protected String name;
	protected String vendor;
	
	/**
	 * Concatenation of name and vendor: ("a","bc") and ("ab","c") both give "abc", and equals
	 * still tells such keys apart.
	 */
	protected String fullName;
	
	
	/**
	 * Leaves name, vendor and fullName null, so hashCode falls back to the identity hash until a
	 * setter runs.
	 */
	public FunctionalUnitKey() {
		super();
	}


	public FunctionalUnitKey(String name, String vendor) {
		super();
		this.name = name;
		this.vendor = vendor;
		setFullName();
	}


	protected void setFullName(){
		this.fullName = name + vendor;
	}
	
	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
		setFullName();
	}


	public String getVendor() {
		return vendor;
	}


	public void setVendor(String vendor) {
		this.vendor = vendor;
		setFullName();
	}


	@Override
	public boolean equals(Object o) {
		if ((o == null) || !(o instanceof FunctionalUnitKey)) {
			return false;
		}
		
		FunctionalUnitKey key = (FunctionalUnitKey) o;
		String funName = key.getName();
		String funVendor = key.getVendor();
		
		// If any part is null the result is false, so a key with a null name or vendor is not
		// equal even to itself.
		if ((funName == null) || (funVendor == null) || (this.name == null) || (this.vendor == null)) {
			return false;
		}
		
		return (funName.equals(this.name) && funVendor.equals(this.vendor));
	}



	@Override
	public int hashCode() {
		// fullName is null only when neither setter nor the two-argument constructor has run.
		if(fullName == null){
			return super.hashCode();
		}
		return fullName.hashCode();
	}
	
	
}
