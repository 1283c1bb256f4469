/*
 * Cancels a job's messages in two passes that share one CancellationContext. The first pass
 * handles exactly-once (EO) messages and the second handles exactly-once-in-order (EOIO) messages
 * grouped into sequences. Each pass builds SQL against BC_MSG whose placeholders the fill code
 * must bind in the same order, reads matches in chunks of at most 1000, and fails each message
 * either locally or through the cluster controller, depending on its node. TaskReporter turns each
 * phase into monitor tasks and subtasks, and the simulation flag stops each pass after counting.
 * Cancelled counts are added to an instance field so that a failed run can still report its
 * progress.
 */
package com.sap.engine.messaging.impl.core.job.executor;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.job.JobException;
import com.sap.engine.interfaces.messaging.api.job.JobParameter;
import com.sap.engine.interfaces.messaging.api.job.JobParameterDescription;
import com.sap.engine.interfaces.messaging.api.job.JobParameterType;
import com.sap.engine.interfaces.messaging.api.job.JobType;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.interfaces.messaging.spi.SerializationContextEntry;
import com.sap.engine.messaging.impl.core.job.JobController;
import com.sap.engine.messaging.impl.core.job.JobManagement;
import com.sap.engine.messaging.impl.core.job.JobParameterDescriptionImpl;
import com.sap.engine.messaging.impl.core.job.RuleWhereClause;
import com.sap.engine.messaging.impl.core.job.monitor.SubTask;
import com.sap.engine.messaging.impl.core.job.monitor.Task;
import com.sap.engine.messaging.impl.core.job.monitor.TaskMonitor;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.access.StoreAction;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ClusterException;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.tc.logging.Severity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 *       Job executor for CancelJob instances.
 * </p>
 */
public class CancelExecutor extends AbstractJobExecutor
{
  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/executor/CancelExecutor.java#1 $";
  private static final Trace TRACE = new Trace(VERSION_ID);
  
  /**
   * Used when the job has no STATUS_LIST parameter, so by default only NON_DELIVERED messages are
   * selected.
   */
  private static final MessageStatus[] DEFAULT_MESSAGE_STATUS = {MessageStatus.NON_DELIVERED};
  
  /**
   * Value is in hours: CancellationContext converts it with TimeUnit.HOURS and subtracts it from
   * the run's start time, so 24 selects messages sent or received more than a day before the run.
   */
  private static final JobParameterDescription CANCEL_JOB_OLDER_PARAM = new JobParameterDescriptionImpl(
    "OLDER_THAN", JobParameterType.Integer);
  
  /**
   * Also in hours, but it becomes a lower bound on SENT_RECV_TIME, keeping only messages newer
   * than the start time minus this many hours.
   */
  private static final JobParameterDescription CANCEL_JOB_YOUNGER_PARAM = new JobParameterDescriptionImpl(
    "YOUNGER_THAN", JobParameterType.Integer);
  
  /**
   * Parsed with Boolean.valueOf, so only the text true, in any case, enables simulation; a missing
   * parameter means real cancellation.
   */
  private static final JobParameterDescription CANCEL_JOB_SIMULATE_PARAM = new JobParameterDescriptionImpl(
    "SIMULATION", JobParameterType.Boolean);
  
  /**
   * Comma-separated MessageStatus names; blanks around names are trimmed, and DELIVERING,
   * DELIVERED and FAILED are refused by determineRelevantStatuses.
   */
  private static final JobParameterDescription CANCEL_JOB_STATUS_PARAM = new JobParameterDescriptionImpl(
    "STATUS_LIST", JobParameterType.String);
  
  public static final LinkedList<JobParameterDescription> CANCEL_JOB_SUPPORTED_PARAMS = new LinkedList<JobParameterDescription>(Arrays.asList(
    CANCEL_JOB_OLDER_PARAM, CANCEL_JOB_YOUNGER_PARAM, CANCEL_JOB_SIMULATE_PARAM, CANCEL_JOB_STATUS_PARAM));
  
  /**
   * Gives a new job OLDER_THAN of 365 days expressed in hours (8760) and SIMULATION true, so until
   * changed it only counts messages older than a year. No status list is given, so the
   * NON_DELIVERED default applies.
   */
  public static final List<String[]> getDefaultParameter(String jobId)
  {
    return Arrays.asList(new String[][] { {CANCEL_JOB_OLDER_PARAM.getParameterName(), Long.toString(TimeUnit.DAYS.toHours(365))},
      {CANCEL_JOB_SIMULATE_PARAM.getParameterName(), Boolean.toString(true)} });
  }

  /**
   * The total number of EO and EOIO msgs which have been processed already.
   * This is reported in case the Job fails.
   */
  private long totalProcessedMessages = 0;

  public CancelExecutor(Job cancelJob, JobManagement jobMgmt)
  {
    super(cancelJob, jobMgmt);
  }

  /* (non-Javadoc)
   * @see com.sap.engine.messaging.impl.core.job.executor.AbstractJobExecutor#doExecute()
   */
  @Override
  protected long doExecute() throws Exception
  {
    /*
     * Start with Eo, then cancel Eoio
     */
    String SIGNATURE = "doExecute()";
    if (TRACE.beLogged(Severity.PATH))
    {
      TRACE.entering(SIGNATURE); 
    }
    // Built once per run, so both passes use the same start time, cutoffs, status list and rule
    // clause; an invalid status list throws JobException here, before any task is created.
    CancellationContext cancelContext = new CancellationContext();

    // EO messages go first; if this pass throws, the exception leaves doExecute and the EOIO pass
    // never runs.
    long totalCancelledMsgs = doEoCancellationTask(cancelContext);

    totalCancelledMsgs += doEoioCancellationTask(cancelContext);

    return TRACE.exiting(SIGNATURE, totalCancelledMsgs);
  }

  /**
   * @see AbstractJobExecutor#getClusterLockId()
   */
  @Override
  protected String getClusterLockId()
  {
    // One lock name per job id; for example, job id 42 gives CANCEL_JOB_EXE_42, so runs of
    // different jobs get distinct names.
    return "CANCEL_JOB_EXE_" + getJob().getJobId();
  }

  /**
   * @see AbstractJobExecutor#getExecutorType()
   */
  @Override
  protected JobType getExecutorType()
  {
    return JobType.CANCEL;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.messaging.impl.core.job.executor.AbstractJobExecutor#getSystemMatrixVector()
   */
  @Override
  protected String getSystemMatrixVector()
  {
    return "MS.JOB.CANCEL";
  }

  /* (non-Javadoc)
   * @see com.sap.engine.messaging.impl.core.job.executor.AbstractJobExecutor#getProcessedMsgCountBeforeJobFailure()
   */
  @Override
  protected long getProcessedMsgCountBeforeJobFailure()
  {
    // Both passes add to this field in their finally blocks, so it includes messages cancelled
    // before a failure in either pass.
    return totalProcessedMessages;
  }

  /**
   * Responsible to cancel all Eoio messages relevant for this job
   * @param cancelContext 
   * @return the total number of cancelled messages
   * @throws SQLException 
   * @throws Exception 
   */
  private long doEoioCancellationTask(CancellationContext cancelContext) throws SQLException, Exception
  {
    // First collects every in-scope EOIO sequence, then, unless simulating, walks each sequence in
    // chunks ordered by sequence number and cancels message by message. A MessagingException on
    // one message ends only that sequence, and the outer loop continues with the next one. Any
    // other exception marks the running subtask failed and propagates. Returns the number of
    // messages actually cancelled.
    String SIGNATURE = "doEoioCancellationTask(CancellationContext)";
    if (TRACE.beLogged(Severity.PATH))
    {
      TRACE.entering(SIGNATURE, cancelContext);
    }

    long nbrOfCancelledEoioMsgs = 0;    
    int failedCount = 0;
    // Lowest and highest sequence numbers cancelled in the current sequence, used in the subtask
    // report; -1 means none yet.
    long minSeqNbr = -1;
    long maxSeqNbr = -1;
    Connection connection = null;

    Task eoioCancelTask = TaskReporter.createEoioCancellationTask(getTaskMonitor(), cancelContext);

    SubTask eoioDeterminationSubTask = null;
    SubTask cancelSubTask = null;

    try 
    {
      // Connection without a transaction; it is released in the finally block whatever the
      // outcome.
      connection = MessagingSystem.getResources().getNoTXDBConnection();

      /*
       * 1. Find available serialization contexts 
       */
      eoioDeterminationSubTask = 
        TaskReporter.createEoioDeterminationSubTask(cancelContext, eoioCancelTask);
      List<EoioSequence> eoioScope = determineSerializationContextsInScope(connection, cancelContext);
      
      // determine total number for taskreporter
      int eoioMsgs = 0;
      // Sums the per-sequence counts from the grouping query; for example, sequences of 3 and 5
      // messages give 8, which is reported as the expected total.
      for (EoioSequence eoioSequence : eoioScope)
      {
        eoioMsgs += eoioSequence.getNbrOfMsgs();
      }
      
      TaskReporter.endEoioDeterminationSubTask(cancelContext, eoioCancelTask,
        eoioDeterminationSubTask, eoioScope, eoioMsgs);
      // Clearing the reference tells the catch block that determination is done, so a later
      // failure is reported against the cancel subtask instead.
      eoioDeterminationSubTask = null;
      
      // simulate processing of msgs in sequence
      if (cancelContext.isSimulationMode())
      {
        // In simulation, each sequence only gets a start and an end subtask reporting its message
        // count; no messages are read or cancelled.
        for (EoioSequence eoioSequence : eoioScope)
        {
          SubTask eoioSimulateTask = 
            TaskReporter.startSimulCancelEoioSeqSubTask(eoioCancelTask, eoioSequence);
          TaskReporter.endSimulCancelEoioSeqSubTask(eoioCancelTask, eoioSequence, eoioSimulateTask);
        }
      }
      
      // really cancel msgs
      if (!cancelContext.isSimulationMode())
      {
        for (EoioSequence eoioSequence : eoioScope)
        {
          cancelSubTask =
            TaskReporter.startCancelEoioSeqSubTask(eoioCancelTask, eoioSequence);
          // Reset per sequence and incremented after each successful cancel, so it holds how many
          // messages of this sequence were cancelled when it is reported.
          failedCount = 0;
          List<Map<String, Object>> msgsInScope = new LinkedList<Map<String, Object>>();
          
          boolean msgLeft = true;
          maxSeqNbr = -1;
          minSeqNbr = -1;
          // Each pass re-runs the same query with no offset and takes the first rows by
          // SEQUENCE_NBR, up to 1000. A later pass therefore sees further rows only when the
          // messages cancelled earlier no longer match the status and time filter.
          while (msgLeft)
          {
            // The list is reused across chunks; clearing it keeps entries from the previous chunk
            // from being cancelled twice.
            msgsInScope.clear();
            msgLeft = determineMsgInfoChunkInScopeForSequence(
              connection, msgsInScope, eoioSequence, cancelContext);
            for (Map<String, Object> msg : msgsInScope)
            {

              try
              {
                MessageKey msgKey = (MessageKey) msg.get("MsgKey");
                Integer node = (Integer) msg.get("Node");
                // The cancel runs before SeqNbr is read, so the min/max range grows only for
                // messages whose cancel call returned normally.
                doCancelMessage(node, cancelContext.getLocalNode(), msgKey);
                
                long seqNbr = (Long) msg.get("SeqNbr"); 
                // Running minimum and maximum; for example, cancelling sequence numbers 5, 6 and 7
                // leaves min 5 and max 7.
                minSeqNbr = (minSeqNbr == -1) ? seqNbr : (seqNbr < minSeqNbr) ? seqNbr : minSeqNbr;
                maxSeqNbr = (maxSeqNbr == -1) ? seqNbr : (seqNbr > maxSeqNbr) ? seqNbr : maxSeqNbr;                
                
                failedCount++;
                nbrOfCancelledEoioMsgs++;
              }
              catch (MessagingException me)
              {
                TRACE.catching("doEoioCancellationTask(CancellationContext)", me);
                TRACE.errorT("doEoioCancellationTask(CancellationContext)", 
                  "Msg Cancel failed due to {0} - skip cancellation of remaining msgs for sequence {1}",
                  me, eoioSequence.getSerializationContext().getContextValue());

                // Reports the sequence as failed with the count and range cancelled so far.
                // Nulling cancelSubTask makes the end call below skip it, since that method
                // ignores a null subtask.
                TaskReporter.failEOIOCancellationSubTask(eoioCancelTask, cancelSubTask, failedCount, minSeqNbr, maxSeqNbr, me);
                cancelSubTask = null;
                // Clearing msgLeft and breaking leave both loops for this sequence, skipping its
                // later messages; the outer loop then goes on with the next sequence.
                msgLeft = false;
                break;
              }
            }
          }

          TaskReporter.endCancelEoioSeqSubTask(
            eoioCancelTask, cancelSubTask, failedCount, minSeqNbr, maxSeqNbr);
          cancelSubTask = null;
        }
      }
      else
      {
        TRACE.infoT("doEoioCancellationTask(CancellationContext)", 
          "{0} Eoio msgs in {1} sequences determined to be relevant for cancellation - simulation mode is active, so they won't actually be cancelled.",
          eoioMsgs, eoioScope.size());
      }
    } 
    catch (Exception e)
    {
      // Whichever subtask reference is still non-null shows which step was running when the
      // exception arose.
      if (eoioDeterminationSubTask != null)
      {
        TaskReporter.failDeterminationSubTask(eoioCancelTask, eoioDeterminationSubTask, e);
      }
      else if (cancelSubTask != null)
      {
        TaskReporter.failEOIOCancellationSubTask(eoioCancelTask, cancelSubTask, failedCount, minSeqNbr, maxSeqNbr, e);
      }

      throw e;
    }
    finally 
    {
      // Runs on success and failure, so the task is closed and the connection freed either way;
      // the cancelled count is added to totalProcessedMessages even when an exception is
      // propagating.
      TaskReporter.endTask(getTaskMonitor(), eoioCancelTask);

      SQLHelper.finalizeDB(connection, null);
      
      totalProcessedMessages += nbrOfCancelledEoioMsgs;
    }

    // TRACE.exiting is called only when path tracing is on; the count is returned in both cases.
    return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, nbrOfCancelledEoioMsgs) : nbrOfCancelledEoioMsgs;
  }

  /**
   * Responsible to cancel all EO messages relevant for this job
   * @param cancelContext
   * @return the total number of cancelled messages
   * @throws Exception 
   */
  private long doEoCancellationTask(CancellationContext cancelContext) throws Exception
  {
    // Counts the in-scope EO messages, then, unless simulating, repeatedly fetches a chunk of up
    // to 1000 matching messages grouped by node and cancels them, with one subtask per node per
    // chunk. Any exception, including one from a single cancel, stops the whole pass and is
    // rethrown after the running subtask is marked failed.
    String SIGNATURE = "doEoCancellationTask(CancellationContext)";
    if (TRACE.beLogged(Severity.PATH))
    {
      TRACE.entering(SIGNATURE, cancelContext);
    }

    Task eoCancelTask = TaskReporter.createEoCancellationTask(getTaskMonitor(), cancelContext);

    SubTask determinationSubTask = null;
    SubTask cancelSubTask = null;

    Connection connection = null;
    long totalCancelledMsgs = 0;
    long canceledMsgs = 0;
    try
    {
      connection = MessagingSystem.getResources().getNoTXDBConnection();
      
      determinationSubTask = TaskReporter.createEoDeterminationSubTask(cancelContext, eoCancelTask);

      // Determine total nbr of in-scope msgs for taskreporter use
      long totalNbrOfMsgsInScope = determineNbrOfEoMsgsInScope(connection, cancelContext);
      // The count is used only for progress reporting; the chunk loop below does not use it to
      // stop.
      TaskReporter.endEoDeterminationSubTask(cancelContext, eoCancelTask, determinationSubTask, totalNbrOfMsgsInScope);
      determinationSubTask = null;

      if (!cancelContext.isSimulationMode())
      {
        // Keyed by node id, so each node's messages are cancelled as one batch; because it is a
        // HashMap, nodes are processed in no fixed order.
        Map<Integer, List<MessageKey>> msgsToCancel = new HashMap<Integer, List<MessageKey>>();

        boolean msgsLeft = true;
        while (msgsLeft)
        {
          msgsToCancel.clear();
          // The query has no offset, so each call returns the first matching rows again and relies
          // on cancelled messages dropping out of the filter. For example, with 2500 matching
          // messages that drop out, the passes see 1000, 1000 and 500 rows, and the last call
          // returns false.
          msgsLeft = determineEoMsgsInScopeChunk(connection, msgsToCancel, cancelContext);
          for (Integer nodeId : msgsToCancel.keySet())
          {
            cancelSubTask = TaskReporter.createEoCancelSubTask(eoCancelTask);
            // Reset per node, so the subtask report and the failure report count only this node's
            // batch.
            canceledMsgs = 0;
            for (MessageKey msgKey : msgsToCancel.get(nodeId))
            {
              doCancelMessage(nodeId, cancelContext.getLocalNode(), msgKey);
              
              canceledMsgs++;
              totalCancelledMsgs++;
            }
            // Remaining is the initial count minus everything cancelled so far; for example, 2500
            // in scope and 600 cancelled leaves 1900. The initial count is taken once, so messages
            // entering or leaving scope afterwards are not reflected.
            TaskReporter.endEoCancelSubTask(eoCancelTask, cancelSubTask, canceledMsgs, (totalNbrOfMsgsInScope-totalCancelledMsgs));
            cancelSubTask = null;
          }
        }
      }
      else
      {
        TRACE.infoT("doEoCancellationTask(CancellationContext)", 
          "{0} msgs determined to be relevant for cancellation - simulation mode is active, so they won't actually be cancelled.",
          totalNbrOfMsgsInScope);
      }
    } 
    catch (Exception e)
    {
      if (determinationSubTask != null)
      {
        TaskReporter.failDeterminationSubTask(eoCancelTask, determinationSubTask, e);
      }
      else if (cancelSubTask != null)
      {
        TaskReporter.failEOCancellationSubTask(eoCancelTask, cancelSubTask, canceledMsgs, e);
      }

      throw e;
    }
    finally
    {
      TaskReporter.endTask(getTaskMonitor(), eoCancelTask);

      SQLHelper.finalizeDB(connection, null);
      
      // Added in the finally block, so cancellations made before an exception are still counted.
      totalProcessedMessages += totalCancelledMsgs;
    }

    return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, totalCancelledMsgs) : totalCancelledMsgs;
  }

  /**
   * @param nodeId
   * @param localNode
   * @param msgKey
   * @throws MessagingException
   * @throws ClusterException
   */
  private void doCancelMessage(Integer nodeId, int localNode, MessageKey msgKey)
    throws MessagingException, ClusterException
  {
    // The Integer is unboxed for comparison with the local node id. The audit entry is written and
    // flushed before the message is failed, so the log holds the request even if failing throws.
    // Local messages are failed through StoreAction and others through the cluster controller for
    // their node, with the flag true in both cases.
    boolean local = nodeId == localNode;
    
    getAudit().addAuditLogEntry(msgKey, AuditLogStatus.WARNING,
      "Request to cancel msg issued by CancelJob "
        + getJob().getJobName());
    getAudit().flushAuditLogEntries(msgKey);
    
    if (local)
    {
      StoreAction.failMessage(msgKey, true);
    }
    else
    {
      MessagingSystem.getResources().getClusterController().failMessage(
        nodeId, msgKey, true);
    }
  }

  /**
   * @param connection
   * @param cancelContext
   * @return the number of EO msgs relevant for cancellation
   * @throws Exception 
   */
  private static long determineNbrOfEoMsgsInScope(Connection connection,
    CancellationContext cancelContext) 
    throws Exception
  {
    // Uses the same EO where clause as the chunk query but with COUNT(*), so the count and the
    // chunks select the same messages at that moment. A result with no row is turned into an
    // Exception.
    String SIGNATURE = "determineNbrOfEoMsgsInScope(Connection, MessageStatus[], CancellationContext)";
    if (TRACE.beLogged(Severity.PATH))
    {
      TRACE.entering(SIGNATURE, connection, cancelContext);
    }

    StringBuilder sqlBuilder = new StringBuilder("SELECT COUNT(*) AS COUNTER FROM BC_MSG ");
    buildWhereClause(DeliverySemantics.ExactlyOnce, cancelContext, sqlBuilder);

    PreparedStatement stmt = null;
    ResultSet query = null;
    try
    {
      // Passing a null protocol means no MSG_PROTOCOL placeholder is bound, which matches the SQL
      // built above, since it has none.
      stmt = createAndFillStatement(connection, DeliverySemantics.ExactlyOnce, cancelContext, null, sqlBuilder);
      
      query = stmt.executeQuery();
      if (query.next())
      {
       return TRACE.exiting(SIGNATURE, query.getLong("COUNTER"));
      }
      else
      {
        throw new Exception("No result?");
      }
    }
    finally
    {
      SQLHelper.finalizeDB(null, stmt, query);
    }
  }

  /**
   * Determines a chunk of EO msgs relevant for cancellation.
   * 
   * @param connection
   * @param results
   * @param cancelContext
   * @return true if more messages are pending, false else
   * @throws Exception 
   */
  private static boolean determineEoMsgsInScopeChunk(Connection connection,
    Map<Integer, List<MessageKey>> results,
    CancellationContext cancelContext)
    throws Exception
  {
    // Adds each matching row to results under its NODE value, creating the per-node list on first
    // use, and stops once getMaxNbr rows have been taken.
    String SIGNATURE = "determineEoMsgsInScopeChunk(Connection, Map<Integer, List<MessageKey>>, CancellationContext)";
    if (TRACE.beLogged(Severity.PATH))
    {
      TRACE.entering(SIGNATURE, connection, results, cancelContext);
    }
    
    StringBuilder sqlBuilder = new StringBuilder("SELECT MSG_ID, DIRECTION, NODE FROM BC_MSG ");
    buildWhereClause(DeliverySemantics.ExactlyOnce, cancelContext, sqlBuilder);

    PreparedStatement stmt = null;
    ResultSet query = null;
    try
    {
      stmt = createAndFillStatement(connection, DeliverySemantics.ExactlyOnce, cancelContext, null, sqlBuilder);

      int nbrOfMsgs = 0;
      query = stmt.executeQuery();
      while (query.next())
      {
        final String msgId = SQLHelper.getResultString(query, "MSG_ID");
        MessageDirection msgDir = MessageDirection.valueOf(SQLHelper.getResultString(query, "DIRECTION"));
        MessageKey msgKey = new MessageKey(msgId, msgDir);
        int node = query.getInt("NODE");

        List<MessageKey> keysPerNode = results.get(node);
        if (keysPerNode == null) results.put(node, keysPerNode = new LinkedList<MessageKey>());
        keysPerNode.add(msgKey);
        
        nbrOfMsgs++;

        // Counted across all nodes, so a chunk holds at most 1000 messages in total, not per node.
        if (nbrOfMsgs >= cancelContext.getMaxNbr())
        {
          break;
        }
      }
      
      if (TRACE.beLogged(Severity.PATH))
      {
        TRACE.debugT(SIGNATURE, "Current chunk contains {0} EO msgs relevant for cancellation", nbrOfMsgs);
      }
      // The extra next() tells whether a row exists beyond the chunk; true makes the caller fetch
      // another chunk.
      return TRACE.exiting(SIGNATURE, query.next());
    }
    finally
    {
      SQLHelper.finalizeDB(null, stmt, query);
    }
  }

  /**
   * @param qos
   * @param cancelContext
   * @param sqlBuilder
   */
  private static void buildWhereClause(DeliverySemantics qos, CancellationContext cancelContext, StringBuilder sqlBuilder) {
    // Placeholders are written in this order: QoS, one per status, older cutoff, younger cutoff,
    // then whatever the rule clause contains. createAndFillStatement binds them in exactly this
    // order, so a change here needs the matching change there.
    sqlBuilder.append("WHERE (").append("DELIVERY_SEMANTICS = ?").append(") ");

    // status
    MessageStatus[] statuses = cancelContext.getStatuses();
    if(statuses != null && statuses.length > 0) {
      // For example, two statuses produce AND ( STATUS = ? OR STATUS = ? ).
      sqlBuilder.append("AND ").append("( ");
      for (int i = 0; i < statuses.length; i++)
      {
        if (i > 0)
          sqlBuilder.append("OR ");
        sqlBuilder.append("STATUS = ? ");
      }
      sqlBuilder.append(")");
    }

    // older/younger than
    if (cancelContext.isOlderThanRestriction() || cancelContext.isYoungerThanRestriction()) {
      // With both limits set, the clause is a window between two cutoffs. OLDER_THAN 24 with
      // YOUNGER_THAN 72 selects messages between one and three days old, while swapping the two
      // values matches nothing.
      sqlBuilder.append(" AND (");

      if (cancelContext.isOlderThanRestriction())
      {
        sqlBuilder.append("SENT_RECV_TIME < ? ");
      }

      if (cancelContext.isYoungerThanRestriction())
      {
        sqlBuilder.append(cancelContext.isOlderThanRestriction() ? " AND " : "");
        sqlBuilder.append("SENT_RECV_TIME > ?");
      }

      sqlBuilder.append(") ");
    }

    // rule-based where clause
    if (cancelContext.getWhereClause() != null) {
      // The rule SQL is appended verbatim, with no connector or space added here.
      sqlBuilder.append(cancelContext.getWhereClause().getSQL());
    }
  }

  /**
   * Builds basic where clause for Eoio messages
   * @param qos
   * @param sc
   * @param cancelContext
   * @param sqlBuilder
   */
  private static void buildWhereClause(DeliverySemantics qos,
    SerializationContext sc, CancellationContext cancelContext,
    StringBuilder sqlBuilder)
  {
    // Same clause as the EO variant, plus the serialization-context condition before the rule
    // part. The binding order is therefore QoS, statuses, cutoffs, context entries, then rule
    // parameters, which determineMsgInfoChunkInScopeForSequence follows.
    sqlBuilder.append("WHERE (").append("DELIVERY_SEMANTICS = ?").append(") ");

    // status
    MessageStatus[] statuses = cancelContext.getStatuses();
    if(statuses != null && statuses.length > 0) {
      sqlBuilder.append("AND ").append("( ");
      for (int i = 0; i < statuses.length; i++)
      {
        if (i > 0)
          sqlBuilder.append("OR ");
        sqlBuilder.append("STATUS = ? ");
      }
      sqlBuilder.append(")");
    }

    // older/younger than
    if (cancelContext.isOlderThanRestriction() || cancelContext.isYoungerThanRestriction()) {
      sqlBuilder.append(" AND (");

      if (cancelContext.isOlderThanRestriction())
      {
        sqlBuilder.append("SENT_RECV_TIME < ? ");
      }

      if (cancelContext.isYoungerThanRestriction())
      {
        sqlBuilder.append(cancelContext.isOlderThanRestriction() ? " AND " : "");
        sqlBuilder.append("SENT_RECV_TIME > ?");
      }

      sqlBuilder.append(") ");
    }
    
    // sc values
    sqlBuilder.append(" AND (").append(SQLHelper.createWhereClauseFromSC(sc)).append(" ) ");

    // rule-based where clause
    if (cancelContext.getWhereClause() != null) {
      sqlBuilder.append(cancelContext.getWhereClause().getSQL());
    }
  }

  /**
   * Determines a chunk of EOIO msgs of the given sequence relevant for cancellation.
   * 
   * @param connection
   * @param result
   * @param seq
   * @param cancelContext
   * @return true if more messages are pending, false else
   * @throws Exception 
   */
  private static boolean determineMsgInfoChunkInScopeForSequence(Connection connection,
    List<Map<String, Object>> result, EoioSequence seq,
    CancellationContext cancelContext)
    throws Exception
  {
    // Selects one sequence's matching EOIO messages by ascending SEQUENCE_NBR and packs each row
    // into a map keyed MsgKey, Status, SentTime, SeqNbr and Node, which doEoioCancellationTask
    // reads back. It binds its own parameters instead of using createAndFillStatement because the
    // context entries sit between the cutoffs and the rule parameters.
    String SIGNATURE = "determineMsgInfoChunkInScopeForSequence(Connection, List<Map<String, Object>>, EoioSequence, CancellationContext)";
    if (TRACE.beLogged(Severity.PATH))
    {
      TRACE.entering(SIGNATURE, connection, result, seq, cancelContext);
    }

    DeliverySemantics qosEoio = DeliverySemantics.ExactlyOnceInOrder;
    StringBuilder sqlBuilder = new StringBuilder("SELECT MSG_ID, DIRECTION, NODE, SEQUENCE_NBR, STATUS, SENT_RECV_TIME FROM BC_MSG ");
    buildWhereClause(
      qosEoio, seq.getSerializationContext(), cancelContext, sqlBuilder);
    // Ascending order means each chunk cancels the lowest remaining sequence numbers first.
    sqlBuilder.append(" ORDER BY SEQUENCE_NBR ASC");

    PreparedStatement stmt = null;
    ResultSet query = null;
    
    try
    {
      stmt = connection.prepareStatement(sqlBuilder.toString());

      int idx = 1;
      
      // static part of where clause: QoS
      stmt.setString(idx++, qosEoio.toString());
      
      // part two: status
      MessageStatus[] statuses = cancelContext.getStatuses();
      if(statuses != null && statuses.length > 0) {
        for (MessageStatus messageStatus : statuses) {
          stmt.setString(idx++, messageStatus.toString());
        }
      }

      if (cancelContext.isOlderThanRestriction())
      {
        stmt.setTimestamp(idx++, new Timestamp(cancelContext.getOlderThanInMillis()));
      }
      if (cancelContext.isYoungerThanRestriction())
      {
        stmt.setTimestamp(idx++, new Timestamp(cancelContext.getYoungerThanInMillis()));
      }  
        
      // part three: sc entries
      SQLHelper.prepareWhereClauseFromSC(stmt, seq.getSerializationContext(), idx);

      // part four: dynamic rule-based sql snippet
      if (cancelContext.getWhereClause() != null) {
        // prepareWhereClauseFromSC receives idx but does not advance this local counter, so it is
        // moved past one placeholder per context entry before the rule parameters are bound. This
        // relies on the context clause holding one placeholder per entry.
        idx += seq.getSerializationContext().getContextEntries().length;
        JobController jobController = MessagingSystem.getJobController();
        jobController.fillPreparedStatement(stmt, idx, cancelContext.getWhereClause());
      }
      
      if (TRACE.beLogged(Severity.DEBUG))
      {
        TRACE.debugT(SIGNATURE, "sql: {0}", sqlBuilder.toString());
        TRACE.debugT(SIGNATURE, "params: {0} {1} {2} {3} {4} {5}", 
          qosEoio.toString(),
          Arrays.asList(statuses), 
          (cancelContext.isOlderThanRestriction()) ? cancelContext.getOlderThanInMillis() : "", 
          (cancelContext.isYoungerThanRestriction()) ? cancelContext.getYoungerThanInMillis() : "", 
          seq.getSerializationContext().getContextValue(), 
          (cancelContext.getWhereClause() != null) ? cancelContext.getWhereClause().getParamsAsString() : "");
      }

      int nbrOfMsgs = 0;
      query = stmt.executeQuery();
      while (query.next())
      {
        Map<String, Object> msgInfo = new HashMap<String, Object>();
        final String msgId = SQLHelper.getResultString(query, "MSG_ID");
        MessageDirection msgDir = MessageDirection.valueOf(SQLHelper.getResultString(query, "DIRECTION"));
        MessageKey msgKey = new MessageKey(msgId, msgDir);
        msgInfo.put("MsgKey", msgKey);
        msgInfo.put("Status", MessageStatus.valueOf(query.getString("STATUS")));
        msgInfo.put("SentTime", new Long(query.getTimestamp("SENT_RECV_TIME").getTime()));
        msgInfo.put("SeqNbr", query.getLong("SEQUENCE_NBR"));
        msgInfo.put("Node", query.getInt("NODE"));

        result.add(msgInfo);
        nbrOfMsgs++;

        // Stops at 1000 rows for this sequence; the caller asks again while the return value is
        // true.
        if (nbrOfMsgs >= cancelContext.getMaxNbr())
        {
          break;
        }
      }
      
      if (TRACE.beLogged(Severity.DEBUG))
      {
        TRACE.debugT(SIGNATURE, "Current chunk for seq {0} contains {1} msgs.", seq.getSerializationContext().getContextValue(), nbrOfMsgs);
      }
      
      return TRACE.exiting(SIGNATURE, query.next());
    }
    finally
    {
      SQLHelper.finalizeDB(null, stmt, query);
    }
  }

  /**
   * Determines a set of serialization contexts relevant for cancellation
   * @param connection 
   * 
   * @param cancelContext
   * @return
   * @throws Exception 
   */
  private static List<EoioSequence> determineSerializationContextsInScope(
    Connection connection, CancellationContext cancelContext) 
    throws Exception
  {
    // Finds the protocols of in-scope EOIO messages, then for each protocol appends its distinct
    // serialization contexts to one shared list, so the result mixes sequences of all protocols.
    String SIGNATURE = "determineSerializationContextsInScope(Connection, CancellationContext)";
    if (TRACE.beLogged(Severity.PATH))
    {
      TRACE.entering(SIGNATURE, connection, cancelContext); 
    }
    
    // The protocols come from a DISTINCT query with the same filters, so only protocols with at
    // least one in-scope message are visited.
    List<String> relevantProtocols = determineRelevantProtocols(connection, cancelContext);
    
    List<EoioSequence> sequences = new LinkedList<EoioSequence>();
    
    for (String protocol : relevantProtocols)
    {
      determineSerializationContextsInScopeForProtocol(
        connection, sequences, protocol, cancelContext);
    }

    if (TRACE.beLogged(Severity.PATH))
    {
      TRACE.exiting(SIGNATURE, "<List of " + sequences.size() + " Eoio sequences>"); 
    }
    return sequences;
  }

  /**
   * Determines protocols of all messages relevant for cancellation.
   * @param connection
   * @param cancelContext
   * @return
   * @throws SQLException 
   * @throws Exception
   */
  private static List<String> determineRelevantProtocols(Connection connection, CancellationContext cancelContext)
  throws SQLException, Exception
  {
    // An SQLException is logged and rethrown wrapped in a MessagingException; other exceptions
    // pass through unchanged.
    String SIGNATURE = "determineRelevantProtocols(Connection connection, CancellationContext)";
    if (TRACE.beLogged(Severity.PATH))
    {
      TRACE.entering(SIGNATURE, connection, cancelContext);
    }
    
    StringBuilder sqlBuilder = new StringBuilder("SELECT DISTINCT ");
    sqlBuilder.append("MSG_PROTOCOL").append(" FROM BC_MSG  ");
    buildWhereClause(DeliverySemantics.ExactlyOnceInOrder, cancelContext, sqlBuilder);
    
    PreparedStatement stmt = null;
    ResultSet query = null;
    
    List<String> relevantProtocols = new LinkedList<String>();
    try
    {
      stmt = createAndFillStatement(connection, DeliverySemantics.ExactlyOnceInOrder ,cancelContext, null, sqlBuilder);
      
      query = stmt.executeQuery();
      
      while(query.next())
      {
        relevantProtocols.add(query.getString("MSG_PROTOCOL"));
      }
    }
    catch(SQLException sqle)
    {
      TRACE.catching("determineRelevantProtocols(Connection connection, CancellationContext)", sqle);
      TRACE.errorT("determineRelevantProtocols(Connection connection, CancellationContext)", "Error while determining relevant protocols from messaging table: {0}", sqle.toString());
      throw new MessagingException("Error while determining relevant protocols from messaging table", sqle);
    }
    finally
    {
      SQLHelper.finalizeDB(null, stmt, query);
    }
    
    return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, relevantProtocols) : relevantProtocols;
  }
  
  /**
   * @param connection
   * @param eoioCtxs
   * @param protocol
   * @param cancelContext
   * @return true if more messages are pending, false else
   * @throws Exception 
   */
  private static boolean determineSerializationContextsInScopeForProtocol(
    Connection connection, List<EoioSequence> eoioCtxs, String protocol,
    CancellationContext cancelContext)
    throws Exception
  {
    // Groups the in-scope EOIO messages of one protocol by that protocol's serialization-context
    // columns, so each group is one sequence with its message count, and appends the groups to
    // eoioCtxs.
    String SIGNATURE = "determineSerializationContextsInScopeForProtocol(Connection, List<EoioSequence>, String, CancellationContext)";
    if (TRACE.beLogged(Severity.PATH))
    {
      TRACE.entering(SIGNATURE, connection, "<List of " + eoioCtxs.size() + " eoio seqs" , protocol, cancelContext);
    }

    // The 1000 limit is shared across protocols; with 950 sequences already listed, only 50 more
    // are taken. The check comes after the add, so even when the limit is zero or below, one group
    // is still added if any row exists.
    int currentLimit = cancelContext.getMaxNbr() - eoioCtxs.size();

    StringBuilder scColumns = new StringBuilder();
    // The protocol's event handler supplies the context definition whose DB column names become
    // the SELECT and GROUP BY list; for example, entries on columns A and B give A, B.
    EventHandler protocolHandler = MessagingSystem.lookupEventHandler(protocol);
    SerializationContext sc = protocolHandler.getSerializationContextDefinition();
    SerializationContextEntry[] scEntries = sc.getContextEntries();
    for (int i = 0; i < scEntries.length; i++) 
    {
      if (i > 0) 
      {
        scColumns.append(", ").append(scEntries[i].getDBColumnName());
      }
      else 
      {
        scColumns.append(scEntries[i].getDBColumnName());
      }
    }

    DeliverySemantics qosEoio = DeliverySemantics.ExactlyOnceInOrder;
    StringBuilder sqlBuilder = new StringBuilder("SELECT count(*) AS COUNTER, ");
    sqlBuilder
    .append(scColumns.toString())
    .append(" , max(").append("SUB_SEQ").append(") AS SUBSEQ_MAX")
    .append(" FROM BC_MSG ");
    buildWhereClause(qosEoio, cancelContext, sqlBuilder);
    // MSG_PROTOCOL = ? comes after the rule clause, matching createAndFillStatement, which binds
    // the protocol last. Groups are sorted by their highest SUB_SEQ, descending, so those groups
    // are kept first when the limit cuts the list.
    sqlBuilder
    .append(" AND ( ").append("MSG_PROTOCOL = ?").append(" ) ")
    .append(" GROUP BY ")
    .append(scColumns.toString())
    .append(" ORDER BY SUBSEQ_MAX DESC ");
    
    PreparedStatement stmt = null;
    ResultSet query = null;
   
    try
    {
      stmt = createAndFillStatement(connection, qosEoio, cancelContext, protocol, sqlBuilder);
   
      int nbrOfCtxs = 0;
      query = stmt.executeQuery();
      while (query.next())
      {
          // Fetched for each row and filled with this group's column values; the filled context is
          // kept by the EoioSequence and later becomes the per-sequence where condition.
          SerializationContext scTemplate = protocolHandler.getSerializationContextDefinition();
          SerializationContextEntry[] scTemplateEntries = scTemplate.getContextEntries();
          for (SerializationContextEntry sce : scTemplateEntries) {
            sce.setFieldValue(query.getString(sce.getDBColumnName()));
          }
          
          EoioSequence seq =  new EoioSequence(scTemplate, query.getInt("COUNTER"));
          eoioCtxs.add(seq);
          
          nbrOfCtxs++;
          if (nbrOfCtxs >= currentLimit)
          {
            break;
          }
      }
      
      return TRACE.exiting(SIGNATURE, query.next());
    }
    finally
    {
      SQLHelper.finalizeDB(null, stmt, query);
    }
  }

  /**
   * @param connection
   * @param qos
   * @param cancelContext
   * @param protocol
   * @param sqlBuilder 
   * @return
   * @throws SQLException
   * @throws Exception
   */
  private static PreparedStatement createAndFillStatement(Connection connection, DeliverySemantics qos, 
    CancellationContext cancelContext,
    String protocol,
    StringBuilder sqlBuilder)
    throws SQLException, Exception
  {
    // Prepares the statement and binds placeholders in the order buildWhereClause writes them: QoS
    // at index 1, each status, the older then the younger cutoff, the rule parameters, and finally
    // the protocol when one is given. For example, two statuses and an older cutoff with no rules
    // and no protocol bind indices 1 to 4. The caller closes the returned statement.
    String SIGNATURE = "createAndFillStatement(Connection connection, DeliverySemantics, CancellationContext, String, StringBuilder)";
    if (TRACE.beLogged(Severity.PATH))
    {
      TRACE.entering(SIGNATURE, connection, qos, cancelContext, protocol);
    }
    
    PreparedStatement stmt = connection.prepareStatement(sqlBuilder.toString());

    int idx = 1;
        
    // static part of where clause: QoS
    stmt.setString(idx++, qos.toString());

    // part two: status
    MessageStatus[] statuses = cancelContext.getStatuses();
    if(statuses != null && statuses.length > 0) {
      for (MessageStatus messageStatus : statuses) {
        stmt.setString(idx++, messageStatus.toString());
      }
    }

    if (cancelContext.isOlderThanRestriction())
    {
      stmt.setTimestamp(idx++, new Timestamp(cancelContext.getOlderThanInMillis()));
    }
    if (cancelContext.isYoungerThanRestriction())
    {
      stmt.setTimestamp(idx++, new Timestamp(cancelContext.getYoungerThanInMillis()));
    }  
      
    // part three: dynamic rule-based sql snippet
    if (cancelContext.getWhereClause() != null) 
    {
      JobController jobController = MessagingSystem.getJobController();
      jobController.fillPreparedStatement(stmt, idx, cancelContext.getWhereClause());
      // Advances by the rule's parameter count so that the protocol lands right after those
      // parameters.
      idx += cancelContext.getWhereClause().getParams().size();
    }
    
    if (protocol != null)
    {
      // part four: protocol
      stmt.setString(idx, protocol);
    }

    if (TRACE.beLogged(Severity.DEBUG))
    {
      TRACE.debugT(SIGNATURE, "sql: {0}", sqlBuilder.toString());
      TRACE.debugT(SIGNATURE, "params: {0} {1} {2} {3} {4} {5}", 
        qos.toString(),
        Arrays.asList(statuses),
        cancelContext.isOlderThanRestriction() ? cancelContext.getOlderThanInMillis() : "", 
        cancelContext.isYoungerThanRestriction() ? cancelContext.getYoungerThanInMillis() : "", 
        cancelContext.getWhereClause() != null ? cancelContext.getWhereClause().getParamsAsString() : "",
        (protocol != null) ? protocol : "");
    }

    return TRACE.exiting(SIGNATURE, stmt);
  }

  /**
   * Per-run snapshot of the job settings, read once through the JobController in the constructor,
   * with the cutoffs fixed relative to a single start time. It is an inner class because it calls
   * getJob().
   */
  private class CancellationContext {
    private JobParameter olderThanParam;
    private JobParameter youngerThanParam;
    private JobParameter simulateParam;
    private boolean simulationMode;
    private boolean olderThanRestriction;
    private boolean youngerThanRestriction;
    private RuleWhereClause whereClause;
    private int localNode;
    private int maxNbr;
    private long olderThanInMillis;
    private long youngerThanInMillis;
    /**
     * Captured once at construction, so every cutoff in one run is relative to the same instant.
     */
    private long now = System.currentTimeMillis();
    private MessageStatus[] statuses;

    CancellationContext() throws JobException {
      JobController jobController = MessagingSystem.getJobController();
      this.olderThanParam = jobController.readParameter(getJob().getJobId(), "OLDER_THAN");
      this.youngerThanParam = jobController.readParameter(getJob().getJobId(), "YOUNGER_THAN");
      this.simulateParam = jobController.readParameter(getJob().getJobId(), "SIMULATION");
      // Boolean.valueOf turns any text other than true, in any case, into false.
      this.simulationMode = this.simulateParam != null ? Boolean.valueOf(simulateParam.getParameterValue()) : Boolean.FALSE;

      this.olderThanInMillis = -1;
      this.olderThanRestriction = false;
      if (this.olderThanParam != null)
      {
        this.olderThanRestriction = true;
        // For example, OLDER_THAN 48 gives the start time minus 172800000 ms, which is two days
        // back. Non-numeric text makes Long.valueOf throw NumberFormatException, which is not
        // caught here.
        this.olderThanInMillis = now - TimeUnit.HOURS.toMillis(Long.valueOf(this.olderThanParam.getParameterValue()));
      }
  
      this.youngerThanInMillis = -1;
      this.youngerThanRestriction = false;
      if (this.youngerThanParam != null)
      {
        this.youngerThanRestriction = true;
        this.youngerThanInMillis = now - TimeUnit.HOURS.toMillis(Long.valueOf(this.youngerThanParam.getParameterValue()));
      }
      
      // An invalid STATUS_LIST aborts construction with a JobException.
      this.statuses = determineRelevantStatuses(jobController.readParameter(getJob().getJobId(), "STATUS_LIST"));
      this.whereClause = jobController.getRulesWhereSQLForJob(getJob().getJobId());
      
      this.localNode = MessagingSystem.getNodeId();
      // Chunk size for every select in the run, and also the shared cap on the number of EOIO
      // sequences collected.
      this.maxNbr = 1000;
    }

    /**
     * An empty value splits into one empty token, which valueOf rejects, so it ends in a
     * JobException. Duplicate names are kept and become repeated STATUS placeholders. The
     * JobException for a refused status is not caught by the IllegalArgumentException handler, so
     * it propagates directly.
     */
    private MessageStatus[] determineRelevantStatuses(JobParameter statusParam) throws JobException
    {
      String SIGNATURE = "CancellationContext.determineRelevantStatuses(JobParameter)";
      if (TRACE.beLogged(Severity.PATH))
      {
        TRACE.entering(SIGNATURE, statusParam);
      }

      MessageStatus[] statuses = null;
      
      if (statusParam != null)
      {
        String statusParamValue = statusParam.getParameterValue();
        String[] tokens = statusParamValue.split(",");
        List<MessageStatus> statusList = new LinkedList<MessageStatus>();
        for (String token : tokens)
        {
          try
          {
            MessageStatus status = MessageStatus.valueOf(token.trim());
            
            if (MessageStatus.DELIVERING == status || MessageStatus.DELIVERED == status || MessageStatus.FAILED == status)
            {
              String error = "Status " + status + " is not permitted. Possible values are: NDLV, HOLD, TBDL, WAIT.";
              TRACE.errorT(SIGNATURE, error);
              throw new JobException(error);
            }
            else
            {
              statusList.add(status);
            }
          }
          catch (IllegalArgumentException e)
          {
            String error = "Cancel job failed due to wrong value for 'Process Only Messages with Status' parameter. "
              + "Use a comma-separated list of one or more of the following values: NDLV, HOLD, TBDL, WAIT.";
            TRACE.errorT(SIGNATURE, error);
            throw new JobException(error);
          }
        }
        
        statuses = statusList.toArray(new MessageStatus[statusList.size()]);
      }
      else
      {
        // default is NON_DELIVERED
        statuses = DEFAULT_MESSAGE_STATUS;
      }
      
      if (TRACE.beLogged(Severity.PATH))
      {
        TRACE.exiting(SIGNATURE, Arrays.deepToString(statuses));
      }
      return statuses;
    }

    public JobParameter getOlderThanParam()
    {
      return olderThanParam;
    }

    public JobParameter getYoungerThanParam()
    {
      return youngerThanParam;
    }

    public JobParameter getSimulateParam()
    {
      return simulateParam;
    }

    public boolean isSimulationMode()
    {
      return simulationMode;
    }

    public boolean isOlderThanRestriction()
    {
      return olderThanRestriction;
    }

    public boolean isYoungerThanRestriction()
    {
      return youngerThanRestriction;
    }

    public RuleWhereClause getWhereClause()
    {
      return whereClause;
    }

    public int getLocalNode()
    {
      return localNode;
    }

    public int getMaxNbr()
    {
      return maxNbr;
    }

    public long getOlderThanInMillis()
    {
      // Recomputes only while the restriction is set and the stored value is negative; because it
      // uses the same start time and parameter, it returns the same value the constructor
      // computed.
      if (isOlderThanRestriction() && this.olderThanInMillis < 0)
      {
        this.olderThanInMillis = now - TimeUnit.HOURS.toMillis(Long.valueOf(getOlderThanParam().getParameterValue()));
      }
      return olderThanInMillis;
    }

    public long getYoungerThanInMillis()
    {
      if (isYoungerThanRestriction() && this.youngerThanInMillis < 0)
      {
        this.youngerThanInMillis = now - TimeUnit.HOURS.toMillis(Long.valueOf(getYoungerThanParam().getParameterValue()));
      }
      return youngerThanInMillis;
    }
    
    /**
     * @return the statuses
     */
    public MessageStatus[] getStatuses()
    {
      return statuses;
    }
  }

  /**
   * One EOIO sequence: its filled serialization context and the message count from the grouping
   * query at determination time.
   */
  private static class EoioSequence
  {
    private final SerializationContext serializationContext;
    private final int nbrOfMsgs;

    public EoioSequence(SerializationContext serializationContext,
      int nbrOfMsgs)
    {
      this.serializationContext = serializationContext;
      this.nbrOfMsgs = nbrOfMsgs;
    }

    public SerializationContext getSerializationContext()
    {
      return serializationContext;
    }

    public int getNbrOfMsgs()
    {
      return nbrOfMsgs;
    }
  }
  
  /**
   * Wraps TaskMonitor calls so that each method does nothing when the monitor or task is null,
   * letting the executor run without a monitor. The string constants are the text keys passed to
   * the monitor together with their arguments.
   */
  private static class TaskReporter 
  {
    private static final String CANCEL_EO_END = "CANCEL_EO_END";
    private static final String CANCEL_EO_START = "CANCEL_EO_START";
    private static final String CANCEL_EO_DETERMINE_END = "CANCEL_EO_DETERMINE_END";
    private static final String CANCEL_EO_SIMUL_END = "CANCEL_EO_SIMUL_END";
    private static final String CANCEL_EO_DETERMINE_START = "CANCEL_EO_DETERMINE_START";
    private static final String CANCEL_EO_SIMUL_START = "CANCEL_EO_SIMUL_START";
    private static final String CANCEL_EOIO_SIMUL = "CANCEL_EOIO_SIMUL";
    private static final String CANCEL_EOIO = "CANCEL_EOIO";
    private static final String CANCEL_EOIO_DETERMINE_START = "CANCEL_EOIO_DETERMINE_START";
    private static final String CANCEL_EOIO_SIMUL_START = "CANCEL_EOIO_SIMUL_START";
    private static final String CANCEL_EOIO_DETERMINE_END = "CANCEL_EOIO_DETERMINE_END";
    private static final String CANCEL_EOIO_SIMUL_END = "CANCEL_EOIO_SIMUL_END";
    private static final String CANCEL_SIMUL_EOIO_SEQ = "CANCEL_SIMUL_EOIO_SEQ";
    private static final String CANCEL_EOIO_SIMUL_SEQ_RESULT = "CANCEL_EOIO_SIMUL_SEQ_RESULT";
    private static final String CANCEL_EOIO_SEQ_START = "CANCEL_EOIO_SEQ_START";
    private static final String CANCEL_EOIO_SEQ_END = "CANCEL_EOIO_SEQ_END";
    private static final String CANCEL_EO = "CANCEL_EO";
    private static final String CANCEL_EO_SIMUL = "CANCEL_EO_SIMUL";
    private static final String CANCEL_DETERMINE_FAIL = "CANCEL_DETERMINE_FAIL";
    private static final String CANCEL_PROCESS_EO_FAIL = "CANCEL_PROCESS_EO_FAIL";
    private static final String CANCEL_PROCESS_EOIO_FAIL = "CANCEL_PROCESS_EOIO_FAIL";
    
    static void endTask(TaskMonitor taskMonitor, Task task)
    {
      if (taskMonitor != null && task != null)
      {
        taskMonitor.endTask(task);
      }
    }

    static Task createEoCancellationTask(TaskMonitor taskMonitor,
      CancellationContext cancelContext)
    {
      if (taskMonitor != null)
      {
        List<Object> settings = getSettings(cancelContext);

        String textKey = (cancelContext.isSimulationMode()) ? CANCEL_EO_SIMUL : CANCEL_EO;
        return taskMonitor.createTask(textKey, settings.toArray(new Object[settings.size()]));
      }
      return null;
    }

    /**
     * @param cancelContext
     * @return
     */
    static List<Object> getSettings(CancellationContext cancelContext)
    {
      List<Object> settings = new LinkedList<Object>();
      // Monitor arguments in the order younger limit, older limit, statuses; an absent age limit
      // appears as 0.
      settings.add((cancelContext.isYoungerThanRestriction()) ? cancelContext.getYoungerThanParam().getParameterValue() : "0" );
      settings.add((cancelContext.isOlderThanRestriction()) ? cancelContext.getOlderThanParam().getParameterValue() : "0");
      settings.add(Arrays.deepToString(cancelContext.getStatuses()));
      return settings;
    }

    static void endCancelEoioSeqSubTask(Task eoioCancelTask, SubTask cancelTask,
      int failedCount, long minSeqNbr, long maxSeqNbr)
    {
      if (eoioCancelTask != null && cancelTask != null)
      {
        // The per-sequence cancelled count is passed in the failedCount argument, followed by the
        // sequence-number range.
        eoioCancelTask.endSubTask(cancelTask, CANCEL_EOIO_SEQ_END, failedCount, minSeqNbr, maxSeqNbr);
      }
    }

    /**
     * @param eoioCancelTask
     * @param eoioSequence
     * @return
     */
    static SubTask startCancelEoioSeqSubTask(Task eoioCancelTask,
      EoioSequence eoioSequence)
    {
      if (eoioCancelTask != null)
      {
        // Reports the sequence's count from determination and its context value.
        return eoioCancelTask.startSubTask(CANCEL_EOIO_SEQ_START, eoioSequence.getNbrOfMsgs(), eoioSequence.getSerializationContext().getContextValue());
      }
      return null;
    }

    static void endSimulCancelEoioSeqSubTask(Task eoioCancelTask,
      EoioSequence eoioSequence, SubTask eoioSimulateTask)
    {
      if (eoioCancelTask != null && eoioSimulateTask != null)
      {
        eoioCancelTask.endSubTask(
          eoioSimulateTask, CANCEL_EOIO_SIMUL_SEQ_RESULT, eoioSequence.getNbrOfMsgs());
      }
    }

    /**
     * @param eoioCancelTask
     * @param eoioSequence
     * @return
     */
    static SubTask startSimulCancelEoioSeqSubTask(Task eoioCancelTask,
      EoioSequence eoioSequence)
    {

      if (eoioCancelTask != null)
      {
        return eoioCancelTask.startSubTask(CANCEL_SIMUL_EOIO_SEQ, eoioSequence.getSerializationContext().getContextValue());
      }
      return null;

    }

    static void endEoioDeterminationSubTask(CancellationContext cancelContext,
      Task eoioCancelTask, SubTask eoioDeterminationSubTask,
      List<EoioSequence> eoioScope, int eoioMsgs)
    {
      if (eoioCancelTask != null && eoioDeterminationSubTask != null)
      {
        if (cancelContext.isSimulationMode())
        {
          // Both text keys receive the same two arguments: the message total and the number of
          // sequences.
          eoioCancelTask.endSubTask(eoioDeterminationSubTask, 
            CANCEL_EOIO_SIMUL_END, eoioMsgs, eoioScope.size());
        }
        else

        {
          eoioCancelTask.endSubTask(eoioDeterminationSubTask,
            CANCEL_EOIO_DETERMINE_END, eoioMsgs, eoioScope.size());
        }
      }
    };

    static SubTask createEoioDeterminationSubTask(
      CancellationContext cancelContext, Task eoioCancelTask)
    {
      if (eoioCancelTask != null)
      {
        return (cancelContext.isSimulationMode()) ? 
          eoioCancelTask.startSubTask(CANCEL_EOIO_SIMUL_START) : eoioCancelTask.startSubTask(CANCEL_EOIO_DETERMINE_START);
      }
      return null; 
    }

    static Task createEoioCancellationTask(TaskMonitor taskMonitor,
      CancellationContext cancelContext)
    {
      if (taskMonitor != null)
      {
        List<Object> settings = getSettings(cancelContext);
        
        String textKey = (cancelContext.isSimulationMode()) ? CANCEL_EOIO_SIMUL : CANCEL_EOIO;
        return taskMonitor.createTask(textKey, settings.toArray(new Object[settings.size()]));
      }
      return null;
    }

    static SubTask createEoDeterminationSubTask(CancellationContext cancelContext, Task eoCancelTask)
    {
      if (eoCancelTask != null)
      {
        return (cancelContext.isSimulationMode()) ? eoCancelTask.startSubTask(CANCEL_EO_SIMUL_START) : eoCancelTask.startSubTask(CANCEL_EO_DETERMINE_START);
      }
      return null; 
    }

    static void endEoDeterminationSubTask(CancellationContext cancelContext,
      Task eoCancelTask, SubTask determinationSubTask,
      long totalNbrOfMsgsInScope)
    {
      if (eoCancelTask != null && determinationSubTask != null)
      {
        eoCancelTask.endSubTask(determinationSubTask,
          (cancelContext.isSimulationMode()) ? CANCEL_EO_SIMUL_END
            : CANCEL_EO_DETERMINE_END, totalNbrOfMsgsInScope);
      }
    }

    static SubTask createEoCancelSubTask(Task eoCancelTask)
    {
      if (eoCancelTask != null)
      {
        return eoCancelTask.startSubTask(CANCEL_EO_START);
      }
      return null; 
    }

    static void endEoCancelSubTask(Task eoCancelTask, SubTask cancelTask,
      long msgsCanceledInSubTask, long remainingMsgs)
    {
      if (eoCancelTask != null)
      {
        // Only the task is checked here; createEoCancelSubTask returns null only when the task is
        // null, so the subtask is non-null whenever the task is.
        eoCancelTask.endSubTask(cancelTask, CANCEL_EO_END,
          msgsCanceledInSubTask, remainingMsgs);
      }
    }

    static void failDeterminationSubTask(Task task, SubTask subTask, Exception e)
    {
      if (task != null && subTask != null)
      {
        task.endSubTask(subTask, CANCEL_DETERMINE_FAIL, e);
      }
    }

    static void failEOCancellationSubTask(Task task, SubTask subTask, long processed, Exception e)
    {
      if (task != null && subTask != null)
      {
        task.endSubTask(subTask, CANCEL_PROCESS_EO_FAIL, processed, e);
      }
    } 

    static void failEOIOCancellationSubTask(Task task, SubTask subTask, long processed, long minNbr, long maxNbr, Exception e)
    {
      if (task != null && subTask != null)
      {
        // Reports the partial count and the sequence-number range reached before the failure,
        // together with the exception.
        task.endSubTask(subTask, CANCEL_PROCESS_EOIO_FAIL, processed, minNbr, maxNbr, e);
      }
    }
  }
}
