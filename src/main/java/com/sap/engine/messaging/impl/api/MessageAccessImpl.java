package com.sap.engine.messaging.impl.api;

import com.sap.engine.interfaces.messaging.api.APIAccessFactory;
import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogEntry;
import com.sap.engine.interfaces.messaging.api.auditlog.RecAuditLogEntry;
import com.sap.engine.interfaces.messaging.api.exception.ConfigException;
import com.sap.engine.interfaces.messaging.api.exception.EventHandlerUnavailableException;
import com.sap.engine.interfaces.messaging.api.exception.InvalidParamException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.ExtendedSequenceInfo;
import com.sap.engine.interfaces.messaging.api.message.MessageAccess;
import com.sap.engine.interfaces.messaging.api.message.MessageAccessException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MessageDataComparator;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.interfaces.messaging.api.message.MessageDataWithPayload;
import com.sap.engine.interfaces.messaging.api.message.MessageDeleteException;
import com.sap.engine.interfaces.messaging.api.message.MessageErrorInfo;
import com.sap.engine.interfaces.messaging.api.message.MonitorData;
import com.sap.engine.interfaces.messaging.api.message.PartialDeleteException;
import com.sap.engine.interfaces.messaging.api.message.SequenceData;
import com.sap.engine.interfaces.messaging.api.message.SequenceDataFilter;
import com.sap.engine.interfaces.messaging.api.message.SequenceInfo;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.messaging.api.version.MessageVersionInfo;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandler;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandling;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.messaging.impl.api.message.MessageDataComparatorImpl;
import com.sap.engine.messaging.impl.api.message.MessageDataFilterImpl;
import com.sap.engine.messaging.impl.api.message.MessageDataImpl;
import com.sap.engine.messaging.impl.api.message.MessageDataWithPayloadImpl;
import com.sap.engine.messaging.impl.api.message.MonitorDataImpl;
import com.sap.engine.messaging.impl.blacklist.BlacklistController;
import com.sap.engine.messaging.impl.core.event.EventTrigger;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.sequencer.SequenceMapping;
import com.sap.engine.messaging.impl.core.sequencer.SequenceMappingManager;
import com.sap.engine.messaging.impl.core.sequencer.SubSequenceHelper;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.SequenceStore;
import com.sap.engine.messaging.impl.core.store.access.MessageCopyAction;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.core.store.access.StoreAction;
import com.sap.engine.messaging.impl.core.store.access.StoreAuditAccess;
import com.sap.engine.messaging.impl.core.store.access.StoreCleanup;
import com.sap.engine.messaging.impl.core.store.access.StoreMonitor;
import com.sap.engine.messaging.impl.core.store.access.StoreStatus;
import com.sap.engine.messaging.impl.core.store.container.AdminActionInfo;
import com.sap.engine.messaging.impl.core.store.container.EOIOContext;
import com.sap.engine.messaging.impl.core.store.container.MessageRetryInfo;
import com.sap.engine.messaging.impl.core.store.container.ParentMessageInfo;
import com.sap.engine.messaging.impl.core.store.container.SequenceDataFilterImpl;
import com.sap.engine.messaging.impl.core.version.VersionHandler;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.Util;
import com.sap.engine.messaging.impl.util.auditlog.AuditLogManager;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MSSplitWork;
import com.sap.engine.messaging.runtime.MSTransactionManager;
import com.sap.engine.messaging.runtime.MSTransactionTicket;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Severity;
import com.sap.transaction.TxException;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * It implements some of the MessageAccess interface. <br>
 *
 */
public class MessageAccessImpl implements MessageAccess {
  /**
   * Revision identifier string handed to the Trace instance below; it is not parsed anywhere in
   * this class.
   */
  private final static String VERSION_ID =
    "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/MessageAccessImpl.java#2 $";
  private static final Trace TRACE = new Trace(VERSION_ID);

  /** Category for the Security Audit Log (LogManager) */
  private final static Category SECURITY_AUDIT_LOG = Category.getCategory(Category.SYS_SECURITY, "Audit/MessageStoreAccess");

  //default configuration values for parallel monitor access:
  private final static int MAX_PARALLEL_THREADS_DEFAULT = 5;
  /**
   * Together with the two neighbouring defaults this bounds parallel monitor retrieval: 5 works x
   * 1000 iterations x 100 keys = 500000 match keys at most. Larger key sets fall back to the
   * single, non-parallel retrieval.
   */
  private final static int MAX_ITERATIONS_PER_THREAD_DEFAULT = 1000;
  private final static int MAX_MSG_KEYS_PER_ITERATION_DEFAULT = 100;
  /**
   * Upper bound passed to the split-work pool when blocking works for the monitor. It caps the
   * pool as a whole, not a single request.
   */
  private final static int MAX_POOL_SIZE = 20;

  /**
   * The same pool name must be used when blocking and when releasing works, or the blocked count
   * leaks.
   */
  private final static String POOL_NAME = "MessageMonitor";

  /**
   * Constructor.
   */
  public MessageAccessImpl() {
  }

  /**
   * Retrieves the Message corresponding to a MessageKey from the message store.
   *
   * @param  msgKey  the Message Key, for which the Message is needed
   * @return The Message for the MessageKey given as attribute
   * @exception  MessageAccessException  If there is a problem with the message access.
   */
  public Message getMessage(MessageKey msgKey) throws MessageAccessException {

    // Delegates straight to the local message store. Any failure, checked or not, is wrapped in a
    // MessageAccessException.
    final String SIGNATURE = "getMessage(MessageKey)";
    TRACE.entering(SIGNATURE, msgKey);
    Message message;

    try {
      message = MessageStore.getInstance().getMessage(msgKey);
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      final String error = "Could not retrieve message from message store. Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      throw new MessageAccessException(error,ex);
    }

    TRACE.exiting(SIGNATURE, message);
    return message;
  }

  /**
   * Get the message with that {@link MessageKey} from the message store.
   * If the message is BE  with {@link DeliverySemantics}.BestEffort and parameter -
   * syncMessageRemover.removeBody   is  true - the messageData will be checked if
   * the current status of the message is {@link MessageStatus}.DELIVERED
   *  or  {@link MessageStatus}.FAILED and if the message is not logged
   * to  persistence in the DB - the message will be restored from its body bytes.
   * If the message is not found in the local MessageStore, the body bytes
   * are read via getMessageBytes(messageKey) or the message is read from the logger.
   *
   *
   * @param messageKey - the message key  of the message
   * @return the {@link Message}  specified by the {@link MessageKey}
   * @exception throws MessageAccessException with concrete info
   *            about the cause
   */
  public Message getMessageFromClusterOrDb(MessageKey messageKey) throws MessageAccessException {
    // Resolution order: the local store first, then the MessageData lookup (local, cluster, then
    // logger), then the logger or the body bytes. A null key is only traced, and the method
    // returns null.
    final String SIGNATURE = "getMessageFromClusterOrDb(MessageKey msgKey , MessageData messageData)";
    TRACE.entering(SIGNATURE, messageKey);
    MessageData messageData = null;
    Message message = null;
    if (messageKey != null) {
      try {
        message = MessageStore.getInstance().getMessage(messageKey);
        // Defaults to true when the property is not configured. The same flag is passed on so that
        // restoreMessageFromBytes rewrites the content type.
        boolean removeBody = ConfigHandler.getPropertyAsBoolean("syncMessageRemover.removeBody", true);
        if (message != null) {
          // Delivery semantics are compared by their string form, so only BestEffort (sync)
          // messages take this branch.
          if (removeBody && DeliverySemantics.BestEffort.toString().equals(message.getDeliverySemantics().toString())) {
            messageData = getMessageData(messageKey);
            if (messageData == null) {
              TRACE.errorT(SIGNATURE, " Missing MessageData for !" + messageKey
                           + " Message read from db or local node will be return!");
            }
            else {
              // For a sync message in final state that is not logged, the stored message is
              // rebuilt from its own transport body. That way the content-type rewrite in
              // restoreMessageFromBytes also applies to messages found locally.
              boolean isFilanStateSyncMsg = isFinalStatusSyncMsg(messageData.getStatus().toString());
              if (!messageData.isLog() && isFilanStateSyncMsg) {
                byte[] body = null;
                if (message instanceof TransportableMessage) {
                  TransportableMessage tMsg = (TransportableMessage)message;
                  if (tMsg.getTransportBody() != null) {
                    body = tMsg.getTransportBody().toByteArray();
                    message = restoreMessageFromBytes(body, messageKey, messageData, removeBody);
                  }
                  else {
                    TRACE.errorT(SIGNATURE, " Missing transport body for message " + tMsg.getMessageId());
                  }
                }
                else {
                  TRACE.errorT(SIGNATURE, " The message {0} in not instanceof TransportableMessage !",
                               message.getClass());
                }
              }
            }
          }
        }
        else {
          // Not in the local store: only the MessageData can tell whether the message is sync and
          // where its content lives.
          messageData = getMessageData(messageKey);
          if (messageData == null) {
            TRACE.errorT(SIGNATURE, " Missing MessageData for !" + messageKey);
            TRACE.exiting(SIGNATURE, null);
            return null;
          }
          else {
            String qualityOfService = messageData.getDeliverySemantics().toString();
            boolean isSync =
              qualityOfService.equals(DeliverySemantics.BestEffort.toString());
            // Only sync messages are rebuilt here. For an async message missing from the store,
            // message stays null and null is returned without an error.
            if (isSync) {
              //recreate message from log
              if (messageData.isLog()) {
                // Logged sync messages are taken from the message logger as a whole.
                message =
                  APIAccessFactory.getAPIAccess().getMessageLoggerAccess().getMessage(messageKey);

              }
              else {
                // Unlogged sync messages are rebuilt from their raw bytes, which getMessageBytes
                // looks up locally, then on the cluster, then in the logger.
                byte[] body = getMessageBytes(messageKey);
                message = restoreMessageFromBytes(body, messageKey, messageData, removeBody);
              }
            }
          }
        }
      }
      catch (Exception ex) {
        TRACE.catching(SIGNATURE, ex);
        String error = "Could not retrieve data for  message ";
        // Always true here, because this catch is only reached inside the non-null key branch.
        if (messageKey != null) {
          error += " : " + messageKey;
        }
        error += " from message store. Reason: " + ex;
        TRACE.errorT(SIGNATURE, error);
        throw new MessageAccessException(error,ex);
      }
    }
    else {
      TRACE.errorT(SIGNATURE, " Missing MessageKey data !");
    }
    TRACE.exiting(SIGNATURE, message);
    return message;
  }


  /**
   * Check if the msgStatus is  {@link MessageStatus}.FAILED or
   * {@link MessageStatus}.DELIVERED
   *
   * @param msgStatus - the message status to check for
   * @return - true if the message status is FAILED  or DELIVERED.
   */
  public static boolean isFinalStatusSyncMsg(String msgStatus) {
    // The comparison ignores case, so callers may pass the status string in any case. A null
    // status returns false.
    return  (MessageStatus.FAILED.toString().equalsIgnoreCase(msgStatus) ||
             MessageStatus.DELIVERED.toString().equalsIgnoreCase(msgStatus));

  }

  /**
   *
   *  Restore the message with {@link  MessageKey} ,
   *   @link {@link MessageData}
   *  and body bytes.
   *  If removeBody = true and the message status is {@link MessageStatus}.FAILED or DELIVERED
   *  then content-type value of the message properties  -   @link {@link MessageProperties} is changed
   *  to text/xml.
   *
   *
   * @param body  - the transport body bytes of the message
   * @param messageKey - the message key  of the message
   * @param messageData - the message data of the message
   * @param removeBody - if parameter  syncMessageRemover.removeBody  is set to true.
   * @return the {@link Message}   specified by the {@link MessageKey}
   * @exception throw MessageAccessException with more info about the cause.
   */

  private Message restoreMessageFromBytes(byte[] body, MessageKey messageKey,
                                          MessageData messageData, boolean removeBody)
                                          throws EventHandlerUnavailableException,
                                                 MessagingException {
    // Returns null, without throwing, when the key, the MessageData or the body is missing. It
    // throws only when the properties cannot be read or the event handler fails.
    final String SIGNATURE = "restoreMessageFromBytes(byte[] body ,MessageKey messageKey ,MessageData messageData , " +
                             "boolean removeBody  )";
    Message message = null;
    if (messageKey == null) {
      TRACE.errorT(SIGNATURE, " Missing message key !");
    }
    else {
      if (messageData == null) {
        TRACE.errorT(SIGNATURE, " Missing MessageData for !" + messageKey);
      }
      else if (body != null) {

        TransportBody transportBody = new TransportBody(body);
        MessageProperties messageProperties;
          // get message properties from message data
          if (messageData instanceof MessageDataImpl) {
          // The message properties are only reachable through the implementation class, so any
          // other MessageData type is rejected.
          messageProperties = ((MessageDataImpl)messageData).getMessageProperties();
        }
        else {
          throw new MessageAccessException("Can't read Message properties for message  " +
                                           messageKey + " ! messageData is not " +
                                           "instance of MessageDataImpl it is !" +
                                           messageData.getClass());
        }
        String protocol = messageData.getProtocol();
        boolean isFilanStateSyncMsg =
          isFinalStatusSyncMsg(messageData.getStatus().toString());
        // Sync messages in final state whose body may have been removed are rebuilt with content
        // type text/xml. Other messages keep their stored header.
        if (removeBody && isFilanStateSyncMsg) {
          // The old value is kept only so the trace can show what was replaced.
          Object objOldContentTypeValue =
            messageProperties.headers.getHeader("content-type");
          String oldContentTypeValue =
            objOldContentTypeValue != null ? objOldContentTypeValue.toString() :
            null;
          String contentTypeValue = "text/xml";
          messageProperties.headers.setHeader("content-type",
                                              contentTypeValue);
          TRACE.debugT(SIGNATURE, " syncMessageRemover.removeBody is true " +
                       " ! New conent-type value : " + contentTypeValue +
                       ". Old content-type value : " + oldContentTypeValue);
        }


        // The protocol-specific event handler rebuilds the message. The priority is set
        // afterwards, presumably because the properties passed in do not restore it.
        TransportableMessage transportableMessage =
          MessagingSystem.lookupEventHandler(protocol).onRestoreMessage(messageProperties,
                                                                        transportBody);
        MessagePriority messagePrio = messageData.getMessagePriority();
        transportableMessage.setMessagePriority(messagePrio);
        message = transportableMessage;
      }
      else {
        TRACE.errorT(SIGNATURE, " The body is null!");
      }
    }
    return message;
  }


  /**
   * Gets the message count for a filter specified by one object MessageFilter
   *
   * @param filter  the message filter for which is needed to get message count
   * @return  the number of messages which fit on corresponded filter criteria
   * @exception  MessageAccessException  If there is a problem with the message access.
   */
  public int getMessageCount(MessageDataFilter filter) throws MessageAccessException {
    final String SIGNATURE = "getMessageCount(MessageDataFilter)";
    if (TRACE.beLogged(Severity.PATH)) TRACE.entering(SIGNATURE, filter);

    int count = 0;

    try {
      // The database count is always included. Memory and logger counts are added only when
      // unedited messages are also wanted, because edited messages live only in the database.
      count += StoreMonitor.getDatabaseMessageCount(filter);
      if (!(filter.editedOnly())) {
        count += StoreMonitor.getMemoryMessageCount(filter); //memory only interested in unedited message
        // The logger count is added on top of the memory count without removing duplicates, so a
        // message found in both places can be counted twice.
        count += APIAccessFactory.getAPIAccess().getMessageLoggerAccess().getMessageCount(filter, true);
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      final String error =
        "Failed to retrieve the message count for the given filter. Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      throw new MessageAccessException(error,ex);
    }

    if (TRACE.beLogged(Severity.PATH)) TRACE.exiting(SIGNATURE, new Integer(count));
    return count;
  }

  /**
   * Gets the monitor data informations for a filter specified by an object MessageFilter.
   *
   * @param filter  the filter for which is needed to get monitor data information
   * @return  the MonitorData object
   * @exception  MessageAccessException  If there is a problem with the message access.
   */
  public MonitorData getMonitorData(MessageDataFilter filter) throws MessageAccessException {
    final String SIGNATURE = "getMonitorData(MessageDataFilter)";
    if (TRACE.beLogged(Severity.PATH)) TRACE.entering(SIGNATURE, filter);
    long start = System.currentTimeMillis();

    // No match keys: the start row from the filter is used, and the sources are merged in
    // getMonitorData.
    MonitorData monitor = getMonitorData(filter, null);

    if (TRACE.beLogged(Severity.INFO)) {
      // The size is guarded because monitor or its list may be null when the trace is written.
      TRACE.infoT(SIGNATURE, "Returning {0} messages in {1} milliseconds.",
                  (monitor != null && monitor.getMessageData() != null ?
                   monitor.getMessageData().size() : 0),
                  (System.currentTimeMillis() - start));
    }
    if (TRACE.beLogged(Severity.PATH)) TRACE.exiting(SIGNATURE, monitor);
    return monitor;
  }

  /*
   * Please notice:
   * If matchKeys is specified, then works might be started by this method.
   * If any kind of exception occurs during the execution of parallel work,
   * the method throws a MessageAccessException and aborts the retrieval immediately.
   *
   * The messageIds of the filter are replaced for the parallel works
   * by message ids corresponding to the partial set of matchKeys per parallel work.
   * The number of parallel works is limited to avoid exhaustion of the available resource pool.
   * The constraint of these limits might cause the fallback to the usual, non-parallelized retrieval.
   */
  public MonitorData getMonitorDataMatchingKeys(MessageDataFilter filter, Set<MessageKey> matchKeys) throws MessageAccessException {
    final String SIGNATURE = "getMonitorDataMatchingKeys(MessageDataFilter, Set <MessageKey>)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, filter, (matchKeys != null ? new Integer(matchKeys.size()) : null));
    }
    MonitorData monitor = null;

    // All four limits are read on every call, so configuration changes take effect without a
    // restart.
    int maxParallelThreads = ConfigHandler.getPropertyAsInteger("monitor.maxWorksPerRequest", MAX_PARALLEL_THREADS_DEFAULT);
    int maxIterationsPerThread = ConfigHandler.getPropertyAsInteger("monitor.maxIterationsPerWork", MAX_ITERATIONS_PER_THREAD_DEFAULT);
    int maxMsgKeysPerIteration = ConfigHandler.getPropertyAsInteger("monitor.maxMsgKeysPerIteration", MAX_MSG_KEYS_PER_ITERATION_DEFAULT);
    int maxPoolSize = ConfigHandler.getPropertyAsInteger("monitor.maxParallelWorks", MAX_POOL_SIZE);
    long start = System.currentTimeMillis();

    // An empty key set gives an empty result with count 0, and no store is queried. This differs
    // from null, which means no key restriction.
    if ((matchKeys != null) && (matchKeys.size() == 0)) {
      monitor = new MonitorDataImpl(new LinkedList<MessageData>(), 0);

    }
    else if ((matchKeys != null) && (matchKeys.size() <= maxParallelThreads * maxIterationsPerThread * maxMsgKeysPerIteration)) {
      //The requested number of messages does not exceed the maximum number of messages supported for parallel retrival.

      //Target threadCount might be considered as ideal thread number,
      //but is not guaranteed to be actually used.
      int threadCount = 0;
      // One tenth of a work's capacity: (100*1000)/10 = 10000 keys with the defaults. Key sets up
      // to this size are handled by a single work in the calling thread.
      int targetKeysPerThread = (maxMsgKeysPerIteration * maxIterationsPerThread) / 10;
      int parallelThreadsBlocked = 0;

      try {
        // Fewer than 2 allowed works makes parallelism pointless, so a single in-thread work is
        // used instead.
        if ((matchKeys.size() > targetKeysPerThread) && (maxParallelThreads >= 2)) {
          //Number of threads of minimum 2 required to start parallel works,
          //because one parallel work does not differ from "standard" retrieval.

          //Calculate ideal target number of work threads.
          int targetThreadCount = matchKeys.size() / targetKeysPerThread;
          // Ceiling division. Example: 25000 keys / 10000 = 2, remainder 5000, so 3 target works,
          // capped at maxParallelThreads (5).
          targetThreadCount = (matchKeys.size() % targetKeysPerThread) > 0 ? targetThreadCount + 1 : targetThreadCount;
          targetThreadCount = (targetThreadCount > maxParallelThreads) ? maxParallelThreads : targetThreadCount;

          //Calculate minimum requiered number of parallel works.
          int maxKeysPerThread = maxMsgKeysPerIteration * maxIterationsPerThread;
          // Ceiling of size / (keys per work). Example: 25000 / 100000 gives 1 work at minimum.
          // 250000 keys would need 3.
          int minParallelThreads = matchKeys.size() / maxKeysPerThread;
          minParallelThreads = (matchKeys.size() % maxKeysPerThread) > 0 ? minParallelThreads + 1 : minParallelThreads;
          minParallelThreads = (minParallelThreads > maxParallelThreads) ? maxParallelThreads : minParallelThreads;

          //Try to block the calculated number of work threads at once from the resource pool (at least 2).
          parallelThreadsBlocked =
            MSSplitWork.blockParallelWorksFromPool(targetThreadCount, (minParallelThreads < 2) ? 2 : minParallelThreads,
                                                   POOL_NAME, maxPoolSize);

          // Zero or one blocked work: if a single work can hold all keys, it runs in-thread.
          // Otherwise threadCount stays 0 and the standard retrieval is used. A blocked single
          // work is still released in finally.
          if (parallelThreadsBlocked > 1) {
            //The preferred threadCount can be blocked from resource pool.
            threadCount = parallelThreadsBlocked;
          }
          else if (minParallelThreads == 1) {
            //The minimum number of parallel works is only one.
            threadCount = 1;
          }

        }
        else {
          //We need only one thread because the requested number of messages does not exceed the maximum monitor iterations per thread.
          //Create one sub work and just run it in the current thread.
          threadCount = 1;
        }

        Exception exception = null;
        // threadCount is 0 only when parallel works were wanted but not granted and one work
        // cannot hold all keys.
        if (threadCount == 0) {
          //Start "standard" retrieval.
          monitor = getMonitorData(filter, matchKeys);

        }
        else if (threadCount == 1) {
          //Run one single sub work.
          ParallelGetMonitorDataWork work = new ParallelGetMonitorDataWork(new MessageDataFilterImpl(
            (MessageDataFilterImpl)filter), matchKeys, maxMsgKeysPerIteration, "MSSingleGetMonitorDataWork");
          // Runs synchronously in the calling thread, not through the pool. Its errors come back
          // through getException, not as a throw.
          work.run();

          //Get exception or result.
          exception = work.getException();
          monitor = work.getResultMonitorData();

        }
        else {
          //Start parallel works.
          if (TRACE.beLogged(Severity.INFO)) {
            TRACE.infoT("getMonitorDataMatchingKeys(MessageDataFilter, Set <MessageKey>)",
                        "Start searching for {0} messages using {1} parallel works.", matchKeys.size(), threadCount);
          }
          ParallelGetMonitorDataWork[] works = new ParallelGetMonitorDataWork[threadCount];

          //Create the array of work runnables.
          for (int i = 0; i < threadCount; i++) {
            works[i] = new ParallelGetMonitorDataWork(new MessageDataFilterImpl((MessageDataFilterImpl)filter),
                                                      new HashSet<MessageKey>(), maxMsgKeysPerIteration, "MSParallelGetMonitorDataWork" + i);
          }

          //Assign keys to work runnables.
          int i = 0;
          // Keys are removed from the caller's set as they are dealt out, so the caller's
          // matchKeys is empty once this loop ends. Example: 7 keys over 3 works gives 3, 2 and 2
          // keys.
          for (Iterator<MessageKey> it = matchKeys.iterator(); it.hasNext(); ) {
            works[i].matchKeys.add(it.next());
            it.remove();
            if (++i == threadCount) {
              i = 0;
            }
          }
          try {
            //Start Work packets.
            long startWorks = System.currentTimeMillis();
            // Blocks until every work has finished. Each result is read only after this returns.
            MSSplitWork.startSplitWorkAndWaitToComplete(works);

            if (TRACE.beLogged(Severity.INFO)) {
              TRACE.infoT("getMonitorDataMatchingKeys(MessageDataFilter, Set <MessageKey>)",
                          "Parallel works completed in {0} milliseconds.", (System.currentTimeMillis() - startWorks));
            }

            //Exception or successfull result?
            LinkedList<MessageData> messages = new LinkedList<MessageData>();
            int totalCount = 0;
            for (ParallelGetMonitorDataWork work : works) {
              // The first work exception stops the merge, and the whole request fails below.
              if (work.getException() != null) {
                exception = work.getException();
                break;
              }
              totalCount += work.getResultMonitorData().getTotalMessageCount();
              if (work.getResultMonitorData().getMessageData() != null) {
                messages.addAll(work.getResultMonitorData().getMessageData());

                // Keeps the merged list no longer than numRows. A work's list is already cut to
                // numRows, so the merged list is sorted and trimmed again after each work is
                // added.
                if (messages.size() > filter.getNumRows()) {
                  //Sort and limit found messages per Parallel Work.
                  MessageDataComparator comparator = new MessageDataComparatorImpl(filter.getSortOrder());
                  Collections.sort(messages, comparator);
                  List<MessageData> subList = messages.subList(0, filter.getNumRows());
                  messages = new LinkedList<MessageData>();
                  messages.addAll(subList);
                  subList = null;
                }
              }
            }

            if (exception == null) {
              //All works successfull completed: Create successfull result.
              if (TRACE.beLogged(Severity.INFO)) {
                TRACE.infoT("getMonitorDataMatchingKeys(MessageDataFilter, Set <MessageKey>)",
                            "Returning {0} MessageData from total of {1} messages.", messages.size(), totalCount);
              }
              // totalCount is the sum of per-work totals, which are the matches before trimming.
              monitor = new MonitorDataImpl(messages, totalCount);
            }
          }
          catch (MessagingException e) {
            TRACE.traceThrowable(Severity.ERROR, "Failed to start parallel works: " + e, e);
            exception = e;
          }
        }

        if (exception != null) {
          //Something went wrong, throw an exception ...
          final String error = "Failed to get message monitor data. Reason: " + exception;
          TRACE.errorT(SIGNATURE, error);
          if (TRACE.beLogged(Severity.PATH)) TRACE.throwing(SIGNATURE, exception);
          throw new MessageAccessException(error, exception);
        }

        // Lists cut to numRows above were sorted when they were trimmed. This sorts results of up
        // to numRows, which may only have been concatenated.
        if ((monitor.getMessageData().size() > 0) && (monitor.getMessageData().size() <= filter.getNumRows())) {
          //Sort messages found by parallel works.
          MessageDataComparator comparator = new MessageDataComparatorImpl(filter.getSortOrder());
          Collections.sort(monitor.getMessageData(), comparator);
        }
      }
      finally {
        // Always returns what was blocked, even on exception, so pool capacity is not lost.
        if (parallelThreadsBlocked > 0) {
          //release resources to pool
          MSSplitWork.releaseParallelWorksToPool(parallelThreadsBlocked, POOL_NAME);
        }
      }
    }
    else {
      //start standard monitor data retrival without paralellization strategy
      monitor = getMonitorData(filter, matchKeys);
    }

    if (TRACE.beLogged(Severity.INFO)) {
      //Log only in case of success.
      TRACE.infoT("getMonitorDataMatchingKeys(MessageDataFilter, Set <MessageKey>)",
                  "Returning {0} messages in {1} milliseconds.",
                  (monitor != null && monitor.getMessageData() != null ?
                   monitor.getMessageData().size() : 0), (System.currentTimeMillis() - start));
    }
    if (TRACE.beLogged(Severity.PATH)) TRACE.exiting(SIGNATURE, monitor);
    return monitor;
  }


  //Work for parallel retrieval of monitor data with respect to specified match keys and their order.
  private class ParallelGetMonitorDataWork extends AbstractMSWork {
    //Containing all the data for this parallel work.
    // Attributes are private because they are provided with accessor methods!
    private volatile boolean released = false;
    /**
     * Written by run() and read by the caller only after the split work has completed.
     */
    private MonitorData monitor = null;
    private Exception exception = null;
    private int maxMsgKeysPerIteration = MAX_MSG_KEYS_PER_ITERATION_DEFAULT;
    private Set<MessageKey> matchKeys;
    private MessageDataFilter filter;

    public ParallelGetMonitorDataWork(MessageDataFilter filter, Set<MessageKey> matchKeys, int maxMsgKeysPerIteration, String workName) {
      super();
      this.filter = filter;
      this.matchKeys = matchKeys;
      this.maxMsgKeysPerIteration = maxMsgKeysPerIteration;
      this.workName = workName;
    }

    // For Messaging System resource handling - stops work when released
    @Override
    public void release() {
      this.released = true;
    }

    @Override
    public void run() {
      final String SIGNATURE = "ParallelGetMonitorDataWork.run()";
      TRACE.entering(SIGNATURE);

      if (TRACE.beLogged(Severity.INFO)) {
        TRACE.infoT(SIGNATURE, "{0} start searching for {1} messages using {2} keys per iteration.",
                    workName, matchKeys.size(), maxMsgKeysPerIteration);
      }
      long start = System.currentTimeMillis();
      // If one iteration may return more rows than numRows, only the first numRows in sort order
      // are kept, so this is a warning and not an error.
      if ((filter.getNumRows() < maxMsgKeysPerIteration) && TRACE.beLogged(Severity.WARNING)) {
        TRACE.warningT(SIGNATURE, "monitor.maxMsgKeysPerIteration ({0}) exceeds requested number of messages ({1}). Just first {2} might be loaded per iteration according to the specified sort order ({3}).",
                       maxMsgKeysPerIteration, filter.getNumRows(), filter.getNumRows(), filter.getSortOrder());
      }

      LinkedList<MessageData> messages = new LinkedList<MessageData>();
      int totalCount = 0;
      int iterations = 0;
      // Consumes the work's key set while building batches of exactly maxMsgKeysPerIteration.
      // Example: 250 keys with batch size 100 gives batches of 100, 100 and a final 50.
      Iterator<MessageKey> it = this.matchKeys.iterator();
      Set<MessageKey> subset = new HashSet<MessageKey>();
      // Stops at the first iteration that fails. getNextMonitorData records the error in exception
      // instead of throwing.
      while (it.hasNext() && exception == null) {

        subset.add(it.next());
        it.remove();

        if (subset.size() == maxMsgKeysPerIteration) {
          // Release is checked only before each full batch is queried, so a release between checks
          // still finishes the current batch.
          if (released) {
            // leave ASAP when Messaging System is already shutting down
            break;
          }
          MonitorData monitorData = getNextMonitorData(this.filter, subset, messages);
          messages = monitorData.getMessageData();
          totalCount += monitorData.getTotalMessageCount();
          iterations++;
          subset = new HashSet<MessageKey>();
        }
      }

      // A released work always reports an exception, even though partial messages are kept, so the
      // caller treats the request as failed.
      if(released) {
        this.exception = new RuntimeException("Messaging System is shutting down - MSWork released");
      }
      else if (subset.size() > 0 && exception == null) {
        //Remaining messages (smaller than maxMsgKeysPerIteration).
        MonitorData monitorData = getNextMonitorData(this.filter, subset, messages);
        messages = monitorData.getMessageData();
        totalCount += monitorData.getTotalMessageCount();
        iterations++;
      }

      // On error the partial result is stored as well. Callers check getException first.
      this.monitor = new MonitorDataImpl(messages, totalCount);

      if (TRACE.beLogged(Severity.INFO)) {
        TRACE.infoT(SIGNATURE, "{0} found total of {1} messages in {2} iterations for {3} milliseconds.",
                    workName, totalCount, iterations, (System.currentTimeMillis() - start));
      }

      TRACE.exiting(SIGNATURE);
    }

    /**
     * Returns the running list merged with this batch and cut to numRows. The count covers this
     * batch only, and the caller adds it to its total.
     */
    private MonitorData getNextMonitorData(MessageDataFilter filter, Set<MessageKey> matchKeys, LinkedList<MessageData> messages) {
      final String SIGNATURE = "ParallelGetMonitorDataWork.getNextMonitorData(MessageDataFilter, Set<MessageKey>, LinkedList<MessageData>)";
      TRACE.entering(SIGNATURE, filter, matchKeys.size(), messages.size());
      int count = 0;

      try {
        //Extract messageIds and add new set of MessageIds for search.
        String[] messageIds = new String[matchKeys.size()];
        int i = 0;
        for ( MessageKey key : matchKeys) {
          messageIds [ i++ ] = key.getMessageId();
        }
        // Overwrites the ids on this work's private filter copy, so the store query only sees the
        // ids of the current batch.
        filter.setMessageIds(messageIds);

        // Important for us here: MonitorData is already sorted an limited by filter.numRows!
        MonitorData monitor = MessageAccessImpl.this.getMonitorData(filter, matchKeys);

        // On exception the input list is returned unchanged with count 0, and the error is kept in
        // exception.
        count += monitor.getTotalMessageCount();
        messages.addAll(monitor.getMessageData());
        if (messages.size() > filter.getNumRows()) {
          //Sort and limit found messages of current iteration.
          MessageDataComparator comparator = new MessageDataComparatorImpl(filter.getSortOrder());
          Collections.sort(messages, comparator);
          List<MessageData> subList = messages.subList(0, filter.getNumRows());
          messages = new LinkedList<MessageData>();
          messages.addAll(subList);
        }

      }
      catch (Exception e) {
        TRACE.traceThrowable(Severity.ERROR, "{0} failed getting message data: " + e, new Object[] {workName}, e);
        this.exception = e;
      }
      MonitorData result = new MonitorDataImpl(messages, count);
      TRACE.exiting(SIGNATURE, count);
      return result;
    }

    public Exception getException() {
      return this.exception;
    }

    public MonitorData getResultMonitorData() {
      return this.monitor;
    }
  }

  //Private method for retrieval of monitor data with respect to matchKeys and their order.
  private MonitorData getMonitorData(MessageDataFilter filter, Set<MessageKey> matchKeys) throws MessageAccessException {
    final String SIGNATURE = "getMonitorData(MessageDataFilter, Set <MessageKey>)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, filter, (matchKeys != null ? new Integer(matchKeys.size()) : null));
    }

    // With match keys the caller's start row is ignored and paging starts at 0, because partial
    // results from several batches or works must be merged.
    int startRow = (matchKeys == null ? filter.getStartRow() : 0);
    int numRows = filter.getNumRows();
    int sortOrder = filter.getSortOrder();
    MonitorData monitor = null;

    try {
      LinkedList<MessageData> databaseMessages = new LinkedList<MessageData>();
      LinkedList<MessageData> memoryMessages = new LinkedList<MessageData>();
      List<MessageData> loggedMessages = null;
      Set<MessageKey> uniqueKeys = new HashSet<MessageKey>();

      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "Collecting messages using filter with " +
                     "Start Date: {0}, End Date: {1}, Start Row: {2}, " +
                     "Number of Rows: {3}, Sort Order: {4}", filter.getStartDateString(),
                     filter.getEndDateString(), filter.getStartRow(),
                     filter.getNumRows(), filter.getSortOrder());
      }
      // collect memory messages if not edited / unedited only

      //remember which QoS are specified (if any)
      HashSet<String> originalDeliverySemantics =
        (filter.getDeliverySemantics() != null ?
         new HashSet<String>(filter.getDeliverySemantics()) : null);

      // 1) Read sync (memory only) messages

      // only read the memory, if no filter is set or if the filter explicitly becomes
      // one or more sync QoS
      if (!filter.editedOnly() &&
          (originalDeliverySemantics == null ||
           (originalDeliverySemantics != null &&
            originalDeliverySemantics.contains(DeliverySemantics.BestEffort.toString())))) {
        if (TRACE.beLogged(Severity.DEBUG)) {
          TRACE.debugT(SIGNATURE, "Trying to read memory messages from all available cluster nodes.");
        }
        //read the sync messages from the other cluster nodes
        memoryMessages = MessagingSystem.getResources().getClusterController().getMemoryMessages(filter);
        //read the sync messages from current node
        LinkedList<MessageData> ownMemoryMessages = StoreMonitor.getMemoryMessageData(filter);
        memoryMessages.addAll(ownMemoryMessages);

        if (matchKeys == null) {
          removeDuplicates(memoryMessages, uniqueKeys);
        }
        else {
          // With match keys, memory messages outside the key set are dropped here, since the
          // memory query itself does not get the keys.
          removeDuplicates(memoryMessages, uniqueKeys, matchKeys);
        }

        //read sync messages from the MessageLogger
        if (filter.getDateType() != -1) {
          //read log only if date type is defined, otherwise startDate
          //and endDate are wrong
          MessageDataFilter logFilter = new MessageDataFilterImpl((MessageDataFilterImpl)filter);
          //Query MessageLogger only sync messages which of course are BestEffort
          LinkedList<String> deliverySemantics = new LinkedList<String>();
          deliverySemantics.add(DeliverySemantics.BestEffort.toString());
          logFilter.setDeliverySemantics(deliverySemantics);

          loggedMessages =
            APIAccessFactory.getAPIAccess().getMessageLoggerAccess().getMessageData(logFilter, matchKeys, true);
          // Logged copies of messages already found in memory are removed, keeping the memory
          // version.
          removeDuplicates(loggedMessages, uniqueKeys);

          memoryMessages.addAll(loggedMessages);
          loggedMessages = null;
        }
      }

      // number of memory sync messages found - may be displaced
      int memMsgCount = memoryMessages.size();

      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "{0} sync messages read from memory and logger.", new Integer(memMsgCount));
      }

      // Sync messages are placed first for paging. Example: startRow 50 with 30 sync messages
      // leaves displacement 30, and the database skips 20 rows. With 80 sync messages,
      // displacement is 50 and the database starts at row 0.
      int displacement = memMsgCount;

      // the requested startRow may have to be alter to account for the sync messages
      if (displacement > startRow) {
        displacement = startRow;
        startRow = 0;
      }
      else {
        startRow -= displacement;
      }


      //2) Read async messages from DB

      if (originalDeliverySemantics == null ||
          originalDeliverySemantics.contains(DeliverySemantics.ExactlyOnce.toString()) ||
          originalDeliverySemantics.contains(DeliverySemantics.ExactlyOnceInOrder.toString())) {

        MessageDataFilter mbFilter = new MessageDataFilterImpl((MessageDataFilterImpl)filter);

        // modify start row
        if (startRow != filter.getStartRow()) {
          // The database filter is a copy, so the caller's start row is left unchanged.
          mbFilter.setStartRow(startRow);
        }

        databaseMessages = StoreMonitor.getDatabaseMessageData(mbFilter, matchKeys);

        // Database messages already found in memory or in the logger are dropped, so each key is
        // counted once.
        removeDuplicates(databaseMessages, uniqueKeys);
      }

      int dbMsgCount = databaseMessages.size();
      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "{0} messages read from BC_MSG.", new Integer(dbMsgCount));
      }

      // 3) Get async messages from Message Logger
      List<MessageData> loggedAsyncMessages = new LinkedList<MessageData>();

      // Logged async messages are read only when message ids (without match keys) or a correlation
      // id are given. With match keys, this path is taken only through the correlation id.
      if ((matchKeys == null &&
           (filter.getMessageId() != null ||
            (filter.getMessageIds() != null && filter.getMessageIds().length > 0)) ||
           (filter.getCorrelationId() != null &&
            filter.getCorrelationId().length() > 0))){
        //Read the async messages of log table /only if message ids are given without match keys,
        // or if a correlationId is given/
        MessageDataFilter logFilter =
          new MessageDataFilterImpl((MessageDataFilterImpl)filter);

        //async messages are ExactlyOnce or EOIO
        LinkedList<String> deliverySemantics = new LinkedList<String>();
        deliverySemantics.add(DeliverySemantics.ExactlyOnce.toString());
        deliverySemantics.add(DeliverySemantics.ExactlyOnceInOrder.toString());
        logFilter.setDeliverySemantics(deliverySemantics);

        loggedAsyncMessages =
          APIAccessFactory.getAPIAccess().getMessageLoggerAccess().getMessageData(logFilter, matchKeys, true);

        removeDuplicates(loggedAsyncMessages, uniqueKeys);
      }
      int logAsyncMsgCount = loggedAsyncMessages.size();

      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "{0} async messages read from MessageLogger.", new Integer(logAsyncMsgCount));
      }

      LinkedList<MessageData> messageData = new LinkedList<MessageData>();
      // copy async messages in
      messageData.addAll(databaseMessages);
      databaseMessages = null;

      if ((memMsgCount > 0) || (logAsyncMsgCount > 0)) {
        // copy all messages in
        messageData.addAll(memoryMessages);
        messageData.addAll(loggedAsyncMessages);
        memoryMessages = null;
        loggedAsyncMessages = null;
        MessageDataComparator comparator = new MessageDataComparatorImpl(sortOrder);
        Collections.sort(messageData, comparator);
      }

      // Cuts out the page. Example: displacement 30, numRows 20 and 70 merged rows gives
      // subList(30, 50). If only 40 rows exist, the end is clamped to 40.
      if ((displacement > 0) || (memMsgCount > 0) || (logAsyncMsgCount > 0)) {
        // reduce messages to required number of rows
        numRows += displacement;
        if (messageData.size() < numRows) {
          numRows = messageData.size();
        }
        List<MessageData> subList = messageData.subList(displacement, numRows);

        messageData = new LinkedList<MessageData>();
        messageData.addAll(subList);
        subList = null;
      }

      //Get Message Count with one request.
      int messageCount = 0;
      // A total is always computed when match keys are given, because the parallel merge sums it.
      if (filter.returnMessageCount() || matchKeys != null) {
        if (matchKeys == null) { //For unmodified previous count retrieval.
          messageCount =
              StoreMonitor.getDatabaseMessageCount(filter) + memMsgCount + logAsyncMsgCount;

        }
        else {
          // With match keys the rows already read are counted, since paging started at 0 and
          // covered the key subset.
          messageCount = dbMsgCount + memMsgCount + logAsyncMsgCount;
        }
      }
      monitor = new MonitorDataImpl(messageData, messageCount);

      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "Returning {0} messages; total message count: {1}",
                     messageData.size(), messageCount);
      }

    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      final String error = "Failed to create message monitor data. Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      throw new MessageAccessException(error, ex);
    }

    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE, monitor);
    }

    return monitor;
  }

  /**
   * Removes duplicate keys from a list of MessageData
   *
   * @param messages  the List of MessageData
   * @param keys      the Set of MessageKeys already collected; new keys are added
   */
  private static void removeDuplicates(List<MessageData> messages, Set<MessageKey> keys) {
    // Keeps the first occurrence of each key and records new keys in the shared set, so later
    // lists are checked against earlier ones.
    for (Iterator<MessageData> it = messages.iterator(); it.hasNext(); ) {
      MessageData md = it.next();
      if (keys.contains(md.getMessageKey())) {
        it.remove();
      }
      else {
        keys.add(md.getMessageKey());
      }
    }
  }

  /**
   * Removes duplicate keys from a list of MessageData
   *
   * @param messages  the List of MessageData
   * @param keys      the Set of unique MessageKeys
   * @param matchKeys the Set of allowed MessageKeys
   */
  private static void removeDuplicates(List<MessageData> messages, Set<MessageKey> keys, Set<MessageKey> matchKeys) {
    for (Iterator<MessageData> it = messages.iterator(); it.hasNext(); ) {
      MessageData md = it.next();
      // Also drops entries whose key is not in matchKeys. A null matchKeys is not allowed here.
      if (keys.contains(md.getMessageKey()) || !matchKeys.contains(md.getMessageKey())) {
        it.remove();
      }
      else {
        keys.add(md.getMessageKey());
      }
    }
  }


  /**
   * Gets the bytes of the message which is specified by the MessageKey.
   *
   * @param messageKey  message key of the message for which to retrieve bytes
   * @return  the bytes of the message specified by the MessageKey
   * @exception  MessageAccessException  If there is a problem with the message access.
   */
  public byte[] getMessageBytes(MessageKey messageKey) throws MessageAccessException {
    // Looks in the local store, then another cluster node, then the message logger. A null or
    // empty result is returned with only a warning.
    final String SIGNATURE = "getMessage(MessageKey)";
    TRACE.entering(SIGNATURE, messageKey);

    byte[] bytes = null;
    MessageStore messageStore = MessageStore.getInstance();
    boolean wasRead = false;

    try {
      TRACE.debugT(SIGNATURE, "Trying to locally read the message bytes for key {0}.",
                   messageKey);
      TransportableMessage transMessage = null;
      // Reads without updating the memory cache, so a monitoring read does not change cache
      // contents.
      QueueMessage queueMessage = messageStore.getQueueMessageNoMemCacheUpdate(messageKey, true);
      if (queueMessage != null) {
        transMessage = queueMessage.getTransportableMessage();
      }
      if (transMessage != null) {
        // Found locally but with the body already removed: the cluster is skipped, and the null
        // bytes still lead to the logger lookup below.
        wasRead = true;
        if (transMessage.getTransportBody() != null) {
          bytes = transMessage.getTransportBody().toByteArray();
          TRACE.debugT(SIGNATURE, "Message bytes locally read.");
        }
        else {
          TRACE.debugT(SIGNATURE, "Message bytes have already been removed from local message.");
        }
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      final String error = "Trying to locally read the message bytes failed. Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      throw new MessageAccessException(error, ex);
    }

    if (!wasRead) {

      TRACE.debugT(SIGNATURE, "Could not read the message bytes locally. " +
                   "Trying to retrieve the bytes remotely from a different cluster node.");
      try {
        bytes = MessagingSystem.getResources().getClusterController().getMessageBytes(messageKey);
      }
      catch (Exception ex) {
        TRACE.catching(SIGNATURE, ex);
        final String error =
          "Trying to remotely retrieve the message bytes from any cluster node failed. Reason: " + ex;
        throw new MessageAccessException(error, ex);
      }
    }
    if (bytes == null) {
      try {
        TRACE.debugT(SIGNATURE, "Could not read the message bytes from  DB and cluster memory. " +
                   "Trying to retrieve the message logger version.");
          Message logmsg =
          APIAccessFactory.getAPIAccess().getMessageLoggerAccess().getMessage(messageKey,
                                                                                  null);
        if (logmsg instanceof TransportableMessage) {
            // Only TransportableMessage bodies can be turned into bytes. Other logger results
            // leave bytes null.
            bytes = ((TransportableMessage)logmsg).getTransportBody().toByteArray();
        }
      }
      catch (Exception ex) {
        TRACE.catching(SIGNATURE, ex);
        // A MessageAccessException from the logger is passed on unchanged, not wrapped a second
        // time.
        if (ex instanceof MessageAccessException) {
          throw (MessageAccessException)ex;
        }
        else {
          String error = "Trying to read the message bytes from the log table. Reason: " + ex;
          TRACE.errorT(SIGNATURE, error);
          throw new MessageAccessException(error, ex);
        }
      }
    }

    if (bytes == null || bytes.length == 0) {
      TRACE.warningT(SIGNATURE, "The message bytes may have been already removed " +
                     "from memory for a sync message.");
    }

    TRACE.exiting(SIGNATURE);
    return bytes;
  }

  /**
   * Gets the Message Data for the message which is specified by the MessageKey.
   *
   * @param messageKey  message key of the message for which to retrieve the Message Data
   * @return  the Message Data for the message specified by the MessageKey
   * @exception  MessageAccessException  If there is a problem with the message access.
   */
  public MessageData getMessageData(MessageKey messageKey) throws MessageAccessException {
    // Same order as getMessageBytes: local store, then cluster, then logger. Only the local
    // failure is traced at error level before it is thrown.
    final String SIGNATURE = "getMessageData(MessageKey)";
    TRACE.entering(SIGNATURE, messageKey);

    MessageData messageData = null;

    try {
      TRACE.debugT(SIGNATURE, "Trying to locally read the MessageData for key {0}.",
                   messageKey);
      messageData = StoreMonitor.getMessageData(messageKey);
      if (messageData != null) {
        TRACE.debugT(SIGNATURE, "MessageData locally read.");
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      final String error = "Trying to locally read the MessageData failed. Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      throw new MessageAccessException(error, ex);

    }

    if (messageData == null) {
      TRACE.debugT(SIGNATURE, "Could not read the MessageData locally. " +
                   "Trying to retrieve the MessageData remotely from a different cluster node.");
      try {
        messageData = MessagingSystem.getResources().getClusterController().getMessageData(messageKey);
      }
      catch (Exception ex) {
        TRACE.catching(SIGNATURE, ex);
        final String error =
          "Trying to remotely retrieve the MessageData from any cluster node failed. Reason: " +
          ex;
        throw new MessageAccessException(error, ex);
      }
    }
    if (messageData == null) {
      try {
          messageData =
          APIAccessFactory.getAPIAccess().getMessageLoggerAccess().getMessageData(messageKey,
                                                                                  null);
      }
      catch (Exception ex) {
        TRACE.catching(SIGNATURE, ex);
        final String error =
          "Trying to retrieve the MessageData from the logging table failed. Reason: " +
          ex;
        throw new MessageAccessException(error, ex);
      }
    }
    if (messageData == null) {
      TRACE.warningT(SIGNATURE, "The message details may have been already " +
                     " removed from memory for a sync message.");
    }

    TRACE.exiting(SIGNATURE);
    return messageData;
  }

  /**
   * Gets the Message Data for the message which is specified by the MessageKey. Moreover,
   * the bytes and some additional information (like retry and serialization context)
   * is returned.
   *
   * @param messageKey  message key of the message for which to retrieve the Message Data
   * @return  the Message Data object enriched with payload information
   * @exception  MessageAccessException  If there is a problem with the message access.
   */
  public MessageDataWithPayload getMessageDataWithPayload(MessageKey messageKey) throws MessageAccessException {
    final String SIGNATURE = "getMessageDataWithPayload(MessageKey)";
    TRACE.entering(SIGNATURE, messageKey);

    MessageDataWithPayload messageData = null;

    try {
      TRACE.debugT(SIGNATURE, "Trying to locally read the message bytes for key {0}.",
                   messageKey);
      // Only the local store is consulted. Messages held on other nodes or in the logger give
      // null.
      QueueMessage queueMessage = MessageStore.getInstance().getQueueMessageNoMemCacheUpdate(messageKey, true);

      if (queueMessage != null) {
        TRACE.debugT(SIGNATURE, "Message locally read.");
        byte[] msgBytes = null;

        // The body may already be removed. The payload is then null, but the MessageData is still
        // built.
        if (queueMessage.getTransportableMessage() != null &&
            queueMessage.getTransportableMessage().getTransportBody() != null) {
          msgBytes = queueMessage.getTransportableMessage().getTransportBody().toByteArray();
        }

        messageData =
          new MessageDataWithPayloadImpl(queueMessage.getTransportableMessage().getMessageProperties(),
                                         queueMessage.getMessageType(),
                                         queueMessage.getMessageStatus(),
                                         queueMessage.getProtocol(),
                                         queueMessage.getConnectionName(),
                                         queueMessage.getNodeId(),
                                         queueMessage.isPersistent(),
                                         queueMessage.getTimesFailed(),
                                         queueMessage.getTransDelivTime(),
                                         new Long(queueMessage.getScheduleTime()),
                                         queueMessage.getErrorCategory(),
                                         queueMessage.getErrorCode(),
                                         queueMessage.getTransportableMessage().getMessagePriority(),
                                         queueMessage.getMessageSize(),
                                         queueMessage.getTransportableMessage().getMessageClass(),
                                         msgBytes);

          ((MessageDataImpl)messageData).initSerializationContext();
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      final String error = "Trying to locally read the message bytes failed. Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      throw new MessageAccessException(error, ex);
    }

    if (messageData == null) {
      TRACE.warningT(SIGNATURE, "The message details may have been already removed.");
    }

    TRACE.exiting(SIGNATURE);
    return messageData;
  }


  /**
   * Gets the AuditLogEntries for the message which is specified by the MessageKey.
   * If the memory cache for the audit log is used or no entries are available locally,
   * the entries of the other cluster nodes are retrieved and merged with the local ones.
   *
   * @param  msgKey  message key of the message for which to retrieve the log entries
   * @return  an ArrayList containing all log entries for the given message Key
   * @exception  MessageAccessException  If there is a problem with the message access.
   */
  public ArrayList getLogEntries(MessageKey msgKey) throws MessageAccessException {
    final String SIGNATURE = "getLogEntries(MessageKey)";
    TRACE.entering(SIGNATURE, msgKey);

    ArrayList<AuditLogEntry> entries = new ArrayList<AuditLogEntry>(1);
    AuditLogManager man = AuditLogManager.getInstance();

    try {
      TRACE.debugT(SIGNATURE, "Trying to locally read the AuditLog entries for msg key {0}.", msgKey);
      entries = man.getAuditEntryList(msgKey);
      if (entries.size() > 0) {
        TRACE.debugT(SIGNATURE, "AuditLog entries locally read.");
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      final String error = "Trying to locally read the AuditLog entries failed. Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      throw new MessageAccessException(error, ex);
    }

    // With the memory cache on, local entries may be incomplete, so remote entries are always
    // merged in. Otherwise the cluster is asked only when nothing was found locally.
    if (man.isUseMemoryCache() || entries.size() == 0) {

      if (man.isUseMemoryCache()) {
        TRACE.debugT(SIGNATURE, "Memory cache for Audit Log enabled. " +
                     "Trying to retrieve them remotely from a different cluster node.");
      }
      else if (entries.size() == 0) {
        TRACE.debugT(SIGNATURE, "Could not read the AuditLog entries locally. " +
                     "Trying to retrieve them remotely from a different cluster node.");
      }

      try {
        ArrayList<AuditLogEntry> remoteEntries =
          MessagingSystem.getResources().getClusterController().getAuditLogEntries(msgKey);
        entries = AuditLogManager.mergeAndLimitAuditLogEnties(entries, remoteEntries);
      }
      catch (Exception ex) {
        TRACE.catching(SIGNATURE, ex);
        final String error = "Trying to remotely retrieve the AuditLog entries from any cluster node failed. Reason: " + ex;
        throw new MessageAccessException(error, ex);
      }

    }
    else {
      // Local entries alone are still limited, the same way as merged ones.
      entries = AuditLogManager.limitAuditLogEnties(entries);
    }

    if (entries.size() == 0) {
      TRACE.warningT(SIGNATURE, "The requested AuditLog entries for that message may " +
                     "have been already removed from memory cache.");
    }

    TRACE.exiting(SIGNATURE, new Integer(entries.size()));
    return entries;
  }

  /**
   * Returns <code>true</code> if there are audit logs for that msg ID, otherwise <code>false</code>
   *
   * @param  msgKey  message key of the message to check
   * @return  <code>true</code> if audit log entries exist for the message
   * @exception  MessageAccessException  If there is a problem with the message access.
   */
  public boolean hasAuditLog(MessageKey msgKey) throws MessageAccessException {
    final String SIGNATURE = "hasLogEntries(MessageKey)";
    TRACE.entering(SIGNATURE, msgKey);

    boolean hasLog = false;
    AuditLogManager man = AuditLogManager.getInstance();

    try {
      TRACE.debugT(SIGNATURE, "Trying to locally check for AuditLog entries for msg key {0}.", msgKey);
      hasLog = man.hasAuditLog(msgKey);
      if (hasLog) {
        TRACE.debugT(SIGNATURE, "AuditLog entries are locally available.");
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      final String error = "Trying to locally check for AuditLog entries failed. Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      throw new MessageAccessException(error, ex);
    }

    // The cluster is asked only when nothing was found locally. A local true returns at once.
    if (!hasLog) {
      TRACE.debugT(SIGNATURE, "AuditLog entries are not available locally. Trying to check " +
                   "for them remotely on all available cluster node.");

      try {
        hasLog = MessagingSystem.getResources().getClusterController().hasAuditLog(msgKey);
      }
      catch (Exception ex) {
        TRACE.catching(SIGNATURE, ex);
        final String error = "Trying to check for AuditLog entries on other cluster nodes failed. Reason: " + ex;
        throw new MessageAccessException(error, ex);
      }
    }

    TRACE.exiting(SIGNATURE, new Boolean(hasLog));
    return hasLog;
  }

  /**
   * Resend an outbound message, which is specified by the MessageKey.
   *
   * @param messageKey  the message key of the message to resend
   * @exception  MessageAccessException  If there is a problem with the message access.
   */
  public void resendMessage(MessageKey messageKey) throws MessageAccessException {
    final String SIGNATURE = "resendMessage(MessageKey)";
    TRACE.entering(SIGNATURE, messageKey);

    // Direction is checked before any store access. Only outbound messages can be resent.
    if (messageKey.getDirection() == MessageDirection.OUTBOUND) {
      retryMessage(messageKey);
    }
    else {
      final String error = "Message " + messageKey + " cannot be resend, because it is not an outbound message.";
      TRACE.warningT(SIGNATURE, error);
      throw new MessageAccessException(error);
    }

    TRACE.exiting(SIGNATURE);
  }


  /**
   * Resend an outbound message, which is specified by the MessageKey.
   * If forceDelivered is set to true the already delivered messages can be resended too.
   *
   * @param messageKey  the message key of the message to resend
   * @param forceDelivered flag to allow resend already delivered messages
   * @exception  MessageAccessException  If there is a problem with the message access.
   */
  public void resendMessage(MessageKey messageKey, boolean forceDelivered) throws MessageAccessException {
    final String SIGNATURE = "resendMessage(MessageKey, boolean)";
    TRACE.entering(SIGNATURE, messageKey, new Boolean(forceDelivered));

    // Same direction check as resendMessage(MessageKey). forceDelivered also lets delivered
    // messages be resent.
    if (messageKey.getDirection() == MessageDirection.OUTBOUND) {
      retryMessage(messageKey, forceDelivered);
    }
    else {
      final String error = "Message " + messageKey + " cannot be resend, because it is not an outbound message.";
      TRACE.warningT(SIGNATURE, error);
      throw new MessageAccessException(error);
    }

    TRACE.exiting(SIGNATURE);
  }


  /**
   * Redeliver an inbound message, which is specified by the MessageKey.
   *
   * @param messageKey  the message key of the message to redeliver
   * @exception  MessageAccessException  If there is a problem with the message access.
   */
  public void redeliverMessage(MessageKey messageKey) throws MessageAccessException {
    final String SIGNATURE = "redeliverMessage(MessageKey)";
    TRACE.entering(SIGNATURE, messageKey);

    if (messageKey.getDirection() == MessageDirection.INBOUND) {
      retryMessage(messageKey);
    }
    else {
      final String error = "Message " + messageKey + " cannot be redelivered, " +
                           "because it is not an inbound message.";
      TRACE.warningT(SIGNATURE, error);
      throw new MessageAccessException(error);
    }

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Retry an outbound or inbound message, which is specified by the MessageKey.
   * It already delivered messages are not allowed to retry.
   *
   * @param messageKey  the message key of the message to retry
   * @exception  MessageAccessException  If there is a problem with the message access.
   */
  public void retryMessage(MessageKey messageKey) throws MessageAccessException {
    final String SIGNATURE = "retryMessage(MessageKey)";
    TRACE.entering(SIGNATURE, messageKey);

    // Never forces delivered messages.
    retryMessage(messageKey, false);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Retry an outbound or inbound message, which is specified by the MessageKey.
   * It already delivered messages are allowed to retry if forceDelivered = true.
   * By setting forceDelivered = false, the retry is just accepted for non-yet-delivered messages.
   *
   * @param messageKey  the message key of the message to retry
   * @param forceDelivered specifies if already delivered messages are allowed to retry
   * @exception  MessageAccessException  If there is a problem with the message access.
   */
  private void retryMessage(MessageKey messageKey, boolean forceDelivered) throws MessageAccessException {
    // Only async messages that have a retry record in the database can be retried. The work is
    // done on the node that owns the message.
    final String SIGNATURE = "retryMessage(MessageKey)";
    TRACE.entering(SIGNATURE, messageKey);

    TRACE.debugT(SIGNATURE, "Retry requested for message {0}.", messageKey);

    MessageRetryInfo messageRetryInfo = null;

    try {
      messageRetryInfo = StoreStatus.getMessageRetryInfoForKey(messageKey);
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      final String error = "Could not retrieve MessageRetryInfo. Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      throw new MessageAccessException(error, ex);
    }

    if (messageRetryInfo == null) {
      String error = "Message cannot be retried, because it is not available in the " +
                     "database.";
      TRACE.warningT(SIGNATURE, error);
      throw new MessageAccessException(error);
    }
    else if (!messageRetryInfo.getMessageType().isAsync()) {
      final String error = "Synchronous messages cannot be retried.";
      TRACE.warningT(SIGNATURE, error);
      throw new MessageAccessException(error);
    }

    int nodeId = messageRetryInfo.getNodeId();
    int localNodeId = MessagingSystem.getNodeId();

    TRACE.debugT(SIGNATURE, "Local node Id: {0}, Message on node: {1}", new Integer(localNodeId),
                 new Integer(nodeId));

    try {
      //Ensure consistency by flushing the asynchronous audit log.
      AuditLogManager.getInstance().flushEntries(messageKey, true);

      // Node ids are compared as plain ints. A different owner means the action is forwarded to
      // that node.
      if (localNodeId == nodeId) {
        if (messageKey.getDirection() == MessageDirection.INBOUND) {
          TRACE.debugT(SIGNATURE, "Redelivering message locally.", messageKey);
          StoreAction.redeliverMessage(messageKey);
        }
        else {
          // retry outbound message locally
          TRACE.debugT(SIGNATURE, "Resending message locally.", messageKey);
          StoreAction.resendMessage(messageKey, forceDelivered);
        }
      }
      else {
        if (messageKey.getDirection() == MessageDirection.INBOUND) {
          TRACE.debugT(SIGNATURE, "Redelivering message on node {1}.", messageKey, new Integer(nodeId));
          // Inbound messages are always redelivered. forceDelivered applies to outbound resends
          // only.
          MessagingSystem.getResources().getClusterController().redeliverMessage(nodeId, messageKey);
        }
        else {
          // retry message on same node where it belongs to
          TRACE.debugT(SIGNATURE, "Resending message on node {1}.", messageKey, new Integer(nodeId));
          MessagingSystem.getResources().getClusterController().resendMessage(nodeId, messageKey, forceDelivered);
        }
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      final String error = "Could not retry message. Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      throw new MessageAccessException(error, ex);
    }

    TRACE.exiting(SIGNATURE);
  }

    /**
     * Copies a successfully processed message and inserts the copy into the message store.
     *
     * @param messageKey  the message key of the message to be copied
     * @param directRestart  a boolean whether the message should directly be resend
     * @return  the MessageKey of the inserted message
     * @exception  MessageAccessException  If there is a problem with the message access.
     */
    public MessageKey copySuccessfulMessage(MessageKey messageKey,
                                            boolean directRestart) throws MessageAccessException {
        final String SIGNATURE = "copySuccessfulMessage(MessageKey, boolean)";
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, messageKey, Boolean.valueOf(directRestart));
        }

        MessageKey copiedMsgKey = null;

        try {
            // The copy is made from the standard database. It is inserted as a new message with
            // its own key.
            MessageCopyAction msgCopyAction = MessageCopyAction.newMsgCopyActionForSuccessfulMsgFromStandardDB(messageKey);
            copiedMsgKey = StoreAction.copyMessageAndInsertIntoStore(messageKey, msgCopyAction);
        }
        catch (MessagingException me) {
            TRACE.catching(SIGNATURE, me);
            final String error = "Could not copy message. Reason: " + me;
            TRACE.errorT(SIGNATURE, error);
            throw new MessageAccessException(error, me);
        }

        //Directly restart the message if the flag is true.
        if ((copiedMsgKey != null) && directRestart) {
            // Resend checks direction, so directRestart on an inbound copy throws after the copy
            // is already stored.
            resendMessage(copiedMsgKey);
        }

        return (TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, copiedMsgKey) : copiedMsgKey);
    }

    /**
     * Fail a message. This is done by changing the status to FAILED.
     *
     * @param  messageKey  message key of the message for which to set it to failed
     * @exception  MessageAccessException  If there is a problem with the message access.
     */
    public void failMessage(MessageKey messageKey) throws MessageAccessException {
        final String SIGNATURE = "failMessage(MessageKey)";
        TRACE.entering(SIGNATURE, messageKey);

        // Alerts are not suppressed.
        failMessage(messageKey, false);

        TRACE.exiting(SIGNATURE);
    }

    /**
     * Set the message to failed and suppress the ALERT creation on demand
     * @param  messageKey  message key of the message for which to set it to failed
     * @param suppressAlert boolean that defines the ALERT behavior
     * @throws MessageAccessException
     */
    public void failMessage(MessageKey messageKey, boolean suppressAlert) throws MessageAccessException {
        final String SIGNATURE = "failMessage(MessageKey, boolean)";
        TRACE.entering(SIGNATURE, messageKey, Boolean.valueOf(suppressAlert));
        MessageRetryInfo messageRetryInfo = null;
        try {
            // Same preconditions as retry: a database record must exist and the message must be
            // async.
            messageRetryInfo = StoreStatus.getMessageRetryInfoForKey(messageKey);
        }
        catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            final String error = "Could not retrieve MessageRetryInfo. Reason: " + ex;
            TRACE.errorT(SIGNATURE, error);
            throw new MessageAccessException(error, ex);
        }

        if (messageRetryInfo == null) {
            String error =
                    "Message " + messageKey + " cannot be failed, because it is not available in the database.";
            TRACE.warningT(SIGNATURE, error);
            throw new MessageAccessException(error);
        } else if (!messageRetryInfo.getMessageType().isAsync()) {
            String error = "Synchronous messages cannot be failed.";
            TRACE.warningT(SIGNATURE, error);
            throw new MessageAccessException(error);
        }

        int nodeId = messageRetryInfo.getNodeId();
        int localNodeId = MessagingSystem.getNodeId();

        TRACE.debugT(SIGNATURE, "Local node Id: {0}, Message on node: {1}", new Integer(localNodeId),
                new Integer(nodeId));

        try {
            if (localNodeId == nodeId) {
                TRACE.debugT(SIGNATURE, "Failing message {0} locally.", messageKey);
                StoreAction.failMessage(messageKey, suppressAlert);
            } else {
                //sync wit other cluster elements
                AuditLogManager.getInstance().flushEntries(messageKey, true);
                TRACE.debugT(SIGNATURE, "Failing message {0} on node {1}.", messageKey, new Integer(nodeId));
                MessagingSystem.getResources().getClusterController().failMessage(nodeId, messageKey, suppressAlert);
            }
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            final String error = "Could not fail message. Reason: " + ex;
            TRACE.errorT(SIGNATURE, error);
            throw new MessageAccessException(error, ex);
        }

        TRACE.exiting(SIGNATURE);
    }

  /**
   * Apport a message, i.e. drop it when it is in the specified stage.
   *
   * @param  messageKey  message key of the message to apport
   * @param  stage  the stage in which the message is dropped
   * @exception  MessageAccessException  If there is a problem with the message access.
   */
  public void apportMessage(MessageKey messageKey, String stage) throws MessageAccessException {
    final String SIGNATURE = "apportMessage(MessageKey, String)";
    TRACE.entering(SIGNATURE, messageKey, stage);

    TRACE.debugT(SIGNATURE, "Apport requested for message {0}.", messageKey);

    MessageRetryInfo messageRetryInfo = null;

    try {
      // Same preconditions and node routing as retry and fail. The stage is passed through
      // unchanged.
      messageRetryInfo = StoreStatus.getMessageRetryInfoForKey(messageKey);
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      final String error = "Could not retrieve MessageRetryInfo. Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      throw new MessageAccessException(error, ex);
    }

    if (messageRetryInfo == null) {
      String error = "Message cannot be apported, because it is not available in the database.";
      TRACE.warningT(SIGNATURE, error);
      throw new MessageAccessException(error);
    }
    else if (!messageRetryInfo.getMessageType().isAsync()) {
      String error = "Synchronous messages cannot be apported.";
      TRACE.warningT(SIGNATURE, error);
      throw new MessageAccessException(error);
    }

    int nodeId = messageRetryInfo.getNodeId();
    int localNodeId = MessagingSystem.getNodeId();

    TRACE.debugT(SIGNATURE, "Local node Id: {0}, Message on node: {1}", new Integer(localNodeId),
                 new Integer(nodeId));

    try {
      if (localNodeId == nodeId) {
        TRACE.debugT(SIGNATURE, "Apporting message {0} locally.", messageKey);
        StoreAction.apportMessage(messageKey, stage);
      }
      else {
        TRACE.debugT(SIGNATURE, "Apporting message {0} on node {1}.", messageKey, new Integer(nodeId));
        MessagingSystem.getResources().getClusterController().apportMessage(nodeId, messageKey, stage);
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      final String error = "Could not apport message. Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      throw new MessageAccessException(error, ex);
    }

    TRACE.exiting(SIGNATURE);
  }



    /**
     * Fails a single message of a EOIO sequence. This is done by changing
     * the status to FAILED.
     * If the parameter <code>retriggerSuccessor</code> is set, the
     * successor of this message in its EOIO sequence will be retried.
     *
     * @param messageKey  the {@link MessageKey} of the message to failed
     * @param retriggerSuccessor  determines whether the successor message should be retried
     * @return boolean  indicates if the successor has been retried or not
     * @exception MessageAccessException  If there is a problem with the message access.
     */
    public boolean failEoioMessage(MessageKey messageKey, boolean retriggerSuccessor) throws MessageAccessException {
        final String SIGNATURE = "failEoioMessage(MessageKey, boolean )";
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, messageKey, Boolean.valueOf(retriggerSuccessor));
        }

        AdminActionInfo adminActionInfo = null;

        //first, get other data
        try {
            // Thrown only on MessagingException. A null result would fail on the next line.
            adminActionInfo = StoreStatus.getAdminActionInfo(messageKey);
        }
        catch (MessagingException me) {
            TRACE.catching(SIGNATURE, me);
            final String error = "Could not retrieve AdminActionInfo. Reason: " + me;
            TRACE.errorT(SIGNATURE, error);
            throw new MessageAccessException(error, me);
        }

        //ok, QoS is EOIO
        if (adminActionInfo.getDeliverySemantics() == DeliverySemantics.ExactlyOnceInOrder) {
            //fail the passed message, since QoS is EOIO
            try {
                // Always suppresses the alert for EOIO fails. The failure is committed before the
                // successor is looked up, and is kept even if the successor step fails.
                StoreAction.failMessage(messageKey, true);
                if (TRACE.beLogged(Severity.DEBUG)) {
                    TRACE.debugT(SIGNATURE, "Successfully failed message {0} of sequence {1} ", messageKey,
                                 adminActionInfo.getSequenceId());
                }
            }
            catch (MessagingException me) {
                final String error = "Cannot fail EOIO message. Reason: " +
                                     me;
                TRACE.errorT(SIGNATURE, error);
                TRACE.errorT(SIGNATURE, error);
                throw new MessageAccessException(error, me);
            }
            boolean triggered = false;
            //successor should be retried...
            if (retriggerSuccessor) {
                MessageKey nextKey = null;
                //...so we need to know if that message exists...
                try {
                    // The message is read again after it was failed, to find its sequence
                    // position.
                    Message msg = getMessage(messageKey);
                    if (msg instanceof TransportableMessage) {
                        EOIOContext eoioCtx = null;
                        TransportableMessage tmsg = (TransportableMessage)msg;
                        // last child message of a sub sequence
                        if (tmsg instanceof SubSequenceHandler &&
                            (((SubSequenceHandler)tmsg).getSubSequenceHandling().equals(SubSequenceHandling.ChildMessage)) &&
                            SequenceMappingManager.getInstance().isLastMessageOfSubSequence(tmsg)) {
                            // retry successor of the parent msg
                            SequenceMapping parentSeqMap = SequenceMappingManager.getInstance().getParentSequenceMapping(tmsg);

                            MessageKey parentKey = parentSeqMap.getParentMsgKey();
                            long parentSeqNum = parentSeqMap.getParentSequenceNumber();
                            SerializationContext parentSC =
                                StoreStatus.getSerializationContextForMessage(parentKey, tmsg.getProtocol());
                            eoioCtx = new EOIOContext(parentSC, parentSeqNum + 1);
                        }
                        else {
                            // retry successor message
                            eoioCtx =
                                    new EOIOContext(tmsg.getSerializationContextDefinition(), tmsg.getSequenceNumber() + 1L);
                        }
                        nextKey = StoreAccess.getMessageKey(eoioCtx);
                    }
                    else {
                        // get the next message from the store
                        nextKey =
                                StoreAccess.getMessageKey(adminActionInfo.getProtocol(), adminActionInfo.getMessageKey().getDirection(),
                                                          adminActionInfo.getSequenceId(),
                                                          adminActionInfo.getSequenceNumber() + 1L);
                    }
                }
                catch (MessagingException me) {
                    TRACE.catching(SIGNATURE, me);
                    TRACE.errorT(SIGNATURE, "Cannot determine next message in sequence {0} to " +
                                            "restart it. Reason: {1}", adminActionInfo.getSequenceId(), me.getMessage());
                }
                // No successor found, or the lookup failed: triggered stays false and no exception
                // is thrown.
                if (nextKey != null) {
                    // now restart it...
                    try {
                        // Uses the non-forcing retry, so a delivered or synchronous successor is
                        // not retried, and false is returned.
                        this.retryMessage(nextKey);
                        triggered = true;
                        if (TRACE.beLogged(Severity.DEBUG)) {
                            TRACE.debugT(SIGNATURE, "Successfully restarted successor message {0} of sequence {1} ",
                                         nextKey, adminActionInfo.getSequenceId());
                        }
                    }
                    catch (Exception e) {
                        TRACE.catching(SIGNATURE, e);
                        TRACE.errorT(SIGNATURE, "Retrying msg {0} failed, due to: {1}", nextKey.toString(),
                                     e.getMessage());
                        triggered = false;
                    }

                }
            }

            return (TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, Boolean.valueOf(triggered)) : triggered);
        }
        else {
            //it was tried to fail a message which is not of QoS=EO_IO
            final String error = "Message cannot be failed because it is not of Quality " +
                                 "of Service EOIO.";
            TRACE.errorT(SIGNATURE, error);
            throw TRACE.throwing(SIGNATURE, new MessageAccessException(error));
        }
    }

  /**
   * Returns all - sync and async - audit log messages.
   *
   * This is an administrative method and should be used with caution.
   * Therefore a MessageFilter was not applied.
   * The all - async and sync - external messages that received during
   * the period from <code>startDate</code> to now are returned.
   *
   * @param startDate  the <code>Date</code> from when to return
   *                   audit log messages
   * @return the <code>LinkedList</code> of <code>RecAuditLogEntry</code>s
   * @exception MessageAccessException  If there is a problem with the message access.
   */
  public LinkedList<RecAuditLogEntry> getRecAuditLogEntries(Date startDate) throws MessageAccessException {
    final String SIGNATURE = "getRecAuditLogEntries(Date)";
    TRACE.entering(SIGNATURE, startDate);

    LinkedList<RecAuditLogEntry> keys = null;
    try {
      //read from DB
      keys = StoreAuditAccess.getRecAuditLogEntriesFromDB(startDate);
    }
    catch (Exception ex) {
      throw new MessageAccessException(ex);
    }

    if (keys != null)
      TRACE.exiting(SIGNATURE, new Integer(keys.size()));
    else
      TRACE.exiting(SIGNATURE, keys);
    return keys;
  }

  /**
   * Returns <b>all</b> audit log entries held in memory.
   *
   * This is an administrative method and should be used with caution.
   * Therefore a MessageFilter was not applied.
   *
   * @return the <code>LinkedList</code> of <code>RecAuditLogEntry</code>s
   * @exception MessageAccessException  If there is a problem with the message access.
   */
    public LinkedList<RecAuditLogEntry> getRecAuditLogMemEntries() throws MessageAccessException {
        final String SIGNATURE = "getRecAuditLogMemEntries()";
        TRACE.entering(SIGNATURE);

        LinkedList<RecAuditLogEntry> keys = null;
        try {
            //read from memory
            keys = StoreAuditAccess.getAllRecAuditLogMemEntries();
        } catch (Exception ex) {
            throw new MessageAccessException(ex);
        }

        if (keys != null) {
            TRACE.exiting(SIGNATURE, new Integer(keys.size()));
        } else {
            TRACE.exiting(SIGNATURE, keys);
        }
        return keys;
    }

  /**
   * Removes all - sync and async - audit log records from the database.
   * <br>
   * This is an administrative method and should be used with caution.
   *
   * @return the number of affected records.
   * @exception MessageAccessException  If there is a problem with the message access.
   */
  public int removeRecAuditLogEntries() throws MessageAccessException {
    final String SIGNATURE = "removeRecAuditLogEntries()";
    TRACE.entering(SIGNATURE);

    int delCount = 0;
    try {
      //delete from DB
      delCount = StoreAuditAccess.removeRecAuditLogEntriesFromDB(null);
    }
    catch (Exception ex) {
      throw new MessageAccessException(ex);
    }
    TRACE.exiting(SIGNATURE, new Integer(delCount));
    return delCount;
  }

  /**
   * Get all monitor data for the Last Error Info for adapter instances.
   *
   * This is an administrative method and should be used with caution.
   *
   * @return   a <code>LinkedList</code> containing all stored <em>MessageErrorInfo</em>s.
   * @exception MessageAccessException  If there is a problem with the message access.
  **/
  public LinkedList<MessageErrorInfo> getMessageErrorInfo() throws MessageAccessException {

    final String SIGNATURE = "getMessageErrorInfo()";
    TRACE.entering(SIGNATURE);

    LinkedList<MessageErrorInfo> list = new LinkedList<MessageErrorInfo>();
    try {
        list = StoreStatus.getMessageErrorInfo();
    } catch (Exception ex) {
      throw new MessageAccessException(ex);
    }

    TRACE.exiting(SIGNATURE, list);
    return list;
  }


  /**
   * Sets a new persist duration for all messages which were sent/received before
   * the current time minus the specified number of days.
   *
   * @param days  the number of days which will be subtracted from the current time
   * @return Number of messages which expiration date has been updated.
   * @exception  MessagingException
   */
  public int reorgPersistDuration(int days) throws MessagingException {
    final String SIGNATURE = "reorgPersistDuration(int)";
    TRACE.entering(SIGNATURE, new Integer(days));

    // The database work and its errors are left to StoreCleanup.
    int count = StoreCleanup.reorgPersistDuration(days);

    TRACE.exiting(SIGNATURE, new Integer(count));
    return count;
  }

  /**
   * Removes explicitly all messages which have an expired persist duration.
   *
   * @return Number of messages which have been removed.
   * @exception MessagingException  If database error occurs.
   */
  public int removePersistDurationExpiredMessages() throws MessagingException {
    final String SIGNATURE = "removePersistDurationExpiredMessages()";
    TRACE.entering(SIGNATURE);
    int count = 0;
    boolean retry = false;
    // Loops while the cleanup reports partial deletes without a cause. Keys removed in each round
    // are counted and cleaned from the logger, and the delete event is fired for them.
    do {
      try {
        LinkedList<MessageKey> removedMsgKeys = StoreCleanup.removePersistDurationExpiredMessages();
        count += removedMsgKeys.size();
        this.removeOutdatedAsyncLogMessages(removedMsgKeys);
        this.triggerMessagesDeletedEvent(removedMsgKeys);
        retry = false;
      }
      //Intermediate Retry
      catch (PartialDeleteException pe) {
        count += pe.getDeletedKeys().size();
        // Keys deleted before a partial failure are still cleaned from the logger and announced,
        // so those messages do not stay behind in the log.
        this.removeOutdatedAsyncLogMessages(pe.getDeletedKeys());
        this.triggerMessagesDeletedEvent(pe.getDeletedKeys());

        // A nested cause means a real error: stop and report how many were removed. No cause means
        // the batch stopped early, so run again.
        if (pe.getNestedException() != null) {
          MessagingException me = new MessagingException("Error removing messages with expired persist duration. Reason: " +
                                                         pe.getNestedException() +
                                                         "; Successfully removed so far " + count + " messages.",
                                                         pe.getNestedException());
          TRACE.throwing(SIGNATURE, me);
          throw me;
        }
        else {
          retry = true;
        }
      }
      catch (MessagingException mex) {
        // When some messages were already removed, the error carries that count. Otherwise the
        // original exception is thrown unchanged.
        if (count > 0) {
          MessagingException me = new MessagingException("Error removing messages with expired persist duration. Reason: " +
                                                         mex.getNestedException() +
                                                         "; Successfully removed so far " + count + " messages.",
                                                         mex.getNestedException());
          TRACE.throwing(SIGNATURE, me);
          throw me;
        }
        else {
          throw mex;
        }
      }
    }
    while (retry);

    TRACE.exiting(SIGNATURE, new Integer(count));
    return count;
  }

  /**
   * Triggers the MessagesDeletedEvent callback for the given messages.
   *
   * @param deletedKeys  list of <code>MessageKey</code>s for which the MessagesDeletedEvent
   *                     callback should be triggered
   */
  private void triggerMessagesDeletedEvent(LinkedList<MessageKey> deletedKeys) {
    final String SIGNATURE = "triggerMessagesDeletedEvent(LinkedList<MessageKey>)";
    TRACE.entering(SIGNATURE);

    // An empty list sends no event. Errors from the callback are only traced, so cleanup can go
    // on.
    if (deletedKeys.size() > 0) {
      try {
        MessageKey[] messageKeys = new MessageKey[deletedKeys.size()];
        deletedKeys.toArray(messageKeys);
        EventTrigger.triggerMessagesDeletedEvent(messageKeys);
        TRACE.debugT(SIGNATURE, "MessagesDeletedEvent callback invoked for {0} MessageKeys.",
                     new Integer(messageKeys.length));
      }
      catch (Exception ex) {
        TRACE.catching(SIGNATURE, ex);
        final String error = "Could not invoke the MessagesDeletedEvent callback. Reason: " + ex.toString();
        TRACE.warningT(SIGNATURE, error);
      }
    }

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Removes the asynchronous messages with the given keys from the message logger.
   * Errors are only traced.
   *
   * @param messageKeys The list of the messages identification keys
   */
  private void removeOutdatedAsyncLogMessages(LinkedList<MessageKey> messageKeys) {
    final String SIGNATURE = "removeOutdatedAsyncLogMessages(LinkedList<MessageKey>)";
    TRACE.entering(SIGNATURE);

    try {
      // Errors are traced as warnings and never thrown, so a logger problem does not undo the
      // store cleanup.
      int count =
        APIAccessFactory.getAPIAccess().getMessageLoggerAccess().removeMessagesAsync(messageKeys);

      if (count > 0) {
        TRACE.debugT(SIGNATURE, "Removed {0} asynchronous log messages with undefined processing " +
                     "state.", new Integer(count));
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      final String error = "Error removing outdated async log messages. Reason: " + ex.toString();
      TRACE.warningT(SIGNATURE, error);
    }

    TRACE.exiting(SIGNATURE);
  }

    /**
     * Acknowledges an outbound sequence message.
     *
     * @param msgProtocol the message protocol
     * @param sequenceId the id to identify the sequence
     * @param sequenceNumber the sequence number of the message
     * @throws MessagingException, if acknowledging fails
     */
    @Override
    public void ackReceived(String msgProtocol, String sequenceId, long sequenceNumber) throws MessagingException {
        final String SIGNATURE = "ackReceived(String, int)";
        TRACE.entering(SIGNATURE, msgProtocol, sequenceId, Long.valueOf(sequenceNumber));

        // Only the outbound message with this sequence number is acknowledged.
        MessageKey messageKey =
                StoreAccess.getMessageKey(msgProtocol, MessageDirection.OUTBOUND, sequenceId, sequenceNumber);
        StoreAction.ackMessage(messageKey);

        TRACE.exiting(SIGNATURE);
    }


  /**
   * Acknowledges a sequence message.
   *
   * @param messageKey the key of the message to acknowledge
   * @throws MessagingException, if acknowledging fails
   */
  public void ackReceived(MessageKey messageKey) throws MessagingException {
      final String SIGNATURE = "ackReceived(MessageKey)";
      TRACE.entering(SIGNATURE, messageKey);
      
      StoreAction.ackMessage(messageKey);
      
      TRACE.exiting(SIGNATURE);
  }

  /**
   * Acknowledges an outbound WS-RM sequence message.
   *
   * @param sequenceId the id to identify the sequence
   * @param sequenceNumber the sequence number of the message
   * @throws MessagingException, if acknowledging fails
   */
  public void ackReceived(String sequenceId, int sequenceNumber) throws MessagingException {
      final String SIGNATURE = "ackReceived(String, int)";
      TRACE.entering(SIGNATURE, sequenceId, new Integer(sequenceNumber));

      // The protocol is fixed to WS-RM and the direction to outbound.
      MessageKey messageKey =
          StoreAccess.getMessageKey("WS-RM", MessageDirection.OUTBOUND, sequenceId, sequenceNumber);
      StoreAction.ackMessage(messageKey);

      TRACE.exiting(SIGNATURE);
  }


  @Override
  public void terminateSequence(String sequenceDefinition, boolean soft)
                   throws MessagingException {
      final String SIGNATURE = "terminateSequence(String, boolean)";
      TRACE.entering(SIGNATURE, sequenceDefinition, Boolean.valueOf(soft));

      SequenceStore.getInstance().terminateSequence(sequenceDefinition, soft);

      TRACE.exiting(SIGNATURE);
  }
  

  /**
   * Terminates a WS-RM sequence.
   *
   * @param sequenceId the id to identify the sequence
   * @param direction the direction of the sequence
   * @throws MessagingException, if terminating fails
   */
  public void terminateSequence(String sequenceId, MessageDirection direction) throws MessagingException {
      final String SIGNATURE = "terminateSequence(String, MessageDirection)";
      TRACE.entering(SIGNATURE, sequenceId, direction);

      SequenceStore seqStore = SequenceStore.getInstance();
      String sequenceDefinition = seqStore.getSequenceDefinition("WS-RM", direction, sequenceId);
      // Always a hard termination (soft = false).
      seqStore.terminateSequence(sequenceDefinition, false);

      TRACE.exiting(SIGNATURE);
  }


  /**
   * Retrieves the status of all messages belonging to a specific sequence.
   * MessageKey object insteaf of MessageData - more lightWeigth
   *
   * @param sequenceId the id to identify the sequence
   * @return a Map with the MessageStatus per MessageKey
   * @throws MessagingException
   */
  @Override
  public HashMap<MessageKey,MessageStatus> getSequenceStatusMap(String msgProtocol,
                                                                MessageDirection direction,
                                                                String sequenceId) throws MessagingException {
      final String SIGNATURE = "getSequenceStatusMap(String, Direction, String)";
      TRACE.entering(SIGNATURE, msgProtocol, direction, sequenceId);

      HashMap<MessageKey,MessageStatus> sequenceStatus = StoreStatus.getSequenceStatusMap(msgProtocol, direction, sequenceId);

      TRACE.exiting(SIGNATURE, sequenceStatus);

      return sequenceStatus;
    }

  /**
   * Retrieves the status of all messages belonging to a specific WS-RM sequence.
   * MessageKey object insteaf of MessageData - more lightWeigth
   *
   * @param sequenceId the id to identify the sequence
   * @return a Map with the MessageStatus per MessageKey
   * @throws MessagingException
   */
  public HashMap<MessageKey,MessageStatus> getSequenceStatusMap(String sequenceId, MessageDirection direction) throws MessagingException {
      final String SIGNATURE = "getSequenceStatusMap(String, Direction)";
      TRACE.entering(SIGNATURE, sequenceId, direction);

      // Shortcut for the WS-RM protocol.
      HashMap<MessageKey,MessageStatus> sequenceStatus = getSequenceStatusMap("WS-RM", direction, sequenceId);

      TRACE.exiting(SIGNATURE, sequenceStatus);

      return sequenceStatus;
  }


  /**
   * Gets sequence information for all messages belonging to a specific sequence.
   *
   * @param sequenceId the id to identify the sequence
   * @return a Map with SequenceInfo object
   * @throws MessagingException
   */
  public Map<MessageKey,SequenceInfo> getSequenceInfoMap(String msgProtocol,
                                                         MessageDirection direction,
                                                         String sequenceId) throws MessagingException {
      final String SIGNATURE = "getSequenceInfoMap(String, Direction, String)";
      TRACE.entering(SIGNATURE, msgProtocol, direction, sequenceId);

      Map<MessageKey,SequenceInfo> sequenceInfos = StoreStatus.getSequenceInfoMap(msgProtocol, direction, sequenceId);

      TRACE.exiting(SIGNATURE, sequenceInfos);
      return sequenceInfos;
  }

    /**
     * Gets sequence information for all messages belonging to a specific sequence, including
     * additional information like failing and restart status.
     * 
     * @param msgProtocol
     * @param direction
     * @param sequenceId
     * @return Map with {@link ExtendedSequenceInfo} instances
     * @throws MessagingException
     */
    public Map<MessageKey, ExtendedSequenceInfo> getExtendedSequenceInfoMap(String msgProtocol, MessageDirection direction,
                    String sequenceId) throws MessagingException {
        final String SIGNATURE = "getExtendedSequenceInfoMap(String, Direction, String)";

        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, msgProtocol, direction, sequenceId);
        }

        Map<MessageKey, ExtendedSequenceInfo> sequenceInfos =
                        StoreStatus.getExtendedSequenceInfoMap(msgProtocol, direction, sequenceId);

        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.exiting(SIGNATURE, sequenceInfos);
        }

        return sequenceInfos;
    }

    /**
     * Gets sequence information for all messages belonging to a specific sequence, including
     * additional information like failing and restart status. 
     * The returned map is filtered by the given action.
     *
     * @param msgProtocol
     * @param direction
     * @param sequenceId
     * @param action
     * @return Map with {@link ExtendedSequenceInfo} instances
     * @throws MessagingException
     */
    public Map<MessageKey, ExtendedSequenceInfo> getExtendedSequenceInfoMapForAction(String msgProtocol,
        MessageDirection direction, String sequenceId, Action action) throws MessagingException {
        final String SIGNATURE = "getExtendedSequenceInfoMapForAction(String, Direction, String, Action)";

        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, msgProtocol, direction, sequenceId, action);
        }

        Map<MessageKey, ExtendedSequenceInfo> sequenceInfos =
                        StoreStatus.getExtendedSequenceInfoMapForAction(msgProtocol, direction, sequenceId, action);

        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.exiting(SIGNATURE, sequenceInfos);
        }

        return sequenceInfos;
    }

  /**
   * Gets sequence information for all messages belonging to a specific WS-RM sequence.
   *
   * @param sequenceId the id to identify the sequence
   * @return a Map with SequenceInfo object
   * @throws MessagingException
   */
  public Map<MessageKey,SequenceInfo> getSequenceInfoMap(String sequenceId, MessageDirection direction) throws MessagingException {
      final String SIGNATURE = "getSequenceInfoMap(String, Direction)";
      TRACE.entering(SIGNATURE, sequenceId, direction);

      Map<MessageKey,SequenceInfo> sequenceInfos = getSequenceInfoMap("WS-RM", direction, sequenceId);

      TRACE.exiting(SIGNATURE, sequenceInfos);
      return sequenceInfos;
    }


  /**
   * Gets sequence informations for a specific message of a given
   * ws-reliable sequence.
   *
   * @param serializationContext
   * @param sequenceNumber
   * @return SequenceInfo
   * @throws MessagingException
   */
  public SequenceInfo getSequenceInfoForMessage(SerializationContext serializationContext,
                                                long sequenceNumber) throws MessagingException {

      final String SIGNATURE = "getSequenceInfoForMessage(SerializationContext, long)";
      TRACE.entering(SIGNATURE, (serializationContext != null) ? serializationContext.getContextValue() : "<null>",
                     Long.valueOf(sequenceNumber));

      SequenceInfo seqInfo = StoreStatus.getSequenceInfoForMessage(serializationContext, sequenceNumber);

      TRACE.exiting(SIGNATURE, seqInfo);
      return seqInfo;
  }

    /**
     * Gets the status of a ws-rm sequence.
     *
     * @param sequenceId the id to identify the sequence
     * @return SequenceStatus
     * @throws MessagingException
     */
  public SequenceStatus getSequenceStatus(String sequenceId, MessageDirection direction) throws MessagingException {
    final String SIGNATURE = "getSequenceStatus(String, Direction)";
    TRACE.entering(SIGNATURE, sequenceId, direction);

    SequenceStore seqStore = SequenceStore.getInstance();
    String sequenceDefinition = seqStore.getSequenceDefinition("WS-RM", direction, sequenceId);
    SequenceStatus seqStatus = seqStore.getSequenceStatus(sequenceDefinition);

    TRACE.exiting(SIGNATURE, seqStatus);
    return seqStatus;
  }

    /**
     * Gets the status of a sequence.
     *
     * @param sequenceDefinition the definition to identify the sequence
     * @return SequenceStatus
     * @throws MessagingException
     */
    public SequenceStatus getSequenceStatus(String sequenceDefinition) throws MessagingException {
        final String SIGNATURE = "getSequenceStatus(String)";
        TRACE.entering(SIGNATURE, sequenceDefinition);

        SequenceStatus seqStatus = SequenceStore.getInstance().getSequenceStatus(sequenceDefinition);

        TRACE.exiting(SIGNATURE, seqStatus);
        return seqStatus;
    }


  /**
   * Checks if all messages of an WC-RM sequence have been processed.
   *
   * @param sequenceId the id to identify the sequence
   * @return <code>true</code>, if all messages have been successfully processed
   * @throws MessagingException, if checking the message states fails
   */
  public boolean sequenceIsDelivered(String msgProtocol, MessageDirection direction, String sequenceId) throws
                                                                                       MessagingException {
    final String SIGNATURE = "sequenceIsDelivered(String, MessageDirection, String)";
    TRACE.entering(SIGNATURE, msgProtocol, direction, sequenceId);

    // All three parts are needed to find the sequence definition.
    if (msgProtocol == null || direction == null || sequenceId == null) {
        final String error =
            "Cannot check the sequence delivery state, because either given msgProtocol, direction or "
            + "seqeuenceId is null. msgPrototocol: " + msgProtocol + " direction: "
            + direction + " seqId: " + sequenceId;
        TRACE.errorT(SIGNATURE, error);
        MessagingException mex =new MessagingException(error);
        throw mex;
    }

    boolean sequenceIsDelivered = true;
    TRACE.debugT(SIGNATURE, "Checking sequence status for MsgProtocol/Direction/SequenceId: {0}/{1}/{2} ",
                 msgProtocol, direction, sequenceId);

    SequenceStore seqStore = SequenceStore.getInstance();
    // The argument order differs from the getSequenceDefinition overload used by the WS-RM
    // methods.
    String sequenceDefiniton = seqStore.getSequenceDefinition(msgProtocol, sequenceId, direction);
    SequenceStatus seqStatus = seqStore.getSequenceStatus(sequenceDefiniton);

    // A terminated or soft-terminated sequence counts as delivered without checking its messages.
    // An active sequence with no messages also returns true.
    if (seqStatus != SequenceStatus.TERMINATED && seqStatus != SequenceStatus.SOFT_TERMINATED) {
      TRACE.debugT(SIGNATURE, "The sequence is active. Checking all messages for delivered status.");

      HashMap<MessageKey,MessageStatus> messageStatus = StoreStatus.getSequenceStatusMap(msgProtocol, direction, sequenceId);
      for (MessageKey key: messageStatus.keySet()) {
        MessageStatus status = messageStatus.get(key);
        // Any status other than DELIVERED, including FAILED, makes the result false. The loop
        // stops at the first one.
        if (status != MessageStatus.DELIVERED) {
          TRACE.debugT(SIGNATURE, "There are still not delivered messages. MessageId ({0}) not delivered: {1}",
                       key.getMessageId(), status);
          sequenceIsDelivered = false;
          break;
        }
      }
    }
    TRACE.exiting(SIGNATURE, new Boolean(sequenceIsDelivered));
    return sequenceIsDelivered;
  }

  /**
   * Checks if all messages of an WC-RM sequence have been processed.
   *
   * @param sequenceId the id to identify the sequence
   * @return <code>true</code>, if all messages have been successfully processed
   * @throws MessagingException, if checking the message states fails
   */
  public boolean sequenceIsDelivered(String sequenceId, MessageDirection direction) throws MessagingException {
      final String SIGNATURE = "sequenceIsDelivered(String sequenceId, MessageDirection direction)";
      TRACE.entering(SIGNATURE, sequenceId, direction);

      // Shortcut for the WS-RM protocol.
      boolean sequenceIsDelivered = sequenceIsDelivered("WS-RM", direction, sequenceId);

      TRACE.exiting(SIGNATURE, new Boolean(sequenceIsDelivered));

      return sequenceIsDelivered;
  }


  public MessageDataFilter createMessageDataFilter(String[] messageIds, String refToMsgId,
                                                   String correlationId, String sequenceId,
                                                   LinkedList<String> connection, int direction,
                                                   LinkedList<String> status, LinkedList<String> deliverySemantics,
                                                   LinkedList<String> protocol, LinkedList<String> transport,
                                                   Integer nodeId,
                                                   String errorCategory,
                                                   String errorCode,
                                                   String serializationContext,
                                                   int dateType,
                                                   Date startDate,
                                                   Date endDate,
                                                   int startRow,
                                                   int numRows,
                                                   int sortOrder) throws InvalidParamException {
    final String SIGNATURE = "createMessageDataFilter(params...)";
    TRACE.entering(SIGNATURE);
    MessageDataFilter filter = new MessageDataFilterImpl(messageIds, refToMsgId, correlationId, sequenceId,
                                   connection, direction, status, deliverySemantics, protocol, transport, nodeId, errorCategory,
                                   errorCode, serializationContext, dateType, startDate, endDate, startRow, numRows, sortOrder);

    TRACE.exiting(SIGNATURE, filter);
    return filter;
  }

  public MessageDataFilter createMessageDataFilter() throws InvalidParamException {
    final String SIGNATURE = "createMessageDataFilter()";
    TRACE.entering(SIGNATURE);
    MessageDataFilter filter = new MessageDataFilterImpl();
    TRACE.exiting(SIGNATURE, filter);
    return filter;
  }

  public int getMessageDataSortOrderAsInt(String str) throws ConfigException {
    final String SIGNATURE = "getMessageDataSortOrderAsInt(String)";
    TRACE.entering(SIGNATURE, str);

    int sortOrder = MessageDataComparatorImpl.getMessageDataSortOrderAsInt(str);

    TRACE.exiting(SIGNATURE, new Integer(sortOrder));
    return sortOrder;
  }

  /*
   * methods for handling sequence data objects
   */

  /**
   * Creates a new {@link SequenceDataFilter} object. Its filter properties
   * are either null or have their default values (see {@link SequenceDataFilter}).
   *
   * @return the created {@link SequenceDataFilter} object
   */
  public SequenceDataFilter createSequenceDataFilter() {
      final String SIGNATURE = "createSequenceDataFilter()";
      TRACE.entering(SIGNATURE);

      SequenceDataFilter filter = new SequenceDataFilterImpl();

      TRACE.exiting(SIGNATURE, filter);
      return filter;
  }

  /**
   * Returns the number of sequence data in the sequence store which
   * fit the given {@link SequenceDataFilter}.
   *
   * @param filter  {@link SequenceDataFilter} for the query.
   *
   * @return  number of sequence data which fit the filter
   */
  public int getSequenceDataCount(SequenceDataFilter filter) throws MessagingException {
      final String SIGNATURE = "getSequenceDataCount(SequenceDataFilter)";
      if (TRACE.beLogged(Severity.PATH)) {
          TRACE.entering(SIGNATURE, filter);
      }

      int seqDataCount = SequenceStore.getInstance().getSequenceDataCount(filter);

      if (TRACE.beLogged(Severity.PATH)) {
          TRACE.exiting(SIGNATURE, Integer.valueOf(seqDataCount));
      }
      return seqDataCount;
  }

    /**
     * Returns the sequence data which fit the given {@link SequenceDataFilter}.
     *
     * @param filter
     * @return list of {@link SequenceData}
     * @throws MessagingException
     */
    public List<SequenceData> getSequenceDataList(SequenceDataFilter filter) throws MessagingException {
        final String SIGNATURE = "getSequenceDataList(SequenceDataFilter)";
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, filter);
        }

        List<SequenceData> seqDataList = SequenceStore.getInstance().getSequenceDataList(filter);

        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.exiting(SIGNATURE, seqDataList);
        }

        return seqDataList;
    }

  /**
   * The method gets the sequence data list by the data from the sequence store and the message store
   *
   * @param filter MessageDataFilter
   * @param sequenceStatus the sequence status
   * @return List with SequenceData objects
   * @throws MessagingException, if getting the sequence data fails
   */
  public List<SequenceData> getSequenceDataListFromSequenceAndMessageStore(MessageDataFilter filter, SequenceStatus sequenceStatus) throws
    MessagingException {
    final String SIGNATURE = "getSequenceDataListFromSequenceAndMessageStore(SequenceDataFilter ," +
                             "SequenceStatus )";
    TRACE.entering(SIGNATURE, filter, sequenceStatus);

    List<SequenceData> seqDataList = SequenceStore.getInstance().getSequenceDataListFromSequenceAndMessageStore(filter, sequenceStatus);

    TRACE.exiting(SIGNATURE, seqDataList);

    return seqDataList;
  }

    /**
     * Retries the restart message of a faulty sequence.
     * 
     * @param sequenceDefinition
     * @throws MessagingException
     */
    public void restartFaultySequence(String sequenceDefinition) throws MessagingException {
        final String SIGNATURE = "restartFaultySequence(String)";
        TRACE.entering(SIGNATURE, sequenceDefinition);

        SequenceStatus seqStatus = SequenceStore.getInstance().getSequenceStatus(sequenceDefinition);

        // Only a FAULTY sequence is restarted, by retrying its restart message. Any other status
        // is traced and skipped.
        if (seqStatus == SequenceStatus.FAULTY) {
            SequenceData sequenceData = SequenceStore.getInstance().getSequenceData(sequenceDefinition);
            // Goes through the non-forcing retry, so the retry preconditions (database record,
            // async) apply.
            this.retryMessage(new MessageKey(sequenceData.getRestartMessageId(), sequenceData.getDirection()));
        }
        else {
            TRACE.debugT(SIGNATURE, "Skipping to restart sequence definition " + sequenceDefinition
                                    + " because sequence status is not FAULTY, but " + seqStatus);
        }

        TRACE.exiting(SIGNATURE);
    }


  /**
   * The method copies the audit log entries from one to many message keys.
   * @param from The original message key.
   * @param toList The target list of message keys.
   * @throws MessageAccessException
   */
  @Override
  public void copyAuditLogEntries (MessageKey from, List<MessageKey> toList) throws MessageAccessException{

    final String SIGNATURE = "copyAuditLogEntries(MessageKey, List<MessageKey>)";
    TRACE.entering(SIGNATURE, from, toList);
    try { 
      // The -1 and true arguments are passed through to AuditLogManager unchanged.
      AuditLogManager.getInstance().copyAuditEntries(from, toList, -1, true);
    } catch (SQLException e) {
      TRACE.catching(SIGNATURE, e);
      final String error = "An error occured while copying the AuditLogEntries. Reason: " + e;
      TRACE.errorT(SIGNATURE, error);
      throw new MessageAccessException(error, e);
    }
    TRACE.exiting(SIGNATURE);
  }

  /**
   * The method reads and returns a set of blacklisted {@link MessageKey}s from a list of {@link MessageKey}s
   * passed as a parameter.
   * @param messageKeys
   * @return the blacklisted message keys, an empty array if <code>messageKeys</code> is null
   */
  public MessageKey[] getBlacklistedMessages(MessageKey[] messageKeys) {
    // A null argument gives an empty array, not null.
    if (messageKeys == null) {
      return new MessageKey[0];
    }
    else {
      return BlacklistController.getBlacklistedMessages(messageKeys);
    }
  }
  
  public String getSubSequenceInfoString(MessageData messageData) throws MessageAccessException {
    final String SIGNATURE = "getSubSequenceInfoString(MessageData)";
    if (TRACE.beLogged(Severity.PATH)) {
        TRACE.entering(SIGNATURE, messageData);
    }
    String infoString = null;
    try {
      infoString = SequenceMappingManager.getInstance().getSubSequenceInfoStringFromMessageData(messageData);
    } catch (MessagingException me) {
      TRACE.catching(SIGNATURE, me);
      final String error = "An error occured while retriving the SubSequence information. Reason: " + me;
      TRACE.errorT(SIGNATURE, error);
      throw new MessageAccessException(error, me);
    }
    if (TRACE.beLogged(Severity.PATH)) {
        TRACE.exiting(SIGNATURE, infoString);
     }
    return infoString;
  }



    /**
     * Returns the extended sequence information of the message with the minimum
     * or maximum sequence number of the given sequence.
     *
     * @param msgProtocol
     * @param direction
     * @param sequenceId
     * @param isMinSequenceMessage true for the minimum, false for the maximum sequence message
     * @return ExtendedSequenceInfo
     * @throws MessagingException
     */
    public ExtendedSequenceInfo getExtendedSequenceInfoForMinOrMaxSequenceMessage(String msgProtocol,
                    MessageDirection direction, String sequenceId, boolean isMinSequenceMessage) throws MessagingException {
        final String SIGNATURE = "getExtendedSequenceInfoForMinOrMaxSequenceMessage(String, Direction, String , boolean)";
        if (TRACE.beLogged(Severity.PATH)) {
          TRACE.entering(SIGNATURE, msgProtocol, direction, sequenceId, Boolean.valueOf(isMinSequenceMessage));
        }
        ExtendedSequenceInfo sequenceInfo =
          StoreStatus.getExtendedSequenceInfoForMinOrMaxSequenceMessage(msgProtocol, direction, sequenceId,
                                                                        isMinSequenceMessage);
        if (TRACE.beLogged(Severity.PATH)) {
          TRACE.exiting(SIGNATURE, sequenceInfo);
        }
        return sequenceInfo;
    }


  /**
   * Every check runs before the transaction starts: known user, message found, final status for
   * async, no existing child sub-sequence, retention expired. Only then is the delete done in a
   * new transaction level.
   */
  public void deleteMessage(MessageKey messageKey) throws MessageAccessException {
    final String SIGNATURE = "deleteMessage(MessageKey)";
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.entering(SIGNATURE, messageKey);
    }
    MessageData data = null;
    boolean deleted = false;
    MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();
    MSTransactionTicket txTicket = null;
    try {
      // the current user must be known
      String userName = Util.getCurrentUser();

      // Util reports an unknown user with this string. Deletion needs a named user for the
      // security audit log.
      if ("unknown".equals(userName)) {
        throw new MessageDeleteException("Cannot determine current user");
      }

      // this flag decides if we got an async or sync message
      boolean async = false;
      ParentMessageInfo pmi = null;
      {
        data = StoreMonitor.getMessageData(messageKey);

        if (data == null) {
          // Sync messages are often only in the logger, so it is searched when the store has no
          // data.
          data = APIAccessFactory.getAPIAccess().getMessageLoggerAccess().getMessageData(messageKey, null);
        }

      // check if the message status is final 
        if (data == null) {
          throw new MessageDeleteException(messageKey, "MESSAGE_NOT_FOUND");
        }
        else if (!DeliverySemantics.BestEffort.equals(data.getDeliverySemantics())) {
          async = true;

          if (!MessageStatus.DELIVERED.equals(data.getStatus()) && !MessageStatus.FAILED.equals(data.getStatus())) {
            throw new MessageDeleteException(messageKey, "MESSAGE_STATUS_NOT_FINAL");
          }
          // check if parent message...
          if(SubSequenceHelper.isParentMsgOfExisitingSubSequence(
            ((MessageDataImpl)data).getMessageProperties().subSequenceHandling.getDatabaseValue(), data.getStatus()))
          {
            // check if child message exists...
            pmi = new ParentMessageInfo(messageKey,data.getSerializationContext(), data.getSequenceNumber());
             // A parent with a child sub-sequence that still exists cannot be deleted.
             if(SequenceMappingManager.getInstance().checkSubSequenceAvailability(pmi))
             {
               throw new MessageDeleteException(messageKey,
                 "EOIO_SUBSEQUENCE_EXISTS");
             }
           }
         }
       // check if the message retention period expired 
        if(data.getPersistUntil() > System.currentTimeMillis())
        {
          throw new MessageDeleteException(messageKey, "MESSAGE_RETENTION_NOT_EXPIRED");
        }
      }

      // if everything is ok, start transaction
      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "Requesting transaction ticket.");
      }

      // A new transaction level. leaveLevel in finally always ends it once a ticket was obtained.
      txTicket = txManager.requiresNew();

      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "Transaction successfully started.");
      }
      String detailsStr = null;
      // Edited messages are logged at warning level, together with their last version's details.
      if (data.wasEdited()) {
          MessageVersionInfo versionInfo = VersionHandler.getMessageVersionInfo(messageKey);
          detailsStr = getSecurityAuditLogDetails(data, versionInfo);
          SECURITY_AUDIT_LOG.warningT(
              TRACE.getLocation(),
              "Try to manually delete edited message | MESSAGE_DELETE.TRYING | " + messageKey + " | "
              + data.getAction().getType() + " " + data.getAction().getName() + detailsStr);
      }
          else {
          detailsStr = getSecurityAuditLogDetails(data, null);
          SECURITY_AUDIT_LOG.infoT(TRACE.getLocation(),
              "Try to manually delete message | MESSAGE_DELETE.TRYING | " + messageKey + " | "
              + data.getAction().getType() + " " + data.getAction().getName() + detailsStr);
          }
      
      if (async) {
        // this is an async message

        // delete row in MESSAGE table
        if ((deleted = StoreCleanup.removeMessage(messageKey))) {
          // delete corresponding rows in log table
          APIAccessFactory.getAPIAccess().getMessageLoggerAccess().removeMessagesAsync(messageKey);
        }
        }
          else {
        // this is a sync message
        if ((deleted =
               APIAccessFactory.getAPIAccess().getMessageLoggerAccess().removeMessages(messageKey) > 0)) {
          // delete corresponding rows in audit log
          StoreAuditAccess.removeOrphanAuditLogEntriesForMessageID(messageKey.getMessageId());
        }
      }
      // Nothing was removed: the transaction is rolled back through the catch below and
      // MESSAGE_NOT_FOUND is reported.
      if (!deleted) {
        throw new MessageDeleteException(messageKey, "MESSAGE_NOT_FOUND");
        }
      if (data.wasEdited()) {
            SECURITY_AUDIT_LOG.warningT(
                TRACE.getLocation(),
                "Edited message was deleted manually | MESSAGE_DELETE.SUCCESS | " + messageKey + " | "
                + data.getAction().getType() + " " + data.getAction().getName() + detailsStr);
          }
          else {
              SECURITY_AUDIT_LOG.infoT(TRACE.getLocation(),
                                       "Message was deleted manually | MESSAGE_DELETE.SUCCESS | " + messageKey + " | "
                      + data.getAction().getType() + " " + data.getAction().getName() + detailsStr);
          }
          
      // mark transaction for commit
      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "Marking transaction for commit.");
      }

      // Marks the level for commit. The commit itself happens when the level is left in finally.
      txManager.commitLevel(txTicket);

      if (TRACE.beLogged(Severity.DEBUG)) {
        TRACE.debugT(SIGNATURE, "Transaction successfully marked for commit.");
      }

    }
    catch (MessageAccessException e) {
      // Clearing the flag keeps the deleted event from firing for a rolled-back delete.
      deleted = false;
      try {
        if (txManager.isTxActive()) {
          if (TRACE.beLogged(Severity.DEBUG)) {
            TRACE.debugT(SIGNATURE, "Marking transaction for rollback.");
          }

          txManager.setRollbackOnly();
          if (TRACE.beLogged(Severity.DEBUG)) {
            TRACE.debugT(SIGNATURE, "Successfully marked transaction for rollback.");
          }
        }
      }
      catch (Exception tex) {
        TRACE.catching(SIGNATURE, tex);
        TRACE.errorT(SIGNATURE, "Failed to mark transaction for rollback. Reason: {0}", tex);

      }
      // Access and delete exceptions are thrown again unchanged. Other exceptions are wrapped
      // below.
      throw TRACE.throwing(SIGNATURE, e);
    }
    catch (Exception e) {
      deleted = false;
      try {
        if (txManager.isTxActive()) {
          if (TRACE.beLogged(Severity.DEBUG)) {
            TRACE.debugT(SIGNATURE, "Marking transaction for rollback.");
          }

          txManager.setRollbackOnly();

          if (TRACE.beLogged(Severity.DEBUG)) {
            TRACE.debugT(SIGNATURE, "Successfully marked transaction for rollback.");
          }
        }
      }
      catch (Exception tex) {
        TRACE.catching(SIGNATURE, tex);
        TRACE.errorT(SIGNATURE, "Failed to mark transaction for rollback. Reason: {0}", tex);

      }

      final String errorText = "Failed to delete message with key " + messageKey + ". Reason: " + e;
      TRACE.traceThrowable(Severity.ERROR, SIGNATURE, errorText, new Object[0], e);
      throw TRACE.throwing(SIGNATURE, new MessageDeleteException(errorText, e));
    }
    finally {
      if (txTicket != null) {
        try {
          if (TRACE.beLogged(Severity.DEBUG)) {
            TRACE.debugT(SIGNATURE, "Trying to leave current transaction level with ticket: {0}.",
                         txTicket);
          }

          txManager.leaveLevel(txTicket);

          if (TRACE.beLogged(Severity.DEBUG)) {
            TRACE.debugT(SIGNATURE, "Successfully returned from transaction level.");
          }
        }
        catch (TxException tex) {
          TRACE.catching(SIGNATURE, tex);
          TRACE.errorT(SIGNATURE, "Leaving transaction level failed. Reason: {0}", tex);

        }
      }
      // The event fires only after the transaction level has been left. A callback failure is
      // traced and does not affect the delete.
      if (deleted) {
        try {
          EventTrigger.triggerMessagesDeletedEvent(new MessageKey[] {messageKey});
        }
        catch (Exception e) {
          TRACE.traceThrowable(Severity.ERROR, SIGNATURE,
                               "Could not invoke the MessagesDeletedEvent callback for message with key {0}. Reason: {1}",
                               new Object[] { messageKey, e }, e);
        }
      }
    }
    if (TRACE.beLogged(Severity.PATH)) {
      TRACE.exiting(SIGNATURE);
    }
  }

  /**
   * Formats additional message details for the security audit log entries
   * written during message deletion.
   * 
   * @param data MessageData to be written to the audit log
   * @param versionInfo version information of an edited message, or null
   * @return Formated string with additional parameters for audit log
   */
  private String getSecurityAuditLogDetails(MessageData data, MessageVersionInfo versionInfo) {
      // A new formatter on each call, because SimpleDateFormat is not thread-safe.
      java.text.SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
      String details =
              " | " + "SentRecvTime=[" + (data.getSentReceiveTime() != null ? sdf.format(data.getSentReceiveTime()) : "<null>")
               + "], " + "TranDelvTime=["
               + (data.getTransmitDeliverTime() != null ? sdf.format(data.getTransmitDeliverTime()) : "<null>") + "], " + "Status=["
               + data.getStatus() + "], " + "DeliverySemantics=[" + data.getDeliverySemantics().toString() + "], " + "FromParty=["
               + data.getFromParty().getName() + "], " + "FromService=[" + data.getFromService().getName() + "], " + "ToParty=["
               + data.getToParty().getName() + "], " + "ToService=[" + data.getToService().getName() + "]"
               + (data.getSequenceID() != null ? ", SequenceId=[" + data.getSequenceID() + "]" : "")
               + (data.getSequenceNumber() > 0 ? ", SequenceNbr=[" + data.getSequenceNumber() + "]" : "")
               + (data.getRefToMsgID() != null ? ", RefToMsgId=[" + data.getRefToMsgID() + "]" : "")
               + (data.getRootID() != null ? ", RootId=[" + data.getRootID() + "]" : "")
               + (data.getParentID() != null && !data.getParentID().equals(data.getRootID()) ? ", ParentId=["
               + data.getParentID() + "]" : "")
               + (data.getCorrelationID() != null ? ", CorrelationId=[" + data.getCorrelationID() + "]" : "")
               + (data.getScenarioIdentifier() != null ? ", ScenarioId=[" + data.getScenarioIdentifier() + "]" : "")
               + (data.getNodeId() > 0 ? ", NodeId=[" + data.getNodeId() + "]" : "")
               + (data.getMessageSize() > 0 ? ", MessageSize=[" + data.getMessageSize() + "]" : "");
      // Only edited messages pass version info, adding who created the last version, when and how.
      if (versionInfo != null) {
          details +=
                  ", " + "LastVersion.CreationUser=[" + versionInfo.getCreationUser() + "], " + "LastVersion.CreationTime=["
                   + (versionInfo.getCreationDate() != null ? sdf.format(versionInfo.getCreationDate()) : "<null>") + "], "
                   + "LastVersion.CreationType=[" + versionInfo.getCreationType().toString() + "]";

      }
      return details;
  }

}
