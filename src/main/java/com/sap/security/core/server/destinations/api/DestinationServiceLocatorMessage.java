/*
 * Holds the single message used when the destination service locator has no implementation
 * installed. The constructor forwards it and its arguments to IDMessage with this class's bundle
 * and its own _DestinationServiceLocator prefix, which differs from the destination_ prefix of the
 * other message classes.
 */
package com.sap.security.core.server.destinations.api;

import com.sap.security.core.server.util0.IDMessage;

public class DestinationServiceLocatorMessage extends IDMessage {

    public static final String BUNDLE = DestinationServiceLocatorMessage.class.getName();
    public static final String PREFIX_IN_BUNDLE = "_DestinationServiceLocator";
    public static final String PREFIX_IN_OUTPUT = "_DestinationServiceLocator"; 

    public static final Msg0 ID1000_INSTANCE_NOT_INITIALIZED_ERROR =
        new Msg0("1000", "Technical error when accessing the destination service instance. Instance not initialized. Check, whether the destination service has been started.  ", DestinationServiceLocatorMessage.class);


	public DestinationServiceLocatorMessage(BaseMsg msgIDObject, Object[] args ) {
		super(msgIDObject,args,BUNDLE, PREFIX_IN_OUTPUT,PREFIX_IN_BUNDLE);
    }
}
