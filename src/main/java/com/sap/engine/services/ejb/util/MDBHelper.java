package com.sap.engine.services.ejb.util;

import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.tc.logging.Location;

import java.util.Properties;

import javax.jms.Session;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.NameNotFoundException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.NamingManager;

/**
 * Removes the durable topic subscriptions of an application's JMS message-driven beans when the
 * application is removed. The message container subscribes such a bean durably under its bean name,
 * on a connection with the ClientID of its bean properties, through the topic connection factory
 * the deploy binds as ejbContainer/mdb/&lt;application&gt;/&lt;ConnectionFactoryName&gt;.
 */
public class MDBHelper {

  private static final Location LOCATION = Location.getLocation(MDBHelper.class);

  private static final String FACTORY_PREFIX = "ejbContainer/mdb/";
  /**
   * The subscription durability of a non-durable topic bean; any other value subscribes durably.
   */
  private static final String SUBSCRIPTION_NONDURABLE = "NonDurable";

  private final ApplicationDescriptor appDescr;
  private final Environment env;

  /**
   * @param appDescr the application's descriptor, or null if the application is not known
   * @param env the EJB service's environment
   */
  public MDBHelper(ApplicationDescriptor appDescr, Environment env) {
    this.appDescr = appDescr;
    this.env = env;
  }

  /**
   * Unsubscribes each durable subscription of the application's topic beans that have a client id
   * (without one the subscription cannot be named). All beans are tried; the first failure is
   * thrown at the end.
   */
  public void removeDurableSubscriptionsIfAny() throws Exception {
    if (appDescr == null) {
      return;
    }
    Exception first = null;
    EJBJarDescriptor[] jars = appDescr.getEJBJarDescriptors();
    for (int j = 0; jars != null && j < jars.length; j++) {
      DeploymentDescriptor[] descriptors = jars[j].getDDescriptors();
      for (int i = 0; descriptors != null && i < descriptors.length; i++) {
        if (!(descriptors[i] instanceof MessageDrivenDescriptor)) {
          continue;
        }
        MessageDrivenDescriptor mdb = (MessageDrivenDescriptor) descriptors[i];
        Properties props = mdb.getBeanProperties();
        String clientId = props.getProperty("ClientID");
        if ((mdb.getMessagingType() != null && !mdb.getMessagingType().equals(""))
            || "javax.jms.Queue".equals(mdb.getDestinationType())
            || SUBSCRIPTION_NONDURABLE.equals(mdb.getSubscriptionDurability())
            || clientId == null) {
          continue;
        }
        try {
          unsubscribe(props.getProperty("ConnectionFactoryName"), clientId, mdb.getEjbName());
        } catch (Exception e) {
          LOCATION.traceThrowableT(500, "Cannot remove the durable subscription of message-driven bean " + mdb.getEjbName(), e);
          if (first == null) {
            first = e;
          }
        }
      }
    }
    if (first != null) {
      throw first;
    }
  }

  private void unsubscribe(String factoryName, String clientId, String subscriptionName) throws Exception {
    TopicConnection connection = getFactory(factoryName).createTopicConnection();
    try {
      connection.setClientID(clientId);
      TopicSession session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
      try {
        session.unsubscribe(subscriptionName);
      } finally {
        session.close();
      }
    } finally {
      connection.close();
    }
  }

  /**
   * The factory bound for the application; once the application has stopped (its
   * ejbContainer/mdb context is destroyed then), the same reference the deploy binds is resolved
   * directly.
   */
  private TopicConnectionFactory getFactory(String factoryName) throws Exception {
    try {
      return (TopicConnectionFactory) env.getNewNamingContext().lookup(FACTORY_PREFIX + appDescr.getName() + "/" + factoryName);
    } catch (NameNotFoundException nnfe) {
      Reference ref = new Reference("com.sap.engine.services.jmsconnector.cci.TopicConnectionFactory",
        "com.sap.engine.services.connector.ResourceObjectFactory", "service:connector");
      ref.add(new StringRefAddr("res-type", "javax.jms.TopicConnectionFactory"));
      ref.add(new StringRefAddr("res-auth", "Application"));
      ref.add(new StringRefAddr("sharing-scope", "Shareable"));
      ref.add(new StringRefAddr("res-name", factoryName));
      return (TopicConnectionFactory) NamingManager.getObjectInstance(ref, null, null, null);
    }
  }
}
