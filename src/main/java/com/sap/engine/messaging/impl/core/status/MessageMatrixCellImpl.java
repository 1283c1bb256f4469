package com.sap.engine.messaging.impl.core.status;

import com.sap.engine.interfaces.messaging.api.systemstatus.MessageMatrixCell;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.Date;

/**
 * Implementation of a message matrix cell.
 * 
 * $Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/MessageMatrixCellImpl.java#1 $
 */
public class MessageMatrixCellImpl implements MessageMatrixCell {

    static final long serialVersionUID = 5299610964202416514L;
	/** Version ID. */
	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/MessageMatrixCellImpl.java#1 $"; //$NON-NLS-1$

	/** Trace object */
	private static final Trace TRACE = new Trace(VERSION_ID);

	private int numMessages;
	
	private int sizeMessages;
	private long time;
	
	/**
	 * Rough per-cell byte count used for the matrix size estimate: 8 for the time plus 4 each for
	 * the two int counters.
	 */
	static public int size = 16; // 8+4+4
	
	MessageMatrixCellImpl() {
		numMessages = 0;
		sizeMessages = 0;
		time = 0;
	}
	
	/**
	 * Creates a cell holding one message.
	 *
	 * @param sizeMessage
	 *            the payload size of the message.
	 */
	MessageMatrixCellImpl(int sizeMessage) {
		numMessages=1;
		this.sizeMessages=sizeMessage;
		Date date = new Date();
		this.time = date.getTime();
	}
	
	/**
	 * Creates a cell with the given counts; the modification time is only set
	 * if the cell holds messages.
	 *
	 * @param numMessages
	 *            the number of messages.
	 * @param sizeMessages
	 *            the payload size of the messages.
	 */
	MessageMatrixCellImpl(int numMessages, int sizeMessages) {
		this.numMessages=numMessages;
		this.sizeMessages=sizeMessages;
		// An empty cell keeps time 0, so it reads as never modified.
		if (this.numMessages>0) {
			Date date = new Date();
			this.time = date.getTime();
		}
	}
	
	/**
	 * Creates a cell with the given counts and time.
	 *
	 * @param numMessages
	 *            the number of messages.
	 * @param sizeMessages
	 *            the payload size of the messages.
	 * @param time
	 *            the time value of the cell.
	 */
	MessageMatrixCellImpl(int numMessages, int sizeMessages,long time) {
		this.numMessages=numMessages;
		this.sizeMessages=sizeMessages;
		// The time is taken as given; update() uses this to return an elapsed time rather than a
		// timestamp.
		this.time=time;
	}
	
	/**
	 * Creates a message matrix cell with the counts of another one.
	 *
	 * @param cell
	 *            the cell whose counts are copied.
	 */
	MessageMatrixCellImpl(MessageMatrixCellImpl cell) {
		this.numMessages=cell.getNumMessages();
		this.sizeMessages=cell.getSizeMessages();
		// Only the counts are copied; the time is set to now rather than taken from the source
		// cell.
		Date date = new Date();
		this.time = date.getTime();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.messaging.api.systemstatus.MessageMatrixCell#getNumMessages()
	 */
	public synchronized int getNumMessages() {
		return numMessages;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.messaging.api.systemstatus.MessageMatrixCell#getSizeMessages()
	 */
	public synchronized int getSizeMessages() {
		return sizeMessages;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.messaging.api.systemstatus.MessageMatrixCell#getLastModificationTime()
	 */
	public synchronized long getLastModificationTime() {
		return time;
	}

	/**
	 * Invert the cell.
	 */
	public synchronized void invert() {
		final String SIGNATURE = "invert()"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE);
		// Negating both counters turns the cell into a delta that subtracts its counts when passed
		// to update().
		numMessages=-1*numMessages;
		sizeMessages=-1*sizeMessages;
		TRACE.exiting(SIGNATURE);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public synchronized String toString() {
		return "Cell: NumMessages"+numMessages+" PayloadSizes: "+sizeMessages+" LastModification: "+time;
	}
	
	/**
	 * Adds the counts of the delta cell to this cell.
	 *
	 * @return a cell with the new counts and the time elapsed since the last modification.
	 */
	public synchronized MessageMatrixCell update(MessageMatrixCell deltaCell) {
		final String SIGNATURE = "update(deltaCell)"; //$NON-NLS-1$
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, deltaCell);
        }
		// Delta counts may be negative, so counters can decrease; e.g. 5 messages plus a delta of
		// -2 gives 3.
		numMessages=numMessages+deltaCell.getNumMessages();
		sizeMessages=sizeMessages+deltaCell.getSizeMessages();
		long oldTime=time;
		Date date = new Date();
		time = date.getTime();
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
		// The returned cell carries the milliseconds since the previous modification, not a
		// timestamp; e.g. old time 1000 and now 1500 gives 500.
		return new MessageMatrixCellImpl(numMessages,sizeMessages,time-oldTime);
	}

	/**
	 * Replaces the counts of this cell with those of the delta cell.
	 *
	 * @return a cell with the new content.
	 */
	public synchronized MessageMatrixCell fill(MessageMatrixCell deltaCell) {
		final String SIGNATURE = "fill(deltaCell)"; //$NON-NLS-1$
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, deltaCell);
        }	    
		// update the content of the matrix cell
        numMessages=deltaCell.getNumMessages();
		sizeMessages=deltaCell.getSizeMessages();
		Date date = new Date();
		time = date.getTime();
		
		if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
		
		// and return the new content
		return new MessageMatrixCellImpl(numMessages,sizeMessages,time);
	}

	synchronized void reset() {
		final String SIGNATURE = "reset()"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE);
		numMessages = 0;
		sizeMessages = 0;
		// Time 0 marks the cell as unmodified, matching a newly created empty cell.
		time = 0;
		TRACE.exiting(SIGNATURE);
	}
}
