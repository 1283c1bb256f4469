package com.sap.engine.services.ejb3.model.utils;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.interfaces.endpoint.EndpointActivation;
import com.sap.engine.interfaces.endpoint.ValidationFailedException;
import com.sap.engine.services.ejb3.container.Application;
import com.sap.engine.services.ejb3.container.EJBContainer;
import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.MessageDestination;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.MsgActivationConfig;
import com.sap.engine.services.ejb3.model.MsgActivationConfigProperty;
import com.sap.engine.services.ejb3.model.impl.MessageBeanImpl;
import com.sap.engine.services.ejb3.svc.HardComponentReference;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.UnsatisfiedHardReferenceException;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.InvalidPropertyException;

/**
 * Static helpers that read message-driven bean settings and turn them into activation config
 * properties for the endpoint activation service.
 */
public class MessageDrivenBeanUtils {

  public static final String SINGLE_SERVER_NODE_PROPERY = "single-server-node";

  public static final String RECONNECT_ATTEMPTS = "reconnect-attempts";

  public static final String SLEEP_BETWEEN_ATTEMPTS = "sleep-between-attempts";

  public static final String STATEFUL_MDB = "stateful-mdb";

  public static final String CONNECTION_FACTORY_NAME = "connection-factory-name";

  public static final String RESOURCE_ADAPTER_NAME_TAG = "resource-adapter-name";

  private static final String SAP_JMS_RA_NAME = "!SAP_JMS_RA!";

  /**
   * Built once at class load and never handed out directly; callers get copies through
   * getDefaultBeanProps so they cannot change the shared defaults.
   */
  private static final Properties defaultBeanProps = loadDefaultProps();

  private static HardComponentReference<EndpointActivation> ref = new HardComponentReference<EndpointActivation>("endpoint_api");

  private static final Location LOCATION = Location.getLocation(MessageDrivenBeanUtils.class.getPackage().getName());


  /**
   * Returns null when the "endpoint_api" reference cannot be resolved, so callers that chain on
   * the result get a NullPointerException rather than a checked error.
   */
  public static EndpointActivation getEndpointActivation() {
    try {
      return ref.getReference();
    } catch (UnsatisfiedHardReferenceException uhre) {
      LOCATION.traceThrowableT(400, "Could not obtain EndpointActivation.", uhre);
    }
    return null;
  }
  
  /**
   *  
   *  @return a clone of the default properties of a MDB
   * */
  public static Properties getDefaultBeanProps() {
	  // A fresh Properties per call, so changes made by a caller never reach defaultBeanProps.
	  Properties props = new Properties();
	  props.putAll(defaultBeanProps);
	  return props;
  }


  /**
   *  Get messaging type of message bean
   *
   * */
  public static String getMessagingType(MessageBean bean) {
    // With no messaging type, or one that cannot be read, the JMS listener interface is assumed,
    // so this method never returns null.
    if (bean.hasMessagingType()) {
      try {
        return bean.getMessagingType();
      } catch (MissingOptionalDataException modExc) {
        LOCATION.traceThrowableT(500, "Cannot get messaging type for bean ''" + bean.getBeanName() + "'.", modExc);
        return "javax.jms.MessageListener";
      }
    } else {
      // use default as per spec.
      return "javax.jms.MessageListener";
    }
  }


  /**
   *  Get destination type of message bean
   *
   * */
  public static String getDestinationType(MessageBean bean) {
    if (bean.hasDestinationType()) {
      try {
        return bean.getDestinationType();
      } catch (MissingOptionalDataException modExc) {
        LOCATION.traceThrowableT(500, "Cannot get destination type for bean ''" + bean.getBeanName() + "'.", modExc);
        return null;
      }
    } else {
      return null;
    }
  }


  /**
   *  Get destination name of message bean
   *
   * */
  public static String getDestinationName(MessageBean bean) {
    if (bean.hasDestinationName()) {
      try {
        return bean.getDestinationName();
      } catch (MissingOptionalDataException modExc) {
        LOCATION.traceThrowableT(500, "Cannot get destination name for bean ''" + bean.getBeanName() + "'.", modExc);
        return null;
      }
    } else {
      return null;
    }
  }


  /**
   *  Get connection factory name of message bean
   *
   * */
  public static String getConnectionFactoryName(MessageBean bean) {
    if (bean.hasConnectionFactoryName()) {
      try {
        return bean.getConnectionFactoryName();
      } catch (MissingOptionalDataException modExc) {
        LOCATION.traceThrowableT(500, "Cannot get connection factory name for bean ''" + bean.getBeanName() + "'.", modExc);
        return null;
      }
    } else {
      return null;
    }
  }


  /**
   *  Get properties of message bean
   *
   * */
  public static Properties getMessageProps(MessageBean bean) {
    // Always returns a Properties object, never null; the null checks on its result elsewhere are
    // therefore never taken.
    if (bean.hasBeanProperties()) {
      try {
        return bean.getBeanProperties();
      } catch (MissingOptionalDataException modExc) {
        LOCATION.traceThrowableT(500, "Cannot get properties for bean ''" + bean.getBeanName() + "'.", modExc);
        return new Properties();
      }
    } else {
      return new Properties();
    }
  }


  /**
   * Builds the activation config in a fixed order: explicit activation-config entries win, and
   * later steps only fill keys that are still unset, except applicationName, subscriptionName,
   * ReconnectAttempts and SleepBetweenAttempts, which are overwritten.
   */
  public static Properties getActivationConfigProperties(MessageBean bean) {
    Properties result = new Properties();
    Collection<MsgActivationConfigProperty> collection = null;
    // step 1. get activation config props
    if (bean.hasActivationConfiguration()) {
      try {
        MsgActivationConfig activationConfig = bean.getActivationConfiguration();
        collection = activationConfig.getActivationConfigProperties();
        if (collection != null) {
          Iterator<MsgActivationConfigProperty> iter = collection.iterator();
          while (iter.hasNext()) {
            MsgActivationConfigProperty prop = iter.next();
            // A later property with the same name replaces an earlier one.
            result.put(prop.getActivationConfigPropertyName(), prop.getActivationConfigPropertyValue());
          }
        }
      } catch (MissingOptionalDataException modExc) {
        LOCATION.traceThrowableT(500, "Cannot get activation configuration for bean ''" + bean.getBeanName() + "'.", modExc);
      }
    }
    // step 2. take destination-name and destination-type for MDB from the bean,
    //         but only if the SAP JMS RA is used
    if (getMessagingType(bean).equals("javax.jms.MessageListener") && getResourceAdapterName(bean).equals(SAP_JMS_RA_NAME)) {
      Properties messageProps = getMessageProps(bean);
      String destinationName = getDestinationName(bean);
      String connectionFactoryName = getConnectionFactoryName(bean);
      if (result.getProperty("destination") == null && destinationName != null) {
        result.put("destination", destinationName);
      }
      if (result.getProperty("destinationType") == null) {
        String destinationType = getDestinationType(bean);
        if (destinationType == null) {
          // With no destination type anywhere, a queue is assumed.
          destinationType = "javax.jms.Queue";
        }
        result.put("destinationType", destinationType);
      }
      // step 3:
      // 3.1 add properties that are not in the props container set 'by default'
      //      a) applicationName
      // 3.2 add subscriptionName property, if the subscription durability is 'Durable'
      result.put("applicationName", bean.getBeanIdentity().getApplicationName());
      String durable = (String) result.get("subscriptionDurability");
      if (durable != null && durable.equals("Durable")) {
        // The subscription name is the bean name plus the global host parameter, e.g. bean
        // "OrderMDB" on host "h1" gives "OrderMDB_h1", so durable subscriptions differ across
        // systems.
        String msVirtualHost = JStartupFramework.getParam("SAPGLOBALHOST");
        String subscriptionName = bean.getBeanName() + "_" + msVirtualHost;
        // On several server nodes each node needs its own subscription, so the cluster id is
        // appended, e.g. "OrderMDB_h1_5"; a single-node bean keeps one shared name.
        if (!isSingleServerNode(bean)) {
	    		  // not a single server node -> add serverId
          FRMWFacade frmw = ServiceFrame.getService().getProvidedInterface(Facades.class).getFRMWFacade();
          int serverId = frmw.getClusterId();
          subscriptionName += "_" + serverId;
        } // end of if ()

        result.put("subscriptionName", subscriptionName);
      }
      // 3.3  a) connectionFactoryName
      //      b) reconnect-attempts or sleep-between-attempts
      if (result.getProperty("connectionFactoryName") == null && connectionFactoryName != null) {
        connectionFactoryName = connectionFactoryName.trim();
        result.put("connectionFactoryName", connectionFactoryName);
      }
      if (messageProps != null) {
        String attempts = null;
        // Only one of the two retry settings is passed on; when both are set, reconnect-attempts
        // wins and sleep-between-attempts is dropped.
        if ((attempts = messageProps.getProperty(RECONNECT_ATTEMPTS)) != null) {
          result.put("ReconnectAttempts", attempts);
        } else if ((attempts = messageProps.getProperty(SLEEP_BETWEEN_ATTEMPTS)) != null) {
          result.put("SleepBetweenAttempts", attempts);
        } // end of if ()
      } // end of if ()
    } // end of if ()
    // step 4. fetch destination from message destination link or mappedName
    if (getMessagingType(bean).equals("javax.jms.MessageListener") && result.getProperty("destination") == null) {
      if (bean.hasMessageDestinationLink()) {	
	  		try {
          String messageDestinationLink = bean.getMessageDestinationLink();
          MessageDestination messageDestination = getMessageDestination(messageDestinationLink, bean);
          if (messageDestination != null) {
            result.put("destination", messageDestination.getJNDIName());
          }
        } catch (MissingOptionalDataException modExc) {
          LOCATION.traceThrowableT(500, "Cannot get message destination link for bean ''" + bean.getBeanName() + "'.", modExc);
        }
      } else if (bean.hasMappedName()) {
        try {
          String mappedName = bean.getMappedName();
          result.put("destination", mappedName);
        } catch (MissingOptionalDataException modExc) {
          LOCATION.traceThrowableT(500, "Cannot get mapped name for bean ''" + bean.getBeanName() + "'.", modExc);
        }
      }
    } // end of if ()
    return result;
  }


  /**
   * Throws NullPointerException if the endpoint activation service is unavailable, since
   * getEndpointActivation may return null.
   */
  public static void validateActivationProperties(MessageBean bean) throws ValidationFailedException,
                                                                        InvalidPropertyException {
    // if a resource adapter is explicitly specified in the beans specific properties
    //      use that RA for validation
    String beanRAName = getResourceAdapterName(bean);
    String messagingType = getMessagingType(bean);
    // For JMS beans the adapter name is never null, so the search over all adapters below is only
    // reached for other messaging types with no explicit adapter.
    if (beanRAName != null) {
      getEndpointActivation().validateActivationProperties(beanRAName, messagingType,
                                                           getActivationConfigProperties(bean));
    } else {
      String[] raNames = null;
      try {
        raNames = getEndpointActivation().getRAsforMessageListenerInterface(messagingType);
      } catch (ResourceException re) {
        throw new ValidationFailedException(re.getMessage(), 100);
      } // end of try-catch

      boolean validated = false;
      // The first adapter that accepts the properties ends the search; each failure is swallowed,
      // and an empty array ends in the failure below.
      for (String raName : raNames) {
        try {
          getEndpointActivation().validateActivationProperties(raName, messagingType,
                                                               getActivationConfigProperties(bean));
          validated = true;
          break;
        } catch (Exception e) {
          // Ignore, try with the next resource adapter
        } // end of try-catch
      }
      if (!validated)	{
        throw new ValidationFailedException("Validation of the config properties of MDB " + bean.getBeanName() + " failed on each of the resource adapters of the specified type " + messagingType,
		                                      100);
      } // end of if ()
    } // end of if-else
  }


  /**
   * An explicit resource-adapter-name in the bean properties overrides the JMS default; any other
   * messaging type without one yields null.
   */
  public static String getResourceAdapterName(MessageBean bean) {
    // first look in the beans private properties
    Properties messageProps = getMessageProps(bean);
    if (messageProps != null) {
      String raName = messageProps.getProperty(RESOURCE_ADAPTER_NAME_TAG);
      if (raName != null) {
        return raName;
      }
    }
    // else default to the SAP JMS resource adapter for JMS beans
    if (getMessagingType(bean).equals("javax.jms.MessageListener")) {
      return SAP_JMS_RA_NAME;
    }
    return null;
  }


  /**
   * A link of the form "jar#name" first searches the named jar of the bean's application,
   * otherwise the bean's own module; if that finds nothing, every module of the application is
   * searched, so a wrong jar prefix can still match by name alone.
   */
  public static MessageDestination getMessageDestination(String messageDestinationLink, Bean bean) {
    Set<MessageDestination> messageDestinations = null;
    String linkName = messageDestinationLink;
    // Only the first '#' separates jar from name; a link such as "a.jar#x#y" looks for the name
    // "x#y".
    int index = messageDestinationLink.indexOf("#");
    EJBContainer ejbContainer = ServiceFrame.getService().getProvidedInterface(EJBContainer.class);
    Application app = ejbContainer.getApp(bean.getBeanIdentity().getApplicationName());
    if (index != -1) {
      // specific jar in current application is specified
      String relativeJarName = messageDestinationLink.substring(0, index);
      linkName = messageDestinationLink.substring(index + 1);
      for (Module module : app.getModules()) {
        if (module.getJarIdentity().getJarName().equals(relativeJarName)) {
          messageDestinations = module.getMessageDestinations();
          break;
        } // end of if ()
      }
    } else {
      // the bean's own module
      messageDestinations = bean.getModule().getMessageDestinations();
    } // end of if-else
    // search locally
    if(messageDestinations != null)
    {
    	for (MessageDestination messageDestination : messageDestinations) {
    		if (messageDestination.getMessageDestinationName().equals(linkName)) {
    			return messageDestination;
    		} // end of if ()
    	}
    }
    // search in all application jars

    for (Module module : app.getModules()) {
      // Unlike the local search, this loop does not guard against a module returning null
      // destinations.
      messageDestinations = module.getMessageDestinations();
      for (MessageDestination messageDestination : messageDestinations) {
        if (messageDestination.getMessageDestinationName().equals(linkName)) {
          return messageDestination;
        } // end of if ()
      }
    }
    
    return null;
  }
  
  
  /**
   *  Retrieves the 'single-server-node' property value from the bean private properties.
   *
   *  @return true if the value of the property is 'true', ignoring case.
   * */
  public static boolean isSingleServerNode(MessageBean bean) {
    Properties messageProps = getMessageProps(bean);
    if (messageProps != null) {
      return messageProps.getProperty(SINGLE_SERVER_NODE_PROPERY, "false").equalsIgnoreCase("true");
    }
    return false;
  }


  /**
   *  Retrieves the 'reconnect-attempts' property value from the bean private properties.
   *
   *  @return an int representation of the property value
   * */
  public static int getReconnectAttempts(MessageBean bean) {
    Properties messageProps = getMessageProps(bean);
    if (messageProps != null) {
      // A non-numeric value makes this throw NumberFormatException.
      return new Integer(messageProps.getProperty(RECONNECT_ATTEMPTS, "0"));
    }
    return 0;
  }


  /**
   *  Retrieves the 'sleep-between-attempts' property value from the bean private properties.
   *
   *  @return a long representation of the property value
   * */
  public static long getSleepBetweenAttempts(MessageBean bean) {
    Properties messageProps = getMessageProps(bean);
    if (messageProps != null) {
      // A non-numeric value makes this throw NumberFormatException.
      return new Long(messageProps.getProperty(SLEEP_BETWEEN_ATTEMPTS, "0"));
    }
    return 0L;
  }
  
  /**
   *  Retrieves the 'stateful-mdb' property value from the bean private properties.
   *
   *  @return true if the property equals true, ignoring case
   * */
  public static boolean isStateful(MessageBean bean) {
    Properties messageProps = getMessageProps(bean);
    if (messageProps != null) {
      return messageProps.getProperty(STATEFUL_MDB, "false").equalsIgnoreCase("true");
    }
    return false;
  }

  
  public static String getBeanPropDefaultValue(String propertyName){
	  return (String)defaultBeanProps.get(propertyName);
  }
  
  
  /**
   * Defaults for the bean-private properties that getBeanPropDefaultValue reports; the connection
   * factory name defaults to an empty string, not null.
   */
  private static  Properties loadDefaultProps(){
	  Properties props = new Properties();
	  props.put(STATEFUL_MDB, "false");
	  props.put(SINGLE_SERVER_NODE_PROPERY , "false");
	  props.put(RECONNECT_ATTEMPTS , "0");
	  props.put(SLEEP_BETWEEN_ATTEMPTS ,"0");
	  props.put(CONNECTION_FACTORY_NAME, "");
	  
	  return props;
  }
  
  

  /**
   * 
   * @param mdb will get its MessageDestinationLink 
   * @return MessageDestinationLink if one exists, an empty string otherwise
   */
  public static String getMessageDestinationLink(MessageBeanImpl mdb){
	  // Starts as an empty string, so the method returns "" both when there is no link and when
	  // reading it fails.
	  String messageDestinationLinkStr = "";
	  if(mdb.hasMessageDestinationLink()){
		   try {      
		   messageDestinationLinkStr = mdb.getMessageDestinationLink();
		   } catch (MissingOptionalDataException modExc) {
			   LOCATION.traceThrowableT(500, "Cannot get messaging destination link for message driven bean ''" + mdb.getBeanName()+ "'.", modExc);
		   }
	  }
	  
	  return messageDestinationLinkStr;
  }

}
