/*
 * Wraps a data source alias adapter as an ITSAMManagedObject. It adds a settable object name and
 * forwards getInternalName to the wrapped adapter through a cast; MBean info and attributes come
 * from the superclass.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import com.sap.engine.admin.model.ITSAMManagedObject;

public class SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter extends SAP_ITSAMJ2eeJDBCDataSourceAliasWrapper implements ITSAMManagedObject {

	private String objectName = null; 

  public SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter(SAP_ITSAMJ2eeJDBCDataSourceAlias_Adapter mbean) {
 	super(mbean);	
  } 

  public String getInternalName() {
  	return ((SAP_ITSAMJ2eeJDBCDataSourceAlias_Adapter) getManagedObject()).getInternalName();
  }

  public String getObjectName() {
  	return objectName; 
  }
  
  public void setObjectName(java.lang.String name) {
  	objectName = name; 
  }

}
