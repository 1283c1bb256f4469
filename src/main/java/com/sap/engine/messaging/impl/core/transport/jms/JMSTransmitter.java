package com.sap.engine.messaging.impl.core.transport.jms;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.messaging.impl.core.transport.Transmitter;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.Iterator;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.DeliveryMode;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

/**
 * Implements a transmitter used to transmit a message over JMS.
 */
public class JMSTransmitter implements Transmitter {
	private final static String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/transport/jms/JMSTransmitter.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

  // JMS outgoing connection
  QueueConnection queueConnection = null;

  public JMSTransmitter(QueueConnection JMSOutQueueConn) {
  	final String SIGNATURE = "JMSTransmitter(QueueConnection)";
  	TRACE.entering(SIGNATURE, JMSOutQueueConn);
    this.queueConnection = JMSOutQueueConn;
  	TRACE.exiting(SIGNATURE);
  }

  /**
   * transmits message into a JMS queue
   */
  public TransportPackage transmit(TransportPackage transportPackage, Endpoint endpoint, Credential credential) throws MessagingException {
    final String SIGNATURE = "transmit(TransportPackage, Endpoint, Credential)";
    if (TRACE.beLogged(200)) {
    	TRACE.entering(SIGNATURE, transportPackage, endpoint, credential);
    }
    if (!JmsStartupControl.isConnected()) {
          MessagingException re = new MessagingException("Cannot transmit message to JMS queue, due to: JMS connection not available.");
          re.setErrorCode("JMS_TRANSMISSION_ERROR");
      	TRACE.throwing(SIGNATURE, re);
          throw re;
    }
    QueueSession queueSession = null;
    try {
      // create queue session
      queueSession = queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);

      // prepare JMS message
      Map map = transportPackage.getHeaders().toMap();
      // The headers map is changed below: "delivery_mode" is taken out so it is not copied as a
      // JMS property, while "msg_type" stays in and is sent as a property.
      Iterator iter = null;
      
      // default delivery mode is PERSISTENT
      int deliveryMode = DeliveryMode.PERSISTENT;
      
      // Only the exact value "NonPersistent" switches to non-persistent delivery; any other value,
      // or none, keeps PERSISTENT.
      String dm = (String) map.remove("delivery_mode");
      if (dm != null && dm.equals("NonPersistent")) {
          deliveryMode = DeliveryMode.NON_PERSISTENT;
      }

      Message msg = null;
      String msgType = (String) map.get("msg_type");
      // A missing "msg_type" header means a BytesMessage, so callers that set no type get the raw
      // body unchanged.
      if (msgType == null || msgType.equals("BytesMessage")) {
          BytesMessage bytesMessage = queueSession.createBytesMessage();
          // set body as a byte array
          bytesMessage.writeBytes(transportPackage.getBody().toByteArray());
          msg = bytesMessage;
      } else if (msgType.equals("TextMessage")) {
          TextMessage textMessage = queueSession.createTextMessage();
          // set body as text
          textMessage.setText(new String(transportPackage.getBody().toByteArray(), "UTF-8"));
          msg = textMessage;
      } else {
            // Any other type fails before a queue or sender is made; the session opened above
            // is closed in the catch below.
            String error = "Unsupported message type: " + msgType;
            TRACE.errorT(SIGNATURE, error);
            MessagingException e = new MessagingException(error);
            e.setErrorCode("JMS_TRANSMISSION_ERROR");
        	TRACE.throwing(SIGNATURE, e);
          throw e;
      }

      // set headers as properties
      iter = map.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry) iter.next();
        // Every remaining header becomes a property with its value as is; a value type JMS does
        // not accept makes the send fail through the catch below.
        msg.setObjectProperty((String) entry.getKey(), entry.getValue());
      }

      // create queue using destination address
      Queue queue = queueSession.createQueue(endpoint.getAddress());
      //  create QueueSender and send message into the queue
      QueueSender queueSender = queueSession.createSender(queue);
      
      // set delivery mode
      queueSender.setDeliveryMode(deliveryMode);
      
      // Sender and session are closed after a successful send; if any step throws, the session
      // (and with it the sender) is closed in the catch below.
      queueSender.send(msg);
      TRACE.debugT(SIGNATURE, "Message successfully put into JMS queue {0}.", queue.getQueueName());
      queueSender.close();
      queueSession.close();
    } catch(Exception e) {
    	TRACE.catching(SIGNATURE, e);
        if (queueSession != null) {
          try {
            queueSession.close();
          } catch (Exception ce) {
            TRACE.catching(SIGNATURE, ce);
          }
        }
        // Every failure, including the unsupported type error, is rewrapped with the same error
        // code, so callers see one code for all JMS send errors.
        MessagingException me = new MessagingException(e);
        me.setErrorCode("JMS_TRANSMISSION_ERROR");
    	TRACE.throwing(SIGNATURE, me);
        throw me;
    }
    if (TRACE.beLogged(200)) {
    	TRACE.exiting(SIGNATURE, null);
    }
    // The send is one-way, so no response package is returned.
    return null;
  }
}
