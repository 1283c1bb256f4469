package com.sap.engine.messaging.impl.core.store.container;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.message.SequenceData;
import com.sap.engine.interfaces.messaging.api.message.SequenceDataFilter;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.util.Trace;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * This class implements the interface <code>com.sap.engine.interfaces.messaging.api.message.SequenceData</code>.
 * It holds the information of a single sequence.
 */
public class SequenceDataImpl implements SequenceData {

	public static final String VERSION_ID = 
        "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/container/SequenceDataImpl.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	private static final long serialVersionUID = 42L;
	////////////////////////////////////////
	// Class Attributes
	////////////////////////////////////////
	
	private String sequenceHash;
	private String sequenceDefinition;
	private String protocol;
	private MessageDirection msgDirection;
	private String sequenceId;
	private SequenceStatus sequenceStatus;
	private Date creationDate;
	private Date modificationDate;
	private String restartMsgId;
	
	/**
	 * Creates a SequenceDataImpl instance.
	 */
	public SequenceDataImpl() {
	}
	
	/**
	 * Creates a SequenceDataImpl instance.
	 * Takes over the values that are set in the filter.
	 */
	public SequenceDataImpl(SequenceDataFilter filter) {
		if (filter.getProtocol() != null) {
			this.protocol = filter.getProtocol();
		}
		if (filter.getDirection() != null) {
			this.msgDirection = filter.getDirection();
		}
		if (filter.getSequenceId() != null) {
			this.sequenceId = filter.getSequenceId();
		}
		if (filter.getSequenceStatus() != null) {
			this.sequenceStatus = filter.getSequenceStatus();
		}
	}
	
	/**
	 * Populates this sequence data instance with data from the resultSet.
	 * @param rs the result set to read from
	 */
	public void readFromResultSet(ResultSet rs) throws SQLException {
		final String SIGNATURE = "readFromResultSet(ResultSet)";
		TRACE.entering(SIGNATURE, rs);
		// init all fields that are not yet set
		if (this.sequenceHash == null) {
			this.sequenceHash = rs.getString("SEQ_HASH");
		}
		if (this.sequenceDefinition == null) {
			this.sequenceDefinition = rs.getString("SEQ_DEF");
		}
		if (this.protocol == null) {
			this.protocol = SQLHelper.getResultString(rs,"MSG_PROTOCOL");
		}
		if (this.msgDirection == null) {
			// valueOf throws IllegalArgumentException for an unknown name and NullPointerException
			// for a NULL column, and aborts the read partway through.
			this.msgDirection = MessageDirection.valueOf(rs.getString("DIRECTION"));
		}
		if (this.sequenceId == null) {
			this.sequenceId = SQLHelper.getResultString(rs,"SEQUENCE_ID");
		}
		if (this.sequenceStatus == null) {
			// The same valueOf rules apply as for DIRECTION: the stored status text must match a
			// SequenceStatus constant exactly.
			this.sequenceStatus = SequenceStatus.valueOf(rs.getString("STATUS"));
		}
		// Always overwritten. A NULL timestamp column causes a NullPointerException, and the copy
		// drops the sub-millisecond part of the Timestamp.
		this.creationDate = new Date(rs.getTimestamp("CREATED_AT").getTime());
		this.modificationDate = new Date(rs.getTimestamp("LAST_MODIFICATION").getTime());
		// Read with plain getString, unlike protocol and sequence id, which go through
		// SQLHelper.getResultString.
		this.restartMsgId = rs.getString("RESTART_MSG_ID");
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * @return the sequenceHash
	 */
	public String getSequenceHash() {
		return sequenceHash;
	}

	/**
	 * @return the sequenceDefinition
	 */
	public String getSequenceDefinition() {
		return sequenceDefinition;
	}

	/**
	 * @return the protocol
	 */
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

	public String getSequenceId() {
		return sequenceId;
	}

	public SequenceStatus getSequenceStatus() {
		return sequenceStatus;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public Date getModificationDate() {
		return modificationDate;
	}

	@Override
	public String getRestartMessageId() {
		return restartMsgId;
	}

	/**
	 * @param sequenceHash the sequenceHash to set
	 */
	public void setSequenceHash(String sequenceHash) {
		this.sequenceHash = sequenceHash;
	}

	/**
	 * @param sequenceDefinition the sequenceDefinition to set
	 */
	public void setSequenceDefinition(String sequenceDefinition) {
		this.sequenceDefinition = sequenceDefinition;
	}

	/**
	 * @param creationDate the creationDate to set
	 */
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}
	
}
