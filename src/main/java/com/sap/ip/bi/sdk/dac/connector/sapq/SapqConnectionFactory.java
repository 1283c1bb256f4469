/*
 * Hands out connection handles by passing the managed connection factory to a ConnectionManager
 * and returning whatever it allocates. The standard getConnection and the extended getConnectionEx
 * both take this route. A ConnectionSpec is passed on as the request info, and with none given it
 * is null. The factory also holds a naming Reference and a timeout value that callers set and read
 * back. Record factories and extended metadata are not offered, and asking for them throws.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.exception.BIConnectionFailedException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.torberel.connector.connection.ConnectionFailedException;
import com.torberel.connector.connection.IConnection;
import com.torberel.connector.connection.IConnectionFactory;
import com.torberel.connector.connection.IConnectionSpec;
import com.torberel.connector.metadata.IConnectorMetaData;

import javax.naming.Reference;
import javax.resource.Referenceable;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;

class SapqConnectionFactory implements IConnectionFactory, Referenceable {
   private static final boolean tracePrivateMethods = false;
   private static final Location loggingLoc;
   private static final Category loggingCat;
   private IBIMonitor monitor;
   private SapqManagedConnectionFactory m_managedConnectionFactory;
   private ConnectionManager m_connectionManager;
   private Reference m_reference;
   /**
    * Starts at 0, and this class only stores it and returns it through the get and set methods.
    */
   private int m_timeout;
   private IBIConnectionInfo connectionInfo;

   public SapqConnectionFactory(SapqManagedConnectionFactory managedConnectionFactory, ConnectionManager connectionManager) {
      this.monitor = null;
      this.m_managedConnectionFactory = null;
      this.m_connectionManager = null;
      this.m_reference = null;
      // The default connection info supplies the locale for every error message this factory
      // raises.
      this.connectionInfo = IBIConnectionInfo.DEFAULT;

      this.m_managedConnectionFactory = managedConnectionFactory;
      // Fall back to the connector's own manager when none is supplied
      if(connectionManager == null) {
         // SapqConnectionManager is used when the container supplies no manager of its own.
         this.m_connectionManager = new SapqConnectionManager();
      } else {
         this.m_connectionManager = connectionManager;
      }

   }

   public Connection getConnection() throws ResourceException {
      loggingLoc.entering("getConnection()");

      try {
         // The no-argument form passes a null spec, so the manager receives null request info.
         return this.getConnection((ConnectionSpec)null);
      } finally {
         loggingLoc.exiting();
      }
   }

   public Connection getConnection(ConnectionSpec properties) throws ResourceException {
      loggingLoc.entering("getConnection(javax.resource.cci.ConnectionSpec)");

      try {
         // The spec must also implement ConnectionRequestInfo, or the cast throws
         // ClassCastException before allocation.
         return (Connection)this.m_connectionManager.allocateConnection(this.m_managedConnectionFactory, (ConnectionRequestInfo)properties);
      } finally {
         loggingLoc.exiting();
      }
   }

   public ResourceAdapterMetaData getMetaData() throws ResourceException {
      loggingLoc.entering("getMetaData()");

      try {
         return this.m_managedConnectionFactory.getResourceAdapterMetaData();
      } finally {
         loggingLoc.exiting();
      }
   }

   public void setReference(Reference reference) {
      loggingLoc.entering("setReference(Reference)");

      try {
         this.m_reference = reference;
      } finally {
         loggingLoc.exiting();
      }

   }

   public RecordFactory getRecordFactory() throws ResourceException {
      loggingLoc.entering("getRecordFactory()");

      try {
         // Always throws this unchecked exception with key sdk_1000, because record-based
         // interaction is not supported.
         throw new BIRuntimeException(this.connectionInfo.getLocale(), "sdk_1000");
      } finally {
         loggingLoc.exiting();
      }
   }

   public Reference getReference() {
      loggingLoc.entering("getReference()");

      try {
         return this.m_reference;
      } finally {
         loggingLoc.exiting();
      }
   }

   public IConnectionSpec getConnectionSpec() {
      loggingLoc.entering("getConnectionSpec()");

      try {
         // Returns a new empty SapqConnectionSpec on each call, for the caller to fill in and pass
         // to getConnectionEx.
         return new SapqConnectionSpec();
      } finally {
         loggingLoc.exiting();
      }
   }

   public IConnection getConnectionEx(IConnectionSpec connectionSpec) throws ConnectionFailedException {
      loggingLoc.entering("getConnectionEx(IConnectionSpec)");

      try {
         // Needs the same ConnectionRequestInfo cast as getConnection, and casts the allocated
         // handle to IConnection.
         return (IConnection)this.m_connectionManager.allocateConnection(this.m_managedConnectionFactory, (ConnectionRequestInfo)connectionSpec);
      } catch (ResourceException re) {
         // Turns a checked ResourceException into BIConnectionFailedException with code 500 and
         // key sdk.dac.connector_1100, keeping the original as the cause.
         throw new BIConnectionFailedException(this.connectionInfo.getLocale(), loggingCat, 500, loggingLoc, "sdk.dac.connector_1100", (Object[])null, re);
      } finally {
         loggingLoc.exiting();
      }
   }

   public int getConnectionTimeOut() {
      loggingLoc.entering("getConnectionTimeOut()");

      try {
         return this.m_timeout;
      } finally {
         loggingLoc.exiting();
      }
   }

   public IConnectorMetaData getMetaDataEx() {
      loggingLoc.entering("getMetaDataEx()");

      try {
         // Always throws, with key sdk_1002.
         throw new BIRuntimeException(this.connectionInfo.getLocale(), "sdk_1002");
      } finally {
         loggingLoc.exiting();
      }
   }

   public void setConnectionTimeOut(int timeout) {
      loggingLoc.entering("setConnectionTimeOut(int)");

      try {
         this.m_timeout = timeout;
      } finally {
         loggingLoc.exiting();
      }
   }

   static {
      // Initialises the logging location and category when the class loads.
      loggingLoc = Location.getLocation(SapqConnectionFactory.class.getName());
      loggingCat = BILoggingSetup.CONNECTION.getCategory();
   }
}
