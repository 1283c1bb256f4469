/*
 * Creates the connection factories and managed connections for the Sapq connector and picks a
 * reusable managed connection from a pool's candidate set. The factory is itself a
 * SapqConnectionProperties, and its m_properties become the defaults every SapqManagedConnection
 * starts from; new managed connections also copy m_logWriter when they are built.
 * matchManagedConnections hands the comparison to SapqManagedConnection.equals and returns the
 * first match or null. writeLog writes padded status lines to the optional log writer set through
 * setLogWriter.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq;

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

/**
 * SapqManagedConnectionFactory
 */
public class SapqManagedConnectionFactory extends SapqConnectionProperties implements ManagedConnectionFactory {
	/* ------------------------------------------------------------------------
	Trace and logging related objects.
	------------------------------------------------------------------------ */
	private static final boolean tracePrivateMethods = true;
	private static final Location loggingLoc = Location.getLocation(SapqManagedConnectionFactory.class.getName());
	private static final Category loggingCat = BILoggingSetup.CONNECTION.getCategory();
	private IBIMonitor monitor = null;
	/* ======================================================================== */

	protected PrintWriter m_logWriter;
	
	/**
	 * Set when a factory is created without a ConnectionManager; transient, so it is not kept if
	 * the factory is serialized.
	 */
	protected transient boolean m_defaultCM = false;

	/**
	 * Static, so all factory instances return the same metadata object.
	 */
	private static SapqConnectorMetaData m_pResourceAdapterMetadata = new SapqConnectorMetaData();

	public Object createConnectionFactory(ConnectionManager manager)
		throws javax.resource.ResourceException {

		String method = "createConnectionFactory(ConnectionManager)";
		loggingLoc.entering(method);
		try {
			return (Object) new SapqConnectionFactory(this, manager);
		} finally {
			loggingLoc.exiting();
		}
	}



	public Object createConnectionFactory()
		throws javax.resource.ResourceException {
		String method = "createConnectionFactory()";
		loggingLoc.entering(method);
		try {
			// The flag is set before the factory is built, and a null manager is passed in place
			// of a real one.
			m_defaultCM = true;
			return (Object) new SapqConnectionFactory(this,null);
		} finally {
			loggingLoc.exiting();
		}
	}

	public ManagedConnection createManagedConnection(Subject subject, ConnectionRequestInfo connectionRequestInfo)
		throws javax.resource.ResourceException {

		String method = "createManagedConnection(Subject, ConnectionRequestInfo)";
		loggingLoc.entering(method);
		try {
	
				// The request info must be a SapqConnectionProperties or the cast throws
				// ClassCastException; a null request passes the cast, and the managed connection
				// then uses only the factory's properties.
				return new SapqManagedConnection(this, subject, (SapqConnectionProperties) connectionRequestInfo);
	
		} finally {
			loggingLoc.exiting();
		}
	}

  public ManagedConnection matchManagedConnections(Set connectionSet, Subject subject, ConnectionRequestInfo connectionRequestInfo)
    throws javax.resource.ResourceException {
	  String method = "matchManagedConnections(Set, Subject, ConnectionRequestInfo)";
	  loggingLoc.entering(method);
	  try {
		  writeLog(m_logWriter, "matchManagedConnections()", 0);
	
		  // Candidates are checked in the set's iteration order, and the first one that matches
		  // wins.
		  java.util.Iterator i = connectionSet.iterator();
		  Object c = null;
		  while (i.hasNext()) {
				  // Entries that are not SapqManagedConnection are skipped, not rejected.
				  if ((c = i.next()) instanceof SapqManagedConnection) {
					  SapqManagedConnection mc = (SapqManagedConnection) c;
					  // Passing this as the factory means a candidate created by a different
					  // factory never matches.
					  if (mc.equals(this, subject, (SapqConnectionProperties) connectionRequestInfo)) {
						  loggingLoc.debugT(loggingCat, "matchManagedConnections(Set, Subject, ConnectionRequestInfo)::Found match!");
						  writeLog(m_logWriter, "matchManagedConnections()", 2);
						  return mc;
					  }
				  }
		  }
	      // The same leave line is written whether or not a match was found.
	      writeLog(m_logWriter, "matchManagedConnections()", 2);
		  return null;
 	  } finally {
	  	 loggingLoc.exiting();
	  }
  }

	public void setLogWriter(PrintWriter log) throws javax.resource.ResourceException {
		String method = "setLogWriter(PrintWriter)";
		loggingLoc.entering(method);
		try {
			m_logWriter = log;
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * Returns the log writer.
	 */
	public PrintWriter getLogWriter() throws javax.resource.ResourceException {
		String method = "getLogWriter()";
		loggingLoc.entering(method);
		try {
			return m_logWriter;
		} finally {
			loggingLoc.exiting();
		}
	}

	/**
	 * Writes a padded status line for the given method to the writer
	 * (0 = enter, 1 = inside, anything else = leave).
	 */
	protected synchronized static void writeLog(PrintWriter pw, String method, int status) {
		if (pw == null) {
			return;
		}
		pw.print("[ADO]    " + method);
		// Pads the method name to 61 columns: "matchManagedConnections()" has 25 characters, so 36
		// spaces follow it, and names of 61 characters or more get no padding.
		int istart = 61 - method.length();
		for (int i = istart; i > 0; i--) {
			pw.print(' ');
		}
		if (status == 0) {
			pw.println("enter, [SUCCESS]");
		} else if (status == 1) {
			pw.println("inside,[SUCCESS]");
		} else {
			pw.println("leave, [SUCCESS]");
		}
	}
	public ResourceAdapterMetaData getResourceAdapterMetaData()throws ResourceException {
		String method = "getResourceAdapterMetaData()";
		loggingLoc.entering(method);
		try {
			return m_pResourceAdapterMetadata;
		} finally {
			loggingLoc.exiting();
		}
	}

	public IConnectionSpec getNewConnectionSpec() {
		String method = "getNewConnectionSpec()";
		loggingLoc.entering(method);
		try {
			// Returns a fresh spec on each call.
			return new SapqConnectionSpec();
		} finally {
			loggingLoc.exiting();
		}
	}

}
