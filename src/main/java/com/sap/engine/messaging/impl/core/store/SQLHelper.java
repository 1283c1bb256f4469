/*
 * Builds and binds the SQL used against the BC_MSG message table: text constants with fixed column
 * and parameter orders, builders that prepare JDBC statements for monitoring, retry lookups, queue
 * loading and sequences, length checks run before writes, result readers, and a close helper. The
 * monitor path is split in two: createMonitorQuery assembles text from createMonitorWhereQuery and
 * createMonitorOrderByQuery, then fillMonitorQuery binds values by walking the filter in the
 * identical order, so the two must change together. Sequence queries likewise pair
 * createWhereClauseFromSC with prepareWhereClauseFromSC, one placeholder per serialization context
 * entry. All members are static. The shared state is the tracer and configuration fetched through
 * MessagingSystem and ConfigHandler, including the empty-string substitution that
 * escapeEmptyString and getResultString apply in opposite directions.
 */
package com.sap.engine.messaging.impl.core.store;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageClass;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.FilterByDate;
import com.sap.engine.interfaces.messaging.api.message.MessageDataComparator;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.interfaces.messaging.spi.SerializationContextEntry;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.messaging.impl.api.message.MessageDataComparatorImpl;
import com.sap.engine.messaging.impl.core.job.JobController;
import com.sap.engine.messaging.impl.core.job.RuleWhereClause;
import com.sap.engine.messaging.impl.core.queue.Queue;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.store.access.StoreStatus;
import com.sap.engine.messaging.impl.core.store.container.AdminActionInfo;
import com.sap.engine.messaging.impl.core.store.container.EOIOContext;
import com.sap.engine.messaging.impl.core.store.container.ParentMessageInfo;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.tc.logging.Severity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Set;

/**
 * Holds no instance state. SQL text constants spell out column and placeholder order, and the
 * statement builders bind parameters by position against that order. A placeholder added to a
 * query must therefore be matched in every place that binds it, or every later value shifts.
 */
public class SQLHelper {

  private static final String VERSION_ID =
    "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/SQLHelper.java#1 $";

  /**
   * Shared tracer for all methods. Most builders log entering and exiting and, at DEBUG, the SQL
   * text and its bound values. Several wrap these calls in beLogged checks so that no trace
   * arguments are built when that severity is off.
   */
  private static final Trace TRACE = new Trace(VERSION_ID);

  /**
   * Single blank written instead of an empty string when the JDBC configuration asks for
   * substitution (see escapeEmptyString), and turned back into an empty string by getResultString.
   * EMPTY_ACTION_TYPE_SUFFIX and addKeyFieldClause also match this single blank.
   */
  private static final String SINGLE_BLANK_SPACE = " ";
  //constants to be used in checking the small date time boundaries
  private static final String SMALL_DATE_TIME_MIN = "1900-01-01 00:00:00";
  /**
   * Bounds applied by checkSmallDateTimeBoundaries. Both are parsed on each call with the pattern
   * yyyy-MM-dd HH:mm:ss in the JVM's default time zone, so the resulting instants depend on that
   * zone.
   */
  private static final String SMALL_DATE_TIME_MAX = "2079-06-05 23:59:59";
  //the query should return one column named MSG_COUNT
  private static final String GET_MESSAGE_COUNT = "SELECT COUNT(*) AS MSG_COUNT FROM BC_MSG";

  //the query should return one column named MSG_COUNT
  private static final String GET_MESSAGE_COUNT_BLACKLISTED =
    "SELECT COUNT(*) AS MSG_COUNT FROM BC_MSG " +
    "INNER JOIN BC_MSG_BLIST " +
    "ON BC_MSG.MSG_ID=BC_MSG_BLIST.MSG_ID AND BC_MSG.DIRECTION=BC_MSG_BLIST.DIRECTION";

  //the query should return 52 columns in the following exact order
  protected static final String READ_MESSAGE_NO_BYTES =
    "SELECT MSG_ID, DIRECTION, REF_TO_MSG_ID, CORRELATION_ID, " +
    "SEQUENCE_ID, SEQUENCE_NBR, CONN_NAME, MSG_TYPE, " +
    "STATUS, TO_PARTY_NAME, TO_PARTY_TYPE, FROM_PARTY_NAME, " +
    "FROM_PARTY_TYPE, TO_SERVICE_NAME, TO_SERVICE_TYPE, FROM_SERVICE_NAME, " +
    "FROM_SERVICE_TYPE, ACTION_NAME, ACTION_TYPE, DELIVERY_SEMANTICS, " +
    "SENT_RECV_TIME, TRAN_DELV_TIME, SCHEDULE_TIME, PERSIST_UNTIL, " +
    "TIMES_FAILED, RETRIES, RETRY_INTERVAL, MSG_PROTOCOL, " +
    "TRANSPORT, ADDRESS, CREDENTIAL, TRAN_HEADER, " +
    "VALID_UNTIL, NODE, DSR_PASSPORT, ERROR_CODE, " +
    "ERROR_CATEGORY, PP_USER, PP_HASH, VERS_NBR, " +
    "VERS_WAS_EDITED, PRIORITY_TYPE, PRIORITY, " +
    "STAGE, MSG_CLASS, PARENT_MSG_ID," +
    "SCENARIO_ID, SUB_SEQ, ROOT_MSG_ID, BYTES_LENGTH, " +
    "BYTES_COMPRESSED, UNCOMPRESSED_SIZE " +
    "FROM BC_MSG";


  //the query should return 52 columns in the following exact order
  protected static final String READ_MESSAGE_NO_BYTES_BLACKLISTED =
    "SELECT BC_MSG.MSG_ID AS MSG_ID, BC_MSG.DIRECTION AS DIRECTION, REF_TO_MSG_ID, CORRELATION_ID, " +
    "SEQUENCE_ID, SEQUENCE_NBR, CONN_NAME, MSG_TYPE, " +
    "STATUS, TO_PARTY_NAME, TO_PARTY_TYPE, FROM_PARTY_NAME, " +
    "FROM_PARTY_TYPE, TO_SERVICE_NAME, TO_SERVICE_TYPE, FROM_SERVICE_NAME, " +
    "FROM_SERVICE_TYPE, ACTION_NAME, ACTION_TYPE, DELIVERY_SEMANTICS, " +
    "SENT_RECV_TIME, TRAN_DELV_TIME, SCHEDULE_TIME, PERSIST_UNTIL, " +
    "TIMES_FAILED, RETRIES, RETRY_INTERVAL, MSG_PROTOCOL, " +
    "TRANSPORT, ADDRESS, CREDENTIAL, TRAN_HEADER, " +
    "VALID_UNTIL, NODE, DSR_PASSPORT, ERROR_CODE, " +
    "ERROR_CATEGORY, PP_USER, PP_HASH, VERS_NBR, " +
    "VERS_WAS_EDITED, PRIORITY_TYPE, PRIORITY, " +
    "STAGE, MSG_CLASS, PARENT_MSG_ID, " +
    "SCENARIO_ID, SUB_SEQ, ROOT_MSG_ID, BYTES_LENGTH, " +
    "BYTES_COMPRESSED, UNCOMPRESSED_SIZE " +
    "FROM BC_MSG " +
    "INNER JOIN BC_MSG_BLIST " +
    "ON BC_MSG.MSG_ID=BC_MSG_BLIST.MSG_ID AND BC_MSG.DIRECTION=BC_MSG_BLIST.DIRECTION";

  //the query should be set with 50 parameters in exactly the following order

  protected static final String INSERT_MSG = "INSERT INTO BC_MSG (" +
    "MSG_ID, " + //string
    "DIRECTION, " + //string
    "MSG_BYTES, " + //Binary - may be null
    "PCI_KEY_NAME, " + //string - may be null
    "TIMES_FAILED, " + //int
    "SENT_RECV_TIME, " + //DateTime
    "STATUS, " + //string
    "CONN_NAME, " + //string
    "MSG_TYPE, " + //string
    "REF_TO_MSG_ID, " + //string
    "ADDRESS, " + //string - may be null
    "TRANSPORT, " + //string - may be null
    "CREDENTIAL, " + //string - may be null
    "PP_USER, " + //string - may be null
    "PP_HASH," + //string - may be null
    "TRAN_HEADER, " + //string - may be null
    "MSG_PROTOCOL, " + //string
    "CORRELATION_ID, " + //string
    "SEQUENCE_ID, " + //string
    "SCHEDULE_TIME, " + //DateTime
    "PERSIST_UNTIL, " + //DateTime
    "FROM_PARTY_NAME, " + //string
    "FROM_PARTY_TYPE, " + //string
    "TO_PARTY_NAME, " + //string
    "TO_PARTY_TYPE, " + //string
    "FROM_SERVICE_NAME, " + //string
    "FROM_SERVICE_TYPE, " + //string
    "TO_SERVICE_NAME, " + //string
    "TO_SERVICE_TYPE, " + //string
    "ACTION_NAME, " + //string
    "ACTION_TYPE, " + //string - used ""
    "SEQUENCE_NBR, " + //long
    "DELIVERY_SEMANTICS, " + //string - used ""
    "VALID_UNTIL, " + //DateTime
    "NODE, " + //int
    "DSR_PASSPORT, " + //string - null
    "RETRIES, " + //int
    "RETRY_INTERVAL, " + //int
    "BYTES_LENGTH, " + //int
    "BYTES_COMPRESSED, " + //Y or N
    "UNCOMPRESSED_SIZE, " + //int
    "PRIORITY_TYPE, " + //string
    "PRIORITY, " + //int
    "STAGE, " + //string
    "MSG_CLASS, " + //string
    "PARENT_MSG_ID," + //string
    "RECV_ACTION_NAME, " + //string - used ""
    "RECV_ACTION_TYPE, " + //string - used ""
    "SCENARIO_ID, " + //string
    "SUB_SEQ, " + //int
    "ROOT_MSG_ID) " + //string
    "VALUES " +
    "(?, ?, ?, ?, 0, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
      "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  //the query should return 56 columns in the following exact order
  //MSG_BYTES may be null

  protected static final String READ_MESSAGE = "SELECT " +
    "MSG_ID, " +
    "DIRECTION, " +
    "MSG_BYTES, " +
    "PCI_KEY_NAME, " +
    "REF_TO_MSG_ID, " +
    "CORRELATION_ID, " +
    "SEQUENCE_ID, " +
    "SEQUENCE_NBR, " +
    "CONN_NAME, " +
    "MSG_TYPE, " +
    "STATUS, " +
    "TO_PARTY_NAME, " +
    "TO_PARTY_TYPE, " +
    "FROM_PARTY_NAME, " +
    "FROM_PARTY_TYPE, " +
    "TO_SERVICE_NAME, " +
    "TO_SERVICE_TYPE, " +
    "FROM_SERVICE_NAME, " +
    "FROM_SERVICE_TYPE, " +
    "ACTION_NAME, " +
    "ACTION_TYPE, " +
    "DELIVERY_SEMANTICS, " +
    "SENT_RECV_TIME, " +
    "TRAN_DELV_TIME, " +
    "SCHEDULE_TIME, " +
    "PERSIST_UNTIL, " +
    "TIMES_FAILED, " +
    "RETRIES, " +
    "RETRY_INTERVAL, " +
    "MSG_PROTOCOL, " +
    "TRANSPORT, " +
    "ADDRESS, " +
    "CREDENTIAL, " +
    "TRAN_HEADER, " +
    "VALID_UNTIL, " +
    "NODE, " +
    "DSR_PASSPORT, " +
    "ERROR_CODE, " +
    "ERROR_CATEGORY, " +
    "BYTES_LENGTH, " +
    "BYTES_COMPRESSED, " +
    "UNCOMPRESSED_SIZE, " +
    "PP_USER, " +
    "PP_HASH, " +
    "VERS_NBR, " +
    "VERS_WAS_EDITED, " +
    "PRIORITY_TYPE, " +
    "PRIORITY, " +
    "STAGE, " +
    "MSG_CLASS, " +
    "PARENT_MSG_ID, " +
    "RECV_ACTION_NAME, " +
    "RECV_ACTION_TYPE, " +
    "SCENARIO_ID, " +
    "SUB_SEQ, " +
    "ROOT_MSG_ID " +
    "FROM BC_MSG";

  //the query should be set with 38 parameters in exactly the following order

  protected static final String UPDATE_MSG = "UPDATE BC_MSG SET " +
    "VERS_NBR = ?, " +
    "MSG_BYTES = ?, " +
    "PCI_KEY_NAME = ?, " +
    "STATUS = ?, " +
    "REF_TO_MSG_ID = ?, " +
    "ADDRESS = ?, " +
    "TRANSPORT = ?, " +
    "TRAN_HEADER = ?, " +
    "CORRELATION_ID = ?, " +
    "SCHEDULE_TIME = ?, " +
    "PERSIST_UNTIL = ?, " +
    "FROM_PARTY_NAME = ?, " +
    "FROM_PARTY_TYPE = ?, " +
    "TO_PARTY_NAME = ?, " +
    "TO_PARTY_TYPE = ?, " +
    "FROM_SERVICE_NAME = ?, " +
    "FROM_SERVICE_TYPE = ?, " +
    "TO_SERVICE_NAME = ?, " +
    "TO_SERVICE_TYPE = ?, " +
    "ACTION_NAME = ?, " +
    "ACTION_TYPE = ?, " +
    "VALID_UNTIL = ?, " +
    "RETRIES = ?, " +
    "RETRY_INTERVAL = ?, " +
    "BYTES_LENGTH = ?, " +
    "BYTES_COMPRESSED = ?, " +
    "UNCOMPRESSED_SIZE = ?, " +
    "STAGE = ?, " +
    "RECV_ACTION_NAME = ?, " +
    "RECV_ACTION_TYPE = ?, " +
    "SEQUENCE_NBR = ?, " +
    "SUB_SEQ = ?, " +
    "SEQUENCE_ID = ?, " +
    "DELIVERY_SEMANTICS = ?, " +
    "PRIORITY_TYPE = ?, " +
    "PRIORITY = ? " +
    "WHERE " +
    "MSG_ID = ? AND " +
    "DIRECTION = ?";

  //Sequence info
  private static final String SEQ_INFO_WHERE =
    " FROM BC_MSG WHERE MSG_PROTOCOL = ? AND " +
    "DIRECTION = ? AND " +
    "SEQUENCE_ID = ?";

  /**
   * Restricts rows to the lowest SEQUENCE_NBR of the same protocol, direction and sequence id. The
   * subquery brings three more placeholders, which become positions 4 to 6 after the three of
   * SEQ_INFO_WHERE. Every row carrying that minimum is returned, not just one.
   */
  private static final String SEQ_INFO_WHERE_MIN_SEQ_NBR =
    " AND SEQUENCE_NBR = " +
    "(SELECT MIN (SEQUENCE_NBR) " +
    "FROM BC_MSG " +
    "WHERE MSG_PROTOCOL = ? AND " +
    "DIRECTION = ? AND " +
    "SEQUENCE_ID = ?)";

  /**
   * Same as the minimum variant, but for the highest SEQUENCE_NBR.
   * createGetExtendedInfoForSequenceWithMinOrMaxSequenceNumber binds protocol, direction and
   * sequence id twice, at positions 1 to 3 and again at 4 to 6.
   */
  private static final String SEQ_INFO_WHERE_MAX_SEQ_NBR =
    " AND SEQUENCE_NBR = " +
    "(SELECT MAX (SEQUENCE_NBR) "+
    " FROM BC_MSG " +
    "WHERE MSG_PROTOCOL = ? AND " +
    "DIRECTION = ? AND " +
    "SEQUENCE_ID = ?)";
  
  //the query should return 4 columns in the following exact order
  protected static final String READ_SEQ_INFO =
    "SELECT MSG_ID, DIRECTION, STATUS, SEQUENCE_NBR" +
    SEQ_INFO_WHERE;

   // the query should be set with 3 parameters in exactly the following order
   //the query should return 37 columns in the following exact order
  protected static final String READ_EXT_SEQ_INFO =
    "SELECT MSG_ID, DIRECTION, STATUS, " +
    "FROM_PARTY_NAME, FROM_PARTY_TYPE, " +
    "TO_PARTY_NAME, TO_PARTY_TYPE, " +
    "FROM_SERVICE_NAME, FROM_SERVICE_TYPE, " +
    "TO_SERVICE_NAME, TO_SERVICE_TYPE, ACTION_NAME, " +
    "ACTION_TYPE, VERS_NBR, VERS_WAS_EDITED, STAGE, " +
    "REF_TO_MSG_ID, CORRELATION_ID, " +
    "SEQUENCE_ID, PARENT_MSG_ID, DELIVERY_SEMANTICS, " +
    "SEQUENCE_NBR, " +
    "RETRIES, RETRY_INTERVAL, PP_USER, " +
    "PP_HASH, SENT_RECV_TIME, VALID_UNTIL, " +
    "DSR_PASSPORT," +
    "PERSIST_UNTIL, " +
    "ADDRESS, TRANSPORT, CREDENTIAL, TRAN_HEADER, " + 
    "SCENARIO_ID, SUB_SEQ, ROOT_MSG_ID" +   
    SEQ_INFO_WHERE;

  // the query should be set with 6 parameters in exactly the following order
  //the query should return 37 columns in the following exact order
  protected static final String READ_EXT_SEQ_INFO_FOR_MAX_SEQ_NBR =
    "SELECT MSG_ID, DIRECTION, STATUS, " +
    "FROM_PARTY_NAME, FROM_PARTY_TYPE, " +
    "TO_PARTY_NAME, TO_PARTY_TYPE, " +
    "FROM_SERVICE_NAME, FROM_SERVICE_TYPE, " +
    "TO_SERVICE_NAME, TO_SERVICE_TYPE, ACTION_NAME, " +
    "ACTION_TYPE, VERS_NBR, VERS_WAS_EDITED, STAGE, " +
    "REF_TO_MSG_ID, CORRELATION_ID, " +
    "SEQUENCE_ID, PARENT_MSG_ID, DELIVERY_SEMANTICS, " +
    "SEQUENCE_NBR, " +
    "RETRIES, RETRY_INTERVAL, PP_USER, " +
    "PP_HASH, SENT_RECV_TIME, VALID_UNTIL, " +
    "DSR_PASSPORT," +
    "PERSIST_UNTIL, " +
    "ADDRESS, TRANSPORT, CREDENTIAL, TRAN_HEADER, " +
    "SCENARIO_ID, SUB_SEQ, ROOT_MSG_ID" +
    SEQ_INFO_WHERE +
    SEQ_INFO_WHERE_MAX_SEQ_NBR;
  
  // the query should be set with 6 parameters in exactly the following order
 //the query should return 37 columns in the following exact order
  protected static final String READ_EXT_SEQ_INFO_FOR_MIN_SEQ_NBR =
    "SELECT MSG_ID, DIRECTION, STATUS, " +
    "FROM_PARTY_NAME, FROM_PARTY_TYPE, " +
    "TO_PARTY_NAME, TO_PARTY_TYPE, " +
    "FROM_SERVICE_NAME, FROM_SERVICE_TYPE, " +
    "TO_SERVICE_NAME, TO_SERVICE_TYPE, ACTION_NAME, " +
    "ACTION_TYPE, VERS_NBR, VERS_WAS_EDITED, STAGE, " +
    "REF_TO_MSG_ID, CORRELATION_ID, " +
    "SEQUENCE_ID, PARENT_MSG_ID, DELIVERY_SEMANTICS, " +
    "SEQUENCE_NBR, " +
    "RETRIES, RETRY_INTERVAL, PP_USER, " +
    "PP_HASH, SENT_RECV_TIME, VALID_UNTIL, " +
    "DSR_PASSPORT," +
    "PERSIST_UNTIL, " +
    "ADDRESS, TRANSPORT, CREDENTIAL, TRAN_HEADER, " +
    "SCENARIO_ID, SUB_SEQ, ROOT_MSG_ID" +
    SEQ_INFO_WHERE +
    SEQ_INFO_WHERE_MIN_SEQ_NBR;
 

  // the query should be set with 4 parameters and an optional fifth one for the action type
  // the query should return 37 columns in the following exact order
  protected static final String READ_EXT_SEQ_INFO_FOR_ACTION_STUB =
    "SELECT MSG_ID, DIRECTION, STATUS, " +
    "FROM_PARTY_NAME, FROM_PARTY_TYPE, " +
    "TO_PARTY_NAME, TO_PARTY_TYPE, " +
    "FROM_SERVICE_NAME, FROM_SERVICE_TYPE, " +
    "TO_SERVICE_NAME, TO_SERVICE_TYPE, ACTION_NAME, " +
    "ACTION_TYPE, VERS_NBR, VERS_WAS_EDITED, STAGE, " +
    "REF_TO_MSG_ID, CORRELATION_ID, " +
    "SEQUENCE_ID, PARENT_MSG_ID, DELIVERY_SEMANTICS, " +
    "SEQUENCE_NBR, " +
    "RETRIES, RETRY_INTERVAL, PP_USER, " +
    "PP_HASH, SENT_RECV_TIME, VALID_UNTIL, " +
    "DSR_PASSPORT," +
    "PERSIST_UNTIL, " +
    "ADDRESS, TRANSPORT, CREDENTIAL, TRAN_HEADER, " +
    "SCENARIO_ID, SUB_SEQ, ROOT_MSG_ID" +
    SEQ_INFO_WHERE +
    " AND " +
    "ACTION_NAME = ? AND ";

  /**
   * Completes READ_EXT_SEQ_INFO_FOR_ACTION_STUB, whose text stops after a trailing AND, when the
   * action type has more than one character. It adds the fifth placeholder, which
   * createGetExtendedInfoForActionAndSequence binds.
   */
  protected static final String NON_EMPTY_ACTION_TYPE_SUFFIX = "ACTION_TYPE = ?";
  /**
   * Ending used for a null, empty or one-character action type. It has no placeholder and matches
   * both NULL and the single blank that escapeEmptyString writes for an empty string.
   */
  protected static final String EMPTY_ACTION_TYPE_SUFFIX = "(ACTION_TYPE IS NULL OR ACTION_TYPE = ' ')";

  //the remaining conditions are appended by the caller
  //the query should return 2 columns in the following exact order
  protected static final String READ_SEQ_STATUS_FOR_MESSAGE =
    "SELECT MSG_ID, STATUS " +
    "FROM BC_MSG " +
    "WHERE SEQUENCE_NBR = ? AND ";


  //selects the waiting messages of this node scheduled after the given time for the given connection
  //parameters: schedule time, connection name
  //the query should return 19 columns in the following exact order.
  public static final String LOAD_SCHEDULER =
    "SELECT MSG_ID, DIRECTION, SCHEDULE_TIME, " + //3
    "MSG_TYPE, " + //4
    "TO_PARTY_NAME, TO_SERVICE_NAME, " + //6
    "FROM_PARTY_NAME, FROM_SERVICE_NAME, " + //8
    "ACTION_NAME, ACTION_TYPE, " + //10
    "TRAN_DELV_TIME, " + //11
    "SENT_RECV_TIME, " + //12
    "DELIVERY_SEMANTICS, " + //13
    "PRIORITY_TYPE, PRIORITY, " + //15
    "TRANSPORT, " + //16
    "RECV_ACTION_NAME, RECV_ACTION_TYPE, " + //18   
    "SCENARIO_ID " + //19
    "FROM BC_MSG " +
    "WHERE NODE=" + MessagingSystem.getNodeId() + " AND STATUS='" + MessageStatus.WAITING + "' " +
    "AND SCHEDULE_TIME > ? AND CONN_NAME = ?";

  /**
   * Counts the NON_DELIVERED messages of this node per error category and code pair, leaving out
   * rows where either is NULL. The node id is concatenated into a static final field, so it is
   * read once when the class is initialised and stays fixed afterwards; LOAD_SCHEDULER is built
   * the same way.
   */
  public static final String READ_MESSAGE_ERROR_INFO =
    "SELECT ERROR_CATEGORY, ERROR_CODE, COUNT(*) AS ERROR_COUNT " +
    "FROM BC_MSG " +
    "WHERE ERROR_CATEGORY IS NOT NULL AND ERROR_CODE IS NOT NULL AND " +
    "NODE=" + MessagingSystem.getNodeId() + " AND STATUS='" + MessageStatus.NON_DELIVERED + "' " +
    "GROUP BY ERROR_CATEGORY, ERROR_CODE";

  //parameters: new persist-until date, sent/received time limit
  //updates persist_until only for delivered or failed messages
  public static final String REORG_PERDUR =
    "UPDATE BC_MSG " +
    "SET PERSIST_UNTIL = ? " +
    "WHERE SENT_RECV_TIME < ? AND " +
    "(STATUS='" + MessageStatus.DELIVERED + "' OR STATUS='" + MessageStatus.FAILED + "')";

  //one parameter for the node
  public static final String SELECT_MSGS_TO_REASSIGN_FROM_ONE_NODE =
   "SELECT MSG_ID, DIRECTION " +
   "FROM BC_MSG " +
   "WHERE " +
   "NODE=? AND " +
   "( STATUS='" + MessageStatus.TO_BE_DELIVERED + "' OR " +
   "STATUS='" + MessageStatus.DELIVERING + "' OR " +
   "STATUS='" + MessageStatus.NON_DELIVERED + "' OR " +
   "STATUS='" + MessageStatus.WAITING + "' OR " +
   "STATUS='" + MessageStatus.HOLDING + "')";

  //one parameter for the first node; the node condition is completed by the caller
  public static final String SELECT_MSGS_TO_REASSIGN_FROM_NODES =
    "SELECT MSG_ID, DIRECTION " +
    "FROM BC_MSG " +
    "WHERE " +
    "( STATUS='" + MessageStatus.TO_BE_DELIVERED + "' OR " +
    "STATUS='" + MessageStatus.DELIVERING + "' OR " +
    "STATUS='" + MessageStatus.NON_DELIVERED + "' OR " +
    "STATUS='" + MessageStatus.WAITING + "' OR " +
    "STATUS='" + MessageStatus.HOLDING + "') AND " +
    "(NODE=?";

  /**
   * Three parameters in order: message id, direction and the persist timestamp.
   */
  public static final String INSERT_MSG_DUP_CHECK = "INSERT INTO BC_MSG_DUP_CHECK " +
    "(MSG_ID, DIRECTION, PERSISTED_AT) VALUES (?, ?, ?)";


  /**
   * One parameter, the cutoff timestamp. Picks DELIVERED or FAILED messages whose PERSIST_UNTIL
   * lies before the cutoff, that were never edited (VERS_WAS_EDITED is NULL) and whose SUB_SEQ is
   * 1. The selected columns include the ones createParentMessageInfoFromMsgTable reads by name.
   */
  public static final String SELECT_PERSIST_UNTIL_EXPIRED_PARENT_MSGS = "SELECT MSG_ID, DIRECTION, MSG_PROTOCOL, SEQUENCE_NBR, STATUS FROM BC_MSG " +
    "WHERE (STATUS='" + MessageStatus.DELIVERED +"'" + " OR STATUS='" +  MessageStatus.FAILED + "')" +
    " AND PERSIST_UNTIL < ? " +        
    "AND VERS_WAS_EDITED IS NULL " + 
    "AND SUB_SEQ = 1";

  /**
   * Length limits in Java chars, compared with String.length(). In checkDataLengths the message id
   * limit also covers the reference id, the sequence id and the correlation id.
   */
  private static final int MAX_LENGTH_MSG_ID = 119;
  private static final int MAX_LENGTH_PARTY_NAME = 60;
  private static final int MAX_LENGTH_PARTY_TYPE = 120;
  private static final int MAX_LENGTH_SERVICE_NAME = 60;
  private static final int MAX_LENGTH_SERVICE_TYPE = 120;
  private static final int MAX_LENGTH_ACTION_NAME = 120;
  private static final int MAX_LENGTH_ACTION_TYPE = 255;
  /**
   * Shared limit for the endpoint address and the credential string.
   */
  private static final int MAX_LENGTH_FIELD = 254;
  private static final int MAX_LENGTH_CONNECTION_NAME = 80;
  private static final int MAX_LENGTH_PP_USERNAME = 128;  
  
  /**
   * Limit for the scenario id; checkScenarioIdLength lets a null value pass.
   */
  private static final int MAX_LENGTH_SCENARIO_ID = 100;


  /**
   * Default for both the dbUpdates.batchSize and the bulkCommit.threshold properties read in
   * getBatchSize; with neither set, the batch size is 100.
   */
  private static final int DEFAULT_BATCH_SIZE = 100;

  /**
   * Closes the result set first, then hands the statement and connection to the two-argument
   * overload. A failed close is logged at ERROR and swallowed, so later resources are still closed
   * and the method never throws. Null arguments are skipped.
   */
  public static void finalizeDB(Connection con, Statement stmt, ResultSet rs) {
    final String SIGNATURE = "finalizeDB(Connection, Statement, ResultSet)";
    TRACE.entering(SIGNATURE, con, stmt, rs);
    try {
      if (rs != null) {
        rs.close();
      }
    } catch (Exception ex) {
      TRACE.traceThrowable(Severity.ERROR, SIGNATURE, "Error closing the DB cursor {0}", new Object[]{rs}, ex);
    }
    // Called outside the try block, so the statement and connection are closed even when closing
    // the cursor failed.
    finalizeDB(con, stmt);
  }

  /**
   * Closes the statement, then the connection, each in its own try block. A failure while closing
   * the statement is logged, and the connection is still closed. Either argument may be null.
   */
  public static void finalizeDB(Connection con, Statement stmt) {
    final String SIGNATURE = "finalizeDB(Connection, Statement)";
    TRACE.entering(SIGNATURE, con, stmt);
    try {
      if (stmt != null) {
        stmt.close();
      }
    } catch (Exception ex) {
      TRACE.traceThrowable(Severity.ERROR, SIGNATURE, "Error closing the SQL statement {0}", new Object[]{stmt}, ex);
    }
    try {
      if (con != null) {
        con.close();
      }
    } catch (Exception ex) {
      TRACE.traceThrowable(Severity.ERROR, SIGNATURE, "Error closing the DB connection {0}", new Object[]{con}, ex);
    }
  }

  /**
   * Checks the string fields of a queued message against the column limits before it is written.
   * Every check runs, and each failing check overwrites the previous one, so the exception names
   * only the last failing field in this order. For example, a 130-char message id plus a 300-char
   * address give one error for Address, 300 characters with 254 allowed. Null fields pass. The
   * thrown MessagingException carries the message key and the error code DB_FIELD_LENGTH_CHECK.
   */
  public static void checkDataLengths(QueueMessage qmsg)
    throws MessagingException {
    final String SIGNATURE = "checkDataLengths(QueueMessage)";
    TRACE.entering(SIGNATURE);
    String elementInError = null;
    int elementLength = 0;
    int allowedLength = 0;
    MessagingException me = null;

    // all fields are checked; the last one that is too long is reported
    String element = qmsg.getMessageKey().getMessageId();
    if ((element != null) && (element.length() > MAX_LENGTH_MSG_ID)) {
      elementInError = "Message Id";
      elementLength = element.length();
      allowedLength = MAX_LENGTH_MSG_ID;
    }
    // check Connection Name
    element = qmsg.getConnectionName();
    if ((element != null) &&
      (element.length() > MAX_LENGTH_CONNECTION_NAME)) {
      elementInError = "Connection Name";
      elementLength = element.length();
      allowedLength = MAX_LENGTH_CONNECTION_NAME;
    }

    // The reference id, sequence id and correlation id below share the 119-char message id limit.
    element = qmsg.getTransportableMessage().getRefToMessageId();
    if ((element != null) && (element.length() > MAX_LENGTH_MSG_ID)) {
      elementInError = "RefToMessageId";
      elementLength = element.length();
      allowedLength = MAX_LENGTH_MSG_ID;
    }

    element = qmsg.getTransportableMessage().getEndpoint().
      getAddress();
    if ((element != null) && (element.length() > MAX_LENGTH_FIELD)) {
      elementInError = "Address";
      elementLength = element.length();
      allowedLength = MAX_LENGTH_FIELD;
    }
    
    // A message without a credential skips this check; a credential whose string form is null also
    // passes.
    Credential cred = qmsg.getTransportableMessage().getCredential();
    if (cred!= null)
    {
      element = cred.getCredentialAsString();
      if ((element != null) && (element.length() > MAX_LENGTH_FIELD)) {
        elementInError = "Credential";
        elementLength = element.length();
        allowedLength = MAX_LENGTH_FIELD;
      }
    }
    
    element = qmsg.getTransportableMessage().getSequenceId();
    if ((element != null) && (element.length() > MAX_LENGTH_MSG_ID)) {
      elementInError = "Sequence Id";
      elementLength = element.length();
      allowedLength = MAX_LENGTH_MSG_ID;
    }

    element = qmsg.getTransportableMessage().getCorrelationId();
    if ((element != null) && (element.length() > MAX_LENGTH_MSG_ID)) {
      elementInError = "Correlation Id";
      elementLength = element.length();
      allowedLength = MAX_LENGTH_MSG_ID;
    }

    element = qmsg.getTransportableMessage().getPrincipalPropagationUserName();
    if ((element != null) && (element.length() > MAX_LENGTH_PP_USERNAME)) {
      elementInError = "Principal Propagation UserName";
      elementLength = element.length();
      allowedLength = MAX_LENGTH_PP_USERNAME;
    }
    
    // The trace line reports both the actual and the allowed length, while the exception text only
    // names the field.
    if (elementInError != null) {
      TRACE.errorT(SIGNATURE,
        "Cannot write to database: {0} too long: {1} characters, and only {2} allowed",
        elementInError, new Integer(elementLength),
        new Integer(allowedLength));
      me = new MessagingException(qmsg.getMessageKey(),
        "Cannot write to database: " + elementInError +
        " too long");
      me.setErrorCode("DB_FIELD_LENGTH_CHECK");
      TRACE.throwing(SIGNATURE, me);
      throw me;
    }
  }

  /**
   * Checks a party name and type before writing. Both must be non-null, since length() is called
   * on each. The type is only checked when the name fits, so a too-long name hides a too-long
   * type. For example, a 61-char name fails as Party Name, 61 of 60 allowed, whatever the type
   * length.
   */
  public static void checkPartyLengths(MessageKey mid, String name, String type)
    throws MessagingException {
    final String SIGNATURE = "checkPartyLengths(String, String, String)";
    TRACE.entering(SIGNATURE, mid, name, type);
    String elementInError = null;
    int elementLength = 0;
    int allowedLength = 0;
    MessagingException me = null;
    if (name.length() > MAX_LENGTH_PARTY_NAME) {
      elementInError = "Party Name";
      elementLength = name.length();
      allowedLength = MAX_LENGTH_PARTY_NAME;
    } else if (type.length() > MAX_LENGTH_PARTY_TYPE) {
      elementInError = "Party Type";
      elementLength = type.length();
      allowedLength = MAX_LENGTH_PARTY_TYPE;
    }
    if (elementInError != null) {
      TRACE.errorT(SIGNATURE,
        "Cannot write to database: {0} too long: {1} characters, and only {2} allowed",
        elementInError, new Integer(elementLength),
        new Integer(allowedLength));
      me = new MessagingException(mid,
        "Cannot write to database: " + elementInError +
        " too long");
      me.setErrorCode("DB_FIELD_LENGTH_CHECK");
      TRACE.throwing(SIGNATURE, me);
      throw me;
    }
  }

  /**
   * Same pattern as checkPartyLengths, for the service name (limit 60) and type (limit 120). The
   * name is checked first and the type only if the name fits; both arguments must be non-null.
   */
  public static void checkServiceLengths(MessageKey mid, String name,
    String type) throws MessagingException {
    final String SIGNATURE = "checkServiceLengths(String, String, String)";
    TRACE.entering(SIGNATURE, mid, name, type);
    String elementInError = null;
    int elementLength = 0;
    int allowedLength = 0;
    MessagingException me = null;
    if (name.length() > MAX_LENGTH_SERVICE_NAME) {
      elementInError = "Service Name";
      elementLength = name.length();
      allowedLength = MAX_LENGTH_SERVICE_NAME;
    } else if (type.length() > MAX_LENGTH_SERVICE_TYPE) {
      elementInError = "Service Type";
      elementLength = type.length();
      allowedLength = MAX_LENGTH_SERVICE_TYPE;
    }
    if (elementInError != null) {
      TRACE.errorT(SIGNATURE,
        "Cannot write to database: {0} too long: {1} characters, and only {2} allowed",
        elementInError, new Integer(elementLength),
        new Integer(allowedLength));
      me = new MessagingException(mid,
        "Cannot write to database: " + elementInError +
        " too long");
      me.setErrorCode("DB_FIELD_LENGTH_CHECK");
      TRACE.throwing(SIGNATURE, me);
      throw me;
    }
  }

  /**
   * Same pattern for the action name (limit 120) and type (limit 255). The name is checked first
   * and the type only when the name fits; neither may be null.
   */
  public static void checkActionLengths(MessageKey mid, String name, String type)
    throws MessagingException {
    final String SIGNATURE = "checkActionLengths(String, String, String)";
    TRACE.entering(SIGNATURE, mid, name, type);
    String elementInError = null;
    int elementLength = 0;
    int allowedLength = 0;
    MessagingException me = null;
    if (name.length() > MAX_LENGTH_ACTION_NAME) {
      elementInError = "Action Name";
      elementLength = name.length();
      allowedLength = MAX_LENGTH_ACTION_NAME;
    } else if (type.length() > MAX_LENGTH_ACTION_TYPE) {
      elementInError = "Action Type";
      elementLength = type.length();
      allowedLength = MAX_LENGTH_ACTION_TYPE;
    }
    if (elementInError != null) {
      TRACE.errorT(SIGNATURE,
        "Cannot write to database: {0} too long: {1} characters, and only {2} allowed",
        elementInError, new Integer(elementLength),
        new Integer(allowedLength));
      me = new MessagingException(mid,
        "Cannot write to database: " + elementInError +
        " too long");
      me.setErrorCode("DB_FIELD_LENGTH_CHECK");
      TRACE.throwing(SIGNATURE, me);
      throw me;
    }
  } 
  
  /**
   * Unlike the other checks, this one accepts a null scenario id. A value over 100 chars, say 101,
   * is traced with both lengths and rejected with DB_FIELD_LENGTH_CHECK.
   */
  public static void checkScenarioIdLength(MessageKey msgKey, String scenarioId) throws MessagingException {
    final String SIGNATURE = "checkActionLengths(String, String, String)";
    TRACE.entering(SIGNATURE, msgKey, scenarioId);
    if (scenarioId != null && scenarioId.length() > MAX_LENGTH_SCENARIO_ID) {
      TRACE.errorT(SIGNATURE,
        "Cannot write to database: {0} too long: {1} characters, and only {2} allowed",
        "ScenarioID", Integer.valueOf(scenarioId.length()), Integer.valueOf(MAX_LENGTH_SCENARIO_ID));
      MessagingException me = new MessagingException(msgKey, "Cannot write to database: ScenarioId too long");
      me.setErrorCode("DB_FIELD_LENGTH_CHECK");
      TRACE.throwing(SIGNATURE, me);
      throw me;
    } 
  }
  
  /**
   * Reads the flag from the JDBC configuration on every call; nothing is cached here.
   */
  public static boolean supportsScrollableResultSet() {
    final String SIGNATURE = "supportsScrollableResultSet()";
    TRACE.entering(SIGNATURE);
    boolean supportsScrollableResultSet =
      MessagingSystem.getJDBCConfig().isSupportsScrollableResultSet();
    TRACE.exiting(SIGNATURE, new Boolean(supportsScrollableResultSet));
    return supportsScrollableResultSet;
  }

  /**
   * Also read on every call. escapeEmptyString and getResultString both consult it, so writing and
   * reading only mirror each other while the setting stays the same between them.
   */
  public static boolean substituteEmptyString() {
    final String SIGNATURE = "substituteEmptyString()";
    TRACE.entering(SIGNATURE);
    boolean substituteEmptyString =
      MessagingSystem.getJDBCConfig().isSubstituteEmptyString();
    TRACE.exiting(SIGNATURE, new Boolean(substituteEmptyString));
    return substituteEmptyString;
  }

  /**
   * Returns a single blank for an empty string when substitution is on; null and non-empty strings
   * come back unchanged. For example, an empty string becomes one blank with substitution and
   * stays empty without it. prepareWhereClauseFromSC uses this when binding serialization context
   * values.
   */
  public static String escapeEmptyString(String sql) {
    final String SIGNATURE = "escapeEmptyString(String)";
    TRACE.entering(SIGNATURE, sql);
    if ((sql != null) && (sql.length() == 0) && substituteEmptyString()) {
      sql = SINGLE_BLANK_SPACE;
    }
    TRACE.exiting(SIGNATURE, sql);
    return sql;

  }

  /**
   * Clamps a date into the allowed range. A date before the minimum returns the parsed minimum,
   * one after the maximum returns the parsed maximum, and any other date returns the same Date
   * object. Dates equal to a bound pass through unchanged, because before and after are strict.
   * The date must not be null, as before() is called on it.
   */
  public static Date checkSmallDateTimeBoundaries(Date date) {
    final String SIGNATURE = "checkSmallDateTimeBoundaries(Date)";
    TRACE.entering(SIGNATURE, date);
    try {

      // A new SimpleDateFormat on each call, since that class is not safe to share between
      // threads; the cost is parsing both bounds again on every call.
      SimpleDateFormat dateFormatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
      Date min = dateFormatter.parse(SMALL_DATE_TIME_MIN);
      Date max = dateFormatter.parse(SMALL_DATE_TIME_MAX);
      if (date.before(min)) {
        return min;
      } else if (date.after(max)) {
        return max;
      }
    } catch (ParseException ex) {
      TRACE.traceThrowable(Severity.ERROR, SIGNATURE, "Cannot parse the dates {0} and {1}",
        new Object[]{SMALL_DATE_TIME_MIN, SMALL_DATE_TIME_MAX}, ex);
    }
    TRACE.exiting(SIGNATURE, date);
    return date;
  }

  /**
   * Builds the select for BestEffort messages on this node that are neither FAILED nor DELIVERED.
   * The node id is read when the method runs, not at class initialisation. Returns plain text with
   * no placeholders.
   */
  public static String createSelectSyncMessagesToFailQuery() {
    final String SIGNATURE = "createSelectSyncMessagesToFailQuery()";
    TRACE.entering(SIGNATURE);
    String sql =
      "SELECT MSG_ID, DIRECTION FROM " +
      "BC_MSG WHERE NOT (STATUS='" + MessageStatus.FAILED +
      "') " +
      "AND NOT (STATUS='" + MessageStatus.DELIVERED + "') AND NODE=" +
      MessagingSystem.getNodeId() + " " +
      "AND DELIVERY_SEMANTICS='" + DeliverySemantics.BestEffort + "'";
    TRACE.exiting(SIGNATURE, sql);
    return sql;
  }

  /**
   * Update for the messages matched by createSelectSyncMessagesToFailQuery: those on this node
   * with BestEffort semantics that are neither FAILED nor DELIVERED. It sets their status to
   * FAILED. Returns SQL text without placeholders.
   */
  public static String createFailSyncMessagesQuery() {
    final String SIGNATURE = "createFailSyncMessagesStmt()";
    TRACE.entering(SIGNATURE);
    String sql =
      "UPDATE BC_MSG SET STATUS='" + MessageStatus.FAILED +
      "' WHERE NODE='" + MessagingSystem.getNodeId() + "' AND NOT (STATUS='" +
      MessageStatus.FAILED + "') AND NOT (STATUS='" + MessageStatus.DELIVERED +
      "') AND DELIVERY_SEMANTICS='" + DeliverySemantics.BestEffort +
      "'";
    TRACE.exiting(SIGNATURE, sql);
    return sql;
  }

  /**
   * Prepares the select for messages a queue can load: TO_BE_DELIVERED, DELIVERING or WAITING rows
   * of the queue's connection and type on this node, due by the given time. Rows are sorted by
   * STATUS and then by SCHEDULE_TIME ascending. With lookupMessageAttributes each row carries 19
   * columns instead of 6, the extra ones starting at column 7 with TO_PARTY_NAME.
   */
  public static PreparedStatement
    createQueueLoadableKeysQuery(Connection con, long timestamp, Queue queue,
    boolean lookupMessageAttributes) throws SQLException {
    final String SIGNATURE =
      "createQueueLoadableKeysQuery(Connection, long, Queue, boolean)";
    TRACE.entering(SIGNATURE, con, new Long(timestamp), queue, Boolean.valueOf(lookupMessageAttributes));
    String sql =
      "SELECT MSG_ID, DIRECTION, STATUS, " + //3
      "SCHEDULE_TIME, " + //4
      "PRIORITY_TYPE, PRIORITY" + //6
      (lookupMessageAttributes ?
        // additional attributes of the fetched messages
        ", TO_PARTY_NAME, TO_SERVICE_NAME, FROM_PARTY_NAME, FROM_SERVICE_NAME, " //10
          + "ACTION_NAME, ACTION_TYPE, TRAN_DELV_TIME, DELIVERY_SEMANTICS, "
          + "SENT_RECV_TIME, TRANSPORT, RECV_ACTION_NAME, RECV_ACTION_TYPE, SCENARIO_ID" : "") +
             
      " FROM BC_MSG " +
      "WHERE (STATUS='" + MessageStatus.TO_BE_DELIVERED + "' OR " +
      "STATUS='" + MessageStatus.DELIVERING + "' OR " +
      "STATUS='" + MessageStatus.WAITING + "') AND " +
      "CONN_NAME=? AND " +
      "MSG_TYPE=? AND " +
      "SCHEDULE_TIME <= ? AND " +
      "NODE=? " +
      "ORDER BY STATUS, SCHEDULE_TIME ASC";

    // Four placeholders in order: connection name, queue type as text, schedule limit, and this
    // node's id.
    PreparedStatement stmt = con.prepareStatement (sql);
    stmt.setString (1, queue.getConnectionName());
    stmt.setString (2, queue.getType().toString());
    
    // use the given timestamp if it is positive, otherwise the current time
    if (timestamp > 0){
      // For example, a timestamp of 0 or -1 binds the current time, so every row scheduled up to
      // now qualifies.
      stmt.setTimestamp(3, new Timestamp(timestamp));
    } else {
      stmt.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
    }    
    
    stmt.setInt (4, MessagingSystem.getNodeId());

    if (TRACE.beLogged(Severity.DEBUG)) {
      TRACE.debugT(SIGNATURE, "sql: {0}", sql);
      TRACE.debugT(SIGNATURE, "params: {0}; {1}; {2}; {3}",
        queue.getConnectionName(), queue.getType().toString(), new Long (timestamp),
        new Integer (MessagingSystem.getNodeId()));
    }

    TRACE.exiting(SIGNATURE, stmt);
    return stmt;
  }

  /**
   * Prepares SELECT MAX(SEQUENCE_NBR) restricted to the message's serialization context, with one
   * equality per context entry bound from parameter 1 on by prepareWhereClauseFromSC. When no row
   * matches, SQL MAX still returns one row, holding NULL.
   */
  public static PreparedStatement getMaxSequenceNumber(Connection con, TransportableMessage tmsg) throws SQLException {
    final String SIGNATURE = "getMaxSequenceNumber(Connection, TransportableMessage)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, con, tmsg);
    }
    SerializationContext sc = tmsg.getSerializationContextDefinition();
    String readSql =
      "SELECT MAX(SEQUENCE_NBR) FROM BC_MSG WHERE ";    
    readSql = readSql + createWhereClauseFromSC(sc);

    PreparedStatement stmt = con.prepareStatement(readSql);

    // first the SerializationContextDefinition conditions
    prepareWhereClauseFromSC(stmt, sc, 1);

    if (TRACE.beLogged(Severity.DEBUG)) {
      TRACE.debugT(SIGNATURE, "sql: {0}", readSql);
      TRACE.debugT(SIGNATURE, "params: {0}", tmsg.getSerializationContext());
    }

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, stmt);
    }
    return stmt;
  }

  /**
   * Prepares the update that stores seqNo as SEQUENCE_NBR in the row keyed by message id and
   * direction. As everywhere in this class, the direction is bound by its toString form.
   */
  public static PreparedStatement
    assignSequenceNumber(Connection con, TransportableMessage tmsg, long seqNo) throws SQLException {
    final String SIGNATURE = "assignSequenceNumber(Connection, TransportableMessage, int)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, tmsg, new Long(seqNo));
    }
    String writeSql =
      "UPDATE BC_MSG SET SEQUENCE_NBR=? WHERE MSG_ID=? AND DIRECTION=?";
    PreparedStatement stmt = con.prepareStatement(writeSql);
    stmt.setLong(1, seqNo);
    stmt.setString(2, tmsg.getMessageId());
    stmt.setString(3, tmsg.getMessageDirection().toString());

    if (TRACE.beLogged(Severity.DEBUG)) {
      TRACE.debugT(SIGNATURE, "sql: {0}", writeSql);
      TRACE.debugT(SIGNATURE, "params: {0}; {1}", new Long(seqNo), tmsg.getMessageId(), tmsg.getMessageDirection());
    }

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, stmt);
    }
    return stmt;
  }

  /**
   * Reads a column by name. When empty-string substitution is on, a value of exactly one blank is
   * returned as an empty string, undoing escapeEmptyString. Other values, including null and
   * strings with blanks around other text, are returned as read.
   */
  public static String getResultString(ResultSet rs, String colName) throws SQLException {
    final String SIGNATURE = "getResultString(ResultSet, String)";
    TRACE.entering(SIGNATURE, rs, colName);
    String resultString = rs.getString(colName);
    if (substituteEmptyString() &&
      (resultString != null) && resultString.equals(SINGLE_BLANK_SPACE)) {
      resultString = "";
    }
    // Any column whose name contains credential, in any letter case, is traced as asterisks, so
    // this method does not write a credential value to the trace.
    if (colName.toLowerCase(Locale.ENGLISH).indexOf("credential") >= 0) {
      TRACE.exiting(SIGNATURE, "********");
    } else {

      TRACE.exiting(SIGNATURE, resultString);

    }
    return resultString;
  }

  /**
   * Reads a timestamp column and returns its epoch milliseconds. SQL NULL yields 0, so a caller
   * cannot tell NULL apart from the epoch itself.
   */
  public static long getResultLong(ResultSet rs, String colName) throws
    SQLException {
    final String SIGNATURE = "getResultLong(ResultSet, String)";
    TRACE.entering(SIGNATURE, rs, colName);
    Timestamp time = rs.getTimestamp(colName);
    if (time != null) {
      TRACE.exiting(SIGNATURE, new Long(time.getTime()));
      return time.getTime();
    }
    TRACE.exiting(SIGNATURE, new Long(0));
    return 0;
  }

  /**
   * Returns the raw bytes of a binary column, or null for SQL NULL, as JDBC's getBytes does.
   */
  public static byte[] getResultBinary(ResultSet rs, String colName) throws
    SQLException {
    final String SIGNATURE = "getResultBinary (ResultSet, String)";
    TRACE.entering(SIGNATURE, rs, colName);
    byte[] result = rs.getBytes(colName);
    TRACE.exiting(SIGNATURE, result);
    return result;
  }

  /**
   * Picks the comparison for a filter value: any '*' switches to LIKE, otherwise equality is used.
   * replaceWildCard rewrites the value itself when it is bound, so both must be applied to the
   * same string. For example, ORD* gives LIKE with ORD% bound, while ORD gives = with ORD bound. A
   * null str throws NullPointerException.
   */
  public static String checkForWildCard(String str) {
    String ret = " = ? ";
    if (str.indexOf('*') >= 0) {
      ret = " LIKE ? ";
    }
    return ret;
  }

  /**
   * Turns every '*' into the SQL '%' wildcard and leaves all other characters as they are. A null
   * str throws NullPointerException.
   */
  public static String replaceWildCard(String str) {
    String ret = str;
    if (ret.indexOf('*') >= 0) {
      ret = ret.replace('*', '%');
    }
    return ret;
  }

  /**
   * Full row query with ordering; the same as passing count=false.
   */
  public static String createMonitorQuery(MessageDataFilter filter) {
    return createMonitorQuery(filter, false);
  }

  /**
   * Builds only the monitor SQL text. The caller prepares it and binds values with
   * fillMonitorQuery, which walks the filter in the order createMonitorWhereQuery used. The
   * blacklisted flag swaps in the variant joined with BC_MSG_BLIST on message id and direction,
   * which keeps only messages present in that table.
   */
  public static String createMonitorQuery(MessageDataFilter filter,
    boolean count) {
    StringBuffer sqlbuf = new StringBuffer();
    String whereClause = createMonitorWhereQuery(filter);

    if (count) {
      // A count query gets the WHERE clause but no ORDER BY.
      sqlbuf.append(filter.blacklisted() ? GET_MESSAGE_COUNT_BLACKLISTED : GET_MESSAGE_COUNT);
    } else {
      sqlbuf.append(filter.blacklisted() ? READ_MESSAGE_NO_BYTES_BLACKLISTED : READ_MESSAGE_NO_BYTES);
    }
    sqlbuf.append(whereClause);

    if (!count) {
      String orderByClause = createMonitorOrderByQuery(filter);
      if (orderByClause != null){
        sqlbuf.append(orderByClause);
      }
    }

    return sqlbuf.toString();
  }

  /**
   * Builds the WHERE clause, one condition per filter field that is set, each with its own
   * placeholders. Conditions are appended in a fixed order: protocols, message ids, edited flag,
   * reference ids, correlation id, sequence ids, scenario ids, parent ids, connections, delivery
   * semantics, transports, node, error category, error code, error code set, principal user,
   * message class, party, service and action fields, direction, status and dates. fillMonitorQuery
   * binds in this same order, so a new condition must be added at the same point in both methods.
   */
  public static String createMonitorWhereQuery(MessageDataFilter filter) {
    final String SIGNATURE = "createMonitorWhereQuery(MessageDataFilter)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, filter);
    }
    int direction = filter.getDirection();
    StringBuffer sqlbuf = new StringBuffer();
    // first the protocol and direction;
    LinkedList<String> protocol = filter.getProtocol();
    // The protocol group is the only condition written without a leading AND, since it always
    // comes first. Direction 7 skips it, because that branch adds its own MSG_PROTOCOL=? condition
    // further down.
    if (protocol != null && direction != 7) {
      sqlbuf.append(" (");
      for (int i = 0; i < protocol.size(); i++) {
        if (i >= 1) {
          sqlbuf.append(" OR");
        }
        //wildcards
        sqlbuf.append(" BC_MSG.MSG_PROTOCOL").append(checkForWildCard(protocol.get(i)));
      }
      sqlbuf.append(") ");
    }

    // MessageIds given in filter
    String[] fvMessageIds = filter.getMessageIds();
    if (fvMessageIds != null && fvMessageIds.length > 0) {
      // addIdClause creates the placeholders here and drops null and blank ids; fillMonitorQuery
      // skips the same ids when binding.
      addIdClause("BC_MSG.MSG_ID", fvMessageIds, sqlbuf);
    }

    //check if edited only to be searched
    if (filter.editedOnly()) {
      // No placeholder: the value Y is written into the SQL.
      sqlbuf.append(" AND BC_MSG.VERS_WAS_EDITED = 'Y'");
    }

    // RefToMsgIds given in filter
    String[] fvRefToMsgIds = filter.getRefToMsgIds();
    if (fvRefToMsgIds != null && fvRefToMsgIds.length > 0) {
      addIdClause("BC_MSG.REF_TO_MSG_ID", fvRefToMsgIds, sqlbuf);
    }

    //    correlationId given in filter
    String correlationId = filter.getCorrelationId();
    // A correlation id made only of blanks adds no condition; fillMonitorQuery trims it and skips
    // it in the same case.
    if (correlationId != null && correlationId.trim().length() > 0) {
      sqlbuf.append(" AND BC_MSG.CORRELATION_ID").append
        (checkForWildCard(correlationId));
    }
    // SequenceIds given in filter
    String[] fvSequenceId = filter.getSequenceIds();
    if (fvSequenceId != null && fvSequenceId.length > 0) {
      addIdClause("BC_MSG.SEQUENCE_ID", fvSequenceId, sqlbuf);
    }

    // ScenarioIds given in filter
    String[] fvScenarioIds = filter.getScenarioIds();
    if (fvScenarioIds != null && fvScenarioIds.length > 0) {
      addIdClause("BC_MSG.SCENARIO_ID", fvScenarioIds, sqlbuf);
    }

    // ParentIds given in filter
    String[] fvParentIds = filter.getParentIds();
    if (fvParentIds != null && fvParentIds.length > 0) {
      addIdClause("BC_MSG.PARENT_MSG_ID", fvParentIds, sqlbuf);
    }
    //    connection name
    LinkedList<String> connection = filter.getConnection();
    if (connection != null) {
      // Each connection name gets its own = or LIKE comparison, joined by OR, inside one
      // parenthesised group that is ANDed to the rest. For the names A and B* this gives AND (
      // BC_MSG.CONN_NAME = ? OR BC_MSG.CONN_NAME LIKE ? ).
      sqlbuf.append(" AND (");
      for (int i = 0; i < connection.size(); i++) {
        if (i >= 1) {
          sqlbuf.append(" OR");
        }
        //wildcards
        sqlbuf.append(" BC_MSG.CONN_NAME").append(checkForWildCard(connection.get(i)));
      }
      sqlbuf.append(") ");
    }
    // Delivery Semantics
    LinkedList<String> deliverySemantics = filter.getDeliverySemantics();
    if (deliverySemantics != null) {
      // Delivery semantics, and the transports below, follow the same OR-group pattern as
      // connection names.
      sqlbuf.append(" AND (");
      for (int i = 0; i < deliverySemantics.size(); i++) {
        if (i >= 1) {
          sqlbuf.append(" OR");
        }
        //wildcards
        sqlbuf.append(" BC_MSG.DELIVERY_SEMANTICS").append(checkForWildCard(deliverySemantics.get(i)));
      }
      sqlbuf.append(") ");
    }
    //transport 
    LinkedList<String> transport = filter.getTransport();
    if (transport != null) {
      sqlbuf.append(" AND (");
      for (int i = 0; i < transport.size(); i++) {
        if (i >= 1) {
          sqlbuf.append(" OR");
        }
        //wildcards
        sqlbuf.append(" BC_MSG.TRANSPORT").append(checkForWildCard(transport.get(i)));
      }
      sqlbuf.append(") ");
    }
    // node id
    Integer nodeId = filter.getNodeId();
    if (nodeId != null) {
      // fillMonitorQuery binds the node id as an int.
      sqlbuf.append(" AND BC_MSG.NODE=? ");
    }
    // Error category
    String errorCategory = filter.getErrorCategory();
    if (errorCategory != null && errorCategory.length() > 0) {
      sqlbuf.append(" AND BC_MSG.ERROR_CATEGORY").append
        (checkForWildCard(errorCategory));
    }
    // Error code
    String errorCode = filter.getErrorCode();
    if (errorCode != null && errorCode.length() > 0) {
      sqlbuf.append(" AND BC_MSG.ERROR_CODE").append(checkForWildCard(errorCode));
    }
    // Error codes, one IN placeholder per code
    Set<String> errorCodes = filter.getErrorCodes();
    if (errorCodes != null && !errorCodes.isEmpty()) {
      // One plain placeholder per code. IN ignores the order of its values, so fillMonitorQuery
      // can bind the set in its own iteration order.
      sqlbuf.append(" AND BC_MSG.ERROR_CODE IN (");
      for (int i = 0; i < errorCodes.size(); i++) {
        if (i > 0) {
          sqlbuf.append(",");
        }
        sqlbuf.append("?");
      }
      sqlbuf.append(")");
    }
    
    
    // PP User name
    String ppUser = filter.getPpUser();
    if (ppUser != null && ppUser.length() > 0) {
      sqlbuf.append(" AND BC_MSG.PP_USER ").append(checkForWildCard(ppUser));
    }    
    
    
    // MessageClass
    MessageClass msgClass = filter.getMessageClass();
    if (msgClass != null) {
      // Bound with the toString form of the message class.
      sqlbuf.append(" AND BC_MSG.MSG_CLASS=?");
    }

    /*
    * From and To Party, Service and Action
    */
    // From information
    String fpname = null;
    String fptype = null;
    String fsname = null;
    String fstype = null;
    // To information
    String tpname = null;
    String tptype = null;
    String tsname = null;
    String tstype = null;
    // Action information
    String aname = null;
    String atype = null;

    // The party, service and action objects may each be null. Only their non-null name and type
    // parts lead to conditions, which are appended through addKeyFieldClause in the order from
    // party, to party, from service, to service, action.
    Party fp = filter.getFromParty();
    Party tp = filter.getToParty();
    Service fs = filter.getFromService();
    Service ts = filter.getToService();
    Action action = filter.getAction();

    // From information
    if (fp != null) {
      fpname = fp.getName();
      fptype = fp.getType();
    }
    if (fs != null) {
      fsname = fs.getName();
      fstype = fs.getType();
    }
    // To information
    if (tp != null) {
      tpname = tp.getName();
      tptype = tp.getType();
    }
    if (ts != null) {
      tsname = ts.getName();
      tstype = ts.getType();
    }
    // Action information
    if (action != null) {
      aname = action.getName();
      atype = action.getType();
    }
    // From information
    if (fpname != null) {
      // addKeyFieldClause handles the value $$empty$$ and empty strings specially;
      // fillMonitorQuery uses isKeyFieldAdded to bind only the values that produced a placeholder.
      addKeyFieldClause("BC_MSG.FROM_PARTY_NAME", fpname, sqlbuf);
    }
    if (fptype != null) {
      addKeyFieldClause("BC_MSG.FROM_PARTY_TYPE", fptype, sqlbuf);
    }
    // To information
    if (tpname != null) {
      addKeyFieldClause("BC_MSG.TO_PARTY_NAME", tpname, sqlbuf);
    }
    if (tptype != null) {
      addKeyFieldClause("BC_MSG.TO_PARTY_TYPE", tptype, sqlbuf);
    }
    // From information
    if (fsname != null) {
      addKeyFieldClause("BC_MSG.FROM_SERVICE_NAME", fsname, sqlbuf);
    }
    if (fstype != null) {
      addKeyFieldClause("BC_MSG.FROM_SERVICE_TYPE", fstype, sqlbuf);
    }
    // To information
    if (tsname != null) {
      addKeyFieldClause("BC_MSG.TO_SERVICE_NAME", tsname, sqlbuf);
    }
    if (tstype != null) {
      addKeyFieldClause("BC_MSG.TO_SERVICE_TYPE", tstype, sqlbuf);
    }
    // Action information
    if (aname != null) {
      addKeyFieldClause("BC_MSG.ACTION_NAME", aname, sqlbuf);
    }
    if (atype != null) {
      addKeyFieldClause("BC_MSG.ACTION_TYPE", atype, sqlbuf);
    }

    /*
    * Message type, date & time
    */
    if (direction == 1) {
      // Each direction value adds its message type placeholders plus one for the protocol to
      // exclude. fillMonitorQuery binds the type names for that value and then Exception. For
      // direction 1 that makes four placeholders: Recv, Rqst and Rtrn as types, and Exception as
      // the excluded protocol. Values outside 1 to 7 add nothing.
      sqlbuf.append(" AND (" + "BC_MSG.MSG_TYPE=? OR BC_MSG.MSG_TYPE=? OR BC_MSG.MSG_TYPE=?) AND " +
        "NOT BC_MSG.MSG_PROTOCOL=? ");
    } else if (direction == 3) {
      sqlbuf.append(" AND BC_MSG.MSG_TYPE=? AND NOT BC_MSG.MSG_PROTOCOL=? ");
    } else if (direction == 2) {
      sqlbuf.append(" AND (" + "BC_MSG.MSG_TYPE=? OR BC_MSG.MSG_TYPE=?) AND " +
        "NOT BC_MSG.MSG_PROTOCOL=? ");
    } else if (direction == 4) {
      sqlbuf.append(" AND (" + "BC_MSG.MSG_TYPE=? OR BC_MSG.MSG_TYPE=? OR BC_MSG.MSG_TYPE=?) AND " +
        "NOT BC_MSG.MSG_PROTOCOL=? ");
    } else if (direction == 6) {
      sqlbuf.append(" AND BC_MSG.MSG_TYPE=? AND NOT BC_MSG.MSG_PROTOCOL=? ");
    } else if (direction == 5) {
      sqlbuf.append(" AND (" + "BC_MSG.MSG_TYPE=? OR BC_MSG.MSG_TYPE=?) AND " +
        "NOT BC_MSG.MSG_PROTOCOL=? ");
    } else if (direction == 7) {
      // Direction 7 keeps only messages whose protocol equals the bound value Exception, which is
      // why the protocol list at the start is skipped for it.
      sqlbuf.append(" AND BC_MSG.MSG_PROTOCOL=? ");
    }

    LinkedList<String> status = filter.getStatus();
    // Status values form an OR group like connection names, each with its own wildcard check.
    if (status != null) {
      sqlbuf.append(" AND (");
      for (int i = 0; i < status.size(); i++) {
        if (i >= 1) {
          sqlbuf.append(" OR ");
        }
        //wildcards
        sqlbuf.append(" BC_MSG.STATUS").append(checkForWildCard(status.get(i)));
      }
      sqlbuf.append(") ");
    }

    String start = filter.getStartDateString();
    String end = filter.getEndDateString();
    int dateType = filter.getDateType();
    // Whether a bound gets a placeholder depends on the start and end date strings being non-null,
    // while fillMonitorQuery binds getStartDate and getEndDate. Each string must therefore be null
    // exactly when its Date is. Date types 1 to 5 select the column; any other value except -1
    // adds no date condition.
    if (dateType == 1) {
      addPeriodClause("BC_MSG.SENT_RECV_TIME", start, end, sqlbuf);
    } else if (dateType == 2) {
      addPeriodClause("BC_MSG.TRAN_DELV_TIME", start, end, sqlbuf);
    } else if (dateType == 3) {
      addPeriodClause("BC_MSG.SCHEDULE_TIME", start, end, sqlbuf);
    } else if (dateType == 5) {
      addPeriodClause("BC_MSG.PERSIST_UNTIL", start, end, sqlbuf);
    } else if (dateType == 4) {
      addPeriodClause("BC_MSG.VALID_UNTIL", start, end, sqlbuf);
    } else if (dateType == -1 && filter.getFilterByDate() != null) {
      //Several of the dates
      for (FilterByDate dateFilter : filter.getFilterByDate()) {
        // With date type -1, each FilterByDate entry adds its own range on its own column. An
        // entry whose type is outside 1 to 5 leaves key null and adds no condition.
        String key = null;
        switch (dateFilter.getDateType()) {
          case 1:
            key = "BC_MSG.SENT_RECV_TIME";
            break;
          case 2:
            key = "BC_MSG.TRAN_DELV_TIME";
            break;
          case 3:
            key = "BC_MSG.SCHEDULE_TIME";
            break;
          case 4:
            key = "BC_MSG.VALID_UNTIL";
            break;
          case 5:
            key = "BC_MSG.PERSIST_UNTIL";
            break;
        }

        if (key != null) {
          addPeriodClause(key, dateFilter.getStartDate(), dateFilter.getEndDate(), sqlbuf);
        }
      }
    }
    // Every condition except the protocol group starts with the five characters of a spaced AND,
    // so when the buffer begins with them they are cut off to form a valid WHERE. For example, AND
    // BC_MSG.NODE=? becomes WHERE BC_MSG.NODE=?, while a buffer that starts with the protocol
    // group is kept whole.
    String whereClause = " WHERE ";
    if ((sqlbuf.length() > 5) && " AND ".equalsIgnoreCase(sqlbuf.substring(0, 5))) {
      whereClause += sqlbuf.substring(5);
    } else {
      whereClause += sqlbuf.toString();
    }
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, whereClause);
    }
    return whereClause;

  }

  /**
   * Maps the sort order, as read back from a MessageDataComparatorImpl built from the filter's
   * value, to an ORDER BY clause. Odd codes sort descending and even codes ascending on the same
   * column, for example 5 and 6 on SENT_RECV_TIME. Codes without a case fall back to
   * SENT_RECV_TIME ascending, so the result is never null.
   */
  public static String createMonitorOrderByQuery(MessageDataFilter filter) {
    MessageDataComparator comparator = new MessageDataComparatorImpl (filter.getSortOrder());

    StringBuffer sqlbuf = new StringBuffer();

    int sortOrder = comparator.getSortOrder();
    switch (sortOrder) {
      case 1:
        sqlbuf.append(" ORDER BY BC_MSG.MSG_ID DESC ");
        break;
      case 2:
        sqlbuf.append(" ORDER BY BC_MSG.MSG_ID ASC ");
        break;
      case 3:
        sqlbuf.append(" ORDER BY SCHEDULE_TIME DESC ");
        break;
      case 4:
        sqlbuf.append(" ORDER BY SCHEDULE_TIME ASC ");
        break;
      case 5:
        sqlbuf.append(" ORDER BY SENT_RECV_TIME DESC ");
        break;
      case 6:
        sqlbuf.append(" ORDER BY SENT_RECV_TIME ASC ");
        break;
      case 7:
        sqlbuf.append(" ORDER BY TRAN_DELV_TIME DESC ");
        break;
      case 8:
        sqlbuf.append(" ORDER BY TRAN_DELV_TIME ASC ");
        break;
      case 9:
        sqlbuf.append(" ORDER BY TIMES_FAILED DESC ");
        break;
      case 10:
        sqlbuf.append(" ORDER BY TIMES_FAILED ASC ");
        break;
      case 11:
        sqlbuf.append(" ORDER BY FROM_PARTY_NAME DESC ");
        break;
      case 12:
        sqlbuf.append(" ORDER BY FROM_PARTY_NAME ASC ");
        break;
      case 13:
        sqlbuf.append(" ORDER BY TO_PARTY_NAME DESC ");
        break;
      case 14:
        sqlbuf.append(" ORDER BY TO_PARTY_NAME ASC ");
        break;
      case 15:
        sqlbuf.append(" ORDER BY FROM_SERVICE_NAME DESC ");
        break;
      case 16:
        sqlbuf.append(" ORDER BY FROM_SERVICE_NAME ASC ");
        break;
      case 17:
        sqlbuf.append(" ORDER BY TO_SERVICE_NAME DESC ");
        break;
      case 18:
        sqlbuf.append(" ORDER BY TO_SERVICE_NAME ASC ");
        break;
      case 19:
        sqlbuf.append(" ORDER BY ACTION_NAME DESC ");
        break;
      case 20:
        sqlbuf.append(" ORDER BY ACTION_NAME ASC ");
        break;
      case 21:
        sqlbuf.append(" ORDER BY REF_TO_MSG_ID DESC ");
        break;
      case 22:
        sqlbuf.append(" ORDER BY REF_TO_MSG_ID ASC ");
        break;
      case 23:
        sqlbuf.append(" ORDER BY SEQUENCE_ID DESC ");
        break;
      case 24:
        sqlbuf.append(" ORDER BY SEQUENCE_ID ASC ");
        break;
      case 25:
        sqlbuf.append(" ORDER BY CONN_NAME DESC ");
        break;
      case 26:
        sqlbuf.append(" ORDER BY CONN_NAME ASC ");
        break;
      case 27:
        sqlbuf.append(" ORDER BY STATUS DESC ");
        break;
      case 28:
        sqlbuf.append(" ORDER BY STATUS ASC ");
        break;
      case 29:
        sqlbuf.append(" ORDER BY MSG_PROTOCOL DESC ");
        break;
      case 30:
        sqlbuf.append(" ORDER BY MSG_PROTOCOL ASC ");
        break;
      case 31:
        sqlbuf.append(" ORDER BY TRANSPORT DESC ");
        break;
      case 32:
        sqlbuf.append(" ORDER BY TRANSPORT ASC ");
        break;
      case 33:
        sqlbuf.append(" ORDER BY DELIVERY_SEMANTICS DESC ");
        break;
      case 34:
        sqlbuf.append(" ORDER BY DELIVERY_SEMANTICS ASC ");
        break;
      case 35:
        sqlbuf.append(" ORDER BY RETRIES DESC ");
        break;
      case 36:
        sqlbuf.append(" ORDER BY RETRIES ASC ");
        break;
      case 37:
        sqlbuf.append(" ORDER BY PERSIST_UNTIL DESC ");
        break;
      case 38:
        sqlbuf.append(" ORDER BY PERSIST_UNTIL ASC ");
        break;
      case 39:
        sqlbuf.append(" ORDER BY VALID_UNTIL DESC ");
        break;
      case 40:
        sqlbuf.append(" ORDER BY VALID_UNTIL ASC ");
        break;
      case 41:
        sqlbuf.append(" ORDER BY NODE DESC ");
        break;
      case 42:
        sqlbuf.append(" ORDER BY NODE ASC ");
        break;
      case 43:
        sqlbuf.append(" ORDER BY MSG_TYPE DESC ");
        break;
      case 44:
        sqlbuf.append(" ORDER BY MSG_TYPE ASC ");
        break;
      
      // Codes 45 to 48 and 51 to 52 have no case here and end up in the default.
      case 49:
        sqlbuf.append(" ORDER BY CORRELATION_ID DESC ");
        break;
      case 50:
        sqlbuf.append(" ORDER BY CORRELATION_ID ASC ");
        break;
                              
      case 53:
        sqlbuf.append(" ORDER BY SCENARIO_ID DESC ");
        break;
      case 54:
        sqlbuf.append(" ORDER BY SCENARIO_ID ASC ");
        break;
        
      default:
        sqlbuf.append(" ORDER BY SENT_RECV_TIME ASC ");
    }

    return sqlbuf.toString();
  }

  /**
   * Adds one condition for a list of ids, after dropping null and blank entries; the kept ids are
   * not trimmed. One id gives = or LIKE. Several ids with any '*' among them give an OR group of
   * per-id comparisons, and several plain ids give an IN list. For example, {A, B} gives AND key
   * IN (?, ?), and {A, B*} gives AND (key = ? OR key LIKE ?). With no usable id nothing is added;
   * otherwise each kept id gets exactly one placeholder, in array order.
   */
  public static void addIdClause(String key, String[] fids, StringBuffer buf) {
    LinkedList<String> lids = new LinkedList<String>();
    boolean hasWildCard = false;
    for (String id : fids) {
      if (id != null && id.trim().length() > 0) {
        lids.add(id);
        if (!hasWildCard && id.indexOf('*') >= 0) {
          hasWildCard = true;
        }
      }
    }
    // With a single id the wildcard flag belongs to that id alone, so it alone decides between
    // LIKE and =.
    if (lids.size() == 1) {
      buf.append(" AND ").append(key).append(hasWildCard ? " LIKE ? " : " = ? ");
    } else if (hasWildCard && lids.size() > 1) {
      int i = 0;
      for (String id : lids) {
        if (i++ > 0) {
          buf.append(" OR ");
        } else {
          buf.append(" AND (");
        }
        buf.append(key).append(checkForWildCard(id));
      }
      buf.append(")");
    } else if (lids.size() > 1) {
      buf.append(" AND ").append(key).append(" IN (?");
      for (int i = 1; i < lids.size(); i++) {
        buf.append(", ?");
      }
      buf.append(")");
    }
  }

  /**
   * Appends the condition for a party, service or action field. The value $$empty$$ matches NULL
   * or a single blank and needs no parameter. An empty string adds no condition, and anything else
   * adds = or LIKE with one placeholder. fname must not be null.
   */
  public static void addKeyFieldClause(String key, String fname, StringBuffer buf) {
    if (fname.equals("$$empty$$")) {
      buf.append(" AND ((").append(key).append(" IS NULL) OR (").append(key)
        .append(" = ' ')) ");
    } else if (fname.length() > 0) {
      buf.append(" AND ").append(key).append(checkForWildCard(fname));
    }
  }

  /**
   * True exactly when addKeyFieldClause added a placeholder for this value, so fillMonitorQuery
   * skips null, empty and $$empty$$ values.
   */
  public static boolean isKeyFieldAdded(String fname) {
    return ((fname != null) && (fname.length() > 0) && !fname.equals("$$empty$$"));
  }

  /**
   * Adds an inclusive lower bound when start is set and an inclusive upper bound when end is set,
   * with one placeholder each; two nulls add nothing. Only nullness matters here; the strings are
   * not parsed.
   */
  public static void addPeriodClause(String key, String start, String end, StringBuffer buf) {
    if (start != null) {
      buf.append(" AND ").append(key).append(" >= ?");
    }
    if (end != null) {
      buf.append(" AND ").append(key).append(" <= ?");
    }
  }

  /**
   * Same as the String overload, used for FilterByDate entries, whose bounds are Date objects.
   */
  public static void addPeriodClause(String key, Date start, Date end, StringBuffer buf) {
    if (start != null) {
      buf.append(" AND ").append(key).append(" >= ?");
    }
    if (end != null) {
      buf.append(" AND ").append(key).append(" <= ?");
    }
  }

  /**
   * Binds the values for a statement prepared from createMonitorQuery with the same filter,
   * advancing insertPos once per placeholder in the order createMonitorWhereQuery wrote them. Each
   * value containing '*' is bound with '%' instead, matching the LIKE chosen by checkForWildCard.
   * Any difference in order or count shifts every later value onto the wrong placeholder or leaves
   * one unset.
   */
  public static void fillMonitorQuery(PreparedStatement stmt, MessageDataFilter filter) throws
    SQLException {
    int insertPos = 1;
    int direction = filter.getDirection();
    LinkedList<String> protocol = filter.getProtocol();
    // Same skip rule as the WHERE builder: no protocol values are bound for direction 7.
    if (protocol != null && direction != 7) {
      for (int i = 0; i < protocol.size(); i++) {
        stmt.setString(insertPos++, replaceWildCard(protocol.get(i)));
      }
    }
    String[] fvMessageIds = filter.getMessageIds();
    if (fvMessageIds != null && fvMessageIds.length > 0) {
      for (String messageId : fvMessageIds) {
        if (messageId != null) {
          // Ids are trimmed before binding and blank ones are skipped, matching the ids kept by
          // addIdClause; for example, a value of A with blanks around it is bound as A.
          messageId = messageId.trim();
          if (!messageId.equals("")) {
            stmt.setString(insertPos++, replaceWildCard(messageId));
          }
        }
      }
    }
    String[] fvRefToMsgIds = filter.getRefToMsgIds();
    if (fvRefToMsgIds != null && fvRefToMsgIds.length > 0) {
      for (String refToMsgId : fvRefToMsgIds) {
        if (refToMsgId != null) {
          refToMsgId = refToMsgId.trim();
          if (!refToMsgId.equals("")) {
            stmt.setString(insertPos++, replaceWildCard(refToMsgId));
          }
        }
      }
    }
    String correlationId = filter.getCorrelationId();
    if (correlationId != null) {
      correlationId  = correlationId.trim();
      if (!correlationId.equals("")) {
        stmt.setString(insertPos++, replaceWildCard(correlationId));  
      }
    }
    String[] fvSequenceIds = filter.getSequenceIds();
    if (fvSequenceIds != null && fvSequenceIds.length > 0) {
      for (String sequenceId : fvSequenceIds) {
        if (sequenceId != null) {
          sequenceId = sequenceId.trim();
          if (!sequenceId.equals("")) {
            stmt.setString(insertPos++, replaceWildCard(sequenceId));
          }
        }
      }
    }
    String[] fvScenarioIds = filter.getScenarioIds();
    if (fvScenarioIds != null && fvScenarioIds.length > 0) {
      for (String scenarioId : fvScenarioIds) {
        // Scenario ids and parent ids are skipped when blank, but bound as given, without
        // trimming.
        if (scenarioId != null && !scenarioId.trim().equals("")) {
          stmt.setString(insertPos++, replaceWildCard(scenarioId));
        }
      }
    }
    String[] fvParentIds = filter.getParentIds();
    if (fvParentIds != null && fvParentIds.length > 0) {
      for (String parentId : fvParentIds) {
        if (parentId != null && !parentId.trim().equals("")) {
          stmt.setString(insertPos++, replaceWildCard(parentId));
        }
      }
    }
    LinkedList<String> connection = filter.getConnection();
    if (connection != null) {
      for (int i = 0; i < connection.size(); i++) {
        //wildcards
        stmt.setString(insertPos++, replaceWildCard(connection.get(i)));
      }
    }
    LinkedList<String> deliverySemantics = filter.getDeliverySemantics();
    if (deliverySemantics != null) {
      for (int i = 0; i < deliverySemantics.size(); i++) {
        //wildcards
        stmt.setString(insertPos++, replaceWildCard(deliverySemantics.get(i)));
      }
    }
    LinkedList<String> transport = filter.getTransport();
    if (transport != null) {
      for (int i = 0; i < transport.size(); i++) {
        //wildcards
        stmt.setString(insertPos++, replaceWildCard(transport.get(i)));
      }
    }
    // Bound as an int, matching NODE=? in the WHERE clause.
    Integer nodeId = filter.getNodeId();
    if (nodeId != null) {
      stmt.setInt(insertPos++, nodeId.intValue());
    }
    String errorCategory = filter.getErrorCategory();
    if (errorCategory != null && !errorCategory.equals("")) {
      stmt.setString(insertPos++, replaceWildCard(errorCategory));
    }
    String errorCode = filter.getErrorCode();
    if (errorCode != null && !errorCode.equals("")) {
      stmt.setString(insertPos++, replaceWildCard(errorCode));
    }
    Set<String> errorCodes = filter.getErrorCodes();
    // The set is iterated again here; since the values fill an IN list, their order does not
    // matter.
    if (errorCodes != null && !errorCodes.isEmpty()) {
      for (String theErrorCode : errorCodes) {
        stmt.setString(insertPos++, replaceWildCard(theErrorCode));
      }
    }
    
    String ppUser = filter.getPpUser();
    if (ppUser != null && !ppUser.equals("")) {
      stmt.setString(insertPos++, replaceWildCard(ppUser));
    }    
    
    MessageClass msgClass = filter.getMessageClass();
    if (msgClass != null) {
      stmt.setString(insertPos++, msgClass.toString());
    }
    
    /*
    * From and To Party, Service and Action
    */
    // From information
    String fpname = null;
    String fptype = null;
    String fsname = null;
    String fstype = null;
    // To information
    String tpname = null;
    String tptype = null;
    String tsname = null;
    String tstype = null;
    // Action information
    String aname = null;
    String atype = null;

    Party fp = filter.getFromParty();
    Party tp = filter.getToParty();
    Service fs = filter.getFromService();
    Service ts = filter.getToService();
    Action action = filter.getAction();

    // From information
    if (fp != null) {
      fpname = fp.getName();
      fptype = fp.getType();
    }
    if (fs != null) {
      fsname = fs.getName();
      fstype = fs.getType();
    }
    // To information
    if (tp != null) {
      tpname = tp.getName();
      tptype = tp.getType();
    }
    if (ts != null) {
      tsname = ts.getName();
      tstype = ts.getType();
    }
    // Action information
    if (action != null) {
      aname = action.getName();
      atype = action.getType();
    }
   
    // Only values for which addKeyFieldClause produced a placeholder are bound, in the same order:
    // from party, to party, from service, to service, action.
    if (isKeyFieldAdded(fpname)) {
      stmt.setString(insertPos++, replaceWildCard(fpname));      
    }
    if (isKeyFieldAdded(fptype)) {      
      stmt.setString(insertPos++, replaceWildCard(fptype));
    }

    if (isKeyFieldAdded(tpname)) {      
      stmt.setString(insertPos++, replaceWildCard(tpname));
    }
    if (isKeyFieldAdded(tptype)) {      
      stmt.setString(insertPos++, replaceWildCard(tptype));      
    }
    // From information

    if (isKeyFieldAdded(fsname)) {      
      stmt.setString(insertPos++, replaceWildCard(fsname));      
    }
    if (isKeyFieldAdded(fstype)) {      
      stmt.setString(insertPos++, replaceWildCard(fstype));      
    }
    // To information
    if (isKeyFieldAdded(tsname)) {      
      stmt.setString(insertPos++, replaceWildCard(tsname));      
    }
    if (isKeyFieldAdded(tstype)) {      
      stmt.setString(insertPos++, replaceWildCard(tstype));      
    }
    // Action information
    if (isKeyFieldAdded(aname)) {      
      stmt.setString(insertPos++, replaceWildCard(aname)); 
    }
    if (isKeyFieldAdded(atype)) {      
      stmt.setString(insertPos++, replaceWildCard(atype));      
    }

    /*
    * Message type, date & time
    */
    if (direction == 1) {
      // Binds the message types for the chosen direction and then the protocol value Exception
      // that the WHERE clause excludes. Each branch binds as many values as its SQL has
      // placeholders, for example two for direction 3: Recv and Exception.
      stmt.setString(insertPos++, "Recv");
      stmt.setString(insertPos++, "Rqst");
      stmt.setString(insertPos++, "Rtrn");
      stmt.setString(insertPos++, "Exception");
    } else if (direction == 3) {
      stmt.setString(insertPos++, "Recv");
      stmt.setString(insertPos++, "Exception");
    } else if (direction == 2) {
      stmt.setString(insertPos++, "Rqst");
      stmt.setString(insertPos++, "Rtrn");
      stmt.setString(insertPos++, "Exception");
    } else if (direction == 4) {
      stmt.setString(insertPos++, "Send");
      stmt.setString(insertPos++, "Call");
      stmt.setString(insertPos++, "Resp");
      stmt.setString(insertPos++, "Exception");
    } else if (direction == 6) {
      stmt.setString(insertPos++, "Send");
      stmt.setString(insertPos++, "Exception");
    } else if (direction == 5) {
      stmt.setString(insertPos++, "Call");
      stmt.setString(insertPos++, "Resp");
      stmt.setString(insertPos++, "Exception");
    } else if (direction == 7) {
      // Direction 7 has only the protocol placeholder, which is bound to Exception here.
      stmt.setString(insertPos++, "Exception");
    }

    LinkedList<String> status = filter.getStatus();
    if (status != null) {
      // Status values are bound in list order, matching the OR group.
      for (int i = 0; i < status.size(); i++) {
        //wildcards
        stmt.setString(insertPos++, replaceWildCard(status.get(i)));
      }
    }

    // For any date type other than -1, the filter's own start and end are bound, each only when
    // non-null. For -1, every FilterByDate entry contributes its start and then its end, in list
    // order.
    if (filter.getDateType() != -1){
      Date startDate = filter.getStartDate();
      Date endDate = filter.getEndDate();
      if (startDate != null) {
        stmt.setTimestamp(insertPos++, new Timestamp(startDate.getTime()));      
      }
      if (endDate != null) {
        stmt.setTimestamp(insertPos++, new Timestamp(endDate.getTime()));      
      }   
    }  
    else 
    if (filter.getFilterByDate() != null){
      //Several of the dates
      for (FilterByDate dateFilter: filter.getFilterByDate()){
        if (dateFilter.getStartDate() != null){
          stmt.setTimestamp(insertPos++, new Timestamp(dateFilter.getStartDate().getTime()));
        }
        if (dateFilter.getEndDate() != null){
          //Use the end-date of the filter
          stmt.setTimestamp(insertPos++, new Timestamp(dateFilter.getEndDate().getTime()));
        }
      }
    }
  }

  /**
   * Prepares a lookup of node, message type and status for one message key. A null key yields null
   * instead of a statement, so callers must check before executing.
   */
  public static PreparedStatement createMessageRetryInfoForKey
    (Connection con, MessageKey msgKey) throws SQLException {
    final String SIGNATURE =
      "createMessageRetryInfoForKey(Connection, MessageKey)";
    TRACE.entering(SIGNATURE, con, msgKey);
    PreparedStatement stmt = null;
    if (msgKey != null) {
      String sql = "SELECT NODE, MSG_TYPE, STATUS FROM BC_MSG " +
        "WHERE MSG_ID=? AND DIRECTION=?";
      stmt = con.prepareStatement(sql);
      stmt.setString(1, msgKey.getMessageId());
      stmt.setString(2, msgKey.getDirection().toString());

      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "sql: {0}", sql);
        TRACE.debugT(SIGNATURE, "params: {0}; {1}",
      msgKey.getMessageId(), msgKey.getDirection());
      }
    }
    TRACE.exiting(SIGNATURE, stmt);
    return stmt;
  }

  /**
   * Prepares the selection of messages in a given status for retry handling. A maxRestarts above 0
   * adds the limit (TIMES_FAILED - RETRIES) <= maxRestarts. A rule clause, when given, is appended
   * as is, and the job controller binds its values from the next free position. A null status
   * yields null.
   */
  public static PreparedStatement createMessageRetryInfoForStatus
    (Connection con, MessageStatus msgStatus, RuleWhereClause whereClause, int maxRestarts) throws
    Exception {
    final String SIGNATURE =
      "createMessageRetryInfoForStatus(Connection, MessageStatus, RuleWhereClause)";
    TRACE.entering(SIGNATURE, con, msgStatus, whereClause, Integer.valueOf(maxRestarts));
    PreparedStatement stmt = null;
    if (msgStatus != null) {
      String sql = "SELECT MSG_ID, DIRECTION, NODE, MSG_TYPE FROM BC_MSG WHERE STATUS=?";
      // For example, with maxRestarts 3 the status is parameter 1, the limit parameter 2, and the
      // rule values start at 3; with maxRestarts 0 the rule values start at 2.
      if (maxRestarts > 0) {
        sql = sql + " AND (TIMES_FAILED - RETRIES) <= ?";
      }
      if (whereClause != null) {
        sql = sql + whereClause.getSQL();
      }
      stmt = con.prepareStatement(sql);

      int pos = 1;
      stmt.setString(pos++, msgStatus.toString());
      if (maxRestarts > 0) {
        stmt.setInt(pos++, maxRestarts);
      }
      if (whereClause != null) {
        JobController jobController = MessagingSystem.getJobController();
        jobController.fillPreparedStatement(stmt, pos, whereClause);
      }

      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "sql: {0}", sql);
        TRACE.debugT(SIGNATURE, "params: {0}; {1}; {2}",
          msgStatus.toString(),
          Integer.valueOf(maxRestarts),
          (whereClause == null)?null:whereClause.getParamsAsString());
      }
    }

    TRACE.exiting(SIGNATURE, stmt);
    return stmt;
  }

  /**
   * Like createMessageRetryInfoForStatus without the restart limit, but RETRIES and TIMES_FAILED
   * are also returned. Rule values always start at parameter 2, and a null status yields null.
   */
  public static PreparedStatement createExtendedMessageRetryInfoForStatus
    (Connection con, MessageStatus msgStatus, RuleWhereClause whereClause) throws
    Exception {
    final String SIGNATURE =
      "createExtendedMessageRetryInfoForStatus(Connection, MessageStatus, RuleWhereClause)";
    TRACE.entering(SIGNATURE, con, msgStatus, whereClause);
    PreparedStatement stmt = null;
    if (msgStatus != null) {
      String sql = "SELECT MSG_ID, DIRECTION, NODE, MSG_TYPE, RETRIES, TIMES_FAILED FROM BC_MSG WHERE STATUS=?";
      if (whereClause != null) {
        sql = sql + whereClause.getSQL();
      }
      stmt = con.prepareStatement(sql);

      stmt.setString(1, msgStatus.toString());
      if (whereClause != null) {
        JobController jobController = MessagingSystem.getJobController();
        jobController.fillPreparedStatement(stmt, 2, whereClause);
      }

      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "sql: {0}", sql);
        TRACE.debugT(SIGNATURE, "params: {0}; {1}",
          msgStatus.toString(), (whereClause == null)?null:whereClause.getParamsAsString());
      }
    }

    TRACE.exiting(SIGNATURE, stmt);
    return stmt;
  }

  /**
   * Prepares the lookup of the message that has the context's sequence number within its
   * serialization context. Parameter 1 is the sequence number, and the context values follow from
   * 2 in entry order. Besides the key columns, the result has STATUS and SUB_SEQ. A null context
   * yields null.
   */
  public static PreparedStatement createMessageRetryInfoForEOIOContext
    (Connection con, EOIOContext eoioContext) throws Exception {
    final String SIGNATURE =
      "createMessageRetryInfoForEOIOContext(Connection, EOIOContext";
    TRACE.entering(SIGNATURE, con, eoioContext);
    PreparedStatement stmt = null;
    if (eoioContext != null) {
      String sql =
        "SELECT MSG_ID, DIRECTION, NODE, MSG_TYPE, STATUS, SUB_SEQ FROM BC_MSG " +
        "WHERE SEQUENCE_NBR=? AND ";

      sql = sql + createWhereClauseFromSC(eoioContext.getSerializatonContext());

      stmt = con.prepareStatement(sql);

      // first the sequence number
      stmt.setLong(1, eoioContext.getSequenceNumber());
      // then the SerializationContextDefinition conditions
      prepareWhereClauseFromSC(stmt, eoioContext.getSerializatonContext(), 2);

      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "sql: {0}", sql);
        TRACE.debugT(SIGNATURE, "params: {0}; {1}",
          new Long(eoioContext.getSequenceNumber()), eoioContext);
      }
    }
    TRACE.exiting(SIGNATURE, stmt);
    return stmt;
  }

  /**
   * Builds, as plain text, the select of HOLDING messages of one protocol on this node. The
   * columns are MSG_ID, DIRECTION and SEQUENCE_NBR, then each serialization context column, the
   * two times, and then the party and service names, action name and type, connection name,
   * message type and scenario id, each only if not already present. The protocol string and node
   * id are written into the SQL, so there are no placeholders.
   */
  public static String createSequencerLoadableEntriesSQL(String protocol) throws
    MessagingException {
    final String SIGNATURE = "createSequencerLoadableEntriesSQL(String)";
    TRACE.entering(SIGNATURE, protocol);
    SerializationContext serializationCtx;
    String sql = "SELECT MSG_ID, DIRECTION, SEQUENCE_NBR";

    EventHandler handler = MessagingSystem.lookupEventHandler(protocol);
    // The column names come from the serialization context definition of the protocol's event
    // handler.
    serializationCtx = handler.getSerializationContextDefinition();

    SerializationContextEntry[] serializationCtxEntries =
      serializationCtx.getContextEntries();
    for (int i = 0; i < serializationCtxEntries.length; i++) {
      SerializationContextEntry entry = serializationCtxEntries[i];
      String dbColumnName = entry.getDBColumnName();
      // Duplicates are avoided by a substring search of the SQL text built so far.
      if (sql.indexOf(dbColumnName) == -1) {
        sql += ", " + dbColumnName;
      }
    }
    // These two are appended unconditionally after the context columns.
    sql += ", TRAN_DELV_TIME, SENT_RECV_TIME";

    // add the remaining columns unless already selected
    if (sql.indexOf("TO_PARTY_NAME") == -1) {
      sql += ", TO_PARTY_NAME";
    }
    if (sql.indexOf("TO_SERVICE_NAME") == -1) {
      sql += ", TO_SERVICE_NAME";
    }
    if (sql.indexOf("FROM_PARTY_NAME") == -1) {
      sql += ", FROM_PARTY_NAME";
    }
    if (sql.indexOf("FROM_SERVICE_NAME") == -1) {
      sql += ", FROM_SERVICE_NAME";
    }
    if (sql.indexOf("ACTION_NAME") == -1) {
      sql += ", ACTION_NAME";
    }
    if (sql.indexOf("ACTION_TYPE") == -1) {
      sql += ", ACTION_TYPE";
    }
    if (sql.indexOf("CONN_NAME") == -1) {
      sql += ", CONN_NAME";
    }
    if (sql.indexOf("MSG_TYPE") == -1) {
      sql += ", MSG_TYPE";
    }
    if (sql.indexOf("SCENARIO_ID") == -1) {
      sql += ", SCENARIO_ID";
    }
    
    sql = sql + " FROM BC_MSG WHERE STATUS='" +
      MessageStatus.HOLDING + "' AND MSG_PROTOCOL='" + protocol + "' " +
      "AND NODE=" + MessagingSystem.getNodeId();

    TRACE.exiting(SIGNATURE, sql);
    return sql;
  }

  /**
   * Turns each context entry into COLUMN=? joined by AND, in entry order; for the columns A and B
   * the result is A=? AND B=?. No leading WHERE or AND is added, and an empty context gives an
   * empty string. prepareWhereClauseFromSC binds the values in the same order.
   */
  public static String createWhereClauseFromSC(SerializationContext sc){
    final String SIGNATURE = "createWhereClauseFromSC(SerializationContext)";
    TRACE.entering(SIGNATURE, sc);
    StringBuffer sqlbuf = new StringBuffer();
    SerializationContextEntry[] scEntries = sc.getContextEntries();
    for (int i = 0; i < scEntries.length; i++) {
      SerializationContextEntry entry = scEntries[i];
      if (i > 0) {
        sqlbuf.append(" AND ");
      }
      sqlbuf.append(entry.getDBColumnName()).append("=?");
    }

    String sql = sqlbuf.toString();
    TRACE.exiting(SIGNATURE, sql);
    return sql;

  }
  /**
   * Binds each context entry's field value at pos, pos+1 and so on, in the order
   * createWhereClauseFromSC wrote the placeholders. Each value passes through escapeEmptyString,
   * so an empty value is bound as a single blank when substitution is on.
   */
  public static void prepareWhereClauseFromSC
    (PreparedStatement stmt, SerializationContext sc, int pos) throws
    SQLException {
    final String SIGNATURE =
      "prepareWhereClauseFromSC(PreparedStatement, SerializationContext, pos)";
    TRACE.entering(SIGNATURE, stmt, sc, new Integer(pos));
    SerializationContextEntry[] scEntries = sc.getContextEntries();
    for (int i = 0; i < scEntries.length; i++) {
      SerializationContextEntry entry = scEntries[i];
      stmt.setString(pos++, escapeEmptyString(entry.getFieldValue()));
    }
    TRACE.exiting(SIGNATURE);
  }

  /**
   * Fills each context entry from the column named by its DB column name, so the result set must
   * include all those columns, as createSelectSCForMsgKey's select does. Values pass through
   * getResultString, so a stored single blank comes back as an empty string when substitution is
   * on.
   */
  public static void readSCValuesFromResultSet
    (SerializationContext sc, ResultSet rs) throws SQLException {
    final String SIGNATURE =
      "readSCValuesFromResultSet(SerializationContext, ResultSet)";
    TRACE.entering(SIGNATURE, sc, rs);
    SerializationContextEntry[] scEntries = sc.getContextEntries();
    for (int i = 0; i < scEntries.length; i++) {
      SerializationContextEntry entry = scEntries[i];
      entry.setFieldValue(getResultString(rs, entry.getDBColumnName()));
    }
    TRACE.exiting(SIGNATURE);
  }

  /**
   * Builds, as text, a select of the smallest SEQUENCE_NBR per serialization context among HOLDING
   * messages of the protocol. For the context columns A and B it yields SELECT MIN(SEQUENCE_NBR)
   * AS MIN_SEQ_NBR, A, B FROM BC_MSG WHERE STATUS and protocol conditions GROUP BY A, B. Unlike
   * createSequencerLoadableEntriesSQL, it has no node condition.
   */
  public static String createSelectFirstHeldMsgSQL(String protocol,
    EventHandler handler) {
    final String SIGNATURE =
      "createSelectFirstHeldMsgSQL(String, EventHandler)";
    TRACE.entering(SIGNATURE, protocol, handler);

    String sql = "SELECT MIN(SEQUENCE_NBR) AS MIN_SEQ_NBR";
    String groupBySQL = "GROUP BY ";

    SerializationContext serializationCtx =
      handler.getSerializationContextDefinition();
    SerializationContextEntry[] serializationCtxEntries =
      serializationCtx.getContextEntries();
    for (int i = 0; i < serializationCtxEntries.length; i++) {
      SerializationContextEntry entry = serializationCtxEntries[i];
      String dbColumnName = entry.getDBColumnName();

      sql += ", " + dbColumnName;
      if (i > 0) {
        groupBySQL += ", ";
      }
      groupBySQL += dbColumnName;
    }

    sql += " FROM BC_MSG WHERE STATUS='" + MessageStatus.HOLDING +
      "' AND MSG_PROTOCOL='" + protocol + "' ";
    sql += groupBySQL;
    // column 1 is the sequence number,
    // column 2...n is the SerializationContextDefinition value

    TRACE.exiting(SIGNATURE, sql);
    return sql;
  }

  /**
   * Prepares the list of messages in one serialization context, ordered by SEQUENCE_NBR ascending,
   * with the context values bound from parameter 1. DIRECTION is not selected.
   */
  public static PreparedStatement createMessageRetryInfoForSequence
    (Connection con, SerializationContext sc) throws Exception {
    final String SIGNATURE =
      "createMessageRetryInfoForSequence(Connection, SerializationContext)";
    TRACE.entering(SIGNATURE, con, sc);
    PreparedStatement stmt = null;
    String sql =
      "SELECT MSG_ID, NODE, MSG_TYPE, STATUS, SEQUENCE_NBR FROM BC_MSG WHERE ";

    sql = sql + createWhereClauseFromSC(sc);
    sql = sql + " ORDER BY SEQUENCE_NBR ";

    stmt = con.prepareStatement(sql);

    // first the SerializationContextDefinition conditions
    prepareWhereClauseFromSC(stmt, sc, 1);

    if (TRACE.beLogged(Severity.DEBUG)) {
      TRACE.debugT(SIGNATURE, "sql: {0}", sql);
      TRACE.debugT(SIGNATURE, "params: {0}", sc.getContextValue());
    }

    TRACE.exiting(SIGNATURE, stmt);
    return stmt;
  }

  /**
   * Prepares the lookup of the key of the message at a given position in a sequence, with
   * protocol, direction, sequence id and sequence number as parameters 1 to 4.
   */
  public static PreparedStatement createGetMsgKeyFromSequence(Connection con,
      String messageProtocol, MessageDirection msgDirection, String sequenceId, long sequenceNumber)
      throws SQLException {
    final String SIGNATURE = "createGetMsgKeyFromSequence(Connection, String, MessageDirection, String, long)";
    TRACE.entering(SIGNATURE, con, messageProtocol, msgDirection, sequenceId, Long.valueOf(sequenceNumber));

    String sql = "SELECT MSG_ID, DIRECTION FROM BC_MSG WHERE MSG_PROTOCOL = ? AND DIRECTION = ? AND SEQUENCE_ID = ? " +
      "AND SEQUENCE_NBR = ?";

    PreparedStatement stmt = con.prepareStatement(sql);
    stmt.setString(1, messageProtocol);
    stmt.setString(2, msgDirection.toString());
    stmt.setString(3, sequenceId);
    stmt.setLong(4, sequenceNumber);

    if (TRACE.beLogged(Severity.DEBUG)) {
      TRACE.debugT(SIGNATURE, "sql: {0}", sql);
      TRACE.debugT(SIGNATURE, "params: {0}; {1}; {2}; {3}", messageProtocol, msgDirection, sequenceId,
        Long.valueOf(sequenceNumber));
    }

    TRACE.exiting(SIGNATURE, stmt);
    return stmt;
  }

  /**
   * Prepares the status list of every message in a sequence, with protocol, direction and sequence
   * id as parameters 1 to 3; no ordering is requested.
   */
  public static PreparedStatement createGetStatusListForSequence(Connection con,
      String messageProtocol, MessageDirection msgDirection, String sequenceId) throws SQLException {
    final String SIGNATURE = "createGetStatusListFromSequence(Connection, String, MessageDirection, String)";
    TRACE.entering(SIGNATURE, con, messageProtocol, msgDirection, sequenceId);

    String sql = "SELECT MSG_ID, DIRECTION, STATUS FROM BC_MSG WHERE MSG_PROTOCOL = ? AND DIRECTION = ? AND " +
    "SEQUENCE_ID = ?";

    PreparedStatement stmt = con.prepareStatement(sql);
    stmt.setString(1, messageProtocol);
    stmt.setString(2, msgDirection.toString());
    stmt.setString(3, sequenceId);

    if (TRACE.beLogged(Severity.DEBUG)) {
      TRACE.debugT(SIGNATURE, "sql: {0}", sql);
      TRACE.debugT(SIGNATURE, "params: {0}, {1}, {2}", messageProtocol, msgDirection, sequenceId);
    }

    TRACE.exiting(SIGNATURE, stmt);
    return stmt;
  }

  public static PreparedStatement createGetInfoForSequence(Connection con,
    String messageProtocol, MessageDirection msgDirection, String sequenceId) throws
    SQLException {
    final String SIGNATURE =
      "createGetInfoForSequence(Connection, String, MessageDirection, String)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, con, messageProtocol, msgDirection, sequenceId);
    }

    // The inline text is the same as READ_SEQ_INFO. createGetInfoForSequenceStatement prepares it
    // and binds the three sequence parameters.
    PreparedStatement stmt =
      createGetInfoForSequenceStatement("SELECT MSG_ID, DIRECTION, STATUS, " +
        "SEQUENCE_NBR FROM BC_MSG WHERE MSG_PROTOCOL = ? AND " +
        "DIRECTION = ? AND " +
        "SEQUENCE_ID = ?", con, messageProtocol, msgDirection, sequenceId);

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, stmt);
    }
    return stmt;
  }

  /**
   * Prepares the id and status lookup for one sequence number within a serialization context: the
   * number is parameter 1, and the context values follow from 2. The null check covers only the
   * trace, because building the SQL itself needs a non-null context.
   */
  public static PreparedStatement createGetSequenceInfoForMessage(Connection con, SerializationContext serializationCtx,
    long sequenceNumber) throws SQLException {
    final String SIGNATURE = "createGetSequenceInfoForMessage(Connection, SerializationContext, long)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, con, serializationCtx != null ? serializationCtx.getContextValue() : "<null>",
        Long.valueOf(sequenceNumber));
    }

    String sql = "SELECT MSG_ID, STATUS FROM BC_MSG WHERE SEQUENCE_NBR = ? AND " 
      + createWhereClauseFromSC(serializationCtx);
    PreparedStatement stmt = con.prepareStatement(sql);
    stmt.setLong(1, sequenceNumber);
    prepareWhereClauseFromSC(stmt, serializationCtx, 2);

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, stmt);
    }
    return stmt;
  }

  /**
   * Runs READ_EXT_SEQ_INFO with its three parameters and returns the extended columns for every
   * message of the sequence.
   */
  public static PreparedStatement createGetExtendedInfoForSequence(Connection con, String messageProtocol,
      MessageDirection msgDirection, String sequenceId) throws SQLException {
    final String SIGNATURE = "createGetExtendedInfoForSequence(Connection, String, MessageDirection, String)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, con, messageProtocol, msgDirection, sequenceId);
    }
    PreparedStatement stmt = createGetInfoForSequenceStatement(READ_EXT_SEQ_INFO, con, messageProtocol, msgDirection, sequenceId);
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, stmt);
    }
    return stmt;
  }

  /**
   * Chooses the min or max variant. The helper binds positions 1 to 3 for the outer condition, and
   * the same protocol, direction and sequence id are bound again at 4 to 6 for the subquery.
   */
  public static PreparedStatement createGetExtendedInfoForSequenceWithMinOrMaxSequenceNumber(Connection con, String messageProtocol,
      MessageDirection msgDirection, String sequenceId, boolean isMinSequenceNbr) throws SQLException {
    final String SIGNATURE = "createGetExtendedInfoForSequenceWithMinOrMaxSequenceNumber(Connection, String, " +
        "MessageDirection, String , boolean )";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, con, messageProtocol, msgDirection, sequenceId, Boolean.valueOf(isMinSequenceNbr));
    }
    PreparedStatement stmt = null;
    if(isMinSequenceNbr)
    {
      stmt = createGetInfoForSequenceStatement(READ_EXT_SEQ_INFO_FOR_MIN_SEQ_NBR, con, messageProtocol, msgDirection, sequenceId);
    }
    else
    {
      stmt = createGetInfoForSequenceStatement(READ_EXT_SEQ_INFO_FOR_MAX_SEQ_NBR, con, messageProtocol, msgDirection, sequenceId);  
    }    
    stmt.setString(4, messageProtocol);
    stmt.setString(5, msgDirection.toString());
    stmt.setString(6, sequenceId);

    if (TRACE.beLogged(Severity.DEBUG)) {
      TRACE.debugT(SIGNATURE, "sql: {0}",
          isMinSequenceNbr ? READ_EXT_SEQ_INFO_FOR_MIN_SEQ_NBR : READ_EXT_SEQ_INFO_FOR_MAX_SEQ_NBR);
      TRACE.debugT(SIGNATURE, "params for the second where clause from sql query: {0}, {1}, {2}", messageProtocol, 
          msgDirection, sequenceId);    
    }

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, stmt);
    }
    return stmt;
  }
  
  /**
   * Prepares the extended sequence info restricted to one action. The three sequence parameters
   * come first, then the action name at 4 and, only for an action type longer than one character,
   * the type at 5. The action must not be null.
   */
  public static PreparedStatement createGetExtendedInfoForActionAndSequence(Connection con, String messageProtocol,
    MessageDirection msgDirection, String sequenceId, Action action) throws SQLException {
    final String SIGNATURE = "createGetExtendedInfoForActionAndSequence(Connection, String, MessageDirection, String, Action)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, con, messageProtocol, msgDirection, sequenceId, action);
    }
    PreparedStatement stmt = createGetInfoForSequenceStatement(getReadExtendedSequenceInfoForActionSQL(action), con,
      messageProtocol, msgDirection, sequenceId);

    stmt.setString(4, action.getName());

    // the action type parameter exists only for a non-empty action type, see getReadExtendedSequenceInfoForActionSQL
    if ((action.getType() != null) && (action.getType().length() > 1)) {
      // For example, a one-character type leaves no fifth parameter and the SQL matches NULL or a
      // blank, while a two-character type is bound at 5.
      stmt.setString(5, action.getType());
    }

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, stmt);
    }
    return stmt;
  }

  // an action type of at most one character is treated as empty
  private static String getReadExtendedSequenceInfoForActionSQL(Action action) {
    // Chooses the ending that fits the action type, which keeps the placeholder count in line with
    // what createGetExtendedInfoForActionAndSequence binds.
    String actionType = action.getType();

    if ((actionType == null) || (actionType.length() <= 1)) {
      return READ_EXT_SEQ_INFO_FOR_ACTION_STUB + EMPTY_ACTION_TYPE_SUFFIX;
    }
    return READ_EXT_SEQ_INFO_FOR_ACTION_STUB + NON_EMPTY_ACTION_TYPE_SUFFIX;
  }

  /**
   * Prepares sql and binds protocol, direction text and sequence id at positions 1 to 3. Every SQL
   * passed in must begin its placeholders with these three; any further ones are set by the
   * caller.
   */
  private static PreparedStatement createGetInfoForSequenceStatement
   (String sql, Connection connection, String messageProtocol, MessageDirection msgDirection, String sequenceId)
   throws SQLException {
    final String SIGNATURE = "createGetInfoForSequenceStatement(String, Connection, String, MessageDirection, String)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, sql, connection, messageProtocol, msgDirection, sequenceId);
    }

    PreparedStatement stmt = connection.prepareStatement(sql);

    stmt.setString(1, messageProtocol);
    stmt.setString(2, msgDirection.toString());
    stmt.setString(3, sequenceId);

    if (TRACE.beLogged(Severity.DEBUG)) {
      TRACE.debugT(SIGNATURE, "sql: {0}", sql);
      TRACE.debugT(SIGNATURE, "params: {0}, {1}, {2}", messageProtocol, msgDirection, sequenceId);
    }

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, stmt);
    }
    return stmt;
  }

  /**
   * Prepares the status lookup for one message key; the key and its direction must both be
   * non-null.
   */
  public static PreparedStatement createGetStatusByKey(Connection con,
    MessageKey messageKey) throws SQLException {
    final String SIGNATURE =
      "createGetStatusByKey(Connection, MessageKey)";
    TRACE.entering(SIGNATURE, con, messageKey);

    String sql =
      "SELECT STATUS FROM BC_MSG WHERE MSG_ID = ? AND DIRECTION = ?";
    PreparedStatement stmt = con.prepareStatement(sql);

    stmt.setString(1, messageKey.getMessageId());
    stmt.setString(2, messageKey.getDirection().toString());

    if (TRACE.beLogged(Severity.DEBUG)) {
      TRACE.debugT(SIGNATURE, "sql: {0}", sql);
      TRACE.debugT(SIGNATURE, "params: {0}", messageKey);
    }

    TRACE.exiting(SIGNATURE, stmt);
    return stmt;
  }

  /**
   * Prepares the lookup of connection, message type, priority, party, service, action and
   * transport columns for one message key; a null key yields null.
   */
  public static PreparedStatement createQueueInserDataForKey
    (Connection con, MessageKey msgKey) throws SQLException {
    final String SIGNATURE =
      "createQueueInserDataForKey(Connection, MessageKey)";
    TRACE.entering(SIGNATURE, con, msgKey);
    PreparedStatement stmt = null;
    if (msgKey != null) {
      String sql = "SELECT CONN_NAME, MSG_TYPE, PRIORITY, PRIORITY_TYPE, TO_PARTY_NAME, TO_SERVICE_NAME, " +
        "ACTION_NAME, ACTION_TYPE, TRANSPORT, RECV_ACTION_NAME, RECV_ACTION_TYPE FROM BC_MSG " +
        "WHERE MSG_ID=? AND DIRECTION=?";
      stmt = con.prepareStatement(sql);
      stmt.setString(1, msgKey.getMessageId());
      stmt.setString(2, msgKey.getDirection().toString());

      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "sql: {0}", sql);
        TRACE.debugT(SIGNATURE, "params: {0}; {1}",
      msgKey.getMessageId(), msgKey.getDirection());
      }
    }

    TRACE.exiting(SIGNATURE, stmt);
    return stmt;
  }

  /**
   * Prepares the lookup of protocol, connection, status, delivery semantics, sequence, priority,
   * party, service, action, transport and parent columns for one message key; a null key yields
   * null.
   */
  public static PreparedStatement createAdminActionInfoForKey (Connection con, MessageKey msgKey)
      throws SQLException {
    final String SIGNATURE = "createAdminActionInfoForKey(Connection, MessageKey)";
    TRACE.entering(SIGNATURE, con, msgKey);
    PreparedStatement stmt = null;
    if (msgKey != null) {
      String sql = "SELECT MSG_PROTOCOL, CONN_NAME, MSG_TYPE, STATUS, DELIVERY_SEMANTICS, SEQUENCE_ID, SEQUENCE_NBR, " +
      "PRIORITY_TYPE, PRIORITY, TO_PARTY_NAME, TO_SERVICE_NAME, " +
      "ACTION_NAME, ACTION_TYPE, TRANSPORT, RECV_ACTION_NAME, RECV_ACTION_TYPE, PARENT_MSG_ID FROM BC_MSG " +
        "WHERE MSG_ID=? AND DIRECTION=?";
      stmt = con.prepareStatement(sql);
      stmt.setString(1, msgKey.getMessageId());
      stmt.setString(2, msgKey.getDirection().toString());

      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "sql: {0}", sql);
        TRACE.debugT(SIGNATURE, "params: {0}; {1}",
          msgKey.getMessageId(), msgKey.getDirection());
      }
    }

    TRACE.exiting(SIGNATURE, stmt);
    return stmt;
  }

  /**
   * Selects only the context's columns for one message, in entry order, so that
   * readSCValuesFromResultSet can copy them back into the context by name.
   */
  public static PreparedStatement createSelectSCForMsgKey(Connection connection, SerializationContext sc,
      MessageKey msgKey) throws SQLException {
    final String SIGNATURE = "createSelectSCForMsgKey(Connection, SerializationContext, MessageKey)";
    TRACE.entering(SIGNATURE, connection, sc, msgKey);
        
    String sql = "SELECT ";
    SerializationContextEntry[] serializationCtxEntries =
      sc.getContextEntries();
    for (int i = 0; i < serializationCtxEntries.length; i++) {
      SerializationContextEntry entry = serializationCtxEntries[i];
      String dbColumnName = entry.getDBColumnName();
      if (i > 0) {
        sql += ", ";
      }
      sql += dbColumnName;
    }
    sql += " FROM BC_MSG WHERE MSG_ID = ? AND DIRECTION = ?";

    PreparedStatement stmt =  null;
    stmt = connection.prepareStatement(sql);
    stmt.setString(1, msgKey.getMessageId());
    stmt.setString(2, msgKey.getDirection().toString());

    if (TRACE.beLogged(Severity.DEBUG)) {
      TRACE.debugT(SIGNATURE, "sql: {0}", sql);
      TRACE.debugT(SIGNATURE, "params: {0}; {1}",
      msgKey.getMessageId(), msgKey.getDirection());
    }

    TRACE.exiting(SIGNATURE, stmt);
    return stmt;
  }

  /**
   * Reads dbUpdates.batchSize and lets a positive bulkCommit.threshold lower it. Both properties
   * default to 100 and are read on every call.
   */
  public static int getBatchSize() {

    final String SIGNATURE = "getBatchSize()";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE);
    }

    int batchSize = ConfigHandler.getPropertyAsInteger("dbUpdates.batchSize", DEFAULT_BATCH_SIZE);
    //a positive bulk commit threshold caps the batch size
    int bulkCommitThreshold = ConfigHandler.getPropertyAsInteger("bulkCommit.threshold", DEFAULT_BATCH_SIZE);
    // For example, a batch size of 100 with a threshold of 50 gives 50, while a threshold of 0 or
    // 200 leaves 100.
    if (bulkCommitThreshold > 0 && bulkCommitThreshold < batchSize){
      batchSize = bulkCommitThreshold;
    }

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, Integer.valueOf(batchSize));
    }

    return batchSize;
  }

  /**
   * Builds parent info from a BC_MSG row holding MSG_ID, DIRECTION, SEQUENCE_NBR and MSG_PROTOCOL,
   * as selected by SELECT_PERSIST_UNTIL_EXPIRED_PARENT_MSGS. A SQL NULL sequence number reads as
   * 0, as getLong does in JDBC.
   */
  public static final ParentMessageInfo createParentMessageInfoFromMsgTable(ResultSet rs) throws SQLException,
      MessagingException {
    String parentMsgId = rs.getString("MSG_ID");
    String parentMsgDir = rs.getString("DIRECTION");
    MessageKey parentMsgKey = new MessageKey(parentMsgId, MessageDirection.valueOf(parentMsgDir));
    long parentMsgSeqNbr = rs.getLong("SEQUENCE_NBR");
    // Only the key and the protocol are filled in. The info object is passed to StoreStatus to
    // obtain the serialization context, whose context value string is then stored with the key and
    // sequence number.
    AdminActionInfo aaInfo = new AdminActionInfo(
        parentMsgKey, rs.getString("MSG_PROTOCOL"), null, null, null, null, null, null, -1L, null, null);
    SerializationContext parentMsgSc = StoreStatus.getSerializationContextForAdminActionInfo(aaInfo);

    return new ParentMessageInfo(parentMsgKey, parentMsgSc.getContextValue(), parentMsgSeqNbr);
  }

  /**
   * Builds parent info from a row with PARENT_MSG_ID, PARENT_MSG_DIR, PARENT_SEQ_NBR and PARENT_SC
   * columns. The context string is taken as stored, without any lookup.
   */
  public static final ParentMessageInfo createParentMessageInfoFromSubSeqMapTable(ResultSet rs) throws SQLException,
      MessagingException {
    String parentMsgId = rs.getString("PARENT_MSG_ID");
    String parentMsgDir = rs.getString("PARENT_MSG_DIR");
    MessageKey parentMsgKey = new MessageKey(parentMsgId, MessageDirection.valueOf(parentMsgDir));
    long parentMsgSeqNbr = rs.getLong("PARENT_SEQ_NBR");
    String scString = rs.getString("PARENT_SC");

    return new ParentMessageInfo(parentMsgKey, scString, parentMsgSeqNbr);
  }

  /**
   * Prepares the select of the child message ids recorded in BC_MSG_SUBSEQ_MAP for the parent's
   * context string and sequence number, restricted to BC_MSG rows with the parent's direction. The
   * parameters are the context string, the sequence number and the direction.
   */
  public static PreparedStatement createGetChildrenFromSequenceMappings(Connection con,
      ParentMessageInfo parentMsgInfo) throws SQLException, MessagingException {
    final String SIGNATURE = "createGetChildrenFromSequenceMappings(Connection, ParentMessageInfo)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, con, parentMsgInfo);
    }


    String getChildrenSql = "SELECT MSG_ID FROM BC_MSG WHERE MSG_ID IN (SELECT CHILD_MSG_ID FROM BC_MSG_SUBSEQ_MAP " +
        "WHERE PARENT_SC = ? AND PARENT_SEQ_NBR = ?) AND DIRECTION = ?";

    PreparedStatement getChildrenStmt = con.prepareStatement(getChildrenSql);
    getChildrenStmt.setString(1, parentMsgInfo.getSerializationContextString());
    getChildrenStmt.setLong(2, parentMsgInfo.getSequenceNbr());
    getChildrenStmt.setString(3, parentMsgInfo.getMessageKey().getDirection().toString());

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, getChildrenStmt);
    }

    return getChildrenStmt;
  }  
}
