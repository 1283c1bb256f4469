package com.sap.engine.services.wsrm.api.interfaces.handlers;

import com.sap.engine.services.wsrm.api.interfaces.common.SequenceType;
import com.sap.engine.services.wsrm.api.interfaces.sequences.ConsumerSequence;
import com.sap.engine.services.wsrm.api.interfaces.sequences.PersistentSequence;
import com.sap.engine.services.wsrm.api.interfaces.sequences.TransientSequence;

/**
 *
 * SequenceFactory interface defines methods for sequence creation.
 */
public interface SequenceFactory {
	/**
	 * Creates a new instance of a {@link TransientSequence} containing one or more
	 * messages.
	 * @return Transient sequence implementing {@link TransientSequence}.
	 */
	public TransientSequence createTransientSequence();
	
	/**
	 * Creates a new instance of a {@link TransientSequence} containing one or more
	 * messages. The sequence will be kept alive if the given <i>keepAlive</i> flag is
	 * set to <i>true</i>.
	 * @param keepAlive The flag to keep the transient sequence alive.
	 * @return Transient sequence implementing {@link TransientSequence}.
	 */
	public TransientSequence createTransientSequence(boolean keepAlive);
	
	/**
	 * Creates a new instance of a {@link PersistentSequence} containing one or more
	 * messages.
	 * @return Persistent sequence implementing {@link PersistentSequence}.
	 */
	
	public PersistentSequence createPersistentSequence();
	
	/**
	 * Builds a new instance of a sequence of a given type containing one or more
	 * messages.
	 * @param seqType This argument determines the type of the sequence (transient, persistent, etc...).
	 * @return Sequence.
	 */
	public ConsumerSequence createSequence(SequenceType seqType);	
}
