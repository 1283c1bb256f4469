package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.sqlj.runtime.ref.UrlContextImpl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import sqlj.runtime.ConnectionContext;

/**
 * Class, which represents the database connection in SQLJ.
 */
public class Ctx extends UrlContextImpl implements ConnectionContext {

	/**
	 * @param conn	database connection
	 * @exception SQLException if some exception concerning database occurs
	 */
	public Ctx(Connection conn) throws SQLException {
		// The first argument of each superclass call is passed as null by every constructor here.
		super(null, conn);
	}
	
	
	/**
	 * Sets the database connection via the reference to another connection context.
	 * 
	 * @param other		connection context to be referred
	 * @exception 		SQLException if some exception concerning database occurs
	 */
	public Ctx(ConnectionContext other) throws SQLException {
		// This constructor shares the connection of an existing context instead of opening a new
		// one.
		super(null, other);
	}
		
	/**
	 * Creates a connection context for the given JDBC URL and credentials.
	 * @param url  JDBC URL to connect to
	 * @param user  user name
	 * @param password  password
	 * @param autoCommit  specifies, whether auto commit is desired or not
	 * @exception SQLException if some exception concerning database occurs
	 */
	public Ctx(String url, String user, String password, boolean autoCommit)
			throws SQLException {
		// This constructor opens its own connection from the URL and credentials and sets its
		// commit mode from autoCommit.
		super(null, url, user, password, autoCommit);
	}

	
	/**
	 * Creates a connection context for the given JDBC URL and connection properties.
	 * @param url  JDBC URL to connect to
	 * @param info  connection properties
	 * @param autoCommit  specifies, whether auto commit is desired or not
	 * @exception SQLException if some exception concerning database occurs
	 */
	public Ctx(String url, Properties info, boolean autoCommit)
			throws SQLException {
		super(null, url, info, autoCommit);
	}


	/**
	 * Creates a connection context for the given JDBC URL.
	 * @param url  JDBC URL to connect to
	 * @param autoCommit  specifies, whether auto commit is desired or not
	 * @exception SQLException if some exception concerning database occurs
	 */
	public Ctx(String url, boolean autoCommit)
			throws SQLException {
		super(null, url, autoCommit);
	}
}
