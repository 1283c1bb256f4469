package com.brabelia.api;

import java.util.Properties;

/**
 * Represents a connection to an server which has been authorized by the BrabeLia System. The following
 * list identifies the product names for which resource-specific connections can be established.
 * <ul>
 * <li>Platform</li>
 * <li>BrabeLia Server</li>
 * <li>Connectors</li>
 * <li>MetaBase Server</li>
 * <li>MetaBase Modeler</li>
 * <li>ModelerWeb</li>
 * <li>BrabeLia XA Server</li>
 * </ul>
 * </p> 
 */
public interface BrabeLiaConnection {

    /**
     * Returns the <code>BrabeLiaSession</code> associated with this <code>BrabeLiaConnection</code>.
     * @return   the BrabeLiaSession
     */
    BrabeLiaSession getSession();
    
    /**
     * Closes the connection
     */
    void close();

    /**
     * Returns all property keys and values of the Connection
     *
     * @return the Properties
     */    
    Properties getConnectionProperties();
    
} // end interface BrabeLiaConnection
