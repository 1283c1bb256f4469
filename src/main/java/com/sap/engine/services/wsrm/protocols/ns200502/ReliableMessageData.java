/*
 * Holds the typed header and body elements that one message can carry: a sequence, an
 * acknowledgement, an acknowledgement request, create and terminate sequence requests, a create
 * response, and a fault. Each field starts as null, and clear() sets all seven back to null.
 */
package com.sap.engine.services.wsrm.protocols.ns200502;

import com.sap.engine.services.wsrm.generated.ns200502.types.AckRequestedType;
import com.sap.engine.services.wsrm.generated.ns200502.types.CreateSequenceResponseType;
import com.sap.engine.services.wsrm.generated.ns200502.types.CreateSequenceType;
import com.sap.engine.services.wsrm.generated.ns200502.types.SequenceAcknowledgement;
import com.sap.engine.services.wsrm.generated.ns200502.types.SequenceFaultType;
import com.sap.engine.services.wsrm.generated.ns200502.types.SequenceType;
import com.sap.engine.services.wsrm.generated.ns200502.types.TerminateSequenceType;

public class ReliableMessageData {


	/**
	 * The fields are public and not final, so any holder of the instance reads and assigns them
	 * directly.
	 */
	public SequenceType				sequence;
	public SequenceAcknowledgement	seqAck;
	public AckRequestedType			ackRequested;
	public CreateSequenceType		createSequence;
	public CreateSequenceResponseType createSequenceResponse;
	public TerminateSequenceType	terminateSequence;
	public SequenceFaultType		sequenceFault;


	public void clear() {

		sequence					= null;
		seqAck						= null;
		ackRequested				= null;
		createSequence				= null;
		createSequenceResponse		= null;
		terminateSequence			= null;
		sequenceFault				= null;
	}

}
