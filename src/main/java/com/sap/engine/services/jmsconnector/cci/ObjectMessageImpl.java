/*
 * Exposes an object-carrying JMS message through the connector wrapper. setObject and getObject
 * cast the held message to ObjectMessage and forward unchanged, so serialization and its errors
 * come from the vendor.
 */
package com.sap.engine.services.jmsconnector.cci;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;

public class ObjectMessageImpl extends MessageImpl implements ObjectMessage {

  public ObjectMessageImpl(Message message, SessionCloseEventListener transactionHandler, ResourceCloseEventListener resourceHandler) {
    super(message, transactionHandler, resourceHandler);
  }

	public void setObject(Serializable serializable) throws JMSException {
    ((ObjectMessage)message).setObject(serializable);
  }

	public Serializable getObject() throws JMSException {
    return ((ObjectMessage)message).getObject();
  }
}
