/*
 * Reads the stored versions of a message and converts them between representations. Two readers
 * walk the message logger's log entries for a key and load each logged message by its location. A
 * third walks message data records and loads each archived version from the database with one
 * query per record. All three optionally pass each message to a CorrelationIdSupport and skip
 * entries whose size exceeds a positive byte limit. The other static helpers build version info
 * from a log entry or a data record and turn raw versions into MessageLogVersion objects.
 */
package com.sap.engine.messaging.impl.api.logger;

import com.sap.engine.interfaces.messaging.api.APIAccessFactory;
import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogInfo;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogVersion;
import com.sap.engine.interfaces.messaging.api.logger.MessageLoggerAccess;
import com.sap.engine.interfaces.messaging.api.message.MessageAccessException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.version.CreationType;
import com.sap.engine.interfaces.messaging.api.version.MessageVersionInfo;
import com.sap.engine.interfaces.messaging.api.version.RawVersion;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.messaging.impl.api.version.MessageVersionInfoImpl;
import com.sap.engine.messaging.impl.core.job.archiving.CorrelationIdSupport;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.version.RawArchiveVersion;
import com.sap.engine.messaging.impl.core.version.RawVersionImpl;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.tc.logging.Severity;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class LogVersionHandler
{

  public static final String VERSION_ID =
      "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/logger/LogVersionHandler.java#1 $";

  private final static Trace TRACE = new Trace(VERSION_ID);

  /**
   * Reads every logged version with no correlation-id check and no size limit.
   */
  public static RawLogVersion[] readLogVersions(MessageKey msgKey) throws MessagingException
  {
    return readLogVersions(msgKey, null);
  }

  /**
   * Passes -1 as the size limit, which the full overload treats as no limit because only positive
   * values filter.
   */
  public static RawLogVersion[] readLogVersions(MessageKey msgKey, CorrelationIdSupport correlationIdSupport) throws MessagingException
  {
    return readLogVersions(msgKey, correlationIdSupport, -1);
  }

  /**
   * returns entries from message log.
   *
   * @param bytesLengthLimit - only messages with the size not greater than bytesLengthLimit are included in return array (does not apply if arg is <= 0)
   * @throws MessagingException
   */
  public static RawLogVersion[] readLogVersions(MessageKey msgKey, CorrelationIdSupport correlationIdSupport, int bytesLengthLimit) throws MessagingException
  {
    List<RawLogVersion> rawLogVersionList = new ArrayList<RawLogVersion>();

    MessageLoggerAccess msgLogAccess = APIAccessFactory.getAPIAccess().getMessageLoggerAccess();

    List<MessageLogInfo> logInfos = msgLogAccess.getMessageLogInfo(msgKey);
    // Only entries that pass the size filter are collected, so the returned array can be shorter
    // than the list of log entries.
    for (MessageLogInfo messageLogInfo : logInfos)
    {
      RawLogVersion rawLogVersion = null;
      // Each entry is loaded from its own location, so a message with three log entries leads to
      // three getMessage calls.
      Message msg = msgLogAccess.getMessage(msgKey, messageLogInfo.getLocation());

      // The correlation-id check runs before the size filter, so oversized messages are still seen
      // by correlationIdSupport even though they are left out of the result.
      if (correlationIdSupport != null) {
    	  correlationIdSupport.checkForCorrelationId(msg);
      }

      // The cast expects the logger to return TransportableMessage instances; their transport
      // headers and body are needed to build the raw version.
      TransportableMessage tMsg = (TransportableMessage)msg;
      // Example: with a limit of 1000, a body of 1500 bytes is skipped and one of 1000 is kept; a
      // limit of 0 or -1 keeps everything.
      if (bytesLengthLimit > 0 && tMsg.getTransportBody().getSize() > bytesLengthLimit)
      {
        continue;
      }

      rawLogVersion = new RawLogVersion(messageLogInfo, msg.getProtocol(), tMsg.getTransportHeaders(), tMsg.getTransportBody());
      rawLogVersionList.add(rawLogVersion);
    }

    return rawLogVersionList.toArray(new RawLogVersion[rawLogVersionList.size()]);
  }

  /**
   * returns logged versions - omitLognum is omitted
   *
   * @param omitLognum - the log number of the version to skip
   * @param bytesLengthLimit - messages larger than this are skipped (does not apply if arg is <= 0)
   * @throws MessagingException
   */
  public static RawVersion[] readRawVersions(MessageKey msgKey, int omitLognum, CorrelationIdSupport correlationIdSupport, int bytesLengthLimit) throws MessagingException
  {
    ArrayList<RawVersion> versionList = new ArrayList<RawVersion>();
    MessageLoggerAccess msgLogAccess = APIAccessFactory.getAPIAccess().getMessageLoggerAccess();
    List<MessageLogInfo> msgLogInfos = msgLogAccess.getMessageLogInfo(msgKey);
    for (MessageLogInfo messageLogInfo : msgLogInfos)
    {
      // The omitted entry is skipped before its message is loaded, so it is neither read nor
      // passed to correlationIdSupport.
      if (messageLogInfo.getLogNumber() == omitLognum)
        continue;

      Message message =  msgLogAccess.getMessage(msgKey, messageLogInfo.getLocation());

      if (correlationIdSupport != null) {
    	  correlationIdSupport.checkForCorrelationId(message);
      }

      TransportHeaders trpheaders = ((TransportableMessage)message).getTransportHeaders();
      TransportBody trpbody = ((TransportableMessage)message).getTransportBody();
      if (bytesLengthLimit > 0 && trpbody.getSize() > bytesLengthLimit)
      {
        continue;
      }


      // The log location becomes the version's stage and the log number its version number.
      MessageVersionInfo msgVersionInfo = getMessageVersionInfo(messageLogInfo);
      RawVersion msgVersion = new RawVersionImpl(msgVersionInfo, message.getProtocol(), trpheaders, trpbody);

      versionList.add(msgVersion);
    }

    return  (versionList.toArray(new RawVersion[versionList.size()]));
  }

  /**
   * returns archived versions - omitLognum is omitted
   * @param omitLognum - the version number to skip
   * @param bytesLengthLimit - messages larger than this are skipped (does not apply if arg is <= 0)
   * @throws MessagingException
   */
  public static RawArchiveVersion[] readRawArchiveVersions(MessageKey msgKey, int omitLognum, CorrelationIdSupport correlationIdSupport, int bytesLengthLimit) throws MessagingException
  {
    final String SIGNATURE = "readRawArchiveVersions(MessageKey, int, CorrelationIdSupport, bytesLengthLimit)";

    // The guard means the argument array is built only when path tracing is on.
    if(TRACE.beLogged(Severity.PATH))
    {
      TRACE.entering(SIGNATURE, new Object[] { msgKey, omitLognum, correlationIdSupport, bytesLengthLimit});
    }

    ArrayList<RawArchiveVersion> versionList = new ArrayList<RawArchiveVersion>();
    MessageLoggerAccess msgLogAccess = APIAccessFactory.getAPIAccess().getMessageLoggerAccess();

    // Works from message data records instead of log entries. The skip, the correlation check and
    // the size filter all use record fields, and no version is read from the database until
    // readRawArchiveVersion runs.
    List<MessageData> msgDatas = msgLogAccess.getMessageData(msgKey);
    for (MessageData msgData : msgDatas) {
      if (msgData.getVersionNumber() == omitLognum)
        continue;

      if (correlationIdSupport != null) {
                correlationIdSupport.checkForCorrelationId(msgData);
      }

      // The size comes from the record itself, which saves a database read for versions that are
      // too large.
      if (bytesLengthLimit > 0 && msgData.getMessageSize() > bytesLengthLimit) {
                continue;
      }

      RawArchiveVersion msgVersion = readRawArchiveVersion(msgData);
      // A record with no matching row yields null and is dropped, so the result may be shorter
      // than the record list.
      if (msgVersion != null) {
                versionList.add(msgVersion);
      }

    }

    if(TRACE.beLogged(Severity.PATH))
    {
      // Only the number of versions found is traced, not the versions themselves.
      TRACE.exiting(SIGNATURE, versionList.size());
    }

    return  (versionList.toArray(new RawArchiveVersion[versionList.size()]));
  }


  /**
   * Reads the version of a message for the message ID, direction and stage of the given message data.
   * @param msgData message data identifying message, direction and stage
   * @return the version read, or null if none was found
   * @throws MessageAccessException
   */
  public static RawArchiveVersion readRawArchiveVersion(MessageData msgData) throws MessageAccessException {
    final String SIGNATURE = "readRawArchiveVersion(MessageData)";

    if(TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, new Object[] {msgData.getMessageKey() });
    }

    RawArchiveVersion msgVersion = null;
    Connection connection = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Version info is built from the record before any database work, ready to be paired with the
    // row if one is found.
    MessageVersionInfo msgVersionInfo = getMessageVersionInfo(msgData);

    try {
      connection = MessagingSystem.getResources().getDBConnection();
      // Parameters are bound in query order: message ID, direction as text, then stage. The
      // statement text comes from LogSQLHelper.
      stmt = connection.prepareStatement(LogSQLHelper.getSelectByMessageIDAndLocation());
      int pos = 1;
      stmt.setString(pos++, msgData.getMessageID());
      stmt.setString(pos++, msgData.getMessageKey().getDirection().toString());
      stmt.setString(pos++, msgData.getStage());
      rs = stmt.executeQuery();
      // Only the first matching row is read and any further rows are ignored; with no row the
      // result stays null.
      if (rs.next()) {
        msgVersion = new RawArchiveVersion(msgVersionInfo, rs);
      }
    } catch (Exception e) {
      // Any failure, including getting the connection, is traced and rethrown as
      // MessageAccessException carrying the message key, the stage and the cause.
      TRACE.catching(SIGNATURE, e);
      String error = "Failed to retrieve the Message for the given message key [" + msgData.getMessageKey() + "] and name [" + msgData.getStage() + "]. Reason: " + e;
      TRACE.errorT(SIGNATURE, error);
      MessageAccessException ex = new MessageAccessException(error, e);
      throw ex;
    } finally {
      // Runs on both success and failure and passes the connection, statement and result set even
      // when some are still null because setup stopped early.
      SQLHelper.finalizeDB(connection,stmt,rs);
    }

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, msgVersion);
    }
    return msgVersion;
  }


  /**
   * Maps a log entry to version info: the location becomes the stage, the log number becomes the
   * version number, and the log time in milliseconds becomes the creation date. No save
   * description or creation type is set (null), and the creation user and source are empty.
   */
  private static MessageVersionInfo getMessageVersionInfo(MessageLogInfo msgLogInfo)
  {
    Date creationDate = new Date(msgLogInfo.getLogTime());
    String creationUser = "";
    CreationType creationType = null;
    String creationSource = "";

    return new MessageVersionInfoImpl(msgLogInfo.getMessageKey(),
                                                                              null, //saveDescription,
                                                                              msgLogInfo.getLocation(),
                                                                              msgLogInfo.getLogNumber(),
                                                                              creationDate,
                                                                              creationUser,
                                                                              creationType,
                                                                              creationSource);
  }

	/**
	 * Applies the same mapping to a message data record, using its stage, its version number and
	 * its sent/receive time as the creation date.
	 */
	private static MessageVersionInfo getMessageVersionInfo(MessageData msgData) {

		Date creationDate = msgData.getSentReceiveTime();
		String creationUser = "";
		CreationType creationType = null;
		String creationSource = "";

		return new MessageVersionInfoImpl(
				msgData.getMessageKey(),
				null, // saveDescription,
				msgData.getStage(), 
				msgData.getVersionNumber(), 
				creationDate,
				creationUser, 
				creationType, 
				creationSource);
	}	  


  /**
   * return MessageLogVersion from RawLogVersion
   * @param rawLogVersion
   * @return message log version
   */
  public static MessageLogVersion createMessageLogVersion(RawLogVersion rawLogVersion)
  {
    // All values come from the log entry except protocol, headers and body, which the raw version
    // carries itself.
    return new MessageLogVersionImpl(rawLogVersion.getMessageLogInfo().getMessageKey(),
                                                          rawLogVersion.getMessageLogInfo().getLocation(),
                                                          rawLogVersion.getMessageLogInfo().getLogTime(),
                                                          rawLogVersion.getMessageLogInfo().getLogNumber(),
                                                          rawLogVersion.getMessageProtocol(),
                                                          rawLogVersion.getTransportHeaders(),
                                                          rawLogVersion.getTransportBody());
  }


  /**
   * return MessageLogVersion from RawVersion
   * @param rawVersion
   * @return message log version
   */
  public static MessageLogVersion createMessageLogVersion(RawVersion rawVersion)
  {
    // The version's stage is used as the log location. A missing creation date becomes log time 0,
    // so a version with a null date reports getLogTime() as 0.
    return new MessageLogVersionImpl(rawVersion.getMessageVersionInfo().getMessageKey(),
        rawVersion.getMessageVersionInfo().getStage(),
        (rawVersion.getMessageVersionInfo().getCreationDate() != null) ?  rawVersion.getMessageVersionInfo().getCreationDate().getTime() : 0,
        rawVersion.getMessageVersionInfo().getVersionNumber(),
        rawVersion.getMessageProtocol(),
        rawVersion.getTransportHeaders(),
        rawVersion.getTransportBody());
  }

  /**
   * create a simple MessageLogInfo object
   */
  public static MessageLogInfo createMessageLogInfo(MessageKey mKey, String logLocation, long logTime, int logNumber)
  {
    // Processing state starts as null and the payload flag as false; the setters on
    // MessageLogInfoImpl change them afterwards.
    return new MessageLogInfoImpl(mKey, logLocation, logTime, logNumber);
  }
}
