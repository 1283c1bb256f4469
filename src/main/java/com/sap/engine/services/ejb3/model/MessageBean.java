package com.sap.engine.services.ejb3.model;

import java.util.Properties;

/**
 * EJB metadata representation of the MDB.
 * Each EJB metadata information item defined in EJB specification
 * can be obtained through methods from <code>MessageBean</code> interface.
 * If some data from metadata is optional its existence can be checked through implemented methods.
 *
 *
 */
public interface MessageBean extends Bean
{

  /**
   * True if a messaging type is defined; guards getMessagingType, which throws otherwise.
   */
  public boolean hasMessagingType();

  /**
   * Contains the fully qualified name of the
   * message listener interface, so for instance it could be javax.jms.MessageListener
   *
   * @return fully qualified name of the MDB message listener interface.
   * @throws MissingOptionalDataException
   */
  public String getMessagingType() throws MissingOptionalDataException;

  /**
   * True if a destination type is defined; guards getDestinationType, which throws otherwise.
   */
  public boolean hasDestinationType();

  /**
   * This element should indicate whether the message-driven bean is intended to be used with a JMS Topic or Queue.
   *
   * @return message type
   * @throws MissingOptionalDataException
   */
  public String getDestinationType() throws MissingOptionalDataException;

  /**
   * True if an activation-config element is present; getActivationConfiguration throws
   * MissingOptionalDataException without it.
   */
  public boolean hasActivationConfiguration();

  /**
   * The <code>activation-config</code> element describes the configuration of
   * a message-driven bean in its operational environment. This may be
   * for wiring a message-driven bean to a message endpoint.
   *
   * @return  the <code>activation-config</code> element describes the configuration of a message-driven bean in its operational environment.
   */
  public MsgActivationConfig getActivationConfiguration() throws MissingOptionalDataException;

  /**
   * Message properties of the MDB; throws MissingOptionalDataException when none are defined. No
   * has-method is provided for this getter.
   */
  public Properties getMessageProps() throws MissingOptionalDataException;

  /**
   * True if a connection factory name is defined; guards getConnectionFactoryName.
   */
  public boolean hasConnectionFactoryName();

  /**
   * @return name of the connection factory used to connect
   */
  public String getConnectionFactoryName() throws MissingOptionalDataException;

  /**
   * True if a destination name is defined; guards getDestinationName.
   */
  public boolean hasDestinationName();

  /**
   * @return name of the destination of the current MDB.
   */
  public String getDestinationName() throws MissingOptionalDataException;



  /**
   * True if message-destination-link is defined; getMessageDestinationLink throws
   * MissingOptionalDataException without it.
   */
  public boolean hasMessageDestinationLink();

  public String getMessageDestinationLink() throws MissingOptionalDataException;

}
