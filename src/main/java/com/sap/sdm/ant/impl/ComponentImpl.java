package com.sap.sdm.ant.impl;

import com.sap.sdm.ant.api.ComponentIF;

/**
 * The component an archive holds (or a dependency names): kept as set, written by JarSAPImpl.
 */
class ComponentImpl implements ComponentIF {

	String specificationname;
	String specificationvendor;
	String specificationversion;
	String implvendor;
	String name;
	String dcname;
	String vendor;
	String counter;
	String location;
	String provider;
	String scname;
	String scvendor;

	public void setSpecificationname(String specificationname) {
		this.specificationname = specificationname;
	}

	public void setSpecificationvendor(String specificationvendor) {
		this.specificationvendor = specificationvendor;
	}

	public void setSpecificationversion(String specificationversion) {
		this.specificationversion = specificationversion;
	}

	public void setImplvendor(String implvendor) {
		this.implvendor = implvendor;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDcname(String dcname) {
		this.dcname = dcname;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public void setCounter(String counter) {
		this.counter = counter;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setScname(String scname) {
		this.scname = scname;
	}

	public void setScvendor(String scvendor) {
		this.scvendor = scvendor;
	}
}
