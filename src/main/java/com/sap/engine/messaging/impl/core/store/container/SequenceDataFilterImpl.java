package com.sap.engine.messaging.impl.core.store.container;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.message.SequenceDataFilter;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.tc.logging.Location;

import java.util.Date;

/**
 * This class implements the interface <code>com.sap.engine.interfaces.messaging.api.message.SequenceDataFilter</code>.
 */
public class SequenceDataFilterImpl implements SequenceDataFilter {

	/**
	 * Fixed serial version, shared with SequenceDataImpl, so serialized forms stay compatible
	 * across builds while the field layout is kept.
	 */
	private static final long serialVersionUID = 42L;
	
	////////////////////////////////////////
	// Class Attributes
	////////////////////////////////////////

	private String protocol;
	private MessageDirection msgDirection;
	private String sequenceId;
	private SequenceStatus sequenceStatus;	
	private Date startDate;
	private Date endDate;
	/**
	 * Used whenever a non-positive limit is given, and as the starting value for the no-argument
	 * constructor.
	 */
	private static final int MAX_RESULT_SIZE_DEFAULT = 5000;
	private int maxResultSize = MAX_RESULT_SIZE_DEFAULT;
	
	private static final Location logger = 
			Location.getLocation(SequenceDataFilterImpl.class);
	
	/**
	 * Creates a <code>SequenceDataFilterImpl</code> instance.
	 * Default value of start date is actual time minus one hour.
	 */
	public SequenceDataFilterImpl() {
		long current = System.currentTimeMillis();
		
		// Set start date to actual date - one hour
		startDate = new Date(current - 3600000);	
	}
	
	/**
	 * Creates a sequence data filter representation.
	 * 
	 * @param protocol filter according to the protocol
	 * @param msgDirection filter according to the message direction
	 * @param sequenceId filter according to the sequence id
	 * @param sequenceStatus filter according to the sequence status
	 * @param startDate the start date of the filter
	 * @param endDate the end date of the filter
	 * @param maxResultSize the maximal size of the result
	 */
	public SequenceDataFilterImpl(String protocol, MessageDirection msgDirection,
			        			  String sequenceId, SequenceStatus sequenceStatus,
			        			  Date startDate, Date endDate, int maxResultSize) {
		this.protocol = protocol;
		this.msgDirection = msgDirection;
		this.sequenceId = sequenceId;
		this.sequenceStatus = sequenceStatus;
		// The dates are stored by reference. Changing the caller's Date later changes this
		// filter's range, and the constructor does not check the order of start and end.
		this.startDate = startDate;
		this.endDate = endDate;
		// Goes through the same check as the setter, so a limit of 0 or -1 becomes 5000 with a
		// warning instead of being stored.
		checkAndSetMaxResultSize(maxResultSize);
	}

	/**
	 * @return the protocol
	 */
	@Override
	public String getProtocol() {
		return protocol;
	}

	/**
	 * @return the direction
	 */
	@Override
	public MessageDirection getDirection() {
		return msgDirection;
	}

	/**
	 * @return the sequenceId
	 */
	@Override
	public String getSequenceId() {
		return sequenceId;
	}

	/**
	 * @return the sequence status
	 */
	@Override
	public SequenceStatus getSequenceStatus() {
		return sequenceStatus;
	}
	
	/**
	 * @return the startDate
	 */
	@Override
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * @return the endDate
	 */
	@Override
	public Date getEndDate() {
		return endDate;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.messaging.api.message.SequenceDataFilter#setProtocol(java.lang.String)
	 */
	@Override
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.messaging.api.message.SequenceDataFilter#setDirection(com.sap.engine.interfaces.messaging.api.MessageDirection)
	 */
	@Override
	public void setDirection(MessageDirection direction) {
		this.msgDirection = direction;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.messaging.api.message.SequenceDataFilter#setSequenceId(java.lang.String)
	 */
	@Override
	public void setSequenceId(String sequenceId) {
		this.sequenceId = sequenceId;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.messaging.api.message.SequenceDataFilter#setSequenceStatus(com.sap.engine.interfaces.messaging.api.message.SequenceStatus)
	 */
	@Override
	public void setSequenceStatus(SequenceStatus status) {
		this.sequenceStatus = status;
	}

	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.messaging.api.message.SequenceDataFilter#getMaxResultSize()
	 */
	@Override
	public int getMaxResultSize() {
		return maxResultSize;
	}

	/**
	 * @param maxResultSize the maximal result size to set; non-positive values select the default
	 */
	public void setMaxResultSize(int maxResultSize) {
		// Check entered value
		checkAndSetMaxResultSize(maxResultSize);
	}

	/**
	 * Check the given value for maxResultSize
	 * @param maxResultSize
	 */
	private void checkAndSetMaxResultSize(int maxResultSize) {
		// Check if maxResultSize is invalid
		if(maxResultSize <= 0) {
			// Set default value
			this.maxResultSize = MAX_RESULT_SIZE_DEFAULT;
			// The log message contains two spaces before the rejected value, because an extra " "
			// is concatenated.
			logger.warningT("Invalid value of maxResultSize: " + " " + maxResultSize
					+ ". Default value will be used: " + MAX_RESULT_SIZE_DEFAULT);
		} else {
			// Entered value is valid 
			this.maxResultSize = maxResultSize;
		}
	}

}
