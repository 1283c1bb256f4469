package com.sap.jms.configuration.jmx;

import javax.management.ObjectName;

/**
 * An object that is represented on the client side by the ObjectName
 * of its server-side MBean.
 */
public interface JMXReference {
    
    /**
     * returns the ObjectName of the ObjectInstance which is on server side
     * the implementation of this object.
     */
    public ObjectName getObjectName();
    
}
