/*
 * Sets up database access for CPT storage from configuration properties, either through a JNDI
 * data source or through a JDBC driver, URL, user and password. It then creates writers and
 * readers over that access, each on its own new connection with auto-commit switched off.
 * getWriter and getMetadataReader call getMetadataWriter first, so the shared IDAllocator is
 * initialized and the single metadata writer exists before anything else is built.
 */
package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTConfigException;
import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTMetadataReader;
import com.sap.engine.lib.cpt.CPTMetadataWriter;
import com.sap.engine.lib.cpt.CPTWriter;
import com.sap.engine.lib.cpt.StorageHandler;
import com.sap.engine.lib.cpt.config.CPTIDAllocatorConfig;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DBStorageHandler implements StorageHandler {
	private String dataSource;
	private String driver;
	private String url;
	private String user;
	private String pass;
	
	private DataSource ds;
	
	/**
	 * One ID allocator configuration object is shared by every writer and reader this handler
	 * creates.
	 */
	private CPTIDAllocatorConfig idAllocatorConfig = new CPTIDAllocatorConfig();
	
	public void init(Properties properties) throws CPTConfigException {
		// When a datasource name is given, the JDBC properties are ignored; without it the driver,
		// url and user are required, and a missing password becomes an empty string.
		dataSource = properties.getProperty("datasource");
		if (dataSource == null) {
			driver = properties.getProperty("driver");
			url = properties.getProperty("url");
			user = properties.getProperty("user");
			pass = properties.getProperty("password");
			if (driver == null && url == null && user == null && pass == null)
				throw new CPTConfigException("Invalid database storage configuration. Missing datasource name");
			if (driver == null)
				throw new CPTConfigException("Invalid database storage configuration. Missing driver");
			try {
				Class.forName(driver);
			} catch (ClassNotFoundException cex) {
				throw new CPTConfigException("Invalid database storage configuration. Invalid driver: " + driver);
			}
			if (url == null)
				throw new CPTConfigException("Invalid database storage configuration. Missing url");
			if (user == null) 
				throw new CPTConfigException("Invalid database storage configuration. Missing user");
			if (pass == null) 
				pass = "";
		} else {
			try {
				InitialContext ctx = new InitialContext();
				ds = (DataSource) ctx.lookup(dataSource);
			} catch (NamingException nex) {
				throw new CPTConfigException("Cannot lookup strorage datasource: " + dataSource, nex);
			}
		}
	}

	public CPTWriter getWriter() throws CPTIOException {
		try {
			// Called only for its side effects; the shared metadata writer it stores in meta is
			// then passed to the new writer.
			getMetadataWriter();
			return new DBCPTWriter(meta, getConnection(), idAllocatorConfig);
		} catch (SQLException sqlex) {
			throw new CPTIOException("Cannot connect to the database: " + dataSource, sqlex);
		}
	}

	private DBCPTMetadataWriter meta;
	public CPTMetadataWriter getMetadataWriter() throws CPTIOException {
		try {
			synchronized (this) {
				if (meta == null) {
						// This first connection goes to IDAllocator.initialize with origin 1,
						// which keeps it for a new allocator or closes it when an allocator with
						// another open connection already exists; the metadata writer gets a
						// second connection.
						Connection conn = getConnection();
						IDAllocator.initialize(conn, 1);	
					meta = new DBCPTMetadataWriter(getConnection(), idAllocatorConfig);
				}
			}
			return meta;
		} catch (SQLException sqlex) {
			throw new CPTIOException("Cannot connect to the database: " + dataSource, sqlex);
		}
	}

	private Connection getConnection() throws CPTIOException, SQLException {
		// All of these are null only when init has not completed, since a successful init sets
		// either ds or driver.
		if (ds == null && driver == null && url == null && user == null && pass == null)
			throw new CPTIOException("CPT storage not initialized");
		// The writers and the id allocator commit and roll back themselves.
		Connection conn = (ds == null) ? DriverManager.getConnection(url, user, pass) : ds.getConnection();
		conn.setAutoCommit(false);
		return conn;
	}

	public CPTMetadataReader getMetadataReader() throws CPTIOException {
		try {
			getMetadataWriter();
			return new DBCPTMetadataReader(getConnection(), idAllocatorConfig);
		} catch (SQLException sqlex) {
			throw new CPTIOException("Cannot connect to the database: " + dataSource, sqlex);
		}
	}

}
