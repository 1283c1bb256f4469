/*
 * Acts as the application-facing handle for one managed connection, and offers only relational
 * access. The constructor takes the managed connection's underlying Connection and registers this
 * handle on it, so each side can reach the other. Most operations check that the managed
 * connection reference is still set. close and dissociateManagedConnection clear that reference,
 * after which any operation that checks it fails. The relational view is created on first request
 * and then reused for the life of the handle.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq;

import com.sap.ip.bi.sdk.dac.connector.IBIConnection;
import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.dac.connector.impl.AbstractManagedConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.BIConnection;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.Connection;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import javax.resource.ResourceException;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.spi.ManagedConnection;

class SapqConnection extends BIConnection implements IBIConnection {
   private static final boolean tracePrivateMethods = false;
   private static final Location loggingLoc;
   private static final Category loggingCat;
   private IBIMonitor monitor;
   private SapqManagedConnection m_managedConnection;
   private IBIOlap olap;
   private IBIRelational relational;

   /**
    * The cast needs the managed connection to return the impl Connection type; setBIConnection
    * gives it a link back to this handle.
    */
   public SapqConnection(SapqManagedConnection managedConnection) throws BIResourceException {
      this.monitor = null;
      this.olap = null;
      this.relational = null;
      this.m_managedConnection = null;

      this.m_managedConnection = managedConnection;
      Connection connection = (Connection)this.m_managedConnection.getConnection();
      connection.setBIConnection(this);
   }

   public Boolean supports(Supports feature) throws BIResourceException {
      loggingLoc.entering("supports(IBIConnection.Supports)");

      try {
         // Only relational access is offered by this connector
         if(feature.equals(Supports.RELATIONAL)) {
            return Boolean.TRUE;
         }

         return Boolean.FALSE;
      } finally {
         loggingLoc.exiting();
      }
   }

   /**
    * The reference is null after close or dissociateManagedConnection, so every call that checks
    * it throws BIResourceException with key sdk.dac.connector_1101.
    */
   protected void assertConnection() throws BIResourceException {
      if(this.m_managedConnection == null) {
         throw new BIResourceException(this.connectionInfo.getLocale(), "sdk.dac.connector_1101");
      }
   }

   /**
    * Lets this handle be moved to another managed connection; anything that is not a
    * SapqManagedConnection fails the cast.
    */
   public void associateConnection(ManagedConnection managedConnection) {
      this.m_managedConnection = (SapqManagedConnection)managedConnection;
   }

   /**
    * The reference is cleared whichever path runs, so a second close fails in assertConnection.
    */
   public void close() throws ResourceException {
      loggingLoc.entering("close()");

      try {
         this.assertConnection();
         // Without an external connection manager the managed connection is destroyed directly
         if(this.m_managedConnection.getManagedConnectionFactory().m_defaultCM) {
            ((AbstractManagedConnection)this.m_managedConnection).destroy();
         } else {
            this.m_managedConnection.fireConnectionClosedEvent(this);
         }

         this.m_managedConnection = null;
      } finally {
         loggingLoc.exiting();
      }

   }

   /**
    * Is null-tolerant and can be called repeatedly; it unregisters only while a managed connection
    * is still attached.
    */
   protected void dissociateManagedConnection() {
      if(this.m_managedConnection != null) {
         this.m_managedConnection.unregisterConnection(this);
      }

      this.m_managedConnection = null;
   }

   public IBIOlap getOlap() throws BIResourceException {
      loggingLoc.entering("getOlap()");

      try {
         // Always throws, in line with supports answering FALSE for anything but RELATIONAL.
         throw new BIResourceException(this.connectionInfo.getLocale(), "sdk.dac.connector.rel_4000");
      } finally {
         loggingLoc.exiting();
      }
   }

   public IBIRelational getRelational() throws BIResourceException {
      loggingLoc.entering("getRelational()");

      try {
         // Builds one SapqRelational per handle on the first call; later calls return the same
         // object.
         if(this.relational == null) {
            this.relational = new SapqRelational(this);
         }

         return this.relational;
      } finally {
         loggingLoc.exiting();
      }
   }

   public ConnectionMetaData getMetaData() throws ResourceException {
      loggingLoc.entering("getMetaData()");

      try {
         // Each call wraps the managed connection's current metadata in a new
         // SapqConnectionMetaData.
         return new SapqConnectionMetaData(this.m_managedConnection.getMetaData());
      } finally {
         loggingLoc.exiting();
      }
   }

   public void refresh() throws BIResourceException {
      loggingLoc.entering("refresh()");

      try {
         this.assertConnection();
         // Refresh is carried out by firing the managed connection's error event for this handle;
         // the cached relational view is left as it is.
         this.m_managedConnection.fireConnectErrorOccurredEvent(this);
      } finally {
         loggingLoc.exiting();
      }

   }

   public Connection getConnection() throws BIResourceException {
      loggingLoc.entering("getConnection()");

      try {
         this.assertConnection();
         return (Connection)this.m_managedConnection.getConnection();
      } finally {
         loggingLoc.exiting();
      }
   }

   static {
      // Sets up the shared logging location and category when the class loads, before any instance
      // method can log.
      loggingLoc = Location.getLocation(SapqConnection.class.getName());
      loggingCat = BILoggingSetup.CONNECTION.getCategory();
   }
}
