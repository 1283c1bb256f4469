/*
 * Wraps a parsed message-driven bean element from the standard deployment descriptor, together
 * with the engine-specific bean entry passed to the superclass, and answers the
 * DeploymentDescriptor queries from them. The constructor runs the superclass and
 * service-reference initialisation, then fixes the stateful and single-server-node flags from bean
 * properties and the messaging type. Most getters read straight from the bean element, and the
 * home and component interface queries return null or false. getActivationConfigProperties builds
 * and caches the property set for activation, filling in JMS defaults from the engine message
 * properties when no resource adapter is named.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.lib.descriptors.ejb.ActivationConfigPropertyType;
import com.sap.engine.lib.descriptors.ejb.ActivationConfigType;
import com.sap.engine.lib.descriptors.ejb.EjbClassType;
import com.sap.engine.lib.descriptors.ejb.EjbNameType;
import com.sap.engine.lib.descriptors.ejb.MessageDrivenBeanType;
import com.sap.engine.lib.descriptors.ejb.SecurityIdentityType;
import com.sap.engine.lib.descriptors.ejb.TransactionTypeType;
import com.sap.engine.lib.descriptors.ejbj2eeengine.EnterpriseBeanType;
import com.sap.engine.lib.descriptors.ejbj2eeengine.MessagePropsType;
import com.sap.engine.lib.descriptors.j2ee.EjbLocalRefType;
import com.sap.engine.lib.descriptors.j2ee.EjbRefType;
import com.sap.engine.lib.descriptors.j2ee.EnvEntryType;
import com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors.j2ee.MessageDestinationLinkType;
import com.sap.engine.lib.descriptors.j2ee.MessageDestinationRefType;
import com.sap.engine.lib.descriptors.j2ee.MessageDestinationTypeType;
import com.sap.engine.lib.descriptors.j2ee.ResourceEnvRefType;
import com.sap.engine.lib.descriptors.j2ee.ResourceRefType;
import com.sap.engine.lib.descriptors.j2ee.SecurityRoleRefType;
import com.sap.engine.lib.descriptors.j2ee.ServiceRefType;
import com.sap.engine.services.ejb.deploy.xml.XmlParserUtils;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.Properties;

public class MessageDrivenDescriptor extends DeploymentDescriptor {

  private static final Location LOCATION = Location.getLocation(MessageDrivenDescriptor.class);

  /**
   * Bean property keys read once in the constructor; a value of "true" in any letter case sets the
   * matching flag, and any other value or a missing key leaves it false.
   */
  public static final String STATEFUL_MDB_PROPERTY               = "stateful-mdb";
  public static final String SINGLE_SERVER_NODE_PROPERY          = "single-server-node";

  /**
   * Bean property key naming the resource adapter; when it is unset, a JMS bean gets its
   * activation config completed in getActivationConfigProperties.
   */
  private static final String RESOURCE_ADAPTER_NAME_TAG = "resource-adapter-name";
  
  private MessageDrivenBeanType messageDrivenBean;

  /**
   * Filled on the first call to getActivationConfigProperties and returned as the same object
   * afterwards, so changes a caller makes to it are seen by later callers.
   */
  private Properties activationConfigProperties = null;
  /**
   * Both flags are final and fixed in the constructor, so later changes to bean properties do not
   * alter them.
   */
  private final boolean isStateful;
  private final boolean isSingleServerNode;

  public MessageDrivenDescriptor(EJBJarDescriptor ejbJarDescriptor,
                                 MessageDrivenBeanType messageDrivenBean,
                                 EnterpriseBeanType enterpriseBean,
                                 String appName) {
    super(ejbJarDescriptor, enterpriseBean, appName);
    this.messageDrivenBean = messageDrivenBean;
    // The flags below are read from getBeanProperties() only after these initialisation calls have
    // run.
    initAll();
    initServiceReferences(messageDrivenBean.getServiceRef());
    // Example: stateful-mdb="TRUE" gives true; "yes" or a missing key falls through to the
    // messaging-type check, so a bean whose messaging type is StatefulSynchronousMessageListener
    // is stateful even without the property.
    String statefulProp = getBeanProperties().getProperty(STATEFUL_MDB_PROPERTY, "false");
    if (statefulProp.equalsIgnoreCase("true")) {
      this.isStateful = true;
    } else {
      // if this is an SAP JCo MDB proxy - use the property with which the message-driven bean was defined
      if (getMessagingType().equals("com.sap.mw.jco.jra.StatefulSynchronousMessageListener")) {
        this.isStateful = true;
      } else {
        this.isStateful = false;
      }
    }
    String oneServer = getBeanProperties().getProperty(SINGLE_SERVER_NODE_PROPERY, "false");
    if (oneServer.equalsIgnoreCase("true")) {
      this.isSingleServerNode = true;
    } else {
      this.isSingleServerNode = false;
    }

  }

  @Override
  protected SecurityRoleRefType[] _getSecurityRoleRef() {
    return null;
  }

  @Override
  protected SecurityIdentityType _getSecurityIdentity() {
    return messageDrivenBean.getSecurityIdentity();
  }

  @Override
  protected EjbRefType[] _getEjbRef() {
    return messageDrivenBean.getEjbRef();
  }

  @Override
  protected EjbLocalRefType[] _getEjbLocalRef() {
    return messageDrivenBean.getEjbLocalRef();
  }

  @Override
  protected ResourceRefType[] _getResourceRef() {
    return messageDrivenBean.getResourceRef();
  }

  @Override
  protected ResourceEnvRefType[] _getResourceEnvRef() {
    return messageDrivenBean.getResourceEnvRef();
  }

  @Override
  public EnvEntryType[] getEnvironmentEntries() {
    return messageDrivenBean.getEnvEntry();
  }

  @Override
  public String getDisplayName() {
    return XmlParserUtils.displayNameType2String(messageDrivenBean.getDisplayName());
  }

  @Override
  public void setDisplayName(String displayName) {
  }

  @Override
  public String getEjbName() {
    // Returns null when the bean element has no ejb-name.
    EjbNameType ejbName = messageDrivenBean.getEjbName();
    if (ejbName != null) {
      return ejbName.get_value();
    } else {
      return null;
    }
  }

  @Override
  public String getDescription() {
    return XmlParserUtils.descriptionType2String(messageDrivenBean.getDescription());
  }

  @Override
  public void setDescription(String description) {
  }

  @Override
  public String getLocalInterface() {
    return null;
  }

  @Override
  public String getRemoteHomeInterface() {
    return null;
  }

  @Override
  public boolean hasRemoteInterfaces() {
    return false;
  }

  @Override
  public boolean hasLocalInterfaces() {
    return false;
  }

  @Override
  public String getRemoteInterface() {
    return null;
  }

  @Override
  public String getLocalHomeInterface() {
    return null;
  }

  /**
   * Unlike getEjbName, a missing ejb-class fails with AssertionError; getRuntimeClassName depends
   * on this value too.
   */
  @Override
  public String getClassName() {
    EjbClassType ejbClass = messageDrivenBean.getEjbClass();
    if (ejbClass != null) {
      return ejbClass.get_value();
    } else {
      throw new AssertionError(" ejbClass = null ");
    }
  }

  /**
   * Read from the bean properties rather than the standard descriptor; null when the property is
   * unset, which enables the JMS defaults in getActivationConfigProperties.
   */
  public String getResourceAdapterName() {
    return super.getBeanProperties().getProperty(RESOURCE_ADAPTER_NAME_TAG);
  }

  /**
   * The result drives both the stateful check in the constructor and the JMS branch in
   * getActivationConfigProperties.
   */
  public String getMessagingType() {
    // check whether defined
    FullyQualifiedClassType messagginType = messageDrivenBean.getMessagingType();
    if (messagginType != null) {
      return messagginType.get_value();
    } else {
      // not defined - default to the JMS message listener
      return "javax.jms.MessageListener";
    }
  }

  /**
   * Maps "Bean" to 0, "Container" to 1 and a missing element to -1; the comparison is
   * case-sensitive, and any other string throws AssertionError carrying that string.
   */
  @Override
  public int getTransactionType() {
    TransactionTypeType transactionType = messageDrivenBean.getTransactionType();
    if (transactionType != null) {
      String type = transactionType.get_value();
      if (type.equals("Bean")) {
        return 0;
      } else if (type.equals("Container")) {
        return 1;
      } else {
        throw new AssertionError(type);
      }
    } else {
      // transaction type not defined
      return -1;
    }
  }

  @Override
  public String getBootClassName() {
    // Always throws, so callers must not ask a message-driven descriptor for a boot class.
    throw new UnsupportedOperationException();
  }

  @Override
  public String getRuntimeClassName() {
    // The runtime class is the ejb-class itself, with the same AssertionError when it is missing.
    return getClassName();
  }

  @Override
  public MessageDestinationRefType[] getMessageDestinationRef() {
    return messageDrivenBean.getMessageDestinationRef();
  }

  @Override
  public ServiceRefType[] getServiceRef() {
    return messageDrivenBean.getServiceRef();
  }

  /**
   * Returns null when no message-destination-link is declared.
   */
  public String getMessageDestinationLink() {
    MessageDestinationLinkType messageDestinationLink = messageDrivenBean.getMessageDestinationLink();
    if (messageDestinationLink != null) {
      return messageDestinationLink.get_value();
    } else {
      return null;
    }
  }

  /**
   * Returns null when absent; getActivationConfigProperties uses this value as the fallback for
   * destinationType.
   */
  public String getMessageDestinationType() {
    MessageDestinationTypeType messageDestinationType = messageDrivenBean.getMessageDestinationType();
    if (messageDestinationType != null) {
      return messageDestinationType.get_value();
    } else {
      return null;
    }
  }

  public boolean isStateful(){
    return isStateful;
  }

  public boolean isSingleServerNode() {
    return isSingleServerNode;
  }

  /**
   * Copies each activation-config property with name and value trimmed, then for a JMS listener
   * with no resource adapter adds destination, destinationType, applicationName, subscriptionName
   * and connectionFactoryName. Later calls return the cached object without rebuilding, so
   * descriptor changes after the first call are not seen.
   */
  public Properties getActivationConfigProperties() {
    if (activationConfigProperties != null) return activationConfigProperties;
    activationConfigProperties = new Properties();
    ActivationConfigType activationconfigType = messageDrivenBean.getActivationConfig();
    if (activationconfigType != null) {
      ActivationConfigPropertyType[] activationProperties = activationconfigType.getActivationConfigProperty();
      for (int i = 0; i < activationProperties.length; i++) {
        ActivationConfigPropertyType p = activationProperties[i];
        // A repeated property name overwrites the earlier entry, so the last one in document order
        // wins.
        activationConfigProperties.put(p.getActivationConfigPropertyName().get_value().trim(), p.getActivationConfigPropertyValue().get_value().trim());
      }
    }

    // The default from getMessagingType makes a bean with no messaging-type element take this path
    // as well.
    if ( this.getMessagingType().equals("javax.jms.MessageListener") && (this.getResourceAdapterName()==null) ) {
      // JMS message-driven bean without a resource adapter: complete the activation config
      // with the destination and connection factory from the engine-specific message properties

      String destinationName = null;
      String connectionFactoryName = null;
      // If reading the engine message properties throws, the failure is traced and both names stay
      // null, so destination and connectionFactoryName are not added.
      try {
        EnterpriseBeanType.Choice1 choice1 = enterpriseBean.getChoiceGroup1();
        if ( (choice1 != null) && choice1.isSetMessageProps() ) {
          MessagePropsType messageProps  = choice1.getMessageProps();
          destinationName = messageProps.getDestinationName();
          connectionFactoryName  = messageProps.getConnectionFactoryName();
        }
      }
      catch (Exception e) {
        // leave properties empty
        SimpleLogger.traceThrowable(500, LOCATION, e,  "ASJ.ejb.000001", "");
      }
      // values already in the activation config take precedence
      if ( activationConfigProperties.getProperty("destination")==null ) {
        // Example: with no destination in the activation config and " Orders " from the message
        // properties, destination becomes "Orders".
        if ( destinationName!=null ) {
          destinationName = destinationName.trim();
          activationConfigProperties.put("destination", destinationName);
        }
      }
      if ( activationConfigProperties.getProperty("destinationType")==null ) {
        // Fills destinationType from the message-destination-type element when the activation
        // config has none; if that element is absent too, destinationType stays unset.
        String destinationType = getMessageDestinationType();
        if ( destinationType!=null ) {
          activationConfigProperties.put("destinationType", destinationType.trim());
        }
      }

      // Unlike the other entries, applicationName is always set, replacing any value from the
      // activation config.
      activationConfigProperties.put("applicationName", this.getApplicationName() );
      // in case that the subscriptionDurability==Durable we need to give the subscriber a name
      String durable = (String)activationConfigProperties.get("subscriptionDurability");
      // The comparison is case-sensitive, so "durable" does not add a subscription name; when it
      // matches, the ejb-name replaces any subscriptionName already present.
      if ( (durable!=null) && durable.equals("Durable")) {
        activationConfigProperties.put("subscriptionName", this.getEjbName());
      }
      // Same precedence as destination: a value from the activation config is kept and the engine
      // value is only a fallback.
      if (activationConfigProperties.getProperty("connectionFactoryName")==null) {
        if ( connectionFactoryName!=null ) {
          connectionFactoryName = connectionFactoryName.trim();
          activationConfigProperties.put("connectionFactoryName", connectionFactoryName);
        }
      }

    }
    return activationConfigProperties;
  }

  @Override
  public int getBeanType() {
    return 5;
  }

}
