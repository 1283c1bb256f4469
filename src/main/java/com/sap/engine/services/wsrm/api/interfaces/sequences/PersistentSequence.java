package com.sap.engine.services.wsrm.api.interfaces.sequences;

import com.sap.engine.services.wsrm.api.interfaces.common.ReliableMessagingException;

/**
 * The consumer uses the {@link PersistentSequence} abstraction as an feature enabled RM Sequence.
 * 
 * An instance of that nature is used when the persistence of the messages already an issue.
 * Every {@link PersistentSequence} has a unique string identificator attached to it. That
 * is a SAPBase ID. When the logical identification of this
 * sequence is given that ID is obtained from the SAPBase. Thought this ID is 
 * different from the corresponding ID on the RM Destination side for one and the same
 * sequence of messages, the consumer of this API does not deal about the reliable message
 * communication in any way, thus he can rely on the SAPBase ID being globally unique 
 * and using it for identification of his needs.
 * 
 * However the terminating of a persistent sequence in the production environment demand that
 * the ID is given, since no one can expect that every single consumer keeps its ID for later
 * access. This is why it is recommended that the consumer does not call the
 * {@link #terminate()} of a sequence without a specific reason to do so, and it is him 
 * who defines when a sequence is no longer needed.
 *
 */
public interface PersistentSequence extends ConsumerSequence {
	
	/**
     * Terminates the sequence on the provider side to flush resources on both
     * sides in the shortest time possible.
     * 
     * @throws ReliableMessagingException When a problem occurs while terminating the persistent sequence.
     */
    public void terminate() throws ReliableMessagingException;
    
    /**
     * Reusing this persistent sequence. After completing a sequence of messages, the consumer
     * may choose to use the same persistent sequence description for another sequence.
     * 
     * @throws ReliableMessagingException When a problem occurs while reusing the sequence.
     */
    public void reuseSequence() throws ReliableMessagingException;
}
