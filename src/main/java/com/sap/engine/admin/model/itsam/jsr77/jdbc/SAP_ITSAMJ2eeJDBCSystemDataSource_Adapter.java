/*
 * Presents a JDBC system data source as a managed object: caption, description and element name
 * all reuse the ID cut from the inherited name, the internal name is that name unchanged, and all
 * three capability flags are false.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeJDBCSystemDataSource_Adapter extends
        SAP_ITSAMJ2eeJDBCSystemDataSource_Impl implements ManagedObject {

	public String getCaption() {
		return getInstanceID();
	}

	public String getDescription() {
		return getInstanceID();
	}

	public String getElementName() {
		return getInstanceID();
	}

	public String getInternalName() {
		return getName();
	}

	@Override
	public String getInstanceID() {
		String result=getName();
		if (result!=null) {			
			// Keeps the text after the first 29 characters, up to any comma; a non-null name needs
			// at least 29 characters or substring throws.
			result=result.substring(29);
			if (result.indexOf(',')!=-1) {
				result=result.substring(0,result.indexOf(','));
			}			
		}
		return result;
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
