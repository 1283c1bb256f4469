package com.sap.engine.services.wsrm.main.db;

import com.sap.engine.services.wsrm.common.ContextLookup;
import com.sap.engine.services.wsrm.common.Trace;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Gives access to the WS-RM JDBC datasource, looked up by its alias under "/jdbc/".
 */
public class BasicHandler {
	public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/main/db/BasicHandler.java#1 $";
	
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	public static final String WSRM_DATASOURCE_ALIAS = "SAP/WSRM";	
	public static final String WSRM_TABLE_NAME = "BC_WSRM_SEQUENCE";
	
	/**Holds the lazily looked up WS-RM datasource*/
	private static DataSource ds;
	
	/**
	 * Returns the dataSource for the WS-RM- datasource.
	 * @return DataSource for the WS-RM
	 * @throws NamingException
	 */
	public static DataSource getDataSource()  throws NamingException{
		if (ds == null){
			// Cached after the first successful lookup. A failed lookup throws and leaves ds null,
			// so the next call tries again.
			ds = (javax.sql.DataSource)ContextLookup.getInstance().lookup("/jdbc/" + WSRM_DATASOURCE_ALIAS);
		}
		return ds;
	}

	/**
	 * Returns a new Connection from the WS-RM datasource.
	 * @return Connection for the WS-RM JDBC
	 * @throws NamingException
	 * @throws SQLException
	 */
	public static Connection getTableConnection() throws NamingException, SQLException{
		// Each call returns a new Connection, which the caller must close.
		return getDataSource().getConnection();
	}		
}
