package com.sap.engine.services.wsrm.api.interfaces.sequences;

/**
 * The consumer uses the {@link TransientSequence} abstraction as an feature enabled RM Sequence.
 * In case of a transient sequences, each message is send on its own existing sequence.
 * This behaviour can be substituted by reusing the sequence even-though the nature of the
 * transient sequences is to be new each time, again bijection with the corresponding sequence
 * on the RMD side is preserved.
 */
public interface TransientSequence extends ConsumerSequence {

}
