package com.sap.engine.services.ejb3.model;

/**
 *  The <code>message-destination</code> element specifies a named logical
 *  message destination.
 */
public interface MessageDestination extends DetailedDescribedMetadata, LowLevelModelElement
{

    /**
     * @return Module in which Message Destination is defined
     */
    public Module getModule();

    /**
     * @return <code>message-destination-name</code> element
     */
    public String getMessageDestinationName();

    /**
     * JNDI name of the message destination; unlike other JNDI getters, this one declares no
     * MissingOptionalDataException.
     */
    public String getJNDIName();

}
