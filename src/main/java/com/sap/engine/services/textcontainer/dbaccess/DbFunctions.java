package com.sap.engine.services.textcontainer.dbaccess;

import java.sql.SQLException;

/**
 * The class implements commit and rollback on the connection
 * of a connection context. 
 */
public class DbFunctions {
	
	/**
	 * Provides commit.
	 *  
	 * @param context	database connection information
	 * @exception 	SQLException 	exceptions which may occur while database 
	 * 								operation has been performed
	 */
	public static void commit(Ctx context) throws SQLException {
		
		// The commit applies to the whole connection, including work done through other contexts
		// that share it.
		context.getConnection().commit();
	}

	/**
	 * Provides rollback.
	 *  
	 * @param context		database connection information
	 * @exception 	SQLException 	exceptions which may occur while database 
	 * 								operation has been performed
	 */
	public static void rollback(Ctx context) throws SQLException {
		
		// The rollback undoes everything uncommitted on this connection, but not IDs that
		// createNewContextId committed on its separate connection.
		context.getConnection().rollback();
	}
}
