package com.sap.engine.services.ejb3.model;

/**
 * Interface represents <code>message-destination-ref</code> element.
 * It allows Application Components to obtain message destinations through JNDI.
 *
 *
 */
public interface MessageDestinationRef extends JNDIEnvRef
{

    /**
     * True if the usage attribute is present; guards getMessageDestinationUsage.
     */
    public boolean hasMessageDestinationUsage();
    
    /**
     * Application components can use this attribute to indicate the use of the message destination.
     * Possible values for this element are: Consumes, Produces and ConsumesProduces.
     *
     * @return the use of the message destination.
     */
    public String getMessageDestinationUsage() throws MissingOptionalDataException;

    /**
     * True if message-destination-link is present; guards getMessageDestinationLink.
     */
    public boolean hasMessageDestinationLink();

    /**
     * Element <code>message-destination-link</code> contains name of the logical messaging endpoint for the reference.
     * Multiple references can connect to one logical messaging endpoint.
     * 
     * @return   message-destination element name
     */
    public String  getMessageDestinationLink() throws MissingOptionalDataException;
}
