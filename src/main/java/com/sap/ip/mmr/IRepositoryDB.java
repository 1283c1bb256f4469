/*
 * Database-backed persistence component exposing its data source, table name prefixes and a
 * delimiter character.
 */
package com.sap.ip.mmr;

public interface IRepositoryDB extends IPersistence {

public static final char DELIMITER = '&';
public static final String DBTABLEPREFIX = "BI_MMR";
public static final String DBTABLEPREFIXM2 = "L2";
public static final String DBTABLEPREFIXM1 = "L1";
/**
 * The -1 value matches the initial dbType of ConnectionSpec.
 */
public static final int DB_UNDEFINED = -1, DB_NO = 0;

public void setRepositoryServer(IRepositoryServer server);
public Object getDataSource();
public String getMMRDBInformation(IConnection connection);
}
