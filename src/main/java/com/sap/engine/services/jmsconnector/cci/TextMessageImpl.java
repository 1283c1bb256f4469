/*
 * Adapts a vendor TextMessage to MessageImpl by casting the inherited message field on each call.
 */
package com.sap.engine.services.jmsconnector.cci;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.TextMessage;

public class TextMessageImpl extends MessageImpl implements TextMessage {

	public TextMessageImpl(Message message, SessionCloseEventListener sessionCloseListener, 
			ResourceCloseEventListener resourceCloseListener) {
		super(message, sessionCloseListener, resourceCloseListener);
	}

	/**
	 * @see javax.jms.TextMessage#setText(java.lang.String)
	 */
	public void setText(String text) throws JMSException {
		((TextMessage)message).setText(text);
	}

	/**
	 * @see javax.jms.TextMessage#getText()
	 */
	public String getText() throws JMSException {
		// Throws ClassCastException if the wrapped message is not a TextMessage.
		return ((TextMessage)message).getText();
	}

}
