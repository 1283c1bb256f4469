package com.sap.engine.services.jmsconnector.txrecovery;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.interfaces.transaction.RMContainer;
import com.sap.engine.interfaces.transaction.RMProps;
import com.sap.engine.interfaces.transaction.RMUnavailableException;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;
import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.container.JmsContainerImpl;
import com.sap.engine.services.jmsconnector.container.utils.NamingUtils;
import com.sap.engine.services.jmsconnector.spi.ConnectionRequestInfoImpl;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnection;
import javax.transaction.xa.XAResource;

/**
 * The resource manager container of the JMS connector, registered with the transaction service
 * as "JMSConnector". For a transaction to recover it gives the XAResource of a managed connection
 * of the XA connection factory named in the RMProps (the factory's name and its application, as
 * {@link #convertECFDescriptorToRmProperties} wrote them when the factory was loaded) and keeps
 * that connection until closeXAResource destroys it.
 */
public class RMContainerImpl implements RMContainer {

  public static final String RM_CONTAINER_NAME = "JMSConnector";
  public static final String APPLICATION_NAME_KEY = "ApplicationName";
  public static final String FACTORY_TYPE_KEY = "FactoryType";
  // where JmsContainerImpl binds the managed connection factories (MCFWrapper) of its factories
  private static final String MCF_NAMING = "mcf/";
  private static final String MCF_NAMING_JMS = "mcf_local/";

  private JmsContainerImpl containerImpl = null;
  /**
   * Keyed by the returned XAResource, so the same object must be passed back to close.
   */
  private Hashtable<XAResource, ManagedConnection> mcConnectionCache = new Hashtable<XAResource, ManagedConnection>();

  public RMContainerImpl(ApplicationServiceContext serviceContext, JmsContainerImpl containerImpl) {
    this.containerImpl = containerImpl;
  }

  /**
   * The recovery data of an XA connection factory: its name as key name, this container's name,
   * the application that deploys it and its factory type.
   */
  public static RMProps convertECFDescriptorToRmProperties(String applicationName,
      ExtendedConnectionFactoryDescriptor connDescr) {
    RMProps result = new RMProps();
    result.setKeyName(connDescr.getFactoryName());
    result.setRmContainerName(RM_CONTAINER_NAME);
    Properties nonSecureProps = new Properties();
    if (applicationName != null) {
      nonSecureProps.setProperty(APPLICATION_NAME_KEY, applicationName);
    }
    nonSecureProps.setProperty(FACTORY_TYPE_KEY, String.valueOf(connDescr.getFactoryType()));
    result.setNonSecureProperties(nonSecureProps);
    result.setSecureProperties(new Properties());
    return result;
  }

  /**
   * The factory is one the JMS container has started: its application must be started, and its
   * managed connection factory is the one the container bound in naming (mcf/ for a global
   * resource, mcf_local/ for an application's own). A new managed connection of it, opened with
   * the factory's default identity, gives the XAResource.
   */
  public XAResource createXAResource(RMProps rmProps) throws RMUnavailableException {
    if (rmProps == null || rmProps.getNonSecureProperties() == null) {
      throw new RMUnavailableException("It is not possible to create XAResource for transaction recovery because properties into transaction log are not enough.", null, 5);
    }
    String factoryName = rmProps.getKeyName();
    Properties nonSecureProps = rmProps.getNonSecureProperties();
    String applicationName = nonSecureProps.getProperty(APPLICATION_NAME_KEY);
    ApplicationDescriptor applicationDescriptor = containerImpl.getApplicationDescriptor(applicationName);
    if (applicationDescriptor == null) {
      throw new RMUnavailableException("Resource manager " + factoryName + " is not available because application "
        + applicationName + " is not started.", null, 2);
    }
    String bindName = applicationDescriptor.isGlobalResource() ? MCF_NAMING + factoryName
                                                               : MCF_NAMING_JMS + applicationName + '/' + factoryName;
    Object wrapper;
    try {
      wrapper = NamingUtils.getInitialContext().lookup(bindName);
    } catch (NamingException e) {
      throw new RMUnavailableException("Resource manager " + factoryName + " is not available.", e, 2);
    }
    if (!(wrapper instanceof MCFWrapper)) {
      throw new RMUnavailableException("Resource manager " + factoryName + " is not available.", null, 2);
    }
    ManagedConnection mc;
    XAResource xaResource;
    try {
      mc = ((MCFWrapper) wrapper).getManagedConnectionFactory().createManagedConnection(null,
        new ConnectionRequestInfoImpl(null, null, getConnectionType(nonSecureProps.getProperty(FACTORY_TYPE_KEY))));
    } catch (ResourceException e) {
      throw new RMUnavailableException("Resource manager " + factoryName + " is not able to provide XAResource for recovery because of unexpected exception.", e, 2);
    }
    try {
      xaResource = mc.getXAResource();
    } catch (ResourceException e) {
      try {
        mc.destroy();
      } catch (ResourceException de) {
        // the first failure is the one reported
      }
      throw new RMUnavailableException("Resource manager " + factoryName + " is not able to provide XAResource for recovery because of unexpected exception.", e, 2);
    }
    mcConnectionCache.put(xaResource, mc);
    return xaResource;
  }

  /**
   * The kind of connection the managed connection opens: an XA topic factory a topic connection
   * (1), an XA queue factory a queue connection (2), any other a generic one (5).
   */
  private static int getConnectionType(String factoryType) {
    if (String.valueOf(ExtendedConnectionFactoryDescriptor.XA_TOPIC_TYPE).equals(factoryType)) {
      return 1;
    } else if (String.valueOf(ExtendedConnectionFactoryDescriptor.XA_QUEUE_TYPE).equals(factoryType)) {
      return 2;
    }
    return 5;
  }

  /**
   * Destroys the managed connection that gave this XAResource.
   */
  public void closeXAResource(XAResource xaResource) throws RMUnavailableException {
    ManagedConnection mc = mcConnectionCache.remove(xaResource);
    if (mc != null) {
      try {
        mc.destroy();
      } catch (ResourceException e) {
        throw new RMUnavailableException("Close method of XAResource failed because of unexpected exception.", e, 1);
      }
    }
  }
}
