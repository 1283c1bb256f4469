/*
 * Lets a JCA container build JDBC connections and reuse pooled ones. createConnectionFactory wraps
 * this factory and an optional ConnectionManager in a JdbcConnectionFactory.
 * createManagedConnection builds a JdbcManagedConnection from the request properties.
 * matchManagedConnections picks a pooled connection by delegating the comparison to
 * JdbcManagedConnection.equals. Every public method brackets its work with entering/exiting trace
 * calls on one static Location, and writeLog prints to the writer stored through setLogWriter.
 */
package com.sap.ip.bi.sdk.dac.connector.jdbc;

import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.torberel.connector.connection.IConnectionSpec;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;

public class JdbcManagedConnectionFactory extends JdbcConnectionProperties implements ManagedConnectionFactory
{
	private static final boolean tracePrivateMethods = true;
	private static final Location loggingLoc = Location.getLocation(JdbcManagedConnectionFactory.class.getName());
	private static final Category loggingCat = BILoggingSetup.CONNECTION.getCategory();

	private IBIMonitor monitor = null;

	protected PrintWriter m_logWriter;
	/**
	 * Set to true only by the no-argument createConnectionFactory, and never reset. It is
	 * transient, so serialization drops it.
	 */
	protected transient boolean m_defaultCM = false;
	/**
	 * A static instance, so every factory returns the same metadata object.
	 */
	private static JdbcConnectorMetaData m_pResourceAdapterMetadata = new JdbcConnectorMetaData();

	public Object createConnectionFactory(ConnectionManager connectionManager) throws ResourceException
	{
		String method = "createConnectionFactory(ConnectionManager)";
		loggingLoc.entering(method);

		try {
			return new JdbcConnectionFactory(this, connectionManager);
		}
		finally {
			loggingLoc.exiting();
		}
	}

	public Object createConnectionFactory() throws ResourceException
	{
		String method = "createConnectionFactory()";
		loggingLoc.entering(method);

		try {
			// The flag is set before the factory is built with a null manager, and it stays true
			// if the other overload is called later.
			m_defaultCM = true;
			return new JdbcConnectionFactory(this, null);
		}
		finally {
			loggingLoc.exiting();
		}
	}

	public ManagedConnection createManagedConnection(Subject subject, ConnectionRequestInfo connectionRequestInfo) throws ResourceException
	{
		String method = "createManagedConnection(Subject, ConnectionRequestInfo)";
		loggingLoc.entering(method);

		try {
			// connectionRequestInfo must be a JdbcConnectionProperties or null; any other type
			// throws ClassCastException.
			return new JdbcManagedConnection(this, subject, (JdbcConnectionProperties)connectionRequestInfo);
		}
		finally {
			loggingLoc.exiting();
		}
	}

	public ManagedConnection matchManagedConnections(java.util.Set connectionSet, Subject subject, ConnectionRequestInfo connectionRequestInfo) throws ResourceException
	{
		String method = "JdbcManagedConnectionfactory:matchManagedConnections(Set, Subject, ConnectionRequestInfo)";
		loggingLoc.entering(method);

		try {
			writeLog(m_logWriter, "matchManagedConnections()", 0);
			Iterator i = connectionSet.iterator();
			while (i.hasNext()) {
				Object c = i.next();
				// Entries of other types in the set are skipped and not treated as errors.
				if (c instanceof JdbcManagedConnection) {
					JdbcManagedConnection mc = (JdbcManagedConnection)c;
					// The first pooled connection that reports equality with this factory, the
					// subject and the request properties is returned; any later matches are
					// ignored.
					if (mc.equals(this, subject, (JdbcConnectionProperties)connectionRequestInfo)) {
						loggingLoc.debugT(loggingCat, method + "Found match!");
						writeLog(m_logWriter, "matchManagedConnections()", 2);
						return mc;
					}
				}
			}
			writeLog(m_logWriter, "matchManagedConnections()", 2);
			// Returning null tells the container that no pooled connection fits, so it creates a
			// new one.
			return null;
		}
		finally {
			loggingLoc.exiting();
		}
	}

	public void setLogWriter(PrintWriter logWriter) throws ResourceException
	{
		String method = "setLogWriter(PrintWriter)";
		loggingLoc.entering(method);
		try {
			m_logWriter = logWriter;
		} finally {
			loggingLoc.exiting();
		}
	}

	public PrintWriter getLogWriter() throws ResourceException
	{
		String method = "getLogWriter()";
		loggingLoc.entering(method);
		try {
			return this.m_logWriter;
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * Pads the method name with spaces so the status text starts at column 61 after the prefix.
	 * For example, "matchManagedConnections()" has 25 characters and gets 36 spaces. Status 0
	 * prints enter, 1 prints inside, and any other value prints leave. The method is static
	 * synchronized, so calls from all factories share the class lock. A null writer turns logging
	 * off.
	 */
	protected static synchronized void writeLog(PrintWriter pw, String method, int status)
	{
		if (pw == null) return;
		pw.print("[JDBC]   " + method); // $NON-NLS-1$
		// A name longer than 61 characters makes istart negative, so no padding is printed.
		int istart = 61 - method.length();
		for (int i = istart; i > 0; i--)
			pw.print(' ');

		if (status == 0)
			pw.println("enter, [SUCCESS]"); // $NON-NLS-1$
		else if (status == 1)
			pw.println("inside,[SUCCESS]"); // $NON-NLS-1$
		else
			pw.println("leave, [SUCCESS]"); // $NON-NLS-1$
	}

	public ResourceAdapterMetaData getResourceAdapterMetaData() throws ResourceException
	{
		String method = "getResourceAdapterMetaData()";
		loggingLoc.entering(method);
		try {
			return m_pResourceAdapterMetadata;
		} finally {
			loggingLoc.exiting();
		}
	}
	/**
	 * Returns a new, empty spec on each call.
	 */
	public IConnectionSpec getNewConnectionSpec()
	{
		String method = "getNewConnectionSpec()";
		loggingLoc.entering(method);
		try {
			return new JdbcConnectionSpec();
		}finally
		{
			loggingLoc.exiting();
		}
	}
}
