/*
 * Reads message rows from the messaging database at startup or after a node is lost, and turns
 * them into the in-memory objects that the queue, scheduler and sequencer need. It also handles
 * reassigning messages to other nodes. Each loader gets a connection from MessagingSystem
 * resources and runs one query. It builds its result rows from the MSG_ID and DIRECTION columns
 * plus loader-specific columns. It always closes the connection, statement and result set through
 * SQLHelper.finalizeDB. Reassignment is handed to a ReassignmentContext built with a round-robin
 * strategy. failSyncMessages must run before MessagingSystem reports itself as started; the static
 * loaders and the reassignment methods have no call-order check of their own.
 */
package com.sap.engine.messaging.impl.core.store.access;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.systemstatus.SequenceKey;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.messaging.impl.core.queue.Queue;
import com.sap.engine.messaging.impl.core.sequencer.SequenceEntry;
import com.sap.engine.messaging.impl.core.sequencer.SequenceKeyImpl;
import com.sap.engine.messaging.impl.core.status.StatusCollectorKeyData;
import com.sap.engine.messaging.impl.core.status.StatusCollectorSchedulerData;
import com.sap.engine.messaging.impl.core.status.StatusCollectorSequencerData;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.reassignment.ReassignmentContext;
import com.sap.engine.messaging.impl.core.store.reassignment.RoundRobinPerEOMsgAndEOIOContextStrategy;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/** Store operations used at system startup and on the loss of a node:
 * failing sync messages, loading queue, scheduler and sequencer entries
 * from the database and reassigning messages to other nodes.
 */
public class StoreStartup
{
   private static final String VERSION_ID =
      "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/access/StoreStartup.java#1 $"; //$NON-NLS-1$

   /**
    * The version string is passed to Trace, so every trace entry written by this class is tagged
    * with it.
    */
   private static final Trace TRACE = new Trace(VERSION_ID);
   /**
    * A single shared audit accessor, used by failSyncMessages to write an ERROR audit entry for
    * each sync message it finds.
    */
   private static AuditAccessImpl audit = new AuditAccessImpl();

   private StoreStartup()
   {
   }

   /** Fails all sync messages selected by the store at system startup.
    * Does nothing if the messaging system has already been started.
    * */
   public void failSyncMessages()
   {
      String SIGNATURE = "failSyncMessages()";
      TRACE.entering(SIGNATURE);

      String sql = null;
      // This is the only guard that keeps the method to startup; once the system is running it
      // logs a warning and returns without touching the database.
      if (MessagingSystem.isStarted())
      {
         TRACE.warningT(SIGNATURE,
            "Illegal attempt to fail sync messages. Must be done at startup.");
         TRACE.exiting(SIGNATURE);
         return;
      }

      Connection connection = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      int numToFail = 0;
      int numFailed = 0;
      // Phase one only writes audit entries and counts rows, and does not change message state.
      // Any failure ends the loop and is traced, not rethrown. numToFail is incremented before the
      // row is parsed, so a row whose direction cannot be parsed still counts, and rows after it
      // are not read.
      try
      {
         //audit all messages->error
         connection = MessagingSystem.getResources().getDBConnection();
         sql = SQLHelper.createSelectSyncMessagesToFailQuery();
         TRACE.debugT(SIGNATURE, "sql: {0}", sql);
         stmt = connection.prepareStatement(sql);
         rs = stmt.executeQuery();
         while (rs.next())
         {
            numToFail++;
            String messageId = SQLHelper.getResultString(rs, "MSG_ID");
            String directionString = SQLHelper.getResultString(rs, "DIRECTION");
            MessageDirection auditDirection = MessageDirection.valueOf(directionString);
            MessageKey msgKey = new MessageKey(messageId, auditDirection);
            audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR, "STARTUP_BE_MESSAGE_ERROR");
         }
      }
      catch (Exception e)
      {
         TRACE.catching(SIGNATURE, e);
      }
      finally
      {
         SQLHelper.finalizeDB(connection, stmt, rs);
      }
            
      //fail the sync messages found above
      if (numToFail > 0)
      {
         try
         {
            TRACE.errorT(SIGNATURE,
               "Attempting to fail {0} sync messages at system startup.",
               new Integer(numToFail));
            // A fresh connection is taken here because the one from phase one was released in the
            // finally block above.
            connection = MessagingSystem.getResources().getDBConnection();
            sql = SQLHelper.createFailSyncMessagesQuery();
            TRACE.debugT(SIGNATURE, "sql: {0}", sql);
            stmt = connection.prepareStatement(sql);
            numFailed = stmt.executeUpdate();
            if (numFailed > 0)
            {
               TRACE.debugT(SIGNATURE, "{0} sync messages were failed at system startup.",
                  new Integer(numFailed));
            }
         }
         catch (Exception e)
         {
            TRACE.catching(SIGNATURE, e);
            TRACE.debugT(SIGNATURE, "Could not fail {0} sync messages at system startup. Reason: {1}",
               new Integer(numToFail), e);
         }
         finally
         {
            SQLHelper.finalizeDB(connection, stmt, rs);
         }
      }            
      TRACE.exiting(SIGNATURE);
   }

   /**
    * Returns the keys of all messages which can be loaded into the given queue.
    * 
    * @param queue the queue which the messages should be loaded for
    * @param nodeLossTimeStamp the timestamp passed to the load query
    * @param fillCollectorKeys whether the key data is also read from the result set
    * @return the list of StatusCollectorKeyData objects.
    * @throws MessagingException if the database query fails
    */
   public static List<StatusCollectorKeyData> getQueueLoadableKeys(
      Queue queue, long nodeLossTimeStamp, boolean fillCollectorKeys)
      throws MessagingException
   {
      // Builds one StatusCollectorKeyData per selected row, tagged with the queue's connection
      // name and type. A row that cannot be converted is traced and skipped, while a database
      // failure aborts the whole load. Returns an empty list, never null, when nothing matches.
      String SIGNATURE = "getQueueLoadableKeys(Queue, TimeStamp, boolean)";
      TRACE.entering(SIGNATURE, queue, Long.valueOf( nodeLossTimeStamp), 
            Boolean.valueOf( fillCollectorKeys));
      List<StatusCollectorKeyData> collectorKeys = new ArrayList<StatusCollectorKeyData>();
      Connection connection = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
         connection = MessagingSystem.getResources().getDBConnection();
         // SQLHelper builds and binds the statement itself from the timestamp, the queue and the
         // fill flag; this method only executes it.
         stmt = SQLHelper.createQueueLoadableKeysQuery(
            connection, nodeLossTimeStamp, queue, fillCollectorKeys);
          
         rs = stmt.executeQuery();
         // These variables are declared outside the loop so the per-row catch block can put the
         // message id and direction into its error trace.
         String messageId = null;
         String directionString = null;
         MessageStatus dbStatus = null;
         while (rs.next())
         {
            try
            {
               messageId = SQLHelper.getResultString(rs, "MSG_ID");
               directionString = SQLHelper.getResultString(rs, "DIRECTION");
               MessageDirection messageDirection =
                  MessageDirection.valueOf(directionString);
               MessageKey msgKey = new MessageKey(messageId, messageDirection);
               dbStatus = MessageStatus.valueOf(SQLHelper.getResultString(rs, "STATUS"));
               MessagePriority messagePrio = StoreAccess.readMessagePriority(rs);
               StatusCollectorKeyData keyData = new StatusCollectorKeyData(
                  msgKey,
                  dbStatus,
                  queue.getConnectionName(),
                  queue.getType(),
                  messagePrio);                  
               // The entry is added before readFromResultSet runs. If that read throws, the entry
               // stays in the list with only its key, status and priority set, unlike the
               // scheduler loader, which adds only fully read entries.
               collectorKeys.add(keyData);
               if (fillCollectorKeys)
               {
                  keyData.readFromResultSet(rs, true);
               }
            }
            catch (Exception e)
            {
               //not critical ==> go on
               TRACE.catching(SIGNATURE, e);
               TRACE.errorT(
                  SIGNATURE,
                  "Failed not create queueable key for queue: {0}, id: {1}, direction: {2}. Reason: {3}",
                  queue.getQueueName(),
                  messageId,
                  directionString,
                  e);
            }
         }
      }
      catch (SQLException e)
      {
         TRACE.catching(SIGNATURE, e);
         String error = "Failed to load messages into Queue " +
            queue.getQueueName() + " from database. Reason: " + e;
         TRACE.errorT(SIGNATURE, error );
         throw new MessagingException(error, e);
      }
      finally
      {
         SQLHelper.finalizeDB(connection, stmt, rs);
      }
      return collectorKeys;
   }
   
   /** Returns all scheduler entries of the given connection which are loadable
    * up to the given timestamp. If the timestamp is not positive, the current
    * time is used instead.
    * @return The list of StatusCollectorSchedulerData instances
    * @throws MessagingException if the database query fails
    */
   public static List<StatusCollectorSchedulerData> getSchedulerLoadableEntries(
      long rebootTimestamp, String connectionName)
      throws MessagingException
   {
      String SIGNATURE = "getSchedulerLoadableEntries(long, String)";
      TRACE.entering(SIGNATURE, new Long( rebootTimestamp), connectionName);

      List<StatusCollectorSchedulerData> scsdEntries = new ArrayList<StatusCollectorSchedulerData>();
      Connection connection = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      
      try
      {
         // LOAD_SCHEDULER has two parameters: parameter 1 is the upper time bound and parameter 2
         // is the connection name.
         String sql = SQLHelper.LOAD_SCHEDULER;
         connection = MessagingSystem.getResources().getDBConnection();
         stmt = connection.prepareStatement(sql);            
         TRACE.debugT(SIGNATURE, "sql: {0}", sql);
         // A non-positive timestamp means "no reboot time known". For example, rebootTimestamp 0
         // binds the current wall-clock time instead, so the query selects entries up to now.
         if (rebootTimestamp > 0)
         {
            stmt.setTimestamp(1, new Timestamp(rebootTimestamp));            
         }
         else
         {
            stmt.setTimestamp(1, new Timestamp( System.currentTimeMillis()));
         }
         stmt.setString(2, connectionName);
         String messageId = null;
         String directionString = null;
         rs = stmt.executeQuery();
         while (rs.next())
         {
            try
            {
               messageId = SQLHelper.getResultString(rs, "MSG_ID");
               directionString = SQLHelper.getResultString(rs, "DIRECTION");
               MessageDirection messageDirection =
                  MessageDirection.valueOf(directionString);
               MessageKey key = new MessageKey(messageId, messageDirection);
               // If SCHEDULE_TIME is SQL NULL, getTimestamp returns null and the getTime call
               // throws. The catch below then skips that row.
               Long scheduleTime = Long.valueOf( rs.getTimestamp("SCHEDULE_TIME").getTime());
               MessageType messageType = MessageType.valueOf(SQLHelper.getResultString(rs, "MSG_TYPE"));
               MessagePriority messagePriority = StoreAccess.readMessagePriority(rs);
               StatusCollectorSchedulerData scsData = new StatusCollectorSchedulerData(
                  key,
                  scheduleTime,
                  connectionName,
                  messageType, messagePriority);
               // Unlike the queue loader, the full row data is always read, and it is read before
               // the entry is added. A failing read therefore leaves nothing for that row in the
               // list.
               scsData.readFromResultSet(rs, true);
               scsdEntries.add(scsData);
            }
            catch (Exception e)
            {
               //not critical ==> go on
               TRACE.catching(SIGNATURE, e);
               TRACE.errorT(SIGNATURE, "Failed to create StatusCollectorSchedulerData. Reason: {0}", e);
            }
         }
      }
      catch (SQLException e)
      {
         TRACE.catching(SIGNATURE, e);
         String error = "Failed to load scheduler entries for connection " +
            connectionName + " from database. Reason: " + e;
         TRACE.errorT(SIGNATURE, error);
         throw new MessagingException(error, e);
      }
      finally
      {
         SQLHelper.finalizeDB(connection, stmt, rs);
      }
      return scsdEntries;
   }
   
   /**
    * Method to load all HOLD messages from the database
    * into the sequencer for a given protocol.
    * <p>
    * @param protocol the protocol whose event handler provides the serialization context
    * @return The list of StatusCollectorSequencerData instances
    * @throws MessagingException if the entries could not be read
    */
   public static List<StatusCollectorSequencerData> getSequencerLoadableEntries(String protocol)
      throws MessagingException
   {
      String SIGNATURE = "getSequencerLoadableEntries(String)";
      TRACE.entering(SIGNATURE, protocol);
      TRACE.debugT(SIGNATURE, "Loading HOLD messages into the sequencer for protocol: {0}", protocol);
      List<StatusCollectorSequencerData> scsdEntries = new ArrayList<StatusCollectorSequencerData>();
      Connection connection = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
         connection = MessagingSystem.getResources().getDBConnection();
         String sql = SQLHelper.createSequencerLoadableEntriesSQL(protocol);
         // The protocol's event handler supplies the serialization context definition that is used
         // to decode the sequence context columns of every row. If no handler is found for the
         // protocol, the failure surfaces through the catch below as a MessagingException.
         EventHandler handler = MessagingSystem.lookupEventHandler(protocol);
         SerializationContext serializationCtx = handler.getSerializationContextDefinition();
         TRACE.debugT(SIGNATURE, "sql: {0}", sql);
         stmt = connection.prepareStatement(sql);
         rs = stmt.executeQuery();
         String messageId = null;
         String directionString = null;
         String scString = null;
         // Unlike the other loaders, there is no per-row catch: the first row that fails aborts
         // the whole load, and no partial list is returned.
         while (rs.next())
         {
            messageId = SQLHelper.getResultString(rs, "MSG_ID");
            directionString = SQLHelper.getResultString(rs, "DIRECTION");
            MessageDirection messageDirection = MessageDirection.valueOf(directionString);
            MessageKey messageKey = new MessageKey(messageId, messageDirection);
            // The same serialization context object is refilled for every row, so its value must
            // be read right after this call and before the next row overwrites it.
            SQLHelper.readSCValuesFromResultSet(serializationCtx, rs);
            scString = serializationCtx.getContextValue();
            Long seqNo = Long.valueOf( rs.getLong("SEQUENCE_NBR") );
            // Each entry is identified by the pair of the serialized context value and the row's
            // SEQUENCE_NBR, and is linked to the message key built above.
            SequenceKey sequenceKey = new SequenceKeyImpl(scString, seqNo);
            SequenceEntry sequenceEntry = new SequenceEntry(sequenceKey, messageKey);
            StatusCollectorSequencerData scsData = new StatusCollectorSequencerData(sequenceEntry);
            scsData.readFromResultSet(rs, true);
            scsdEntries.add(scsData);
         }
         TRACE.debugT(SIGNATURE, "{0} messages have been loaded from DB for the sequencer.", Integer.valueOf(scsdEntries.size()));
      }
      catch (Exception ex)
      {
         TRACE.catching(SIGNATURE, ex);
         String error = "Failed to read HOLD messages from DB to load the sequencer for protocol " + protocol + ". Reason: " + ex;
         TRACE.errorT(SIGNATURE, error);
         throw new MessagingException(error, ex);
      }
      finally
      {
         SQLHelper.finalizeDB(connection, stmt, rs);
      }
      TRACE.exiting(SIGNATURE, scsdEntries);
      return scsdEntries;
   }
   
   /**
    * Reassigns messages at startup.
    * @param livingNodes
    * @return true if any message has been reassigned, false otherwise
    */
   public static boolean reassignMessagesAtStartup(String[] livingNodes)
   {
      String SIGNATURE = "reassignMessagesAtStartup(String[])";
      // Entry and exit tracing is done only when the trace passes the beLogged check, so the
      // argument array is not built otherwise.
      if(TRACE.beLogged(200))
         TRACE.entering(SIGNATURE, new Object[]{livingNodes});
      boolean reassigned = false;
      // A null lost-node id is passed here, while the node-loss path passes a concrete id. The
      // living nodes are the reassignment targets. A new round-robin strategy is created on each
      // call, so no distribution state carries over between calls.
      ReassignmentContext reassignmentContext = new ReassignmentContext(
            null, livingNodes, new RoundRobinPerEOMsgAndEOIOContextStrategy());
      reassigned = reassignmentContext.reassignMessagesAtStartup();
      if(TRACE.beLogged(200))
         TRACE.exiting(SIGNATURE, reassigned);
      return reassigned;
   }
   
   /**
    * Reassigns messages at the loss of a given node
    * @param nodeId	The lost node
    * @param targetNodeIds The living instances
    * @return true if any message has been reassigned, false otherwise
    */
   public static boolean reassignMessagesAtNodeLoss(String nodeId, String[] targetNodeIds)
   {
      String SIGNATURE = "reassignMessagesAtNodeLoss(String, String[])";
      if(TRACE.beLogged(200))
         TRACE.entering(SIGNATURE, nodeId, targetNodeIds);
      boolean reassigned = false;
      // The lost node is the source and targetNodeIds are the receivers. The strategy distributes
      // messages round-robin per EO message and per EOIO context, so messages of one EOIO context
      // stay together.
      ReassignmentContext reassignmentContext = new ReassignmentContext(
            nodeId, targetNodeIds, new RoundRobinPerEOMsgAndEOIOContextStrategy());
      reassigned = reassignmentContext.reassignMessagesAtNodeLoss();
      if(TRACE.beLogged(200))
         TRACE.exiting(SIGNATURE, reassigned);
      return reassigned;
   }
}
