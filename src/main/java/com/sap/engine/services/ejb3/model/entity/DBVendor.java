/*
 * Database vendors a persistence mapping can name.
 */
package com.sap.engine.services.ejb3.model.entity;

public enum DBVendor{
    
    DB2_UDB,
    ORACLE,
    DB2_UDB_AS400,
    MS_SQL_SERVER,
    SAPDB,
	DB2_UDB_OS390,
	SYBASE;

}
