package com.sap.ip.bi.sdk.dac.connector.xmla;

import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.dac.connector.IBIRelationalObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.impl.BIRelational;
import com.sap.ip.bi.sdk.dac.connector.olap.CommonRelationalConnection;
import com.sap.ip.bi.sdk.dac.connector.xmla.impl.Connection;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.impl.BIQuery;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;

import java.sql.ResultSet;
import java.util.List;
import java.util.Locale;

import javax.jmi.reflect.RefPackage;

import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Schema;
import org.omg.cwm.resource.relational.Table;

/**
* Impl class of relational data connectivity for xmla connection.
*
*/
public class XmlaRelational extends BIRelational implements IBIRelational, IBIRelationalObjectFinder {

    private XmlaConnection m_connection = null;
    private Connection xmlaConn = null;
    // The XmlaRelational object is created with a XMLA connection
    private XmlaRelational() {

    }
    /**
     * A null wrapper gives error 1101 and a null underlying connection gives rel_4003, so later
     * methods can rely on xmlaConn.
     */
    public XmlaRelational(XmlaConnection connection) throws BIResourceException {
        m_connection = connection;
        if (m_connection == null) {
            throw new BIResourceException(Locale.getDefault(), "sdk.dac.connector_1101");
        }
        xmlaConn = m_connection.getConnection();
        if (xmlaConn == null) {
            throw new BIResourceException(Locale.getDefault(), "sdk.dac.connector.rel_4003");
        }
    }

    /**
    * Is the functionality corresponding to the passed enumeration element
    * available in this connection?
    *
    * @param feature - description IBIRelational.Supports: Indicates the available
    *						      functionality corresponding to the requested
    *                              enumeration element.
    *
    * @return description true if the functionality is available, otherwise false.
    */
    public Boolean supports (IBIRelational.Supports feature) throws BIResourceException
    {
        // Returns TRUE for every feature, whatever is requested.
        return Boolean.TRUE;
    }

    /**
     *  return List of catalog.
     */
    public List getCatalog() throws BIResourceException {
        // Each delegate cast fails with a ClassCastException if the underlying connection does not
        // implement CommonRelationalConnection.
        return ((CommonRelationalConnection)xmlaConn).getCatalogRelational();
    }

    /**
     *  return curret catalog specified and to be used by subsequent operation.
     */
    public Catalog getCurrentCatalog() throws BIResourceException {
        return ((CommonRelationalConnection)xmlaConn).getCurrentCatalogRelational();
    }

    /**
     *  set current catlog be used by subsequent operation.
     */
    public void setCurrentCatalog (Catalog current) throws BIResourceException {
        ((CommonRelationalConnection)xmlaConn).setCurrentCatalogRelational(current);
    }

    /**
    * Returns the Schemas of the current Catalog
    *
    * @return  List of Schemas in a Catalog
    *
    * @exception  BIResourceException
    *             Thrown when schemas are not available
    */
    public List getSchema() throws BIResourceException {
        return ((CommonRelationalConnection)xmlaConn).getSchemaRelational();
    }

    /**
    * Sets the current Schema
    *
    * @param   schema
    *          current Schema
    */
    public void setCurrentSchema(Schema schema) throws BIResourceException {
        ((CommonRelationalConnection)xmlaConn).setCurrentSchemaRelational(schema);
    }

    /**
    * Returns the current Schema
    *
    * @return current Schema
    *
    * @exception  BIResourceException
    *             Thrown when no current schema
    */
    public Schema getCurrentSchema() throws BIResourceException {
        return ((CommonRelationalConnection)xmlaConn).getCurrentSchemaRelational();
    }

    /**
    * Returns the Tables of the current Schema
    *
    * @return List of Tables of the Schema
    *
    * @exception  BIResourceException
    *             Thrown when tables are not available
    */
    public List getTable() throws BIResourceException {
        return ((CommonRelationalConnection)xmlaConn).getTableRelational();
    }

    /**
    * Returns the object finder searching on the current Schema
    *
    * @exception BIResourceException
    *       Thrown when object finder does not exist
    */
    public IBIRelationalObjectFinder getObjectFinder () throws BIResourceException {
        return ((CommonRelationalConnection)xmlaConn).getObjectFinderRelational ();
    }

    /**
   * Returns a new instance of IBIQuery to be used
   * to build a new query
   *
   * @return  instance of IBIQuery
   * @throws BIResourceException Thrown when error in creating query
   */
    public IBIQuery createQuery () throws BIResourceException {
        // The query is bound to this connection and to the connection info inherited from the base
        // class.
        return new BIQuery (xmlaConn, super.connectionInfo);
    }

    /**
    * Returns Root object of Common Warehouse Metamodel
    *
    * @return Instance of RefPackage for the root of Common Warehouse Metamodel
    *           as defined in the OMG MOF API
    *
    * @exception  BIResourceException
    *             Thrown when Root Object of Common Warehouse Metamodel not Available
    *
    */
    public RefPackage getRefPackage() throws BIResourceException {
        return ((CommonRelationalConnection)xmlaConn).getRefPackageRelational();
    }

    /**
    * Returns Columns of the object passed as argument
    *
    * @param o
    *           obtained from List passed from getSchema or getTable method
    *
    * @return list of Columns of the Table passed as argument.
    *
    * @exception  BIResourceException
    *             thrown when columns not available
    */
    public List getColumn(Table o) throws BIResourceException {
        return ((CommonRelationalConnection)xmlaConn).getColumnRelational(o);
    }

    /**
    * Method to get Java ResultSet object from a SQL query in string represenation
    *
    * @return resultset corresponding to the query string in argument
    * @exception com.sap.ip.bi.sdk.exception.BIResourceException
    * thrown by SDK
    */
    public ResultSet getResultSet(String queryString) throws BIResourceException{
        return ((CommonRelationalConnection)xmlaConn).executeRelational(queryString);
    }

    /**
    * Not supported for the XMLA connection; always throws.
    *
    * @throws BIRuntimeException
    * @throws BIResourceException always, since the method is not supported
    */
    public java.sql.Connection getNativeJDBCConnection() throws BIRuntimeException, BIResourceException {
        // The locale comes from the inherited connection info, so that info must be set before
        // this is called.
        BIResourceException rex = new BIResourceException(super.connectionInfo.getLocale(), "Method not supported");
        throw rex;
    }
}
