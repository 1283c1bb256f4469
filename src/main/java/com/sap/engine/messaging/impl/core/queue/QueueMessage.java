/*
 * Wraps a TransportableMessage with the queue bookkeeping needed to deliver it: status, failure
 * count, schedule and transfer delivery times, owning node, connection name, error details, DSR
 * passport bytes and payload size. One constructor builds a fresh entry ready for first delivery.
 * The other rebuilds an entry from a stored database row and also writes the stored sequence
 * number back into the wrapped message. Retries, retry interval, sequence number and the validity
 * and persistence deadlines stay on the wrapped message and are read or changed through it, while
 * the rest lives in this object. Many accessors trace entry and exit through the shared TRACE
 * instance.
 */
package com.sap.engine.messaging.impl.core.queue;

import com.sap.engine.interfaces.messaging.api.AddressingFields;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.exception.MessageExpiredException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.status.StatusCollectorDataImpl;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.Util;
import com.sap.engine.messaging.impl.util.io.ChunkedByteArrayOutputStreamImpl;
import com.sap.engine.messaging.impl.util.optimization.ICOHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class QueueMessage {
    
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/QueueMessage.java#1 $";
    
    private static final Trace TRACE = new Trace(VERSION_ID);
    
    private String connectionName;
    
    /**
     * False for new messages; only setIsAdminResend changes it, and the database constructor
     * leaves it false.
     */
    private boolean isAdminResend;
    
    /* true if there is lifetime specified on the message */
    private boolean isPersistent;
    
    private MessageStatus messageStatus;
    
    private MessageType messageType;
    
    /**
     * For a new entry this is the node that created it; for a row read back it is the stored NODE
     * column.
     */
    private int nodeId;
    
    /**
     * Boxed so that a row with no SCHEDULE_TIME leaves it null; a new message starts at its
     * creation time in milliseconds.
     */
    private Long scheduleTime;
    
    /**
     * Starts at 0 for a new message; later counts come from the stored row or from setTimesFailed.
     */
    private int timesFailed;
    
    /**
     * Null until a transfer delivery time is recorded, either by setTransDelivTime or from a
     * non-null TRAN_DELV_TIME column.
     */
    private Long transDelivTime;
    
    private TransportableMessage transportableMessage;
    
    /**
     * Filled only from the database row or the setters; a new message starts with both error
     * fields null.
     */
    private String errorCategory;
    
    private String errorCode;
    
    /* the DSR passport of the message */
    private byte[] dsrPassportBytes;
    
    /**
     * Computed from the payload for a new entry, or read from the row for a stored one (the
     * uncompressed size if the bytes were stored compressed).
     */
    private int messageSize;
    
    /**
     * Create a new queue message.
     * @param transportableMessage the transportable message.
     * @param messageType the message type.
     */
    public QueueMessage(TransportableMessage transportableMessage, MessageType messageType, String connectionName) {
        final String SIGNATURE = "QueueMessage(TransportableMessage, MessageType, String)";
        // Entry and exit are traced only when level 200 is enabled, so the argument array is built
        // only in that case.
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, new Object[]{transportableMessage, messageType, connectionName});
        }
        
        this.transportableMessage = transportableMessage;
        this.connectionName = connectionName;
        this.messageType = messageType;
        
        // A new entry is ready for first delivery: TO_BE_DELIVERED status, no failures, no
        // transfer time and no admin resend.
        this.messageStatus = MessageStatus.TO_BE_DELIVERED;
        this.timesFailed = 0;
        this.transDelivTime = null;
        
        this.scheduleTime = new Long(System.currentTimeMillis());
        this.isAdminResend = false;
        this.nodeId = MessagingSystem.getNodeId();
        
        // Any positive persist-until deadline marks the message persistent; 0 or a negative value
        // does not, e.g. 0 gives false.
        if (transportableMessage.getPersistUntil() > 0) {
            this.isPersistent = true;
        }
        else {
            this.isPersistent = false;
        }
        
        // Payload size of the message:
        this.messageSize = Util.getPayloadSize(transportableMessage);

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
    }
    
    /**
     * Create a new queue message from the information in the database.
     * @param transportableMessage the transportable message.
     * @param rs the message record returned from the database.
     * @throws SQLException if any error occurs while parsing the result set.
     */
    public QueueMessage(TransportableMessage transportableMessage, ResultSet rs)
    throws SQLException, IOException {
        final String SIGNATURE = "QueueMessage(TransportableMessage, ResultSet)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, new Object[]{transportableMessage, rs});
        }

        this.transportableMessage = transportableMessage;
        
        this.messageStatus = MessageStatus.valueOf(SQLHelper.getResultString(rs, "STATUS"));
        
        this.timesFailed = rs.getInt("TIMES_FAILED");
        
        // A NULL timestamp leaves scheduleTime or transDelivTime null rather than 0.
        Timestamp schedTimeTS = rs.getTimestamp("SCHEDULE_TIME");
        if (schedTimeTS != null) {
            this.scheduleTime = new Long(schedTimeTS.getTime());
        }
        
        Timestamp transDelvTimeTS = rs.getTimestamp("TRAN_DELV_TIME");
        if (transDelvTimeTS != null) {
            this.transDelivTime = new Long(transDelvTimeTS.getTime());
        }

        this.messageType = MessageType.valueOf(SQLHelper.getResultString(rs, "MSG_TYPE"));

        this.connectionName = SQLHelper.getResultString(rs, "CONN_NAME");

        // set last sequence number:
        transportableMessage.setSequenceNumber(rs.getLong("SEQUENCE_NBR"));
        
        this.nodeId = rs.getInt("NODE");

        this.errorCategory = SQLHelper.getResultString(rs, "ERROR_CATEGORY");

        this.errorCode = SQLHelper.getResultString(rs, "ERROR_CODE");
        
        // wasNull must follow getBinaryStream directly, because it reports on the last column
        // read; a NULL passport leaves dsrPassportBytes null and only logs a debug line.
        InputStream is = rs.getBinaryStream("DSR_PASSPORT");
        if (rs.wasNull()) {
            TRACE.debugT(SIGNATURE, "No DSR passport available while reading persistent queue msg from DB: {0}", transportableMessage.getMessageKey());
        } else {
            ChunkedByteArrayOutputStreamImpl os = new ChunkedByteArrayOutputStreamImpl();
            
            // Copies the stream in reads of at most 4096 bytes until read returns -1, so a
            // passport of any length is collected; e.g. 10000 bytes need at least three reads.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            this.dsrPassportBytes = os.toByteArray();
            
            os.close();
            is.close();
        }
        
        
        // Uses the same rule as the other constructor, taken from the wrapped message rather than
        // from a column.
        if (transportableMessage.getPersistUntil() > 0) {
            this.isPersistent = true;
        }
        else {
            this.isPersistent = false;
        }

        // Use the uncompressed size if the stored bytes are compressed:
        boolean bytesCompressed = "Y".equalsIgnoreCase(rs.getString("BYTES_COMPRESSED"));
        // Any case of "Y" selects UNCOMPRESSED_SIZE. "N", any other text or NULL selects
        // BYTES_LENGTH, since equalsIgnoreCase(null) returns false.
        messageSize = bytesCompressed ? rs.getInt("UNCOMPRESSED_SIZE") : rs.getInt("BYTES_LENGTH");

        // Runs after every other field is set and passes the receiver action read from the same
        // row.
        ICOHandler.flagICOMessageAndSetReceiverAction(this, StoreAccess.readReceiverAction(rs));

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
    }
    
    public String getConnectionName() {
        final String SIGNATURE = "getConnectionName()";
        TRACE.entering(SIGNATURE);
        
        TRACE.exiting(SIGNATURE, this.connectionName);
        return this.connectionName;
    }
    
    public MessageKey getMessageKey() {
        final String SIGNATURE = "getMessageKey()";
        TRACE.entering(SIGNATURE);
        
        TRACE.exiting(SIGNATURE, transportableMessage.getMessageKey());
        return transportableMessage.getMessageKey();
    }
    
    public MessageStatus getMessageStatus() {
        final String SIGNATURE = "getMessageStatus()";
        TRACE.entering(SIGNATURE);
        
        TRACE.exiting(SIGNATURE, this.messageStatus);
        return this.messageStatus;
    }
    
    public MessageType getMessageType() {
        final String SIGNATURE = "getMessageType()";
        TRACE.entering(SIGNATURE);
        
        TRACE.exiting(SIGNATURE, this.messageType);
        return this.messageType;
    }

    public int getNodeId() {
        final String SIGNATURE = "getNodeId()";
        TRACE.entering(SIGNATURE);
        
        TRACE.exiting(SIGNATURE, new Integer(this.nodeId));
        return this.nodeId;
    }

    public String getProtocol() {
        final String SIGNATURE = "getProtocol()";
        TRACE.entering(SIGNATURE);
        
        TRACE.exiting(SIGNATURE, transportableMessage.getProtocol());
        return transportableMessage.getProtocol();
    }
    
    /**
     * Return the queue name that corresponds to the message (i.e. CONN_NAME and TYPE).
     * @return the queue name that corresponds to the message (i.e. CONN_NAME and TYPE).
     */
    String getQueueName() {
        final String SIGNATURE = "getQueueName()";
        TRACE.entering(SIGNATURE);

        // Plain concatenation with no separator, e.g. connection "C1" and a type whose toString is
        // "T" give "C1T". A null connectionName produces text that starts with "null".
        String queueName = connectionName + messageType.toString();
        TRACE.exiting(SIGNATURE, queueName);
        return queueName;                
    }
    
    public int getRetries() {
        final String SIGNATURE = "getRetries()";
        TRACE.entering(SIGNATURE);
        
        int retries = transportableMessage.getRetries();
        TRACE.exiting(SIGNATURE, new Integer(retries));
        return retries;
    }
 
    /**
    * Get the time in milliseconds to wait between retries. 
    */
    public long getRetryInterval() {
        final String SIGNATURE = "getRetryInterval()";
        TRACE.entering(SIGNATURE);
        
        long interval = transportableMessage.getRetryInterval();
        TRACE.exiting(SIGNATURE, new Long(interval));
        
        return interval;
    }
    
    public long getScheduleTime() {
        final String SIGNATURE = "getScheduleTime()";
        TRACE.entering(SIGNATURE);
        
        TRACE.exiting(SIGNATURE, this.scheduleTime);
        // Requires a schedule time: unboxing throws NullPointerException when the row had none and
        // setScheduleTime was not called.
        return this.scheduleTime.longValue();
    }
    
    public long getSequenceNumber() {
        final String SIGNATURE = "getSequenceNumber()";
        TRACE.entering(SIGNATURE);
        
        TRACE.exiting(SIGNATURE, new Long(transportableMessage.getSequenceNumber()));
        return transportableMessage.getSequenceNumber();
    }
    
    public int getTimesFailed() {
        final String SIGNATURE = "getTimesFailed()";
        TRACE.entering(SIGNATURE);
        
        TRACE.exiting(SIGNATURE, new Integer(this.timesFailed));
        return this.timesFailed;
    }
    
    public Long getTransDelivTime() {
        final String SIGNATURE = "getTransDelivTime()";
        TRACE.entering(SIGNATURE);
        
        TRACE.exiting(SIGNATURE, this.transDelivTime);
        return this.transDelivTime;
    }
    
    public TransportableMessage getTransportableMessage() {
        return transportableMessage;
    }
    
    /**
     * Determine whether the message needs a sequence number assigned.
     * @return true if the message needs a sequence number assigned.
     */
    public boolean needsSequenceNumber() {
        final String SIGNATURE = "needsSequenceNumber()";
        TRACE.entering(SIGNATURE);
        
        boolean needsSequenceNumber = false;
        
        // Only EOIO messages need a number, and only while the wrapped number is 0 or below; e.g.
        // EOIO with 0 gives true, EOIO with 5 gives false, and any other semantics gives false.
        if ((isEOIO()) && (transportableMessage.getSequenceNumber() <= 0)) {
            needsSequenceNumber = true;
        }
                
        TRACE.exiting(SIGNATURE, new Boolean(needsSequenceNumber));
        return needsSequenceNumber;
    }
    
    public boolean isAdminResend() {
        final String SIGNATURE = "isAdminResend()";
        TRACE.entering(SIGNATURE);
        
        TRACE.exiting(SIGNATURE, new Boolean(this.isAdminResend));
        return this.isAdminResend;
    }
    
    /**
     * 
     * @return true if message delivery semantics is ExactlyOnceInOrder.
     */
    public boolean isEOIO() {
        final String SIGNATURE = "isEOIO()";
        TRACE.entering(SIGNATURE);
        
        boolean isEOIO = false;
        
        if (transportableMessage.getDeliverySemantics() == DeliverySemantics.ExactlyOnceInOrder) {
            isEOIO = true;
        }
        
        TRACE.exiting(SIGNATURE, new Boolean(isEOIO));
        return isEOIO;
    }
    
    public boolean isPersistent() {
        final String SIGNATURE = "isPersistent()";
        TRACE.entering(SIGNATURE);

        TRACE.exiting(SIGNATURE, new Boolean(this.isPersistent));
        return this.isPersistent;
    }
    
    public boolean isPersistExpired() {
        final String SIGNATURE = "isPersistExpired()";
        TRACE.entering(SIGNATURE);
        
        boolean isExpired = false;
        
        // A deadline of 0 means no persist deadline, so the message never expires; any other value
        // counts as expired once it is strictly before now, e.g. deadline 1000 at time 1001 gives
        // true. A negative deadline is therefore already expired, even though isPersistent reports
        // false for it.
        if ((transportableMessage.getPersistUntil() != 0) && (transportableMessage.getPersistUntil() < System.currentTimeMillis())) {
            isExpired = true;
        }
        
        TRACE.exiting(SIGNATURE, new Boolean(isExpired));
        return isExpired;
    }

    public void checkIfStillGood() throws MessagingException {
        final String SIGNATURE = "isStillGood()";
        TRACE.entering(SIGNATURE);
        
        // FAILED status is checked first, so a failed message reports MESSAGE_INVALID even if its
        // validity has also elapsed; otherwise an elapsed validity deadline throws
        // MessageExpiredException.
        if (messageStatus == MessageStatus.FAILED) {
            MessagingException me = new MessagingException(transportableMessage.getMessageKey(),
                                                           "Message has been failed.");
            me.setErrorCode("MESSAGE_INVALID");
            
            TRACE.throwing(SIGNATURE, me);
            throw me;
        }

        if (!isValid()) {
            MessageExpiredException mee = new MessageExpiredException(transportableMessage.getMessageKey(),
                                                                      "Message is no longer valid.");
            
            TRACE.throwing(SIGNATURE, mee);
            throw mee;
        }
        
        TRACE.exiting(SIGNATURE);
    }

    public boolean isValid() {
        final String SIGNATURE = "isValid()";
        TRACE.entering(SIGNATURE);

        boolean isValid = true;
        // A validUntil of 0 or below means no deadline. A positive one elapses only when it is
        // strictly before now, e.g. validUntil 5000 is still valid at time 5000 and invalid at
        // 5001.
        if (transportableMessage.getValidUntil() > 0) {
             if (transportableMessage.getValidUntil() < System.currentTimeMillis()) {
                 isValid = false;
             }
        }
        
        TRACE.exiting(SIGNATURE, new Boolean(isValid));
        return isValid;
    }

    public boolean persistExpired() {
        final String SIGNATURE = "persistExpired()";
        TRACE.entering(SIGNATURE);
        
        boolean persistExpired = false;
        
        // Applies the same test as isPersistExpired.
        if ((transportableMessage.getPersistUntil() != 0) && (transportableMessage.getPersistUntil() < System.currentTimeMillis())){
            persistExpired = true;
        }
        
        TRACE.exiting(SIGNATURE, new Boolean(persistExpired));
        return persistExpired;
    }
    
    public void setIsAdminResend(boolean isAdminResend) {
        final String SIGNATURE = "setIsAdminResend(boolean)";
        TRACE.entering(SIGNATURE, new Boolean(isAdminResend));
        
        this.isAdminResend = isAdminResend;
       
        TRACE.exiting(SIGNATURE);
    }
    
    public void setMessageStatus(MessageStatus messageStatus) {
        final String SIGNATURE = "setMessageStatus(MessageStatus)";
        TRACE.entering(SIGNATURE, messageStatus);
        
        this.messageStatus = messageStatus;
        
        TRACE.exiting(SIGNATURE);
    }
    
    public void setScheduleTime(long schedTime) {
        final String SIGNATURE = "setScheduleTime(long)";
        TRACE.entering(SIGNATURE, new Long(schedTime));
        
        this.scheduleTime = new Long(schedTime);
        
        TRACE.exiting(SIGNATURE);
    }

    public void setSequenceNumber(int sequenceNumber) {
        final String SIGNATURE = "setSequenceNumber(int)";
        TRACE.entering(SIGNATURE, new Integer(sequenceNumber));
        
        // Writes straight through to the wrapped message; the int widens to the long that
        // getSequenceNumber returns.
        transportableMessage.setSequenceNumber(sequenceNumber);
        
        TRACE.exiting(SIGNATURE);
    }
    
    public void setTimesFailed(int timesFailed) {
        final String SIGNATURE = "setTimesFailed(int)";
        TRACE.entering(SIGNATURE);
        
        this.timesFailed = timesFailed;
        
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Keeps track of the transfer delivery time for a message.
     *
     */               
    public void setTransDelivTime(long transDeliverTime) {
        final String SIGNATURE = "setTransDelivTime()";
        TRACE.entering(SIGNATURE, new Long(transDeliverTime));

        this.transDelivTime = new Long(transDeliverTime);
                
        // Save for message monitoring if matrix is active:
        if (StatusCollector.getInstance().isMessageMatrixActive(messageType)) {
            StatusCollectorDataImpl data 
               = (StatusCollectorDataImpl) StatusCollector.getInstance().getStatusCollectorData(getMessageKey());
            // When the collector has no entry for this key, nothing is recorded for monitoring;
            // the field above is set regardless.
            if (data != null) {
                data.setTransDelvTime(transDeliverTime);
            }
        }
        
        TRACE.exiting(SIGNATURE);
    }

    public void setRetryInterval(long retryInterval) {
        final String SIGNATURE = "setRetryInterval(long)";
        TRACE.entering(SIGNATURE, new Long(retryInterval));

        // Stored on the wrapped message, so getRetryInterval reads back the same value.
        transportableMessage.setRetryInterval(retryInterval);
                
        TRACE.exiting(SIGNATURE);
    }

    /**
     * @return Returns the errorCategory.
     */
    public String getErrorCategory() {
        return this.errorCategory;
    }
    
    /**
     * @return Returns the errorCode.
     */
    public String getErrorCode() {
        return this.errorCode;
    }
    
    /**
     * @param string The errorCategory to set.
     */
    public void setErrorCategory(String string) {
        this.errorCategory = string;
    }
    
    /**
     * @param string The errorCode to set.
     */
    public void setErrorCode(String string) {
        this.errorCode = string;
    }

    public ReceiverData getReceiverData() {
        ReceiverData recvData = null;
        // ICOHandler builds a new object from this message on every call.
        recvData = ICOHandler.createReceiverData(this);
        return recvData;
    }

    /**
     * Returns the addressing fields of the underlying TransportableMessage.
     * @return Addressing fields of the message.
     */
    public AddressingFields getAddressingFields() {
        
        TransportableMessage tMsg = this.getTransportableMessage();
        
        // Builds a new AddressingFields on each call from the wrapped message's sender party and
        // service, receiver party and service, and its action.
        return new AddressingFields(tMsg.getFromParty(), tMsg.getFromService(),
                                    tMsg.getToParty(), tMsg.getToService(), tMsg.getAction());
    }

    public byte[] getDsrPassportBytes() {
        // Returns the array itself, not a copy; it is null when the row had no passport and none
        // was set.
        return dsrPassportBytes;
    }
    
    public void setDsrPassportBytes(byte[] bs) {
        this.dsrPassportBytes = bs;
    }

    public int getMessageSize() {
        // Fixed at construction; no method changes it afterwards.
        return messageSize;
    }
}
