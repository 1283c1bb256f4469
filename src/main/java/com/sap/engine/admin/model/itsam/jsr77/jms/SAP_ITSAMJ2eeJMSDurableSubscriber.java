/*
 * Read-only snapshot of one durable JMS subscription: the connection and consumer IDs, the
 * destination name, whether it is alive, the no-local flag, the subscription filter and ID, plus
 * caption, description and element name. Only the ten-argument constructor fills it; the
 * no-argument one leaves numbers at 0, flags false and strings null, and no setter exists.
 */
package com.sap.engine.admin.model.itsam.jsr77.jms;

/**
 * Represents a durable JMS subscriber
 */
public class SAP_ITSAMJ2eeJMSDurableSubscriber {

    private long ConnectionId = 0;
    private long ConsumerId = 0;
    private String DestinationName = null;
    private boolean IsAlive = false;
    private boolean NoLocal = false;
    private String SubscriptionFilter = null;
    private int SubscriptionId = 0;
    
    private String Caption = null;
    private String Description = null;
    private String ElementName = null;
    
    public SAP_ITSAMJ2eeJMSDurableSubscriber() {
    }
    
    /**
     * Arguments are taken in field order, so the three trailing strings are caption, description
     * and element name; swapping same-typed neighbours such as IsAlive and NoLocal still compiles.
     */
    public SAP_ITSAMJ2eeJMSDurableSubscriber( long ConnectionId , long ConsumerId , String DestinationName ,
    		boolean IsAlive , boolean NoLocal , String SubscriptionFilter , int SubscriptionId ,
    		String Caption , String Description , String ElementName ) {
    	this.ConnectionId = ConnectionId;
    	this.ConsumerId = ConsumerId;
    	this.DestinationName = DestinationName;
    	this.IsAlive = IsAlive;
    	this.NoLocal = NoLocal;
    	this.SubscriptionFilter = SubscriptionFilter;
    	this.SubscriptionId = SubscriptionId;
        this.Caption = Caption;
        this.Description = Description;
        this.ElementName = ElementName;
    }
    
    public long getConnectionId() {
        return ConnectionId;
    }
    
    public long getConsumerId() {
        return ConsumerId;
    }
    
    public String getDestinationName() {
        return DestinationName;
    }
    
    public boolean getIsAlive() {
        return IsAlive;
    }
    
    public boolean getNoLocal() {
        return NoLocal;
    }
    
    public String getSubscriptionFilter() {
        return SubscriptionFilter;
    }
    
    public int getSubscriptionId() {
        return SubscriptionId;
    }    	
    
    public String getCaption() {
        return Caption;
    }
    
    public String getDescription() {
        return Description;
    }
    
    public String getElementName() {
        return ElementName;
    }
}
