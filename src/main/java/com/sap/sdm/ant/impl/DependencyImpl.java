package com.sap.sdm.ant.impl;

import com.sap.sdm.ant.api.ComponentIF;
import com.sap.sdm.ant.api.DependencyIF;

/**
 * A dependency of the archive, named by vendor and name; where it sets neither, those of the
 * component created for it.
 */
class DependencyImpl implements DependencyIF {

	private String name;
	private String vendor;
	private ComponentImpl component;

	public ComponentIF createComponent() {
		component = new ComponentImpl();
		return component;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setVendor(final String vendor) {
		this.vendor = vendor;
	}

	/**
	 * The manifest names a dependency by vendor and name only (the form the archive readers
	 * take), so its counter is not written.
	 */
	public void setCounter(final String counter) {
	}

	String getName() {
		return name == null && component != null ? component.name : name;
	}

	String getVendor() {
		return vendor == null && component != null ? component.vendor : vendor;
	}
}
