/*
 * Defines the destination-lookup error messages, and a message type that pairs one of them with
 * its arguments. Each constant binds a four-digit id and a default text with numbered placeholders
 * to this class. The constructor hands the chosen message, its arguments, the bundle name and both
 * prefixes to IDMessage. The class object is fetched once through classForName, cached in
 * selfClass and reused by each later initializer.
 */
package com.sap.security.core.server.destinations.api;

import com.sap.security.core.server.util0.IDMessage;

public class DestinationMessage extends IDMessage {
    public static final long serialVersionUID = -8291855561994211805L;
    /**
     * BUNDLE resolves to this class's own fully qualified name, and as the first initializer to
     * call classForName it is the one that fills selfClass.
     */
    public static final String BUNDLE = (DestinationMessage.selfClass == null ? (DestinationMessage.selfClass = classForName("com.sap.security.core.server.destinations.api.DestinationMessage")) : DestinationMessage.selfClass).getName();
    public static final String PREFIX_IN_BUNDLE = "destination_";
    public static final String PREFIX_IN_OUTPUT = "destination_";
    public static final Msg1 ID0000_NO_SUCH_DESTINATION_TYPE = new Msg1("0000","No such destination of type {0} exists.", DestinationMessage.selfClass == null ? (DestinationMessage.selfClass = classForName("com.sap.security.core.server.destinations.api.DestinationMessage")) : DestinationMessage.selfClass);
    /**
     * The argument array is ordered type first, so for type HTTP and destination X it is {HTTP,
     * X}, even though the name appears first in the text.
     */
    public static final Msg2 ID0001_NO_DESTNATION_PROPERTIES = new Msg2("0001","The properties for destination {1} of type {0} could not be located.", DestinationMessage.selfClass == null ? (DestinationMessage.selfClass = classForName("com.sap.security.core.server.destinations.api.DestinationMessage")) : DestinationMessage.selfClass);
    public static final Msg1 ID0002_DESTINATION_INSTANTIATION_EXCEPTION = new Msg1("0002","Error during instantiation of destination class {0}", DestinationMessage.selfClass == null ? (DestinationMessage.selfClass = classForName("com.sap.security.core.server.destinations.api.DestinationMessage")) : DestinationMessage.selfClass);
    public static final Msg1 ID0003_DESTINATION_LIST_EXCEPTION = new Msg1("0003","Error during reading list of destinations of type {0}.", DestinationMessage.selfClass == null ? (DestinationMessage.selfClass = classForName("com.sap.security.core.server.destinations.api.DestinationMessage")) : DestinationMessage.selfClass);
    public static final Msg3 ID0004_DESTINATION_IO_EXCEPTION = new Msg3("0004","Error during access of destination store {0} of destinations type {1} for destination {2}.", DestinationMessage.selfClass == null ? (DestinationMessage.selfClass = classForName("com.sap.security.core.server.destinations.api.DestinationMessage")) : DestinationMessage.selfClass);
    
    /**
     * Has no initializer, so the value stored by the earlier field initializers survives class
     * initialization; adding = null would clear it after they ran.
     */
    static Class selfClass;

    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError so the method
     * can be called inside static field initializers.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    public DestinationMessage(BaseMsg msg, Object[] parameters) {
        super(msg, parameters, BUNDLE, PREFIX_IN_BUNDLE, PREFIX_IN_OUTPUT);
    }

}
