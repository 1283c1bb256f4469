/*
 * SQL dialects a mapping can target, including an UNKNOWN value.
 */
package com.sap.engine.services.ejb3.model.entity;

public enum TargetSQL {
    
    DB2_UDB,
    ORACLE,
    DB2_UDB_AS400,
    MS_SQL_SERVER,
    SYBASE,
    MAXDB,
	DB2_UDB_OS390,
    OpenSQL,
    UNKNOWN;
    
}
