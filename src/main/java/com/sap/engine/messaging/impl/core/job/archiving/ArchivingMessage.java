/*
 * Holds the stored fields of one message as strings, timestamps and raw bytes, filled from a store
 * row, from a MessageData plus one raw version, or from an archive XML document. It turns them
 * back into archive XML, a Message or a MessageData. toXMLStream first estimates the output size
 * and rejects the message if the estimate passes the threshold or the int range. It then writes
 * the tags, the Base64 payload, the audit log and up to three version lists into an
 * ArchivingBufferImpl of UTF-8 chunks, which ChunkedMessageArchiveInputStream reads back and drops
 * chunk by chunk. The payload and version entries are released while writing, so the setters must
 * run before toXMLStream.
 */
package com.sap.engine.messaging.impl.core.job.archiving;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageClass;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.archiving.ArchiveAccessException;
import com.sap.engine.interfaces.messaging.api.exception.MessageFormatException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.job.JobException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.version.CreationType;
import com.sap.engine.interfaces.messaging.api.version.MessageVersionInfo;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.KeyFields;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.messaging.impl.api.message.MessageDataImpl;
import com.sap.engine.messaging.impl.api.version.MessageVersionInfoImpl;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.core.version.RawArchiveVersion;
import com.sap.engine.messaging.impl.spi.transport.CredentialAccessImpl;
import com.sap.engine.messaging.impl.util.StringEncoder;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.base64.Base64;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Most fields are kept as text. Numeric columns are turned into decimal strings by the row and
 * MessageData constructors, taken as tag text by the XML constructor, and parsed back only in
 * getMessageData and getMessageVersionInfo.
 */
public class ArchivingMessage {

    private static final String VERSION_ID =
        "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/ArchivingMessage.java#1 $";

    /**
     * One trace instance is shared by all objects and by the static decompressMsgBytes.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);

    private String msgId;
    private String msgDirection;
    private String refToMsgId;
    private String correlationId;
    private String sequenceId;
    /**
     * The decimal text of the sequence number; an empty or null value leaves the MessageProperties
     * default in getMessageData.
     */
    private String sequenceNbr;
    private String connectionName;
    private String msgType;
    private String status;
    private String toPartyName;
    private String toPartyType;
    private String fromPartyName;
    private String fromPartyType;
    private String toServiceName;
    private String toServiceType;
    private String fromServiceName;
    private String fromServiceType;
    private String actionName;
    private String actionType;
    private String deliverySemantics;
    /**
     * timesFailed, retries, retryInterval and node hold decimal text and are parsed only when they
     * are non-null and non-empty.
     */
    private String timesFailed;
    private String retries;
    private String retryInterval;
    private String msgProtocol;
    private String transport;
    private String address;
    private String credential;
    private String tranHeader;
    private String node;
    private String errorCode;
    private String errorCategory;
    /**
     * The compression flag. Only "Y", in any case, counts as compressed in getMsgBytes,
     * getMessageData and toXMLStream; XML import sets "N" when the tag is missing.
     */
    private String compressed;
    private String versionNumber;
    private String versionCreateUser;
    private String versionCreateType;
    private String versionCreateSource;
    private String stage;
    private String parentId;
    private String rootId;
    private String scenarioId;
    /**
     * This is null after a row is read, so the tag is left out of the XML. It is "true" for a
     * MessageData-based object. After import it holds the tag text, or "false" when the tag is
     * missing.
     */
    private String logMessage;
    private String msgClass;
    private MessagePriority messagePriority;
    /**
     * The byte count after unzipping, used only when the payload is compressed. It stays 0 when an
     * imported archive has no UNCOMPRESSED_SIZE, and decompressMsgBytes then reads to the end of
     * the stream.
     */
    private int uncompressedSize = 0;
    /**
     * The stored payload length. getMessageData uses it as the message size for uncompressed
     * payloads when it is above 0.
     */
    private int bytesLength = 0;

    private Timestamp sentRecvTime;
    private Timestamp tranDelvTime;
    private Timestamp scheduleTime;
    private Timestamp persistUntil;
    private Timestamp validUntil;
    private Timestamp versionCreateDate;

    /**
     * The payload as stored, possibly gzip data. toXMLStream sets it to null once it has written
     * the Base64 text.
     */
    private byte[] msgBytes = null;

    private ArchivingAuditLog archivingAuditLog = null;
    /**
     * These arrays are kept as given, not copied, and toXMLStream nulls each entry after writing
     * it, so the caller's arrays are changed too.
     */
    private RawArchiveVersion[] msgVersions = null;  //additional versions of sync messages
    private RawArchiveVersion[] msgArchiveVersions = null;// versions of async messages
    private RawArchiveVersion[] logVersions = null;  //logged versions of async messages

    /**
     * A threshold compared directly with the byte estimate from calculateBufferCapacity. At zero
     * or below, only the int range limit applies.
     */
    private int initialBufferCapacityThreshold = 0;

    /**
     * Leaves every field null or zero. Data comes in only through the setters.
     */
    public ArchivingMessage() {
        final String SIGNATURE = "ArchivingMessage()";
        TRACE.entering(SIGNATURE);
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Reads one store row by column name. getInt and getLong return 0 for SQL NULL, so a missing
     * number becomes "0" rather than null. The payload comes unencrypted from StoreAccess and may
     * still be gzip data, as BYTES_COMPRESSED tells.
     */
    public ArchivingMessage(final ResultSet rs) throws SQLException,
            com.sap.engine.interfaces.messaging.api.exception.SecurityException {
        final String SIGNATURE = "ArchivingMessage(ResultSet)";
        TRACE.entering(SIGNATURE, rs);
        this.msgId = rs.getString("MSG_ID");
        this.msgDirection = rs.getString("DIRECTION");
        this.refToMsgId = rs.getString("REF_TO_MSG_ID");
        this.correlationId = rs.getString("CORRELATION_ID");
        this.sequenceId = rs.getString("SEQUENCE_ID");
        // For example, a SEQUENCE_NBR of 7 becomes "7", and a NULL becomes "0".
        this.sequenceNbr = "" + rs.getLong("SEQUENCE_NBR");
        this.connectionName = rs.getString("CONN_NAME");
        this.msgType = rs.getString("MSG_TYPE");
        this.status = rs.getString("STATUS");
        this.toPartyName = rs.getString("TO_PARTY_NAME");
        this.toPartyType = rs.getString("TO_PARTY_TYPE");
        this.fromPartyName = rs.getString("FROM_PARTY_NAME");
        this.fromPartyType = rs.getString("FROM_PARTY_TYPE");
        this.toServiceName = rs.getString("TO_SERVICE_NAME");
        this.toServiceType = rs.getString("TO_SERVICE_TYPE");
        this.fromServiceName = rs.getString("FROM_SERVICE_NAME");
        this.fromServiceType = rs.getString("FROM_SERVICE_TYPE");
        this.actionName = rs.getString("ACTION_NAME");
        this.actionType = rs.getString("ACTION_TYPE");
        this.deliverySemantics = rs.getString("DELIVERY_SEMANTICS");
        this.sentRecvTime = rs.getTimestamp("SENT_RECV_TIME");
        this.tranDelvTime = rs.getTimestamp("TRAN_DELV_TIME");
        this.scheduleTime = rs.getTimestamp("SCHEDULE_TIME");
        this.persistUntil = rs.getTimestamp("PERSIST_UNTIL");
        this.timesFailed = "" + rs.getInt("TIMES_FAILED");
        this.retries = "" + rs.getInt("RETRIES");
        this.retryInterval = "" + rs.getLong("RETRY_INTERVAL");
        this.msgProtocol = rs.getString("MSG_PROTOCOL");
        this.transport = rs.getString("TRANSPORT");
        this.address = rs.getString("ADDRESS");
        this.credential = rs.getString("CREDENTIAL");
        this.tranHeader = rs.getString("TRAN_HEADER");
        this.validUntil = rs.getTimestamp("VALID_UNTIL");
        this.node = "" + rs.getInt("NODE");
        this.errorCode = rs.getString("ERROR_CODE");
        this.errorCategory = rs.getString("ERROR_CATEGORY");
        this.compressed = rs.getString("BYTES_COMPRESSED");
        this.uncompressedSize = rs.getInt("UNCOMPRESSED_SIZE");
        this.bytesLength = rs.getInt("BYTES_LENGTH");
        // Decryption happens in StoreAccess, so msgBytes never holds the encrypted form;
        // decompression is left to getMsgBytes.
        this.msgBytes = StoreAccess.getUnencryptedMsgBytes(rs);
        this.versionNumber = "" + rs.getInt("VERS_NBR");
        this.versionCreateUser = rs.getString("VERS_CREATE_USER");
        this.versionCreateDate = rs.getTimestamp("VERS_CREATE_DATE");
        this.versionCreateType = rs.getString("VERS_CREATE_TYPE");
        this.versionCreateSource = rs.getString("VERS_CREATE_SOURCE");
        // StoreAccess builds the priority from its columns; toXMLStream later splits it into
        // PRIORITY_TYPE and PRIORITY.
        this.messagePriority = StoreAccess.readMessagePriority(rs);
        this.stage = rs.getString("STAGE");
        this.parentId = rs.getString("PARENT_MSG_ID");
        this.rootId = rs.getString("ROOT_MSG_ID");
        this.scenarioId = rs.getString("SCENARIO_ID");
        this.msgClass = rs.getString("MSG_CLASS");
        // With null here, toXMLStream omits LOG_MESSAGE, and a later import turns that into
        // "false".
        this.logMessage = null;
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Builds the object from live message data. The direction, type, parties, services, action,
     * delivery semantics and sent and transmit times are dereferenced without checks, so they must
     * be non-null. Headers, bytes, compression flag and sizes come from the raw version. rootId
     * stays null, so ROOT_MSG_ID is not written.
     */
    public ArchivingMessage(final MessageData messageData, final RawArchiveVersion rawVersion) throws MessageFormatException {
        final String SIGNATURE = "ArchivingMessage(MessageData, RawArchiveVersion)";
        TRACE.entering(SIGNATURE, messageData, rawVersion);
        this.msgId = messageData.getMessageID();
        this.msgDirection = messageData.getMessageKey().getDirection().toString();
        this.refToMsgId = messageData.getRefToMsgID();
        this.correlationId = messageData.getCorrelationID();
        this.sequenceId = messageData.getSequenceID();
        this.sequenceNbr = "" + messageData.getSequenceNumber();
        this.connectionName = messageData.getConnectionName();
        this.msgType = messageData.getType().toString();
        // A null status stays null, and getMessageData passes null on instead of calling
        // MessageStatus.valueOf.
        this.status = (messageData.getStatus() == null) ? null : messageData.getStatus().toString();
        this.toPartyName = messageData.getToParty().getName();
        this.toPartyType = messageData.getToParty().getType();
        this.fromPartyName = messageData.getFromParty().getName();
        this.fromPartyType = messageData.getFromParty().getType();
        this.toServiceName = messageData.getToService().getName();
        this.toServiceType = messageData.getToService().getType();
        this.fromServiceName = messageData.getFromService().getName();
        this.fromServiceType = messageData.getFromService().getType();
        this.actionName = messageData.getAction().getName();
        this.actionType = messageData.getAction().getType();
        this.deliverySemantics = messageData.getDeliverySemantics().toString();
        this.sentRecvTime = new Timestamp(messageData.getSentReceiveTime().getTime());
        this.tranDelvTime = new Timestamp(messageData.getTransmitDeliverTime().getTime());
        // The next delivery time is optional. A null value leaves scheduleTime null and
        // SCHEDULE_TIME empty in the XML.
        if (messageData.getNextDeliveryTime() == null) {
            this.scheduleTime = null;
        } else {
            this.scheduleTime = new Timestamp(messageData.getNextDeliveryTime().getTime());
        }
        // persistUntil and validUntil arrive as epoch milliseconds, not as Date objects, so they
        // are wrapped directly.
        this.persistUntil = new Timestamp(messageData.getPersistUntil());
        this.validUntil = new Timestamp(messageData.getValidUntil());
        this.timesFailed = "" + messageData.getTimesFailed();
        this.retries = "" + messageData.getRetries();
        this.retryInterval = "" + messageData.getRetryInterval();
        this.msgProtocol = messageData.getProtocol();
        this.transport = (messageData.getTransport() == null) ? null : messageData.getTransport().toString();
        this.address = messageData.getAddress();
        this.credential = messageData.getCredential();
        this.node = "" + messageData.getNodeId();
        this.errorCode = messageData.getErrorCode();
        this.errorCategory = messageData.getErrorCategory();
        // The headers are kept as their string form so they can be written to TRAN_HEADER and
        // rebuilt by createTransportHeadersFromString in getMessage and getMessageData.
        this.tranHeader = rawVersion.getTransportHeaders().getTransportHeadersAsString();
        this.msgBytes = rawVersion.getMessageBytes();
        // This writes the same "Y"/"N" flag that the row and XML sources carry, so the later
        // checks work alike for every source.
        this.compressed = rawVersion.isCompressed() ? "Y" : "N";
        this.uncompressedSize = rawVersion.getUncompressedSize();
        this.bytesLength = rawVersion.getBytesLength();
        this.versionNumber = "" + messageData.getVersionNumber();

        // MessageData gives no version creation details, so user, type and source are empty
        // strings and the creation date is the sent/received time. getMessageVersionInfo then
        // leaves the creation type null.
        this.versionCreateUser = "";
        this.versionCreateDate = new Timestamp(messageData.getSentReceiveTime().getTime());
        this.versionCreateType = "";
        this.versionCreateSource = "";

        this.messagePriority = messageData.getMessagePriority();
        this.stage = messageData.getStage();
        this.parentId = messageData.getParentID();
        this.scenarioId = messageData.getScenarioIdentifier();
        MessageClass messageClass = messageData.getMessageClass();
        // A null message class stays null, so MSG_CLASS is left out of the XML and getMessageData
        // passes null.
        this.msgClass = (messageClass != null) ? messageClass.toString() : null;
        this.logMessage = "true";
        TRACE.exiting(SIGNATURE);
    }

      /**
       * Cuts off everything from the last '.', e.g. "12:30:45.250" becomes "12:30:45". Null, text
       * without a dot, and text whose only dot is at index 0 come back unchanged. It is used only
       * before the fallback parse with SYSTEM_DATE_FORMATTER.
       */
      private String trimDate(String dateStr) {
        String ret = dateStr;
        if (ret != null) {
            if (ret.lastIndexOf('.') > 0) {
                ret = ret.substring(0, ret.lastIndexOf('.'));
            }
        }
        return ret;
    }

    /**
     * Used for archiving message import.
     * @param archivedMsgXML
     */
    public ArchivingMessage(final String archivedMsgXML) throws JobException {
        // Reads the archive XML once into ArchMessageSAXParser and fetches each tag by name, so
        // tag order does not matter. Missing tags are handled as null by the checks below. Any
        // exception, such as a date that neither formatter accepts or bad number text, is wrapped
        // into a JobException.
        final String SIGNATURE = "ArchivingMessage(archivedMsgXML)";

        // Only the length of the XML is traced, not its content.
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, (archivedMsgXML != null) ? archivedMsgXML.length() : null);
        }
        try {
            ArchMessageSAXParser archMsgParser = new ArchMessageSAXParser(archivedMsgXML);

            //fill in the info
            msgId = archMsgParser.getTagContent("MSG_ID");
            msgDirection = archMsgParser.getTagContent("DIRECTION");
            refToMsgId = archMsgParser.getTagContent("REF_TO_MSG_ID");
            correlationId = archMsgParser.getTagContent("CORRELATION_ID");
            sequenceId = archMsgParser.getTagContent("SEQUENCE_ID");
            // When CONVERSATION_ID is present it replaces whatever SEQUENCE_ID gave.
            if (archMsgParser.getTagContent("CONVERSATION_ID") != null) {
              //sequence_id can also come through the conversation id
                sequenceId = archMsgParser.getTagContent("CONVERSATION_ID");
            }
            sequenceNbr = archMsgParser.getTagContent("SEQUENCE_NBR");
            connectionName = archMsgParser.getTagContent("CONN_NAME");
            msgType = archMsgParser.getTagContent("MSG_TYPE");
            status = archMsgParser.getTagContent("STATUS");
            toPartyName = archMsgParser.getTagContent("TO_PARTY_NAME");
            toPartyType = archMsgParser.getTagContent("TO_PARTY_TYPE");
            // Missing party, service and action type tags become empty strings here.
            // getMessageData turns empty or single-blank types back into null, so both cases end
            // as null types.
            if (toPartyType == null) {
                toPartyType = "";
            }
            fromPartyName = archMsgParser.getTagContent("FROM_PARTY_NAME");
            fromPartyType = archMsgParser.getTagContent("FROM_PARTY_TYPE");
            if (fromPartyType == null) {
                fromPartyType = "";
            }
            toServiceName = archMsgParser.getTagContent("TO_SERVICE_NAME");
            toServiceType = archMsgParser.getTagContent("TO_SERVICE_TYPE");
            if (toServiceType == null) {
                toServiceType = "";
            }
            fromServiceName = archMsgParser.getTagContent("FROM_SERVICE_NAME");
            fromServiceType = archMsgParser.getTagContent("FROM_SERVICE_TYPE");
            if (fromServiceType == null) {
                fromServiceType = "";
            }
            actionName = archMsgParser.getTagContent("ACTION_NAME");
            actionType = archMsgParser.getTagContent("ACTION_TYPE");
            deliverySemantics = archMsgParser.getTagContent("DELIVERY_SEMANTICS");
            String sendRecvTimeStr = archMsgParser.getTagContent("SENT_RECV_TIME");
            String transDelvTimeStr = archMsgParser.getTagContent("TRAN_DELV_TIME");
            String scheduleTimeStr = archMsgParser.getTagContent("SCHEDULE_TIME");
            String persistUntilStr = archMsgParser.getTagContent("PERSIST_UNTIL");
            // Each date is parsed first with ARCH_DATE_FORMATTER, the format toXMLStream writes.
            // If that fails, it is parsed again with SYSTEM_DATE_FORMATTER after trimDate. A
            // failure there falls through to the outer catch. Missing or empty tags leave the
            // timestamp null.
            if (sendRecvTimeStr != null && sendRecvTimeStr.length() > 0) {
                try {
                    sentRecvTime = new Timestamp(ArchivingConstants.ARCH_DATE_FORMATTER.parse(sendRecvTimeStr).getTime());
                } catch (Exception ex) {
                    TRACE.debugT(SIGNATURE,
                            "New date formatter parsing failed. Defaulting to system date formatter.");
                    sentRecvTime = new Timestamp(ArchivingConstants.SYSTEM_DATE_FORMATTER.parse(
                            trimDate(sendRecvTimeStr)).getTime());
                }
            }
            if (transDelvTimeStr != null && transDelvTimeStr.length() > 0) {
                try {
                    tranDelvTime = new Timestamp(ArchivingConstants.ARCH_DATE_FORMATTER.parse(transDelvTimeStr).getTime());
                } catch (Exception ex) {
                    TRACE.debugT(SIGNATURE,
                            "New date formatter parsing failed. Defaulting to system date formatter.");
                    tranDelvTime = new Timestamp(ArchivingConstants.SYSTEM_DATE_FORMATTER.parse(
                            trimDate(transDelvTimeStr)).getTime());
                }
            }
            if (scheduleTimeStr != null && scheduleTimeStr.length() > 0) {
                try {
                    scheduleTime = new Timestamp(ArchivingConstants.ARCH_DATE_FORMATTER.parse(scheduleTimeStr).getTime());
                } catch (Exception ex) {
                    TRACE.debugT(SIGNATURE,
                            "New date formatter parsing failed. Defaulting to system date formatter.");
                    scheduleTime = new Timestamp(ArchivingConstants.SYSTEM_DATE_FORMATTER.parse(
                            trimDate(scheduleTimeStr)).getTime());
                }
            }
            if (persistUntilStr != null && persistUntilStr.length() > 0) {
                try {
                    persistUntil = new Timestamp(ArchivingConstants.ARCH_DATE_FORMATTER.parse(persistUntilStr).getTime());
                } catch (Exception ex) {
                    TRACE.debugT(SIGNATURE,
                            "New date formatter parsing failed. Defaulting to system date formatter.");
                    persistUntil = new Timestamp(ArchivingConstants.SYSTEM_DATE_FORMATTER.parse(
                            trimDate(persistUntilStr)).getTime());
                }
            }
            timesFailed = archMsgParser.getTagContent("TIMES_FAILED");
            retries = archMsgParser.getTagContent("RETRIES");
            retryInterval = archMsgParser.getTagContent("RETRY_INTERVAL");
            // MSG_PROFILE wins when both tags are present. toXMLStream itself writes only
            // MSG_PROTOCOL.
            msgProtocol = archMsgParser.getTagContent("MSG_PROFILE");
            if (msgProtocol == null) {
                msgProtocol = archMsgParser.getTagContent("MSG_PROTOCOL");
            }
            transport = archMsgParser.getTagContent("TRANSPORT");
            if (transport == null) { //older archives have no such tag
                transport = Transport.Internal.toString();
            }
            // An empty address still yields an Endpoint in getMessageData. Only null or the text
            // "null" gives no endpoint.
            address = archMsgParser.getTagContent("ADDRESS");
            if (address == null) {
                address = ""; // avoid setting null address later on
            }

            // CREDENTIAL and TRAN_HEADER may come back as the text "null". getMessageData treats
            // that text the same as a missing value.
            credential = archMsgParser.getTagContent("CREDENTIAL");
            tranHeader = archMsgParser.getTagContent("TRAN_HEADER");
            String validUntilStr = archMsgParser.getTagContent("VALID_UNTIL");
            if (validUntilStr != null && validUntilStr.length() > 0) {
                try {
                    validUntil = new Timestamp(ArchivingConstants.ARCH_DATE_FORMATTER.parse(validUntilStr).getTime());
                } catch (Exception ex) {
                    TRACE.debugT(SIGNATURE,
                            "New date formatter parsing failed. Defaulting to system date formatter.");
                    validUntil = new Timestamp(ArchivingConstants.SYSTEM_DATE_FORMATTER.parse(
                            trimDate(validUntilStr)).getTime());
                }
            }
            node = archMsgParser.getTagContent("NODE");
            errorCode = archMsgParser.getTagContent("ERROR_CODE");
            errorCategory = archMsgParser.getTagContent("ERROR_CATEGORY");
            compressed = archMsgParser.getTagContent("BYTES_COMPRESSED");
            // A missing flag means the payload is stored uncompressed.
            if (compressed == null) {
                compressed = "N";
            }
            // Without the tag, uncompressedSize stays 0. toXMLStream writes it only for compressed
            // payloads, so uncompressed archives never carry it.
            String uncompressesSizeStr = archMsgParser.getTagContent("UNCOMPRESSED_SIZE");
            if (uncompressesSizeStr != null) {
                uncompressedSize = Integer.parseInt(uncompressesSizeStr);
            }
            String bytesLengthStr = archMsgParser.getTagContent("BYTES_LENGTH");
            if (bytesLengthStr != null) {
                bytesLength = Integer.parseInt(bytesLengthStr);
            }
            // The Base64 text is decoded back to the stored bytes, which may still be gzip data.
            // Unzipping happens only in getMsgBytes.
            setMsgBytes(Base64.decode(archMsgParser.getTagContent("MSG_BYTES")));
            versionNumber = archMsgParser.getTagContent("VERS_NBR");
            versionCreateUser = archMsgParser.getTagContent("VERS_CREATE_USER");
            versionCreateType = archMsgParser.getTagContent("VERS_CREATE_TYPE");
            versionCreateSource = archMsgParser.getTagContent("VERS_CREATE_SOURCE");

            String versCreateDateStr = archMsgParser.getTagContent("VERS_CREATE_DATE");
            if (versCreateDateStr != null && versCreateDateStr.length() > 0) {
                try {
                    versionCreateDate = new Timestamp(ArchivingConstants.ARCH_DATE_FORMATTER.parse(versCreateDateStr).getTime());
                } catch (Exception ex) {
                    TRACE.debugT(SIGNATURE,
                            "New date formatter parsing failed. Defaulting to system date formatter.");
                    versionCreateDate = new Timestamp(ArchivingConstants.SYSTEM_DATE_FORMATTER.parse(
                            trimDate(versCreateDateStr)).getTime());
                }
            }

            String messagePrioType = archMsgParser.getTagContent("PRIORITY_TYPE");
            String messagePrio = archMsgParser.getTagContent("PRIORITY");
            //archived messages without priority get the normal priority
            if (messagePrioType == null || messagePrioType.length() <= 0
                    || messagePrio == null || messagePrio.length() <= 0) {
                messagePriority = MessagePriority.ABSTRACT_NORMAL;
                TRACE.debugT(SIGNATURE, "Archived message does not have priority attribute. " +
                        "Assuming \"normal\" priority");
            } else {
                // charAt(0) reverses the String.valueOf(getType()) that toXMLStream writes.
                // Non-numeric PRIORITY text raises NumberFormatException, which the outer catch
                // wraps.
                messagePriority = MessagePriority.valueOf(messagePrioType.charAt(0), Integer.parseInt(messagePrio));
            }

            stage = archMsgParser.getTagContent("STAGE");
            parentId = archMsgParser.getTagContent("PARENT_MSG_ID");
            rootId = archMsgParser.getTagContent("ROOT_MSG_ID");
            scenarioId = archMsgParser.getTagContent("SCENARIO_ID");
            msgClass = archMsgParser.getTagContent("MSG_CLASS");
            // A missing LOG_MESSAGE, as written for row-based objects, becomes "false".
            logMessage = archMsgParser.getTagContent("LOG_MESSAGE");
            if (logMessage == null) {
                logMessage = "false";
            }
            // The same parser also collects the audit log entries, and toXMLStream writes them
            // back after the payload.
            setArchivingAuditLog(archMsgParser.getArchivingAuditLog());
        } catch (Exception ex) {
            // Every failure, parse or conversion alike, is logged and turned into one JobException
            // that keeps the cause.
            TRACE.catching(SIGNATURE, ex);
            final String error = "Failed to parse archived message. Reason: " + ex;
            TRACE.errorT(SIGNATURE, error);
            throw new JobException(error, ex);
        }
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Builds the whole archive in memory and returns it as a stream. The payload field and each
     * version entry are set to null as they are written, so the version setters and the threshold
     * must be set before this call.
     */
    public InputStream toXMLStream() throws MessagingException, IOException {
        final String SIGNATURE = "toXMLStream()";
        TRACE.entering(SIGNATURE);

        // The estimate must come first, because writing releases msgBytes and the version entries
        // that it measures.
        final long calculatedInitialCapacity = calculateBufferCapacity();

        // With no threshold, a message is rejected only when the estimate exceeds the int range,
        // since ArchivingBufferImpl counts bytes in an int. For example, a 1,800,000,000-byte
        // payload gives 3000 + 4 * 600,000,000 = 2,400,003,000, which is above 2,147,483,647 and
        // leads to a JobException.
        if (initialBufferCapacityThreshold <= 0 && calculatedInitialCapacity > (long) Integer.MAX_VALUE) {
            TRACE.errorT(SIGNATURE, "Cannot allocate buffer to create the message archive of message " +
                    "{0}({1}) - calculated buffer capacity: {2} bytes. Use " + 
                    "messaging.archivingSession.bufferCapacityThresholdKB" +
                    " property to skip this message", 
                    new Object[]{msgId, msgDirection, calculatedInitialCapacity});
            throw TRACE.throwing(SIGNATURE, new JobException("Cannot allocate memory to archive message " +
                    msgId + "(" + msgDirection + ")."));
        }

        // A positive threshold is itself an int, so it also covers the range check. With a
        // threshold of 500000 and a 600000-byte payload, the estimate 3000 + 800000 = 803000
        // exceeds it and leads to the dedicated exception carrying the key and 803000.
        if (initialBufferCapacityThreshold > 0 && calculatedInitialCapacity > initialBufferCapacityThreshold) {
            TRACE.errorT(SIGNATURE, "Cannot build archive of message " +
                    "{0}({1}) - calculated buffer capacity ({2} bytes) exceeds the limit set " +
                    "with " + "messaging.archivingSession.bufferCapacityThresholdKB" + ".", 
                    new Object[]{msgId, msgDirection, calculatedInitialCapacity});
            throw TRACE.throwing(SIGNATURE, new BufferCapacityThresholdExceededException(
                    new MessageKey(msgId, MessageDirection.valueOf(msgDirection)),calculatedInitialCapacity));
        }

        // The no-argument buffer allocates its 1024-byte temporary array lazily, on the first
        // short append.
        ArchivingBuffer xml = new ArchivingBufferImpl();

        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append("\n");
        xml.append("<ARCHIVED_MESSAGE>").append("\n");
        // Each text value goes through HTMLEncode so markup characters in field values cannot
        // break the XML structure.
        xml.append("  <MSG_ID>").append(StringEncoder.HTMLEncode(msgId)).append("</MSG_ID>").append("\n");
        xml.append("  <DIRECTION>").append(StringEncoder.HTMLEncode(msgDirection)).append("</DIRECTION>").append("\n");
        xml.append("  <REF_TO_MSG_ID>").append(StringEncoder.HTMLEncode(refToMsgId)).append("</REF_TO_MSG_ID>").append("\n");
        xml.append("  <CORRELATION_ID>").append(StringEncoder.HTMLEncode(correlationId)).append("</CORRELATION_ID>").append("\n");
        xml.append("  <SEQUENCE_ID>").append(StringEncoder.HTMLEncode(sequenceId)).append("</SEQUENCE_ID>").append("\n");
        xml.append("  <SEQUENCE_NBR>").append(StringEncoder.HTMLEncode(sequenceNbr)).append("</SEQUENCE_NBR>").append("\n");
        xml.append("  <CONN_NAME>").append(StringEncoder.HTMLEncode(connectionName)).append("</CONN_NAME>").append("\n");
        xml.append("  <MSG_TYPE>").append(StringEncoder.HTMLEncode(msgType)).append("</MSG_TYPE>").append("\n");
        xml.append("  <STATUS>").append(StringEncoder.HTMLEncode(status)).append("</STATUS>").append("\n");
        xml.append("  <TO_PARTY_NAME>").append(StringEncoder.HTMLEncode(toPartyName)).append(
                "</TO_PARTY_NAME>").append("\n");
        xml.append("  <TO_PARTY_TYPE>").append(StringEncoder.HTMLEncode(toPartyType)).append(
                "</TO_PARTY_TYPE>").append("\n");
        xml.append("  <FROM_PARTY_NAME>").append(StringEncoder.HTMLEncode(fromPartyName)).append(
                "</FROM_PARTY_NAME>").append("\n");
        xml.append("  <FROM_PARTY_TYPE>").append(StringEncoder.HTMLEncode(fromPartyType)).append(
                "</FROM_PARTY_TYPE>").append("\n");
        xml.append("  <TO_SERVICE_NAME>").append(StringEncoder.HTMLEncode(toServiceName)).append(
                "</TO_SERVICE_NAME>").append("\n");
        xml.append("  <TO_SERVICE_TYPE>").append(StringEncoder.HTMLEncode(toServiceType)).append(
                "</TO_SERVICE_TYPE>").append("\n");
        xml.append("  <FROM_SERVICE_NAME>").append(StringEncoder.HTMLEncode(fromServiceName)).append(
                "</FROM_SERVICE_NAME>").append("\n");
        xml.append("  <FROM_SERVICE_TYPE>").append(StringEncoder.HTMLEncode(fromServiceType)).append(
                "</FROM_SERVICE_TYPE>").append("\n");
        xml.append("  <ACTION_NAME>").append(StringEncoder.HTMLEncode(actionName)).append(
                "</ACTION_NAME>").append("\n");
        xml.append("  <ACTION_TYPE>").append(StringEncoder.HTMLEncode(actionType)).append(
                "</ACTION_TYPE>").append("\n");
        xml.append("  <DELIVERY_SEMANTICS>").append(StringEncoder.HTMLEncode(deliverySemantics)).append(
                "</DELIVERY_SEMANTICS>").append("\n");
        // Null timestamps give empty elements, and the import constructor leaves empty dates null,
        // so a round trip keeps them null.
        xml.append("  <SENT_RECV_TIME>");
        if (sentRecvTime != null) {
            xml.append(StringEncoder.HTMLEncode(ArchivingConstants.ARCH_DATE_FORMATTER.format(sentRecvTime)));
        }
        xml.append("</SENT_RECV_TIME>").append("\n");
        xml.append("  <TRAN_DELV_TIME>");
        if (tranDelvTime != null) {
            xml.append(StringEncoder.HTMLEncode(ArchivingConstants.ARCH_DATE_FORMATTER.format(tranDelvTime)));
        }
        xml.append("</TRAN_DELV_TIME>").append("\n");
        xml.append("  <SCHEDULE_TIME>");
        if (scheduleTime != null) {
            xml.append(StringEncoder.HTMLEncode(ArchivingConstants.ARCH_DATE_FORMATTER.format(scheduleTime)));
        }
        xml.append("</SCHEDULE_TIME>").append("\n");
        xml.append("  <PERSIST_UNTIL>");
        if (persistUntil != null) {
            xml.append(StringEncoder.HTMLEncode(ArchivingConstants.ARCH_DATE_FORMATTER.format(persistUntil)));
        }
        xml.append("</PERSIST_UNTIL>").append("\n");
        xml.append("  <TIMES_FAILED>").append(StringEncoder.HTMLEncode(timesFailed)).append(
                "</TIMES_FAILED>").append("\n");
        xml.append("  <RETRIES>").append(StringEncoder.HTMLEncode(retries)).append(
                "</RETRIES>").append("\n");
        xml.append("  <RETRY_INTERVAL>").append(StringEncoder.HTMLEncode(retryInterval)).append(
                "</RETRY_INTERVAL>").append("\n");
        xml.append("  <MSG_PROTOCOL>").append(StringEncoder.HTMLEncode(msgProtocol)).append(
                "</MSG_PROTOCOL>").append("\n");
        xml.append("  <TRANSPORT>").append(StringEncoder.HTMLEncode(transport)).append(
                "</TRANSPORT>").append("\n");
        xml.append("  <ADDRESS>").append(StringEncoder.HTMLEncode(address)).append("</ADDRESS>").append("\n");
        xml.append("  <CREDENTIAL>").append(StringEncoder.HTMLEncode(credential)).append("</CREDENTIAL>").append("\n");
        xml.append("  <VALID_UNTIL>");
        if (validUntil != null) {
            xml.append(StringEncoder.HTMLEncode(ArchivingConstants.ARCH_DATE_FORMATTER.format(validUntil)));
        }
        xml.append("</VALID_UNTIL>").append("\n");
        xml.append("  <NODE>").append(StringEncoder.HTMLEncode(node)).append("</NODE>").append("\n");
        xml.append("  <ERROR_CODE>").append(StringEncoder.HTMLEncode(errorCode)).append("</ERROR_CODE>").append("\n");
        xml.append("  <ERROR_CATEGORY>").append(StringEncoder.HTMLEncode(errorCategory)).append(
                "</ERROR_CATEGORY>").append("\n");
        // Priority is split into type and value. For a null priority both elements are empty, and
        // the import constructor then falls back to ABSTRACT_NORMAL.
        xml.append("  <PRIORITY_TYPE>");
        if (messagePriority != null) {
            xml.append(StringEncoder.HTMLEncode(String.valueOf(messagePriority.getType())));
        }
        xml.append("</PRIORITY_TYPE>").append("\n");
        xml.append("  <PRIORITY>");
        if (messagePriority != null) {
            xml.append(StringEncoder.HTMLEncode(String.valueOf(messagePriority.getValue())));
        }
        xml.append("</PRIORITY>").append("\n");
        xml.append("  <STAGE>").append(StringEncoder.HTMLEncode(stage)).append("</STAGE>").append("\n");
        xml.append("  <PARENT_MSG_ID>").append(StringEncoder.HTMLEncode(parentId)).append("</PARENT_MSG_ID>").append("\n");
        // ROOT_MSG_ID and MSG_CLASS are written only when set, so import reads them back as null.
        if (rootId != null) {
            xml.append("  <ROOT_MSG_ID>").append(StringEncoder.HTMLEncode(rootId)).append("</ROOT_MSG_ID>").append("\n");
        }
        xml.append("  <SCENARIO_ID>").append(StringEncoder.HTMLEncode(scenarioId)).append("</SCENARIO_ID>").append("\n");
        if (msgClass != null) {
          xml.append("  <MSG_CLASS>").append(StringEncoder.HTMLEncode(msgClass)).append("</MSG_CLASS>").append("\n");
        }
        xml.append("  <VERS_NBR>").append(StringEncoder.HTMLEncode(versionNumber)).append("</VERS_NBR>").append("\n");
        // Size and flag are appended without encoding, since they are digits and a flag value.
        xml.append("  <BYTES_LENGTH>").append("" + bytesLength).append("</BYTES_LENGTH>").append("\n");
        xml.append("  <BYTES_COMPRESSED>").append(compressed).append("</BYTES_COMPRESSED>").append("\n");
        // UNCOMPRESSED_SIZE appears only for compressed payloads, matching how getMessageData and
        // import use it.
        if (compressed.equalsIgnoreCase("Y")) {
            xml.append("  <UNCOMPRESSED_SIZE>").append("" + uncompressedSize).append("</UNCOMPRESSED_SIZE>").append("\n");
        }
        xml.append("  <VERS_CREATE_USER>").append(StringEncoder.HTMLEncode(versionCreateUser)).append(
                "</VERS_CREATE_USER>").append("\n");
        xml.append("  <VERS_CREATE_DATE>");
        if (versionCreateDate != null) {
            xml.append(StringEncoder.HTMLEncode(ArchivingConstants.ARCH_DATE_FORMATTER.format(versionCreateDate)));
        }
        xml.append("</VERS_CREATE_DATE>").append("\n");
        xml.append("  <VERS_CREATE_TYPE>").append(StringEncoder.HTMLEncode(versionCreateType)).append(
                "</VERS_CREATE_TYPE>").append("\n");
        xml.append("  <VERS_CREATE_SOURCE>").append(StringEncoder.HTMLEncode(versionCreateSource)).append(
                "</VERS_CREATE_SOURCE>").append("\n");
        // With null, the tag is omitted, and import then sets "false".
        if (logMessage != null) {
            xml.append("  <LOG_MESSAGE>").append(StringEncoder.HTMLEncode(logMessage)).append("</LOG_MESSAGE>").
                append("\n");
        }

        // Header text is written as one encoded string and parsed back with
        // createTransportHeadersFromString.
        xml.append("  <TRAN_HEADER>").append(StringEncoder.HTMLEncode(tranHeader)).append(
                "</TRAN_HEADER>").append("\n");

        //write main message bytes
        xml.append("  <MSG_BYTES>").append(Base64.getEncodedBytes(msgBytes)).append(
                "</MSG_BYTES>").append("\n");

        //reset the msg body in this ArchivingMessage so as to enable GC to free the memory asap.
        msgBytes = null;
        // After the payload and a blank line, the optional blocks follow in a fixed order: audit
        // log, sync versions, async archive versions, logged versions.
        xml.append("\n");
        //audit log data - write if exists
        if (archivingAuditLog != null) {
            // The audit log writes into the same buffer, and its size was already counted by
            // calculateBufferCpacity.
            archivingAuditLog.writeToXML(xml);
        }
        //message versions - write if exists
        writeVersionsToXML(xml);
        //message archiving versions - write if exists
        writeArchiveVersionsToXML(xml);
        //message logged versions - write if exists
        writeLogVersionsToXML(xml);

        xml.append("</ARCHIVED_MESSAGE>").append("\n");

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, xml.length());
        }
        // getInputStream flushes the pending temporary bytes first. The stream then removes chunks
        // from the buffer's list as it reads them.
        return xml.getInputStream();
    }


    /**
     * Estimates the archive size in bytes. It adds 3000 for the fixed tags, 4 * (length / 3) for
     * the Base64 payload, the audit log estimate, and the three version estimates. For 3001
     * payload bytes with nothing else, the estimate is 3000 + 4 * 1000 = 7000. Integer division
     * drops the last partial group, so this is an approximation.
     */
    private long calculateBufferCapacity() {

        final String SIGNATURE = "calculateBufferCapacity()";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE);
        }

        //estimate message buffer capacity
        long capacity = 3000L + //non-varying tags and several attributes
            (msgBytes != null ? 4 * (msgBytes.length / 3) : 0) + //Base64-ed msg payload
            (archivingAuditLog != null ? archivingAuditLog.calculateBufferCpacity() : 0L) + 
            getVersionsBufferLength() + getArchiveVersionsBufferLength() + getLogVersionsBufferLength();

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, capacity); 
        }
        return capacity;
    }


    /**
     * Sets the threshold for the calculated buffer capacity; messages exceeding it are
     * rejected by toXMLStream().
     * @param initialBufferCapacityThreshold - threshold for initial buffer capacity
     */
    public void setInitialBufferCapacityThreshold(final int initialBufferCapacityThreshold) {
        final String SIGNATURE = "setInitialBufferCapacityThreshold(int)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, initialBufferCapacityThreshold);
        }
        // This must be called before toXMLStream to take effect. Zero or below disables the
        // threshold check.
        this.initialBufferCapacityThreshold = initialBufferCapacityThreshold;
        TRACE.exiting(SIGNATURE);
    }

    
    /**
     * Writes msgVersions as one ARCHIVED_VERSIONS block with one MSG_VERSION element each, and
     * writes nothing for a null or empty array. Async archive versions use the same block name, so
     * when both arrays are set the XML holds two ARCHIVED_VERSIONS blocks, sync first.
     */
    private void writeVersionsToXML(final ArchivingBuffer xml) throws IOException {
        final String SIGNATURE = "writeVersionsToXML(StringBuffer)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, xml.length());
        }
        // ArchivingBufferImpl.length() counts UTF-8 bytes, so the traced difference is in bytes
        // even though the text says chars.
        int before = xml.length();

        //write message versions if any exist
        if (msgVersions != null && msgVersions.length > 0) {
            xml.append("<ARCHIVED_VERSIONS>").append("\n");
            for (int i = 0; i < msgVersions.length; i++) {
                xml.append("  <MSG_VERSION>").append("\n");
                RawArchiveVersion version = msgVersions[i];
                // The version info supplies the key, number, creation data and stage; the raw
                // version supplies the protocol, sizes, headers and bytes.
                MessageVersionInfo versionInfo = version.getMessageVersionInfo();
                xml.append("    <MSG_KEY>").append(
                        StringEncoder.HTMLEncode(versionInfo.getMessageKey().toString())).append(
                        "</MSG_KEY>").append("\n");
                xml.append("    <VERS_NBR>").append(
                        StringEncoder.HTMLEncode("" + versionInfo.getVersionNumber())).append(
                        "</VERS_NBR>").append("\n");
                xml.append("    <VERS_CREATE_USER>").append(
                        StringEncoder.HTMLEncode(versionInfo.getCreationUser())).append(
                        "</VERS_CREATE_USER>").append("\n");
                xml.append("    <VERS_CREATE_DATE>");
                if (versionInfo.getCreationDate() != null) {
                    xml.append(StringEncoder.HTMLEncode(ArchivingConstants.ARCH_DATE_FORMATTER.format(
                            versionInfo.getCreationDate())));
                }
                xml.append("</VERS_CREATE_DATE>").append("\n");
                // String concatenation turns a null creation type or source into the text "null"
                // instead of throwing.
                xml.append("    <VERS_CREATE_TYPE>").append(StringEncoder.
                        HTMLEncode("" + versionInfo.getCreationType())).append(
                        "</VERS_CREATE_TYPE>").append("\n");
                xml.append("    <VERS_CREATE_SOURCE>").append(
                        StringEncoder.HTMLEncode("" + versionInfo.getCreationSource())).append(
                        "</VERS_CREATE_SOURCE>").append("\n");
                xml.append("    <STAGE>").append(StringEncoder.HTMLEncode(
                        versionInfo.getStage())).append("</STAGE>").append(
                        "\n");
                xml.append("    <MSG_PROTOCOL>").append(
                        StringEncoder.HTMLEncode(version.getMessageProtocol())).append(
                        "</MSG_PROTOCOL>").append("\n");
                xml.append("    <BYTES_LENGTH>").append("" +
                        version.getBytesLength()).append("</BYTES_LENGTH>").append("\n");
                xml.append("    <BYTES_COMPRESSED>").append((version.
                        isCompressed()) ? "Y" : "N").append("</BYTES_COMPRESSED>").append(
                        "\n");
                if (version.isCompressed()) {
                    xml.append("    <UNCOMPRESSED_SIZE>").append("" +
                            version.getUncompressedSize()).append("</UNCOMPRESSED_SIZE>").append("\n");
                }
                xml.append("    <TRAN_HEADER>").append(StringEncoder.
                        HTMLEncode(version.getTransportHeaders().getTransportHeadersAsString())).append(
                        "</TRAN_HEADER>").append("\n");
                xml.append("    <MSG_BYTES>").append(Base64.
                        getEncodedBytes(version.getMessageBytes())).append("</MSG_BYTES>").append("\n");
                xml.append("  </MSG_VERSION>").append(
                        "\n");
                // Clearing the slot drops this object's reference to the version and its bytes
                // before the rest of the archive is built.
                msgVersions[i] = null;
            }
            xml.append("</ARCHIVED_VERSIONS>").append("\n");
        }

        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Sync msg additional versions chars written to archive xml: " +
                    (xml.length() - before));
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, xml.length());
        }
    }

    /**
     * Returns the estimated buffer length needed for archiving the additional message versions.
     * @return the estimated length
     */
    private long getVersionsBufferLength() {
        final String SIGNATURE = "getVersionsBufferLength()";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE);
        }
        //fixed overhead per version plus Base64-ed payload and transport headers
        long length = 0L;
        // The estimate uses getBytesLength rather than the byte array, adding 4 * (length / 3 + 1)
        // for Base64, the header length, 650 per version and 42 for the wrapper. Two versions of
        // 300 bytes with 100-character headers give 2 * (404 + 100) = 1008, so 42 + 1300 + 1008 =
        // 2350.
        if (msgVersions != null && msgVersions.length > 0) {
            //messages versions bytes
            long totalVerSize = 0L;
            for (int i = 0; i < msgVersions.length; i++) {
                String headersStr = msgVersions[i].getTransportHeaders().getTransportHeadersAsString();
                totalVerSize += 4L * ((msgVersions[i].getBytesLength() / 3) + 1L) + 
                        (headersStr != null ? headersStr.length() : 0);
            }
            length = 42L + 650 * msgVersions.length + totalVerSize;
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, length);
        }

        return length;
    }
    
    /**
     * Writes msgArchiveVersions using the same element layout as writeVersionsToXML, and clears
     * each slot after writing it.
     */
    private void writeArchiveVersionsToXML(final ArchivingBuffer xml) throws IOException {
        final String SIGNATURE = "writeArchiveVersionsToXML(StringBuffer)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, xml.length());
        }
        int before = xml.length();

        //write message versions if any exist
        if (msgArchiveVersions != null && msgArchiveVersions.length > 0) {
            xml.append("<ARCHIVED_VERSIONS>").append("\n");
            for (int i = 0; i < msgArchiveVersions.length; i++) {
                xml.append("  <MSG_VERSION>").append("\n");
                RawArchiveVersion version = msgArchiveVersions[i];
                MessageVersionInfo versionInfo = version.getMessageVersionInfo();
                xml.append("    <MSG_KEY>").append(
                        StringEncoder.HTMLEncode(versionInfo.getMessageKey().toString())).append(
                        "</MSG_KEY>").append("\n");
                xml.append("    <VERS_NBR>").append(
                        StringEncoder.HTMLEncode("" + versionInfo.getVersionNumber())).append(
                        "</VERS_NBR>").append("\n");
                xml.append("    <VERS_CREATE_USER>").append(
                        StringEncoder.HTMLEncode(versionInfo.getCreationUser())).append(
                        "</VERS_CREATE_USER>").append("\n");
                xml.append("    <VERS_CREATE_DATE>");
                if (versionInfo.getCreationDate() != null) {
                    xml.append(StringEncoder.HTMLEncode(ArchivingConstants.ARCH_DATE_FORMATTER.format(
                            versionInfo.getCreationDate())));
                }
                xml.append("</VERS_CREATE_DATE>").append("\n");
                xml.append("    <VERS_CREATE_TYPE>").append(StringEncoder.
                        HTMLEncode("" + versionInfo.getCreationType())).append(
                        "</VERS_CREATE_TYPE>").append("\n");
                xml.append("    <VERS_CREATE_SOURCE>").append(
                        StringEncoder.HTMLEncode("" + versionInfo.getCreationSource())).append(
                        "</VERS_CREATE_SOURCE>").append("\n");
                xml.append("    <STAGE>").append(StringEncoder.HTMLEncode(
                        versionInfo.getStage())).append("</STAGE>").append(
                        "\n");
                xml.append("    <MSG_PROTOCOL>").append(
                        StringEncoder.HTMLEncode(version.getMessageProtocol())).append(
                        "</MSG_PROTOCOL>").append("\n");
                xml.append("    <BYTES_LENGTH>").append("" +
                        version.getBytesLength()).append("</BYTES_LENGTH>").append("\n");
                xml.append("    <BYTES_COMPRESSED>").append((version.
                        isCompressed()) ? "Y" : "N").append("</BYTES_COMPRESSED>").append(
                        "\n");
                if (version.isCompressed()) {
                    xml.append("    <UNCOMPRESSED_SIZE>").append("" +
                            version.getUncompressedSize()).append("</UNCOMPRESSED_SIZE>").append("\n");
                }
                xml.append("    <TRAN_HEADER>").append(StringEncoder.
                        HTMLEncode(version.getTransportHeaders().getTransportHeadersAsString())).append(
                        "</TRAN_HEADER>").append("\n");
                xml.append("    <MSG_BYTES>").append(Base64.
                        getEncodedBytes(version.getMessageBytes())).append("</MSG_BYTES>").append("\n");
                xml.append("  </MSG_VERSION>").append(
                        "\n");
                msgArchiveVersions[i] = null;
            }
            xml.append("</ARCHIVED_VERSIONS>").append("\n");
        }

        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Async msg additional versions chars written to archive xml: " +
                    (xml.length() - before));
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, xml.length());
        }
    }

    /**
     * Returns the estimated buffer length needed for archiving the async message versions.
     * @return the estimated length
     */
    private long getArchiveVersionsBufferLength() {
        final String SIGNATURE = "getArchiveVersionsBufferLength()";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE);
        }
        //fixed overhead per version plus Base64-ed payload and transport headers

        long length = 0;
        if (msgArchiveVersions != null 
                && msgArchiveVersions.length > 0) {
            //messages versions bytes
            long totalVerSize = 0L;
            for (int i = 0; i < msgArchiveVersions.length; i++) {
                String headersStr = msgArchiveVersions[i].getTransportHeaders().getTransportHeadersAsString();
                totalVerSize += 4L * ((msgArchiveVersions[i].getBytesLength() / 3) + 1L) + 
                        (headersStr != null ? headersStr.length() : 0);
            }
            // The same per-version formula applies, but with 660 instead of 650 as the fixed
            // overhead.
            length = 42L + 660 * msgArchiveVersions.length + totalVerSize;
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, length);
        }

        return length;
    }

    /**
     * Writes logVersions as LOG_VERSION elements inside ARCHIVED_LOG_VERSIONS. The version number
     * becomes LOG_NBR, the stage becomes LOG_LOCATION, and the creation date becomes epoch
     * milliseconds in LOG_TIME. That last step calls getTime without a null check, so every log
     * version needs a creation date.
     */
    private void writeLogVersionsToXML(final ArchivingBuffer xml) throws IOException {
        final String SIGNATURE = "writeLogVersionsToXML(StringBuffer)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, xml.length());
        }
        int before = xml.length();

        if (logVersions != null && logVersions.length > 0) {
            xml.append("<ARCHIVED_LOG_VERSIONS>").append("\n");
            for (int i = 0; i < logVersions.length; i++) {
                xml.append("  <LOG_VERSION>").append("\n");
                RawArchiveVersion logVersion = logVersions[i];
                MessageVersionInfo logInfo = logVersion.getMessageVersionInfo();
                xml.append("    <MSG_KEY>").append(StringEncoder.HTMLEncode(logInfo.
                        getMessageKey().toString())).append("</MSG_KEY>").
                        append("\n");
                xml.append("    <LOG_NBR>").append(StringEncoder.HTMLEncode("" +
                        logInfo.getVersionNumber())).append("</LOG_NBR>").
                        append("\n");
                xml.append("    <LOG_TIME>").append(StringEncoder.HTMLEncode(
                        Long.toString(logInfo.getCreationDate().getTime()))).append(
                        "</LOG_TIME>").append("\n");
                xml.append("\t<LOG_LOCATION>").append(StringEncoder.
                        HTMLEncode(logInfo.getStage())).append("</LOG_LOCATION>").append("\n");
                xml.append("    <MSG_PROTOCOL>").append(StringEncoder.
                        HTMLEncode(logVersion.getMessageProtocol())).append(
                        "</MSG_PROTOCOL>").append("\n");
                xml.append("    <BYTES_LENGTH>").append("" +
                        logVersion.getBytesLength()).append("</BYTES_LENGTH>").append("\n");
                xml.append("    <BYTES_COMPRESSED>").append((logVersion.
                        isCompressed()) ? "Y" : "N").append("</BYTES_COMPRESSED>").append(
                        "\n");
                if (logVersion.isCompressed()) {
                    xml.append("    <UNCOMPRESSED_SIZE>").append("" +
                            logVersion.getUncompressedSize()).append("</UNCOMPRESSED_SIZE>").append("\n");
                }
                xml.append("    <TRAN_HEADER>").append(StringEncoder.
                        HTMLEncode(logVersion.getTransportHeaders().getTransportHeadersAsString())).append(
                        "</TRAN_HEADER>").append("\n");
                xml.append("    <MSG_BYTES>").append(Base64.
                        getEncodedBytes(logVersion.getMessageBytes())).append("</MSG_BYTES>").append("\n");
                xml.append("  </LOG_VERSION>").append(
                        "\n");
                logVersions[i] = null;
            }
            xml.append("</ARCHIVED_LOG_VERSIONS>").append("\n");
        }

        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Async msg logged versions chars written to archive xml: " +
                    (xml.length() - before));
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, xml.length());
        }
    }

    /**
     * Returns the estimated buffer length needed for archiving the logged message versions.
     * @return the estimated length
     */
    private long getLogVersionsBufferLength() {
        final String SIGNATURE = "getLogVersionsBufferLength()";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE);
        }
        //fixed overhead per version plus Base64-ed payload and transport headers
        
        long length = 0L;
        if (logVersions != null && logVersions.length > 0) {
            //messages versions bytes
            long totalVerSize = 0L;
            for (int i = 0; i < logVersions.length; i++) {
                String headersStr = logVersions[i].getTransportHeaders().getTransportHeadersAsString();
                totalVerSize += 4L * ((logVersions[i].getBytesLength() / 3) + 1L) + 
                        (headersStr != null ? headersStr.length() : 0);
            }
            // Log versions cost 50 for the wrapper plus 500 each. One log version with 0 bytes and
            // no headers gives 4 * (0 + 1) = 4, so 50 + 500 + 4 = 554.
            length = 50L + 500 * logVersions.length + totalVerSize;
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, length);
        }

        return length;
    }
    
    /**
     * Keeps the array itself for toXMLStream and does not copy it. A correlation id is taken over
     * only when this message has none and the support object supplies one. Across the three
     * version setters, the first one that fills it wins.
     */
    public void setMessageVersions(final RawArchiveVersion[] versions, CorrelationIdSupport correlationIdSupport) {
        final String SIGNATURE = "setMessageVersions(RawVersion[], CorrelationIdSupport)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, versions, correlationIdSupport);
        }
        msgVersions = versions;

        if (correlationIdSupport != null && correlationId == null
                && correlationIdSupport.getCorrelationId() != null) {
            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "Taking over correlation id {0} from version for msg {1}",
                        new Object[]{correlationIdSupport.getCorrelationId(), msgId});
            }
            correlationId = correlationIdSupport.getCorrelationId();
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
    }

    /**
     * Works the same way as setMessageVersions, but for the async archive versions.
     */
    public void setMessageArchiveVersions(final RawArchiveVersion[] versions,
            CorrelationIdSupport correlationIdSupport) {
        final String SIGNATURE = "setMessageArchiveVersions(RawArchiveVersion[], CorrelationIdSupport)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, versions, correlationIdSupport);
        }
        msgArchiveVersions = versions;

        if (correlationIdSupport != null && correlationId == null
                && correlationIdSupport.getCorrelationId() != null) {
            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "Taking over correlation id {0} from version for msg {1}",
                        new Object[]{correlationIdSupport.getCorrelationId(), msgId});
            }
            correlationId = correlationIdSupport.getCorrelationId();
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
    }

    
    /**
     * Works the same way for the logged versions. A correlation id already set by an earlier
     * setter is kept.
     */
    public void setMessageLogVersions(final RawArchiveVersion[] rawLogVersions, 
            CorrelationIdSupport correlationIdSupport) {
        final String SIGNATURE = "setMessageLogVersions(RawLogVersion[], CorrelationIdSupport)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, rawLogVersions, correlationIdSupport);
        }
        logVersions = rawLogVersions;

        if (correlationIdSupport != null && correlationId == null
                && correlationIdSupport.getCorrelationId() != null) {
            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "Taking over correlation id {0} from log version " +
                        "for msg {1}", new Object[]{correlationIdSupport.getCorrelationId(), msgId});
            }
            correlationId = correlationIdSupport.getCorrelationId();
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
    }

    
    /**
     * @return the message id and direction separated by a colon
     */
    public String getMessageKey() {
        // For example, id "abc" and direction "X" give "abc:X". Null parts appear as "null".
        return msgId + ":" + msgDirection;
    }
    
    /**
     * 
     * @return the direction
     */ 
    public String getMsgDirection() {
        return msgDirection;
    }

    
    /**
     * @return the msgId
     */
    public String getMsgId() {
        return msgId;
    }

    /**
     * @return the correlationId
     */
    public String getCorrelationId() {
        return correlationId;
    }

    /**
     * @return the refToMsgId
     */
    public String getRefToMsgId() {
        return refToMsgId;
    }

    /**
     * @return the actionName
     */
    public String getActionName() {
        return actionName;
    }

    /**
     * @return the actionType
     */
    public String getActionType() {
        return actionType;
    }

    /**
     * @return the fromPartyName
     */
    public String getFromPartyName() {
        return fromPartyName;
    }

    /**
     * @return the fromServiceName
     */
    public String getFromServiceName() {
        return fromServiceName;
    }

    /**
     * @return the toPartyName
     */
    public String getToPartyName() {
        return toPartyName;
    }

    /**
     * @return the toServiceName
     */
    public String getToServiceName() {
        return toServiceName;
    }

    /**
     * @return the sentRecvTime
     */
    public Timestamp getSentRecvTime() {
        return sentRecvTime;
    }

    /**
     * @return the scenarioId
     */
    public String getScenarioId() {
        return scenarioId;
    }

    /**
     * The bytes are stored as given, so their form must match the compressed flag and
     * uncompressedSize.
     */
    public void setMsgBytes(final byte[] msgBytes) {
        this.msgBytes = msgBytes;
    }

    /**
     * Unzips anew on every call when the flag is "Y". After toXMLStream, msgBytes is null, so this
     * returns null when uncompressed and fails when compressed.
     */
    public byte[] getMsgBytes() throws MessagingException {
        final String SIGNATURE = "getMsgBytes()";
        TRACE.entering(SIGNATURE);
        //check if msgBytes are compressed, uncompress if they are, and return them
        if ("Y".equalsIgnoreCase(compressed)) {
            // The stored uncompressedSize bounds the result, and decompressMsgBytes trims it to
            // the bytes actually read.
            return (decompressMsgBytes(msgBytes, uncompressedSize));
        } else {
            return msgBytes;
        }
    }
    
    /**
     * Decompresses the provided msgBytes and returns their uncompressed result.
     * @param msgBytes
     * @param uncompressedSize
     * @return uncompressed msgBytes
     * @throws MessagingException
     */
    public static byte[] decompressMsgBytes(final byte[] msgBytes, final int uncompressedSize) 
            throws MessagingException {
        final String SIGNATURE = "decompressMsgBytes(byte[], int)";
        byte[] uncompressedBytes = null;
        try {
            long startTime = System.currentTimeMillis();
            TRACE.debugT(SIGNATURE, "Decompressing zipped transport body to {0} bytes.",
                    uncompressedSize);
            InputStream is = new ByteArrayInputStream(msgBytes);
            GZIPInputStream gzis = new GZIPInputStream(is);
            // The array is sized to the expected length up front. For size 0, the loop below does
            // not run and the whole stream is read further down.
            uncompressedBytes = new byte[uncompressedSize];
            int offset = 0;
            int len;
            int length = uncompressedSize;
            // gzis.read returns -1 at end of stream. If the data holds fewer bytes than
            // uncompressedSize, reading stops there and the result is trimmed to the bytes
            // read. The stream is not closed when an exception is thrown.
            while (length > 0) {
                // The loop reads until the array is full or the stream ends. For a size of 1000
                // and a stream that holds 600, read returns -1 after 600 and the array is trimmed
                // to 600. Bytes beyond the given size are not read.
                len = gzis.read(uncompressedBytes, offset, length);
                if (len < 0) {
                    break;
                }
                offset += len;
                length -= len;
            }
            if (offset < uncompressedBytes.length) {
                uncompressedBytes = Arrays.copyOf(uncompressedBytes, offset);
            }
            // For size 0, the trimmed array above is empty, and readAllBytes replaces it with the
            // full unzipped content.
            if (uncompressedSize == 0) {
                // No stored size, as in an imported archive without UNCOMPRESSED_SIZE: read to the end.
                uncompressedBytes = gzis.readAllBytes();
            }
            gzis.close();
            long duration = System.currentTimeMillis() - startTime;
            TRACE.debugT(SIGNATURE,
                    "Unzipped the message bytes from {0} to {1} bytes in {2} milliseconds.",
                    new Integer(msgBytes.length), new Integer(uncompressedSize), new Long(duration));
        } catch (Exception ex) {
            // Anything that fails, including data that is not gzip or a null array, is turned into
            // a MessagingException that keeps the cause.
            TRACE.catchingFatal(SIGNATURE, ex);
            final String error = "Failed to uncompress message bytes. Reason" + ex;
            TRACE.errorT(SIGNATURE, error);
            throw new MessagingException(error, ex);
        }
        return uncompressedBytes;
    }
    
    /**
     * The audit log set here is counted in the size estimate and written by toXMLStream after the
     * payload.
     */
    public void setArchivingAuditLog(final ArchivingAuditLog log) {
        this.archivingAuditLog = log;
    }
    
    public ArchivingAuditLog getArchivingAuditLog() {
        return archivingAuditLog;
    }

    /**
     * Creates the message from the archived transport headers and bytes.
     * @return the message
     * @throws MessagingException
     */
    public Message getMessage() throws MessagingException {
        // Looks up the event handler registered for msgProtocol and passes it the stored headers
        // and the unzipped body. The headers are always parsed as Transport.Internal, unlike
        // getMessageData, which uses the stored transport. Every failure becomes a
        // MessagingException.
        final String SIGNATURE = "getMessage()";
        TRACE.entering(SIGNATURE);
        TransportableMessage message = null;
        try {
            // 1. get the correct presentation - use eventhandler for it
            final EventHandler eventHandler = MessagingSystem.lookupEventHandler(
                    msgProtocol);
            // TRAN_HEADER text is rebuilt into header objects with the same string form that the
            // constructors captured.
            final TransportHeaders transportHeaders = TransportHeaders.
                    createTransportHeadersFromString(Transport.Internal, tranHeader);

            // 2. get msgBytes
            final TransportBody transportBody = new TransportBody(getMsgBytes());

            // 3. construct TransportPackage
            final TransportPackage tPkg = new TransportPackage(transportHeaders, transportBody);

            // 4. call eventhandler to create message
            message = eventHandler.onCreateMessage(tPkg, null, null);
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            final String error = "Could not create Message from archived message. Reason: " + ex;
            TRACE.errorT(SIGNATURE, error);
            throw new MessagingException(error, ex);
        }
        TRACE.exiting(SIGNATURE, message);
        return message;
    }

    /**
     * Get the MessageData from this archiving message.
     * @return the message data
     * @throws JobException
     */
    public MessageData getMessageData() throws JobException {
        // Rebuilds MessageData from the fields. Enum-backed text, such as delivery semantics,
        // direction, type, status, transport and class, must hold exact constant names, and number
        // text must parse. Any failure becomes a JobException.
        final String SIGNATURE = "getMessageData()";
        TRACE.entering(SIGNATURE);
        MessageData msgData = null;
        try {
            //get msg properties
            MessageProperties msgProps = new MessageProperties();
            // Correlation and sequence ids pass through unchanged and may be null.
            msgProps.correlationId = correlationId;
            msgProps.sequenceId = sequenceId;
            // The literal text "null", in any case, counts as no credential, just like a real
            // null.
            if (credential != null && !credential.equalsIgnoreCase("null")) {
                msgProps.credential = new CredentialAccessImpl().createCredentialFromString(credential);
            } else {
                msgProps.credential = null;
            }

            msgProps.deliverySemantics = DeliverySemantics.valueOf(deliverySemantics);
            if (address != null && !address.equalsIgnoreCase("null")) {
                // The endpoint and the headers both use Transport.valueOf(transport), so transport
                // must name a constant whenever an address or header text is present.
                msgProps.endpoint = new Endpoint(Transport.valueOf(transport), address);
            } else {
                msgProps.endpoint = null;
            }
            if (tranHeader != null && !tranHeader.equalsIgnoreCase("null")) {
                msgProps.headers = TransportHeaders.createTransportHeadersFromString(Transport.valueOf(transport), tranHeader);
            } else {
                msgProps.headers = null;
            }
            //empty or blank party, service and action types are treated as null
            if (fromPartyType != null && (fromPartyType.length() == 0 || fromPartyType.equals(" "))) {
                // These assignments change the fields themselves, so an empty or single-blank type
                // stays null for later calls, including toXMLStream.
                fromPartyType = null;
            }
            if (toPartyType != null && (toPartyType.length() == 0 || toPartyType.equals(" "))) {
                toPartyType = null;
            }
            if (fromServiceType != null && (fromServiceType.length() == 0 ||
                    fromServiceType.equals(" "))) {
                fromServiceType = null;
            }
            if (toServiceType != null && (toServiceType.length() == 0 || toServiceType.equals(" "))) {
                toServiceType = null;
            }
            if (actionType != null && (actionType.length() == 0 || actionType.equals(" "))) {
                actionType = null;
            }
            // Null types are passed on to Party, Service and Action after the normalization above.
            msgProps.keyFields = new KeyFields(new Party(fromPartyName, fromPartyType),
                    new Party(toPartyName, toPartyType),
                    new Service(fromServiceName, fromServiceType),
                    new Service(toServiceName, toServiceType),
                    new Action(actionName, actionType));
            msgProps.messageKey = new MessageKey(msgId, MessageDirection.valueOf(msgDirection));
            if (persistUntil != null) {
                msgProps.persistUntil = persistUntil.getTime();
            } else {
                // -1 marks a missing persistUntil; the sent, received and valid times use the same
                // marker.
                msgProps.persistUntil = -1;
            }
            msgProps.refToMessageId = refToMsgId;
            // Empty or missing number text leaves the MessageProperties default unchanged rather
            // than failing.
            if (retries != null && retries.length() > 0) {
                msgProps.retries = Integer.parseInt(retries);
            }
            if (retryInterval != null && retryInterval.length() > 0) {
                msgProps.retryInterval = Long.parseLong(retryInterval);
            }
            if (sequenceNbr != null && sequenceNbr.length() > 0) {
                msgProps.sequenceNumber = Integer.parseInt(sequenceNbr);
            }
            if (sentRecvTime != null) {
                msgProps.timeReceived = sentRecvTime.getTime();
                // The archive keeps one time, so both sent and received times take it.
                msgProps.timeSent = msgProps.timeReceived;
            } else {
                msgProps.timeReceived = -1;
                msgProps.timeSent = msgProps.timeReceived;
            }
            if (validUntil != null) {
                msgProps.validUntil = validUntil.getTime();
            } else {
                msgProps.validUntil = -1;
            }

            //get rest of parameters that are not in the msg properties
            MessageType type = MessageType.valueOf(msgType);
            // A null status stays null; other text must name a MessageStatus constant.
            MessageStatus msgStatus = (status == null) ? null : MessageStatus.valueOf(status);

            // A missing node defaults to 0, and a missing failure count also defaults to 0.
            int nodeId = 0;
            if (node != null && node.length() > 0) {
                nodeId = Integer.parseInt(node);
            }

            int failed = 0;
            if (timesFailed != null && timesFailed.length() > 0) {
                failed = Integer.parseInt(timesFailed);
            }

            Long transDelv = null;
            if (tranDelvTime != null) {
                transDelv = new Long(tranDelvTime.getTime());
            }

            Long scheduled = null;
            if (scheduleTime != null) {
                scheduled = new Long(scheduleTime.getTime());
            }

            if (versionNumber != null && versionNumber.length() > 0) {
                msgProps.versionNumber = Integer.parseInt(versionNumber);
            }
            msgProps.stage = stage;
            msgProps.parentId = parentId;
            msgProps.rootId = rootId;
            // For compressed payloads the size is uncompressedSize. Otherwise it is bytesLength
            // when that is above 0, or else the stored array length. For example, "N" with
            // bytesLength 0 and 512 stored bytes gives 512. After toXMLStream has released the
            // payload, that fallback gives 0.
            int messageSize = uncompressedSize; //the same in case msg bytes are compressed

            if (!"Y".equalsIgnoreCase(compressed)) {
                if (bytesLength > 0) {
                    messageSize = bytesLength;
                } else {//bytes length not available
                    messageSize = (msgBytes != null) ? msgBytes.length : 0;
                }
            }
            msgProps.scenarioIdentifier = scenarioId;
            // MessageClass.valueOf runs only for a non-null class text.
            MessageClass messageClass = (msgClass != null) ? MessageClass.valueOf(msgClass) : null;
            //create the message data
            msgData = new MessageDataImpl(msgProps, type, msgStatus, this.msgProtocol,
                    connectionName, nodeId, true, failed, transDelv, scheduled, errorCategory,
                    errorCode, messagePriority, messageSize, messageClass);
            //correctly initialize the serialization context 
            ((MessageDataImpl) msgData).initSerializationContext();
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            final String error = "Could not create MessageData from archived message. Reason: " + ex;
            TRACE.errorT(SIGNATURE, error);
            throw new JobException(error, ex);
        }
        TRACE.exiting(SIGNATURE, msgData);
        return msgData;
    }

    /**
     * Builds version info from the message key and the version fields. Version number text that
     * does not parse keeps 0. The creation type is resolved only when non-empty. Other failures,
     * such as a bad direction, become an ArchiveAccessException, and the cause appears only in the
     * trace.
     */
    public MessageVersionInfo getMessageVersionInfo() throws ArchiveAccessException {
        final String SIGNATURE = "getMessageVersionInfo()";
        TRACE.entering(SIGNATURE);

        MessageVersionInfo msgVersionInfo = null;

        try {
            MessageKey msgKey = new MessageKey(msgId, MessageDirection.valueOf(msgDirection));
            int versNumber = 0;
            try {
                versNumber = Integer.parseInt(versionNumber);
            } catch (Exception ex) {
                //keep the default version number
            }
            CreationType creationType = null;
            if (versionCreateType != null && versionCreateType.length() > 0) {
                creationType = CreationType.valueOf(versionCreateType);
            }
            msgVersionInfo = new MessageVersionInfoImpl(msgKey, null, stage, versNumber,
                    versionCreateDate, versionCreateUser, creationType, versionCreateSource);

        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            final String error = "Failed to create MessageVersionInfo. Reason: " + ex;
            throw new ArchiveAccessException(error);
        }

        TRACE.exiting(SIGNATURE, msgVersionInfo);
        return msgVersionInfo;
    }

    /**
     * @return the msgProtocol
     */
    public String getMsgProtocol() {
        return msgProtocol;
    }

    /**
     * @return string identifying the instance.
     */
    @Override
    public String toString() {
        // The same parts as getMessageKey, joined with "_" instead of ":".
        return msgId + "_" + msgDirection;
    }
    
    /**
     * Exception for excluding from archiving messages which have higher calculated
     * limit than the configured threshold.
     */
    public static class BufferCapacityThresholdExceededException extends MessagingException {
    	
    	/**
    	 * Thrown only by toXMLStream when a positive threshold is exceeded. It carries the message
    	 * key and the estimate so the caller can report or skip that message.
    	 */
    	private static final long serialVersionUID = -6271482876588779547L;
    	
    	private long calculatedCapacity;
    	
    	private MessageKey msgKey;
 
    	/**
    	 * Package-private, so only code in this package creates it.
    	 */
    	BufferCapacityThresholdExceededException(final MessageKey msgKey, final long capacity) {
    		super("Calculated buffer capacity for message archiving exceeds configured threshold");
			this.msgKey = msgKey;
			calculatedCapacity = capacity;
    	}
    	
    	
    	public MessageKey getMessageKey() {
    		return msgKey;
    	}
    	
    	public long getCalculatedBufferCapacity() {
    		return calculatedCapacity;
    	}
    	
    }
    

    
    /**
     *  Dynamically constructed in-memory buffer for producing the archive file contents
     */
    static class ArchivingBufferImpl implements ArchivingBuffer {

        /**
         * Strings longer than this many characters bypass the temporary array and become chunks of
         * their own. The comparison uses characters, not encoded bytes.
         */
        private static int TEMP_BUFF_CAPACITY = 1024;
        private static String ENCODING = "UTF-8";
        /**
         * A null string is written as the text "null".
         */
        private static String NULL_STRING = "null";
        
        /**
         * The chunks hold the finished bytes in order, count sums their lengths, and tempBuff
         * collects short appends until it is full or flushed.
         */
        private LinkedList<byte[]> chunks = new LinkedList<byte[]>();
        private int count = 0;
        private byte[] tempBuff;
        int tempBuffPos = 0;
        
        public ArchivingBufferImpl() { }
            
        /**
         * Pre-allocates the temporary array with the given size instead of waiting for the first
         * short append.
         */
        public ArchivingBufferImpl(final int initTempBuffCapacity) {
            initTempBuff(initTempBuffCapacity);
        }

        /**
         * Long strings flush the pending temporary bytes first, so output order is kept, and are
         * then encoded straight into a chunk.
         */
        @Override
        public ArchivingBuffer append(String str) throws IOException {
            if (str == null) {
                str = NULL_STRING;
            }
            // A string up to 1024 characters may still encode to more than 1024 bytes.
            // appendToTempBuff then spreads it over several temporary arrays, so 600 two-byte
            // characters fill 1024 bytes and put 176 into a new array.
            if (str.length() > TEMP_BUFF_CAPACITY) {
                flushTempBuff();
                flushStr(str);
            } else {
                appendToTempBuff(str);
            }
            return this;
        }
        
        
        /**
         * Byte arrays are added as chunks by reference, without copying, after the pending text is
         * flushed to keep the order. Null or empty arrays are ignored.
         */
        @Override
        public ArchivingBuffer append(byte[] bytes) {
            if (bytes != null && bytes.length > 0) {
                flushTempBuff();
                chunks.add(bytes);
                count += bytes.length;
             }
            return this;
        }
        
        
        private void flushTempBuff() {
            if (tempBuff != null && tempBuffPos > 0) {
                // A full array is handed over as is, while a partial one is trimmed by copying, so
                // every chunk holds only data. tempBuff is then dropped, because the list now owns
                // the array.
                chunks.add((tempBuffPos == tempBuff.length) ? tempBuff : Arrays.copyOf(tempBuff, tempBuffPos));
                count += tempBuffPos;
                tempBuff = null;
                tempBuffPos = 0;
            }
        }


        private void flushStr(String str) throws IOException {
            // Encodes the whole long string at once into a single chunk.
            byte[] bytesToWrite = str.getBytes(ENCODING);
            chunks.add(bytesToWrite);
            count += bytesToWrite.length;
        }


        private void appendToTempBuff(String str) throws IOException {
            byte[] bytesToAppend = str.getBytes(ENCODING);

            int len = bytesToAppend.length;
            int pos = 0;
            // Copies as much as fits, flushes when the array is full, and continues with a fresh
            // array until every byte is placed.
            while (len > 0) {
                if (tempBuff == null) {
                    initTempBuff(TEMP_BUFF_CAPACITY);
                }
                int copyLen = Math.min(len, tempBuff.length - tempBuffPos);
                System.arraycopy(bytesToAppend, pos, tempBuff, tempBuffPos, copyLen);
                tempBuffPos+=copyLen;
                if (tempBuffPos == tempBuff.length) {
                    flushTempBuff();
                }
                pos+=copyLen;
                len-=copyLen;
            }
                
        }
        

        private void initTempBuff(final int capacity) {
            tempBuff = new byte[capacity];
            tempBuffPos = 0;
        }

        
        @Override
        public int length() {
            // Counts flushed bytes plus pending ones, in bytes, not characters.
            return count + tempBuffPos;
        }
        
        @Override
        public InputStream getInputStream() {
            // Hands the live chunk list to the stream. The stream removes chunks from it while
            // reading, so the buffer's list empties as the stream is consumed.
            flushTempBuff();
            return new ChunkedMessageArchiveInputStream(chunks, count);
        }
            
    } //ArchivingBufferImpl

    
    /**
     *  InputStream implementation for streaming the constructed archive from chunks of bytes
     */
    static class ChunkedMessageArchiveInputStream extends InputStream {
        
        /**
         * Reading walks the chunk list through this iterator. pos counts bytes already delivered
         * against totalLength, and currChunkPos is the offset inside currentChunk.
         */
        private Iterator<byte[]> iter;
        private int totalLength;
        private int pos = 0;
        private byte[] currentChunk;
        private int currChunkPos = 0;
        
        /**
         * The first chunk is taken right away. With an empty list, currentChunk stays null and
         * every read returns -1.
         */
        public ChunkedMessageArchiveInputStream(final List<byte[]> chunks, final int totalLength) {
            this.totalLength = totalLength;
            this.iter = chunks.iterator();
            if (iter.hasNext()) {
                currentChunk = iter.next();
            }
        }
        
        @Override
        public int read() throws IOException {
            // The end is reached once totalLength bytes have been delivered or no chunk is left.
            if (pos >= totalLength || currentChunk == null) {
                return -1;
            }
            // Masking gives the 0 to 255 range that InputStream.read requires.
            final int byteRead = currentChunk[currChunkPos++] & 0xFF;
            // Moving on as soon as a chunk is used up means currentChunk is never exhausted while
            // non-null, so the next index is always valid.
            if (currChunkPos >= currentChunk.length) {
                moveToNextChunk();
            }
            pos++;
            return byteRead;
        }
        
        /**
         * <br> Reads up to <code>len</code> bytes of data from this input stream into an array of bytes.
         * If <code>len</code> is zero, no bytes are read and <code>0</code> is returned.
         * 
         * @param b the buffer into which the data is read.
         * @param off the start offset of the data.
         * @param len the maximum number of bytes read.
         * @return the total number of bytes read into the buffer, or <code>-1</code> if there
         * is no more data because the end of the stream has been reached.
         * @exception NullPointerException if <code>b</code> is <code>null</code>.
         * @exception IndexOutOfBoundsException if <code>off</code> is negative,
         * <code>len</code> is negative, or <code>len</code> is greater than
         * <code>b.length - off</code>
         */
        @Override
        public int read(byte b[], int off, int len) throws IOException {
            if (b == null) {
                throw new NullPointerException();
            } else if (off < 0 || len < 0 || len > b.length - off) {
                throw new IndexOutOfBoundsException();
            } else if (len == 0) {
                return 0;
            }
            if (pos >= totalLength || currentChunk == null) {
                return -1;
            }
            // The request is clipped to the bytes left. The loop also stops when the chunks run
            // out.
            if (pos + len > totalLength) {
                len = totalLength - pos;
            }
            
            int bytesRead = 0;
            // Copies byte by byte across chunk boundaries. With chunks of 3 and 2 bytes and len 4,
            // three bytes come from the first chunk and one from the second.
            while (bytesRead < len && currentChunk != null) {
                b[off++] = currentChunk[currChunkPos++];
                if (currChunkPos >= currentChunk.length) {
                    moveToNextChunk();
                }
                pos++;
                bytesRead++;
            }
            return bytesRead;
        }

        
        /**
         * Increases the byte position counter by <code>n</code> from current position. 
         * @param n the number of bytes to skip.
         * @return the actual number of bytes skipped.
         */
        @Override
        public long skip(long n) throws IOException {
            // Skips whole or partial chunks at a time. With 6 bytes left in the current chunk and
            // n = 20, it skips those 6, moves on, and continues. It returns less than n only when
            // the chunks run out.
            if (n <= 0) {
                return 0;
            }
            long remaining = n;
            while (remaining > 0 && currentChunk != null) {
                int availableInChunk = currentChunk.length - currChunkPos;
                int currSkipped = (int)Math.min((long)availableInChunk, remaining);
                pos+= currSkipped;
                if (currSkipped < availableInChunk) {
                    currChunkPos+= currSkipped;
                } else {
                    moveToNextChunk();
                }
                remaining-= currSkipped;
            }
            return n - remaining;
        }
        
        
        /**
         * iter.remove drops the chunk just finished from the shared list, so fully read chunks are
         * no longer referenced. The offset then restarts at 0 for the next chunk.
         */
        private void moveToNextChunk() {
            iter.remove();
            if (iter.hasNext()) { 
                currentChunk = iter.next();
            } else {
                currentChunk = null;
            }
            currChunkPos = 0;
        }
		
        
		/**
		 * Reports every remaining byte, since all of them are already in memory.
		 */
		@Override
		public int available() {
			return totalLength - pos;
		}
        
    } //ChunkedMessageArchiveInputStream
        
}
