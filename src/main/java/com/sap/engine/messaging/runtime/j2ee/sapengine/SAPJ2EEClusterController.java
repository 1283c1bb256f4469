package com.sap.engine.messaging.runtime.j2ee.sapengine;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.frame.cluster.message.PartialResponseException;
import com.sap.engine.frame.cluster.message.ResponseTimedOutException;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogEntry;
import com.sap.engine.interfaces.messaging.api.auditlog.RecAuditLogEntry;
import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.messaging.api.systemstatus.SequenceKey;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemStatus;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.api.config.errorhandling.ExtendedEoioErrorHandlingConfigRuleService;
import com.sap.engine.messaging.impl.api.systemstatus.SystemStatusAccessImpl;
import com.sap.engine.messaging.impl.core.job.JobImpl;
import com.sap.engine.messaging.impl.core.job.executor.RecoverExecutor;
import com.sap.engine.messaging.impl.core.queue.provider.receiver.ReceiverCountRuleService;
import com.sap.engine.messaging.impl.core.scheduler.MessageScheduler;
import com.sap.engine.messaging.impl.core.sequencer.MessageSequencer;
import com.sap.engine.messaging.impl.core.sequencer.SequenceKeyImpl;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.SequenceStore;
import com.sap.engine.messaging.impl.core.store.access.StoreAction;
import com.sap.engine.messaging.impl.core.store.access.StoreAuditAccess;
import com.sap.engine.messaging.impl.core.store.access.StoreMonitor;
import com.sap.engine.messaging.impl.util.MSConstants;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditLogManager;
import com.sap.engine.messaging.runtime.ClusterController;
import com.sap.engine.messaging.runtime.ClusterException;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements ClusterController Interface
 *
*/
public class SAPJ2EEClusterController implements MessageListener, ClusterController {
  
  private final static String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/sapengine/SAPJ2EEClusterController.java#1 $";
  
  /**
   * Attribute for tracing and logging.
   */
  private final static Trace TRACE = new Trace(VERSION_ID);

  /**
   * The service context.
   */
  private ApplicationServiceContext serviceContext = null;

  /**
   * The MessageContext instance which is used to configure the cluster
   * communication.
   */
  private MessageContext messageContext = null;

  /**
   * ServerInternalLocking instance used for locking the Messaging System Service cluster-wide.
   */
  private ServerInternalLocking serverInternalLocking = null;
  
  /**
   * The current locks and their milliseconds since the epoch arguments.
   */
  private List<LockEntry> currentLocks = new LinkedList<LockEntry>();

  /**
   * int constant to identify all living nodes except the self-node.
   */
  private static int GROUPID_ALL_EXCL_SELF = -1;

  /**
   * byte constant to identify all node types.
   */
  private static byte NODETYPE_ALL = -1;

  /**
   * Namespace of the cluster-wide locks.
   */
  private static String LOCK_NAMESPACE = "$service.msg";

  /**
   * Name of the cluster-wide lock.
   */
  private static String LOCK_NAME = LOCK_NAMESPACE + "_BC_MSG";

  /**
   * constant to identify the remote getter as infinite.
   */
  private static long CLUSTER_MSG_TIMEOUT_UNLIMITED = Integer.MAX_VALUE;

  /**
   * Constant to identify the default message answer. This answer is returned
   * if no specific answer object needs to returned to the calling node.
   */
  private static String MSG_ANSWER_OK = "OK";

  /**
   * Indicates whether the MessageListener has been registered.
   */
  private boolean messageListenerRegistered = false;

  /**
   * Indicates whether the ClusterEventListener has been registered.
   */
  private boolean clusterEventListenerRegistered = false;
  
  private final TimeoutRemoteErrorHandler timeOutRemoteErrorHandler = new TimeoutRemoteErrorHandler();

  /**
   * Constructor
   * Initializes context and registers the SAPMessageListener to the MessageContext.
   *
   */
  public SAPJ2EEClusterController(ApplicationServiceContext serviceCtx) 
    throws ClusterException
  {
    final String SIGNATURE = "SAPJ2EEClusterController(ApplicationServiceContext)";
    TRACE.entering(SIGNATURE, serviceCtx);
    serviceContext = serviceCtx;

    // serviceContext is assigned before this null check, so unregisterEngineListeners can still
    // tell that no context is available.
    if (serviceCtx == null) {
      throw new ClusterException("The ApplicationServiceContext is null.");
    }

    messageContext = serviceCtx.getClusterContext().getMessageContext();
    if (messageContext == null) {
      throw new ClusterException("The MessageContext is null.");
    }

    // create cluster-wide locking infrastructure
    try {
      LockingContext lockingContext = serviceCtx.getCoreContext().getLockingContext();
      if (lockingContext == null) {
        throw new Exception("The LockingContext is null.");
      }
      serverInternalLocking = lockingContext.createServerInternalLocking(LOCK_NAMESPACE, "ServerLocking for the XPI Messaging System Service");
      TRACE.debugT(SIGNATURE, "ServerInternalLocking for Messaging System Service created.");
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      String fatal = "Failed to create the ServerInternalLocking for the Messaging System Service. Reason: " + ex;
      TRACE.fatalT(SIGNATURE, fatal);
      throw new ClusterException(fatal, ex);
    }

    // The message listener is registered only after the cluster lock has been created, so incoming
    // events can always rely on the locking being there.
    try {
      messageContext.registerListener((MessageListener)this);
      messageListenerRegistered = true;
      TRACE.infoT(SIGNATURE, "MessageListener successfully registered.");
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      String fatal = "Failed to register ClusterMessageListener to MessageContext. Reason: " + ex;
      TRACE.fatalT(SIGNATURE, fatal);
      // Cleanup relies on the registered flags, so only the listeners that were actually
      // registered get unregistered.
      unregisterEngineListeners();  // cleanup
      throw new ClusterException(fatal, ex);
    }

    try {
      SAPClusterEventListener clusterEventListener = new SAPClusterEventListener(serviceCtx.getClusterContext().getClusterMonitor());
      serviceCtx.getServiceState().registerClusterEventListener(clusterEventListener);
      clusterEventListenerRegistered = true;
      TRACE.debugT(SIGNATURE, "ServerInternalLocking for the Messaging System Service created.");
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      String fatal = "Could not create ServerInternalLocking for the Messaging System Service. Reason: " + ex;
      TRACE.fatalT(SIGNATURE, fatal);
      unregisterEngineListeners();  // cleanup
      throw new ClusterException(fatal, ex);
    }

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Destroy the instance. Unregister from cluster infrastructure.
   */
  public void unregisterEngineListeners()
  {
    final String SIGNATURE = "unregisterEngineListeners()";
    TRACE.entering(SIGNATURE);

    // Each listener is unregistered only if it was registered, which makes the method usable after
    // a partly failed construction.
    if (messageContext == null) {
      TRACE.warningT(SIGNATURE, "MessageContext is not available. Cannot unregister the MessageListener.");
    } else if (messageListenerRegistered){
      messageContext.unregisterListener();
      TRACE.debugT(SIGNATURE, "MessageListener successfully unregistered.");
    }

    if (serviceContext == null) {
      TRACE.errorT(SIGNATURE, "ServiceContext is not available. Cannot unregister the ClusterEventListener.");
    } else if (clusterEventListenerRegistered) {
      serviceContext.getServiceState().unregisterClusterEventListener();
      TRACE.debugT(SIGNATURE, "ClusterEventListener successfully unregistered.");
    }

    TRACE.exiting(SIGNATURE);

  }

  /**
   * Returns all living server cluster nodes. Not dispatchers!
   *
   * @return string array of living nodes
   */
  public String[] getLivingNodes() {
    final String SIGNATURE = "getLivingNodes()";
    TRACE.entering(SIGNATURE);

    ClusterElement[] elements = serviceContext.getClusterContext().getClusterMonitor().getParticipants();
    ArrayList<String> temp = new ArrayList<String>();

    // get server nodes only
    for (int i = 0; i < elements.length; i++) {
      // Only elements whose type is 2 are kept. This node is appended afterwards because, judging
      // by the comment below, the participant list does not include it.
      if (elements[i].getType() == 2) {
        temp.add(String.valueOf(elements[i].getClusterId()));
      }
    }

    // add my own id
    temp.add(String.valueOf(MessagingSystem.getNodeId()));

    String[] livingNodes = new String[temp.size()];
    int j = 0;
    Iterator<String> iter = temp.iterator();
    while (iter.hasNext()) {
      livingNodes[j] = iter.next();
      TRACE.debugT(SIGNATURE, "Server node {0} remains.",livingNodes[j]);
      j++;
    }

    TRACE.exiting(SIGNATURE, livingNodes);
    return livingNodes;
  }

  /**
   * Returns the current node name from the give node id.
   *
   * @param nodeID The node id to search for.
   *
   * @return The node name or null.
   */
  public String getNodeName(int nodeID)
  {
    final String SIGNATURE = "getNodeName()";
    TRACE.entering(SIGNATURE, new Integer(nodeID));

    ClusterElement clusterElement = serviceContext.getClusterContext().getClusterMonitor().getParticipant(nodeID);
    String nodeName = null;
    if (clusterElement != null) {
      nodeName = clusterElement.getName();
    } else {
      TRACE.debugT(SIGNATURE, "No cluster node with id " + nodeID + " found.");
    }

    TRACE.exiting(SIGNATURE, nodeName);
    return nodeName;
  }

  /**
   * Returns the current node id from the give node name.
   *
   * @param nodeName The node name to search for.
   *
   * @return The node id, else -1.
   */
  public int getNodeID(String nodeName)
  {
    final String SIGNATURE = "getNodeID()";
    TRACE.entering(SIGNATURE, nodeName);

    // A null or empty name returns -1 without querying the cluster.
    if ((nodeName == null) || (nodeName.length() == 0)) {
      return -1;
    }

    int nodeID = -1;

    // try self node first
    ClusterElement currentNode = serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant();
    // This node's own name is checked first. Otherwise every participant is scanned, and if names
    // repeat, the last match wins.
    if (currentNode.getName().equals(nodeName)) {
      // self node
      nodeID = currentNode.getClusterId();
    } else {
      ClusterElement[] otherNodes = serviceContext.getClusterContext().getClusterMonitor().getParticipants();
      for (int i = 0; i < otherNodes.length; i++) {
        if (otherNodes[i].getName().equals(nodeName)) {
          nodeID = otherNodes[i].getClusterId();
        }
      }
    }

    if (nodeID == -1) {
      TRACE.debugT(SIGNATURE, "No cluster node with name " + nodeName + " found.");
    }

    TRACE.exiting(SIGNATURE, new Integer(nodeID));
    return nodeID;
  }

  /**
   * Internal helper method to parse the ccc response data from a MessageAnswer
   *
   * @param msgAnswer The MessageAnswer to parse/interpret.
   *
   * @return The ClusterCommunicationContainer from the MessageAnswer.
   */
  private ClusterCommunicationContainer parseMessageAnswer(MessageAnswer msgAnswer) throws Exception {

    final String SIGNATURE = "parseMessageAnswer(MessageAnswer)";
    TRACE.entering(SIGNATURE, msgAnswer);

    ClusterCommunicationContainer answerCCC = null;

    if (msgAnswer != null) {
      int offset = msgAnswer.getOffset();
      int length = msgAnswer.getLength();
      byte[] bytes = msgAnswer.getMessage();
      // A null or zero-length answer yields a null container instead of a deserialization attempt.
      if ((bytes != null) && (bytes.length > 0)) {
        answerCCC = ClusterCommunicationContainer.deserialize(bytes, offset, length);
      }
    }

    TRACE.exiting(SIGNATURE, answerCCC);
    return answerCCC;
  }

  /**
   * Internal helper method to trigger a cluster event to a single cluster node.
   *
   * @param event Constant defining the cluster event.
   * @param nodeId The cluster node id to send the message to.
   * @param ccc The ClusterCommunicationContainer to configure the event.
   *
   * @return The ClusterCommunicationContainer from the MessageAnswer.
   * @throws ClusterException
   */
  private ClusterCommunicationContainer triggerSingleNode(ClusterEvent event, int nodeId, ClusterCommunicationContainer ccc)
    throws ClusterException
  {
    final String SIGNATURE = "triggerSingleNode(ClusterEvent, int, ClusterCommunicationContainer)";
    TRACE.entering(SIGNATURE, event, new Integer(nodeId), ccc);

    ClusterCommunicationContainer responseCCC = null;
    try {
      TRACE.debugT(SIGNATURE, "Sending cluster event {0} to node {1}.", event, new Integer(nodeId));

      // A null container is replaced by an empty one so there is always a serialized body to send.
      if (ccc == null) {
        ccc = new ClusterCommunicationContainer(null);  // empty ccc
      }

      byte[] bytes = ccc.serialize();
      long timeout = ConfigHandler.getPropertyAsLong("cluster.timeout", MSConstants.CLUSTER_MSG_TIMEOUT_DEFAULT);
      // The call blocks until the target node answers or the configured "cluster.timeout" elapses.
      // Any failure, including a timeout, is rethrown as ClusterException.
      MessageAnswer answer = messageContext.sendAndWaitForAnswer(nodeId, event.intValue(), bytes, 0, bytes.length, timeout);

      responseCCC = parseMessageAnswer(answer);
      // The node id is stamped onto the answer because the serialized response carries no sender
      // information.
      responseCCC.setNodeId(nodeId);  // add node id to ccc
      Object answerData = responseCCC.getData();
      TRACE.debugT(SIGNATURE, "Answer data: {0}", answerData);
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      String error = "Could not trigger cluster event " + event + " for node " + nodeId + ". Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      ClusterException cex = new ClusterException(error, ex);
      throw cex;
    }

    TRACE.exiting(SIGNATURE, responseCCC);
    return responseCCC;
  }

  /**
   * Internal helper method to trigger a cluster event on all other cluster nodes.
   *
   * @param event Constant defining the cluster event.
   * @param ccc The ClusterCommunicationContainer to configure the event.
   *
   * @return The ClusterCommunicationContainers from the MessageAnswers; empty array if there are none.
   * @throws ClusterException
   */
  private ClusterCommunicationContainer[] triggerAllNodes(ClusterEvent event, ClusterCommunicationContainer ccc)
    throws ClusterException
  {
    final String SIGNATURE = "triggerAllNodes(ClusterEvent, ClusterCommunicationContainer)";
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, event, ccc);
    }
    TRACE.debugT(SIGNATURE, "Triggering cluster event {0} on all available nodes. ", event);

    LinkedList<ClusterCommunicationContainer> ret = new LinkedList<ClusterCommunicationContainer>();
    try {
      if (ccc == null)
        ccc = new ClusterCommunicationContainer(null);   // empty ccc

      byte[] bytes = ccc.serialize();
      long timeout = getBroadcastTimeoutForEvent(event);

      MultipleAnswer answers = null;
      try {
          // This broadcast goes to every other living node of any type, excluding this node
          // itself. Callers therefore get no answer from the local node, and local state is not
          // changed by these events.
          answers = messageContext.sendAndWaitForAnswer(GROUPID_ALL_EXCL_SELF, NODETYPE_ALL, event.intValue(), bytes, 0, bytes.length, timeout);
      } catch (PartialResponseException prex) {
          // some node might have been answered
          answers = prex.getPartialResponse();
          TRACE.catching(SIGNATURE, prex);
      }
      int participants[] = new int[0];
      if (answers != null) {
          participants = answers.participants();
          TRACE.debugT(SIGNATURE, "Deserializing CCC responses from {0} cluster nodes.", new Integer(participants.length));

          for (int i = 0; i < participants.length; i++) {
              int curPar = participants[i];
              MessageAnswer curAnswer = null;

              try {
                  // If fetching one node's answer raises a cluster exception, it is handed to the
                  // timeout handler. That handler retries only for selected events and rethrows
                  // otherwise; a rethrow escapes to the outer catch and fails the whole broadcast.
                  curAnswer = answers.getAnswer(curPar);
              //retry call on remote nodes in case of a ClusterException on the caller node
              } catch (com.sap.engine.frame.cluster.ClusterException ce) {
                  curAnswer = timeOutRemoteErrorHandler.handleClusterErrorFromRemoteNode(ce, curPar, event, bytes);
              }

              // Failures in decoding one node's answer are logged and skipped. That node is simply
              // missing from the result while the other nodes are still processed.
              try {
                  if (curAnswer == null) {
                      throw new ClusterException("No valid answer received from node " + curPar);
                  }
                  ClusterCommunicationContainer answerCCC = ClusterCommunicationContainer.deserialize(curAnswer.getMessage(), curAnswer.getOffset(), curAnswer.getLength());
                  // The answering node's id is attached so that callers can tell which node each
                  // container came from.
                  answerCCC.setNodeId(curPar);    // add node id to ccc

                  ret.add(answerCCC);
                  TRACE.debugT(SIGNATURE, "Parsed CCC answer from node {0}.", new Integer(curPar));
              }
              catch (Exception ex) {
                  TRACE.errorT(SIGNATURE, "Could not process cluster event answer from node {0}. Reason: {1}.", new Integer(curPar), ex);
              }
          }
      }

      TRACE.debugT(SIGNATURE, "Parsed {0} CCC answers from {1} cluster nodes.",  new Integer(ret.size()), new Integer(participants.length));

    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      String error = "Could not trigger cluster event " + event + " for all nodes. Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      ClusterException cex = new ClusterException(error, ex);
      throw cex;
    }

    // An empty array, not null, is returned when nothing could be parsed. Callers can loop over
    // the result without a null check.
    ClusterCommunicationContainer[] cccReturnArray = new ClusterCommunicationContainer[0];  // default: empty array
    if (ret.size() > 0) {
      cccReturnArray = new ClusterCommunicationContainer[ret.size()];
      ret.toArray(cccReturnArray);
    }

    TRACE.exiting(SIGNATURE, cccReturnArray);
    return cccReturnArray;
  }

  /**
   * Private helper method to return the configured timeout for a given ClusterEvent.
   *
   * @return The timeout in milliseconds.
   */
  private long getBroadcastTimeoutForEvent(ClusterEvent event) {

    // Events that are not listed below wait with the unlimited timeout, which is Integer.MAX_VALUE
    // ms.
    long timeout = CLUSTER_MSG_TIMEOUT_UNLIMITED;

    if ((event == ClusterEvent.TRIGGER_SEQUENCERS) ||
        (event == ClusterEvent.UPDATE_JOB_STATUS)  ||
        (event == ClusterEvent.GET_MEM_AUDIT_COUNT)  ||
        (event == ClusterEvent.GET_MEM_MSG_COUNT)  ||
        (event == ClusterEvent.GET_MEMORY_MESSAGES) ||
        (event == ClusterEvent.GET_MESSAGE_DATA) ||
        (event == ClusterEvent.HAS_AUDIT_ENTRIES) ||
        (event == ClusterEvent.GET_STATUS) ||
        (event == ClusterEvent.GET_AUDIT_ENTRIES) ||
        (event == ClusterEvent.CLEAR_SEQ_STATUS_CACHE) ||
        (event == ClusterEvent.UPDATE_SEQ_STATUS_CACHE))
    {
      // The listed events use the configured "cluster.timeout" value, falling back to the default
      // constant when it is not configured.
      timeout = ConfigHandler.getPropertyAsLong("cluster.timeout", MSConstants.CLUSTER_MSG_TIMEOUT_DEFAULT);
    } else if (event == ClusterEvent.RECOVER_FROM_DB_LOSS) {
      // higher timeout needed for recover action
      timeout = 10 * ConfigHandler.getPropertyAsLong("cluster.timeout", MSConstants.CLUSTER_MSG_TIMEOUT_DEFAULT);
    }

    return timeout;
  }

  /**
   * ClusterController Interface: Resend a message.
   *
   * @param nodeId The node to send the request to.
   * @param messageKey The message to resend.
   *
   * @throws ClusterException.
   */
  public void resendMessage(int nodeId, MessageKey messageKey) throws ClusterException {

    final String SIGNATURE = "resendMessage(int, MessageKey)";
    TRACE.entering(SIGNATURE, new Integer(nodeId), messageKey);

    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(messageKey);
    triggerSingleNode(ClusterEvent.RESEND_MESSAGE, nodeId, ccc);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * ClusterController Interface: Resend a message.
   *
   * @param nodeId The node to send the request to.
   * @param messageKey The message to resend.
   * @param forceDelivered Force delivery even when message is in status DELIVERED
   *
   * @throws ClusterException.
   */
  public void resendMessage(int nodeId, MessageKey messageKey, boolean forceDelivered) throws ClusterException {
  
    final String SIGNATURE = "resendMessage(int, MessageKey, boolean)";
    TRACE.entering(SIGNATURE, new Integer(nodeId), messageKey, new Boolean(forceDelivered));

    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(messageKey);
    // The flag selects a separate event so the receiving node knows to resend even when the
    // message is already delivered.
    triggerSingleNode(forceDelivered ? ClusterEvent.RESEND_MESSAGE_FORCE_DLVD : ClusterEvent.RESEND_MESSAGE, nodeId, ccc);
  
    TRACE.exiting(SIGNATURE);
  }

  /**
   * ClusterController Interface: Redeliver a message.
   *
   * @param nodeId The node to send the request to.
   * @param messageKey The message to resend.
   *
   * @throws ClusterException.
   */
  public void redeliverMessage(int nodeId, MessageKey messageKey) throws ClusterException {

    final String SIGNATURE = "redeliverMessage(int, MessageKey)";
    TRACE.entering(SIGNATURE, new Integer(nodeId), messageKey);

    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(messageKey);
    triggerSingleNode(ClusterEvent.REDELIVER_MESSAGE, nodeId, ccc);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Set a problematic message to the FAILED state.
   *
   * @param nodeId The node to send the request to.
   * @param messageKey The key for the problematic message.
   * @param suppressAlert Set to true in order to prevent the system from sending an alert, when
   *        the message is set to an error state. This parameter must be set to false, if the message
   *        is set to the FAILED state by the user himself.
   *
   * @throws ClusterException.
   */
  public void failMessage(int nodeId, MessageKey messageKey, boolean suppressAlert) throws ClusterException {

    final String SIGNATURE = "failMessage(int, MessageKey)";
    TRACE.entering(SIGNATURE, new Integer(nodeId), messageKey);

    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(messageKey);
    // Alert suppression is encoded in the choice of event rather than in the payload. The payload
    // is the same message key in both cases.
    if (suppressAlert) {
      triggerSingleNode(ClusterEvent.FAIL_MESSAGE_NOALERT, nodeId, ccc);
    } else {
      triggerSingleNode(ClusterEvent.FAIL_MESSAGE, nodeId, ccc);
    }

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Apport a problematic message to the APPORTED state.
   *
   * @param nodeId The node to send the request to.
   * @param messageKey The key for the problematic message.
   * @param stage An arbitrary string specifying the stage in the message
   *        processing pipeline from which to apport from.
   *
   * @throws ClusterException.
   */
  public void apportMessage(int nodeId, MessageKey messageKey, String stage) throws ClusterException {
    final String SIGNATURE = "apportMessage(int, MessageKey, String)";
    TRACE.entering(SIGNATURE, new Integer(nodeId), messageKey, stage);

    // The key and stage travel together as a two-element array, and the receiver reads them back
    // in this order.
    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(new Object[] {messageKey, stage});
    triggerSingleNode(ClusterEvent.APPORT_MESSAGE, nodeId, ccc);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * ClusterController Interface: Reinitialize the scheduler on all cluster nodes.
   *
   * @throws ClusterException.
   */
  public void reinitializeSchedulers() throws ClusterException {
    final String SIGNATURE = "reinitializeSchedulers()";
    TRACE.entering(SIGNATURE);

    triggerAllNodes(ClusterEvent.REINIT_SCHEDULER, null);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * ClusterController Interface: Trigger sequencer on all cluster nodes.
   *
   * @param sequenceKey SequenceKey identifying sequence (can be null for all)
   *
   * @throws ClusterException.
   */
  public void triggerSequencers(SequenceKey sequenceKey) throws ClusterException {
    final String SIGNATURE = "triggerSequencers(SequenceKey)";
    TRACE.entering(SIGNATURE, sequenceKey);

    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(sequenceKey);

    triggerAllNodes(ClusterEvent.TRIGGER_SEQUENCERS, ccc);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * ClusterController Interface: Add and schedule a job on all cluster nodes.
   *
   * @param job The Job instance to be added and scheduled on all nodes.
   *
   * @throws ClusterException.
   */
  public void addAndScheduleJob(Job job) throws ClusterException {
    final String SIGNATURE = "addAndScheduleJob(Job)";
    TRACE.entering(SIGNATURE, job);

    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(job);
    triggerAllNodes(ClusterEvent.SCHEDULE_JOB, ccc);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * ClusterController Interface: Remove and unschedule a job from all cluster nodes.
   *
   * @param job The Job instance to be removed and unschedule from all nodes.
   *
   * @throws ClusterException.
   */
  public void removeAndUnscheduleJob(Job job) throws ClusterException {
    final String SIGNATURE = "removeAndUnscheduleJob(Job)";
    TRACE.entering(SIGNATURE, job);

    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(job);
    triggerAllNodes(ClusterEvent.UNSCHEDULE_JOB, ccc);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * ClusterController Interface: Update job status on all cluster nodes.
   *
   * @throws ClusterException
   */
  public void updateJobStatus(Job job) throws ClusterException {
    final String SIGNATURE = "updateJobStatus(Job)";
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, job);
    }

    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(job);
    triggerAllNodes(ClusterEvent.UPDATE_JOB_STATUS, ccc);
    if (TRACE.beLogged(200)) {
      TRACE.exiting(SIGNATURE);
    }
  }

  /**
   * ClusterController Interface: Get all memory messages from the cluster nodes.
   *
   * @param filter for restricting the list, can be null for all.
   *
   * @return aggregated list of MessageData objects.
   * @throws ClusterException.
   */
  public LinkedList<MessageData> getMemoryMessages(MessageDataFilter filter) throws ClusterException {
    final String SIGNATURE = "getMemoryMessages(MessageDataFilter)";
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, filter);
    }

    ClusterEvent event = ClusterEvent.GET_MEMORY_MESSAGES;
    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(filter);
    ClusterCommunicationContainer[] responseCCCs = triggerAllNodes(event, ccc);

    LinkedList<MessageData> memMessages = new LinkedList<MessageData>();
    try {
      TRACE.debugT(SIGNATURE, "Processing {0} CCC responses.", new Integer(responseCCCs.length));
      for (int i = 0; i < responseCCCs.length; i++) {
        TRACE.debugT(SIGNATURE, "Processing CCC response from node {0}.", new Integer(responseCCCs[i].getNodeId()));
        // each cluster node delivers a list of MessageData
        // all lists need to be put into one lists
        memMessages.addAll( (LinkedList)responseCCCs[i].getData() );
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      String error = "Could not process response CCC for event " + event + ". Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      ClusterException cex = new ClusterException(error, ex);
      throw cex;
    }

    TRACE.debugT(SIGNATURE, "Retrieved {0} memory messages from {1} cluster nodes.", new Integer(memMessages.size()), new Integer(responseCCCs.length));
    if (TRACE.beLogged(200)) {
      TRACE.exiting(SIGNATURE, memMessages);
    }
    return memMessages;
  }

  /**
   * ClusterController Interface: Get the count of the memory messages from the cluster nodes.
   *
   * @param filter for restricting the list, can be null for all.
   *
   * @return int count of messages
   * @throws ClusterException.
   */
  public int getMemoryMessageCount(MessageDataFilter filter) throws ClusterException {
    final String SIGNATURE = "getMemoryMessageCount(MessageDataFilter)";
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, filter);
    }

    ClusterEvent event = ClusterEvent.GET_MEM_MSG_COUNT;
    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(filter);
    ClusterCommunicationContainer[] responseCCCs = triggerAllNodes(event, ccc);

    int count = 0;
    try {
      TRACE.debugT(SIGNATURE, "Processing {0} CCC responses.", new Integer(responseCCCs.length));
      for (int i = 0; i < responseCCCs.length; i++) {
        TRACE.debugT(SIGNATURE, "Processing CCC response from node {0}.", new Integer(responseCCCs[i].getNodeId()));
        // the cluster data contains just an integer to add to the total count
        int add = ((Integer)responseCCCs[i].getData()).intValue();

        count += add;
        TRACE.debugT(SIGNATURE, "Added message count {0}.", new Integer(add));
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      String error = "Could not process response CCC for event " + event + ". Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      ClusterException cex = new ClusterException(error, ex);
      throw cex;
    }

    TRACE.debugT(SIGNATURE, "Retrieved message count {0} from {1} cluster nodes.", new Integer(count), new Integer(responseCCCs.length));
    if (TRACE.beLogged(200)) {
      TRACE.exiting(SIGNATURE, new Integer(count));
    }
    return count;
  }

  /**
   * ClusterController Interface: Get recovered audit log entries from the local store of attached nodes.
   *
   * @return LinkedList containing aggregated RecAuditLogEntries.
   */
  public LinkedList<RecAuditLogEntry> getRecoveredAuditLogEntries() throws ClusterException {
    final String SIGNATURE = "getRecoveredAuditLogEntries()";
    TRACE.entering(SIGNATURE);

    ClusterEvent event = ClusterEvent.GET_RECOVERED_AUDIT_ENTRIES;
    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(null);
    ClusterCommunicationContainer[] responseCCCs = triggerAllNodes(event, ccc);

    LinkedList<RecAuditLogEntry> recoveredAuditEntries = new LinkedList<RecAuditLogEntry>();
    try {
      TRACE.debugT(SIGNATURE, "Processing {0} CCC responses.", new Integer(responseCCCs.length));
      for (int i = 0; i < responseCCCs.length; i++) {
        TRACE.debugT(SIGNATURE, "Processing CCC response from node {0}.", new Integer(responseCCCs[i].getNodeId()));
        // each cluster node delivers a list of RecoveredAuditLogEntry
        // all lists need to be put into one lists
        recoveredAuditEntries.addAll( (LinkedList)responseCCCs[i].getData() );
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      String error = "Could not process response CCC for event " + event + ". Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      ClusterException cex = new ClusterException(error, ex);
      throw cex;
    }

    TRACE.debugT(SIGNATURE, "Retrieved {0} entries from {1} cluster nodes.", new Integer(recoveredAuditEntries.size()), new Integer(responseCCCs.length));
    TRACE.exiting(SIGNATURE, recoveredAuditEntries);
    return recoveredAuditEntries;
  }

  /**
   * ClusterController Interface: Get the aggregated SystemStatus of all nodes in the cluster.
   *
   * @param includeMessageKeysInQueueInfo indicates if message keys should be included in QueueInfo
   * @return aggregated LinkedList containing SystemStatus objects from all cluster nodes.
   */
  public LinkedList<SystemStatus> getSystemStatus(boolean includeMessageKeysInQueueInfo) throws ClusterException {
    final String SIGNATURE = "getSystemStatus(boolean)";
    TRACE.entering(SIGNATURE, Boolean.valueOf(includeMessageKeysInQueueInfo));

    ClusterEvent event = ClusterEvent.GET_STATUS;
    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(null);
    ccc.setData(new Boolean(includeMessageKeysInQueueInfo));
    ClusterCommunicationContainer[] responseCCCs = triggerAllNodes(event, ccc);

    LinkedList<SystemStatus> statusList = new LinkedList<SystemStatus>();
    try {
      TRACE.debugT(SIGNATURE, "Processing {0} CCC responses.", new Integer(responseCCCs.length));
      for (int i = 0; i < responseCCCs.length; i++) {
        TRACE.debugT(SIGNATURE, "Processing CCC response from node {0}.", new Integer(responseCCCs[i].getNodeId()));
        // each cluster node delivers a SystemStatus object
        // SystemStatus objects should be put into one lists
        statusList.add( (SystemStatus)responseCCCs[i].getData() );
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      String error = "Could not process response CCC for event " + event + ". Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      ClusterException cex = new ClusterException(error, ex);
      throw cex;
    }

    TRACE.debugT(SIGNATURE, "Retrieved {0} entries from {1} cluster nodes.", new Integer(statusList.size()), new Integer(responseCCCs.length));
    TRACE.exiting(SIGNATURE);
    return statusList;
  }

  /**
   * ClusterController Interface: Get the SystemMessageMatrix of a single cluster node.
   *
   * @param nodeId The cluster node id to send the message to.
   * @return SystemStatus object from the cluster node.
   */
  public SystemStatus getSystemMessageMatrix(int nodeId) throws ClusterException {
    final String SIGNATURE = "getSystemMessageMatrix(int)";
    TRACE.entering(SIGNATURE, new Integer(nodeId));

    ClusterEvent event = ClusterEvent.GET_MESSAGE_MATRIX;
    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(null);
    ClusterCommunicationContainer responseCCC = triggerSingleNode(event, nodeId, ccc);
    TRACE.debugT(SIGNATURE, "Retrieved response from cluster node {0}.", Integer.valueOf(nodeId));

    // The answer data is expected to be a SystemStatus, and it is cast without any further check.
    SystemStatus messageMatrix = (SystemStatus)responseCCC.getData();
    TRACE.exiting(SIGNATURE, messageMatrix);
    return messageMatrix;
  }

  /**
   * ClusterController Interface: Get the SystemMatrix of a single cluster node.
   *
   * @param nodeId The cluster node id to send the message to.
   * @return SystemStatus object from the cluster node.
   */
  public SystemStatus getSystemMatrix(int nodeId) throws ClusterException {
    final String SIGNATURE = "getSystemMatrix(int)";
    TRACE.entering(SIGNATURE, Integer.valueOf(nodeId));

    ClusterEvent event = ClusterEvent.GET_SYSTEM_MATRIX;
    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(null);
    ClusterCommunicationContainer responseCCC = triggerSingleNode(event, nodeId, ccc);
    TRACE.debugT(SIGNATURE, "Retrieved response from cluster node {0}.", Integer.valueOf(nodeId));

    SystemStatus systemMatrix = (SystemStatus)responseCCC.getData();
    TRACE.exiting(SIGNATURE, systemMatrix);
    return systemMatrix;
  }

  /**
   * ClusterController Interface: Reset SystemMatrix across the cluster.
   *
   * @throws ClusterException
   */
  public void resetSystemMatrix() throws ClusterException {
    final String SIGNATURE = "resetSystemMatrix()";
    TRACE.entering(SIGNATURE);

    ClusterEvent event = ClusterEvent.RESET_STATUS_MATRIX;
    // "System" selects which matrix receivers reset and must match the string checked in
    // receiveWait.
    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer("System");
    triggerAllNodes(event, ccc);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * ClusterController Interface: Reset MessageMatrix across the cluster.
   *
   * @throws ClusterException
   */
  public void resetMessageMatrix() throws ClusterException {
    final String SIGNATURE = "resetMessageMatrix()";
    TRACE.entering(SIGNATURE);

    ClusterEvent event = ClusterEvent.RESET_STATUS_MATRIX;
    // "Message" selects which matrix receivers reset and must match the string checked in
    // receiveWait.
    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer("Message");
    triggerAllNodes(event, ccc);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * ClusterController Interface: Get the message bytes of a single message.
   *
   * @param messageKey message to get the bytes for
   * @return byte[] containing the bytes of the requested message.
   * @throws ClusterException
   */
  public byte[] getMessageBytes(MessageKey messageKey) throws ClusterException {
    final String SIGNATURE = "getMessageBytes(MessageKey)";
    TRACE.entering(SIGNATURE, messageKey);

    byte[] bytes = null;
    ClusterEvent event = ClusterEvent.GET_MESSAGE_BYTES;
    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(messageKey);
    ClusterCommunicationContainer[] responseCCCs = triggerAllNodes(event, ccc);
    try {
      TRACE.debugT(SIGNATURE, "Processing {0} CCC responses.", new Integer(responseCCCs.length));
      for (int i = 0; i < responseCCCs.length; i++) {
        TRACE.debugT(SIGNATURE, "Processing CCC response from node {0}.", new Integer(responseCCCs[i].getNodeId()));
        // Nodes answer null when they do not hold the message. The first node returning bytes wins
        // and the rest are ignored. If no node has them, the result is null.
        bytes = (byte[])responseCCCs[i].getData();
        if (bytes != null) {
          TRACE.debugT(SIGNATURE, "Received {0} message bytes from node {1}", new Integer(bytes.length), new Integer(responseCCCs[i].getNodeId()));
          break;
        }
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      String error = "Could not process response CCC for event " + event + ". Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      ClusterException cex = new ClusterException(error, ex);
      throw cex;
    }

    if (bytes == null) {
      TRACE.warningT(SIGNATURE, "Could not retrieve the requested message bytes from any cluster node.");
    }

    TRACE.exiting(SIGNATURE, bytes);
    return bytes;
  }

  /**
   * ClusterController Interface: Get a single message represented as MessageData.
   *
   * @param messageKey message to get the MessageData for
   * @return MessageData representing the message.
   * @throws ClusterException
   */
  public MessageData getMessageData(MessageKey messageKey) throws ClusterException {
    final String SIGNATURE = "getMessageData(MessageKey)";
    TRACE.entering(SIGNATURE, messageKey);

    MessageData msgData = null;
    ClusterEvent event = ClusterEvent.GET_MESSAGE_DATA;
    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(messageKey);
    ClusterCommunicationContainer[] responseCCCs = triggerAllNodes(event, ccc);
    try {
      TRACE.debugT(SIGNATURE, "Processing {0} CCC responses.", new Integer(responseCCCs.length));
      for (int i = 0; i < responseCCCs.length; i++) {
        TRACE.debugT(SIGNATURE, "Processing CCC response from node {0}.", new Integer(responseCCCs[i].getNodeId()));
        // The first node returning non-null MessageData wins. If none does, the result is null.
        msgData = (MessageData)responseCCCs[i].getData();
        if (msgData != null) {
          TRACE.debugT(SIGNATURE, "Received MessageData from node {0}", new Integer(responseCCCs[i].getNodeId()));
          break;
        }
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      String error = "Could not process response CCC for event " + event + ". Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      ClusterException cex = new ClusterException(error, ex);
      throw cex;
    }

    if (msgData == null) {
      TRACE.warningT(SIGNATURE, "Could not retrieve the requested MessageData from any cluster node.");
    }

    TRACE.exiting(SIGNATURE, msgData);
    return msgData;
  }

  /**
   * ClusterController Interface: Check if audit entries exist in memory.
   *
   * @param msgKey of the message to get the audit entries for.
   * @return boolean indicating existence of audit log entries
   */
  public boolean hasAuditLog(MessageKey msgKey) throws ClusterException {
    final String SIGNATURE = "hasAuditLog(msgKey)";
    TRACE.entering(SIGNATURE, msgKey);

    Boolean ret = Boolean.FALSE;
    ClusterEvent event = ClusterEvent.HAS_AUDIT_ENTRIES;
    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(msgKey);
    ClusterCommunicationContainer[] responseCCCs = triggerAllNodes(event, ccc);
    try {
      TRACE.debugT(SIGNATURE, "Processing {0} CCC responses.", new Integer(responseCCCs.length));
      for (int i = 0; i < responseCCCs.length; i++) {
        TRACE.debugT(SIGNATURE, "Processing CCC response from node {0}.", new Integer(responseCCCs[i].getNodeId()));
        ret = (Boolean)responseCCCs[i].getData();
        // The loop stops at the first node that reports true. With no answers the result stays
        // FALSE.
        if (ret) {
          // we can leave, if an audit log exists
          TRACE.debugT(SIGNATURE, "Received boolean {0} from node {1}", ret, new Integer(responseCCCs[i].getNodeId()));
          break;
        }
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      String error = "Could not process response CCC for event " + event + ". Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      ClusterException cex = new ClusterException(error, ex);
      throw cex;
    }

    TRACE.exiting(SIGNATURE, ret);
    return ret.booleanValue();
  }

  /**
   * ClusterController Interface: Get the in memory audit entries for a single message
   * from the cluster nodes.
   *
   * @param msgKey of the message to get the audit entries for.
   * @return ArrayList containing the memory audit entries.
   */
  public ArrayList<AuditLogEntry> getAuditLogEntries(MessageKey msgKey) throws ClusterException {
    final String SIGNATURE = "getAuditLogEntries(msgKey)";
    TRACE.entering(SIGNATURE, msgKey);

    ArrayList<AuditLogEntry> memAuditEntries = new ArrayList<AuditLogEntry>();
    ClusterEvent event = ClusterEvent.GET_AUDIT_ENTRIES;
    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(msgKey);
    ClusterCommunicationContainer[] responseCCCs = triggerAllNodes(event, ccc);
    try {
      TRACE.debugT(SIGNATURE, "Processing {0} CCC responses.", new Integer(responseCCCs.length));
      for (int i = 0; i < responseCCCs.length; i++) {
        TRACE.debugT(SIGNATURE, "Processing CCC response from node {0}.", new Integer(responseCCCs[i].getNodeId()));
        // each cluster node delivers a list of AuditLogEntry
        // all lists need to be put into one lists
        ArrayList<AuditLogEntry> curMemAuditEntries = (ArrayList<AuditLogEntry>)responseCCCs[i].getData();

        if ( (curMemAuditEntries != null) &&
            (! curMemAuditEntries.isEmpty()) ) {
          
          // Without the memory cache, the first node with a non-empty list is taken as the
          // complete answer. With the cache, the lists from all nodes are merged and limited.
          if ( !AuditLogManager.getInstance().isUseMemoryCache() ) {
            // if no memory cache is used, only the audit entries of one node need to be taken
            memAuditEntries = curMemAuditEntries;
            TRACE.debugT(SIGNATURE, "Received {0} audit log entries from node {1}", new Integer(curMemAuditEntries.size()), new Integer(responseCCCs[i].getNodeId()));
            break;
          } else {
            // in case of a memory cache, the audit log entries of all nodes are merged
            memAuditEntries = AuditLogManager.mergeAndLimitAuditLogEnties(memAuditEntries, curMemAuditEntries);
            TRACE.debugT(SIGNATURE, "Added {0} audit log entries from node {1}", new Integer(curMemAuditEntries.size()), new Integer(responseCCCs[i].getNodeId()));
          }
        }
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      String error = "Could not process response CCC for event " + event + ". Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      ClusterException cex = new ClusterException(error, ex);
      throw cex;
    }

    TRACE.exiting(SIGNATURE, memAuditEntries);
    return memAuditEntries;
  }

  /**
   * ClusterController Interface: Get the total number of in memory audit entries of all nodes.
   *
   * @return int with the total audit entry number.
   */
  public int getMemAuditEntryCount() throws ClusterException {
    final String SIGNATURE = "getMemAuditEntryCount()";
    TRACE.entering(SIGNATURE);

    int count = 0;
    ClusterEvent event = ClusterEvent.GET_MEM_AUDIT_COUNT;

    ClusterCommunicationContainer[] responseCCCs = triggerAllNodes(event, null);
    try {
      TRACE.debugT(SIGNATURE, "Processing {0} CCC responses.", new Integer(responseCCCs.length));
      for (int i = 0; i < responseCCCs.length; i++) {
        TRACE.debugT(SIGNATURE, "Processing CCC response from node {0}.", new Integer(responseCCCs[i].getNodeId()));
        // each cluster node delivers the count of audit log entries
        int curCount = ((Integer)responseCCCs[i].getData()).intValue();
        TRACE.debugT(SIGNATURE, "Received audit log entry count: {0}", new Integer(curCount));
        count += curCount;
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      String error = "Could not process response CCC for event " + event + ". Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      ClusterException cex = new ClusterException(error, ex);
      throw cex;
    }

    TRACE.debugT(SIGNATURE, "Total audit log entry count: {0}", new Integer(count));
    TRACE.exiting(SIGNATURE, new Integer(count));
    return count;
  }

  /**
   * ClusterController Interface: Recover outbound queue entries of the result datastore
   * on all cluster nodes.
   *
   * @param jobName the name of the job, for which the outbound queue entries should be recovered
   * @return int count of total number of recovered messages.
   */
  public int recoverFromDBLoss(String jobName) throws ClusterException {
    final String SIGNATURE = "recoverFromDBLoss(String)";
    TRACE.entering(SIGNATURE, jobName);

    int count = 0;
    ClusterEvent event = ClusterEvent.RECOVER_FROM_DB_LOSS;
    ClusterCommunicationContainer ccc = new ClusterCommunicationContainer(jobName);
    ClusterCommunicationContainer[] responseCCCs = triggerAllNodes(event, ccc);
    try {
      TRACE.debugT(SIGNATURE, "Processing {0} CCC responses.", new Integer(responseCCCs.length));
      for (int i = 0; i < responseCCCs.length; i++) {
        TRACE.debugT(SIGNATURE, "Processing CCC response from node {0}.", new Integer(responseCCCs[i].getNodeId()));
        // each cluster node delivers the count of recovered messages
        int curCount = ((Integer)responseCCCs[i].getData()).intValue();
        TRACE.debugT(SIGNATURE, "Received recovered message count: {0}", new Integer(curCount));
        count += curCount;
      }
    }
    catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      String error = "Could not process response CCC for event " + event + ". Reason: " + ex;
      TRACE.errorT(SIGNATURE, error);
      ClusterException cex = new ClusterException(error, ex);
      throw cex;
    }

    TRACE.debugT(SIGNATURE, "Total recovered message count: {0}", new Integer(count));
    TRACE.exiting(SIGNATURE, new Integer(count));
    return count;
  }

  /**
   * ClusterController Interface: Clear sequence status cache on all cluster nodes.
   *
   * @throws ClusterException
   */
  public void clearSequenceStatusCache() throws ClusterException {
    final String SIGNATURE = "clearSequenceStatusCache()";
    TRACE.entering(SIGNATURE);
    
    triggerAllNodes(ClusterEvent.CLEAR_SEQ_STATUS_CACHE, null);
    
    TRACE.exiting(SIGNATURE);
  }

  /**
   * ClusterController Interface: Reload receiver count rules on all nodes.
   *
   * @throws ClusterException
   */
  public void reloadReceiverCountRules() throws ClusterException {
    final String SIGNATURE = "reloadReceiverCountRules()";
    TRACE.entering(SIGNATURE);
    
    triggerAllNodes(ClusterEvent.RELOAD_RECEIVER_COUNT_RULES, null);
    
    TRACE.exiting(SIGNATURE);
  }

  /**
   * ClusterController Interface: Reload extended EOIO configuration rules on all nodes.
   *
   * @throws ClusterException
   */
  public void reloadExtEoioErrorHandlingConfigRules() throws ClusterException {
    final String SIGNATURE = "reloadExtEoioErrorHandlingConfigRules()";
    TRACE.entering(SIGNATURE);
    
    triggerAllNodes(ClusterEvent.RELOAD_EXT_EOIO_ERR_RULES, null);
    
    TRACE.exiting(SIGNATURE);
  }

  /**
   * ClusterController Interface: Update sequence status cache on all nodes.
   * 
   * @param sequenceHash Identifier of sequence which status changed.
   * @param sequenceStatus Sequence status 
   *
   * @throws ClusterException
   */
  public void updateSequenceStatusCache(String sequenceHash, SequenceStatus sequenceStatus) throws ClusterException {
    final String SIGNATURE = "clearSequenceStatusCache()";
    TRACE.entering(SIGNATURE);
    
    ClusterEvent event = ClusterEvent.UPDATE_SEQ_STATUS_CACHE;
    ClusterCommunicationContainer ccc = 
      new ClusterCommunicationContainer(new Object[]{sequenceHash, sequenceStatus});
    triggerAllNodes(event, ccc);
    
    TRACE.exiting(SIGNATURE);
  }

  /**
   * Interface of MessageListener implementation.
   * This method should be used to communicate only quick actions.
   *
   * @param clusterId Cluster ID of caller cluster node.
   * @param messageType Message type of cluster communication method.
   * @param body Body bytes of cluster communication.
   * @param offset Offset bytes of cluster communication.
   * @param length Length bytes of cluster communication.
   */
  public void receive(int clusterId, int messageType, byte[] body, int offset, int length) {
    final String SIGNATURE = "receive(int, int, byte[], int, int)";
    TRACE.entering(SIGNATURE, new Integer(clusterId), new Integer(messageType), "bytes", new Integer(offset), new Integer(length));

    TRACE.warningT(SIGNATURE, "receive method not implemented.");
    TRACE.exiting(SIGNATURE);
  }

  /**
   * Interface of MessageListener implementation.
   * This method should be used to communicate all actions which needs answer.
   *
   * @param clusterId Cluster ID of caller cluster node.
   * @param messageType Message type of cluster communication method.
   * @param body Body bytes of cluster communication.
   * @param offset Offset bytes of cluster communication.
   * @param length Length bytes of cluster communication.
   */
  public MessageAnswer receiveWait(int clusterId, int messageType, byte[] body, int offset, int length) throws Exception {
    final String SIGNATURE = "receiveWait(int, int, byte[], int, int)";
    TRACE.entering(SIGNATURE, new Integer(clusterId), new Integer(messageType), "bytes", new Integer(offset), new Integer(length));

    // create default response ccc
    ClusterCommunicationContainer responseCCC = new ClusterCommunicationContainer(MSG_ANSWER_OK);

    // The message type is mapped back to the same event constant the sender used in
    // event.intValue(), so both sides must share the same numbering.
    ClusterEvent event = ClusterEvent.valueOf(messageType);
    try {
      TRACE.debugT(SIGNATURE, "Received cluster event: " + event.toString());

      // parse ClusterCommunicationContainer
      ClusterCommunicationContainer paramCCC = ClusterCommunicationContainer.deserialize(body, offset, length);

      if (event == ClusterEvent.RESEND_MESSAGE) {
        MessageKey msgKey = (MessageKey)paramCCC.getData();
        StoreAction.resendMessage(msgKey);
      }
      else if (event == ClusterEvent.RESEND_MESSAGE_FORCE_DLVD) {
        MessageKey msgKey = (MessageKey)paramCCC.getData();
        StoreAction.resendMessage(msgKey, true);
      }
      else if (event == ClusterEvent.REDELIVER_MESSAGE) {
        MessageKey msgKey = (MessageKey)paramCCC.getData();
        StoreAction.redeliverMessage(msgKey);
      }
      else if (event == ClusterEvent.FAIL_MESSAGE) {
        MessageKey msgKey = (MessageKey)paramCCC.getData();
        StoreAction.failMessage(msgKey, false);    // make an alert
      }
      else if (event == ClusterEvent.FAIL_MESSAGE_NOALERT) {
        MessageKey msgKey = (MessageKey)paramCCC.getData();
        StoreAction.failMessage(msgKey, true);     // suppress alert
      }
      else if (event == ClusterEvent.GET_MEMORY_MESSAGES) {
        MessageDataFilter filter = (MessageDataFilter)paramCCC.getData();

        LinkedList<MessageData> memMessages = StoreMonitor.getMemoryMessageData(filter);

        responseCCC.setData(memMessages);
      }
      else if (event == ClusterEvent.GET_MESSAGE_BYTES) {
        byte[] answerBytes = null;
        MessageKey msgKey = (MessageKey)paramCCC.getData();
        TransportableMessage msg = MessageStore.getInstance().getMessage(msgKey);
        if (msg != null) {
          // A message that exists but has no transport body answers with null bytes. The caller
          // then keeps asking the remaining nodes.
          if (msg.getTransportBody() != null) {
            answerBytes = msg.getTransportBody().toByteArray();
          } else {
            TRACE.debugT(SIGNATURE, "Sync message exists, but the bytes have already been removed to save resources.");
          }
        }
        responseCCC.setData(answerBytes);
      }
      else if (event == ClusterEvent.GET_MESSAGE_DATA) {
        MessageKey msgKey = (MessageKey)paramCCC.getData();

        MessageData msgData = StoreMonitor.getMessageData(msgKey);

        responseCCC.setData(msgData);
      }
      else if (event == ClusterEvent.HAS_AUDIT_ENTRIES) {
        MessageKey auditMsgKey = (MessageKey)paramCCC.getData();

        Boolean hasLog = new Boolean( AuditLogManager.getInstance().hasAuditLog(auditMsgKey) );

        responseCCC.setData(hasLog);
      }
      else if (event == ClusterEvent.GET_AUDIT_ENTRIES) {
        MessageKey auditMsgKey = (MessageKey)paramCCC.getData();

        ArrayList<AuditLogEntry> auditEntries = AuditLogManager.getInstance().getAuditEntryListMem(auditMsgKey);

        responseCCC.setData(auditEntries);
      }
      else if (event == ClusterEvent.GET_RECOVERED_AUDIT_ENTRIES) {

        LinkedList<RecAuditLogEntry> recAuditEntries = StoreAuditAccess.getRecAuditLogMemEntries();

        responseCCC.setData(recAuditEntries);
      }
      else if (event == ClusterEvent.REINIT_SCHEDULER) {

        MessageScheduler.getInstance().reinitialize();
      }
      else if (event == ClusterEvent.GET_STATUS) {
        // Must be a Boolean, because getSystemStatus sets this data before broadcasting.
        Boolean includeQueueMessageKeys = (Boolean)paramCCC.getData();

        SystemStatus systemStatus = MessagingSystem.getSystemStatus( includeQueueMessageKeys.booleanValue() );

        responseCCC.setData(systemStatus);
      }
      else if (event == ClusterEvent.GET_MESSAGE_MATRIX) {
        SystemStatusAccessImpl statusAccess = new SystemStatusAccessImpl();
        SystemStatus messageMatrix = statusAccess.getSystemMessageMatrix();

        responseCCC.setData(messageMatrix);
      }
      else if (event == ClusterEvent.SCHEDULE_JOB) {
        Job job = (Job)paramCCC.getData();

        MessagingSystem.getJobController().clusterEventAddAndSchedule(job);
      }
      else if (event == ClusterEvent.UNSCHEDULE_JOB) {
        Job job = (Job)paramCCC.getData();

        MessagingSystem.getJobController().clusterEventRemoveAndUnschedule(job);
      }
      else if (event == ClusterEvent.UPDATE_JOB_STATUS) {
        Job job = (Job)paramCCC.getData();
        // Only an existing local job is updated, field by field from the broadcast copy. A job
        // unknown on this node is logged and otherwise ignored.
        Job oldJob = MessagingSystem.getJobController().getJob( job.getJobId() );
        if (oldJob != null) {
          oldJob.setLastRun(job.getLastRun());
          oldJob.setStatus(job.getStatus());
          oldJob.setErrorText(job.getErrorText());
          ((JobImpl)oldJob).setExecutionCount(job.getExecutionCount());
          oldJob.setLastProcessedCount(job.getLastProcessedCount());
          oldJob.setTotalProcessedCount(job.getTotalProcessedCount());
          TRACE.debugT(SIGNATURE, "Status for job {0} updated.", job.getJobName());
        } else {
          TRACE.warningT(SIGNATURE, "Job {0} does not exists on this node.", job.getJobName());
        }

      }
      else if (event == ClusterEvent.TRIGGER_SEQUENCERS) {
        SequenceKey sequenceKey = (SequenceKeyImpl)paramCCC.getData();

        MessageSequencer.getInstance().trigger(sequenceKey);
      }
      else if (event == ClusterEvent.GET_MEM_AUDIT_COUNT) {

        Integer count = new Integer(AuditLogManager.getInstance().getMemEntryCount());

        responseCCC.setData(count);
      }
      else if (event == ClusterEvent.RECOVER_FROM_DB_LOSS) {
        String jobName = (String)paramCCC.getData();

        Integer count = new Integer( RecoverExecutor.recoverFromDBLoss(jobName) );

        responseCCC.setData(count);
      }
      else if (event == ClusterEvent.GET_MEM_MSG_COUNT) {
        MessageDataFilter filter = (MessageDataFilter)paramCCC.getData();

        Integer count = new Integer( StoreMonitor.getLocalMemoryMessageCount(filter) );

        responseCCC.setData(count);
      }
      else if (event == ClusterEvent.RESET_STATUS_MATRIX) {
        String type = (String)paramCCC.getData();

        // The matrix type must be exactly "System" or "Message", matching resetSystemMatrix and
        // resetMessageMatrix. Any other value fails the event on this node.
        if (type.equals("System")) {
          StatusCollector.getInstance().resetSystemMatrix();
        }
        else if (type.equals("Message")) {
          StatusCollector.getInstance().resetAllMessageMatrix();
        }
        else {
          throw new Exception("Unknown status matrix type: " + type);
        }

      }
      else if (event == ClusterEvent.CLEAR_SEQ_STATUS_CACHE) {
        SequenceStore.getInstance().clearLocalSequenceStatusCache();
      }
      else if (event == ClusterEvent.UPDATE_SEQ_STATUS_CACHE) {
        // Element 0 holds the sequence hash and element 1 the status, in the order
        // updateSequenceStatusCache packs them.
        Object[] params = (Object[])paramCCC.getData();
        String sequenceHash = (String)params[0];
        SequenceStatus sequenceStatus = (SequenceStatus)params[1];
        SequenceStore.getInstance().updateLocalSequenceStatusCache(sequenceHash, sequenceStatus);
      }
      else if (event == ClusterEvent.APPORT_MESSAGE) {
        // Element 0 holds the message key and element 1 the stage, in the order apportMessage
        // packs them.
        Object[] params = (Object[])paramCCC.getData();
        MessageKey msgKey = (MessageKey)params[0];
        String stage = (String)params[1];

        StoreAction.apportMessage(msgKey, stage);
      }
      else if (event == ClusterEvent.GET_SYSTEM_MATRIX) {
        SystemStatusAccessImpl statusAccess = new SystemStatusAccessImpl();
        SystemStatus sytemMatrix = statusAccess.getSystemMatrix();

        responseCCC.setData(sytemMatrix);
      }
      else if (event == ClusterEvent.RELOAD_RECEIVER_COUNT_RULES) {
        ReceiverCountRuleService.getInstance().reloadReceiverCountRule();
      }
      else if (event == ClusterEvent.RELOAD_EXT_EOIO_ERR_RULES) {
        ExtendedEoioErrorHandlingConfigRuleService.getInstance().reloadConfigRules();
      }
    }
    catch (Exception ex) {
      // Any failure while handling an event is rethrown with this node's id included. The remote
      // caller then sees the failure as a cluster exception for this node.
      TRACE.traceThrowable(500, SIGNATURE, "Cluster event {0} failed", new Object[] {event}, ex);
      throw new Exception("Cluster event " + event + " failed on node " + MessagingSystem.getNodeId() + ". Reason: " + ex + ".", ex);
    }

    MessageAnswer answer = new MessageAnswer(responseCCC.serialize());
    TRACE.exiting(SIGNATURE, answer);
    return answer;
  }

  /**
   * Blocks if the given lockArgument is currently locked and continues after
   * the lock has been released. The lock will be set after this methods returns.
   *
   * @param lockArgument The argument to be locked.
   *
   * @return true, if lock was blocked by somebody else and then already set, false else.
   */
  public boolean blockAndSetLock(String lockArgument) throws ClusterException {
    final String SIGNATURE = "blockAndSetLock(String)";
    TRACE.entering(SIGNATURE, lockArgument);

    boolean wasLocked = false;

    TRACE.debugT(SIGNATURE, "Waiting for lock release of argument: {0}.", lockArgument);

    boolean gotLock = false;
    // startTime is taken before the first attempt. The recorded LockEntry and the logged duration
    // therefore include all time spent waiting, not just the moment the lock was granted.
    long startTime = System.currentTimeMillis();
    // This loop retries with no upper bound. A LockException means the argument is held elsewhere,
    // so the thread sleeps 100 ms and tries again until the lock is granted. Any other exception
    // ends the loop with a ClusterException.
    while (! gotLock) {
      try	{
        // try to lock the current argument
        serverInternalLocking.lock(LOCK_NAME, lockArgument, 'X');
        gotLock = true;
        TRACE.debugT(SIGNATURE, "Lock successfully set.");
        synchronized (currentLocks) {
          currentLocks.add(new LockEntry(lockArgument, startTime));
        }
      }
      catch(LockException ex) {
        // The return value is true as soon as one attempt has failed, even though the method still
        // ends up holding the lock.
        wasLocked = true;
        // if the argument is already locked, then try again in a few milliseconds
        try {
          // wait a certain time
          Thread.sleep(100);
        } catch (Exception tiex) {
          // do nothing
        }
      }
      catch (Exception ex) {
        TRACE.catchingFatal(SIGNATURE, ex);
        String fatal = "Failed to get lock for " + lockArgument + ". Reason: " + ex;
        TRACE.fatalT(SIGNATURE, fatal);
        ClusterException ce = new ClusterException(fatal, ex);
        throw ce;
      }
    }

    // debug output of result
    long duration = System.currentTimeMillis() - startTime;
    TRACE.debugT(SIGNATURE, "Was locked before: {0}.", new Boolean(wasLocked));
    if (wasLocked) {
      TRACE.debugT(SIGNATURE, "Blocked for {0} ms.", new Long(duration));
    }

    TRACE.exiting(SIGNATURE, new Boolean(wasLocked));
    return wasLocked;
  }

  /**
   * Blocks if the given lockArgument is currently locked and continues after
   * the lock has been released or the timeout has expired.
   *
   * @param lockArgument The argument to be locked.
   * @param timeout The timeout for the lock in milliseconds.
   *
   * @return true, if the timeout expired without getting the lock, false else.
   */
  public boolean blockAndSetLock(String lockArgument, int timeout) throws ClusterException {
    final String SIGNATURE = "blockAndSetLock(String, long)";
    TRACE.entering(SIGNATURE, lockArgument, new Long(timeout));

    boolean expired = false;
    TRACE.debugT(SIGNATURE, "Trying to lock argument {0} with timeout: {1}.", lockArgument, new Long(timeout));
    try	{
      long startTime = System.currentTimeMillis();
      // try to lock the current argument with given timeout
      serverInternalLocking.lock(LOCK_NAME, lockArgument, 'X', timeout);
      long duration = System.currentTimeMillis() - startTime;
      TRACE.debugT(SIGNATURE, "Lock successfully set after {0} millis.", new Long(duration));
      synchronized (currentLocks) {
        currentLocks.add(new LockEntry(lockArgument, startTime));
      }
    }
    catch(LockException ex) {
      // Returning true means the lock was NOT acquired, which is the opposite of what tryLock's
      // true means. Nothing is added to currentLocks in this case.
      expired = true;
      TRACE.debugT(SIGNATURE, "Timout expired and lock is still blocked.");   // not an exception
    }
    catch (Exception ex) {
      TRACE.catchingFatal(SIGNATURE, ex);
      String fatal = "Failed to get lock for " + lockArgument + " within " + timeout + " millis. Reason: " + ex;
      TRACE.fatalT(SIGNATURE, fatal);
      ClusterException ce = new ClusterException(fatal, ex);
      throw ce;
    }

    TRACE.exiting(SIGNATURE, new Boolean(expired));
    return expired;
  }

  /**
   * Tries to get the lock for lockArgument and returns immediately. The lock will be set after this methods returns, if
   * it was not locked already.
   *
   * @param lockArgument The argument to be locked.
   *
   * @return true, if the lock has been set, false if it was already held.
   */
  public boolean tryLock(String lockArgument) throws ClusterException {
    final String SIGNATURE = "tryLock(String)";
    TRACE.entering(SIGNATURE, lockArgument);

    boolean gotLock = false;
    try	{
      // try to lock the current argument
      serverInternalLocking.lock(LOCK_NAME, lockArgument, 'X');
      gotLock = true;
      // Locks are tracked only after the locking service has granted them. currentLocks is a plain
      // LinkedList shared by all callers, so every access synchronizes on it.
      synchronized (currentLocks) {
        currentLocks.add(new LockEntry(lockArgument, System.currentTimeMillis()));
      }
      TRACE.debugT(SIGNATURE, "Lock successfully set.");
    }
    catch(LockException ex) {
      // the argument is already locked
      TRACE.debugT(SIGNATURE, "Lock already set.");
    }
    catch (Exception ex) {
      TRACE.catchingFatal(SIGNATURE, ex);
      String fatal = "Failed to get lock for " + lockArgument + ". Reason: " + ex;
      TRACE.fatalT(SIGNATURE, fatal);
      ClusterException ce = new ClusterException(fatal, ex);
      throw ce;
    }

    TRACE.exiting(SIGNATURE, new Boolean(gotLock));
    return gotLock;
  }

  /**
   * Releases the lock for a specific argument.
   *
   * @param lockArgument The argument for which the lock wil be released.
   */
  public void releaseLock(String lockArgument) throws ClusterException {
    final String SIGNATURE = "releaseLock(String)";
    TRACE.entering(SIGNATURE, lockArgument);

    TRACE.debugT(SIGNATURE, "Trying to release lock for argument: {0}.", lockArgument);

    try	{
      // release the lock for the given argument
      serverInternalLocking.unlock(LOCK_NAME, lockArgument, 'X');
      TRACE.debugT(SIGNATURE, "Lock successfully released.");
      // remove entry from list
      synchronized (currentLocks) {
        // LockEntry equality and hash use only the name, so a probe built with timestamp 0 removes
        // the recorded entry for this argument whatever its lock time. If the same argument
        // appears more than once, List.remove drops only the first match.
        currentLocks.remove(new LockEntry(lockArgument, 0));
      }
    }
    catch(Exception ex) {
      TRACE.catchingFatal(SIGNATURE, ex);
      String fatal = "Failed to release lock " + lockArgument + ". Reason: " + ex;
      TRACE.fatalT(SIGNATURE, fatal);
      throw new ClusterException(fatal, ex);
    }

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Returns the currently set locks.
   */
  public String[] getCurrentLocks() {
    // Starts as an empty array so callers never receive null when no locks are held. The copy is
    // made under the list's monitor so that concurrent lock and unlock calls cannot change the
    // list mid-iteration.
    String[] ret = new String[0];
    synchronized (currentLocks) {
      // put locks into output array
      if (currentLocks.size() > 0) {
        ret = new String[currentLocks.size()];
        int i = 0;
        Iterator<LockEntry> iter = currentLocks.iterator();
        while (iter.hasNext()) {
          LockEntry currentEntry = iter.next();
          ret[i++] = currentEntry.toString();
        }
      }
    }

    return ret;
  }

  /**
   * Internal class storing name and locking timestamps.
   */
  public class LockEntry {

    private String name = null;
    private long millis = 0;
    
    public LockEntry(String name, long millis) {
      this.name = name;
      this.millis = millis;
    }
    
    public String toString() {
      // The lock argument is rendered with its acquisition time. For example, "A" locked at epoch
      // ms 0 shows as "A(" followed by Date(0) and ")".
      return name + "(" + new Date(millis) + ")";
    }
    
    /**
     * Equality compares names only and ignores millis. This lets releaseLock find an entry without
     * knowing when it was locked; hashCode follows the same rule.
     */
    public boolean equals(Object entry) {
      boolean ret = false;
      if (entry instanceof LockEntry) {
        LockEntry lockEntry = (LockEntry)entry;
        ret = name.equals(lockEntry.name);
      }
      return ret;
    }
    
    /**
     * The hash is derived from the name alone to stay consistent with equals.
     */
    public int hashCode() {
      return name.hashCode();
    }
    
    
  }
  
  /**
   * Handles cluster errors received for a remote node: for supported events a
   * response timeout is answered by retrying the call once directly on that node.
   */
  class TimeoutRemoteErrorHandler  {
    
    /**
     * Returns the answer from the retry, or throws. The returned answer is then decoded by the
     * broadcast loop just like any other node's answer.
     */
    public MessageAnswer handleClusterErrorFromRemoteNode(com.sap.engine.frame.cluster.ClusterException error, int errorNode,
        ClusterEvent event, byte[] clusterData) throws ClusterException, com.sap.engine.frame.cluster.ClusterException {
      
      final String SIGNATURE = "handleClusterErrorFromRemoteNode(ClusterException, int, ClusterEvent, byte[])";
      if (TRACE.beLogged(200)) {
        TRACE.entering(SIGNATURE, error, Integer.valueOf(errorNode), event, "Length of clusterData: " + clusterData.length);
      }
      // A direct retry is made only when two conditions hold: the event is one of the supported
      // status and cache updates, and the error is a response timeout. Every other combination
      // rethrows the original error unchanged.
      if ( isEventSupportedByHandler(event) && error instanceof ResponseTimedOutException) {
        
        TRACE.infoT(SIGNATURE, "Retrying to reach node {0} for cluster event {1} by direct call", Integer.valueOf(errorNode), event);
        
        MessageAnswer answer = null;
        try {
          // The retry is a single attempt sent only to the node that failed, using the configured
          // cluster timeout. A second failure is wrapped and thrown without further retries.
          answer = messageContext.sendAndWaitForAnswer(errorNode, event.intValue(),
                clusterData, 0, clusterData.length, ConfigHandler.getPropertyAsLong("cluster.timeout", MSConstants.CLUSTER_MSG_TIMEOUT_DEFAULT));
        } catch (com.sap.engine.frame.cluster.ClusterException ce) {
          
          TRACE.errorT(SIGNATURE, "Repeatedly unable to process cluster event answer from node {0}. Reason: {1}. Giving up.",
            new Integer(errorNode), ce);
          
          ClusterException clusterException = new ClusterException("Repeatedly unable to process cluster event to node " + errorNode, ce);
          throw TRACE.beLogged(200) 
              ? TRACE.throwing(SIGNATURE, clusterException)
              : clusterException;
        }
        
        return TRACE.beLogged(200) 
            ? TRACE.exiting(SIGNATURE, answer)
            : answer;
        
      } else {
        TRACE.infoT(SIGNATURE, "ErrorHandler does not handle errors of type {0} for cluster events of type {1}", error.getClass().toString(), event);  
        throw error;
      }
      
    }
    
    /**
     * Only these three events are retried. They are the cache and status updates listed here, and
     * resending them to a single node is treated as acceptable.
     */
    private boolean isEventSupportedByHandler(ClusterEvent clusterEvent) {
      boolean supported = false;
      if ( (clusterEvent == ClusterEvent.UPDATE_JOB_STATUS) ||
         (clusterEvent == ClusterEvent.CLEAR_SEQ_STATUS_CACHE) ||
         (clusterEvent == ClusterEvent.UPDATE_SEQ_STATUS_CACHE)) {
        
        supported = true;
      }
      return supported;
    }
  }
  
}
