/*
 * Thin delegate that looks up functional unit object names for a DC, either by name and vendor or
 * by the DC's JMX object name, through the FEDataReader given to the constructor; reader
 * exceptions propagate unchanged.
 */
package com.sap.engine.services.appadmin.locator;

import com.sap.engine.admin.model.itsam.fe.util.FEDataReader;

import java.util.Collection;

import javax.management.ObjectName;

public class FunctionalUnitFinder {

	private FEDataReader reader;
	
	public FunctionalUnitFinder(FEDataReader reader) {
		this.reader = reader;
	}
	
	public Collection<ObjectName> getFUNListByDC(String dcName, String dcVendorName) throws Exception {
		return reader.getFUNListByDC(dcName, dcVendorName);
	}
	
	public Collection<ObjectName> getFUNListByDCObjName(ObjectName dcObjectName) throws Exception {
		return reader.getFUNListByDCObjName(dcObjectName);
	}
}
