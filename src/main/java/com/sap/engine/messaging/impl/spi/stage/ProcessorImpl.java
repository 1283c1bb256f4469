package com.sap.engine.messaging.impl.spi.stage;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeature;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeatures;
import com.sap.engine.interfaces.messaging.api.MessagePropertyKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditAccess;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.DuplicateMessageException;
import com.sap.engine.interfaces.messaging.api.exception.InvalidParamException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.exception.RetryControlException;
import com.sap.engine.interfaces.messaging.api.exception.RetryMode;
import com.sap.engine.interfaces.messaging.api.message.MessageAccess;
import com.sap.engine.interfaces.messaging.api.systemstatus.StatusCollectorData;
import com.sap.engine.interfaces.messaging.spi.RestartableEntity;
import com.sap.engine.interfaces.messaging.spi.RootAware;
import com.sap.engine.interfaces.messaging.spi.Services;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandler;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandling;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.stage.ProcessingBlock;
import com.sap.engine.interfaces.messaging.spi.stage.Processor;
import com.sap.engine.messaging.impl.api.MessageAccessImpl;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.config.errorhandling.ExtendedEoioErrorHandlingManager;
import com.sap.engine.messaging.impl.core.sequencer.MessageSequencer;
import com.sap.engine.messaging.impl.core.sequencer.SequenceMappingManager;
import com.sap.engine.messaging.impl.core.status.MessageStatusTuple;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.status.StatusCollectorDataImpl;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.performance.PerformanceAPI;
import com.sap.transaction.TransactionTicket;
import com.sap.transaction.TxDemarcationException;
import com.sap.transaction.TxException;
import com.sap.transaction.TxManager;
import com.sap.transaction.TxRollbackException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Skeletal implementation of the Processor interface for entities, that work as multi-step processors of transportable messages.<br>
 * The main logic consists in a number of sequential stages, named ProcessingBlocks. The message passes through the stages
 * one-by-one.
 *
 */
public class ProcessorImpl implements Processor {

    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/spi/stage/ProcessorImpl.java#1 $";

    private static final Trace TRACE = new Trace(VERSION_ID);

    protected ProcessingBlock[] processingBlocks;
    protected AuditAccess audit;
    protected MessageAccess audit2;

    /**
     * Constructor. Takes array of processing blocks as parameter.
     *
     * @param processingBlocks
     */
    public ProcessorImpl(ProcessingBlock[] processingBlocks) {
        this.processingBlocks = processingBlocks;
        initializeAuditAccess();
    }

    /**
     * method initializes the audit and message access object
     */
    protected void initializeAuditAccess() {
        audit = new AuditAccessImpl();
        audit2 = new MessageAccessImpl();
    }

    /**
     * Process one message. Tries to find the current stage of the message and if found
     * processes it further from that point.
     *
     * @param svcs
     * @param message
     * @param context
     * @throws MessagingException
     * @see com.sap.engine.interfaces.messaging.spi.stage.Processor#processMessage(com.sap.engine.interfaces.messaging.spi.Services,
     * com.sap.engine.interfaces.messaging.spi.TransportableMessage, java.util.Map)
     */
    public void processMessage(Services svcs, TransportableMessage message, Map<String, Object> context)
            throws MessagingException {
        final String SIGNATURE = "processMessage(Services, TransportableMessage, Map<String,Object>)";
        String stage = null;

        if (message instanceof RestartableEntity) {
            stage = ((RestartableEntity) message).getStage();
        }
        int index = getStageIndex(stage, processingBlocks);

        // Equal to length means either the stage matched no block or it matched the last block;
        // both are treated as an invalid stage, so a message whose stage is the final block is
        // never re-run here.
        if (index >= processingBlocks.length) {
            TRACE.errorT(SIGNATURE,
                    "Message {0} cannot be processed further as its stage ({1}) does not match any of the current message processor.",
                    message.getMessageKey(), stage);
            throw new MessagingException("Invalid message stage (" + stage
                    + ") or improper message processor assigned.");
        }
        PerformanceAPI.startPerformanceMeasurement(message.getMessageKey());
        proceedToProcessingBlock(svcs, message, context, processingBlocks, index);
    }

    /**
     * Finds the index of the block following the stage with a given name. If stage's name is null, then index 0 is favored.
     *
     * @param stage           - the name of the stage. If null, index 0 is returned.
     * @param processingBlocks - array with processing blocks
     * @return - the index of the block after the stage or processingBlocks.length, if stage cannot be found.
     */
    protected int getStageIndex(String stage, ProcessingBlock[] processingBlocks) {
        //--------------------------------------------------
        if (stage == null) {
            // A message without a stage has not been processed yet, so it starts at the first
            // block.
            return 0;
        }
        //--------------------------------------------------
        // search the stage; the index ends up one past the matching block
        int index = 0;
        // The post-increment leaves index one past the matching block, so processing resumes at
        // the block after the stored stage. Example: blocks A, B, C and stage "B" gives 2, so C
        // runs next; stage "C" gives 3, equal to length, which processMessage rejects as unknown.
        // A name matching no block also yields length.
        while (index < processingBlocks.length && !stage.equals(processingBlocks[index++].getName())) {
        }
        return index;
    }

    /**
     * Executes the current processing block and decides what to do next
     * (proceed with next processing block, store or reschedule the message).
     *
     * @param svcs            - Object for calling system services. Passed to the processing blocks.
     * @param message          - The message
     * @param context         - some transport/parsing/mapping context. Passed to the processing blocks.
     * @param processingBlocks - array with processing blocks
     * @param index           - index of the current processing block
     * @throws MessagingException
     */
    protected void proceedToProcessingBlock(Services svcs, TransportableMessage message, Map<String, Object> context,
                                            ProcessingBlock[] processingBlocks, int index) throws MessagingException {
        final String SIGNATURE = "proceedToProcessingBlock(Services, TransportableMessage, Map<String,Object>, ProcessingBlock[])";
        //------------------------------------------------
        if (index >= processingBlocks.length) { // No more stages, return
            return;
        }
        //-------------------------------------------------
        ProcessingBlock procblock = processingBlocks[index];
        int pmode = determineProcessingBlockMode(procblock, context);
        String oldstage = null;
        TransportableMessage outmessages[];
        //-------------------------------------------------------
        if (message instanceof RestartableEntity) {
            oldstage = ((RestartableEntity) message).getStage();
        }
        //--------------------------------------------------------
        try {
            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "Processing message {0} at block {1}", message.getMessageKey(), procblock.getName());
            }
            // performance: message successfully entered the block
            PerformanceAPI.addPerformanceMeasuringPoint(message.getMessageKey(), "stage:" + procblock.getName());

            //-------------------------------------------------------
            outmessages = processBlock(procblock, svcs, message, context);
            //-------------------------------------------------------
            if (
                    (outmessages.length > 1)
                            ||
                    ((outmessages.length == 1) && (!outmessages[0].getMessageKey().equals(message.getMessageKey())))) {//split: several or different messages
                //couple of messages, so "jump out"
                sendSplitMessages(svcs, message, outmessages, procblock.getName());
            } else {
                if (outmessages.length == 1) { // proceed to next stage as no new message messages are generated
                    //to be sure if there is no non final predecessor in required sequence switch to rescheduling only
                    if (
                            (pmode == 1) &&
                                    (outmessages[0].getDeliverySemantics() == DeliverySemantics.ExactlyOnceInOrder)) {
                        //check if there is non final eoio predecessor
                        if (nonFinalPredecessorExistsForNonFullyQualifiedSCStage(outmessages[0], procblock.getName(), context)) {
                            pmode = 3;
                        }
                    }
                    //-------------------------------
                    if (pmode == 2 || pmode == 3) { // mode 2 stores, mode 3 reschedules the message
                        sendMessage(svcs, outmessages[0], procblock.getName(), pmode == 3);
                    }
                    //-----------------------------------------------------
                    if (pmode != 3) { // Process further, unless the message was rescheduled.
                        try {
                            proceedToProcessingBlock(svcs, outmessages[0], context, processingBlocks, index + 1);
                        } catch (DuplicateMessageException dme) {
                            //if a duplicate message exception is thrown then do not apply store on error patterns and rethrow the exception.
                            throw dme;
                        } catch (Exception e) {
                            // Only mode 1 keeps the message after a failure in a later block;
                            // every other mode propagates the error unchanged.
                            if (pmode != 1) { // mode 1: store on error
                                throw e;
                            }
                            if (TRACE.beLogged(100)) {
                                TRACE.debugT(SIGNATURE,
                                        "Trying to store message {0} at block {1} according to STORE_ON_ERROR configuration and exception received from successive blocks: {2}",
                                        message.getMessageKey(), procblock.getName(), e);
                            }
                            try {
                                // Do not store if the transaction is marked for rollback.
                                if (isTransactionMarkedForRollback()) {
                                    if (TRACE.beLogged(400)) {
                                        TRACE.warningT(SIGNATURE,
                                                "Message {0} will not be stored at block {1} " + "as transaction is marked for rollback",
                                                message.getMessageKey(), procblock.getName());
                                    }
                                    throw e;
                                }
                                // The output of this block is sent with its stage set to this
                                // block, so a retry resumes at the following block.
                                sendMessage(svcs, outmessages[0], procblock.getName(), true); //rescheduling of message in order not to loose it
                            }
                            catch (TxException txe) {
                                TRACE.catching(SIGNATURE, txe);
                                TRACE.errorT(SIGNATURE,
                                        "Message {0} will not be stored at block {1} due to {2}",
                                        message.getMessageKey(), procblock.getName(), txe);
                                // A transaction failure while storing is logged, but the caller
                                // sees the original exception from the later block.
                                throw e;
                            }
                        }
                    }
                    //-------------------------------
                } else { // no message to be processed (filter)
                    // An empty output means the block filtered the message out. It counts as
                    // delivered only when the IGNORE_MSG feature is set; otherwise nothing is done
                    // and the message simply ends here.
                    if (
                            outmessages.length == 0 &&
                                    message.getMessageProcessingFeatures() != null &&
                                    message.getMessageProcessingFeatures().isFeatureSet(MessageProcessingFeature.IGNORE_MSG)
                            ) {
                        setDelivered(message.getMessageKey()); //update status to delivered since this is a valid terminal solution for the messages.
                        if (message instanceof RestartableEntity) {
                            ((RestartableEntity) message).setStage(procblock.getName());
                        }
                        audit.flushAuditLogEntries(message.getMessageKey());
                        //stop time measurement
                        stopPerformanceMeasurement(message);
                    }
                }
            }
        }
        catch (Exception e) {
            //------------------------------------------------------------------
            TRACE.catching(SIGNATURE, e);
            if (TRACE.beLogged(400)) {
                TRACE.warningT(SIGNATURE,
                        "Encountered an exception while processing message {0} at block {1}: {2}",
                        message.getMessageKey(), procblock.getName(), e);
            }
            //------------------------------------------------------------------
            String stage = null;
            //------------------------------------------------------------------
            if (message instanceof RestartableEntity) {
                stage = ((RestartableEntity) message).getStage();
            }
            //------------------------------------------------------------------
            // Check whether stage has been partly proceeded in the called method
            //------------------------------------------------------------------
            if (!((oldstage == null) && (stage != null)) && // stage was not newly set
                    ((oldstage == null) || (oldstage.equals(stage)))) { // stage was not changed
                if (e instanceof MessagingException) {
                    throw (MessagingException) e;
                }
                throw new MessagingException(e);
            }
            // Only in mode 2 (store) is the message explicitly triggered again after a partial
            // advance; other modes rely on whatever the nested call already did.
            if (pmode == 2) { // reschedule message
                svcs.trigger(message);
            }
        }
    }

    /**
     * Executes the current processing block
     *
     * @param procblock the current processing block
     * @param svcs      the Services interface passed to the processor
     * @param message   the message to process
     * @param context   the processing context
     * @return the output messages of the processing block. If the processing block throws Exception
     *         this exception should be ccorrectly supplied back to upper levels.
     * @throws Exception
     */
    private TransportableMessage[] processBlock(ProcessingBlock procblock, Services svcs, TransportableMessage message,
                                                Map<String, Object> context) throws Exception {
        final String SIGNATURE = "processBlock(ProcessingBlock, Services, TransportableMessage, Map<String,Object>)";
        TransportableMessage outmessages[];
        //---------------------
        try {
            outmessages = procblock.process(svcs, message, context);
        }
        //---------------------
        catch (RetryControlException rce) {
            throw rce;
        }
        //---------------------
        //	we have to catch this type of exceptions and determine
        //	whether the message processing should be prohibited based
        //	on the error stage configuration
        //---------------------
        catch (Exception ex) {
            //---------------------
            if ((message instanceof RestartableEntity) && ((RestartableEntity) message).isSticky()) {
                //---------------------
                //	we get the information from the configuration properties
                //---------------------
                if (isRetryPreventedAtStage(procblock.getName(), context)) {
                    //	here we ABORT, since we shall fail silently!
                    //---------------------
                    if (TRACE.beLogged(100)) {
                        TRACE.debugT(SIGNATURE,
                                "Prevent auto retries of message {0} as configured for step {1}, due to {2}",
                                message.getMessageKey(), procblock.getName(), ex);
                    }
                    //---------------------
                    throw new RetryControlException(ex.toString(), ex, RetryMode.ABORT_RETRIES);
                }
            }
            //---------------------
            throw ex;
        }
        //---------------------
        return outmessages;
    }

    /**
     * Returns the mode in which the processing block executes the next processing block. See integer constants in interface
     * ProcessingBlock.
     * Values are read from the configuration properties, structure with name "OverrideModeMap" in the context
     * If the modeMap is not defined or if a value for the procBlock is not set, the value is obtained from
     * ProcessingBlock.getMode()
     *
     * @param procBlock - processing block that is asking for its mode
     * @param context   - The Context passed to the Processor
     * @return the integer value of the mode, that may be different from ProcessingBlock.getMode()
     */
    private int determineProcessingBlockMode(ProcessingBlock procBlock, Map<String, Object> context) {
        final String SIGNATURE = "determineProcBlockMode(ProcessingBlock procBlock, Map<String, Object> context))";
        //-------------------------------------------------------
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, procBlock, context);
        }
        //-------------------------------------------------------
        int mode = procBlock.getMode(); //default value for the given procBlock
        // A context entry "OverrideModeMap" maps block names to modes and wins over the block's
        // own default; the map value is unboxed, so a null entry for a present key would fail.
        if (context.containsKey("OverrideModeMap")) {
            //-------------------------------------------------------
            @SuppressWarnings("unchecked")
            Map<String, Integer> overridingModeMap = (Map<String, Integer>) context
                    .get("OverrideModeMap");
            if (overridingModeMap.containsKey(procBlock.getName())) { //overriding configuration exists for procBlock
                mode = overridingModeMap.get(procBlock.getName());
                TRACE
                        .debugT(SIGNATURE,
                                "Overriding individual configuration for procBlock {0} with value={1}. DefaultValue for that ProcBlock is {2}",
                                procBlock.getName(), mode, procBlock.getMode());
            }
        }
        //-------------------------------------------------------
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, mode);
        }
        return mode;
    }//end determineProcBlockMode

    /**
     * Determines if message with stage stageName has a predecessor in the required sequence which is non final one
     *
     * @param message  - message whose predecessors need to be examined.
     * @param stageName
     * @param context
     * @return
     * @throws MessagingException
     */
    private boolean nonFinalPredecessorExistsForNonFullyQualifiedSCStage(TransportableMessage message,
                                                                         String stageName, Map<String, Object> context) throws MessagingException {
        //---------------------------------
        final String SIGNATURE = "nonFinalPredecessorExistsForNonFullyQualifiedSCStage(TransportableMessage, String stage, Map<String,Object> context)";
        //---------------------------------
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, message.getMessageKey(), stageName, context);
        }
        //---------------------------------
        boolean result = false;
        //-----------------------------------
        if (context.containsKey("NonFullyQualifiedSCStageList")) {
            //---------------------------------
            @SuppressWarnings("unchecked")
            List<String> stageList = (List<String>) context
                    .get("NonFullyQualifiedSCStageList");
            if (stageList.contains(stageName)) {
                //---------------------------------
                result = MessageSequencer.getInstance().hasNonFinalPredecessor(message, stageName);
            }
            //---------------------------------
        }
        //-------------------------------------------------------
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, result);
        }
        //-------------------------------------------------------
        return result;
    }

    private boolean isRetryPreventedAtStage(String stage, Map<String, Object> context) throws MessagingException {
        //---------------------------------
        final String SIGNATURE = "isRetryPreventedAtStage(String stage, Map<String,Object> context)";
        //---------------------------------
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, stage, context);
        }
        //---------------------------------
        boolean result = false;
        //---------------------------------
        if (context.containsKey("PreventAutoRetriesStages")) {
            //---------------------------------
            String stageList = (String) context
                    .get("PreventAutoRetriesStages");
            //---------------------------------
            result = ((stageList != null) && (stageList.indexOf(stage) >= 0));
            //---------------------------------
        }
        //---------------------------------
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, result);
        }
        //---------------------------------
        return result;
    }

    /**
     * store or reschedule the message
     *
     * @throws MessagingException
     */
    protected void sendMessage(Services svcs, TransportableMessage message, String stage, boolean reschedule)
            throws MessagingException {
        final String SIGNATURE = "sendMessage(Services, TransportableMessage[], String stage)";
        String oldstage = null;
        //-------------------------------------------
        if (message instanceof RestartableEntity) {
            oldstage = ((RestartableEntity) message).getStage(); // preserve the old stage
        }
        //-------------------------------------------
        try {


            // The stage is set before sending so the persisted or rescheduled message records
            // where to resume; on failure the previous stage is put back so the in-memory message
            // matches what was stored.
            if (message instanceof RestartableEntity) {
                ((RestartableEntity) message).setStage(stage);
            }

            //-------------------------------------------
            if (reschedule) {
                svcs.send(message);
            } else {
                svcs.store(message);
            }
            //-------------------------------------------
            if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "Succcesfully marked message {0} for sending ", message.getMessageKey());
            }
        }
        //-------------------------------------------
        catch (MessagingException e) {
            if (message instanceof RestartableEntity) {
                ((RestartableEntity) message).setStage(oldstage); // restore the old stage as operation failed
            }
            throw e;
        }
    }

    private static boolean needsAdjustmentToMaintainOrder(final TransportableMessage rootMessage)
            throws MessagingException {
        return ExtendedEoioErrorHandlingManager
                .isAParentMsgOriginatingFromExtErrorHandlingOfTypeRemoveFromQueue(rootMessage);
    }

    private static void switchChildrenToEoio(final TransportableMessage[] childMessages) throws InvalidParamException {
        final String SIGNATURE = "switchChildrenToEoio(TransportableMessage[])";

        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, childMessages != null ? "NumChildMsgs:" + childMessages.length : "<null>");
        }

        final String perParentSeqIdPrefix = MessageSequencer.getInstance()
                .getPerParentSerializationSequenceIdPrefix();
        // The new sequence id is the prefix plus a random number padded to four digits, for
        // example "XI_SERIALIZE0042". All children share the one id, so they stay serialized among
        // themselves.
        final String generate = (perParentSeqIdPrefix != null ? perParentSeqIdPrefix : "XI_SERIALIZE") +
                String.format(String.format("%%0%dd", 4), (int) (Math.random() * (Math.pow(10, 4))));

        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE,
                    "Handling msg split of former EOIO msg - changing QoS to EOIO and SeqId to {0} for {1} child msgs. {2}",
                    generate, childMessages.length, (perParentSeqIdPrefix != null ? "(SeqId prefix was taken from ms property)" : ""));
        }

        for (TransportableMessage splitMsg : childMessages) {
            splitMsg.setDeliverySemantics(DeliverySemantics.ExactlyOnceInOrder);
            splitMsg.setSequenceId(generate);
        }

        TRACE.exiting(SIGNATURE);
    }

    /**
     * Sends to the Services service the split messages. Executed in transactional context. The current message is
     * marked as split and will not be updated anymore after successful call of this method.
     *
     * @param svcs          - the Services instance
     * @param rootMessage   - the root message
     * @param childMessages - array with all the messages that are generated from splitting the root message.
     * @param stage         - the stage at which the root message was split.
     * @throws MessagingException
     */
    protected void sendSplitMessages(Services svcs, TransportableMessage rootMessage, TransportableMessage[] childMessages,
                                     String stage) throws MessagingException {
        final String SIGNATURE = "sendSplitMessages(Services, TransportableMessage root, TransportableMessage[] children, Stage)";
        //------------------------------------------------------------------
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, svcs, rootMessage, childMessages, stage);
        }
        String oldstage = null;
        //------------------------------------------------------------------
        if (rootMessage instanceof RestartableEntity) {
            oldstage = ((RestartableEntity) rootMessage).getStage(); // preserve the old stage
        }

        // The switch shall be performed early, before SC sorting/possible reassignment takes place...
        if (ProcessorImpl.needsAdjustmentToMaintainOrder(rootMessage)) {
            ProcessorImpl.switchChildrenToEoio(childMessages);
        }

        // Sorting reorders the array in place, so the send loop below submits messages in that
        // order.
        final boolean sorted = checkAndSortSerializationContexts(childMessages, rootMessage);
        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Array of child messages was {0}sorted before submitting them to the messaging system",
                    (sorted ? " " : "not "));
        }
        MessageKey parentMsgKey;

        List<MessageKey> splittedMsgKeys = new ArrayList<MessageKey>();
        for (int i = 0; i < childMessages.length; i++) {
            splittedMsgKeys.add(childMessages[i].getMessageKey());
        }
        // Audit entries are copied before the transaction starts, so they are kept even if sending
        // the children later fails.
        audit2.copyAuditLogEntries(rootMessage.getMessageKey(), splittedMsgKeys);

        TransactionTicket txTicket = null;

        try {
            txTicket = startTransaction();
            if (rootMessage instanceof RestartableEntity) {
                ((RestartableEntity) rootMessage).setStage(stage);
            }

            // The cast is unconditional, so a root message that is not a RestartableEntity fails
            // here with a ClassCastException and is handled by the catch below.
            if (!((RestartableEntity) rootMessage).isSticky()) {
                svcs.ensureUniqueness(rootMessage);
            }
            // Submit the generated messages
            boolean isEOIOMapSplit = (SequenceMappingManager.isEnabled() &&
                    (rootMessage.getDeliverySemantics() == DeliverySemantics.ExactlyOnceInOrder) &&
                    (rootMessage instanceof SubSequenceHandler) &&
                    ((SubSequenceHandler) rootMessage).getSubSequenceHandling().equals(SubSequenceHandling.ParentMessage));
            // Children keep the empty value unless this is an in-order split with sequence mapping
            // enabled; only then is a new sub-sequence id assigned to all of them.
            String subSeq = "";
            if (isEOIOMapSplit) {
                subSeq = SequenceMappingManager.getInstance().generateNewSequenceId();
            }
            //if PP is active, the Hash needs to be recalculated
            boolean recalculatePPHash = (rootMessage.getPrincipalPropagationUserName() != null);
            //----------------------------------------------------------
            for (int i = 0; i < childMessages.length; i++) {

                audit.addAuditLogEntry(childMessages[i].getMessageKey(), AuditLogStatus.SUCCESS, "AAE_MSG_SPLIT_SUC",
                        new Object[]{rootMessage.getMessageKey()});
                childMessages[i].setParentId(rootMessage.getMessageId());

                // The root id is inherited from the parent's root, or, when the parent has none,
                // from the parent's own id, so every level of splitting points back to the first
                // message.
                if (childMessages[i] instanceof RootAware && rootMessage instanceof RootAware) {
                    final String rootId = ((RootAware) rootMessage).getRootId();
                    ((RootAware) childMessages[i]).setRootId((rootId != null) ? rootId : rootMessage.getMessageId());

                }

                if (recalculatePPHash) {
                    svcs.activatePrincipalPropagation(childMessages[i]);
                }

                if (isEOIOMapSplit) {
                    if (childMessages[i] instanceof SubSequenceHandler) {
                        ((SubSequenceHandler) childMessages[i]).setSubSequenceHandling(SubSequenceHandling.ChildMessage);
                    }

                    childMessages[i].setSequenceId(subSeq);
                }

                // Each child resumes at the split stage, so it continues with the next block, and
                // is made non-sticky so it can be processed on its own.
                if (childMessages[i] instanceof RestartableEntity) {
                    ((RestartableEntity) childMessages[i]).setStage(stage); //a new message is thus started at the stage it was split
                    ((RestartableEntity) childMessages[i]).setSticky(false);
                }

                svcs.send(childMessages[i]);

                if (isEOIOMapSplit) {
                    // The mapping is created after the child is sent, inside the same transaction,
                    // so both commit or roll back together.
                    SequenceMappingManager.getInstance().createSequenceMappingForChildMessage(rootMessage,
                            childMessages[i]);
                }

                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, "Succcesfully marked split message {0} for sending ",
                            childMessages[i].getMessageKey());
                }

                audit.addAuditLogEntry(rootMessage.getMessageKey(), AuditLogStatus.SUCCESS, "AAE_MSG_SPLIT_CHILD",
                        new Object[]{childMessages[i].getMessageKey()});

            }
            //-----------------------------------------------------------
            if (rootMessage instanceof RestartableEntity) {
                ((RestartableEntity) rootMessage).setSticky(false); // release the sticky for the root message
            }
            //-----------------------------------------------------------
            // Here the original message must be already persisted.
            //---------------------------------
            parentMsgKey = rootMessage.getMessageKey();
            StatusCollectorData scd = StatusCollector.getInstance().getStatusCollectorData(parentMsgKey);
            // The parent flag is written into cached status data only when that data and its
            // property map exist; otherwise it is skipped without error.
            if (scd != null) {
                Map<MessagePropertyKey, String> messageProperties = scd.getMessageProperties();
                if (messageProperties != null) { // in case no message properties are set
                    messageProperties.put(
                            new MessagePropertyKey("ParentMessageOfSplitMessages", "http://sap.com/xi/XI/Message/30/licensing"), "true");
                }
            }
            //-----------------------------------------------------------
            // Set the status of the message to 'Delivered' which is a terminal status.
            //-----------------------------------------------------------
            setDelivered(parentMsgKey);

            //-----------------------------------------------------------
            // commit sending all messages and the status. If commit fails the catch clause marks the transaction
            // for rollback
            //-----------------------------------------------------------

            commitTransaction(txTicket);
            //make sure that the time measurement is stopped.
            stopPerformanceMeasurement(rootMessage);
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);

            final String error = "Processing of split messages from message " + rootMessage.getMessageKey() +
                    " failed. Reason: " + ex;
            TRACE.errorT(SIGNATURE, error);

            audit.addAuditLogEntry(rootMessage.getMessageKey(), AuditLogStatus.ERROR, "AAE_MSG_SPLIT_ERROR",
                    new Object[]{ex.getLocalizedMessage()});

            // The old stage is restored on the in-memory root because the rollback discards the
            // persisted stage change.
            if (rootMessage instanceof RestartableEntity) {
                ((RestartableEntity) rootMessage).setStage(oldstage); // restore the old stage as operation failed
            }
            //-----------------------------------------------------------
            try {
                TRACE.debugT(SIGNATURE, "Marking transaction for rollback.");
                markTransactionForRollback();
                TRACE.errorT(SIGNATURE, "Marked transaction for rollback.");
            } catch (Exception jtae) {
                TRACE.catching(SIGNATURE, jtae);
                TRACE.errorT(SIGNATURE, "Error while marking transaction for rollback: {0}", jtae);
            }
            if (ex instanceof MessagingException) {
                throw (MessagingException) ex;
            }

            MessagingException mex = new MessagingException(error, ex);
            mex.setErrorCode("PERSISTING_MESSAGE_FAILED");
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        } //-----------------------------------------------------------
        finally {
            // The ticket is null when startTransaction itself failed; leaving a level is then not
            // possible and only a warning is logged.
            if (txTicket == null) {
                TRACE.warningT(SIGNATURE, "Cannot leave current transaction level, because the given txTicket is null.");
            } else {

                try {
                    TRACE.debugT(SIGNATURE, "Trying to leave current transaction level with ticket: {0}.", txTicket);
                    leaveTransactionLevel(txTicket);
                    TRACE.debugT(SIGNATURE, "Successfully returned from transaction level.");

                } catch (TxException tex) {
                    TRACE.catching(SIGNATURE, tex);
                    TRACE.errorT(SIGNATURE, "Leaving transaction level failed. Reason: {0}", tex);
                }
            }
        }
        //-----------------------------------------------------------
        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Succesfully sent split messages from origin {0}", rootMessage.getMessageKey());
        }
        //-----------------------------------------------------------
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
    }
    //-----------------------------------------------------------

    /**
     * Leaves the given transaction level
     *
     * @param txTicket the transaction ticket being returned
     * @throws TxException
     * @throws TxDemarcationException
     * @throws TxRollbackException
     */
    protected void leaveTransactionLevel(TransactionTicket txTicket) throws TxException, TxDemarcationException, TxRollbackException {

        TxManager.leaveLevel(txTicket);
    }

    /**
     * Marks the current transaction for rollback
     *
     * @throws TxException
     */
    protected void markTransactionForRollback() throws TxException {
        TxManager.setRollbackOnly();

    }

    /**
     * Checks if the current transaction is marked for rollback.
     *
     * @return true, if transaction is marked for rollback
     * @throws TxException if a getStatus is unexpected
     */
    protected boolean isTransactionMarkedForRollback() throws TxException  {
        return TxManager.isTxMarkedRollback();
    }

    /**
     * Checks if we are running in transactional context and if this is not so starts new transaction.
     *
     * @return the newly generated transaction ticket
     */
    protected TransactionTicket startTransaction() throws TxException, TxRollbackException {
        String SIGNATURE = "startTransaction(SIGNATURE)";
        TRACE.entering(SIGNATURE);

        TRACE.debugT(SIGNATURE, "Requesting transaction ticket.");
        // Joins a running transaction or starts a new one; the ticket must later be passed to
        // commitLevel and leaveLevel.
        TransactionTicket txTicket = TxManager.required();
        TRACE.debugT(SIGNATURE, "Transaction successfully started.");

        return TRACE.exiting(SIGNATURE, txTicket);
    }

    /**
     * Marks the current transaction as committed.
     *
     * @param txTicket the transaction ticket, associated with the current transaction
     * @throws TxException
     * @throws TxDemarcationException
     * @throws TxRollbackException
     */
    protected void commitTransaction(TransactionTicket txTicket) throws TxException, TxDemarcationException,
            TxRollbackException {

        String SIGNATURE = "commitTransaction(txTicket)";
        TRACE.entering(SIGNATURE);
        TRACE.debugT(SIGNATURE, "Marking transaction for commit.");
        TxManager.commitLevel(txTicket);
        TRACE.debugT(SIGNATURE, "Transaction successfully marked for commit.");
        TRACE.exiting(SIGNATURE);
    }


    /**
     * Check if there is same serialization contexts in different branches of a split for example
     * if serialization context for one branch with EOIO semantics is new and for others is with number *
     *
     * @param childMessages an Array containing the children of the split message
     * @param rootMessage   the message being split
     */
    public boolean checkAndSortSerializationContexts(TransportableMessage[] childMessages, TransportableMessage rootMessage) {

        // ---------------------------
        // browse the child messages
        // ---------------------------
        String foundSC = null;
        boolean sortNecessary = false;
        for (TransportableMessage childMsg : childMessages) {
            if (childMsg.getDeliverySemantics() == DeliverySemantics.ExactlyOnceInOrder) {
                // The first in-order child sets the reference context; sorting is needed only when
                // another in-order child has a different one. Unordered children are ignored here,
                // and with no in-order child the array stays unchanged.
                if (foundSC == null) {
                    foundSC = childMsg.getSerializationContext();
                } else if (!foundSC.equals(childMsg.getSerializationContext())) {
                    sortNecessary = true;
                    break;
                }
            }
        }

        if (!sortNecessary) {
            return false;
        }
        List<TransportableMessage> orderedMsgs = new ArrayList<TransportableMessage>();
        // A TreeMap orders the contexts by name, so the groups come out in a fixed order. Within
        // each group the original order is kept.
        TreeMap<String, List<TransportableMessage>> contextes = new TreeMap<String, List<TransportableMessage>>();
        for (TransportableMessage msg : childMessages) {
            if (msg.getDeliverySemantics() == DeliverySemantics.ExactlyOnceInOrder) {
                List<TransportableMessage> context = null;
                String currSerializationCtx = msg.getSerializationContext();
                if ((context = contextes.get(currSerializationCtx)) == null) {
                    context = new ArrayList<TransportableMessage>();
                    contextes.put(currSerializationCtx, context);
                }
                context.add(msg);
                //mark the EOIO message as ordered by the id of its root message
                MessageProcessingFeatures mpf = null;
                if ((mpf = msg.getMessageProcessingFeatures()) == null) {
                    mpf = new MessageProcessingFeatures();
                    msg.setMessageProcessingFeatures(mpf);
                }
                // Every in-order child is tagged with the root's message id, creating the features
                // object if it is missing.
                mpf.setOrderedEOIO(rootMessage.getMessageId());
            } else {
                orderedMsgs.add(msg);
            }
        }
        for (String serializationCtx : contextes.keySet()) {
            for (TransportableMessage eoioMsg : contextes.get(serializationCtx)) {
                orderedMsgs.add(eoioMsg);
            }
        }
        // Unordered children come first, followed by the in-order groups. The list has exactly as
        // many elements as the array, so toArray fills the given array in place. Example: [E:b, B,
        // E:a] becomes [B, E:a, E:b].
        orderedMsgs.toArray(childMessages);

        return true;
    }

    /**
     * Sets the status of a message to DELIVERED
     * @param msgKey
     */
    protected void setDelivered(MessageKey msgKey) throws MessagingException{
        String SIGNATURE = "setDelivered(msgKey)";
        TRACE.entering(SIGNATURE, msgKey);

        MessageController controller = new MessageController();


        //-----------------------------------------------------------
        // Here the original message must be already persisted. Update status to Delivered
        //-----------------------------------------------------------
        MessageStatus previousStatus = null;
        // The previous status comes from cached status data when present; otherwise the status
        // tuple is built with a null previous status.
        StatusCollectorData scd = StatusCollector.getInstance().getStatusCollectorData(msgKey);
        if (scd != null) {
            previousStatus = scd.getNewStatus();
        }
        MessageStatusTuple statusTuple = new MessageStatusTuple(MessageStatus.DELIVERED, previousStatus);

        TRACE.debugT(SIGNATURE, "Set message status to DLVD from {0}", previousStatus);

        Date delivTime = new Date();
        controller.updateMessageStatus(msgKey, statusTuple, null, null, delivTime, null, null, false);
    }


    /**
     * stop time measurement and update the status collector data
     * @param tmsg - the transportable message
     */
    protected void stopPerformanceMeasurement(TransportableMessage tmsg) {

        //update the status collector data
        StatusCollectorData scd = new StatusCollectorDataImpl(
                tmsg, null, null, null, null, System.currentTimeMillis(), false);

        //update the header attributes
        MessageKey messageKey = tmsg.getMessageKey();
        PerformanceAPI.updateHeaderAttributes(messageKey,scd);

        //stop time measurement
        PerformanceAPI.stopPerformanceMeasurement(messageKey);
    }
}
