package com.sap.engine.services.wsrm.api.interfaces.sequences;

import com.sap.engine.services.wsrm.api.interfaces.common.ReliableMessagingException;
import com.sap.engine.services.wsrm.api.interfaces.common.SequenceState;
import com.sap.engine.services.wsrm.api.interfaces.common.SequenceType;

/**
 * This is the root interface for all sequence types. This interface provides some common methods,
 * e.g., {@link #begin()} and {@link #end()} that are used by both persistent and transient sequences.
 * 
 * @see PersistentSequence 
 */
public interface ConsumerSequence {
	/**
     * Builds the sequence for message exchange
     */
    public void begin() throws ReliableMessagingException;
    
    /**
     * Terminate the action started by the {@link #begin()} method. 
     * Depending on the reliable messaging servers context and peforamnce flags,
     * some messages from this sequence may be already sent to the
     * RM Destination. 
     */
    public void end() throws ReliableMessagingException;
    
    /**
     * This method returns the most recent state for this sequence.
     * 
     * @return The current state of the sequence.
     * @throws ReliableMessagingException
     */
    public SequenceState getState() throws ReliableMessagingException;
    
    /**
     * This method returns the type of the sequence.
     * 
     * @return The sequence type.
     */
    public SequenceType getType();
        
    /**
     * Returns the ID of this sequence.
     * @return The sequence ID.
     */
    public String getID();
    
    /**
     * Returns the SAPBase ID of this sequence.The SapBase ID of a sequence is used 
     * to identify a persistent message by Wsrm, without the need to know anything 
     * about its details, it is also used in the internal SapBase cashes for the 
     * pre-created persistent sequences.
     * 
     * @return The SAPBase sequence ID.
     */
    public String getTechnicalSequenceID();
    
    /**
     * Checks whether all messages in the sequence have already been sent to
     * the RM Destination.
     * 
     * @return <code>true</code> = all messages have been sent, <code>false</code> otherwise
     */
    public boolean isCompleted();
    
    /**
     * This method fire the commit of the sequence messages.
     */
    public void commit();

    /**
     * This method fire the rollback of the sequence messages.
     */
	public void rollback();
}
