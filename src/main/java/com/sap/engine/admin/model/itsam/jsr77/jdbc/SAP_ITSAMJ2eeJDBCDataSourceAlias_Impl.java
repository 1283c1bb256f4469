package com.sap.engine.admin.model.itsam.jsr77.jdbc;

/**
 * Default implementation of the MBean interface.
 */
public class SAP_ITSAMJ2eeJDBCDataSourceAlias_Impl
		implements SAP_ITSAMJ2eeJDBCDataSourceAlias {
   /**
	* Should return the attribute Name
	*/
	public java.lang.String getName(){
        return null;
	}
   /**
	* Should return the attribute Deployer
	*/
	public java.lang.String getDeployer(){
        return null;
	}
   /**
	* Should return the attribute MaxConnections
	*/
	public int getMaxConnections(){
        return 0;
	}
   /**
	* Should return the attribute IsolationLevel
	*/
	public int getIsolationLevel(){
        return 0;
	}
   /**
	* Returns the settings for the DataSource alias.
	*/
	public SAP_ITSAMJ2eeJDBCDataSourceAliasSettings getSettings(){
        return null;
	}
   /**
	* Should return the attribute Caption
	*/
	public java.lang.String getCaption(){
        return null;
	}
   /**
	* Should return the attribute Description
	*/
	public java.lang.String getDescription(){
        return null;
	}
   /**
	* Should return the attribute ElementName
	*/
	public java.lang.String getElementName(){
        return null;
	}
   /**
	* Applies changes to DataSource alias settings.
	*/
	public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeJDBCDataSourceAliasSettings Settings){
        // Returns null rather than a status, so callers must check for null before reading the
        // code.
        return null;
	}
}
