/*
 * Holds the messaging settings of a message-driven bean: messaging type, destination type, name
 * and link, connection factory, message properties and activation configuration. Every optional
 * value follows the same pattern: it stays null until its setter runs, the matching has method
 * reports whether it is set, and the getter throws MissingOptionalDataException while it is null.
 * Callers therefore check the has method before calling the getter. Bean properties come from the
 * message properties when they are set and otherwise fall back to the base bean.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.MsgActivationConfig;

import java.util.Properties;

public class MessageBeanImpl extends BeanImpl implements MessageBean
{
  private static final long serialVersionUID = 4408764414539996638L;

  private String messagingType = null;
  private Properties messageProps = null;
  private String destinationType = null;
  private String destinationName = null;
  private String messageDestinationLink = null;
  private String connectionFactoryName = null;
  private MsgActivationConfig msgActivationConfig = null;

  public MessageBeanImpl(Module _parent, String beanName, String beanClass)
  {
    super(_parent, beanName, beanClass);
  }

  public Bean cloneSimpleData()
  {
    // The clone has no parent, and it shares the same Properties and activation-config objects
    // with this bean rather than copying them. A change made through either bean's Properties is
    // therefore seen by both.
    MessageBeanImpl bean = new MessageBeanImpl(null, getBeanName(), getBeanClass());
    bean.messagingType = this.messagingType;
    bean.messageProps = this.messageProps;
    bean.destinationType = this.destinationType;
    bean.destinationName = this.destinationName;
    bean.messageDestinationLink = this.messageDestinationLink;
    bean.connectionFactoryName = this.connectionFactoryName;
    bean.msgActivationConfig = this.msgActivationConfig;
    super.copyFields(bean);
    return bean;
  }

  public boolean hasMessagingType()
  {
    return this.messagingType != null;
  }

  public String getMessagingType() throws MissingOptionalDataException
  {
    // The bean's identity goes into the message so the error names the bean whose descriptor lacks
    // the value.
    if (this.messagingType == null)
    {
      throw new MissingOptionalDataException("Messaging type is not specified for bean " + getModelElementIdentity() + ".");
    }
    else
    {
      return this.messagingType;
    }
  }

  public void setMessagingType(String _messagingType)
  {
    this.messagingType = _messagingType;
  }

  public boolean hasDestinationType()
  {
    return this.destinationType != null;
  }

  public String getDestinationType() throws MissingOptionalDataException
  {
    if (this.destinationType == null)
    {
      throw new MissingOptionalDataException("Message destination type is not specified for bean "
          + getModelElementIdentity() + ".");
    }
    else
    {
      return this.destinationType;
    }
  }

  public void setDestinationType(String _destinationType)
  {
    this.destinationType = _destinationType;
  }

  public void setMsgActivationConfig(MsgActivationConfig _msgActivationConfig)
  {
    this.msgActivationConfig = _msgActivationConfig;
  }

  public boolean hasActivationConfiguration()
  {
    return this.msgActivationConfig != null;
  }

  public MsgActivationConfig getActivationConfiguration()
      throws MissingOptionalDataException
  {
    if (this.msgActivationConfig == null)
    {
      throw new MissingOptionalDataException("Activation configuration is not specified for bean "
          + getModelElementIdentity() + ".");
    }
    else
    {
      return this.msgActivationConfig;
    }
  }

  public BeanType getBeanType()
  {
    return BeanType.msg;
  }

  /**
   * This throws when no message properties are set, even if the base bean has properties;
   * getBeanProperties is the method that falls back to them.
   */
  public Properties getMessageProps() throws MissingOptionalDataException
  {
    if (this.messageProps == null)
    {
      throw new MissingOptionalDataException("No message properties specified in the " +
          "additional deployment descriptor for bean " +
          getModelElementIdentity() + ".");
    }
    else
    {
      return this.messageProps;
    }
  }

  public Properties getBeanProperties()
      throws MissingOptionalDataException
  {
    // The message properties win whenever they are non-null, and the base bean's properties are
    // never merged in.
    Properties beanProps = null;
    if (this.messageProps != null)
    {
      beanProps = this.messageProps;
    }
    else
    {
      beanProps = super.getBeanProperties();
    }
    return beanProps;
  }

  public boolean hasBeanProperties()
  {
    // This mirrors the choice made in getBeanProperties, so it is true whenever either source
    // would return properties.
    return this.messageProps != null || super.hasBeanProperties();
  }

  public void setMessageProps(Properties _messageProps)
  {
    this.messageProps = _messageProps;
  }

  public boolean hasConnectionFactoryName()
  {
    return this.connectionFactoryName != null;
  }

  public String getConnectionFactoryName() throws MissingOptionalDataException
  {
    if (this.connectionFactoryName == null)
    {
      throw new MissingOptionalDataException("Connection factory name is not specified for bean " +
          getModelElementIdentity() + ".");
    }
    else
    {
      return this.connectionFactoryName;
    }
  }

  public void setConnectionFactoryName(String _connectionFactoryName)
  {
    this.connectionFactoryName = _connectionFactoryName;
  }

  public boolean hasDestinationName()
  {
    return this.destinationName != null;
  }

  public String getDestinationName() throws MissingOptionalDataException
  {
    if (this.destinationName == null)
    {
      throw new MissingOptionalDataException("Destination name is not specified for bean " +
          getModelElementIdentity() + ".");
    }
    else
    {
      return this.destinationName;
    }
  }

  public void setDestinationName(String _destinationName)
  {
    this.destinationName = _destinationName;
  }

  public boolean hasMessageDestinationLink()
  {
    return this.messageDestinationLink != null;
  }

  public String getMessageDestinationLink() throws MissingOptionalDataException
  {
    if (this.messageDestinationLink == null)
    {
      throw new MissingOptionalDataException("Message destination link is not specified for bean "
          + getModelElementIdentity() + ".");
    }
    else
    {
      return this.messageDestinationLink;
    }
  }

  public void setMessageDestinationLink(String _messageDestinationLink)
  {
    this.messageDestinationLink = _messageDestinationLink;
  }
}
