/*
 * Gives the application a connection handle on top of an XmlaManagedConnection, and links the
 * physical Connection back to this handle when it is built. Closing either destroys the managed
 * connection, when the factory uses the default connection manager, or sends a closed event so a
 * pooling manager can take it back. After close or dissociation the managed connection field is
 * null, so guarded calls throw and isOpen returns false. The OLAP, relational and native views are
 * each built on first request and then kept for the life of the handle.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla;

import com.sap.ip.bi.sdk.dac.connector.IBIConnection;
import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.dac.connector.impl.BIConnection;
import com.sap.ip.bi.sdk.dac.connector.xmla.impl.Connection;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.torberel.connector.connection.INative;

import java.util.Locale;

import javax.resource.ResourceException;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.spi.ManagedConnection;

class XmlaConnection extends BIConnection {

    /**
     * Null once the handle is closed or dissociated; assertConnection and isOpen decide whether
     * the handle is usable by testing this field.
     */
    private XmlaManagedConnection m_managedConnection;
    
    public XmlaConnection(XmlaManagedConnection managedConnection) throws BIResourceException {
        // The managed connection must yield this package's Connection type; the cast fails with
        // ClassCastException otherwise.
        m_managedConnection = managedConnection;
        ((Connection)m_managedConnection.getConnection()).setBIConnection(this);
    }
    public Boolean supports(Supports feature) throws BIResourceException {
        // Only OLAP is reported as supported and every other feature gives FALSE; equals is called
        // on the argument, so a null feature throws NullPointerException.
        if (feature.equals(IBIConnection.Supports.OLAP))
            return Boolean.TRUE;
        else
            return Boolean.FALSE;
    }

    public javax.resource.cci.ConnectionMetaData getMetaData()
        throws ResourceException {

        // Builds a new metadata wrapper on each call around the managed connection's current
        // metadata.
        return new XmlaConnectionMetaData(this.m_managedConnection.getMetaData());

    }
    
    public  void close() throws ResourceException {
        // A second close on the same handle throws here, because the field is cleared at the end
        // of the first.
        assertConnection();
        if (m_managedConnection.getManagedConnectionFactory().m_defaultCM)  {
        // if default connection manager we destroy the physical connection here (no pooling)
          m_managedConnection.destroy();
          }
        else {
          // Otherwise the managed connection receives a closed event naming this handle, and what
          // happens to the physical connection is left to the listening connection manager.
          m_managedConnection.fireConnectionClosedEvent(this);
           }
        // Clearing the reference makes later guarded calls throw and isOpen return false.
        m_managedConnection = null;
    }
        /**
         * Does not reconnect by itself: it reports a connection error event for this handle, and
         * the trace exit runs in finally even when assertConnection throws.
         */
        public void refresh() throws BIResourceException {
         final String method = "refresh()";
         loc.entering(method);
           try {
            assertConnection();
            m_managedConnection.fireConnectErrorOccurredEvent(this);
                
         } finally {
             loc.exiting();
         }
    }
    
    /**
     * These three views are created lazily and reused; close does not reset them.
     */
    private IBIRelational relational = null;
    private IBIOlap olap = null;
    private INative xmlaNative = null;

    public INative retrieveNative() {
        if (xmlaNative == null) {
            xmlaNative = new XmlaNative(this);
        }
        return xmlaNative;
    }

    /**
     * Open means a managed connection is still attached and its own check passes; a
     * ResourceException from that check is turned into false, not thrown.
     */
    public boolean isOpen() {
        if (m_managedConnection == null)
            return false;
        try {
            m_managedConnection.assertConnection();
        } catch (ResourceException e) {
            return false;
        }
        return true;
    }

    public void associateConnection(ManagedConnection managedConnection) {
        // The cast requires an XmlaManagedConnection; any other type throws ClassCastException.
        m_managedConnection = (XmlaManagedConnection) managedConnection;
    }

    protected void dissociateManagedConnection() {
          // Unregisters before dropping the reference; a repeated call finds null and only clears
          // the field again.
          if (m_managedConnection != null)
              m_managedConnection.unregisterConnection(this);
          m_managedConnection=null;
    }    
    /**
     * Guard used by close, refresh and getConnection; a detached handle raises BIResourceException
     * with message key sdk.dac.connector_1101.
     */
    protected void assertConnection() throws BIResourceException {
        if (m_managedConnection == null)
            throw new BIResourceException(Locale.getDefault(), XmlaConnection.cat, 500,
                                              XmlaConnection.loc, "sdk.dac.connector_1101", null, null);                                       
    }

    public IBIOlap getOlap() throws BIResourceException {
        if (olap == null)
            olap = new XmlaOlap(this);
        return olap;
    }

    public IBIRelational getRelational() throws BIResourceException {
        if (relational == null)
            relational = new XmlaRelational(this);
        return relational;
    }


    public Connection getConnection() throws BIResourceException {
        assertConnection();
        return (Connection) m_managedConnection.getConnection();
    }
    
    /**
     * Location/Trace object associated to this class.
     */
    private static final Location loc = Location.getLocation(XmlaConnection.class.getName());
    
    /**
     * Category associated to this class.
     */
    private static final Category cat = BILoggingSetup.CONNECTION.getCategory();

}
