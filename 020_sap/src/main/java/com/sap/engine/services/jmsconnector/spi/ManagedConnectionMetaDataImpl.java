package com.sap.engine.services.jmsconnector.spi;

import javax.resource.spi.ManagedConnectionMetaData;

/**
 * This class provides information about the underlying EIS instance associated with a ManagedConnection instance. This information will
 * be used by the Application Server to obtain runtime information about the EIS. This information describes the product name and version, as
 * well as the user name associated with this connection.
 * 
 */
public class ManagedConnectionMetaDataImpl implements ManagedConnectionMetaData
{
    public ManagedConnectionMetaDataImpl()
    {}

    public String getEISProductName()
    {
        return "SAP Labs JMS Connector ";
    }

    public String getEISProductVersion()
    {
        return "SAP Labs JMS Connector 6.3";
    }

    /**
     * A fixed limit of 100, reported to the container.
     */
    public int getMaxConnections()
    {
        return 100;
    }

    /**
     * Returns a constant label, not the user of any real connection.
     */
    public String getUserName()
    {
        return "default ClientID";
    }
}
