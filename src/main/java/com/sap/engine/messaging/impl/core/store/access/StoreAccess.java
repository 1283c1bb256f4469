package com.sap.engine.messaging.impl.core.store.access;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageClass;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeature;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeatures;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.DuplicateMessageException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.KeyFields;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandling;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.ChunkedByteArrayOutputStream;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.MultiEOIOMessageController;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.status.StatusCollectorKeyData;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.container.EOIOContext;
import com.sap.engine.messaging.impl.core.store.pci.PCIHandler;
import com.sap.engine.messaging.impl.spi.transport.CredentialAccessImpl;
import com.sap.engine.messaging.impl.util.TheadLocalContainer;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.digest.Digest;
import com.sap.engine.messaging.impl.util.io.ChunkedByteArrayOutputStreamImpl;
import com.sap.engine.messaging.impl.util.tx.MessageOperation;
import com.sap.engine.messaging.impl.util.tx.TxController;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MSTransactionManager;
import com.sap.engine.messaging.runtime.MSTransactionTicket;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.sql.DuplicateKeyException;

import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Utility class to generate ready to use objects from database result sets and to access the message store tables.
 */
public class StoreAccess {

	/**
	 * Passed to the Trace constructor below; nothing else in this class reads it.
	 */
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/access/StoreAccess.java#2 $";

	/**
	 * Shared by every static method and the nested operation class; some calls are guarded by
	 * beLogged(200) for entering/exiting or beLogged(100) for SQL text, others trace
	 * unconditionally.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	/**
	 * One static instance, shared across all callers and threads, used by readMessageProperties to
	 * rebuild credential objects from the CREDENTIAL column string.
	 */
	private static CredentialAccessImpl credentialAccess = new CredentialAccessImpl();

	/*
	 * this class only has static methods
	 */
	private StoreAccess() {
	}

	/**
	 * Reads the (decrypted) message bytes from the given resultset.
	 * Returns null if the bytes could not be read.
	 */
	public static byte[] getUnencryptedMsgBytes(final ResultSet rs) throws SQLException, 
	com.sap.engine.interfaces.messaging.api.exception.SecurityException {
		final String SIGNATURE = "readTransportBody(ResultSet)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, rs);
		}
		
		// Stays null when MSG_BYTES is SQL NULL or when reading the plain stream fails, so callers
		// must be ready for a null array.
		byte [] msgBytes = null;

		// Encrypted rows are decrypted into a TransportBody and flattened to bytes; the
		// plain-stream branch and its error handling are then not used, so decryption errors
		// propagate as declared exceptions.
		if (PCIHandler.isDBDataEncrypted(rs)) {
			msgBytes = PCIHandler.decryptTransportBodyFromDBData(rs).toByteArray();			
		} else {
			// The wasNull check must come right after this getBinaryStream call, because JDBC
			// reports nullness only for the column read last.
			InputStream is = rs.getBinaryStream("MSG_BYTES");
			if (!rs.wasNull()) {
				try {
					// The initial buffer is at least 2048 bytes; available() is just a size hint,
					// so 500 available gives 2048 and 10000 gives 10000.
					final ChunkedByteArrayOutputStream os = new ChunkedByteArrayOutputStreamImpl(Math.max(is
							.available(), 2048));
					os.write(is);
					is.close();
					msgBytes = os.toByteArray();
					os.close();
				} catch (Exception ex) {
					TRACE.catching(SIGNATURE, ex);
					TRACE.errorT(SIGNATURE, "Failed to read message bytes from database. Reason: {0}", ex);
				}
			}
		}
		// With level 200 tracing the result is routed through TRACE.exiting before it is returned;
		// otherwise it is returned directly.
		return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, msgBytes) : msgBytes;
	}
	/**
	 * Constructs a TransportBody object from the given resultset.
	 * Will decrypt the MsgBytes if they are encrypted.
	 * 
	 * @param rs  The result set at the current position.
	 * @return the TransportBody object.
	 * @throws SQLException if no transport body could be generated.
	 * @throws com.sap.engine.interfaces.messaging.api.exception.SecurityException In case of an error during decryption.
	 */
	public static TransportBody readTransportBody(ResultSet rs) throws SQLException,
			com.sap.engine.interfaces.messaging.api.exception.SecurityException {		
		final String SIGNATURE = "readTransportBody(ResultSet)";
		TRACE.entering(SIGNATURE, rs);
				
		// Defaults to false when the system.message.lazyRead property is not configured; the
		// two-argument overload does the actual reading.
		final boolean lazyRead = ConfigHandler.getPropertyAsBoolean("system.message.lazyRead", false);

		final TransportBody transportBody = readTransportBody(rs, lazyRead);

		return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, transportBody) : transportBody;
	}

	/**
	 * Constructs a TransportBody object from the given resultset.
	 * Will decrypt the MsgBytes if they are encrypted.
	 * 
	 * @param rs  The result set at the current position.
	 * @param lazyRead If true, the TransportBody will be read lazyly on access 
	 * @return the TransportBody object.
	 * @throws SQLException if no transport body could be generated.
	 * @throws com.sap.engine.interfaces.messaging.api.exception.SecurityException In case of an error during decryption.
	 */
	public static TransportBody readTransportBody(final ResultSet rs, final boolean lazyRead) throws SQLException,
			com.sap.engine.interfaces.messaging.api.exception.SecurityException {
		final String SIGNATURE = "readTransportBody(ResultSet, boolean lazyRead)";
		TRACE.entering(SIGNATURE, rs, lazyRead);
		
		// decrypt if encrypted, otherwise check if the data is zipped and eventually unzip it.
		TransportBody tbody = null;
		// Encryption is checked first; encrypted data skips the compression and blob handling, and
		// its SecurityException is thrown outside the try below, so it is not turned into an
		// SQLException.
		if (PCIHandler.isDBDataEncrypted(rs)) {
			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "Message Bytes are encrypted.");
			}
			tbody = PCIHandler.decryptTransportBodyFromDBData(rs);
		} else {
		    try {				
				// Only consulted for uncompressed rows; compressed bytes are always read through
				// getBinaryStream.
				final boolean useBlob = MessagingSystem.getJDBCConfig().isUseBlob();

				// Only the exact value "Y" counts as compressed; null or any other text takes the
				// uncompressed path.
				final boolean compressed = "Y".equals(rs
						.getString("BYTES_COMPRESSED"));
				TRACE.debugT(SIGNATURE, "Message bytes compressed: {0}", compressed);
				
				if (compressed) {
					final long startTime = System.currentTimeMillis();
					// UNCOMPRESSED_SIZE sizes the output array exactly, so the row must record the
					// inflated length that the gzip data really yields.
					final int uncompressedSize = rs
							.getInt("UNCOMPRESSED_SIZE");						
					TRACE.debugT(SIGNATURE, "Decompressing zipped transport body to {0} bytes.", uncompressedSize);
					
					final InputStream is = rs
							.getBinaryStream("MSG_BYTES");
					
					final GZIPInputStream gzis = new GZIPInputStream(
							is);
					
					// The loop keeps reading until the array is full, because one read may deliver
					// fewer bytes than asked: for 10000 bytes, a first read of 4096 moves offset
					// to 4096 and leaves 5904 to request.
					final byte [] uncompressedBytes = new byte[uncompressedSize];
					int offset = 0;
					int len;
					for(int length = uncompressedSize; length > 0; length -= len){
						len = gzis.read(uncompressedBytes, offset, length);
						offset += len;
					}
			
					// Closing the gzip stream also closes the wrapped MSG_BYTES stream.
					gzis.close();
					
					// The body is built from the fully inflated array, so lazyRead has no effect
					// on compressed rows.
					tbody = new TransportBody(uncompressedBytes);
					
					// BYTES_LENGTH is read here only to report the compressed size in the trace.
					final int compressedSize = rs.getInt("BYTES_LENGTH");
					final long duration = System.currentTimeMillis() - startTime;
					TRACE.debugT(SIGNATURE, "Unzipped the transport body from {0} to {1} bytes in {2} milliseconds.", 
							new Integer(compressedSize), new Integer(uncompressedSize), new Long(duration));				
				} else {
					// In blob mode the blob's own length, cast to int, gives the byte count, and
					// the lazyRead flag decides whether TransportBody reads the stream now or on
					// access.
					if (useBlob) {
						final Blob b = rs.getBlob("MSG_BYTES");
						tbody = new TransportBody(b.getBinaryStream(), (int)b.length(), lazyRead);
					} else {						
						// Without blobs the stored BYTES_LENGTH column tells TransportBody how
						// many bytes to take from the stream.
						final int bytesLength = rs.getInt("BYTES_LENGTH");
						TRACE.debugT(SIGNATURE, "Reading {0} message bytes from database.", bytesLength);
						
						final InputStream is = rs.getBinaryStream("MSG_BYTES");
						tbody = new TransportBody(is, bytesLength, lazyRead);
					}				
				}
			} catch (Exception e) {
				TRACE.catching(SIGNATURE, e);
				final String error = "Could not read stream from database. Reason: " + e.getMessage();
				TRACE.errorT(SIGNATURE, error);
				SQLException s = new SQLException(error);
				TRACE.throwing(SIGNATURE, s);
				throw s;
			}
		}
		TRACE.exiting(SIGNATURE, tbody);
		return tbody;
	}

	/**
	 * Constructs a MessageProperties object from the given resultset.
	 * 
	 * @param rs
	 *            The result set at the current position.
	 * @return the MessageProperties object.
	 * @throws Exception
	 *             if the MessageProperties object could not be generated.
	 * @throws SQLException 
	 */	    
	public static MessageProperties readMessageProperties(ResultSet rs) throws Exception, SQLException {
		final String SIGNATURE = "readMessageProperties(ResultSet)";
		TRACE.entering(SIGNATURE, rs);
		
		// Each field is filled from the same current row; the caller must already have positioned
		// the result set.
		final MessageProperties messageProperties = new MessageProperties();
		
		final String messageId = SQLHelper.getResultString(rs, "MSG_ID");
		// DIRECTION is converted with valueOf, so the column must hold a name MessageDirection
		// knows.
		final MessageDirection direction = MessageDirection.valueOf(SQLHelper.getResultString(rs, "DIRECTION"));
		messageProperties.messageKey = new MessageKey(messageId, direction);
		TRACE.debugT(SIGNATURE, "Reading message properties for message: {0}", messageProperties.messageKey);

		messageProperties.versionNumber = rs.getInt("VERS_NBR");
		final String wasEditedStr = rs.getString("VERS_WAS_EDITED");
		// A null or any value other than "Y" (in any case) leaves wasEdited false.
		messageProperties.wasEdited = (wasEditedStr != null) && wasEditedStr.equalsIgnoreCase("Y");
		
		messageProperties.stage = SQLHelper.getResultString(rs, "STAGE");
		messageProperties.isSticky = true; // memory only copies are not allowed
		messageProperties.scenarioIdentifier = SQLHelper.getResultString(rs, "SCENARIO_ID");
		// SUB_SEQ is stored as an int and mapped back through SubSequenceHandling.valueOf.
		messageProperties.subSequenceHandling = SubSequenceHandling.valueOf(rs.getInt("SUB_SEQ"));
		messageProperties.refToMessageId = SQLHelper.getResultString(rs, "REF_TO_MSG_ID");
		messageProperties.correlationId = SQLHelper.getResultString(rs, "CORRELATION_ID");
		messageProperties.sequenceId = SQLHelper.getResultString(rs, "SEQUENCE_ID");
		messageProperties.parentId = SQLHelper.getResultString(rs, "PARENT_MSG_ID");
		messageProperties.rootId = SQLHelper.getResultString(rs, "ROOT_MSG_ID");
		// Key fields come from the same row via readKeyFields, so the query must select all ten
		// party, service and action columns.
		messageProperties.keyFields = readKeyFields(rs);
		messageProperties.deliverySemantics = DeliverySemantics.valueOf(SQLHelper.getResultString(rs, "DELIVERY_SEMANTICS"));
		messageProperties.sequenceNumber = rs.getLong("SEQUENCE_NBR");
		messageProperties.retries = rs.getInt("RETRIES");
		messageProperties.retryInterval = rs.getLong("RETRY_INTERVAL");
		messageProperties.ppUserName = rs.getString("PP_USER");
		// PP_HASH is read as a stream and copied to bytes through TransportBody only when the
		// column is not SQL NULL; otherwise ppHash keeps its default.
		final InputStream is = rs.getBinaryStream("PP_HASH");
		if (!rs.wasNull()){
			messageProperties.ppHash = new TransportBody(is).toByteArray();
		}
		// SENT_RECV_TIME feeds timeSent for outbound messages and timeReceived for all others; the
		// other time field keeps its default.
		final Timestamp sentRecvTime = rs.getTimestamp("SENT_RECV_TIME");
		if (direction == MessageDirection.OUTBOUND){
			messageProperties.timeSent = sentRecvTime.getTime();
		} else {
			messageProperties.timeReceived = sentRecvTime.getTime();
		}
		// A null VALID_UNTIL or PERSIST_UNTIL is stored as -1L, which marks the value as unset.
		final Timestamp validtil = rs.getTimestamp("VALID_UNTIL");
		if (validtil == null)
			messageProperties.validUntil = -1L;
		else
			messageProperties.validUntil = validtil.getTime();
		final Timestamp persisttil = rs.getTimestamp("PERSIST_UNTIL");
		if (persisttil == null)
			messageProperties.persistUntil = -1L;
		else
			messageProperties.persistUntil = persisttil.getTime();
		
		final String url = SQLHelper.getResultString(rs, "ADDRESS");
		final String transString = SQLHelper.getResultString(rs, "TRANSPORT");
		// TRANSPORT may be present without ADDRESS; the endpoint is created only when both are
		// present, while the transport alone is still used for parsing headers below.
		Transport transport = null;
		if (transString != null) {
			transport = Transport.valueOf(transString);
		}
		if (url != null && transport != null) {
			messageProperties.endpoint = new Endpoint(transport, url);
		}
		final String credentialString = SQLHelper.getResultString(rs, "CREDENTIAL");
		// The credential string is decoded by the shared CredentialAccessImpl; without it the
		// credential field is left unset and only a debug trace is written.
		if (credentialString != null){
		messageProperties.credential = credentialAccess
					.createCredentialFromString(credentialString);
		} else {
			TRACE.debugT(SIGNATURE, "No credential string found for message {0}.", messageProperties.messageKey);
		}
		String transHeadersStr = SQLHelper.getResultString(rs, "TRAN_HEADER");
		// Headers are parsed per transport, so a TRAN_HEADER value is ignored when no transport is
		// recorded.
		if(transport != null && transHeadersStr != null) {
			messageProperties.headers = TransportHeaders.createTransportHeadersFromString(transport, transHeadersStr);
		}
		// DSR_PASSPORT is read as a byte array and copied through TransportBody before it is kept
		// in the properties.
		byte[]  dsrPassportBytes = SQLHelper.getResultBinary(rs, "DSR_PASSPORT");
		if(dsrPassportBytes != null) {
			messageProperties.dsrPassportBytes = new TransportBody(dsrPassportBytes).toByteArray();
			TRACE.debugT(SIGNATURE, "DSR Passport {0} found for message {1}.", dsrPassportBytes, messageProperties.messageKey);
		} else {
			TRACE.debugT(SIGNATURE, "No DSR Passport found for message {0}.", messageProperties.messageKey);
		}
		TRACE.exiting(SIGNATURE,messageProperties);
		return messageProperties;
	}

	/**
	 * Constructs a KeyFields object from the given resultset.
	 * 
	 * @param rs
	 *            The result set at the current position.
	 */
	public static KeyFields readKeyFields(ResultSet rs) throws SQLException {
		final String SIGNATURE = "readKeyFields(ResultSet)";
		TRACE.entering(SIGNATURE, rs);
		// Five name/type pairs are read and built into from party, to party, from service, to
		// service and action, in the order the KeyFields constructor takes them.
		final String fpn = SQLHelper.getResultString(rs, "FROM_PARTY_NAME");
		final String fpt = SQLHelper.getResultString(rs, "FROM_PARTY_TYPE");
		final Party fp = new Party(fpn, fpt);
		final String tpn = SQLHelper.getResultString(rs, "TO_PARTY_NAME");
		final String tpt = SQLHelper.getResultString(rs, "TO_PARTY_TYPE");
		final Party tp = new Party(tpn, tpt);
		final String fsn = SQLHelper.getResultString(rs, "FROM_SERVICE_NAME");
		final String fst = SQLHelper.getResultString(rs, "FROM_SERVICE_TYPE");
		final Service fs = new Service(fsn, fst);
		final String tsn = SQLHelper.getResultString(rs, "TO_SERVICE_NAME");
		final String tst = SQLHelper.getResultString(rs, "TO_SERVICE_TYPE");
		final Service ts = new Service(tsn, tst);
		final String an = SQLHelper.getResultString(rs, "ACTION_NAME");
		final String at = SQLHelper.getResultString(rs, "ACTION_TYPE");
		final Action a = new Action(an, at);
		final KeyFields keyFields = new KeyFields(fp, tp, fs, ts, a);

		TRACE.exiting(SIGNATURE, keyFields);
		return keyFields;
	}

	/**
	 * Constructs a MessagePriority object from the given resultset.
	 * 
	 * @param rs
	 *            The result set at the current position.
	 */
	public static MessagePriority readMessagePriority(ResultSet rs) throws SQLException {
		final String SIGNATURE = "readMessagePriority(ResultSet)";
		TRACE.entering(SIGNATURE, rs);
		// Only the first character of PRIORITY_TYPE is used; MessagePriority.valueOf combines it
		// with the numeric PRIORITY column.
		final char prioType = SQLHelper.getResultString(rs, "PRIORITY_TYPE").charAt(0);
		final int prioValue = rs.getInt("PRIORITY");
		final MessagePriority result = MessagePriority.valueOf(prioType, prioValue);
		TRACE.exiting(SIGNATURE, result);
		return result;
	}

	/**
	 * Returns the MessageClass which has been persisted for this message.
	 * @param rs  The result set which contains the message class.
	 * @return    The message class or null if not set.
	 * 
	 * @throws SQLException If construction of the Message class failed.
	 */
	public static MessageClass readMessageClass(ResultSet rs) throws SQLException {
		final String SIGNATURE = "readMessageClass(ResultSet)";
		
		TRACE.entering(SIGNATURE, rs);

		final String msgClassString = SQLHelper.getResultString(rs, "MSG_CLASS");
		// Returns null unless MSG_CLASS holds at least two characters; a null, empty or
		// one-character value all give null.
		final MessageClass resultMsgClass = (msgClassString != null && msgClassString.length() > 1)?MessageClass.valueOf(msgClassString):null;
		return TRACE.beLogged(200)?TRACE.exiting(SIGNATURE, resultMsgClass):resultMsgClass;
	}

	/**
	 * Constructs a Transport object from the given resultset.
	 * 
	 * @param rs
	 *            The result set at the current position.
	 */
	public static Transport readTransport(ResultSet rs) throws SQLException {
		final String SIGNATURE = "readTransport(ResultSet)";
		TRACE.entering(SIGNATURE, rs);
		final String transport = SQLHelper.getResultString(rs, "TRANSPORT");
		// The TRANSPORT text is mapped by Transport.valueOf, so it must name a known transport.
		final Transport result = Transport.valueOf(transport);
		TRACE.exiting(SIGNATURE, result);
		return result;
	}
	/**
	 * Returns the action for the receiving side which has been persisted for this message.
	 * @param rs  The result set which contains the receiver action.
	 * @return    The receiver action.
	 * 
	 * @throws SQLException If construction of the Action class failed.
	 */
	public static Action readReceiverAction(ResultSet rs) throws SQLException {
		final String SIGNATURE = "readReceiverAction(ResultSet)";
		TRACE.entering(SIGNATURE, rs);
		// Name and type come from the RECV_ACTION_* columns, not from ACTION_NAME/ACTION_TYPE
		// which readKeyFields uses.
		final String name = SQLHelper
				.getResultString(rs, "RECV_ACTION_NAME");
		final String type = SQLHelper
				.getResultString(rs, "RECV_ACTION_TYPE");

		final Action result = new Action(name, type);
		TRACE.exiting(SIGNATURE, result);
		return result;
	}

	/**
	 * Deferred form of the sequence-number assignment, queued by assignSequenceNumber for
	 * ORDERED_EOIO_REQUIRED messages; its work happens in beforeCompletion, while commit and
	 * rollback do nothing beyond tracing.
	 */
	public static class AssignSequenceNumberOperation extends MessageOperation {
		private final MessageController controller;
		private final QueueMessage qmsg;

		public AssignSequenceNumberOperation(MessageController controller, QueueMessage qmsg) {
			// The parent operation is given the message's TransportableMessage; the queue message
			// and controller are kept for the later assignment.
			super(qmsg.getTransportableMessage());

			this.controller = controller;
			this.qmsg = qmsg;
		}

		@Override
		public void beforeCompletion() throws MessagingException {
			final String SIGNATURE = "AssignSequenceNumberOperation.beforeCompletion()";
			TRACE.entering(SIGNATURE);
			assignSequenceNumberInternal(controller, qmsg);			
			TRACE.exiting(SIGNATURE);
		}

		@Override
		public void commit(final boolean txSyncCallback) {
			final String SIGNATURE = "AssignSequenceNumberOperation.commit(boolean)";
			TRACE.entering(SIGNATURE, txSyncCallback);

			TRACE.exiting(SIGNATURE);
		}

		@Override
		public void rollback() {
			final String SIGNATURE = "AssignSequenceNumberOperation.rollback()";
			TRACE.entering(SIGNATURE);

			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Decides between immediate and deferred assignment based on the ORDERED_EOIO_REQUIRED feature
	 * of the message.
	 */
	public static void assignSequenceNumber(MessageController controller, QueueMessage qmsg) throws MessagingException {
		final String SIGNATURE = "assignSequenceNumber(MessageController, QueueMessage)";

		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, controller, qmsg);
		}

		TransportableMessage transportableMessage = qmsg.getTransportableMessage();
		MessageProcessingFeatures messageProcessingFeatures = transportableMessage.getMessageProcessingFeatures();
		// Messages without processing features, or without this feature, get their number at once
		// in the else branch.
		if ((messageProcessingFeatures != null) && messageProcessingFeatures.isFeatureSet(MessageProcessingFeature.ORDERED_EOIO_REQUIRED)) {
			// Assignment of sequence id will be delayed and executed
			// during beforeCompletion of all operations, thread-local transaction handler is used
			TRACE.debugT(SIGNATURE, "ORDERED_EOIO_REQUIRED enabled for message {0}", qmsg.getMessageKey());

			// The handler is per thread: the first such message creates and stores it, and later
			// messages in the same thread add their operations to the same instance.
			MultiEOIOMessageController multiMessageController = TheadLocalContainer.getThreadLocalEOIOMessageController();

			// Create new transaction handler if not available
			if (multiMessageController == null) {
				multiMessageController = new MultiEOIOMessageController();
				TheadLocalContainer.setThreadLocalEOIOMessageController(multiMessageController);
			}

			final AssignSequenceNumberOperation op = new AssignSequenceNumberOperation(controller, qmsg);
			multiMessageController.addOperation(op);

			TRACE.debugT(SIGNATURE, "Operation {0} added to local thread context.", op);
		} else {
			// Immediate path: lock, number and store happen inside this call.
			assignSequenceNumberInternal(controller, qmsg);
		}

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Locks the serialization context of the message, assigns the next EOIO sequence number
	 * and puts the message into the store.
	 */
	private static void assignSequenceNumberInternal(MessageController controller, QueueMessage qmsg) throws MessagingException {
		final String SIGNATURE = "assignSequenceNumberInternal(MessageController, QueueMessage)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, controller, qmsg);
		}
		
		final TransportableMessage tmsg = qmsg.getTransportableMessage();
		final MessageKey msgKey = tmsg.getMessageKey();
		final String serializationContext = tmsg.getSerializationContext();
		// ORDERED_EOIO lets one transaction hold locks on several serialization contexts; null
		// features count as not set.
		final boolean allowMultipleContexts = tmsg.getMessageProcessingFeatures() != null ? tmsg.getMessageProcessingFeatures().isFeatureSet(MessageProcessingFeature.ORDERED_EOIO) : false;		
		
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		// begin transaction
		MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();
		// Stays null if required() fails; the finally block still passes it to leaveTxLevel.
		MSTransactionTicket txTicket = null;
		try {
			// transaction is required because of row-level locks on table BC_MSG_SEQ_NBR
			txTicket = txManager.required();			
		
			// Holds the serialization context this thread last locked, as recorded by
			// lockSerializationContext, or null if none.
			String threadEOIOContext = TheadLocalContainer.getThreadLocalEOIOContext();
			String ctxHash = null;
			// check if there was already a context we locked in this thread, do prevent self deadlocks
			if (threadEOIOContext != null) {
				if (threadEOIOContext.equals(serializationContext)) {
					// this context is already locked, cache the hash
					TRACE.debugT(SIGNATURE, "EOIO context lock already aquired for this thread. Context: {0}", serializationContext);
					// No new lock is requested because this thread already holds the row lock; the
					// MD5 hash is recomputed since it is the key for the sequence-number row.
					ctxHash = Digest.getMD5(serializationContext);
				} else {
					// a different context has already been locked for this thread
					if (!allowMultipleContexts) {						
						// Reached when a different context is already locked and ORDERED_EOIO is
						// not set; an audit log entry is written before the exception is raised.
						String error = "Multiple EOIO contexts cannot be used within one transaction. Previous: " + threadEOIOContext + " Current: " + serializationContext;
						TRACE.errorT(SIGNATURE, error);
						AuditAccessImpl audit = new AuditAccessImpl();
						audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR, "MS_EOIO_LOCK_ERROR2", new Object[]{threadEOIOContext, serializationContext});						
						MessagingException mex = new MessagingException(error);
						mex.setErrorCode("RECEIVE_COMMAND_ERROR");
						// This exception is thrown inside the try, so the generic catch below
						// wraps it into a new MessagingException with code
						// MESSAGE_STORE_ACCESS_ERROR whose text includes this one.
						throw mex;
					} else {
						TRACE.infoT(SIGNATURE, "Multiple EOIO contexts will be used in this transaction because the caller guarantees the right ordering to prevent deadlocks.");
						// multiple overlapping contexts within one transaction
						// because the deadlock check is disabled we can take the next lock
						ctxHash = lockSerializationContext(controller, serializationContext);
					}
				}
			} else {
				ctxHash = lockSerializationContext(controller, serializationContext);
			}
	
			// This connection is used here only for the BC_MSG fallback query; the helper methods
			// each get their own connection.
			connection = MessagingSystem.getResources().getDBConnection();

			// Yields 0 both for a freshly inserted row, which getSerializationContextDBLock
			// creates with SEQ_NBR 0, and when no row is found.
			long topSeqNo = getMaxSequenceNumber(ctxHash);

			// A plain substring test: any value of the internal property that contains
			// oldSeqNbrCheckDisabled turns the BC_MSG fallback off.
			boolean oldSeqNbrCheckDisabled = ConfigHandler.getProperty("internal", "").indexOf("oldSeqNbrCheckDisabled")>=0;
			
			// With 0 and the check enabled, the highest sequence number found in BC_MSG by the
			// SQLHelper query becomes the base.
			if ((topSeqNo == 0) && !oldSeqNbrCheckDisabled) {
				// not available in EOIO2 table
				// check BC_MSG
				stmt = SQLHelper.getMaxSequenceNumber(connection, tmsg);
				rs = stmt.executeQuery();			
	
				if (rs.next()) {
					// JDBC getLong returns 0 for SQL NULL, so a context with no stored messages
					// keeps 0 and its first message gets number 1.
					topSeqNo = rs.getLong(1);
				} else {
					// Should never happen!
					TRACE.fatalT(SIGNATURE, "Selecting the max sequence number from BC_MSG did not return a result.");
				}
			}			
			
			// assign sequence number (current sequence number of DB table + 1)
			++topSeqNo;
					
			// Written at error level so the number appears whenever the store's sequence-number
			// tracing is switched on, independent of the debug trace level.
			if (MessageStore.getInstance().isTraceSeqNo()) {
				final String info = "Next EOIO sequence number for SC (" + serializationContext + "): " + topSeqNo;
				TRACE.errorT(SIGNATURE, info);
			}
	
			// The incremented value, e.g. 42 after a stored 41, is set on the message before it is
			// stored, and the same value is then written back to BC_MSG_SEQ_NBR.
			tmsg.setSequenceNumber(topSeqNo);
			// Storing happens before the counter update, and both run inside the transaction level
			// opened above, so a failure in either marks the transaction rollback-only.
			controller.putMessageInStore(qmsg);
			
			updateSequenceNumber(ctxHash, serializationContext, topSeqNo);
						
			// Ends the level obtained from required(); the row lock on BC_MSG_SEQ_NBR lasts until
			// the enclosing transaction finishes.
			txManager.commitLevel(txTicket);
		} catch (final DuplicateMessageException dmex) {
			// duplicates are rethrown unchanged
			TxController.setRollbackOnly();
			throw dmex;
		} catch (Exception ex) {
			// Every other failure, including the lock and hash-collision errors, is wrapped with
			// error code MESSAGE_STORE_ACCESS_ERROR.
			TRACE.catching(SIGNATURE, ex);
			final String error = "Could not assign next EOIO sequence number for SC: " + serializationContext + ". Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			TxController.setRollbackOnly();
			MessagingException mex = new MessagingException(error);
			mex.setErrorCode("MESSAGE_STORE_ACCESS_ERROR");
			TRACE.throwing(SIGNATURE, mex);
			throw mex;
		} finally {
			// Runs on success and on failure, after commitLevel or the rollback marking, releasing
			// the level and closing this method's JDBC resources.
			TxController.leaveTxLevel(txTicket);
			SQLHelper.finalizeDB(connection, stmt, rs);
		}
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}
	
	/**
	 * Locks the given serialization context using DB row lock and registers the lock release at the controller.
	 * @param controller
	 * @param serializationContext
	 * @return the MD5 hash of the serialization context
	 * @throws MessagingException
	 * @throws SQLException
	 */
	private static String lockSerializationContext(final MessageController controller, final String serializationContext) throws MessagingException, SQLException {
		final String SIGNATURE = "lockSerializationContext(MessageController, String)";
		
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, controller, serializationContext);
		}
		
		// The thread-local context and lock-release registration are set only after the row lock
		// was obtained, so a failure here leaves the previous thread-local value in place.
		String ctxHash = getSerializationContextDBLock(serializationContext);
		
		TheadLocalContainer.setThreadLocalEOIOContext(serializationContext);
		// The controller is called so that the EOIO lock release is registered for this message's
		// processing.
		controller.registerEOIOLockRelease();
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE, ctxHash);
		}
		
		return ctxHash;
	}
	
	/**
	 * Locks the BC_MSG_SEQ_NBR row keyed by the MD5 hash of the context, creating it with SEQ_NBR
	 * 0 when missing, and returns the hash.
	 */
	private static String getSerializationContextDBLock(String serializationContext)throws SQLException, MessagingException {
		final String SIGNATURE = "getSerializationContextDBLock(String)";
		TRACE.entering(SIGNATURE, serializationContext);

		// The hash is the row key; the full CONTEXT text is stored too, so that two contexts
		// sharing a hash can be detected.
		String hash = Digest.getMD5(serializationContext);
		
		TRACE.debugT(SIGNATURE, "Getting DB lock for context: {0}",	serializationContext);
		
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			connection = MessagingSystem.getResources().getDBConnection();
			
			// FOR UPDATE keeps the row locked until the surrounding transaction ends, which is why
			// the caller opens a transaction first.
			final String selectForUpdateSQL = "SELECT CTX_HASH, CONTEXT FROM BC_MSG_SEQ_NBR WHERE CTX_HASH = ? FOR UPDATE";
			stmt = connection.prepareStatement(selectForUpdateSQL);
			stmt.setString(1, hash);
			rs = stmt.executeQuery();
			
			if (rs.next()) {
				// row for context exists
				if (!rs.getString("CONTEXT").equals(serializationContext)) {
					// hash collision
					String error = "MD5 hash collision detected when trying to get the next EOIO sequence number for context " + serializationContext + ". Use a different sequence Id.";
					TRACE.fatalT(SIGNATURE,	error);
					throw new MessagingException(error);
				} else {
					// same context
					TRACE.debugT(SIGNATURE, "Got DB lock for EOIO context.");
				}
			} else {
				// create row
				final String insertSQL = "INSERT INTO BC_MSG_SEQ_NBR (CTX_HASH, CONTEXT, SEQ_NBR, LAST_MODIFICATION) VALUES (?, ?, 0, ?)";
				
				// A separate statement is used so the original SELECT FOR UPDATE can be executed
				// again after the insert.
				PreparedStatement insertStmt = connection.prepareStatement(insertSQL);
							
				try {
					insertStmt.setString(1, hash);
					insertStmt.setString(2, serializationContext);
					final Timestamp ts = new Timestamp(System.currentTimeMillis());
					insertStmt.setTimestamp(3, ts);
					
					if (TRACE.beLogged(100)) {
						TRACE.debugT(SIGNATURE, "sql: {0}", insertSQL);
						TRACE.debugT(SIGNATURE, "params: {0}", hash, serializationContext, ts);
					}
					
					insertStmt.executeUpdate();
				} catch (DuplicateKeyException dkex) {
					TRACE.catching(SIGNATURE, dkex);
					
					String warning = "Duplicate detected while trying to lock row. Will try to select for update again.";
					TRACE.warningT(SIGNATURE, warning);					
				} finally {
					SQLHelper.finalizeDB(null, insertStmt, null);
				}
				
				// now try again to select for update
				rs.close();
				rs = stmt.executeQuery();
				
				// After an insert or duplicate the row must exist; the collision check is repeated
				// because the competing insert may have stored a different context.
				if (rs.next()) {
					if (!rs.getString("CONTEXT").equals(serializationContext)) {
						// hash collision
						String error = "MD5 hash collision detected when trying to get the next EOIO sequence number for context " + serializationContext + ". Use a different sequence Id.";
						TRACE.fatalT(SIGNATURE,	error);
						throw new MessagingException(error);
					} else {
						// same context
						TRACE.debugT(SIGNATURE, "Got DB lock for EOIO context.");						
					}
				} else {
					// failed to lock row
					String error = "Fatal: Failed to lock context " + serializationContext + " after duplicate detected.";
					TRACE.fatalT(SIGNATURE, error);
					throw new MessagingException(error);
				}
			}			
		} finally {
			// Closes connection, statement and result set; the row lock belongs to the
			// transaction, not to these objects.
			SQLHelper.finalizeDB(connection, stmt, rs);
		}

		TRACE.exiting(SIGNATURE, hash);
		return hash;
	}
	
	/**
	 * Writes the new number and a fresh LAST_MODIFICATION time to the row identified by the hash;
	 * the caller holds the row lock, and the update count is not checked.
	 */
	private static void updateSequenceNumber(String ctxHash, String serializationContext, long seqNumber)	throws SQLException {
		final String SIGNATURE = "updateSequenceNumber(String, String, long)";
		TRACE.entering(SIGNATURE, ctxHash, serializationContext, seqNumber);

		Connection connection = null;
		PreparedStatement stmt = null;

		try {
			connection = MessagingSystem.getResources().getDBConnection();
			
			final String updateSQL = "UPDATE BC_MSG_SEQ_NBR SET SEQ_NBR = ?, LAST_MODIFICATION = ? WHERE CTX_HASH = ?";
			stmt = connection.prepareStatement(updateSQL);
			stmt.setLong(1, seqNumber);
			final Timestamp ts = new Timestamp(System.currentTimeMillis());
			stmt.setTimestamp(2, ts);
			stmt.setString(3, ctxHash);

			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "sql: {0}", updateSQL);
				TRACE.debugT(SIGNATURE, "params: {0}", seqNumber, ts, ctxHash);
			}

			stmt.executeUpdate();
		} finally {
			SQLHelper.finalizeDB(connection, stmt);
		}

		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Returns SEQ_NBR for the hash, or 0 when no row exists, which is only traced as fatal and not
	 * thrown.
	 */
	private static long getMaxSequenceNumber(String ctxHash) throws SQLException {
		final String SIGNATURE = "getMaxSequenceNumber(String)";
		TRACE.entering(SIGNATURE, ctxHash);

		long seqNbr = 0;
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			connection = MessagingSystem.getResources().getDBConnection();

			final String selectSQL = "SELECT SEQ_NBR FROM BC_MSG_SEQ_NBR WHERE CTX_HASH = ?";
			stmt = connection.prepareStatement(selectSQL);
			stmt.setString(1, ctxHash);

			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "sql: {0}", selectSQL);
				TRACE.debugT(SIGNATURE, "params: {0}", ctxHash);
			}

			rs = stmt.executeQuery();

			if (rs.next()) {
				seqNbr = rs.getLong("SEQ_NBR");
			} else {
				// Should never happen!
				TRACE.fatalT(SIGNATURE, "Selecting the max sequence number from BC_MSG_SEQ_NBR did not return a result.");
			}
		} finally {
			SQLHelper.finalizeDB(connection, stmt, rs);
		}

		TRACE.exiting(SIGNATURE, seqNbr);
		return seqNbr;
	}
	
	/**
	 * True exactly when a BC_MSG_SEQ_NBR row exists for the MD5 hash of the context; the stored
	 * number itself is read but not inspected.
	 */
	public static boolean hasSequenceNumberAssignedByMS(final String context) throws SQLException {
		final String SIGNATURE = "hasSequenceNumberAssignedByMS(String)";
		TRACE.entering(SIGNATURE, context);
		
		boolean assignedByMS = false;
		
		final String ctxHash = Digest.getMD5(context);
		
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			connection = MessagingSystem.getResources().getDBConnection();

			final String selectSQL = "SELECT SEQ_NBR FROM BC_MSG_SEQ_NBR WHERE CTX_HASH = ?";
			stmt = connection.prepareStatement(selectSQL);
			stmt.setString(1, ctxHash);

			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "sql: {0}", selectSQL);
				TRACE.debugT(SIGNATURE, "params: {0}", ctxHash);
			}

			rs = stmt.executeQuery();

			assignedByMS = rs.next();
		} finally {
			SQLHelper.finalizeDB(connection, stmt, rs);
		}

		TRACE.exiting(SIGNATURE, assignedByMS);
		return assignedByMS;
	}

	/**
	 * Returns the message protocol for a given messageKey.
	 * 
	 * @param messageKey
	 *            The message key for which the message protocol shall be
	 *            retrieved.
	 * @return the messageProtocol as a String.
	 */
	public static String getMessageProtocol(MessageKey messageKey) throws MessagingException {
		final String SIGNATURE = "getMessageProtocol(MessageKey)";
		TRACE.entering(SIGNATURE, messageKey);

		String protocol = null;
		// Both maps are raw types whose values are cast to QueueMessage here.
		Map strongMessageMap = MessageStore.getInstance().getStrongMessageMap();
		Map messageCache = MessageStore.getInstance().getMessageCache();
		QueueMessage queueMessage;

		// Lookup order is messageCache, then strongMessageMap, then BC_MSG; the database is
		// queried only when neither map holds the key.
		if ((queueMessage = (QueueMessage) messageCache.get(messageKey)) != null) {
			protocol = queueMessage.getProtocol();
		} else if ((queueMessage = (QueueMessage) strongMessageMap.get(messageKey)) != null) {
			protocol = queueMessage.getProtocol();
		} 
		else {
			Connection connection = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
	
			try {
				connection = MessagingSystem.getResources().getDBConnection();

				final String sql = "SELECT MSG_PROTOCOL FROM BC_MSG WHERE MSG_ID=? AND DIRECTION=?";

				stmt = connection.prepareStatement(sql);
				stmt.setString(1, messageKey.getMessageId());
				stmt.setString(2, messageKey.getDirection().toString());

				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "sql: {0}", sql);
					TRACE.debugT(SIGNATURE, "params: {0}; {1}", messageKey
							.getMessageId(), messageKey.getDirection());
				}

				rs = stmt.executeQuery();
				// A missing row leaves protocol null, which is returned without an error.
				if (rs.next()) {
					protocol = SQLHelper.getResultString(rs,
							"MSG_PROTOCOL");
				}
			} catch (Exception e) {
				TRACE.catching(SIGNATURE, e);
				final String error = "Error retrieving message protocol from database store. Reason: "
						+ e.getMessage();
				TRACE.errorT(SIGNATURE, error);
				MessagingException me = new MessagingException(messageKey, error);
				me.setNestedException(e);
				me.setErrorCode("MESSAGE_STORE_ACCESS_ERROR");
				TRACE.throwing(SIGNATURE, me);
				throw me;
			} finally {
				SQLHelper.finalizeDB(connection, stmt, rs);
			}
		}

		TRACE.exiting(SIGNATURE, protocol);
		return protocol;
	}

    /**
     * Updates the retry interval of the message specified by the message key in the database.
     * @param messageKey the messagekey identifying the message
     * @param retryInterval the new retryInterval
     * @throws MessagingException is thrown if an error occured while updating
     */
	public static void updateRetryInterval(MessageKey messageKey, long retryInterval) throws MessagingException {
		String SIGNATURE = "updateRetryInterval(MessageKey, long";
		TRACE.entering(SIGNATURE, messageKey, new Long(retryInterval));
		Connection connection = null;
		PreparedStatement prst = null;
		try {
			Map strongMessageMap = MessageStore.getInstance()
					.getStrongMessageMap();
			// Keys present in strongMessageMap are skipped with no database write and no error.
			if (!strongMessageMap.containsKey(messageKey)) {
				//only update if this message is not in strongMessageMap
				String sql = "UPDATE BC_MSG SET RETRY_INTERVAL = ? WHERE MSG_ID=? AND DIRECTION=?";

				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "Sql: {0}", sql);
					TRACE.debugT(SIGNATURE, "msgID: {0}", messageKey
							.getMessageId());
					TRACE.debugT(SIGNATURE, "direction: {0}", messageKey
							.getDirection());
					TRACE.debugT(SIGNATURE, "retryInterval: {0}", new Long(
							retryInterval));
				}

				connection = MessagingSystem.getResources().getDBConnection();

				prst = connection.prepareStatement(sql);
				prst.setLong(1, retryInterval);
				prst.setString(2, messageKey.getMessageId());
				prst.setString(3, messageKey.getDirection().toString());

				// The update count is not checked, so a key with no BC_MSG row passes silently.
				prst.executeUpdate();

				TRACE
						.debugT(SIGNATURE,
								"Updated retryInterval for message {0} in database.",
								messageKey.toString());
			}
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			String error = "Error updating retryInterval for message "
					+ messageKey.toString() + " in database. Reason: "
					+ e.getMessage();
			TRACE.errorT(SIGNATURE, error);
			// Every failure, including a failed map lookup, is wrapped with code
			// MESSAGE_STORE_ACCESS_ERROR.
			MessagingException me = new MessagingException(error, e);
			me.setErrorCode("MESSAGE_STORE_ACCESS_ERROR");
			TRACE.throwing(SIGNATURE, me);
			throw me;
		} finally {
			SQLHelper.finalizeDB(connection, prst);
		}
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Returns the MessageKey of a message, based on the eoio specific message
	 * metadata like message protocol, message direction, sequence id and
	 * sequence number.
	 * 
	 * @return matching MessageKey object
	 * @throws MessagingException if a parameter is null or no matching message was found
	 */
	public static MessageKey getMessageKey(final String msgProtocol,
			final MessageDirection direction, final String sequenceId,
			final long sequenceNumber) throws MessagingException {
		final String SIGNATURE = "getMessageKey(String, MessageDirection, String, long)";
		TRACE.entering(SIGNATURE, msgProtocol, direction, sequenceId,
				sequenceNumber);

		// sequenceNumber is a primitive, so only the three object parameters can be null; a null
		// among them is reported before any database access.
		if (msgProtocol == null || direction == null || sequenceId == null) {
			String error = "Cannot get message key because one of the given parameters is null."
					+ " MessageProtocol: "
					+ msgProtocol
					+ " Direction: "
					+ direction
					+ " SequenceId: " + sequenceId;
			TRACE.errorT(SIGNATURE, error);
			final MessagingException mex = new MessagingException(error);

			throw mex;
		}

		MessageKey key = null;
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			connection = MessagingSystem.getResources().getDBConnection();
			// The query text comes from SQLHelper; only the first returned row is used.
			stmt = SQLHelper.createGetMsgKeyFromSequence(connection,
					msgProtocol, direction, sequenceId, sequenceNumber);

			rs = stmt.executeQuery();

			String messageId = null;
			String directionString = null;
			if (rs.next()) {
				messageId = SQLHelper.getResultString(rs, "MSG_ID");
				directionString = SQLHelper.getResultString(rs,
						"DIRECTION");
			} else {
				// The plain Exception is caught by the handler below, so callers receive a
				// MessagingException whose reason is "Message not available in database."
				String error = "Message not available in database.";
				TRACE.debugT(SIGNATURE, error);
				Exception ex = new Exception(error);
				throw ex;
			}

			MessageDirection messageDirection = MessageDirection
					.valueOf(directionString);

			key = new MessageKey(messageId, messageDirection);
		} catch (final Exception e) {
			TRACE.catching(SIGNATURE, e);
			final String error = "Could not retrieve message key for msgProt: "
					+ msgProtocol + ", direction: " + direction + " seqId: "
					+ sequenceId + ", seqNo: " + sequenceNumber + ". Reason: "
					+ e;
			TRACE.errorT(SIGNATURE, error);
			MessagingException mex = new MessagingException(error, e);

			throw mex;
		} finally {
			SQLHelper.finalizeDB(connection, stmt, rs);
		}

		TRACE.exiting(SIGNATURE, key);
		return key;
	}
	
	/**
	 * Same lookup as the other overload, but the statement is built from an EOIOContext by
	 * SQLHelper.createMessageRetryInfoForEOIOContext; the first row gives the key.
	 */
	public static MessageKey getMessageKey(final EOIOContext eoioCtx) throws MessagingException {
		final String SIGNATURE = "getMessageKey(EOIOContext)";
		TRACE.entering(SIGNATURE, eoioCtx);
		// A null context fails before any database access.
		if (eoioCtx == null) {
			String error = "Cannot get message key because eoio context is null.";
			TRACE.errorT(SIGNATURE, error);
			final MessagingException mex = new MessagingException(error);

			throw mex;
		}

		MessageKey key = null;
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			connection = MessagingSystem.getResources().getDBConnection();
			stmt = SQLHelper.createMessageRetryInfoForEOIOContext(connection, eoioCtx);

			rs = stmt.executeQuery();

			if (rs.next()) {
				final String msgId = SQLHelper.getResultString(rs, "MSG_ID");
				final MessageDirection msgDir = MessageDirection.valueOf(SQLHelper.getResultString(rs, "DIRECTION"));
				key = new MessageKey(msgId, msgDir);
			} else {
				String error = "Message not available in database.";
				TRACE.debugT(SIGNATURE, error);
				// Raised as a plain Exception and wrapped by the catch below, as in the other
				// overload.
				Exception ex = new Exception(error);
				throw ex;
			}							
		} catch (final Exception e) {
			TRACE.catching(SIGNATURE, e);
			final String error = "Could not retrieve message key for eoio context: " + eoioCtx + ". Reason: " + e;
			TRACE.errorT(SIGNATURE, error);
			MessagingException mex = new MessagingException(error, e);

			throw mex;
		} finally {
			SQLHelper.finalizeDB(connection, stmt, rs);
		}

		TRACE.exiting(SIGNATURE, key);
		return key;
	}
	
	/**
	 * Reads the fields necessary to initialize the given instance of class
	 * StatusCollectorKeyData from DB and passes the result set to it.
	 * 
	 * @param sckd
	 *            StatusCollectorKeyData instance
	 * @param keyDataOfOldMessage
	 *            passed on to StatusCollectorKeyData.readFromResultSet
	 */
	public static void readSCKDFromDB(
			final StatusCollectorKeyData sckd, final boolean keyDataOfOldMessage)
			throws MessagingException {

		final String SIGNATURE = "readSCKDFromDB(StatusCollectorKeyData, boolean)";
		
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, sckd, new Boolean(keyDataOfOldMessage));			
		}
		
		final MessageKey key = sckd.getMessageKey();
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			connection = MessagingSystem.getResources().getDBConnection();
			// Fixed columns are always selected; each optional column is appended only when the
			// key data still lacks that value, e.g. null status and connection name give "...
			// SCENARIO_ID, STATUS, CONN_NAME FROM BC_MSG ...".
			String sql = "SELECT FROM_PARTY_NAME, FROM_SERVICE_NAME, TO_PARTY_NAME, TO_SERVICE_NAME, ACTION_NAME, ACTION_TYPE, "
					+ "SENT_RECV_TIME, TRAN_DELV_TIME, PRIORITY_TYPE, PRIORITY, ERROR_CODE,TRANSPORT, "
					+ "RECV_ACTION_NAME, RECV_ACTION_TYPE, SCENARIO_ID";

			if (sckd.getNewStatus() == null) {
				sql += ", STATUS";
			}
			if (sckd.getConnectionName() == null) {
				sql += ", CONN_NAME";
			}
			if (sckd.getMessageType() == null) {
				sql += ", MSG_TYPE";
			}
			if (sckd.getDeliverySemantics() == null) {
				sql += ", DELIVERY_SEMANTICS";
			}
			sql += " FROM BC_MSG WHERE MSG_ID = ? AND DIRECTION = ?";

			stmt = connection.prepareStatement(sql);
			
			stmt.setString(1, key.getMessageId());
			stmt.setString(2, key.getDirection().toString());			
			
			rs = stmt.executeQuery();

			if (rs.next()) {
				// The key data reads its own fields from the row, so the columns selected above
				// must match what readFromResultSet expects for the given flag.
				sckd.readFromResultSet(rs, keyDataOfOldMessage);
			} else {
				String error = "Message " + key + "not available in database.";
				TRACE.debugT(SIGNATURE, error);
				// Thrown as a plain Exception and wrapped below into a MessagingException that
				// names the key.
				Exception ex = new Exception(error);
				throw ex;
			}			
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			final String error = "Failed to read StatusCollectorKeyData from DB for message key "
					+ key + ". Reason: " + e;
			TRACE.errorT(SIGNATURE, error);
			MessagingException mex = new MessagingException(
					error, e);
			throw mex;
		} finally {
			SQLHelper.finalizeDB(connection, stmt, rs);
		}
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Reads error code and error category of the given message from DB.
	 * 
	 * @return array of error code and error category
	 */
	public static String[] readErrorCodeCategoryForMessage(final MessageKey key) throws MessagingException {

		final String SIGNATURE = "readErrorCodeForMessage(final MessageKey key)";
		if(TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE,key);
		}
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String errorCode;
		String errorCategory;
		try {
			connection = MessagingSystem.getResources().getDBConnection();
			final String sql = "SELECT ERROR_CODE, ERROR_CATEGORY FROM BC_MSG WHERE MSG_ID = ? AND DIRECTION = ?";
			stmt = connection.prepareStatement(sql);
			stmt.setString(1, key.getMessageId());
			stmt.setString(2, key.getDirection().toString());
			rs = stmt.executeQuery();
			// Both values are read as strings through SQLHelper from the single row for this key.
			if (rs.next()) {
				errorCode = SQLHelper.getResultString(rs, "ERROR_CODE");
				errorCategory = SQLHelper.getResultString(rs, "ERROR_CATEGORY");
			} else {
				final String error = "Message " + key + "not available in database.";
				TRACE.debugT(SIGNATURE, error);
				final MessagingException mex = new MessagingException(error);
				// Not caught below, because only SQLException is handled, so callers get this
				// MessagingException unwrapped.
				throw mex;
			}
		} catch (SQLException e) {
			TRACE.catching(SIGNATURE, e);
			final String error = "Failed to read error code from db for message key "
					+ key + ". Reason: " + e;
			TRACE.errorT(SIGNATURE, error);
			MessagingException mex = new MessagingException(
					error, e);
			throw mex;
		} finally {
			SQLHelper.finalizeDB(connection, stmt, rs);
		}
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
		
		// Index 0 holds the error code, index 1 the error category.
		return new String[]{errorCode, errorCategory};
	}
	
	/**
	 * Registers the message key in BC_MSG_DUP_CHECK; a key already present is reported as a
	 * DuplicateMessageException instead of being stored twice.
	 */
	public static void checkForDuplicate(TransportableMessage tmsg) throws MessagingException {
		final String SIGNATURE = "checkForDuplicate(TrabsportableMessage)";
		if(TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE,tmsg);
		}

		Connection connection=null;
		PreparedStatement st = null;
		try {		
			connection = MessagingSystem.getResources().getDBConnection();
			TRACE.debugT(SIGNATURE, "Preparing statement for connection: {0}", connection);
			String query = "INSERT INTO BC_MSG_DUP_CHECK (MSG_ID, DIRECTION, PERSISTED_AT) VALUES (?, ?, ?)";
			st = connection.prepareStatement(query);
			TRACE.debugT(SIGNATURE, "Populating the prepared statement...");

			// Parameters are set in order 1 (message id), 2 (direction), 3 (PERSISTED_AT),
			// matching the column list of the INSERT.
			int insertPos = 1;
			st.setString(insertPos++,tmsg.getMessageKey().getMessageId());
			TRACE.debugT(SIGNATURE, "Message id set: {0} ",tmsg.getMessageKey().getMessageId());
			st.setString(insertPos++,tmsg.getMessageKey().getDirection().toString());
			TRACE.debugT(SIGNATURE, "Message direction set: {0} ",tmsg.getMessageKey().getDirection());
			// The same millisecond value is used for the bound timestamp and for the trace output.
			long currentMillis = System.currentTimeMillis();
			st.setTimestamp(insertPos++, new Timestamp(currentMillis));
			TRACE.debugT(SIGNATURE, "PersistedAt time set: {0}", new Timestamp(currentMillis));
			TRACE.debugT(SIGNATURE, "Statement populated, executing the prepared statement...");
			st.executeUpdate();
			TRACE.debugT(SIGNATURE, "Successfully put message key {0} into table BC_MSG_DUP_CHECK.", tmsg.getMessageKey());
		} catch (final DuplicateKeyException dke ) {
			TRACE.catching(SIGNATURE, dke);
			String error = "Message Id " + tmsg.getMessageKey() + " already exists in duplicate check table: " + dke;
			TRACE.errorT(SIGNATURE, error);

			DuplicateMessageException dme = new DuplicateMessageException(error, dke);
			TRACE.throwing(SIGNATURE, dme);
			throw dme;
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			String error = "Could not insert message " + tmsg.getMessageKey() + " into duplicate check table. Reason: " + e;
			TRACE.errorT(SIGNATURE, error);

			// Any other failure is wrapped with error code PERSISTING_MESSAGE_FAILED.
			MessagingException me = new MessagingException(error, e);
			me.setErrorCode("PERSISTING_MESSAGE_FAILED");
			TRACE.throwing(SIGNATURE, me);
			throw me;
		} finally {			
			// Closes the connection and statement whether or not the insert succeeded.
			SQLHelper.finalizeDB(connection, st);
		}		
	}

}
