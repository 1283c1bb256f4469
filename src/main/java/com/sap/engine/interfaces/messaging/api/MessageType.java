package com.sap.engine.interfaces.messaging.api;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 *  The MessageType defines the type of the messages. There exist seven message
 *  types: SEND, CALL, RETURN, RECEIVE, REQUEST, RESPONSE and DISPATCHER.
 */
public class MessageType implements Serializable {
    
    /**
     * Fixed so serialized forms written by different builds of this class stay compatible.
     */
    private static final long serialVersionUID = 42L;

    /**
     * These codes are what valueOf matches, ignoring case, and what toString returns; renaming one
     * changes both the parse and the printed form.
     */
    private static final String _SEND = "Send";
    private static final String _CALL = "Call";
    private static final String _RTRN = "Rtrn";
    private static final String _RECV = "Recv";
    private static final String _RQST = "Rqst";
    private static final String _RESP = "Resp";
    private static final String _DISP = "Disp";
    
    /**
     * Message will be sent to receiver.
     */
    public static final MessageType SEND = new MessageType(_SEND, 0);
    
    /**
     * Message will be sent to receiver. A response is expected from the receiver.
     */
    public static final MessageType CALL = new MessageType(_CALL, 1);
    
    /**
     * The message must be correlated to a former SEND message. 
     */
    public static final MessageType RETURN = new MessageType(_RTRN, 2);
    
    /**
     * Message has been received from sender.
     */
    public static final MessageType RECEIVE = new MessageType(_RECV, 3);
    
    /**
     * Message has been received from sender. A response is expected 
     * from the messaging system.
     */
    public static final MessageType REQUEST = new MessageType(_RQST, 4);
    
    /**
     * The message must be correlated to a former CALL message. 
     */
    public static final MessageType RESPONSE = new MessageType(_RESP, 5);
    
    /**
     * Messages are used to dispatch errors for sync calls.
     */
    public static final MessageType DISPATCHER = new MessageType(_DISP, 6);

    /**
     * Holds the same seven instances as the constants, in declaration order, and is the array
     * getMessageTypes hands out.
     */
    private static final MessageType[] messageTypes = {
        SEND, CALL, RETURN, RECEIVE, REQUEST, RESPONSE, DISPATCHER
    };

    private String value;
    
    /**
     * Serves as the hash code and is unique per type, 0 to 6, so the hash stays consistent with
     * equals, which compares the code string.
     */
    private int hashcode;
    
    private MessageType(String value, int hashcode) {
        this.value = value;
        this.hashcode = hashcode;
    }
    
    /**
     * Returns true if the message is sent/received between asynchronous communication components.
     * @return true if the message is sent/received between asynchronous communication components
     */
    public boolean isAsync() {
        // Reparses its own code to get back to the shared constant, so identity comparison works
        // even on an instance that never went through readResolve.
        if (MessageType.valueOf(value) == MessageType.SEND || 
            MessageType.valueOf(value) == MessageType.RECEIVE) {
            return true;
        } else {
            return false;
        }
    }
    
    /** Returns the string representation of the instance class. The string will reflect the value
     *  of the message type (one of Send, Call, Rtrn, Recv, Rqst, Resp or Disp).
     *
     * @return string representation of the instance value, never <null>.
     *
     */
    public String toString() {
        return value;
    }
    
    /**
     * Returns the message type defined by the string parameter. For parameter values different from
     * Send, Call, Rtrn, Recv, Rqst, Resp or Disp (ignoring case) an IllegalArgumentException will be thrown.
     * If the parameter is <null> a NullPointerException is thrown.
     *
     * @param value of message type as string, not <null>.
     * @return message type as defined by the string parameter, never <null>.
     * @throws IllegalArgumentException If the parameter does not represent a valid messsage type.
     * @throws NullPointerException If the type parameter is <null>.
     */
    public static MessageType valueOf(String value) {
        
        if (value == null) {
            throw new NullPointerException("MessageType is <null>.");
            
        } else if (value.equalsIgnoreCase(_SEND)) {
            return SEND;
        
        } else if (value.equalsIgnoreCase(_CALL)) {
            return CALL;
        
        } else if (value.equalsIgnoreCase(_RTRN)) {
            return RETURN;
        
        } else if (value.equalsIgnoreCase(_RECV)) {
            return RECEIVE;
            
        } else if (value.equalsIgnoreCase(_RQST)) {
            return REQUEST;
        
        } else if (value.equalsIgnoreCase(_RESP)) {
            return RESPONSE;
            
        } else if (value.equalsIgnoreCase(_DISP)) {
            return DISPATCHER;
        
        } else {
            throw new IllegalArgumentException("Unknown MessageType: " + value);
        }
    }
    
    /**
     * Deserialization would otherwise create a new instance. Resolving to the shared constant
     * keeps == comparisons and isAsync correct. An unknown or null code becomes an
     * InvalidObjectException instead of a runtime exception.
     */
    private Object readResolve() throws ObjectStreamException {
        try {
            return valueOf(value);
        } catch (Exception e) {
            throw new InvalidObjectException("Invalid value " + value);
        }
    }
    
    /** Returns the array of available message types. This can be used for instance to
     *  iterate over the message types.
     *
     * @return Array of available message types, never <null>.
     *
     */
    public static MessageType[] getMessageTypes() {
        // Returns the internal array itself, not a copy, so a caller who writes into it changes
        // what every later caller sees.
        return messageTypes;
    }
    
    public int hashCode() {
        return hashcode;
    }
    
    public boolean equals(Object obj) {
        if (!(obj instanceof MessageType)) {
            return false;
        } else {
            // Equality goes by the code string alone. Case matters here, although valueOf ignores
            // it.
            return (value.equals(((MessageType) obj).value));
        }
    }
    
}
