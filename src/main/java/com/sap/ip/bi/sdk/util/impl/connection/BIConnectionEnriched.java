/*
 * Wraps one IBIConnection together with the Properties it was opened with and forwards the
 * connection calls to it, so callers get a single object for both. The OLAP, relational and
 * supports calls go through the IBIConnection type directly. The extended connector calls go
 * through a cast to IConnection, and the resource-adapter calls through a cast to
 * javax.resource.cci.Connection, so the wrapped object must implement all three types or the
 * matching call throws ClassCastException. The properties only decide whether print and println
 * write to standard output.
 */
package com.sap.ip.bi.sdk.util.impl.connection;

import com.sap.ip.bi.sdk.dac.connector.IBIConnection;
import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.torberel.connector.ConnectorException;
import com.torberel.connector.connection.IConnection;
import com.torberel.connector.connection.IConnectionMetaData;
import com.torberel.connector.connection.INative;
import com.torberel.connector.execution.functions.IInteraction;
import com.torberel.connector.execution.objects.IExecution;
import com.torberel.connector.execution.objects.INativeQuery;
import com.torberel.connector.execution.objects.IQuery;
import com.torberel.connector.metadata.CapabilityNotSupportedException;
import com.torberel.connector.metadata.functions.IFunctionsMetaData;
import com.torberel.connector.metadata.objects.IObjectsMetaData;
import com.torberel.connector.metadata.relations.IRelationsMetaData;

import java.util.Properties;

import javax.resource.ResourceException;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.ResultSetInfo;

public class BIConnectionEnriched implements IBIConnectionEnriched
{
    /**
     * Never null-checked; a null connection makes each forwarding method throw
     * NullPointerException when it is called.
     */
    final private IBIConnection connection;
    /**
     * Stored by reference and read on every print and println call, so later changes to this
     * Properties object take effect at once.
     */
    final private Properties properties;

    public BIConnectionEnriched(final IBIConnection connection, Properties properties)
    {
        this.connection = connection;
        this.properties = properties;
    }

    public IBIOlap getOlap() throws BIResourceException
    {
        return connection.getOlap();
    }

    public IBIRelational getRelational() throws BIResourceException
    {
        return connection.getRelational();
    }
    
    public Boolean supports(Supports supports) throws BIResourceException
    {
        return connection.supports(supports);
    }

    /**
     * This method and the ones after it, through retrieveNative, cast the wrapped connection to
     * IConnection on each call; nothing checks the type ahead, so a connection lacking it fails
     * only when one of them is used.
     */
    public IInteraction createInteractionEx() throws CapabilityNotSupportedException
    {
        return ((IConnection)connection).createInteractionEx();
    }

    public IFunctionsMetaData getFunctionsMetaData() throws CapabilityNotSupportedException
    {
        return ((IConnection)connection).getFunctionsMetaData();
    }

    public IConnectionMetaData getMetaDataEx() throws ConnectorException
    {
        return ((IConnection)connection).getMetaDataEx();
    }

    public IObjectsMetaData getObjectsMetaData() throws CapabilityNotSupportedException
    {
        return ((IConnection)connection).getObjectsMetaData();
    }

    public IRelationsMetaData getRelationsMetaData() throws CapabilityNotSupportedException
    {
        return ((IConnection)connection).getRelationsMetaData();
    }

    public IExecution newExecution() throws CapabilityNotSupportedException
    {
        return ((IConnection)connection).newExecution();
    }

    public INativeQuery newNativeQuery() throws CapabilityNotSupportedException
    {
        return ((IConnection)connection).newNativeQuery();
    }

    public IQuery newQuery() throws CapabilityNotSupportedException
    {
        return ((IConnection)connection).newQuery();
    }

    public INative retrieveNative() throws CapabilityNotSupportedException
    {
        return ((IConnection)connection).retrieveNative();
    }

    /**
     * close and the four methods after it reach the wrapped object as a
     * javax.resource.cci.Connection and forward its close, interaction, transaction and metadata
     * calls.
     */
    public void close() throws ResourceException
    {
        ((javax.resource.cci.Connection)connection).close();
    }

    public Interaction createInteraction() throws ResourceException
    {
        return ((javax.resource.cci.Connection)connection).createInteraction();
    }

    public LocalTransaction getLocalTransaction() throws ResourceException
    {
        return ((javax.resource.cci.Connection)connection).getLocalTransaction();
    }

    public ConnectionMetaData getMetaData() throws ResourceException
    {
        return ((javax.resource.cci.Connection)connection).getMetaData();
    }

    public ResultSetInfo getResultSetInfo() throws ResourceException
    {
        return ((javax.resource.cci.Connection)connection).getResultSetInfo();
    }
    
    /**
     * True only when the properties hold the key System.out.println with the exact, case-sensitive
     * value true; TRUE or yes give false, and so does a key present only among the Properties
     * defaults, because containsKey ignores defaults.
     */
    public boolean doSystemOutPrintln()
    {
        if(properties.containsKey("System.out.println") && properties.getProperty("System.out.println").equals("true"))
        {
            return true;
        }
        return false;
    }

    /**
     * Uses print, not println, so messages run together until a println call ends the line.
     */
    public void print(String message)
    {
        if(doSystemOutPrintln())
        {
            System.out.print(message);
        }
    }

    public void println(String message)
    {
        if(doSystemOutPrintln())
        {
            System.out.println(message);
        }
    }
}
