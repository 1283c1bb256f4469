/*
 * Opens a BI connection from configuration. It loads a property set anchored on the Connection
 * class and, when a type is given, narrowed by it, then reads from it the class name of a
 * ManagedConnectionFactory. It builds the connector factory through that class, copies every
 * property into the factory's connection spec, and wraps the resulting connection with the same
 * properties in a BIConnectionEnriched. Exceptions while building the connection are printed and
 * turn into a null result instead of being thrown.
 */
package com.sap.ip.bi.sdk.util.impl.connection;

import com.sap.ip.bi.sdk.dac.connector.IBIConnection;
import com.sap.ip.bi.sdk.util.impl.BIResourceProperties;
import com.torberel.connector.connection.IConnectionFactory;
import com.torberel.connector.connection.IConnectionSpec;

import java.util.Enumeration;

import javax.resource.spi.ManagedConnectionFactory;

public class BIConnectionFactory 
{
    private BIConnectionFactory()
    {
    }
    
    /**
     * Same as connect(null), which takes the one-argument BIResourceProperties constructor.
     */
    public static IBIConnectionEnriched connect()
    {
        return connect(null);
    }

    public static IBIConnectionEnriched connect(BIConnectionType connectionType)
    {
        IBIConnectionEnriched result = null;
        String managedConnectionFactoryClassName = null;
        IConnectionFactory cf = null;
        IConnectionSpec cs = null;
        BIResourceProperties properties = null;
        
        // instanceof is false for null, so a null type takes the else branch; otherwise the type's
        // toString is passed as the second argument.
        if(connectionType instanceof BIConnectionType)
        {
            // connectionClass is loaded on first use and reused afterwards; loadClassByName turns
            // a missing class into NoClassDefFoundError, which this method does not catch.
            properties = new BIResourceProperties(connectionClass == null ? (connectionClass = loadClassByName("com.sap.ip.bi.sdk.util.impl.connection.Connection")) : connectionClass, connectionType.toString());
        }
        else
        {
            properties = new BIResourceProperties(connectionClass == null ? (connectionClass = loadClassByName("com.sap.ip.bi.sdk.util.impl.connection.Connection")) : connectionClass);
        }
        
        Enumeration e = properties.propertyNames();
        while (e.hasMoreElements()) 
        {
            String propertyName = (String) e.nextElement();
            // The key match ignores case and the first match wins, so if both
            // ManagedConnectionFactory and managedconnectionfactory are present, the order of
            // propertyNames decides which is used.
            if(propertyName.equalsIgnoreCase("ManagedConnectionFactory"))
            {
                managedConnectionFactoryClassName = properties.getProperty(propertyName);
                break;
            }
        }
        
        // Acts as a null check: without the key no factory is built and the method returns null.
        if(managedConnectionFactoryClassName instanceof String)
        {
            try
            {
                Class managedConnectionFactoryClass = Class.forName(managedConnectionFactoryClassName);
                // The class needs an accessible no-argument constructor; a failure to create the
                // instance lands in the catch below.
                ManagedConnectionFactory mcf = (ManagedConnectionFactory)managedConnectionFactoryClass.newInstance();
                cf = (IConnectionFactory)mcf.createConnectionFactory();
                cs = cf.getConnectionSpec();
                
                // Every property is copied into the spec, including the ManagedConnectionFactory
                // entry itself.
                Enumeration e2 = properties.propertyNames();
                while (e2.hasMoreElements()) 
                {
                    String propertyName = (String) e2.nextElement();
                    cs.setPropertyValue(propertyName,properties.getProperty(propertyName));
                }

                result = new BIConnectionEnriched((IBIConnection)cf.getConnectionEx(cs), properties);
            }
            catch (Exception exception)
            {
                // Any Exception in the block, including a ClassCastException from the casts, is
                // printed and turned into a null result.
                exception.printStackTrace();
                return null;
            }
        }
        return result;
    }
    
    static Class connectionClass;
    static Class loadClassByName(String className)
    {
        try
        {
            return Class.forName(className);
        } 
        catch(ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
