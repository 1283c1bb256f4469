package com.sap.jms.interfaces;

import java.io.InputStream;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.Session;

/**
 * The interface the provider publishes to other services: its deploy handler, its resource
 * adapter and what sessions of its factories support.
 */
public interface JMSProviderInterface {

    JMSDeployHandlerInterface getDeployHandler();

    /**
     * @return true if sessions of the factory can take part in a JTA transaction through a
     * JtaSynchronization
     */
    boolean supportsSynchronizationOptimization(ConnectionFactory factory);

    JtaSynchronization getJtaSynchronization(Session session) throws JMSException;

    /**
     * @return the deployment descriptor (ra.xml) of the provider's resource adapter
     */
    InputStream getRADescriptor();

    /**
     * @return the class loader of the provider's resource adapter classes
     */
    ClassLoader getClassLoader();

    /**
     * Registers the manager that gets the passport calls of messages; null removes it.
     */
    void registerClientPassportManager(JMSClientPassportManager manager);
}
