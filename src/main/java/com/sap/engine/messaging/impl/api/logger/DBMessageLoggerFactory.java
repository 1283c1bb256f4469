/*
 * Stores message log entries in database tables and reads, counts, archives and deletes them
 * again. The factory hands out one cached logger per location name and one shared access object;
 * the retention time in static state comes from configuration and is refreshed through the config
 * callback. A logger write goes through logWrite inside a transaction level: getMessageLogNumber
 * reads the rows already stored for the message key and locks the last version, and status left in
 * BC_MSG_LOG_STAT is moved over. The row for this location is then inserted or updated, and the
 * previous last version is unflagged. Reads and deletions query BC_MSG_LOG and, when
 * checkLogStat() is true, repeat with the log-stat variant of each LogSQLHelper statement and
 * merge the results. Bulk deletion selects keys first, then deletes them in batches on
 * non-transactional connections, either in the calling thread or split over parallel works.
 */
package com.sap.engine.messaging.impl.api.logger;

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
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.job.JobRuleFilterOption;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogInfo;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogRetentionProvider;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogger;
import com.sap.engine.interfaces.messaging.api.logger.MessageLoggerAccess;
import com.sap.engine.interfaces.messaging.api.logger.MessageLoggerFactory;
import com.sap.engine.interfaces.messaging.api.logger.ProcessingState;
import com.sap.engine.interfaces.messaging.api.message.MessageAccessException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.interfaces.messaging.api.message.PartialDeleteException;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.messaging.impl.core.event.EventTrigger;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.core.store.container.CompressionResult;
import com.sap.engine.messaging.impl.core.store.container.EncryptionResult;
import com.sap.engine.messaging.impl.core.store.pci.PCIHandler;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.Util;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.ConfigHandlerCallback;
import com.sap.engine.messaging.runtime.MSSplitWork;
import com.sap.engine.messaging.runtime.MSTransactionManager;
import com.sap.engine.messaging.runtime.MSTransactionTicket;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.sql.DuplicateKeyException;
import com.sap.transaction.TxException;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Implementation of <code>MessageLoggerFactory</code> interface
 * that uses a database for logging and retrieval of messages.
 * 
 */
public class DBMessageLoggerFactory implements MessageLoggerFactory, ConfigHandlerCallback {
  
  /**
   * Loggers by name, shared by every factory instance because the field is static; each
   * constructor call replaces it with an empty map, so loggers cached before that are not returned
   * again.
   */
  private static HashMap<String, MessageLogger> cachedLoggers;
  
  /**
   * Created lazily by getLoggerAccess and then reused for every caller, so the cached checkLogStat
   * result inside it is shared too.
   */
  private static MessageLoggerAccess loggerAccess;
  /**
   * Retention time in milliseconds; -1 means not read yet, and getRetainTime then loads it from
   * log.retainTime (days, default 7, so 7 * 86400000 = 604800000 ms).
   */
  private static long retainTime = -1;
  /**
   * Optional source of a per-message retention period in days, read by getPersistUntil only when
   * neither an explicit retain time nor the message's own persist-until gives a value; null after
   * unregisterRetentionProvider.
   */
  private static MessageLogRetentionProvider retentionProvider;
  
  private static final Trace TRACE = new Trace(DBMessageLoggerFactory.class.getName());

  /**
   * Constructor.
   */
  public DBMessageLoggerFactory() {    
    // Registering for log.retainTime means later changes reach propertyChanged, which recomputes
    // the static retainTime for all loggers and the access object.
    cachedLoggers = new HashMap<>();
    String propNames[] = { "log.retainTime" };
    ConfigHandler.registerConfigCallback(this, propNames);
  }

  /**
   * Reacts only to log.retainTime; any other property name leaves retainTime untouched.
   */
  public void propertyChanged(String propName) {
    final String SIGNATURE = "propertyChanged(String)";
    if (TRACE.beLogged(200)) {
        TRACE.entering(SIGNATURE, propName);
    }
    if (propName.equals("log.retainTime")) {
        // Converts days to milliseconds; for example a configured value of 3 gives 3 * 86400000 =
        // 259200000 ms, and an absent property gives the 7-day default.
        retainTime = ConfigHandler.getPropertyAsLong("log.retainTime", 7L) * 86400000L;
    }
    if (TRACE.beLogged(200)) {
        TRACE.exiting(SIGNATURE);
    }
  }


  /**
   * Returns the same DBMessageLogger for repeated calls with one name, creating it on first use; a
   * null name is accepted as a HashMap key and yields a logger whose name is null.
   */
  public synchronized MessageLogger getLogger(String  name) {
    MessageLogger logger = cachedLoggers.get(name);
    if (logger == null) {
      cachedLoggers.put(name, (logger = new DBMessageLogger(name)));
    }
    return logger;
  }

  /**
   * Creates the single access object on first call; the method lock keeps two concurrent first
   * calls from creating two.
   */
  public synchronized MessageLoggerAccess getLoggerAccess() {
    if (loggerAccess == null) {
      loggerAccess = new DBMessageLoggerAccess();
    }
    return loggerAccess;
  }
  
  /**
   * Replaces any provider registered earlier; since the field is static, the provider applies to
   * all loggers at once.
   */
  public void registerRetentionProvider(MessageLogRetentionProvider provider) {
    DBMessageLoggerFactory.retentionProvider = provider;
  }
  
  public void unregisterRetentionProvider() {
    DBMessageLoggerFactory.retentionProvider = null;
  }


  /**
   * Implementation of <code>MessageLogger</code> interface.
   */
  static class DBMessageLogger implements MessageLogger {
      /**
       * The location this logger writes under: it is bound as the location column on insert, used
       * as key on update, and compared with each stored LOG_LOCATION in getMessageLogNumber to
       * find this logger's own row.
       */
      private String name;

      /**
       * Constructor.
       * 
       * @param   name         name of the logger
       */
      DBMessageLogger(String name) {
        this.name = name;
      }

      public String getName() {
        return name;
      }

      /**
       * Writes in a new transaction level opened with requiresNew, so the entry is committed on
       * its own and not tied to the caller's transaction; unlike the other overloads, every
       * failure is only traced and never reaches the caller.
       */
      public void log(Message message, String connName) {
          final String SIGNATURE = "log(message, connName)";
          MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();
          MSTransactionTicket txTicket = null;
          try {
              try {
                  TRACE.debugT(SIGNATURE, "Requesting new transaction ticket.");
                  // The inner log call asks for required(), so it joins this new level instead of
                  // opening yet another one.
                  txTicket = txManager.requiresNew();
                  TRACE.debugT(SIGNATURE, "Transaction successfully started.");

                  // No event is triggered and no status, error code or processing state is given,
                  // so logWrite takes them from the last stored version of the message.
                  log(message, null, null, 0, null, false, Optional.ofNullable(connName));

                  TRACE.debugT(SIGNATURE, "Marking transaction for commit.");
                  txManager.commitLevel(txTicket);
                  TRACE.debugT(SIGNATURE, "Transaction successfully marked for commit.");

              } catch (Exception ex){
                  TRACE.catching(SIGNATURE, ex);
                  try {
                      TRACE.debugT(SIGNATURE, "Marking transaction for rollback.");
                      // Marks the level opened above for rollback so a partly written entry does
                      // not become visible.
                      txManager.setRollbackOnly();
                      TRACE.debugT(SIGNATURE, "Successfully marked transaction for rollback.");

                  } catch (Exception jtae) {
                      TRACE.catching(SIGNATURE, jtae);
                      TRACE.errorT(SIGNATURE, "Failed to mark transaction for rollback. Reason: {0}", jtae.getMessage());
                  }
                  String error = "Failed to log msg " + message.getMessageKey()
                          + ". Reason: " + ex;
                  TRACE.errorT(SIGNATURE, error);
              }
          } finally {
              // Leaves the level opened by requiresNew whether the body succeeded or failed; a
              // null ticket means requiresNew itself failed, so there is no level to leave and
              // only a warning is traced.
              if (txTicket == null){
                  TRACE.warningT(SIGNATURE,
                          "Cannot leave current transaction level, because the given txTicket is null.");
              } else {
                  try {
                      TRACE.debugT(SIGNATURE,
                              "Trying to leave current transaction level with ticket: {0}.", txTicket);
                      txManager.leaveLevel(txTicket);
                      TRACE.debugT(SIGNATURE,
                              "Successfully returned from transaction level.");

                  } catch (TxException tex) {
                      TRACE.catching(SIGNATURE, tex);
                      TRACE.errorT(SIGNATURE,
                              "Leaving transaction level failed. Reason: {0}", tex);
                  }
              }
          }
      }

      /**
       * Same as log(message, connName) with no connection name; errors are swallowed there, so
       * this overload never throws.
       */
      public void log(Message message) {
        log(message, (String) null);
      }

      /**
       * Keeps the caller's status and error code and passes no connection name; runs in the
       * caller's transaction if one is active.
       */
      public void log(Message message, MessageStatus status, String errorCode, boolean triggerEvent) throws MessagingException {
          log(message, status, errorCode, null, triggerEvent);
      }

      /**
       * Status, error code and processing state are left null so logWrite carries them over from
       * the last stored version.
       */
      public void log(Message message, boolean triggerEvent) throws MessagingException {
          log(message, null, null, 0, null, triggerEvent, Optional.empty());
      }

      /**
       * The connection name is stored only on insert of a new row; updates of an existing row
       * leave the stored name as it was.
       */
      public void log(Message message, boolean triggerEvent, String connName) throws MessagingException {
          log(message, null, null, 0, null, triggerEvent, Optional.ofNullable(connName));
      }

      @Override
      public void log(Message message, MessageStatus status, String errorCode, String connName, boolean triggerEvent)
              throws MessagingException {
          // A retain time of 0 makes getPersistUntil use the message's own persist-until before
          // falling back to the provider or configuration.
          log(message, status, errorCode, 0, null, triggerEvent, Optional.ofNullable(connName));
      }

      /**
       * The retain time is in days: getPersistUntil multiplies a positive value by 86400000, uses
       * the message's own persist-until for 0, and goes straight to the provider or the configured
       * default for a negative value.
       */
      public void log(Message message, int retainTime, ProcessingState processingState) throws MessagingException {
          log(message, null, null, retainTime, processingState, false, Optional.empty());
      }

      /**
       * Shared writer behind every public overload: it joins or starts a transaction level, takes
       * a connection, writes through logWrite, optionally fires the logged event and marks the
       * level for commit; any failure marks rollback and is rethrown as MessagingException.
       */
      private void log(Message message, MessageStatus status, String errorCode, int retainTime,
              ProcessingState processingState, boolean triggerEvent, Optional<String> connName) throws MessagingException {
          final String SIGNATURE = "log(Message, MessageStatus, String, int, ProcessingState, boolean, Optional<String>)";
          if (TRACE.beLogged(200)) {
              TRACE.entering(SIGNATURE, message, status, errorCode, triggerEvent, connName);
          }
          // The key is read before the try so the error message can name it; a null message
          // therefore fails here, before any transaction is touched.
          MessageKey msgKey = message.getMessageKey();
          MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();
          MSTransactionTicket txTicket = null;
          Connection connection = null;
          try {
              // The check runs inside the try so the IllegalArgumentException is wrapped into a
              // MessagingException; the ticket is still null then, so the finally block only
              // warns.
              if (!(message instanceof TransportableMessage)) {
                  throw new IllegalArgumentException("not TranportableMessage");
              }
              TRACE.debugT(SIGNATURE, "Requesting transaction ticket.");
              txTicket = txManager.required();
              TRACE.debugT(SIGNATURE, "Transaction successfully started.");

              connection = MessagingSystem.getResources().getDBConnection();

              logWrite(message, status, errorCode, retainTime, processingState, connection, connName);
              // The event fires before commitLevel, inside the same level; if the trigger throws,
              // the written entry is marked for rollback together with it.
              if (triggerEvent){
                  EventTrigger.triggerMessageLoggedEvent((TransportableMessage) message);
              }
              TRACE.debugT(SIGNATURE, "Marking transaction for commit.");
              txManager.commitLevel(txTicket);
              TRACE.debugT(SIGNATURE, "Transaction successfully marked for commit.");

          } catch (Exception ex){
              TRACE.catching(SIGNATURE, ex);
              try {
                  TRACE.debugT(SIGNATURE, "Marking transaction for rollback for message {0}.", msgKey);
                  txManager.setRollbackOnly();
                  TRACE.debugT(SIGNATURE, "Successfully marked transaction for rollback.");

              } catch (Exception jtae) {
                  TRACE.catching(SIGNATURE, jtae);
                  TRACE.errorT(SIGNATURE, "Failed to mark transaction for rollback. Reason: {0}", jtae.getMessage());
              }
              String error = "Failed to log msg " + msgKey + ". Reason: " + ex;
              TRACE.errorT(SIGNATURE, error);
              MessagingException me = new MessagingException(error, ex);
              TRACE.throwing(SIGNATURE, me);
              throw me;
          } finally {
              if (txTicket == null){
                  TRACE.warningT(SIGNATURE,
                          "Cannot leave current transaction level, because the given txTicket is null.");
              } else {
                  try {
                      TRACE.debugT(SIGNATURE,
                              "Trying to leave current transaction level with ticket: {0}.", txTicket);
                      txManager.leaveLevel(txTicket);
                      TRACE.debugT(SIGNATURE,
                              "Successfully returned from transaction level.");

                  } catch (TxException tex) {
                      TRACE.catching(SIGNATURE, tex);
                      TRACE.errorT(SIGNATURE,
                              "Leaving transaction level failed. Reason: {0}", tex);
                  }
              }
              // The connection is closed after the level is left; a failure to close is traced and
              // not rethrown, so it cannot hide an exception already on its way out.
              if (connection != null) {
                  try {
                      TRACE.debugT(SIGNATURE, "Closing connection.");
                      connection.close();
                  } catch (Exception e) {
                      TRACE.catching(SIGNATURE, e);
                      TRACE.errorT(SIGNATURE, "Failed to close connection. Reason: " + e);
                  }
              }
          }
          if (TRACE.beLogged(200)) {
              TRACE.exiting(SIGNATURE);
          }
      }
      
      
      /**
       * First tries a status-only update of the rows already stored for the key; only when no row
       * changed is a full entry written through logWrite, so the event fires only when a new entry
       * was written.
       */
      public void logStatus(Message message, MessageStatus status, String errorCode,
          boolean triggerEvent) throws MessagingException {
          final String SIGNATURE = "logStatus(Message, MessageStatus, String, boolean)";
          if (TRACE.beLogged(200)) {
              TRACE.entering(SIGNATURE, message, status, errorCode, triggerEvent);
          }
          MessageKey msgKey = message.getMessageKey();
          MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();
          MSTransactionTicket txTicket = null;
          Connection connection = null;
          PreparedStatement stmt = null;
          PreparedStatement stmtLog = null;
          try {
              if (!(message instanceof TransportableMessage)) {
                  throw new IllegalArgumentException("not TranportableMessage");
              }
              TRACE.debugT(SIGNATURE, "Requesting transaction ticket.");
              txTicket = txManager.required();
              TRACE.debugT(SIGNATURE, "Transaction successfully started.");

              connection = MessagingSystem.getResources().getDBConnection();

              // The parameter order below (status, error code, message ID, direction) must match
              // the placeholders of the SQL from getUpdateMessageLogOnlySQL.
              stmt = connection.prepareStatement(LogSQLHelper.getUpdateMessageLogOnlySQL());
              int pos = 1;
              // A null status is bound as SQL NULL, so a status-only update can clear a stored
              // status.
              stmt.setString(pos++, status != null ?  status.toString() : null);
              stmt.setString(pos++, errorCode);
              stmt.setString(pos++, msgKey.getMessageId());
              stmt.setString(pos++, msgKey.getDirection().toString());
              int rows = stmt.executeUpdate();
              // Zero rows means the message has no log entry yet; logWrite then writes a full
              // entry with retain time 0, so the message's own persist-until applies, and with
              // processing state taken from the stored header.
              if (rows == 0){
                  logWrite(message, status, errorCode, 0, null, connection, Optional.empty());
                  if (triggerEvent){
                      EventTrigger.triggerMessageLoggedEvent((TransportableMessage) message);
                  }
              }
              TRACE.debugT(SIGNATURE, "Marking transaction for commit.");
              txManager.commitLevel(txTicket);
              TRACE.debugT(SIGNATURE, "Transaction successfully marked for commit.");

          } catch (Exception ex){
              TRACE.catching(SIGNATURE, ex);
              try {
                  TRACE.debugT(SIGNATURE, "Marking transaction for rollback for message {0}.", msgKey);
                  txManager.setRollbackOnly();
                  TRACE.debugT(SIGNATURE, "Successfully marked transaction for rollback.");

              } catch (Exception jtae) {
                  TRACE.catching(SIGNATURE, jtae);
                  TRACE.errorT(SIGNATURE, "Failed to mark transaction for rollback. Reason: {0}", jtae.getMessage());
              }
              String error = "Failed to log status for msg " + msgKey + ". Reason: " + ex;
              TRACE.errorT(SIGNATURE, error);
              MessagingException me = new MessagingException(error, ex);
              TRACE.throwing(SIGNATURE, me);
              throw me;
          } finally {
              if (txTicket == null){
                  TRACE.warningT(SIGNATURE,
                          "Cannot leave current transaction level, because the given txTicket is null.");
              } else {
                  try {
                      TRACE.debugT(SIGNATURE,
                              "Trying to leave current transaction level with ticket: {0}.", txTicket);
                      txManager.leaveLevel(txTicket);
                      TRACE.debugT(SIGNATURE,
                              "Successfully returned from transaction level.");

                  } catch (TxException tex) {
                      TRACE.catching(SIGNATURE, tex);
                      TRACE.errorT(SIGNATURE,
                              "Leaving transaction level failed. Reason: {0}", tex);
                  }
              }
              SQLHelper.finalizeDB(null, stmtLog);
              // Closes the status statement and returns the connection after the level has been
              // left.
              SQLHelper.finalizeDB(connection, stmt);
          }
          if (TRACE.beLogged(200)) {
              TRACE.exiting(SIGNATURE);
          }
      }
      
      /**
       * Writes or rewrites the log row of this location for one message. The current header
       * decides the path: no row for this location means insert, an existing row means update, and
       * a duplicate key on insert also falls back to update. Null arguments are replaced by the
       * values of the last stored version so a partial call does not erase them; runs on the
       * caller's connection and transaction.
       */
      private void logWrite(Message message, MessageStatus status, String errorCode, int retainTime,
              ProcessingState processingState, Connection connection, Optional<String> connName) throws Exception {
        final String SIGNATURE = "logWrite(Message, MessageStatus, String, int, ProcessingState, Connection, Optional<String>)";
        MessageKey msgKey = message.getMessageKey();
        // Also locks the current last-version row, so concurrent writers for the same key are
        // serialized until the surrounding transaction ends.
        LogHeader logHeader = DBMessageLoggerFactory.getMessageLogNumber(msgKey, name, connection);
        // True only when rows exist but none carries the last-version flag; then status, error
        // code and processing state come from BC_MSG_LOG_STAT, and that row is deleted in the same
        // transaction.
        if (logHeader.logStatUsed){
            fillLogHeaderFromLogStatAndDelete(msgKey, logHeader, connection);
        }
        // Null arguments inherit from the header; for example logging with a null status after the
        // last version stored a status and an error code writes that same status and error code
        // again.
        if (status == null){
         status = logHeader.msgStatus ;
        }
        if (errorCode == null){
            errorCode = logHeader.errorCode;
        }
        if (processingState == null){
            processingState = logHeader.processingState;
        }
        int lognum = logHeader.logNumber;
        PreparedStatement stmt = null;
        int pos = 0;
        // A non-negative number means this location already has a row with that number, so it is
        // updated; a negative value (minus the count of rows at other locations) or
        // Integer.MIN_VALUE (no rows at all) means insert.
        boolean updateLogEntry = lognum >= 0;
        // The new or updated row is always written with last-version flag "1", so when the
        // previous last version lives at another location its flag has to be cleared afterwards
        // through logUpdateLast.
        boolean updateLastVersion = (logHeader.lastLocation != null && !logHeader.lastLocation.equals(name));
        // Math.abs(Integer.MIN_VALUE) stays negative in Java, so the no-rows marker is turned into
        // 0 first; examples: no rows gives 0, rows at two other locations (-2) give 2, an own row
        // numbered 1 stays 1.
        if (lognum == Integer.MIN_VALUE) {
            lognum = 0;
        }
        lognum = Math.abs(lognum);
        // Computed once and used for both the insert and the update branch.
        long persistUntil = DBMessageLoggerFactory.getPersistUntil(message, retainTime);
        // An absent party, service or action is stored as a single space, not as NULL.
        String toparty = " ";
        Party tp = message.getToParty();
        if (tp != null) {
            toparty = SQLHelper.escapeEmptyString(tp.getName());
        }
        String fromparty = " ";
        Party fp = message.getFromParty();
        if (fp != null) {
            fromparty = SQLHelper.escapeEmptyString(fp.getName());
        }
        String toservice = " ";
        Service ts = message.getToService();
        if (ts != null) {
            toservice = SQLHelper.escapeEmptyString(ts.getName());
        }
        String fromservice = " ";
        Service fs = message.getFromService();
        if (fs != null) {
            fromservice = SQLHelper.escapeEmptyString(fs.getName());
        }
        String actionname = " ";
        String actiontype = " ";
        Action a = message.getAction();
        if (a != null) {
            actionname = SQLHelper.escapeEmptyString(a.getName());
            actiontype = SQLHelper.escapeEmptyString(a.getType());
        }
        String msgtype = DBMessageLoggerFactory.getMessageType(message);
        String qos = DBMessageLoggerFactory.getDeliverySemantics(message);
        long logtime = System.currentTimeMillis();
        TransportBody trpbody = ((TransportableMessage) message).getTransportBody();
        TransportHeaders trpheaders = ((TransportableMessage) message).getTransportHeaders();
        int bodylen = trpbody.getSize();
        // Adds a content-length header to the message's transport headers before they are turned
        // into text, so the stored header text carries the body size; an empty body adds no such
        // header.
        if (bodylen > 0) {
          trpheaders.setHeader("content-length", "" + bodylen);
        }
        String header = trpheaders.getTransportHeadersAsString();
        // May be null; it is then bound as SQL NULL on both paths.
        String scenarioId = SQLHelper.escapeEmptyString(((TransportableMessage) message).getMessageProperties().scenarioIdentifier);
        MessageClass msgClass = ((TransportableMessage) message).getMessageClass();
        if (!updateLogEntry) {
            InputStream in = null;
            try {
                // Parameters follow the column order of getInsertMessageLogSQL: ID, direction,
                // location, parties, services, action, reference and correlation IDs, protocol,
                // type, delivery semantics, log time, log number, body, key alias, stored length,
                // compressed flag, original size, header, scenario, class, status, error code,
                // persist-until, processing state, last-version flag and connection name.
                stmt = connection.prepareStatement(LogSQLHelper.getInsertMessageLogSQL());
                pos = 1;
                stmt.setString(pos++, msgKey.getMessageId());
                stmt.setString(pos++, msgKey.getDirection().toString());
                stmt.setString(pos++, name);
                stmt.setString(pos++, toparty);
                stmt.setString(pos++, fromparty);
                stmt.setString(pos++, toservice);
                stmt.setString(pos++, fromservice);
                stmt.setString(pos++, actionname);
                stmt.setString(pos++, actiontype);
                stmt.setString(pos++, SQLHelper.escapeEmptyString(message.getRefToMessageId()));
                stmt.setString(pos++, SQLHelper.escapeEmptyString(message.getCorrelationId()));
                stmt.setString(pos++, message.getProtocol());
                stmt.setString(pos++, msgtype);
                stmt.setString(pos++, qos);
                stmt.setTimestamp(pos++, new Timestamp(logtime));
                stmt.setInt(pos++, lognum);
                int bytesLength = 0;
                int unchangedBytesLength = 0;
                boolean bytesCompressed = false;
                EncryptionResult encryptionResult = null;
                // The body is stored encrypted when PCIHandler encrypts it; only otherwise does
                // the message store compress it, so an encrypted body is never marked as
                // compressed.
                encryptionResult = PCIHandler.encryptTransportBody((TransportableMessage)message); 
                if (encryptionResult.isBytesEncrypted()) {
                    in = encryptionResult.getDataStream();
                    bytesLength = encryptionResult.getBytesLength();
                    unchangedBytesLength = encryptionResult.getClearTextSize();
                } else {
                    CompressionResult compressionResult = MessageStore.getInstance().compressTransportBody(msgKey, trpbody);
                    in = compressionResult.getDataStream();
                    bytesLength = compressionResult.getBytesLength();
                    unchangedBytesLength = compressionResult.getUncompressedSize();
                    bytesCompressed = compressionResult.getBytesCompressed();
                }

                // The stream is read by executeUpdate and closed in the finally block; bytesLength
                // must match what the stream delivers.
                stmt.setBinaryStream(pos++, in, bytesLength);
                if (encryptionResult.isBytesEncrypted()) {
                    // The key alias is stored only for encrypted bodies so a reader can tell which
                    // key to use; plain or compressed bodies get NULL here.
                    stmt.setString(pos++, encryptionResult.getKeyAlias());
                } else {
                    //the value is not encrypted
                    stmt.setNull(pos++, Types.VARCHAR);
                }
                // Stores the length of the bytes as written (encrypted or compressed), while the
                // next-but-one parameter keeps the size before encryption or compression.
                stmt.setInt(pos++, bytesLength);
                String compressedFlag = bytesCompressed ? "Y" : "N";
                stmt.setString(pos++, compressedFlag);
                int uncompressedSize = unchangedBytesLength;
                stmt.setInt(pos++, uncompressedSize);
                // An empty header text is stored as NULL rather than as an empty string.
                if (header.length() > 0) {
                    stmt.setString(pos++, header);
                } else {
                    stmt.setNull(pos++, Types.VARCHAR);
                }
                if (scenarioId == null) {
                    stmt.setNull(pos++, Types.VARCHAR);
                } else {
                    stmt.setString(pos++, scenarioId);
                }
                if (msgClass == null) {
                    stmt.setNull(pos++, Types.VARCHAR);
                } else {
                    stmt.setString(pos++, msgClass.toString());
                }
                if (status == null) {
                    stmt.setNull(pos++, Types.VARCHAR);
                } else {
                    stmt.setString(pos++, status.toString());
                }
                if (errorCode == null) {
                    stmt.setNull(pos++, Types.VARCHAR);
                } else {
                    stmt.setString(pos++, errorCode);
                }
                stmt.setTimestamp(pos++, new Timestamp(persistUntil));
                if (processingState == null) {
                    stmt.setNull(pos++, Types.VARCHAR);
                } else {
                    stmt.setString(pos++, processingState.toString());
                }
                // The new row becomes the last version of the message.
                stmt.setString(pos++, "1");
                if(connName.isPresent()) {
                    stmt.setString(pos++, connName.get());
                } else {
                    stmt.setNull(pos++, Types.VARCHAR);
                }

                stmt.executeUpdate();
            } catch (DuplicateKeyException e) {
                TRACE.debugT(SIGNATURE, "Updating the log entry");
                updateLogEntry = true;
            } finally {
                if (in != null) {
                  try {
                    in.close();
                  } catch (Exception e2) {
                    TRACE.catching(SIGNATURE, e2);
                    TRACE.errorT(SIGNATURE, "Failed to close InputStream. Reason: " + e2);
                  }
                }
                SQLHelper.finalizeDB(null, stmt);
                // Cleared so the update branch starts with a fresh statement; the body stream is
                // opened again there because this one has been closed.
                stmt = null;
            }
        }
        // Reached for an existing row of this location or after a duplicate-key insert; encryption
        // or compression runs again to get a new stream.
        if (updateLogEntry){
            InputStream  in = null;
            try {
                // Unlike the insert, processing state comes before persist-until and the key
                // columns (ID, direction, location) are bound last as the match condition of
                // getUpdateMessageLogSQL.
                stmt = connection.prepareStatement(LogSQLHelper.getUpdateMessageLogSQL());
                pos = 1;
                stmt.setString(pos++, toparty);
                stmt.setString(pos++, fromparty);
                stmt.setString(pos++, toservice);
                stmt.setString(pos++, fromservice);
                stmt.setString(pos++, actionname);
                stmt.setString(pos++, actiontype);
                stmt.setString(pos++, SQLHelper.escapeEmptyString(message.getRefToMessageId()));
                stmt.setString(pos++, SQLHelper.escapeEmptyString(message.getCorrelationId()));
                stmt.setString(pos++, message.getProtocol());
                stmt.setString(pos++, msgtype);
                stmt.setString(pos++, qos);
                stmt.setTimestamp(pos++, new Timestamp(logtime));
                stmt.setInt(pos++, lognum); //last location is updated in separate statement
                int bytesLength = 0;
                int unchangedBytesLength = 0;
                boolean bytesCompressed = false;
                EncryptionResult encryptionResult = null;
                encryptionResult = PCIHandler.encryptTransportBody((TransportableMessage)message); 
                if (encryptionResult.isBytesEncrypted()) {
                    in = encryptionResult.getDataStream();
                    bytesLength = encryptionResult.getBytesLength();
                    unchangedBytesLength = encryptionResult.getClearTextSize();
                } else {
                    CompressionResult compressionResult = MessageStore.getInstance().compressTransportBody(msgKey, trpbody);
                    in = compressionResult.getDataStream();
                    bytesLength = compressionResult.getBytesLength();
                    unchangedBytesLength = compressionResult.getUncompressedSize();
                    bytesCompressed = compressionResult.getBytesCompressed();
                }

                stmt.setBinaryStream(pos++, in, bytesLength);
                if (encryptionResult.isBytesEncrypted()) {
                    stmt.setString(pos++, encryptionResult.getKeyAlias());
                } else {
                    //the value is not encrypted
                    stmt.setNull(pos++, Types.VARCHAR);
                }
                stmt.setInt(pos++, bytesLength);
                String compressedFlag = bytesCompressed ? "Y" : "N";
                stmt.setString(pos++, compressedFlag);
                int uncompressedSize = unchangedBytesLength;
                stmt.setInt(pos++, uncompressedSize);
                
                if (header.length() > 0) {
                    stmt.setString(pos++, header);
                } else{
                    stmt.setNull(pos++, Types.VARCHAR);
                }
                if (scenarioId == null) {
                    stmt.setNull(pos++, Types.VARCHAR);
                } else {
                    stmt.setString(pos++, scenarioId);
                }
                if (msgClass == null) {
                    stmt.setNull(pos++, Types.VARCHAR);
                } else {
                    stmt.setString(pos++, msgClass.toString());
                }
                if (status == null) {
                    stmt.setNull(pos++, Types.VARCHAR);
                } else {
                    stmt.setString(pos++, status.toString());
                }
                if (errorCode == null) {
                    stmt.setNull(pos++, Types.VARCHAR);
                } else {
                    stmt.setString(pos++, errorCode);
                }
                
                if (processingState == null) {
                    stmt.setNull(pos++, Types.VARCHAR);
                } else {
                    stmt.setString(pos++, processingState.toString());
                }
                stmt.setTimestamp(pos++, new Timestamp(persistUntil));
                // The updated row is flagged as last version, matching the insert path.
                stmt.setString(pos++, "1");
                stmt.setString(pos++, msgKey.getMessageId());
                stmt.setString(pos++, msgKey.getDirection().toString());
                stmt.setString(pos++, name);

                stmt.executeUpdate();
            } finally {
                if (in != null) {
                  try {
                    in.close();
                  } catch (Exception e2) {
                    TRACE.catching(SIGNATURE, e2);
                    TRACE.errorT(SIGNATURE, "Failed to close InputStream. Reason: " + e2);
                  }
                }
                SQLHelper.finalizeDB(null, stmt);
            }
        }
        // Passes the previous last-version location and this entry's log number to the statement
        // that sets that row's flag to "0"; skipped when the last version already was this
        // location or when there was none.
        if (updateLastVersion) {
            logUpdateLast(msgKey, logHeader.lastLocation, lognum, connection);
        }
    }

      /**
       * Moves the status stored in BC_MSG_LOG_STAT into the header and deletes that row, so the
       * BC_MSG_LOG row written next holds it instead; when no row is found the header keeps the
       * values from getMessageLogNumber. A stored status or state that is not a valid enum name
       * makes valueOf throw, and the whole log write fails.
       */
      private void fillLogHeaderFromLogStatAndDelete(MessageKey msgKey, LogHeader logHeader, Connection connection) throws java.sql.SQLException {
        PreparedStatement stmt = null;
        PreparedStatement delstmt = null;
        ResultSet rs = null;
        try {
            // Both statements are prepared up front; the delete runs only when the select found a
            // row.
            stmt = connection.prepareStatement(
                "SELECT STATUS, PROC_STATE, ERROR_CODE FROM BC_MSG_LOG_STAT  WHERE MSG_ID = ? AND DIRECTION = ?");
            delstmt = connection.prepareStatement(
                "DELETE FROM BC_MSG_LOG_STAT WHERE MSG_ID = ? AND DIRECTION = ?");

            int pos;
            pos = 1;
            stmt.setString(pos++, msgKey.getMessageId());
            stmt.setString(pos++, msgKey.getDirection().toString());
            rs = stmt.executeQuery();
            boolean found = false;
            if (rs.next()) {
               String status = rs.getString("STATUS");
               logHeader.msgStatus = status != null ? MessageStatus.valueOf(status) : null;
               logHeader.errorCode = rs.getString("ERROR_CODE");
               String procState = rs.getString("PROC_STATE");
               logHeader.processingState = procState != null ? ProcessingState.valueOf(procState) : null;
               found = true;
            }
            if (found) {
                pos = 1;
                delstmt.setString(pos++, msgKey.getMessageId());
                delstmt.setString(pos++, msgKey.getDirection().toString());
                delstmt.executeUpdate();
            }
        } finally {
            SQLHelper.finalizeDB(null, stmt, rs);
            SQLHelper.finalizeDB(null, delstmt);
        }      
    }

    /**
     * Binds "0" followed by message ID, direction, location and log number; the text comes from
     * getUpdateMessageLogNotLastSQL, so the order here must follow its placeholders. Runs on the
     * caller's connection, so it commits or rolls back with the rest of logWrite.
     */
    private void logUpdateLast(MessageKey msgKey, String location, int lognum, Connection connection) throws java.sql.SQLException{
          PreparedStatement stmt = null;
          try {
                stmt = connection.prepareStatement(LogSQLHelper.getUpdateMessageLogNotLastSQL());
                int pos = 1;
                stmt.setString(pos++, "0");
                stmt.setString(pos++, msgKey.getMessageId());
                stmt.setString(pos++, msgKey.getDirection().toString());
                stmt.setString(pos++, location);
                stmt.setInt(pos++, lognum);

                stmt.executeUpdate();
          } finally {
                SQLHelper.finalizeDB(null, stmt);
          }
    }
 }


  /**
   * Implementation of <code>MessageLoggerAccess</code> interface.
   */
  static class DBMessageLoggerAccess implements MessageLoggerAccess {
    
    /**
     * Cached answer of LogSQLHelper.checkLogStat(); null means not asked yet. Volatile so every
     * thread sees the latest refresh without locking.
     */
    private volatile Boolean checkLogStat = null;
    /**
     * Time of the last refresh in milliseconds, compared against a one-hour (3600000 ms) interval.
     */
    private volatile long lastChecked = 0;

    /**
     * Asks LogSQLHelper on first use, then again only while the cached answer is true and older
     * than an hour; a false answer stays cached for the lifetime of this object. Example: true
     * cached at 10:00 is reused at 10:59 and refreshed at 11:01. Two threads may both refresh at
     * the same time; each simply stores its own result.
     */
    private boolean checkLogStat() throws MessageAccessException {
        final String SIGNATURE = "checkLogStat()";
        TRACE.entering(SIGNATURE);
        if (checkLogStat == null || (checkLogStat == true && (System.currentTimeMillis() - lastChecked > 3600000L))) {
            checkLogStat = LogSQLHelper.checkLogStat();
            lastChecked = System.currentTimeMillis();
        }
        TRACE.exiting(SIGNATURE, checkLogStat);
        return checkLogStat.booleanValue();
    }

    public Message getMessage(MessageKey msgKey) throws MessageAccessException {
      return getMessage(msgKey, null);
    }

    /**
     * Rebuilds a Message from the first matching row: the protocol column selects the event
     * handler, which restores the message from the stored headers and body. A null name reads the
     * primary entry (query chosen by checkLogStat), otherwise the entry of that location; no
     * matching row returns null.
     */
    public Message getMessage(MessageKey msgKey, String  name)
      throws MessageAccessException {
      final String SIGNATURE = "getMessage(MessageKey, String)";
      Message msg = null;
      Connection connection = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        connection = MessagingSystem.getResources().getDBConnection();
        if (name == null) {
            String select = LogSQLHelper.getSelectPrimnaryByMessageIDSQL(checkLogStat());
            stmt = connection.prepareStatement(select);
        } else {
            stmt = connection.prepareStatement(LogSQLHelper.getSelectByMessageIDAndLocation());
        }
        int pos = 1;
        stmt.setString(pos++, msgKey.getMessageId());
        stmt.setString(pos++, msgKey.getDirection().toString());
        if (name != null){
            stmt.setString(pos++, name);
        }
        rs = stmt.executeQuery();
        if (rs.next()) {
          String  protocol = rs.getString("MSG_PROTOCOL");
          // The handler must exist for the stored protocol; a failed lookup or restore ends in the
          // catch block and is reported as MessageAccessException.
          EventHandler handler = MessagingSystem.lookupEventHandler(protocol);
          String header = rs.getString("TRAN_HEADER");
          TransportBody body = StoreAccess.readTransportBody(rs);
          MessageProperties props = new MessageProperties();
          // Headers are parsed from the stored text as internal transport headers; the message key
          // comes from the argument, not from the row.
          props.headers = TransportHeaders.createTransportHeadersFromString(Transport.Internal, header); 
          props.messageKey = msgKey;
          msg = handler.onRestoreMessage(props, body);
        }
      } catch (Exception e) {
        TRACE.catching(SIGNATURE, e);
        String error = "Failed to retrieve the Message for the given message key [" + 
            msgKey + "] and name [" + name + "]. Reason: " + e;
        TRACE.errorT(SIGNATURE, error);
        MessageAccessException ex = new MessageAccessException(error, e);
        throw ex;        
      } finally {
        SQLHelper.finalizeDB(connection, stmt, rs);
      }  
      return msg;
    }
    
    /**
     * Counts the stored rows of one message key across all locations; 0 when the query returns no
     * row.
     */
    public int getMessageCount(MessageKey msgKey) throws MessageAccessException {
      final String SIGNATURE = "getMessageCount(MessageKey)";
      int count = 0;
      Connection connection = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        connection = MessagingSystem.getResources().getDBConnection();  
        stmt = connection.prepareStatement(LogSQLHelper.getCountMessageByIdSQL());
        int pos = 1;
        stmt.setString(pos++, msgKey.getMessageId());
        stmt.setString(pos++, msgKey.getDirection().toString());
        rs = stmt.executeQuery();
        if (rs.next()) {
          count = rs.getInt("MSG_COUNT");
        }
      }  catch (Exception e) {
        TRACE.catching(SIGNATURE, e);
        String error = "Failed to count the Messages for the given message key [" + 
          msgKey + "]. Reason: " + e;
        TRACE.errorT(SIGNATURE, error);
        MessageAccessException ex = new MessageAccessException(error, e);
        throw ex;        
      } finally {
        SQLHelper.finalizeDB(connection, stmt, rs);
      }
      return count;              
    }
    
    /**
     * Counts messages ready for archiving under the job's rules. When the filter reduces to the
     * no-applicable-rule marker, 0 is returned without querying. With log stat in use, two
     * log-stat counts are added first, the OLD variant comparing against now minus the retain time
     * (for 7 days, a point 604800000 ms ago); the main table count is always added.
     */
    public int getMessageCountForArchiving(JobRuleFilterOption filterOption) throws MessageAccessException {
        String filterSql = DBMessageLoggerFactory.getWhereSQL(filterOption);
        if (filterSql != null && filterSql.equals(filterOption.getNoApplicableRuleStr())){
            return 0;
        }
        int count = 0;
        if (checkLogStat()) {
            long persistUntil = System.currentTimeMillis();
            count = getMessageCount(LogSQLHelper.getCountPromaryMessageToArchiveSQL(true), filterSql, persistUntil);
            persistUntil = System.currentTimeMillis() - DBMessageLoggerFactory.getRetainTime();
            count += getMessageCount(LogSQLHelper.getCountPromaryMessageToArchiveOLDSQL(true), filterSql, persistUntil);
        }

        long persistUntil = System.currentTimeMillis();
        count += getMessageCount(LogSQLHelper.getCountPrimaryMessageToArchiveSQL(), filterSql, persistUntil);
        return count;
    }

    /**
     * Appends the filter text to the query and binds only parameter 1 with the persist-until
     * timestamp, so the appended filter has to carry its values inline. A null query (LogSQLHelper
     * offers no statement for that case) counts as 0 without any database access.
     */
    private int getMessageCount(String query, String filterSql, long persistUntil) throws MessageAccessException {
        final String SIGNATURE = "getMessageCount(String, String, long)";
        int count = 0;
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        if (query == null) {
            return 0;
        }
        if (filterSql != null){
            query += filterSql;
        }
        try {
            connection = MessagingSystem.getResources().getDBConnection();  
            stmt = connection.prepareStatement(query);
            stmt.setTimestamp(1, new Timestamp(persistUntil));
            rs = stmt.executeQuery();
            if (rs.next()) {
                count = rs.getInt("MSG_COUNT");
            }
        }  catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Failed to count the expired Messages. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessageAccessException ex = new MessageAccessException(error, e);
            throw ex;
        } finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
        return count;              
    }
        
    public MessageData getMessageData(MessageKey msgKey, String name) throws MessageAccessException {
        return getMessageData(msgKey, name, false);
    }
        
    /**
     * Looks in BC_MSG_LOG first and tries the log-stat variant only when nothing was found there
     * and log stat is in use.
     */
    public MessageData getMessageData(MessageKey msgKey, String name, boolean checkLoggedPayload) throws MessageAccessException {
        MessageData data = getData(msgKey, name, MessageData.class, false, checkLoggedPayload);
        if (data == null && checkLogStat()){
            data = getData(msgKey, name, MessageData.class, true, checkLoggedPayload);
        }
        return data;
    }
    
    public MessageLogInfo getMessageLogInfo(MessageKey msgKey, String name) throws MessageAccessException {
        return getMessageLogInfo(msgKey, name, false);
    }

    /**
     * Same two-step lookup as getMessageData, producing MessageLogInfo instead.
     */
    public MessageLogInfo getMessageLogInfo(MessageKey msgKey, String name, boolean checkLoggedPayload) throws MessageAccessException {
        MessageLogInfo info = getData(msgKey, name, MessageLogInfo.class, false, checkLoggedPayload);
        if (info == null && checkLogStat()){
            info = getData(msgKey, name, MessageLogInfo.class, true, checkLoggedPayload);
        }
        return info;
    }
    
    /**
     * Single-row read behind the name-based getters: a null name means the unique entry of the
     * message, which is also passed to createData as the unique flag. The location is bound as a
     * third parameter only when given; only the first result row is used, and no row returns null.
     */
    private <T> T getData(MessageKey msgKey, String name, Class<T> type,
            boolean useLogStat, boolean checkLoggedPayload)
            throws MessageAccessException {
        final String SIGNATURE = "getData(MessageKey, String, Class<T>)";
        boolean unique = name == null;
        String query = LogSQLHelper.getDataSQL(name, type, useLogStat, checkLoggedPayload);
        T data = null;
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = connection.prepareStatement(query);
            int pos = 1;
            stmt.setString(pos++, msgKey.getMessageId());
            stmt.setString(pos++, msgKey.getDirection().toString());
            if (name != null){
                stmt.setString(pos++, name);
            }
            rs = stmt.executeQuery();
            if (rs.next()) {
                data = LogSQLHelper.createData(rs, unique, checkLoggedPayload, type,
                        DBMessageLoggerFactory.getRetainTime());
            }
           
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Failed to retrieve the data for the given message key [" + 
                msgKey + "] and name [" + name + "]. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessageAccessException ex = new MessageAccessException(error, e);
            throw ex;        
        } finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }    
        return data;        
    }    
        
    public List<MessageData> getMessageData(MessageKey msgKey) throws MessageAccessException {
        return getMessageData(msgKey, false);
    }

    /**
     * Falls back to the log-stat variant when the main table returns no rows, not only when it
     * returns null.
     */
    public List<MessageData> getMessageData(MessageKey msgKey, boolean checkLoggedPayload) throws MessageAccessException {
        List<MessageData> data = getData(msgKey, MessageData.class, false, checkLoggedPayload);
        if ((data == null || data.isEmpty()) && checkLogStat()){
            data = getData(msgKey, MessageData.class, true, checkLoggedPayload);
        }
        return data;
    }
    
    public List<MessageLogInfo> getMessageLogInfo(MessageKey msgKey) throws MessageAccessException {
        return getMessageLogInfo(msgKey, false);
    }

    public List<MessageLogInfo> getMessageLogInfo(MessageKey msgKey, boolean checkLoggedPayload) throws MessageAccessException {
        List<MessageLogInfo> data = getData(msgKey, MessageLogInfo.class, false, checkLoggedPayload);
        if ((data == null || data.isEmpty()) && checkLogStat()){
            data = getData(msgKey, MessageLogInfo.class, true, checkLoggedPayload);
        }
        return data;
    }

    /**
     * Unlike the single-key getters, the list-based lookups never consult the log-stat variant.
     */
    public List<MessageData> getMessageData(List<MessageKey> msgKeys) throws MessageAccessException {
        return getData(msgKeys, MessageData.class, false);
    }

    public List<MessageData> getMessageData(List<MessageKey> msgKeys, boolean checkLoggedPayload) throws MessageAccessException {
        return getData(msgKeys, MessageData.class, checkLoggedPayload);
    }

    public List<MessageLogInfo> getMessageLogInfo(List<MessageKey> msgKeys) throws MessageAccessException {
        return getMessageLogInfo(msgKeys, false);
    }
    
    public List<MessageLogInfo> getMessageLogInfo(List<MessageKey> msgKeys, boolean checkLoggedPayload) throws MessageAccessException {
        return getData(msgKeys, MessageLogInfo.class, checkLoggedPayload);
    }

    /**
     * Reads entries for many keys by grouping message IDs per direction and querying them in
     * chunks of at most CHUNK_SIZE IDs. Results come grouped by direction in HashMap order, not in
     * input order, and an empty key list yields an empty list. Only SQLException is wrapped; other
     * exceptions leave unwrapped.
     */
    private <T> List<T> getData(List<MessageKey> msgKeys, Class<T> type, boolean checkLoggedPayload)
            throws MessageAccessException {
        final String SIGNATURE = "getData(List<MessageKey>, Class<T>, boolean)";
        TRACE.entering(SIGNATURE, msgKeys, type, checkLoggedPayload);

        final int CHUNK_SIZE = 10;

        // create for each message direction different list with IDS
        HashMap<MessageDirection, List<String>> messagesPerDirection = new HashMap<MessageDirection, List<String>>();
        // Duplicate keys in the input are kept, so the same ID can be bound twice in one chunk.
        for (MessageKey msgKey : msgKeys) {
            MessageDirection direction = msgKey.getDirection();
            if (!messagesPerDirection.containsKey(direction)) {
                messagesPerDirection.put(direction, new ArrayList<String>());
            }
            messagesPerDirection.get(direction).add(msgKey.getMessageId());
        }

        Connection connection = null;
        PreparedStatement stmt = null;
        try {
            connection = MessagingSystem.getResources().getDBConnection();

            ArrayList<T> datalist = new ArrayList<T>();

            for (MessageDirection direction : messagesPerDirection.keySet()) {
                List<String> messageIds = messagesPerDirection.get(direction);
                String[] messageIdsArray = messageIds.toArray(new String[messageIds.size()]);

                // select the message IDs with CHUNK_SIZE in one SELECT
                int numChunks = Util.getNumberOfPartitions(messageIds, CHUNK_SIZE);

                // the statement is only prepared again when the chunk size changes
                int previousChunkSize = 0;
                for (int i = 0; i < numChunks; i++) {
                    String[] currentChunk = Util.getPartition(messageIdsArray, i, CHUNK_SIZE);

                    // previousChunkSize starts at 0 for every direction, so the statement is
                    // always prepared again when the direction changes; that matters because the
                    // direction is bound only here, at preparation time.
                    if (previousChunkSize != currentChunk.length) {
                        // The statement of the previous chunk length or direction is closed before
                        // being replaced; the last one is closed in the outer finally.
                        if (stmt != null) {
                            stmt.close();
                        }

                        // The SQL has as many ID placeholders as the chunk has entries; for
                        // example chunks of 10, 10 and 3 IDs prepare it for 10, reuse it once, and
                        // prepare it again for 3.
                        String query = LogSQLHelper.getDataListSQL(type, currentChunk.length, checkLoggedPayload);
                        stmt = connection.prepareStatement(query);
                        stmt.setString(1, direction.toString());

                        previousChunkSize = currentChunk.length;
                    }

                    for (int j = 0; j < currentChunk.length; j++) {
                        // Parameter 1 holds the direction, so the IDs occupy positions 2 to length
                        // + 1.
                        stmt.setString(j + 2, currentChunk[j]);
                    }

                    ResultSet rs = null;
                    try {
                        rs = stmt.executeQuery();
                        while (rs.next()) {
                            datalist.add(LogSQLHelper.createData(rs, false, checkLoggedPayload, type,
                                    DBMessageLoggerFactory.getRetainTime()));
                        }
                    } finally {
                        // Each chunk's cursor is closed before the next chunk runs; a failure to
                        // close is traced and not rethrown.
                        try {
                            if (rs != null) {
                                rs.close();
                            }
                        } catch (Exception e) {
                            TRACE.traceThrowable(500, SIGNATURE, "Error closing the DB cursor {0}",
                                    new Object[] { rs }, e);
                        }
                    }
                }
            }
            TRACE.exiting(SIGNATURE, datalist.size());
            return datalist;
        } catch (SQLException e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Failed to retrieve the Log Info for the given message key list [" + msgKeys + "]. Reason: "
                    + e;
            TRACE.errorT(SIGNATURE, error);
            MessageAccessException ex = new MessageAccessException(error, e);
            throw ex;
        } finally {
            SQLHelper.finalizeDB(connection, stmt);
        }
    }
    
    /**
     * Reads every stored entry of one key in the order given by getDataOrderedSQL; no rows give an
     * empty list, never null.
     */
    private <T> List<T> getData(MessageKey msgKey, Class<T> type, boolean useLogStat,
            boolean checkLoggedPayload) throws MessageAccessException {
        final String SIGNATURE = "getData(MessageKey, Class<T>)";
        String query = LogSQLHelper.getDataOrderedSQL(type, useLogStat, checkLoggedPayload);
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = connection.prepareStatement(query);
            int pos = 1;
            stmt.setString(pos++, msgKey.getMessageId());
            stmt.setString(pos++, msgKey.getDirection().toString());
            rs = stmt.executeQuery();
            ArrayList<T> datalist = new ArrayList<T>();
            while (rs.next()) {
                datalist.add(LogSQLHelper.createData(rs, false, checkLoggedPayload, type,
                        DBMessageLoggerFactory.getRetainTime()));
            }
            return datalist;
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Failed to retrieve the Log Info for the given message key [" + msgKey + "]. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessageAccessException ex = new MessageAccessException(error, e);
            throw ex;
        } finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
    }

	/**
	 * Adds the log-stat count to the main count when log stat is in use; both counts use the same
	 * filter.
	 */
	@Override
	public int getMessageCount(MessageDataFilter filter, boolean unique)
			throws MessageAccessException {
		int messageCount = getMessageCount(filter, unique, false);
		if(checkLogStat())
			messageCount += getMessageCount(filter, unique, true);
		return messageCount;
	}
	
    /**
     * Returns 0 without a query for filters this store cannot evaluate, and for non-unique
     * searches that filter by status or error code; otherwise counts with the statement built by
     * createFilterStatement and filled by fillFilterStatement.
     */
    private int getMessageCount(MessageDataFilter filter, boolean unique, boolean useLogStat)
        throws MessageAccessException {
      final String SIGNATURE = "getMessageLogCount(MessageDataFilter, boolean)";
      if (isUnsupportedFieldSet(filter)){
          return 0;
      }
      if (!unique && (isStatusSet(filter) || isErrorCodeSet(filter) )){
          return 0;
      }
      int count = 0;
      Connection connection = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        connection = MessagingSystem.getResources().getDBConnection();
        stmt = connection.prepareStatement(LogSQLHelper.createFilterStatement(filter, unique, true, true, false, useLogStat));
        LogSQLHelper.fillFilterStatement(stmt, filter, unique);
        rs = stmt.executeQuery();
        if (rs.next()) {
          count = rs.getInt("MSG_COUNT");
        }
      }  catch (Exception e) {
        TRACE.catching(SIGNATURE, e);
        String error = "Failed to count the Messages for the given filter. Reason: " + e;
        TRACE.errorT(SIGNATURE, error);
        MessageAccessException ex = new MessageAccessException(error, e);
        throw ex;        
      } finally {
        SQLHelper.finalizeDB(connection, stmt, rs);
      }
      return count;              
    }
    
    /**
     * True when the filter sets any criterion the log tables cannot answer: a non-empty sequence
     * ID or list entry, serialization context, transport list, parent ID or list entry, any node
     * ID, an error category, or the blacklisted or edited-only flags. Empty strings count as not
     * set, while a node ID counts as soon as it is not null.
     */
    private static boolean isUnsupportedFieldSet(MessageDataFilter filter) {
        // sequence ID not supported
        String sequenceId = filter.getSequenceId();
        String[] sequenceIds = filter.getSequenceIds();
        if ((sequenceId != null && sequenceId.length() > 0) || 
                (sequenceIds != null && Arrays.stream(sequenceIds)
                                              .anyMatch(sid -> (sid != null && sid.length() > 0)))) {
            return true;
        }
        // serialization context not supported
        String serializationContext = filter.getSerializationContext();
        if (serializationContext != null && serializationContext.length() > 0) {
            return true;
        }
        // transport not supported
        List<String> transport = filter.getTransport();
        if (transport != null && transport.size() > 0) {
            return true;
        }
        // parent ID not supported
        if ((filter.getParentId() != null && filter.getParentId().length() > 0) ||
                (filter.getParentIds() != null && Arrays.stream(filter.getParentIds())
                        .anyMatch(pid -> (pid != null && pid.length() > 0)))) {
            return true;
        }
        // node ID not supported
        if (filter.getNodeId() != null) {
            return true;
        }
        // error category not supported
        String errorCategory = filter.getErrorCategory();
        if (errorCategory != null && errorCategory.length() > 0) {
            return true;
        }
        // blacklist not supported
        if (filter.blacklisted()) {
            return true;
        }
        // edited only messages not supported
        if (filter.editedOnly()) {
            return true;
        }
        // everything is supported
        return false;
    }

    /**
     * A status list counts as set only when it has at least one entry.
     */
    private static boolean isStatusSet(MessageDataFilter filter){
        List<String> status = filter.getStatus();
        return status != null && status.size() > 0;
    }
    
    /**
     * A single error code counts as set whenever it is not null, even if empty, unlike the length
     * checks used for most other fields.
     */
    private static boolean isErrorCodeSet(MessageDataFilter filter){
        String  errorCode = filter.getErrorCode();
        Set<String>  errorCodes = filter.getErrorCodes();
        return errorCode != null || (errorCodes != null && errorCodes.size() > 0);
    }
    public List<MessageData> getMessageData(MessageDataFilter filter, boolean unique)
        throws MessageAccessException {
        return getMessageData(filter, unique, false);
    }
    
    /**
     * Fills the result from the main table first; when fewer than numRows rows came back and log
     * stat is in use, the caller's filter is changed to ask only for the rest and the log-stat
     * rows are appended. Example: numRows 100 with 60 found sets the filter to 40. The filter
     * stays changed after the call.
     */
    public List<MessageData> getMessageData(MessageDataFilter filter, boolean unique, boolean checkLoggedPayload)
        throws MessageAccessException {
        List<MessageData> data = getData(filter, null, unique, MessageData.class, false, checkLoggedPayload);
        if (data == null) {
            data = new ArrayList<MessageData>();
        }
        // With numRows 0 or less this comparison is false, so the log-stat variant is not queried.
        if (data.size() < filter.getNumRows() && checkLogStat()){
            filter.setNumRows(filter.getNumRows() - data.size());
            data.addAll(getData(filter, null, unique, MessageData.class, true, checkLoggedPayload));
        }
        return data;
    }
    
    public List<MessageLogInfo> getMessageLogInfo(MessageDataFilter filter, boolean unique)
        throws MessageAccessException {
        return getMessageLogInfo(filter, unique, false);
    }
    
    /**
     * Same merge as the MessageData variant; it also lowers numRows on the caller's filter.
     */
    public List<MessageLogInfo> getMessageLogInfo(MessageDataFilter filter, boolean unique, boolean checkLoggedPayload)
        throws MessageAccessException {
        List<MessageLogInfo> data = getData(filter, null, unique, MessageLogInfo.class, false, checkLoggedPayload);
        if (data == null) {
            data = new ArrayList<MessageLogInfo>();
        }
        if (data.size() < filter.getNumRows() && checkLogStat()){
            filter.setNumRows(filter.getNumRows() - data.size());
            data.addAll(getData(filter, null, unique, MessageLogInfo.class, true, checkLoggedPayload));
        }
        return data;
    }
    
    @Override
	public List<MessageData> getMessageData(MessageDataFilter filter, Set<MessageKey> matchKeys, boolean unique)
			throws MessageAccessException {
        return getMessageData(filter, matchKeys, unique, false);
    }

    /**
     * Both tables are always queried here and the lists simply concatenated, without adjusting
     * numRows, so the result may hold more than numRows entries.
     */
    public List<MessageData> getMessageData(MessageDataFilter filter, Set<MessageKey> matchKeys, boolean unique,
            boolean checkLoggedPayload) throws MessageAccessException {
        List<MessageData> data = getData(filter, matchKeys, unique, MessageData.class, false, checkLoggedPayload);
        if (checkLogStat()) {
            data.addAll(getData(filter, matchKeys, unique, MessageData.class, true, checkLoggedPayload));
        }
        return data;
    }

    /**
     * Runs one filter query against the main or log-stat variant, capped by numRows and by
     * monitor.maxMessageCountFromMessageStore, and keeps only rows whose key is in matchKeys when
     * that set is given. Unsupported filters and non-unique status or error code filters return an
     * empty list without a query.
     */
    private <T> List<T> getData(MessageDataFilter filter, Set<MessageKey> matchKeys, boolean unique,
            Class<T> type, boolean userLogStat, boolean checkLoggedPayload) throws MessageAccessException {
        final String SIGNATURE = "getData(MessageDataFilter, Set<MessageKey>, boolean, Class<T>)";
        final int MAX_COUNT = ConfigHandler.getPropertyAsInteger("monitor.maxMessageCountFromMessageStore", 0);
        // A positive configured maximum below the requested count replaces it; for example a
        // maximum of 500 with 1000 requested reads 500 and traces a warning, while a maximum of 0
        // sets no cap.
        final int numRows = (MAX_COUNT > 0 && MAX_COUNT < filter.getNumRows()) ? MAX_COUNT : filter.getNumRows();
        if (numRows < filter.getNumRows()) {
            TRACE.warningT(SIGNATURE,
                    "{0} messages requested; search limited to {1} as configured with monitor.maxMessageCountFromMessageStore property",
                    filter.getNumRows(), numRows);
        }
        if (isUnsupportedFieldSet(filter)) {
            // if putting any conditions in the "where" clause is unsupported,
            // just return an empty result
            return new ArrayList<>();
        }
        if (!unique && (isStatusSet(filter) || isErrorCodeSet(filter))) {
            // status and error code filters are only supported for unique searches
            return new ArrayList<>();
        }
        final String query;
        // The type chooses the column set of the generated SQL; any other type throws
        // IllegalArgumentException before a connection is taken, and that exception is not
        // wrapped.
        if (type.equals(MessageData.class)) {
            query = LogSQLHelper.createFilterStatement(filter, unique, false, false, checkLoggedPayload, userLogStat);
        } else if (type.equals(MessageLogInfo.class)) {
            query = LogSQLHelper.createFilterStatement(filter, unique, true, false, checkLoggedPayload, userLogStat);
        } else {
            throw new IllegalArgumentException("invalid type: " + type);
        }
        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Get message data/info using sql: " + query);
        }
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = connection.prepareStatement(query);
            LogSQLHelper.fillFilterStatement(stmt, filter, unique);
            // The row limit is pushed to the database only without matchKeys, because with
            // matchKeys rows outside the set are skipped and more than numRows rows may have to be
            // read to find the wanted ones.
            if (numRows > 0 && matchKeys == null) {
                stmt.setMaxRows(numRows);
            }
            rs = stmt.executeQuery();

            LinkedList<T> datalist = new LinkedList<>();
            // The loop ends once numRows entries were collected, so numRows of 0 or less always
            // yields an empty list.
            while (rs.next() && datalist.size() < numRows) {
                MessageKey msgKey = new MessageKey(rs.getString("MSG_ID"), MessageDirection.valueOf(rs
                        .getString("DIRECTION")));
                if (matchKeys == null || matchKeys.contains(msgKey)) {
                    datalist.add(LogSQLHelper.createData(rs, unique, checkLoggedPayload, type,
                            DBMessageLoggerFactory.getRetainTime()));
                    // stop as soon as all requested keys have been found
                    if (unique && matchKeys != null && matchKeys.size() == datalist.size()) {
                        break;
                    }
                }
            }
            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "Return message data/info count: " + datalist.size());
            }
            return datalist;
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Failed to retrieve the Messages for the given filter. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessageAccessException ex = new MessageAccessException(error, e);
            throw ex;
        } finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
    } 
    
    /**
     * Uses archivingSession.maxCount as the limit, 50000 when not configured.
     */
    public List<MessageData> getMessageDataForArchiving(JobRuleFilterOption filterOption) throws MessageAccessException {
        int archiveMaxCount = ConfigHandler.getPropertyAsInteger("archivingSession.maxCount", 50000);
        return getMessageDataForArchiving(filterOption, archiveMaxCount);
    }
    
    /**
     * Collects unarchived messages in up to three passes, stopping as soon as maxCount is reached:
     * main table with persist-until now, log-stat variant with now, and the OLD log-stat variant
     * with now minus the retain time. Each later pass only asks for the remaining count; example:
     * maxCount 100 and 70 from the first pass leave 30 for the second.
     */
    public List<MessageData> getMessageDataForArchiving(JobRuleFilterOption filterOption, int maxCount)
        throws MessageAccessException {
        String filterSql = DBMessageLoggerFactory.getWhereSQL(filterOption);
        // Unlike removeMessagesSync, the no-applicable-rule marker here means nothing to archive,
        // so an empty list is returned.
        if (filterSql != null && filterSql.equals(filterOption.getNoApplicableRuleStr())){
            return new LinkedList<MessageData>();
        }
        long persistUntil = System.currentTimeMillis();
        List<MessageData> datalist = getMessageDataForArchiving(LogSQLHelper.getSelectPromaryMessageDataToArchiveSQL(false),
                filterSql, 
                persistUntil, 
                maxCount);
        if (datalist.size() >= maxCount){
            return datalist;
        }
        datalist.addAll(getMessageDataForArchiving(LogSQLHelper.getSelectPromaryMessageDataToArchiveSQL(true), 
                filterSql, persistUntil, maxCount - datalist.size()));
        if (datalist.size() < maxCount) {
            persistUntil = System.currentTimeMillis() - DBMessageLoggerFactory.getRetainTime();
            datalist.addAll(getMessageDataForArchiving(LogSQLHelper.getSelectPromaryMessageDataToArchiveOLDSQL(true), 
                    filterSql, persistUntil, maxCount - datalist.size()));
        }
        return datalist;
    }

    /**
     * Reads candidate rows with the given query and skips those already recorded in
     * BC_MSG_ARC_MSGKEYS, which is checked on a separate non-transactional connection. Stops when
     * maxCount entries are collected; since the check runs only after an add, a maxCount of 0 or
     * less never matches and every unarchived row is returned.
     */
    private List<MessageData> getMessageDataForArchiving(String query, String filterSql, long persistUntil, int maxCount)
        throws MessageAccessException {
        final String SIGNATURE = "getMessageData(String, String, long, int)";
        TRACE.entering(SIGNATURE, query, filterSql, persistUntil, maxCount);
        LinkedList<MessageData> datalist = new LinkedList<MessageData>();
        if (query == null) {
            return datalist;
        }
        if (filterSql != null) {
            query += filterSql;
        }
        Connection connection = null;
        Connection connection2 = null;
        PreparedStatement stmt = null;
        PreparedStatement stmt2 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        try {
            connection = MessagingSystem.getResources().getDBConnection();  
            stmt = connection.prepareStatement(query);   
            connection2 = MessagingSystem.getResources().getNoTXDBConnection();
            stmt2 = connection2.prepareStatement("SELECT * FROM BC_MSG_ARC_MSGKEYS WHERE MSG_KEY = ?");
            stmt.setTimestamp(1, new Timestamp(persistUntil));
            rs = stmt.executeQuery();
            while (rs.next()) {
                String msgId = rs.getString("MSG_ID");
                String direction = rs.getString("DIRECTION");
                // check if message is already archived
                stmt2.setString(1, msgId + direction);
                rs2 = stmt2.executeQuery();
                if (!rs2.next()) {
                    datalist.add(LogSQLHelper.createData(rs, true, false, MessageData.class,
                            DBMessageLoggerFactory.getRetainTime()));
                    if (datalist.size() == maxCount) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Failed to count the Messages for the given filter. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessageAccessException ex = new MessageAccessException(error, e);
            throw ex;        
        } finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
            SQLHelper.finalizeDB(connection2, stmt2, rs2);
        }
        TRACE.exiting(SIGNATURE, datalist.size());
        return datalist;
    } 

    /**
     * Same three-pass collection as getMessageDataForArchiving, returning only keys; the OLD pass
     * uses getSelectMessageKeysToArchiveOLDSQL, which takes no log-stat flag.
     */
    @Override
    public List<MessageKey> getSyncMessagesForArchiving(JobRuleFilterOption filterOption, int maxCount)
            throws MessageAccessException {
        String filterSql = DBMessageLoggerFactory.getWhereSQL(filterOption);
        if (filterSql != null && filterSql.equals(filterOption.getNoApplicableRuleStr())) {
            return new LinkedList<MessageKey>();
        }
        long persistUntil = System.currentTimeMillis();
        List<MessageKey> keylist = getMessageKeysForArchiving(
                LogSQLHelper.getSelectMessageKeysToArchiveSQL(false), filterSql, persistUntil, maxCount);
        if (keylist.size() >= maxCount) {
            return keylist;
        }
        keylist.addAll(getMessageKeysForArchiving(LogSQLHelper.getSelectMessageKeysToArchiveSQL(true), filterSql, persistUntil,
                maxCount - keylist.size()));

        if (keylist.size() < maxCount) {
            persistUntil = System.currentTimeMillis() - DBMessageLoggerFactory.getRetainTime();
            keylist.addAll(getMessageKeysForArchiving(LogSQLHelper.getSelectMessageKeysToArchiveOLDSQL(), filterSql, persistUntil,
                    maxCount - keylist.size()));
        }
        return keylist;
    }

    /**
     * Returns keys not yet listed in BC_MSG_ARC_MSGKEYS, up to maxCount; a null query gives an
     * empty list, and as with the data variant a maxCount of 0 or less never stops the loop early.
     */
    private List<MessageKey> getMessageKeysForArchiving(String query, String filterSql, long persistUntil, int maxCount)
            throws MessageAccessException {
        final String SIGNATURE = "getMessageData(String, String, long, int)";
        TRACE.entering(SIGNATURE, query, filterSql, persistUntil, maxCount);
        LinkedList<MessageKey> keylist = new LinkedList<MessageKey>();
        if (query == null) {
            return keylist;
        }
        if (filterSql != null) {
            query += filterSql;
        }
        Connection connection = null;
        Connection connection2 = null;
        PreparedStatement stmt = null;
        PreparedStatement stmt2 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        try {
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = connection.prepareStatement(query);
            connection2 = MessagingSystem.getResources().getNoTXDBConnection();
            stmt2 = connection2.prepareStatement("SELECT * FROM BC_MSG_ARC_MSGKEYS WHERE MSG_KEY = ?");
            stmt.setTimestamp(1, new Timestamp(persistUntil));
            rs = stmt.executeQuery();
            while (rs.next()) {
                String msgId = rs.getString("MSG_ID");
                String direction = rs.getString("DIRECTION");
                // check if message is already archived
                stmt2.setString(1, msgId + direction);
                rs2 = stmt2.executeQuery();
                if (!rs2.next()) {
                    keylist.add(new MessageKey(msgId, MessageDirection.valueOf(direction)));
                    if (keylist.size() == maxCount) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Failed to count the Messages for the given filter. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessageAccessException ex = new MessageAccessException(error, e);
            throw ex;
        } finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
            SQLHelper.finalizeDB(connection2, stmt2, rs2);
        }
        TRACE.exiting(SIGNATURE, keylist.size());
        return keylist;
    }

    /**
     * Deletes every stored row of one key in all locations inside a transaction level; log-stat
     * rows are deleted too when log stat is in use, but the returned count covers only BC_MSG_LOG
     * rows. Any failure marks rollback and is reported with error code REMOVING_MESSAGES_FAILED.
     */
    public int removeMessages(MessageKey msgKey) throws MessageAccessException {
      final String SIGNATURE = "removeMessages(MessageKey)";
      Connection connection = null;
      PreparedStatement delLogStmt = null;
      PreparedStatement delStatStmt = null;
      int count = 0;

      MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();
      MSTransactionTicket txTicket = null;

      try {
          TRACE.debugT(SIGNATURE, "Requesting transaction ticket.");
          txTicket = txManager.required();
          TRACE.debugT(SIGNATURE, "Transaction successfully started.");

          connection = MessagingSystem.getResources().getDBConnection();
          delLogStmt = connection.prepareStatement("DELETE FROM BC_MSG_LOG WHERE MSG_ID = ? AND DIRECTION = ?");
          int pos = 1;
          delLogStmt.setString(pos++, msgKey.getMessageId());
          delLogStmt.setString(pos++, msgKey.getDirection().toString());
          count = delLogStmt.executeUpdate();
          if (checkLogStat()){
              delStatStmt = connection.prepareStatement("DELETE FROM BC_MSG_LOG_STAT WHERE MSG_ID = ? AND DIRECTION = ?");
              pos = 1;
              delStatStmt.setString(pos++, msgKey.getMessageId());
              delStatStmt.setString(pos++, msgKey.getDirection().toString());
              delStatStmt.executeUpdate();
          }

          TRACE.debugT(SIGNATURE, "Marking transaction for commit.");
          txManager.commitLevel(txTicket);
          TRACE.debugT(SIGNATURE, "Transaction successfully marked for commit.");
          return count;

      } catch (Exception e){
          TRACE.catching(SIGNATURE, e);
          try {
              TRACE.debugT(SIGNATURE, "Marking transaction for rollback.");
              txManager.setRollbackOnly();
              TRACE.debugT(SIGNATURE, "Successfully marked transaction for rollback.");

          } catch (Exception jtae) {
              TRACE.catching(SIGNATURE, jtae);
              TRACE.errorT(SIGNATURE, "Failed to mark transaction for rollback. Reason: {0}", jtae.getMessage());
          }
          String error = "Failed to remove the Message for the given message key [" +
                  msgKey + "]. Reason: " + e;
          TRACE.errorT(SIGNATURE, error);
          MessageAccessException ex = new MessageAccessException(error, e);
          ex.setErrorCode("REMOVING_MESSAGES_FAILED");
          TRACE.throwing(SIGNATURE, ex);
          throw ex;

      } finally {
          if (txTicket == null){
              TRACE.warningT(SIGNATURE,
                      "Cannot leave current transaction level, because the given txTicket is null.");
          } else {
              try {
                  TRACE.debugT(SIGNATURE,
                          "Trying to leave current transaction level with ticket: {0}.", txTicket);
                  txManager.leaveLevel(txTicket);
                  TRACE.debugT(SIGNATURE,
                          "Successfully returned from transaction level.");

              } catch (TxException tex) {
                  TRACE.catching(SIGNATURE, tex);
                  TRACE.errorT(SIGNATURE,
                          "Leaving transaction level failed. Reason: {0}", tex);
              }
          }
          // The log-stat statement is closed quietly first; the log statement and the connection
          // go through finalizeDB.
          try { if (delStatStmt != null) delStatStmt.close(); } catch (SQLException e) {};
          SQLHelper.finalizeDB(connection, delLogStmt);
      }
    }

    /**
     * Like removeMessages, but the log-stat delete keeps rows with a processing state.
     */
    public int removeMessagesAsync(MessageKey msgKey) throws MessageAccessException {
        final String SIGNATURE = "removeMessagesAsync(MessageKey)";
        Connection connection = null;
        PreparedStatement delLogStmt = null;
        PreparedStatement delStatStmt = null;
        int count = 0;

        MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();
        MSTransactionTicket txTicket = null;

        try {
            TRACE.debugT(SIGNATURE, "Requesting transaction ticket.");
            txTicket = txManager.required();
            TRACE.debugT(SIGNATURE, "Transaction successfully started.");

            connection = MessagingSystem.getResources().getDBConnection();

            if (checkLogStat()) {
                // only log status entries without a processing state are removed
                delStatStmt = connection
                        .prepareStatement("DELETE FROM BC_MSG_LOG_STAT WHERE MSG_ID = ? AND DIRECTION = ? AND PROC_STATE IS NULL");
                int pos = 1;
                delStatStmt.setString(pos++, msgKey.getMessageId());
                delStatStmt.setString(pos++, msgKey.getDirection().toString());
                count = delStatStmt.executeUpdate();
            }

            delLogStmt = connection.prepareStatement("DELETE FROM BC_MSG_LOG WHERE MSG_ID = ? AND DIRECTION = ?");
            int pos = 1;
            delLogStmt.setString(pos++, msgKey.getMessageId());
            delLogStmt.setString(pos++, msgKey.getDirection().toString());
            // Overwrites the log-stat count, so the result is the number of BC_MSG_LOG rows
            // deleted only.
            count = delLogStmt.executeUpdate();

            TRACE.debugT(SIGNATURE, "Marking transaction for commit.");
            txManager.commitLevel(txTicket);
            TRACE.debugT(SIGNATURE, "Transaction successfully marked for commit.");

            return count;

        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            try {
                TRACE.debugT(SIGNATURE, "Marking transaction for rollback.");
                txManager.setRollbackOnly();
                TRACE.debugT(SIGNATURE, "Successfully marked transaction for rollback.");

            } catch (Exception jtae) {
                TRACE.catching(SIGNATURE, jtae);
                TRACE.errorT(SIGNATURE, "Failed to mark transaction for rollback. Reason: {0}", jtae.getMessage());
            }
            String error = "Failed to remove the Message for the given message key [" + msgKey + "]. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessageAccessException ex = new MessageAccessException(error, e);
            ex.setErrorCode("REMOVING_MESSAGES_FAILED");
            TRACE.throwing(SIGNATURE, ex);
            throw ex;

        } finally {
            if (txTicket == null) {
                TRACE.warningT(SIGNATURE, "Cannot leave current transaction level, because the given txTicket is null.");
            } else {
                try {
                    TRACE.debugT(SIGNATURE, "Trying to leave current transaction level with ticket: {0}.", txTicket);
                    txManager.leaveLevel(txTicket);
                    TRACE.debugT(SIGNATURE, "Successfully returned from transaction level.");

                } catch (TxException tex) {
                    TRACE.catching(SIGNATURE, tex);
                    TRACE.errorT(SIGNATURE, "Leaving transaction level failed. Reason: {0}", tex);
                }
            }
            try {
                if (delStatStmt != null)
                    delStatStmt.close();
            } catch (SQLException e) {
            };
            SQLHelper.finalizeDB(connection, delLogStmt);
        }
    }

    /**
     * Runs the key-based deletion against the main variant and, when log stat is in use, again
     * against the log-stat variant, adding both counts.
     */
    public int removeMessagesAsync(List<MessageKey> keysToDelete)
        throws MessageAccessException {
        int result = removeMessagesAsync(keysToDelete, false);
        if (checkLogStat()) {
            result = result + removeMessagesAsync(keysToDelete, true);
        }
        return result;
    }

    /**
     * Deletes only those of the given keys that the select from
     * getSelectKeysToDeleteByKeyAndStateUndefinedStatementSQL returns for this variant. Keys are
     * sent in chunks of at most 50; deletes run in batches on a separate non-transactional
     * connection and are committed every bulkCommitThreshold messages. The returned count covers
     * committed messages only.
     */
    private int removeMessagesAsync(List<MessageKey> keysToDelete, boolean useLogStat)
        throws MessageAccessException {
      final String SIGNATURE = "removeMessagesAsync(List<MessageKey>)";
      Connection connection = null;
      Connection deleteConnection = null;
      PreparedStatement stmt = null;
      PreparedStatement delLogStmt = null;
      PreparedStatement delStatStmt = null;
      ResultSet rs = null;
      int count = 0;
      int batchCount = 0;
      int msgCount = 0;
      int batchSize = SQLHelper.getBatchSize();
      long startMillis = System.currentTimeMillis();

      // Checked before any connection is taken, so an empty request touches no database.
      if (keysToDelete == null || keysToDelete.size() == 0) {
            return 0;
      }

      final int bulkCommitThreshold = ConfigHandler.getPropertyAsInteger("bulkCommit.threshold", 100);
      final int MAX_SELECT_KEYS = 50;

      try {
          deleteConnection = MessagingSystem.getResources().getNoTXDBConnection();
          // Auto-commit is switched off so the explicit commits below decide how many deletions
          // become durable at once.
          deleteConnection.setAutoCommit(false);
          delStatStmt = deleteConnection.prepareStatement("DELETE FROM BC_MSG_LOG_STAT WHERE MSG_ID = ? AND DIRECTION = ?");
          delLogStmt = deleteConnection.prepareStatement("DELETE FROM BC_MSG_LOG WHERE MSG_ID = ? AND DIRECTION = ?");

          connection = MessagingSystem.getResources().getDBConnection();

          Iterator<MessageKey> iter = keysToDelete.iterator();
          int remaining = keysToDelete.size();
          // the keys are selected in chunks of at most MAX_SELECT_KEYS
          while (remaining > 0) {
              int currCount = 0;
              
              // The last, shorter chunk needs a statement with exactly that many key placeholders,
              // so the old one is closed and a new one prepared; full chunks keep reusing the
              // 50-key statement. Example: 120 keys run as 50, 50 and 20.
              if (remaining < MAX_SELECT_KEYS) {
                  SQLHelper.finalizeDB(null, stmt, rs);
                  stmt = null;
                  rs = null;
                  stmt = prepareSelectKeysToDeleteByKeyAndStateUndefinedStatement(connection, remaining, useLogStat);
                  currCount = remaining;
              } else {
                  if (stmt == null) {
                      stmt = prepareSelectKeysToDeleteByKeyAndStateUndefinedStatement(connection, MAX_SELECT_KEYS, useLogStat);
                  } else {
                      SQLHelper.finalizeDB(null, null, rs);
                      rs = null;
                  }
                  currCount = MAX_SELECT_KEYS;
              }
              // Advances the iterator exactly currCount times, which keeps it in step with
              // remaining.
              setMessageKeysParamsToPreparedStatement(stmt, iter, currCount);
              rs = stmt.executeQuery();

              while(rs.next()) {
                  String id = rs.getString("MSG_ID");
                  String direction = rs.getString("DIRECTION");

                  delStatStmt.setString(1, id);
                  delStatStmt.setString(2, direction);

                  delLogStmt.setString(1, id);
                  delLogStmt.setString(2, direction);

                  delLogStmt.addBatch();
                  delStatStmt.addBatch();
                  batchCount++;
                  msgCount++;

                  // Flushes both batches once batchSize rows are queued, which bounds the size of
                  // each batch sent to the database.
                  if (batchCount >= batchSize) {
                      delStatStmt.executeBatch();
                      delLogStmt.executeBatch();
                      delLogStmt.clearBatch();
                      delStatStmt.clearBatch();
                      batchCount = 0;
                  }

                  // Commits every bulkCommitThreshold messages, flushing a partial batch first;
                  // for example batchSize 30 and threshold 100 flush at 30, 60 and 90, then flush
                  // the last 10 and commit at 100.
                  if (msgCount >= bulkCommitThreshold) {
                      if (batchCount > 0) {
                          delStatStmt.executeBatch();
                          delLogStmt.executeBatch();
                          delLogStmt.clearBatch();
                          delStatStmt.clearBatch();
                          batchCount = 0;
                      }
                      deleteConnection.commit();
                      count = count + msgCount;
                      msgCount = 0;
                  }
              }
              remaining -= currCount;
          }
          // Flushes and commits the tail that did not reach the threshold, so every selected
          // message ends up deleted.
          if (msgCount > 0) {
              if (batchCount > 0) {
                  delStatStmt.executeBatch();
                  delLogStmt.executeBatch();
                  delLogStmt.clearBatch();
                  delStatStmt.clearBatch();
                  batchCount = 0;
              }
              deleteConnection.commit();
              count = count + msgCount;
              msgCount = 0;
          }

      } catch (Exception e) {
          TRACE.catching(SIGNATURE, e);
          // Rolls back only the deletions since the last commit; groups committed earlier stay
          // deleted, though the thrown exception carries no count.
          if (deleteConnection != null) {
              try {
                  deleteConnection.rollback();
              } catch (SQLException ex){
              }
          }
          String error = "Failed to remove async Messages. Reason: " + e;
          TRACE.errorT(SIGNATURE, error);
          MessageAccessException ex = new MessageAccessException(error, e);
          ex.setErrorCode("REMOVING_MESSAGES_FAILED");
          TRACE.throwing(SIGNATURE, ex);
          throw ex;

      } finally {
          SQLHelper.finalizeDB(null, delStatStmt);
          SQLHelper.finalizeDB(deleteConnection, delLogStmt);
          SQLHelper.finalizeDB(connection, stmt, rs);
          long durationMillis = System.currentTimeMillis() - startMillis;
          TRACE.debugT(SIGNATURE,
                  "Removed {0} logged messages out of {1} message keys within {2} millis.",
                  count, keysToDelete.size(), durationMillis);
      }
      return count;
    }
    
    private static PreparedStatement prepareSelectKeysToDeleteByKeyAndStateUndefinedStatement(Connection connection, int keyCount, boolean useLogStat) throws Exception {
        return connection.prepareStatement(LogSQLHelper.getSelectKeysToDeleteByKeyAndStateUndefinedStatementSQL(keyCount, useLogStat));
    }
                            
    /**
     * Each key takes two placeholders, ID then direction; example keyCount 3 binds positions 1 to
     * 6.
     */
    private static void setMessageKeysParamsToPreparedStatement(PreparedStatement stmt, Iterator<MessageKey> keys, int keyCount) throws Exception {
        for (int i = 0; i < keyCount; i++) {
            MessageKey msgKey = keys.next();
            stmt.setString(2 * i + 1, msgKey.getMessageId());
            stmt.setString(2 * i + 2, msgKey.getDirection().toString());
        }
    }
    
    /**
     * Deletes expired async entries with check enabled, which skips keys whose base message still
     * exists in BC_MSG; a second pass covers the log-stat variant when in use.
     */
    public int removeMessagesAsync() throws MessageAccessException {
        int result = removeMessagesAsync(LogSQLHelper.getSelectMessageKeysToDeleteAsyncSQL(false), true);
        if (checkLogStat()) {
            result = result + removeMessagesAsync(LogSQLHelper.getSelectMessageKeysToDeleteAsyncSQL(true), true);
        }
        return result;
    }

    @Override
    public int removeMessagesAsyncFinal() throws MessageAccessException {
        int result = removeMessagesAsync(LogSQLHelper.getSelectMessageKeysToDeleteFinalSQL(false), false);
        if (checkLogStat()) {
            result = result + removeMessagesAsync(LogSQLHelper.getSelectMessageKeysToDeleteFinalSQL(true), false);
        }
        return result;
    }

    /**
     * Same flow as removeMessagesAsyncFinal with the non-final selection statements.
     */
    public int removeMessagesAsyncNonFinal() throws MessageAccessException {
        int result = removeMessagesAsync(LogSQLHelper.getSelectMessageKeysToDeleteNonFinalSQL(false), false);
        if (checkLogStat()) {
              result = result + removeMessagesAsync(LogSQLHelper.getSelectMessageKeysToDeleteNonFinalSQL(true), false);
        }
        return result;
    }

	/**
	 * Deletes expired async log entries in rounds: select up to cleanupSession.maxCount keys whose
	 * persist-until passed, optionally skipping those whose base message still exists, delete them
	 * through one or more delete works, and repeat while the select held more qualifying keys than
	 * the limit.
	 */
	private int removeMessagesAsync(String selectSql, boolean check) throws MessageAccessException {
		final String SIGNATURE = "removeMessagesAsync(String, boolean)";
        Connection connection = null;
        Connection connection2 = null;
        PreparedStatement stmt = null;
        PreparedStatement selMsgStmt = null;
        ResultSet rs = null;
        ResultSet msgSelectRs = null;
        int count = 0;
        int batchSize = SQLHelper.getBatchSize();
        if (selectSql == null) {
            return 0;
        }
        int deleteMaxCount = ConfigHandler.getPropertyAsInteger("cleanupSession.maxCount", 100000);
        int bulkCommitThreshold = ConfigHandler.getPropertyAsInteger("bulkCommit.threshold", 100);
        // A maximum of 0 switches this cleanup off; -1 means no limit, and values below -1 fall
        // back to 100000.
        if (deleteMaxCount == 0){
            TRACE.warningT(SIGNATURE,
                    "No async log entries will be deleted as cleanupSession.maxCount property is set to 0.");
            return 0;
        }
        if (deleteMaxCount < -1){
            deleteMaxCount = 100000;
        }
        if (TRACE.beLogged(300)){
            TRACE.infoT(SIGNATURE,
                    "Removing async logged versions with expired persist duration using "
                    + "cleanupSession.maxCount={0}, batchSize={1}, bulkCommit.threshold={2} and select statement: {3}",
                    deleteMaxCount, batchSize, bulkCommitThreshold, selectSql);
        }
        boolean maxCountExceeded = false;
        long startTime = System.currentTimeMillis();
        try {
            do {
                LinkedList<MessageKey> toBeDeletedKeys = new LinkedList<MessageKey>();
                maxCountExceeded = false;
                connection = MessagingSystem.getResources().getDBConnection();  
                stmt = connection.prepareStatement(selectSql);   
                // The base-message lookup gets its own connection, so it can run while the main
                // cursor stays open.
                if (check){
                    connection2 = MessagingSystem.getResources().getDBConnection();
                    String msgSelectSql = "SELECT MSG_ID FROM BC_MSG WHERE MSG_ID = ? AND DIRECTION = ?";
                    selMsgStmt = connection2.prepareStatement(msgSelectSql);
                }
                stmt.setTimestamp(1, new Timestamp(System.currentTimeMillis()));
                if (!check){
                    // Fetches one row more than the limit so a further qualifying key can be
                    // detected; with -1 this becomes setMaxRows(0), which in JDBC means no limit.
                    // With the check on, no limit is set because skipped rows would otherwise use
                    // up the quota.
                    stmt.setMaxRows(deleteMaxCount + 1);
                }
                rs = stmt.executeQuery();
                while (rs.next()) {
                    String msgid = rs.getString("MSG_ID");
                    String direction = rs.getString("DIRECTION");
                    if (check){
                        selMsgStmt.setString(1, msgid);
                        selMsgStmt.setString(2, direction);
                        msgSelectRs = selMsgStmt.executeQuery();
                        boolean msgExists = msgSelectRs.next(); 
                        try { if (msgSelectRs != null) msgSelectRs.close(); } catch (SQLException e) { };
                        msgSelectRs = null;
                        if (msgExists) {
                            if (TRACE.beLogged(100)){
                                TRACE.debugT(SIGNATURE, "Base Message exists for message id " + msgid + " direction " + direction + ".");
                            }
                            continue;
                        }
                    }
                    // A qualifying row arriving when the list is already full starts another
                    // round; example: with a limit of 1000 the 1001st key triggers it.
                    if (toBeDeletedKeys.size() == deleteMaxCount){
                        maxCountExceeded = true;
                        break;
                    }
          
                    toBeDeletedKeys.add(new MessageKey(msgid, MessageDirection.valueOf(direction)));
                }
                // Select resources are released before deletion starts, so no cursor stays open
                // while the delete works run.
                SQLHelper.finalizeDB(connection2, selMsgStmt, msgSelectRs);
                msgSelectRs = null;
                selMsgStmt = null;
                connection2 = null;
                SQLHelper.finalizeDB(connection, stmt, rs);
                rs = null;
                stmt = null;
                connection = null;

                if (toBeDeletedKeys.size() > 0) {
                    int parallelWorkCount = ConfigHandler.getPropertyAsInteger("cleanupSession.parallelWorkCount", 1);
                    // Lowers the number of works so each gets at least about bulkCommitThreshold
                    // keys; example: 250 keys, 4 works and threshold 100 give 250 / 4 = 62 < 100,
                    // so 250 / 100 = 2 plus one for the remainder 50, which is 3 works. 80 keys
                    // give 0 + 1 = 1 work and run in the current thread.
                    if ((parallelWorkCount > 1) && ((toBeDeletedKeys.size() / parallelWorkCount) < bulkCommitThreshold)) {
                        parallelWorkCount = toBeDeletedKeys.size() / bulkCommitThreshold;
                        if (toBeDeletedKeys.size() % bulkCommitThreshold > 0) {
                            parallelWorkCount++;
                        }
                    }
                    
                    if (TRACE.beLogged(300)){
                        TRACE.infoT(SIGNATURE,
                                "Start deletion of {0} messages using {1} parallel works",
                                toBeDeletedKeys.size(), parallelWorkCount);
                    }

                    long start = System.currentTimeMillis();
                    Exception exception = null;
                    int currCount = 0;
                    // Read once per round and handed to every work, so all works in a round delete
                    // from the same tables.
                    boolean delLogStat = checkLogStat();
                    if (parallelWorkCount == 1) {
                        if (TRACE.beLogged(100)) {
                            TRACE.debugT(SIGNATURE,
                                    "Delete messages in current thread");
                        }
                        MessageKey[] messageKeys = new MessageKey[toBeDeletedKeys.size()];
                        messageKeys = toBeDeletedKeys.toArray(messageKeys);
                        toBeDeletedKeys = null;
                        ParallelAsyncLogMsgDeleteWork work = 
                                new ParallelAsyncLogMsgDeleteWork(messageKeys, bulkCommitThreshold,
                                                                  batchSize, delLogStat, "MSAsyncLogVersionDeleteWork");
                        // Run directly in the calling thread instead of being handed to
                        // MSSplitWork.
                        work.run();
                        currCount = currCount + work.getDeletedCount();
                        exception = work.getException();
                    } else {
                        if (TRACE.beLogged(100)) {
                            TRACE.debugT(SIGNATURE,
                                    "Delete messages in parallel threads");
                        }
                        ParallelAsyncLogMsgDeleteWork[] works =
                                new ParallelAsyncLogMsgDeleteWork[parallelWorkCount];
                        // Integer division leaves the remainder to the last work; for 250 keys
                        // over 3 works the ranges are 0 to 83, 83 to 166 and 166 to 250.
                        int msgKeysPerWork = toBeDeletedKeys.size() / parallelWorkCount;
                        for (int i = 0; i < parallelWorkCount; i++) {
                            int fromIndex = i * msgKeysPerWork;
                            int toIndex = i < parallelWorkCount - 1 ? ((i + 1) * msgKeysPerWork) : toBeDeletedKeys.size();
                            MessageKey[] messageKeys = new MessageKey[toIndex - fromIndex];
                            messageKeys = toBeDeletedKeys.subList(fromIndex, toIndex).toArray(messageKeys);
                            works[i] = new ParallelAsyncLogMsgDeleteWork(messageKeys, bulkCommitThreshold,
                                    batchSize, delLogStat, "MSAsyncLogVersionDeleteWork" + i);
                        }
                        toBeDeletedKeys = null;
                        // Blocks until every work has finished, so counts and exceptions are read
                        // only after all of them ended.
                        MSSplitWork.startSplitWorkAndWaitToComplete(works);
                        // Deleted counts are summed over all works, including ones that failed
                        // after committing part of their keys; when several works fail, the
                        // exception of the last one in array order is kept.
                        for (int i = 0; i < parallelWorkCount; i++) {
                            currCount = currCount + works[i].getDeletedCount();
                            if (works[i].getException() != null) {
                                exception = works[i].getException();
                            }
                        }
                    }

                    // Added before a work failure is rethrown, so the total traced in finally
                    // includes this round's committed deletions.
                    count += currCount;

                    if (TRACE.beLogged(300)){
                        TRACE.infoT(SIGNATURE,
                        "Deletion of logged versions for {0} async messages completed in {1} milliseconds",
                        currCount, System.currentTimeMillis() - start);
                    }
                    if (exception != null) {
                        // a failed delete work stops further deletion
                        throw exception;
                    }
                }
            } while (maxCountExceeded);
                
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Failed to remove the expired Messages. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessageAccessException ex = new MessageAccessException(error, e);
            ex.setErrorCode("REMOVING_MESSAGES_FAILED");
            TRACE.throwing(SIGNATURE, ex);
            throw ex;        
        } finally {
            SQLHelper.finalizeDB(connection2, selMsgStmt, msgSelectRs);
            SQLHelper.finalizeDB(connection, stmt, rs);
            // Traced even on failure, giving the number of entries deleted before the error.
            TRACE.infoT(SIGNATURE,
                    "Deleted total of {0} async logged messages in {1} milliseconds",
                     count, System.currentTimeMillis() - startTime);
        }
        return count;              
	}

	/**
     * Deletes the logged versions of the given async messages in batches,
     * committing after each bulk commit threshold.
     */
    private static class ParallelAsyncLogMsgDeleteWork extends AbstractMSWork {
        
        /**
         * Set by release() from another thread; checked only right after a commit, so a released
         * work stops on a commit boundary.
         */
        volatile boolean released = false;
        MessageKey[] toBeDeletedKeys;
        Exception exception = null;
        /**
         * deletedCount counts only messages whose deletion was committed.
         */
        int bulkCommitThreshold, batchSize, deletedCount = 0;
        boolean delLogStat;
        
        ParallelAsyncLogMsgDeleteWork(MessageKey[] toBeDeletedKeys, 
                                      int bulkCommitThreshold, 
                                      int batchSize, boolean delLogStat, String workName) {
            this.toBeDeletedKeys = toBeDeletedKeys;
            this.bulkCommitThreshold = bulkCommitThreshold;
            this.batchSize = batchSize;
            this.delLogStat = delLogStat;
            this.workName = workName;
        }
    
        public void release() {
            this.released = true;
        }
    
        /**
         * Deletes log rows, optional log-stat rows and audit rows for each key in batches of
         * batchSize, committing every bulkCommitThreshold keys on its own non-transactional
         * connection. Failures are stored for getException instead of being thrown, so the
         * splitting caller can collect results from all works.
         */
        public void run() {
            final String SIGNATURE = "ParallelAsyncLogMsgDeleteWork.run()";
            TRACE.entering(SIGNATURE);
            Connection deleteConnection = null;
            PreparedStatement delLogStmt = null;
            PreparedStatement delStatStmt = null;
            PreparedStatement delAuditStmt = null;
            boolean exceptionCaught = false;
            int index = 0;
            long startTime = System.currentTimeMillis();
            try {
                TRACE.debugT(SIGNATURE, "Parallel delete work {0} starts deletion for {1} message keys.",
                        workName, toBeDeletedKeys.length);
            
                deleteConnection = MessagingSystem.getResources().getNoTXDBConnection();
                deleteConnection.setAutoCommit(false);
              
                delLogStmt = deleteConnection.prepareStatement("DELETE FROM BC_MSG_LOG WHERE MSG_ID = ? AND DIRECTION = ?");
                if (delLogStat) {
                    delStatStmt = deleteConnection.prepareStatement("DELETE FROM BC_MSG_LOG_STAT WHERE MSG_ID = ? AND DIRECTION = ?");
                }
                // Audit rows are deleted only when no BC_MSG row with that message ID is left,
                // whatever its direction; the ID is therefore bound twice.
                delAuditStmt = deleteConnection.prepareStatement("DELETE FROM BC_MSG_AUDIT WHERE MSG_ID = ? AND NOT EXISTS (SELECT MSG_ID FROM BC_MSG WHERE MSG_ID = ?)");

                int batchCount = 0;
                int msgCount = 0;
                for (index = 0; index < toBeDeletedKeys.length; index++) {
                    MessageKey messageKey = toBeDeletedKeys[index];
                    String msgid = messageKey.getMessageId();
                    String direction = messageKey.getDirection().toString();
                    delLogStmt.setString(1, msgid);
                    if (delLogStat) {
                        delStatStmt.setString(1, msgid);
                    }
                    delAuditStmt.setString(1, msgid);
                    delAuditStmt.setString(2, msgid);
                    delLogStmt.setString(2, direction);
                    if (delLogStat) {
                        delStatStmt.setString(2, direction);
                    }
                    delLogStmt.addBatch();
                    if (delLogStat) {
                        delStatStmt.addBatch();
                    }
                    delAuditStmt.addBatch();
                    batchCount++;
                    msgCount++;
          
                    // Flushes all statement batches once batchSize keys are queued.
                    if (batchCount >= batchSize) {
                        if (delLogStat) {
                            delStatStmt.executeBatch();
                        }
                        delLogStmt.executeBatch();
                        delAuditStmt.executeBatch();
                        delLogStmt.clearBatch();
                        if (delLogStat) {
                            delStatStmt.clearBatch();
                        }
                        delAuditStmt.clearBatch();
                        batchCount = 0;
                    }
          
                    // Flushes the rest of the batch and commits every bulkCommitThreshold keys, so
                    // a later failure only loses the keys since this commit.
                    if (msgCount >= bulkCommitThreshold) {
                        if (batchCount > 0) {
                            if (delLogStat) {
                                delStatStmt.executeBatch();
                            }
                            delLogStmt.executeBatch();
                            delAuditStmt.executeBatch();
                            delLogStmt.clearBatch();
                            if (delLogStat) {
                                delStatStmt.clearBatch();
                            }
                            delAuditStmt.clearBatch();
                            batchCount = 0;
                        }
                        deleteConnection.commit();
                        deletedCount = deletedCount + msgCount;
                        msgCount = 0;
                        if (released){
                            // stop after the commit when the work has been released
                            break;
                        }
                    }
                }
                // Commits the tail below the threshold after the loop.
                if (msgCount > 0) {
                    if (batchCount > 0) {
                        if (delLogStat) {
                            delStatStmt.executeBatch();
                        }
                        delLogStmt.executeBatch();
                        delAuditStmt.executeBatch();
                        delLogStmt.clearBatch();
                        if (delLogStat) {
                            delStatStmt.clearBatch();
                        }
                        delAuditStmt.clearBatch();
                        batchCount = 0;
                    }
                    deleteConnection.commit();
                    deletedCount = deletedCount + msgCount;
                    msgCount = 0;
                }
                // A released work reports an exception even when all its keys were handled, so the
                // caller stops further deletion rounds.
                if (released) {
                    exception = new RuntimeException("Messaging System is shutting down - MSWork released");
                }
            } catch (Exception e) {
                // the error is stored and reported to the caller
                exceptionCaught = true;
                TRACE.traceThrowable(500, SIGNATURE, 
                        "Error executing parallel delete work {0}. Reason: {1}",
                        new Object[]{ workName, e }, e);
                exception = e;
            } finally {
                // Rolls back only uncommitted deletions and only after a caught exception; earlier
                // commits are kept and already counted.
                if (exceptionCaught && deleteConnection != null) {
                    try {
                        deleteConnection.rollback();
                    } catch (SQLException ex){
                    }
                }
                SQLHelper.finalizeDB(null, delAuditStmt);
                if (delLogStat) {
                    SQLHelper.finalizeDB(null, delStatStmt);
                }
                SQLHelper.finalizeDB(deleteConnection, delLogStmt);
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE,
                        "Parallel async log delete work {0} removed logged versions for {1} messages out of {2} message keys within {3} milliseconds.",
                        workName, deletedCount, toBeDeletedKeys.length, System.currentTimeMillis() - startTime);
                }
            }
            TRACE.exiting(SIGNATURE);
        }
        
        int getDeletedCount(){ return deletedCount; }
        
        Exception getException(){ return exception;}
    }

    
    /**
     * Deletes expired sync messages in up to three passes: main table with now as cutoff, then,
     * when log stat is in use, the log-stat variant with now and the OLD variant with now minus
     * the retain time. Unlike the archiving methods, the no-applicable-rule marker clears the
     * filter, so deletion then runs without any rule condition.
     */
    public LinkedList<MessageKey> removeMessagesSync(JobRuleFilterOption filterOption)
        throws MessageAccessException {
        String filterSql = DBMessageLoggerFactory.getWhereSQL(filterOption);
        if (filterSql != null && filterSql.equals(filterOption.getNoApplicableRuleStr())){
            filterSql = null;
        }
        long persistUntil = System.currentTimeMillis();
        // Not wrapped in a try, so a PartialDeleteException from this pass (such as a reached
        // delete limit) leaves at once and the log-stat passes are skipped.
        LinkedList<MessageKey> deletedKeys = removeMessages(LogSQLHelper.getMessageKeysToDeleteSyncSQL(false),
                filterSql, persistUntil);
        if (checkLogStat()) {
            try {
                // Keys deleted by earlier passes are added to the exception's deleted-key list so
                // the caller sees every key removed before the failure.
                deletedKeys.addAll(removeMessages(LogSQLHelper.getMessageKeysToDeleteSyncSQL(true), filterSql, persistUntil));
            } catch (PartialDeleteException pe) {
                pe.getDeletedKeys().addAll(deletedKeys);
                throw pe;
            }
            
            persistUntil = System.currentTimeMillis() - DBMessageLoggerFactory.getRetainTime();
            try {
                deletedKeys.addAll(removeMessages(LogSQLHelper.getMessageKeysToDeleteOLDSQL(), filterSql, persistUntil));
            } catch (PartialDeleteException pe) {
                pe.getDeletedKeys().addAll(deletedKeys);
                throw pe;
            }
        }
        return deletedKeys;
    }
    
    /**
     * Selects up to cleanupSession.maxCount expired keys with the given query and filter, deletes
     * them through one or more sync delete works, and returns the deleted keys. When more keys
     * qualified than the limit, a PartialDeleteException carries the deleted keys even though
     * every selected key was removed.
     */
    private LinkedList<MessageKey> removeMessages(String query, String filterSql, long persistUntil)
        throws MessageAccessException {
        final String SIGNATURE = "removeMessages(String, String, long)";
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int batchSize = SQLHelper.getBatchSize();
        LinkedList<MessageKey> deletedKeys = new LinkedList<>();
        boolean deleteLimitReached = false;

        int deleteMaxCount = ConfigHandler.getPropertyAsInteger("cleanupSession.maxCount", 100000);
        final int bulkCommitThreshold = ConfigHandler.getPropertyAsInteger("bulkCommit.threshold", 100);
        if (deleteMaxCount < -1){
            deleteMaxCount = 100000;
        }
        if (query == null) {
            return deletedKeys;
        }
        if (filterSql != null){
            query += filterSql;
        }
        if (TRACE.beLogged(300)){
            TRACE.infoT(SIGNATURE,
                    "Removing sync messages with expired persist duration using "
                    + "cleanupSession.maxCount={0}, batchSize={1}, bulkCommit.threshold={2} and select statement: {3}",
                    deleteMaxCount, batchSize, bulkCommitThreshold, query);
        }
        long startTime = System.currentTimeMillis();
        try {
            connection = MessagingSystem.getResources().getDBConnection();  
            stmt = connection.prepareStatement(query);
            stmt.setTimestamp(1, new Timestamp(persistUntil));
            // Asks for one row beyond the limit to detect that more keys qualify; -1 becomes
            // setMaxRows(0), meaning no limit in JDBC, before the negative value is turned into
            // Integer.MAX_VALUE below.
            stmt.setMaxRows(deleteMaxCount + 1);
            LinkedList<MessageKey> toBeDeletedKeys = new LinkedList<MessageKey>();
            int selCount = 0;
            if (deleteMaxCount < 0){
                deleteMaxCount = Integer.MAX_VALUE;
            }
            rs = stmt.executeQuery();
            while (rs.next()) {
                // The extra row is counted but not kept; with a limit of 0 the first row already
                // stops the loop, so nothing is deleted and only a warning is traced.
                if (++selCount > deleteMaxCount){
                    break;
                }
                toBeDeletedKeys.add(new MessageKey(rs.getString("MSG_ID"), MessageDirection.valueOf(
                    rs.getString("DIRECTION"))));
            }
            // Closes the select cursor and its connection before deleting, so the deletes run
            // without an open cursor.
            SQLHelper.finalizeDB(connection, stmt, rs);
            connection = null;
            stmt = null;
            rs = null;
            // The limit is reached only for a positive maximum; a maximum of 0 reports a warning
            // instead of a partial delete.
            deleteLimitReached = (deleteMaxCount > 0 && selCount > deleteMaxCount);
            if (deleteMaxCount == 0 && selCount > 0) {
                TRACE.warningT(SIGNATURE,
                        "No expired messages will be deleted as cleanupSession.maxCount property is set to 0.");
            }

            if (toBeDeletedKeys.size() > 0) {
                int parallelWorkCount = ConfigHandler.getPropertyAsInteger("cleanupSession.parallelWorkCount", 1);
                // Same sizing rule as the async cleanup: each work gets roughly
                // bulkCommitThreshold keys or more, and few keys fall back to a single work in the
                // current thread.
                if (parallelWorkCount > 1 && ((toBeDeletedKeys.size() / parallelWorkCount) < bulkCommitThreshold)) {
                    parallelWorkCount = toBeDeletedKeys.size() / bulkCommitThreshold;
                    if (toBeDeletedKeys.size() % bulkCommitThreshold > 0) {
                      parallelWorkCount++;
                    }
                }
                
                if (TRACE.beLogged(300)){
                    TRACE.infoT(SIGNATURE,
                            "Start deletion of {0} sync messages using {1} parallel works",
                             toBeDeletedKeys.size(), parallelWorkCount);
                }

                long start = System.currentTimeMillis();
                Exception exception = null;

                boolean delLogStat = checkLogStat();
                if (parallelWorkCount == 1) {
                    if (TRACE.beLogged(100)) {
                        TRACE.debugT(SIGNATURE,
                                "Delete messages in current thread");
                    }
                    MessageKey[] messageKeys = new MessageKey[toBeDeletedKeys.size()];
                    messageKeys = toBeDeletedKeys.toArray(messageKeys);
                    toBeDeletedKeys = null;
                    ParallelSyncLogMsgDeleteWork work = 
                            new ParallelSyncLogMsgDeleteWork(messageKeys, bulkCommitThreshold,
                                                             batchSize, delLogStat, "MSSyncMessageDeleteWork");
                    work.run();
                    // The work's own list replaces the empty result list, holding only keys whose
                    // deletion was committed.
                    deletedKeys = work.getDeletedKeys();
                    exception = work.getException();
                } else {
                    if (TRACE.beLogged(100)) {
                      TRACE.debugT(SIGNATURE,
                              "Delete messages in parallel threads");
                    }
                    ParallelSyncLogMsgDeleteWork[] works =
                            new ParallelSyncLogMsgDeleteWork[parallelWorkCount];
                    int msgKeysPerWork = toBeDeletedKeys.size() / parallelWorkCount;
                    for (int i = 0; i < parallelWorkCount; i++) {
                        int fromIndex = i * msgKeysPerWork;
                        int toIndex = i < parallelWorkCount - 1 ? ((i + 1) * msgKeysPerWork) : toBeDeletedKeys.size();
                        MessageKey[] messageKeys = new MessageKey[toIndex - fromIndex];
                        messageKeys = toBeDeletedKeys.subList(fromIndex, toIndex).toArray(messageKeys);
                        works[i] = new ParallelSyncLogMsgDeleteWork(messageKeys, bulkCommitThreshold, 
                                batchSize, delLogStat, "MSSyncMessageDeleteWork" + i);
                    }
                    toBeDeletedKeys = null;
                    MSSplitWork.startSplitWorkAndWaitToComplete(works);
                    for (int i = 0; i < parallelWorkCount; i++) {
                        // Keys from every work are merged, including committed keys of a work that
                        // failed later.
                        deletedKeys.addAll(works[i].getDeletedKeys());
                        if (works[i].getException() != null) {
                          exception = works[i].getException();
                        }
                    }
                }

                if (TRACE.beLogged(300)){
                    TRACE.infoT(SIGNATURE,
                            "Deletion of {0} sync messages completed in {1} milliseconds",
                             deletedKeys.size(), System.currentTimeMillis() - start);
                }
                if (exception != null){
                    throw exception;
                }
            }
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Failed to remove the expired Messages. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessageAccessException ex;
            // When some keys were already deleted, the error becomes a PartialDeleteException
            // carrying them so the caller can still act on those keys.
            if (deletedKeys.size() > 0){
                ex = new PartialDeleteException(error, e, deletedKeys);
            } else {
                ex = new MessageAccessException(error, e);
            }
            ex.setErrorCode("REMOVING_MESSAGES_FAILED");
            TRACE.throwing(SIGNATURE, ex);
            throw ex;        
        } finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
            TRACE.infoT(SIGNATURE,
              "Deleted {0} sync messages in {1} milliseconds",
               deletedKeys.size(), System.currentTimeMillis() - startTime);
        }
        // Raised after the finally block, so a normal run that hit the limit still reports its
        // deleted keys, with no cause attached.
        if (deleteLimitReached){
            // this is to signal that not all expired messages has been deleted
            throw new PartialDeleteException("Delete limit exceeded: " + deletedKeys.size(), null, deletedKeys);
        }
        return deletedKeys;
    }

    /**
     * Sync counterpart of ParallelAsyncLogMsgDeleteWork: same batching, commit and release
     * handling, but it records the deleted keys instead of only counting them.
     */
    private static class ParallelSyncLogMsgDeleteWork extends AbstractMSWork {
        
        volatile boolean released = false;
        MessageKey[] toBeDeletedKeys;
        /**
         * Receives keys only after their commit, so on failure it lists exactly the keys deleted
         * for good.
         */
        LinkedList<MessageKey> deletedKeys = new LinkedList<MessageKey>();
        Exception exception = null;
        int bulkCommitThreshold, batchSize;
        boolean delLogStat;
        
        ParallelSyncLogMsgDeleteWork(MessageKey[] toBeDeletedKeys, 
                                             int bulkCommitThreshold, int batchSize,
                                             boolean delLogStat, String workName) {
            this.toBeDeletedKeys = toBeDeletedKeys;
            this.bulkCommitThreshold = bulkCommitThreshold;
            this.batchSize = batchSize;
            this.workName = workName;
            this.delLogStat = delLogStat;
        }

        public void release() {
            this.released = true;
        }

        public void run() {
            final String SIGNATURE = "ParallelSyncLogMsgDeleteWork.run()";
            TRACE.entering(SIGNATURE);
            Connection deleteConnection = null;
            PreparedStatement delLogStmt = null;
            PreparedStatement delStatStmt = null;
            PreparedStatement delAuditStmt = null;
            boolean exceptionCaught = false;
            int index = 0;
            long startTime = System.currentTimeMillis();
            try {
                TRACE.debugT(SIGNATURE, "Parallel delete work {0} starts deletion for {1} message keys.", workName, toBeDeletedKeys.length);

                // Keys deleted since the last commit; moved into deletedKeys only once that commit
                // succeeded.
                LinkedList<MessageKey> tempKeys = new LinkedList<MessageKey>();
                int batchCount = 0;
                int msgCount = 0;

                deleteConnection = MessagingSystem.getResources().getNoTXDBConnection();
                deleteConnection.setAutoCommit(false);
                delLogStmt = deleteConnection.prepareStatement("DELETE FROM BC_MSG_LOG WHERE MSG_ID = ? AND DIRECTION = ?");
                if (delLogStat) {
                    delStatStmt = deleteConnection.prepareStatement("DELETE FROM BC_MSG_LOG_STAT WHERE MSG_ID = ? AND DIRECTION = ?");
                }
                delAuditStmt = deleteConnection.prepareStatement("DELETE FROM BC_MSG_AUDIT WHERE MSG_ID = ? AND NOT EXISTS (SELECT MSG_ID FROM BC_MSG WHERE MSG_ID = ?)");

                for (index = 0; index < toBeDeletedKeys.length; index++) {
                    MessageKey messageKey = toBeDeletedKeys[index];
                    String msgid = messageKey.getMessageId();
                    String direction = messageKey.getDirection().toString();
                    delLogStmt.setString(1, msgid);
                    if (delLogStat) {
                        delStatStmt.setString(1, msgid);
                    }
                    delAuditStmt.setString(1, msgid);
                    delAuditStmt.setString(2, msgid);
                    delLogStmt.setString(2, direction);
                    if (delLogStat) {
                        delStatStmt.setString(2, direction);
                    }
                    delLogStmt.addBatch();
                    if (delLogStat) {
                        delStatStmt.addBatch();
                    }
                    delAuditStmt.addBatch();

                    tempKeys.add(messageKey);
                    batchCount++;
                    msgCount++;

                    if (batchCount >= batchSize) {
                        if (delLogStat) {
                            delStatStmt.executeBatch();
                        }
                        delLogStmt.executeBatch();
                        delAuditStmt.executeBatch();
                        delLogStmt.clearBatch();
                        if (delLogStat) {
                            delStatStmt.clearBatch();
                        }
                        delAuditStmt.clearBatch();
                        batchCount = 0;
                    }

                    if (msgCount >= bulkCommitThreshold) {
                        if (batchCount > 0) {
                            if (delLogStat) {
                                delStatStmt.executeBatch();
                            }
                            delLogStmt.executeBatch();
                            delAuditStmt.executeBatch();
                            delLogStmt.clearBatch();
                                if (delLogStat) {
                                  delStatStmt.clearBatch();
                                }
                                delAuditStmt.clearBatch();
                                batchCount = 0;
                        }
                        deleteConnection.commit();
                        // After the commit the pending keys count as deleted, and the temporary
                        // list starts over for the next commit group.
                        deletedKeys.addAll(tempKeys);
                        tempKeys.clear();
                        msgCount = 0;
                        if (released){
                            // stop after the commit when the work has been released
                            break;
                        }
                    }
                }
                if (msgCount > 0) {
                    if (batchCount > 0) {
                        if (delLogStat) {
                            delStatStmt.executeBatch();
                        }
                        delLogStmt.executeBatch();
                        delAuditStmt.executeBatch();
                        delLogStmt.clearBatch();
                        if (delLogStat) {
                            delStatStmt.clearBatch();
                        }
                        delAuditStmt.clearBatch();
                        batchCount = 0;
                    }
                    deleteConnection.commit();
                    deletedKeys.addAll(tempKeys);
                    tempKeys.clear();
                    msgCount = 0;
                }
                // A released work reports an exception even after finishing, which makes
                // removeMessages fail with a partial result.
                if (released) {
                    exception = new RuntimeException("Messaging System is shutting down - MSWork released");
                }
            } catch (Exception e) {
                // the error is stored and reported to the caller
                exceptionCaught = true;
                TRACE.traceThrowable(500, SIGNATURE,
                        "Error executing parallel delete work {0}. Reason: {1}",
                        new Object[]{ workName, e }, e);
                exception = e;
            } finally {
                // Rolls back the uncommitted group after an error; the keys of that group are
                // still in tempKeys and therefore not reported as deleted.
                if (exceptionCaught && deleteConnection != null) {
                    try {
                        deleteConnection.rollback();
                    } catch (SQLException ex){
                    }
                }
                SQLHelper.finalizeDB(null, delAuditStmt);
                if (delLogStat) {
                    SQLHelper.finalizeDB(null, delStatStmt);
                }
                SQLHelper.finalizeDB(deleteConnection, delLogStmt);
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, "Parallel sync log delete work {0} removed {1} messages out of {2} message keys within {3} milliseconds.",
                        workName, deletedKeys.size(), toBeDeletedKeys.length, System.currentTimeMillis() - startTime);
                }
            }
            TRACE.exiting(SIGNATURE);
        }

        LinkedList<MessageKey> getDeletedKeys() {
            return deletedKeys;
        }

        Exception getException() {
            return exception;
        }
    }

    /**
     * Sets the persist-until of one message: with log stat in use the log-stat variant is tried
     * first, and only when it changed no row is the main table updated. A value of 0 means now
     * plus the retain time, and a negative value is stored as NULL. Example with 7 days: 0 becomes
     * now + 604800000 ms.
     */
    public int updatePersistUntil(MessageKey msgKey, long persistUntil) throws MessageAccessException {
      final String SIGNATURE = "updatePersistUntil(MessageKey, long)";
      Connection connection = null;
      PreparedStatement stmt = null;
      PreparedStatement stmt1 = null;
      try {
        connection = MessagingSystem.getResources().getDBConnection();
        int count = 0;
        if (checkLogStat()){
            stmt = connection.prepareStatement(LogSQLHelper.getUpdatePersistUntilSQL(true));
            int pos = 1;
            if (persistUntil == 0L)
              persistUntil = System.currentTimeMillis() + DBMessageLoggerFactory.getRetainTime();
            // Negative values clear the column by binding NULL.
            stmt.setTimestamp(pos++, persistUntil > 0L ? new Timestamp(persistUntil) : null);
            stmt.setString(pos++, msgKey.getMessageId());
            stmt.setString(pos++, msgKey.getDirection().toString());
            

            count = stmt.executeUpdate();
        }
        // A match in the log-stat variant ends the call, so the main table is left unchanged for
        // that message.
        if (count > 0){
            return count;
        }
        stmt1 = connection.prepareStatement(LogSQLHelper.getUpdatePersistUntilSQL(false)); 
        int pos = 1;
        if (persistUntil == 0L)
          persistUntil = System.currentTimeMillis() + DBMessageLoggerFactory.getRetainTime();
        stmt1.setTimestamp(pos++, persistUntil > 0L ? new Timestamp(persistUntil) : null);
        stmt1.setString(pos++, msgKey.getMessageId());
        stmt1.setString(pos++, msgKey.getDirection().toString());
        

        count = stmt1.executeUpdate();
        return count;
      } catch (Exception e) {
        TRACE.catching(SIGNATURE, e);
        String error = "Failed to update persist_until for the given message key [" + msgKey + "]. Reason: " + e;
        TRACE.errorT(SIGNATURE, error);
        MessageAccessException ex = new MessageAccessException(error, e);
        throw ex;
      } finally {
        SQLHelper.finalizeDB(null, stmt1);
        SQLHelper.finalizeDB(connection, stmt);
      }       
    }
    
    /**
     * Moves persist-until of every row logged more than the given number of minutes ago to one
     * minute before now. Example: minutes 60 updates rows with LOG_TIME older than an hour and
     * sets their persist-until to now - 60000 ms; returns the number of changed rows.
     */
    public int reorgPersistDuration(long minutes) throws MessageAccessException {
      final String SIGNATURE = "reorgPersistDuration(long)";
      TRACE.entering(SIGNATURE);
      String REORG_PERDUR = "UPDATE BC_MSG_LOG SET PERSIST_UNTIL = ? WHERE LOG_TIME < ?";
      long currentTime = System.currentTimeMillis();
      Connection connection = null;
      PreparedStatement stmt = null;
      int count = 0;
      try {
        connection = MessagingSystem.getResources().getDBConnection();
        stmt = connection.prepareStatement(REORG_PERDUR);
        stmt.setTimestamp(1, new Timestamp(currentTime - 60000L));
        stmt.setTimestamp(2, new Timestamp(currentTime - minutes * 60000L));
        count = stmt.executeUpdate();
      } catch (Exception e) {
        TRACE.catching(SIGNATURE, e);
        String error = "Failed to update persist_until for all log messages. Reason: " + e;
        TRACE.errorT(SIGNATURE, error);
        MessageAccessException ex = new MessageAccessException(error, e);
        throw ex;
      } finally {
        SQLHelper.finalizeDB(connection, stmt);
      }
      TRACE.exiting(SIGNATURE, count);
      return count;
    }

    /**
     * Picks the per-key log-stat path when log stat is in use, otherwise the batched path on the
     * main table.
     */
    public int updateProcessingState(MessageKey[] msgKeys, ProcessingState processingState) throws MessageAccessException {
        final String SIGNATURE = "updateProcessingState(MessageKey[], ProcessingState)";
        TRACE.entering(SIGNATURE);
        int result = 0;
        if (checkLogStat()) {
            result = updateProcessingStateLogStat(msgKeys, processingState);
        } else {
            result = updateProcessingStateInternal(msgKeys, processingState);
        }
        return TRACE.exiting(SIGNATURE, result);
    }

    /**
     * Updates the processing state key by key in one transaction level, choosing for each key the
     * SQL variant LogSQLHelper.isLogStatUsed selects. A key with no updated row aborts and rolls
     * back everything for a non-final state, but is only warned about for a final state; only
     * updates of exactly one row are counted.
     */
    private int updateProcessingStateLogStat(MessageKey[] msgKeys, ProcessingState processingState) throws MessageAccessException {
      final String SIGNATURE = "updateProcessingStateLogStat(MessageKey[], ProcessingState)";
      TRACE.entering(SIGNATURE);
      int result = 0;
      MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();
      MSTransactionTicket txTicket = null;
      Connection connection = null;
      PreparedStatement stmt = null;
      try {
          TRACE.debugT(SIGNATURE, "Requesting transaction ticket.");
          txTicket = txManager.required();
          connection = MessagingSystem.getResources().getDBConnection();
          for (int i = 0; i < msgKeys.length; i++) {
            String updateStmt = null;
            if (LogSQLHelper.isLogStatUsed(msgKeys[i])){
                updateStmt = LogSQLHelper.getUpdateProcessingStateSQL(processingState.isFinal(), true);
            } else {
                updateStmt = LogSQLHelper.getUpdateProcessingStateSQL(processingState.isFinal(), false);
            }
            stmt = connection.prepareStatement(updateStmt);
            // Parameter layout: a final state binds the state, a timestamp, then ID and direction
            // at positions 3 and 4; a non-final state has no timestamp, so ID and direction sit at
            // 2 and 3.
            stmt.setString(1, processingState != null ? processingState.toString() : null);
            int pos1 = 2;
            if (processingState.isFinal()){
                stmt.setTimestamp(pos1++, new Timestamp(System.currentTimeMillis()));
            }
            int pos = pos1;
            stmt.setString(pos++, msgKeys[i].getMessageId());
            stmt.setString(pos++, msgKeys[i].getDirection().toString());
            int updated = stmt.executeUpdate();
            // A result above 1 is neither counted nor reported.
            if (updated == 1){
                result += updated;
            } else if (updated == 0){
                if (!processingState.isFinal()){
                    String error = "Could not update proc_state for message key [" + msgKeys[i] +
                    "].";
                    TRACE.errorT(SIGNATURE, error);
                    MessageAccessException ex = new MessageAccessException(error);
                    throw ex;                
                } else {
                    String warning = "Could not update proc_state for message key [" + msgKeys[i] +
                    "].";
                    TRACE.warningT(SIGNATURE, warning);
                }
            }
            // Each key gets its own statement because the SQL variant can differ from key to key;
            // it is closed before the next key.
            if (stmt != null) {
                stmt.close();
                stmt = null;
            }
          }

          TRACE.debugT(SIGNATURE, "Marking transaction for commit.");
          txManager.commitLevel(txTicket);
          TRACE.debugT(SIGNATURE, "Transaction successfully marked for commit.");

      } catch (Exception e) {
          TRACE.catching(SIGNATURE, e);
          try {
              TRACE.debugT(SIGNATURE, "Marking transaction for rollback.");
              txManager.setRollbackOnly();
              TRACE.debugT(SIGNATURE, "Successfully marked transaction for rollback.");

          } catch (Exception jtae) {
              TRACE.catching(SIGNATURE, jtae);
              TRACE.errorT(SIGNATURE, "Failed to mark transaction for rollback. Reason: {0}", jtae.getMessage());
          }
          String error = "Failed to update proc_state. Reason: " + e;
          TRACE.errorT(SIGNATURE, error);
          MessageAccessException ex = new MessageAccessException(error, e);
          TRACE.throwing(SIGNATURE, ex);
          throw ex;

      } finally {
          if (txTicket == null){
              TRACE.warningT(SIGNATURE,
                      "Cannot leave current transaction level, because the given txTicket is null.");
          } else {
              try {
                  TRACE.debugT(SIGNATURE,
                          "Trying to leave current transaction level with ticket: {0}.", txTicket);
                  txManager.leaveLevel(txTicket);
                  TRACE.debugT(SIGNATURE,
                          "Successfully returned from transaction level.");

              } catch (TxException tex) {
                  TRACE.catching(SIGNATURE, tex);
                  TRACE.errorT(SIGNATURE,
                          "Leaving transaction level failed. Reason: {0}", tex);
              }
          }
          SQLHelper.finalizeDB(connection, stmt);
      }
      return TRACE.exiting(SIGNATURE, result);
    }

    /**
     * Batched update for the main table with one statement for all keys; the state and an optional
     * timestamp are bound once, and each key adds its ID and direction to the batch. Returns the
     * number of updated rows, counting a batch entry reported as SUCCESS_NO_INFO as one.
     */
    public int updateProcessingStateInternal(MessageKey[] msgKeys, ProcessingState processingState)
      throws MessageAccessException {
        final String SIGNATURE = "updateProcessingStateInternal(MessageKey[], ProcessingState)";
        int count = 0;
        // An empty key array returns 0 before any transaction or connection is requested.
        if (msgKeys.length == 0) {
            return 0;
        }
        String updateStmt = LogSQLHelper.getUpdateProcessingStateSQL(processingState.isFinal(), false);
        MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();
        MSTransactionTicket txTicket = null;
        Connection connection = null;
        PreparedStatement stmt = null;
        try {
            TRACE.debugT(SIGNATURE, "Requesting transaction ticket.");
            txTicket = txManager.required();
            TRACE.debugT(SIGNATURE, "Transaction successfully started.");

            connection = MessagingSystem.getResources().getDBConnection();
            stmt = connection.prepareStatement(updateStmt);
            stmt.setString(1, processingState != null ? processingState.toString() : null);
            int pos1 = 2;
            if (processingState.isFinal()){
                stmt.setTimestamp(pos1++, new Timestamp(System.currentTimeMillis()));
            }
            for (MessageKey msgKey : msgKeys) {
              int pos = pos1;
              stmt.setString(pos++, msgKey.getMessageId());
              stmt.setString(pos++, msgKey.getDirection().toString());
              stmt.addBatch();
            }
            int[] rows = stmt.executeBatch();
            // Batch results are in the order keys were added, so index i names the key of each
            // result; a value of 0 or a failure code is an error for non-final states and a
            // warning for final ones.
            for (int i = 0; i < rows.length; i++) {
                if (rows[i] > 0) {
                    count = count + rows[i];
                } else if (rows[i] == Statement.SUCCESS_NO_INFO) {
                    count++;
                } else {
                    if (!processingState.isFinal()) {
                        String error = "Could not update proc_state for message key [" + msgKeys[i] + "].";
                        TRACE.errorT(SIGNATURE, error);
                        MessageAccessException ex = new MessageAccessException(error);
                        throw ex;
                    } else {
                        String warning = "Could not update proc_state for message key [" + msgKeys[i] + "].";
                        TRACE.warningT(SIGNATURE, warning);
                    }
                }
            }
            stmt.clearBatch();

            TRACE.debugT(SIGNATURE, "Marking transaction for commit.");
            txManager.commitLevel(txTicket);
            TRACE.debugT(SIGNATURE, "Transaction successfully marked for commit.");

            return count;

        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            try {
                TRACE.debugT(SIGNATURE, "Marking transaction for rollback.");
                txManager.setRollbackOnly();
                TRACE.debugT(SIGNATURE, "Successfully marked transaction for rollback.");

            } catch (Exception jtae) {
                TRACE.catching(SIGNATURE, jtae);
                TRACE.errorT(SIGNATURE, "Failed to mark transaction for rollback. Reason: {0}", jtae.getMessage());
            }
            String error = "Failed to update proc_state. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessageAccessException ex = new MessageAccessException(error, e);
            TRACE.throwing(SIGNATURE, ex);
            throw ex;

        } finally {
            if (txTicket == null) {
                TRACE.warningT(SIGNATURE, "Cannot leave current transaction level, because the given txTicket is null.");
            } else {
                try {
                    TRACE.debugT(SIGNATURE, "Trying to leave current transaction level with ticket: {0}.", txTicket);
                    txManager.leaveLevel(txTicket);
                    TRACE.debugT(SIGNATURE, "Successfully returned from transaction level.");

                } catch (TxException tex) {
                    TRACE.catching(SIGNATURE, tex);
                    TRACE.errorT(SIGNATURE, "Leaving transaction level failed. Reason: {0}", tex);
                }
            }
            SQLHelper.finalizeDB(connection, stmt);
        }
    }

  } 

  /**
   * Finds where a message is logged: reads all its rows (location, log number, last-version flag),
   * and when a last version exists re-reads it with FOR UPDATE to lock it and take its status,
   * error code and processing state. If the locked row no longer carries the flag, everything is
   * read again. A null connection makes it open and close its own.
   */
  private static LogHeader getMessageLogNumber(MessageKey msgKey, String name, Connection connection) throws MessageAccessException {
    final String SIGNATURE = "getMessageLogNumber(MessageKey, String, Connection)";
    PreparedStatement stmt = null;
    PreparedStatement stmt2 = null;
    ResultSet rs = null;
    boolean local = false;
    try {
        if (connection == null){
            connection = MessagingSystem.getResources().getDBConnection(); 
            local = true;
        }
        stmt = connection.prepareStatement(LogSQLHelper.getSelectLocationAndHeaderByIDSQL());
        // FOR UPDATE keeps the last-version row locked until the surrounding transaction ends,
        // which serializes writers of the same message.
        stmt2 = connection.prepareStatement("SELECT LAST_VERSION, STATUS, ERROR_CODE, PROC_STATE FROM BC_MSG_LOG "
            + "WHERE MSG_ID = ? AND DIRECTION = ? AND LOG_LOCATION = ? AND LAST_VERSION = '1' FOR UPDATE");
        int num;
        int log_nbr;
        String lastLocation, errorCode;
        MessageStatus msgStatus;
        ProcessingState processingState;
        boolean logStatUsed;
        while (true) {
            int pos = 1;
            stmt.setString(pos++, msgKey.getMessageId());
            stmt.setString(pos++, msgKey.getDirection().toString());
            rs = stmt.executeQuery();
            num = 0;
            // Integer.MIN_VALUE marks that no row was seen at all, which logWrite turns into log
            // number 0.
            log_nbr = Integer.MIN_VALUE;
            errorCode = null;
            msgStatus = null;
            processingState = null;
            logStatUsed = true;
            lastLocation = null;
            while (rs.next()) {
                String location = rs.getString("LOG_LOCATION");
                int lognum = rs.getInt("LOG_NBR");
                String lastVersion = rs.getString("LAST_VERSION");
                // If more than one row carried the flag, the location of the last one read wins.
                if (lastVersion != null && "1".equals(lastVersion)){
                    logStatUsed = false;
                    lastLocation = location;
                }
                if (location.equals(name)) {
                    log_nbr = lognum;
                }
                num++;
            }
            if ((log_nbr == Integer.MIN_VALUE) && (num > 0)) {
                // entries exist, but not for the given location: return the negative entry count
                log_nbr = -num;
            }
            // Without a last-version row there is nothing to lock; logStatUsed stays true and
            // tells logWrite to read status from BC_MSG_LOG_STAT.
            if (lastLocation == null){
                break;
            }
            // read status, error code and processing state of the last version with a row lock
            SQLHelper.finalizeDB(null, null, rs);
            rs = null;
            stmt2.setString(1, msgKey.getMessageId());
            stmt2.setString(2, msgKey.getDirection().toString());
            stmt2.setString(3, lastLocation);
            rs = stmt2.executeQuery();
            if (!rs.next() || !"1".equals(rs.getString("LAST_VERSION"))){
                // the last version has changed meanwhile, read the entries again
                SQLHelper.finalizeDB(null, null, rs);
                rs = null;
                continue;
            }
            // Status and processing state are stored as enum names; an unknown name makes valueOf
            // throw, and the whole lookup fails as MessageAccessException.
            String status = rs.getString("STATUS");
            msgStatus = status != null ? MessageStatus.valueOf(status) : null;
            errorCode = rs.getString("ERROR_CODE");
            String procState = rs.getString("PROC_STATE");
            processingState = procState != null ? ProcessingState.valueOf(procState) : null;
            break;
        }
        LogHeader header = new LogHeader();
        header.msgStatus = msgStatus;
        header.processingState = processingState;
        header.errorCode = errorCode;
        header.logNumber = log_nbr;
        // For a message with no rows at all logStatUsed is false, so a first write finds no
        // log-stat values to carry over.
        header.logStatUsed = logStatUsed && (num > 0);
        header.lastLocation = lastLocation;
        return header;
    } catch (Exception e) {
        TRACE.catching(SIGNATURE, e);
        String error = "Failed to count the Messages for the given message key [" + 
            msgKey + "]. Reason: " + e;
        TRACE.errorT(SIGNATURE, error);
        MessageAccessException ex = new MessageAccessException(error, e);
        throw ex;
    } finally {
        // Only a connection opened here is closed; a caller's connection stays open for the rest
        // of its transaction.
        if (local) {
            SQLHelper.finalizeDB(null, stmt2);
            SQLHelper.finalizeDB(connection, stmt, rs);
        } else {
            SQLHelper.finalizeDB(null, stmt2);
            SQLHelper.finalizeDB(null, stmt, rs);
        }
    }
  }
  
  /**
   * Result of getMessageLogNumber, read by logWrite to choose insert or update and to fill in
   * missing status values.
   */
  private static class LogHeader {
    /**
     * This location's log number when it has a row, minus the number of rows at other locations
     * when it has none, or Integer.MIN_VALUE when the message has no rows.
     */
    public int logNumber;
    /**
     * True when rows exist but none is flagged as last version, meaning status is kept in
     * BC_MSG_LOG_STAT.
     */
    public boolean logStatUsed;
    public String errorCode;
    public ProcessingState processingState;
    public MessageStatus msgStatus;
    /**
     * Location of the row currently flagged as last version, or null when there is none.
     */
    public String lastLocation;
  }

  /**
   * Derives the stored message type: best-effort application responses and errors give RESPONSE
   * inbound and RETURN otherwise, other best-effort messages give REQUEST or CALL, and any other
   * delivery semantics give RECEIVE or SEND. Every direction other than INBOUND is treated as
   * outbound.
   */
  private static String getMessageType(Message message) {
    MessageKey msgKey = message.getMessageKey();
    if (message.getDeliverySemantics() == DeliverySemantics.BestEffort) {
      if (message.getMessageClass() == MessageClass.APPLICATION_RESPONSE ||
        message.getMessageClass() == MessageClass.APPLICATION_ERROR) {
        if (msgKey.getDirection() == MessageDirection.INBOUND)
          return MessageType.RESPONSE.toString();
        else
          return MessageType.RETURN.toString();      
      } else {      
        if (msgKey.getDirection() == MessageDirection.INBOUND)
          return MessageType.REQUEST.toString();
        else
          return MessageType.CALL.toString();
      }
    } else {
      if (msgKey.getDirection() == MessageDirection.INBOUND)
        return MessageType.RECEIVE.toString();
      else
        return MessageType.SEND.toString();
    }
  }

  /**
   * Stores the name of the delivery semantics; a message without delivery semantics throws
   * NullPointerException here and the log write fails.
   */
  private static String getDeliverySemantics(Message message) {
    DeliverySemantics qos = message.getDeliverySemantics();
    return qos.toString();
  }
  
  /**
   * Loads the retention time on first use when propertyChanged has not set it yet; days from
   * log.retainTime, default 7, converted to milliseconds.
   */
  private static long getRetainTime() {
    if (retainTime < 0) {
        retainTime = ConfigHandler.getPropertyAsLong("log.retainTime", 7L) * 86400000L;
    }
    return retainTime;
  }
  
  /**
   * Chooses persist-until in this order: a positive retainTime in days from now, for 0 the
   * message's own persist-until, then the provider's period in days, then the configured
   * retention. Example: retainTime 3 gives now + 259200000 ms; a provider returning 30 gives now +
   * 2592000000 ms.
   */
  private static long getPersistUntil(Message message, int retainTime) {
    long persistUntil = 0L;
    if (retainTime > 0) {
      persistUntil = System.currentTimeMillis() + retainTime * 86400000L;
    } else if (retainTime == 0) {
      persistUntil = ((TransportableMessage)message).getPersistUntil();
    } 
    // Also reached when the message's own persist-until is 0 or when retainTime is negative.
    if (persistUntil == 0L) {
      long calculatedRetain = 0L;
      MessageLogRetentionProvider provider = retentionProvider;
      if (provider != null) {
        calculatedRetain = provider.getMessageRetentionPeriod(message) * 24 * 60 * 60 * 1000L;
      }
      // A provider result of 0 or less falls back to the configured retention, so a message always
      // gets a persist-until in the future.
      if (calculatedRetain <= 0) {
        calculatedRetain = getRetainTime();
      }
      persistUntil = System.currentTimeMillis() + calculatedRetain;
    }
    return persistUntil;
  }
  
  /**
   * A null filter gives null, meaning no extra condition; otherwise the rule SQL is limited to
   * fields the log tables support. Callers compare the result with getNoApplicableRuleStr() to
   * detect that no rule applies.
   */
  private static String getWhereSQL(JobRuleFilterOption filterOption) {
     if (filterOption == null){
         return null;
     }
     return filterOption.getApplicableRuleSql(LogSQLHelper.getSupportedFieldsForJobRuleFilter()); 
  }
}
