/*
 * Error messages raised by the destination service and its providers, each keyed by a four-digit
 * ID with a default text. The constructor forwards a chosen constant and its arguments to
 * IDMessage, with this class's bundle and prefixes. IDs 0000 to 0006 also exist in
 * ConfigurationMessage under the same destination_ prefix, so only the bundle name keeps the two
 * sets apart.
 */
package com.sap.security.core.server.destinations.api;

import com.sap.security.core.server.util0.IDMessage;

public class DestinationMessage extends IDMessage {

    public static final long serialVersionUID = -8291855561994211805L;

    public static final String BUNDLE = DestinationMessage.class.getName();
    public static final String PREFIX_IN_BUNDLE = "destination_";
    public static final String PREFIX_IN_OUTPUT = "destination_";

	public static final Msg1 ID0000_NO_SUCH_DESTINATION_TYPE = new Msg1("0000", "No provider registered for destination type {0}.", DestinationMessage.class);
	/**
	 * The text puts {1} before {0}, so the first argument is the destination type and the second
	 * is the destination name.
	 */
	public static final Msg2 ID0001_NO_DESTNATION_PROPERTIES = new Msg2("0001", "The properties for destination {1} of type {0} could not be located.", DestinationMessage.class);
	public static final Msg1 ID0002_DESTINATION_INSTANTIATION_EXCEPTION = new Msg1("0002", "Error during instantiation of destination type {0}", DestinationMessage.class);
	public static final Msg1 ID0003_DESTINATION_LIST_EXCEPTION = new Msg1("0003", "Error during reading list of destinations of type {0}.", DestinationMessage.class);
    /**
     * It takes three arguments in order: the store, the destination type, then the destination
     * name.
     */
    public static final Msg3 ID0004_DESTINATION_IO_EXCEPTION = new Msg3("0004", "Error during access of destination store {0} of destinations type {1} for destination {2}.", DestinationMessage.class);
    public static final Msg1 ID0005_DESTINATION_PROVIDER_INIT_EXCEPTION = new Msg1("0005", "Error initializing destination provider. The error was {0}", DestinationMessage.class);
    public static final Msg1 ID0006_DESTINATION_PING_EXCEPTION = new Msg1("0006", "Error during ping operation: {0}", DestinationMessage.class);
    /**
     * The text contains a newline between its two sentences.
     */
    public static final Msg0 ID0007_DESTINATION_PING_SSO2_EXCEPTION = new Msg0("0007", "Ping is not supported when SAP logon tickets are used for authentication.\n"
                                                                               +"Please consider using SAP Authentication Assertion Tickets instead.", DestinationMessage.class);
    public static final Msg0 ID0008_DESTINATION_PING_ACCOUNT_EXCEPTION = new Msg0("0008", "Ping is not supported on Account type destinations", DestinationMessage.class);
    /**
     * This constant uses ID "0009", so it prints a different ID from the account ping message above.
     */
    public static final Msg0 ID0009_DESTINATION_PING_NOT_SUPPORTED = new Msg0("0009", "Ping is not supported on this type of destination", DestinationMessage.class);

	/**
	 * This constructor does no checking of its own, and args are forwarded as given.
	 */
	public DestinationMessage(BaseMsg msgIDObject, Object[] args ) {
		super(msgIDObject,args,BUNDLE, PREFIX_IN_OUTPUT,PREFIX_IN_BUNDLE);
    }
}
