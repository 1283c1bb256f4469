package com.sap.engine.services.dc.repo;

import java.io.Serializable;

/**
 * The identity of a software delivery unit: its name and vendor.
 */
public interface SduId extends Serializable {

	public String getName();

	public String getVendor();

	/**
	 * Vendor and name in one string, by which the units are ordered and found.
	 */
	public String getVendorAndName();

	public void accept(SduIdVisitor visitor);
}
