/*
 * Derives caption, description and element name from getInstanceID, which trims getName(). The
 * three capability flags report false, and the JDBC driver is the antecedent ObjectName rendered
 * as a string.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeJDBCCustomDataSource_Adapter extends SAP_ITSAMJ2eeJDBCCustomDataSource_Impl implements ManagedObject {

	public String getCaption() {
		return getInstanceID();
	}
	
	public String getDescription() {
		return getInstanceID();
	}
	
	public String getElementName() {
		return getInstanceID();
	}
	
	public String getInstanceID() {
		String name = getName();
		if (name!=null) {
			// Drops the first 29 characters, then keeps the text before the first comma; a
			// remainder of "ds1,k=v" gives "ds1", and a null name stays null.
			name = name.substring(29);
			if (name.indexOf(',')!=-1) {
				name = name.substring(0, name.indexOf(','));
			}
		}
		return name;
	}
	
	public String getInternalName() {
		return getName();
	}	
	
	public String getJDBCDriver() {
		return getSAP_ITSAMJ2eeJDBCDataSourceDriverAntecedent().toString();
	}
	
	public boolean isstateManageable() {
		return false;
	}
	
	public boolean isstatisticsProvider() {
		return false;
	}
	
	public boolean iseventProvider() {
		return false;
	}
	
}
