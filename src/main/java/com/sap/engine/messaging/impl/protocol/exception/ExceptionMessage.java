/*
 * Wraps a MessagingException as a system-error message whose transport body is a text dump of the
 * exception chain rather than a payload. Built from an exception, it gets a fresh GUID message ID,
 * points refToMessageId at the failed message, uses an internal endpoint, and renders the chain
 * into the body at once. Built from received properties and body, it parses the text back into a
 * live exception chain by reflection. Both constructors set isRendered, so getTransportBody does
 * not render again. Payload, document, description, message-property and error-info writes throw
 * UnsupportedOperationException, and ack queries report false.
 */
package com.sap.engine.messaging.impl.protocol.exception;

import com.sap.engine.interfaces.messaging.api.AckType;
import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.ErrorInfo;
import com.sap.engine.interfaces.messaging.api.MessageClass;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Payload;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.TextPayload;
import com.sap.engine.interfaces.messaging.api.XMLPayload;
import com.sap.engine.interfaces.messaging.api.exception.InvalidParamException;
import com.sap.engine.interfaces.messaging.api.exception.MessageFormatException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.AbstractMessage;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.guid.GUIDGeneratorFactory;
import com.sap.guid.IGUIDGenerator;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class ExceptionMessage extends AbstractMessage {
	
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/protocol/exception/ExceptionMessage.java#1 $";

	private static final Trace TRACE = new Trace(VERSION_ID);

	private static final long serialVersionUID = 42L;

	/**
	 * Exception carried by the message. render reads it, and parse replaces it only when
	 * rebuilding succeeds, so after the properties-and-body constructor it can stay null.
	 */
	private MessagingException exception;

	public Object clone() throws CloneNotSupportedException {
		final String SIGNATURE = "clone()";   
		TRACE.entering(SIGNATURE);   

		// The inherited clone is a shallow copy. Cloning the body keeps the two messages from
		// sharing one TransportBody; the exception reference is not replaced, so both copies point
		// at the same exception object.
		ExceptionMessage clone = (ExceptionMessage)super.clone();

		if (body != null) {
			clone.body = (TransportBody)body.clone();
		}

		TRACE.exiting(SIGNATURE, clone);
		return clone;
	}

	/**
	 * exception must be non-null: its getMessageInErrorId and, in render, its class and message
	 * are read without a null check. A MessagingException thrown while building the GUID or the
	 * message key propagates to the caller.
	 */
	public ExceptionMessage(MessagingException exception, Party fromParty, Party toParty, Service fromService, Service toService, Action action, MessageDirection direction) throws MessagingException {
		super(fromParty, toParty, fromService, toService, action);

		final String SIGNATURE = "ExceptionMessage(MessagingException, Party, Party, Service, Service, Action, MessageDirection)";   
		TRACE.entering(SIGNATURE, exception, fromParty, toParty, fromService, toService, action, direction);

		// A new GUID on every construction gives each exception message its own ID; MessageKey
		// pairs that ID with the given direction.
		IGUIDGenerator gen = GUIDGeneratorFactory.getInstance().createGUIDGenerator();
		String messageId = gen.createGUID().toString();

		properties.messageKey = new MessageKey(messageId, direction);
		// Links this message back to the message whose processing failed, as reported by the
		// exception.
		properties.refToMessageId = exception.getMessageInErrorId();
		this.exception = exception;
		// No real address: the endpoint uses the internal transport with a single-space address
		// string.
		properties.endpoint = new Endpoint(Transport.Internal, " ");
		properties.headers = new TransportHeaders();			
		// render must run after this.exception is assigned, because it reads that field to build
		// the body.
		render();
		isRendered = true;

		TRACE.exiting(SIGNATURE);
	}
	
	public ExceptionMessage(MessageProperties props, TransportBody body) {
		super(props, body);

		final String SIGNATURE = "ExceptionMessage(MessageProperties, TransportBody)";   
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, props, body);
		}   

		// The given properties and body are assigned directly, so parse reads exactly the body
		// that was passed in.
		this.properties = props;
		this.body = body;

		// parse catches every Exception itself, so a malformed body never makes this constructor
		// throw; it only leaves the exception field unset.
		parse();

		isRendered = true;

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	public TransportBody getTransportBody() throws MessageFormatException {
		final String SIGNATURE = "getTransportBody()";   
		TRACE.entering(SIGNATURE);   

		// A fallback for the case where isRendered is false. Both constructors set the flag, so
		// this normally just returns the stored body.
		if (!isRendered) {
			render();
			isRendered = true;
		}

		TRACE.exiting(SIGNATURE, body);   
		return body;
	}

	public TransportHeaders getTransportHeaders() throws MessageFormatException {
		final String SIGNATURE = "getTransportHeaders()";   
		TRACE.entering(SIGNATURE);   
		TRACE.exiting(SIGNATURE, properties.headers);
		// From the first constructor these are empty headers; from the second they are whatever
		// the supplied properties hold.
		return properties.headers;
	}

	public MessageProperties getMessageProperties() {
		final String SIGNATURE = "getMessageProperties()";   
		TRACE.entering(SIGNATURE);   
		TRACE.exiting(SIGNATURE, properties);   
		return properties;
	}

	public String getProtocol() {
		final String SIGNATURE = "getProtocol()";   
		TRACE.entering(SIGNATURE);   
		TRACE.exiting(SIGNATURE, "Exception");   
		return "Exception";
	}

	public void setTimeSent(long timeSent) {
		final String SIGNATURE = "setTimeSent(long)";   
		TRACE.entering(SIGNATURE, new Long(timeSent));   
		properties.timeSent = timeSent;
		TRACE.exiting(SIGNATURE);   
	}

	public long getTimeSent() {
		final String SIGNATURE = "getTimeSent()";   
		TRACE.entering(SIGNATURE);   
		TRACE.exiting(SIGNATURE, new Long(properties.timeSent));   
		return properties.timeSent;
	}

	public void setTimeReceived(long timeReceived) {
		final String SIGNATURE = "setTimeReceived(long)";   
		TRACE.entering(SIGNATURE, new Long(timeReceived));   
		properties.timeReceived = timeReceived;
		TRACE.exiting(SIGNATURE);   
	}

	public long getTimeReceived() {
		final String SIGNATURE = "getTimeReceived()";   
		TRACE.entering(SIGNATURE);   
		TRACE.exiting(SIGNATURE, new Long(properties.timeReceived));   
		return properties.timeReceived;
	}

	public void setValidUntil(long validUntil) {
		final String SIGNATURE = "setValidUntil(long)";   
		TRACE.entering(SIGNATURE, new Long(validUntil));   
		properties.validUntil = validUntil;
		TRACE.exiting(SIGNATURE);   
	}

	public long getValidUntil() {
		final String SIGNATURE = "getValidUntil()";   
		TRACE.entering(SIGNATURE);   
		TRACE.exiting(SIGNATURE, new Long(properties.validUntil));
		return properties.validUntil;
	}

	public void setPersistUntil(long persistUntil) {
		final String SIGNATURE = "setPersistUntil(long)";   
		TRACE.entering(SIGNATURE, new Long(persistUntil));   
		properties.persistUntil = persistUntil;
		TRACE.exiting(SIGNATURE);   
	}

    public long getPersistUntil() {
		final String SIGNATURE = "getPersistUntil()";   
		TRACE.entering(SIGNATURE);   
		TRACE.exiting(SIGNATURE, new Long(properties.persistUntil));   
		return properties.persistUntil;    	
    }

    public Credential getCredential() {
		final String SIGNATURE = "getCredential()";   
		TRACE.entering(SIGNATURE);   
		TRACE.exiting(SIGNATURE, null);   
		// No credential is attached, so callers always get null here.
		return null;
    }
	
    public Endpoint getEndpoint() {
		final String SIGNATURE = "getEndpoint()";   
		TRACE.entering(SIGNATURE);   
		TRACE.exiting(SIGNATURE, properties.endpoint);   
		return properties.endpoint;
    }
    
	public void addAttachment(Payload payload) {
		// Attachments are not supported: this and getAttachment always throw.
		final String SIGNATURE = "addAttaachment()";   
		TRACE.entering(SIGNATURE);   
		UnsupportedOperationException ue = new UnsupportedOperationException();
		TRACE.throwing(SIGNATURE, ue);   
		throw ue;
	}

	public Payload getAttachment(String name) {
		final String SIGNATURE = "getAttachment()";   
		TRACE.entering(SIGNATURE);   
		UnsupportedOperationException ue = new UnsupportedOperationException();
		TRACE.throwing(SIGNATURE, ue);   
		throw ue;
	}

	public Iterator getAttachmentIterator() {
		final String SIGNATURE = "getAttachmentIterator()";   
		TRACE.entering(SIGNATURE);   
		// A new empty iterator on each call, matching countAttachments, which always reports zero.
		Iterator iterator = (new LinkedList()).iterator();
		TRACE.exiting(SIGNATURE, iterator);   
		return iterator;
	}

	public int countAttachments() {
		final String SIGNATURE = "countAttachments()";   
		TRACE.entering(SIGNATURE);   
		int attachmentCount = 0;
		TRACE.exiting(SIGNATURE, Integer.valueOf(attachmentCount));   
		return attachmentCount;
	}

	/**
	 * The message has no XML document; the document and payload methods below always throw rather
	 * than return empty values.
	 */
	public void setDocument(XMLPayload xml) {
		final String SIGNATURE = "setDocument()";   
		TRACE.entering(SIGNATURE);   
		UnsupportedOperationException ue = new UnsupportedOperationException();
		TRACE.throwing(SIGNATURE, ue);   
		throw ue;
	}

	public XMLPayload getDocument() {
		final String SIGNATURE = "getDocument()";   
		TRACE.entering(SIGNATURE);   
		UnsupportedOperationException ue = new UnsupportedOperationException();
		TRACE.throwing(SIGNATURE, ue);   
		throw ue;
	}

	public XMLPayload createXMLPayload() {
		final String SIGNATURE = "createXMLPayload()";   
		TRACE.entering(SIGNATURE);   
		UnsupportedOperationException ue = new UnsupportedOperationException();
		TRACE.throwing(SIGNATURE, ue);   
		throw ue;
	}

	public TextPayload createTextPayload() {
		final String SIGNATURE = "createTextPayload()";   
		TRACE.entering(SIGNATURE);   
		UnsupportedOperationException ue = new UnsupportedOperationException();
		TRACE.throwing(SIGNATURE, ue);   
		throw ue;
	}

	public Payload createPayload() {
		final String SIGNATURE = "createPayload()";   
		TRACE.entering(SIGNATURE);   
		UnsupportedOperationException ue = new UnsupportedOperationException();
		TRACE.throwing(SIGNATURE, ue);   
		throw ue;
	}
	
    public void setDeliverySemantics(DeliverySemantics deliverySemantics) throws InvalidParamException {
        final String SIGNATURE = "setDeliverySemantics(DeliverySemantics)";
        TRACE.entering(SIGNATURE, deliverySemantics);
        properties.deliverySemantics = deliverySemantics;
        TRACE.exiting(SIGNATURE);
    }

    public DeliverySemantics getDeliverySemantics() {
        final String SIGNATURE = "getDeliverySemantics()";   
        TRACE.entering(SIGNATURE);
        TRACE.exiting(SIGNATURE, properties.deliverySemantics);
        return properties.deliverySemantics;
    }

	public String getSequenceId() {
		final String SIGNATURE = "getSequenceId()"; 
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, properties.sequenceId);
		return properties.sequenceId;
	}	
    
    public String getCorrelationId() {
		final String SIGNATURE = "getCorrelationId()"; 
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, properties.correlationId);
		return properties.correlationId;	
    }	
    
    public void setSequenceId(String sequenceId) throws InvalidParamException {
		final String SIGNATURE = "setSequenceId(String)"; 
		TRACE.entering(SIGNATURE, sequenceId);
		properties.sequenceId = sequenceId;
		TRACE.exiting(SIGNATURE);
    }

    public void setCorrelationId(String correlationId) throws InvalidParamException {
		final String SIGNATURE = "setCorrelationId(String)"; 
		TRACE.entering(SIGNATURE, correlationId);
		properties.correlationId = correlationId;
		TRACE.exiting(SIGNATURE);
    }

    public String getRefToMessageId() {
		final String SIGNATURE = "getRefToMessageId()"; 
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, properties.refToMessageId);
		return properties.refToMessageId;
    }

    public void setRefToMessageId(String refToMessageId) throws InvalidParamException {
    	final String SIGNATURE = "setRefToMessageId(String)"; 
		TRACE.entering(SIGNATURE, refToMessageId);
        properties.refToMessageId = refToMessageId;
        TRACE.exiting(SIGNATURE);
    }
    
    public String getMessageId() {
		final String SIGNATURE = "getMessageId()"; 
		TRACE.entering(SIGNATURE);
		TRACE.exiting(SIGNATURE, properties.messageKey.getMessageId());
		// Needs properties.messageKey to be set. The first constructor sets it; in the second it
		// comes from the supplied properties.
		return properties.messageKey.getMessageId();    
    }	
    
    /**
     * Description reads and writes are unsupported and always throw.
     */
    public String getDescription() {
    	final String SIGNATURE = "getDescription()"; 
		TRACE.entering(SIGNATURE);
		UnsupportedOperationException ue = new UnsupportedOperationException();
		TRACE.throwing(SIGNATURE, ue);   
		throw ue;
    }	    

    public void setDescription(String description) throws InvalidParamException {
    	final String SIGNATURE = "setDescription(String)"; 
		TRACE.entering(SIGNATURE, description);
		UnsupportedOperationException ue = new UnsupportedOperationException();
		TRACE.throwing(SIGNATURE, ue);   
		throw ue;
    }
    
    public void setSequenceNumber(long sequenceNumber) {
    	final String SIGNATURE = "setSequenceNumber(long)";
    	TRACE.entering(SIGNATURE, new Long(sequenceNumber));
        properties.sequenceNumber = sequenceNumber;
        TRACE.exiting(SIGNATURE);
    }

    public long getSequenceNumber() {
    	final String SIGNATURE = "getSequenceNumber()";
    	TRACE.entering(SIGNATURE);
    	TRACE.exiting(SIGNATURE, new Long(properties.sequenceNumber));
        return properties.sequenceNumber;
    }

    /**
     * The party, service and action getters read the key fields held in properties, which the
     * superclass constructor fills from its arguments.
     */
    public Party getFromParty() {
    	final String SIGNATURE = "getFromParty()";
    	TRACE.entering(SIGNATURE);
    	TRACE.exiting(SIGNATURE, properties.keyFields.getFromParty());
        return properties.keyFields.getFromParty();
    }

    public Party getToParty() {
    	final String SIGNATURE = "getToParty()";
    	TRACE.entering(SIGNATURE);
    	TRACE.exiting(SIGNATURE, properties.keyFields.getToParty());
        return properties.keyFields.getToParty();
    }

    public Service getToService() {
    	final String SIGNATURE = "getToService()";
    	TRACE.entering(SIGNATURE);
    	TRACE.exiting(SIGNATURE, properties.keyFields.getToService());
        return properties.keyFields.getToService();
    }

    public Service getFromService() {
    	final String SIGNATURE = "getFromService()";
    	TRACE.entering(SIGNATURE);
    	TRACE.exiting(SIGNATURE, properties.keyFields.getFromService());
        return properties.keyFields.getFromService();
    }

    public Action getAction() {
    	final String SIGNATURE = "getAction()";
    	TRACE.entering(SIGNATURE);
    	TRACE.exiting(SIGNATURE, properties.keyFields.getAction());
        return properties.keyFields.getAction();
    }

    /**
     * Null when the message was built from a body that parse could not turn into a
     * MessagingException chain.
     */
    public MessagingException getException() {
    	final String SIGNATURE = "getException()";
    	TRACE.entering(SIGNATURE);
    	TRACE.exiting(SIGNATURE, exception);
        return exception;
    }
    
    public int getRetries() {
    	final String SIGNATURE = "getException()";
    	TRACE.entering(SIGNATURE);
    	TRACE.exiting(SIGNATURE, new Integer(properties.retries));
        return properties.retries;
    }

    public void setRetryInterval(long retryInt) {
        properties.retryInterval = retryInt;
    }
        
    public long getRetryInterval() {
    	final String SIGNATURE = "getRetryInterval()";
    	TRACE.entering(SIGNATURE);
    	TRACE.exiting(SIGNATURE, new Long(properties.retryInterval));
        return properties.retryInterval; 
    }

	/**
	 * Writes one line per exception in the form className=message, outermost first. Example: a
	 * MessagingException "a\nb" wrapping an IOException "x" gives two lines, the first with the
	 * message escaped to a\nb (a literal backslash followed by n) and the second ending in
	 * IOException=x.
	 */
	protected void render() {
		final String SIGNATURE = "render()"; 
		TRACE.entering(SIGNATURE);
		String rootClassName = exception.getClass().getName();
		String rootMessage = exception.getMessage();
		// The root message must be non-null, because replace is called on it. Escaping line breaks
		// keeps every exception on its own line, since parse splits the body on newline
		// characters.
		rootMessage = rootMessage.replace("\n", "\\n");
		
		// 254 is only the starting capacity; the buffer grows as lines are appended.
		StringBuffer buf = new StringBuffer(254);
		buf.append(rootClassName).append('=').append(rootMessage).append('\n');
		
		Exception nestedException = exception.getNestedException();
		// Follows nested exceptions only while they are MessagingExceptions. Each of these must
		// also have a non-null message, since replace is called without a check.
		while (nestedException instanceof MessagingException) {
			MessagingException nestedMessagingException = (MessagingException)nestedException;
			String nestedClassName = nestedMessagingException.getClass().getName();
			String nestedMessage = nestedMessagingException.getMessage();
			nestedMessage = nestedMessage.replace("\n", "\\n");
			buf.append(nestedClassName).append('=').append(nestedMessage).append('\n');
			nestedException = nestedMessagingException.getNestedException();
		}
		
		// The first nested exception that is not a MessagingException is written as the last line,
		// and its own causes are not followed. If its message is null, StringBuffer appends the
		// text null.
		if (nestedException != null) {
			String nestedClassName = nestedException.getClass().getName();
			String nestedMessage = nestedException.getMessage();
			if (nestedMessage != null) {
				nestedMessage = nestedMessage.replace("\n", "\\n");
			}
			buf.append(nestedClassName).append('=').append(nestedMessage).append('\n');
		}
		
		// getBytes uses the platform default charset, as does the String constructor in parse.
		body = new TransportBody(buf.toString().getBytes());
	}

	public void parse() {
		final String SIGNATURE = "parse()";
		TRACE.entering(SIGNATURE);

		try {
			// StringTokenizer skips empty tokens, so blank lines and the trailing newline written
			// by render produce no entries.
			String exceptionString = new String(body.toByteArray());
			StringTokenizer st = new StringTokenizer(exceptionString, "\n");
			int i = st.countTokens();
			String[] exceptions = new String[i];
			
            while (st.hasMoreTokens()) {
                String exception = st.nextToken();
                // Reverses the escaping done in render, turning a backslash followed by n back
                // into a line break.
                exception = exception.replace("\\n", "\n");
                // Fills the array from the end, so exceptions[0] holds the last (innermost) line
                // and the outermost line ends up at the highest index.
                exceptions[--i] = exception;
            }
            
            Exception prevException = null;
            
            // Rebuilds the chain from the inside out. Example: lines A=outer then B=inner give
            // exceptions[0]="B=inner" and exceptions[1]="A=outer"; j=0 creates new B("inner"), and
            // j=1 creates new A(thatB). Only the innermost message text survives; outer exceptions
            // get only the wrapped cause.
            for (int j = 0; j < exceptions.length; j++) {
				String exceptionLine = exceptions[j];
				// Splits at the first '='. Class names cannot contain '=', so any '=' inside the
				// message stays part of the message.
				int equals = exceptionLine.indexOf('=');
				if (equals>=0) {
					String className = exceptionLine.substring(0, equals);
					String message = exceptionLine.substring(equals+1);
					// the legacy delivery exception is restored as a MessagingException
					if (className.equals("com.sap.aii.af.ra.ms.api.DeliveryException")) {
						className = "com.sap.engine.interfaces.messaging.api.MessagingException";
					}
					if (j==0) {
						// The innermost class needs a public String constructor and every outer
						// class a public Exception constructor. A missing one raises
						// NoSuchMethodException, which is caught below and leaves the exception
						// field unchanged.
						Constructor cons = loadExceptionClass(className).getConstructor(new Class[] {String.class});
						prevException = (Exception)cons.newInstance(new Object[]{message});
					} else {
						Constructor cons = loadExceptionClass(className).getConstructor(new Class[] {Exception.class});
						prevException = (Exception)cons.newInstance(new Object[]{prevException});
					}

				} else {
					// The malformed line is logged and skipped, and prevException carries over. If
					// this happens at j==0, the next line still takes the Exception-constructor
					// branch and receives null.
					TRACE.errorT(SIGNATURE, "Could not parse exception: {0}", new Object[] {exceptionString});
				}
			}
            if (prevException != null) {
                // The outermost rebuilt exception must be a MessagingException; otherwise a
                // ClassCastException is caught and logged below, and the field keeps its earlier
                // value.
                exception = (MessagingException)prevException;
            }
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(SIGNATURE, "Could not parse ExceptionMessage. Reason: {0}", new Object[] {e});
		}
		TRACE.exiting(SIGNATURE);
	}

	private static Class loadExceptionClass(String className) throws ClassNotFoundException {
		// Passes false so the class is loaded without running its static initializer. It is
		// resolved through this class's own class loader, so only exception classes visible to
		// that loader can be restored.
		Class cls = Class.forName(className, false, ExceptionMessage.class.getClassLoader());
		// Rejects any non-Exception type before a constructor is looked up or invoked; parse
		// catches the resulting IllegalArgumentException.
		if (!Exception.class.isAssignableFrom(cls)) {
			throw new IllegalArgumentException("Not an exception class: " + className);
		}
		return cls;
	}
	
    public MessageDirection getMessageDirection() {
    	final String SIGNATURE = "getDirection()";
    	TRACE.entering(SIGNATURE);
    	TRACE.exiting(SIGNATURE, properties.messageKey.getDirection());
        return properties.messageKey.getDirection();
    }
    
    public MessageKey getMessageKey() {
    	final String SIGNATURE = "getMessageKey()";
    	TRACE.entering(SIGNATURE);
    	TRACE.exiting(SIGNATURE, properties.messageKey);
        return properties.messageKey;
    }	

    public MessageClass getMessageClass() {
    	final String SIGNATURE = "getMessageClass()";
    	TRACE.entering(SIGNATURE);
    	// Fixed: every exception message is classified as a system error, whatever exception it
    	// carries.
    	MessageClass messageClass = MessageClass.SYSTEM_ERROR;
    	TRACE.exiting(SIGNATURE, messageClass);
    	return messageClass;
    }

    /**
     * Message properties are not supported: both the setter and the getter always throw.
     */
    public void setMessageProperty(String namespace, String name, String value) throws com.sap.engine.interfaces.messaging.api.exception.InvalidParamException {
        final String SIGNATURE = "setMessageProperty(String, String, String)";   
    	TRACE.entering(SIGNATURE, namespace, name, value);
    	UnsupportedOperationException ue = new UnsupportedOperationException();
    	TRACE.throwing(SIGNATURE, ue);   
    	throw ue;   
    }

    public String getMessageProperty(String namespace, String name) {
    	final String SIGNATURE = "getMessageProperty(String, String)";   
    	TRACE.entering(SIGNATURE, namespace, name);
    	UnsupportedOperationException ue = new UnsupportedOperationException();
    	TRACE.throwing(SIGNATURE, ue);   
    	throw ue;   
    }

    public void clearBytes() throws MessageFormatException {	
		final String SIGNATURE = "clearBytes()";   
		TRACE.entering(SIGNATURE);

		// A no-op. The body is kept, so getTransportBody still returns it after this call.
		TRACE.debugT(SIGNATURE, "The message bytes do not get removed for the ExceptionMessage object.");

		TRACE.exiting(SIGNATURE);   
    }

    /**
     * All four ack queries return false: an exception message is never an ack and never requests
     * one.
     */
    public boolean isAck() {
		final String SIGNATURE = "isAck()"; 
		TRACE.entering(SIGNATURE);
		boolean isAck = false;
		TRACE.exiting(SIGNATURE, new Boolean(isAck));
		return isAck;
    }
    
    public boolean isAck(AckType ackType) {
		final String SIGNATURE = "isAck(AckType)"; 
		TRACE.entering(SIGNATURE, ackType);
		boolean isAck = false;
		TRACE.exiting(SIGNATURE, new Boolean(isAck));
		return isAck;
    }
    
    public boolean isAckRequested() {
		final String SIGNATURE = "isAckRequested()"; 
		TRACE.entering(SIGNATURE);
		boolean isRequested = false;
		TRACE.exiting(SIGNATURE, new Boolean(isRequested));
		return isRequested;
    }
    
    public boolean isAckRequested(AckType ackType) {
		final String SIGNATURE = "isAckRequested(AckType)"; 
		TRACE.entering(SIGNATURE, ackType);
		boolean isRequested = false;
		TRACE.exiting(SIGNATURE, new Boolean(isRequested));
		return isRequested;	
    }
	
    /**
     * Creating or setting error info always throws, while getErrorInfo always returns null.
     */
    public ErrorInfo createErrorInfo() {
    	final String SIGNATURE = "createErrorInfo()"; 
		TRACE.entering(SIGNATURE);
		UnsupportedOperationException ue = new UnsupportedOperationException();
		TRACE.throwing(SIGNATURE, ue);   
		throw ue;
    }
    
    public void setErrorInfo(ErrorInfo errorInfo) {
    	final String SIGNATURE = "setErrorInfo(ErrorInfo)"; 
		TRACE.entering(SIGNATURE, errorInfo);
		UnsupportedOperationException ue = new UnsupportedOperationException();
		TRACE.throwing(SIGNATURE, ue);   
		throw ue;
    }
    
    public ErrorInfo getErrorInfo() {
    	final String SIGNATURE = "getErrorInfo()"; 
		TRACE.entering(SIGNATURE);
		ErrorInfo errorInfo = null;
		TRACE.exiting(SIGNATURE, errorInfo);
		return errorInfo;
    }
}
