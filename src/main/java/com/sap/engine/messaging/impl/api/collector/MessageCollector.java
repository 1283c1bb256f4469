/*
 * Collects exactly-once messages into bulks, keyed by BulkKey, and hands each finished bulk to the
 * executor registered for that key. executeAsynchronously decides when a message is sent whether
 * to flag it for bulking. onMessage later adds the queued message to the forming aggregate for its
 * key, and an aggregate that is full by count or by payload bytes is pushed onto
 * finalizedAggregates. Two background jobs started by switchOn drive the rest: one starts a pooled
 * ExecutorJob for each finalized aggregate, and the other finalizes aggregates whose DelayQueue
 * timeout marker expires first. ExecutorJob calls the registered executor, and
 * QueueAwareResultHandler routes each message's outcome to the BulkedQueueMessageHandler
 * registered for its connection and message type. initialize must supply Resources before use,
 * because reading the enabled property starts or stops the jobs through them.
 */
package com.sap.engine.messaging.impl.api.collector;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditAccess;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.queue.consumer.BulkedQueueMessageHandler;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.Util;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.performance.PerformanceAPI;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.ConfigHandlerCallback;
import com.sap.engine.messaging.runtime.MonitorableMSWork;
import com.sap.engine.messaging.runtime.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class MessageCollector implements ConfigHandlerCallback {
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/collector/MessageCollector.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);

	private static final String PERF_MON_ADDED_TO_BULK = "Message_Added_To_Bulk";
	private static final String PERF_MON_MSG_BULK_EXEC = "Message_In_Bulk_Execution";

	/**
	 * Singleton, created lazily by getInstance and cleared by cleanUp.
	 */
	private static MessageCollector instance = null;

	/**
	 * Handlers are keyed first by connection name, then by message type. QueueAwareResultHandler
	 * looks up the handler here for every message of a bulk result.
	 */
	private Map<String, Map<MessageType, BulkedQueueMessageHandler>> bulkedQMsgHandlers = null;

	/**
	 * Holds at most one registration per BulkKey. Its monitor also guards every lookup, and where
	 * both monitors are taken, messageAggregates is locked first.
	 */
	private Map<BulkKey, AggregateExecutorRegistration> executorRegistrations = null;
	/**
	 * Holds one forming aggregate per key. An aggregate leaves this map when it completes, times
	 * out, is unregistered or is flushed by the cleanup job.
	 */
	private Map<BulkKey, MessageAggregate> messageAggregates = null;
	/**
	 * Bounded to 256 entries and fair, so blocked producers are served in FIFO order.
	 * forwardFinalizedAggregate waits up to 15 seconds for room before it fails the bulk.
	 */
	private ArrayBlockingQueue<MessageAggregate> finalizedAggregates = null;
	/**
	 * Holds one marker per forming aggregate. take() returns only a marker whose deadline has
	 * passed, earliest deadline first.
	 */
	private DelayQueue<AggregateTimeoutMarker> aggregateTimeouts = null;

	private AuditAccess audit = null;

	/**
	 * Both background loops re-check this flag after each wait, so clearing it ends them on their
	 * next pass.
	 */
	private boolean isRunning = true;
	private boolean enabled = true;
	private long maxMemory = DEFAULT_MEMORY;
	private long maxBulkSize = DEFAULT_BULK_SIZE;
	private long bulkTimeOut = DEFAULT_BULK_TIMEOUT;
	private boolean errorOnTimeOut = DEFAULT_ERRORONTIMEOUT_SETTING;
	private boolean skipRetriedMsgs = DEFAULT_SKIP_RETRIED_MSGS_SETTING;

	private Resources resources = null;

	/**
	 * Payload bytes currently held in forming aggregates. onMessage compares it against maxMemory
	 * before it accepts a message.
	 */
	private Long totalSize = 0L;

	private static final long MEM_MB_TO_BYTE = 1024L * 1024;
	/**
	 * 100 * 1048576 = 104857600 bytes is the ceiling that setMaxMemory enforces.
	 */
	private static final long MAX_PERMISSABLE_MEMORY = MEM_MB_TO_BYTE * 100; // 100M maximum...

	private static final long MAX_BULK_SIZE = MEM_MB_TO_BYTE * 50; // 50M maximum...

	private static final long DEFAULT_BULK_TIMEOUT = 60000L; // 1 minute default

	private static final long DEFAULT_MEMORY = MEM_MB_TO_BYTE * 50;
	private static final long DEFAULT_BULK_SIZE = MEM_MB_TO_BYTE * 5;

	private static final boolean DEFAULT_ENABLED_SETTING = true;
	private static final boolean DEFAULT_ERRORONTIMEOUT_SETTING = false;
	private static final int DEFAULT_PACKET_SIZE = 5;
	/**
	 * 180000 ms caps both the global bulk timeout and per-registration timeouts.
	 */
	private static final int MAX_DELAY_TO_FORM_PACKET = 1000 * 60 * 3; // 3
																		// minutes
	private static final boolean DEFAULT_SKIP_RETRIED_MSGS_SETTING = Boolean.FALSE;

	/**
	 * Only builds the empty containers. Configuration is not read until initialize runs.
	 */
	private MessageCollector() {
		final String SIGNATURE = "MessageCollector const<>";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}

		this.bulkedQMsgHandlers = new HashMap<>();

		this.executorRegistrations = new HashMap<>();
		this.messageAggregates = new HashMap<>();
		this.finalizedAggregates = new ArrayBlockingQueue<>(256, true);

		this.aggregateTimeouts = new DelayQueue<>();

		this.audit = new AuditAccessImpl();

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Synchronized, so concurrent first callers all receive the same instance.
	 */
	public static synchronized MessageCollector getInstance() {
		final String SIGNATURE = "getInstance()";

		if (instance == null) {
			instance = new MessageCollector();
		}
		TRACE.exiting(SIGNATURE);
		return instance;
	}

	/**
	 * The Resources field must be set before initializeProperties runs, because handling the
	 * enabled property calls resources.startWork.
	 */
	public void initialize(final Resources resources) throws MessagingException {
		final String SIGNATURE = "initialize(Resources)";
		TRACE.entering(SIGNATURE, resources);

		this.resources = resources;
		this.initializeProperties();
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Stops the background loops at their next check and drops the singleton, so the next
	 * getInstance builds a fresh collector that needs initialize again.
	 */
	public static synchronized void cleanUp() {
		final String SIGNATURE = "cleanUp()";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}

		instance.isRunning = false;
		instance = null;

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Sets the flags before starting the processing and finder jobs. If startWork throws, both
	 * flags are cleared again, so executeAsynchronously then declines to bulk any message.
	 */
	private void switchOn() {
		final String SIGNATURE = "switchOn()";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}

		this.isRunning = true;
		this.enabled = true;

		try {
			// start processor-job
			this.resources.startWork(new ActiveMsgsProcessingBackGroundJob(), false);
			this.resources.startWork(new ActiveMsgsFinderBackGroundJob(), false);
		} catch (MessagingException me) {
			TRACE.catching(SIGNATURE, me);
			TRACE.errorT(SIGNATURE, "Starting the msg handling background threads failed due to {0}. MessageCollector won't be started!", me.getMessage());

			this.isRunning = false;
			this.enabled = false;
		}

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Clears the flags first, so new messages are not flagged and the loops stop. Then a one-shot
	 * job flushes the aggregates still forming. If that job cannot be started, the flags are
	 * restored to true.
	 */
	private void switchOff() {
		final String SIGNATURE = "switchOff()";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}

		this.isRunning = false;
		this.enabled = false;

		try {
			// start cleanup-job that schedules all forming bulks for execution
			this.resources.startWork(new CleanupBackGroundJob(), false);
		} catch (MessagingException me) {
			TRACE.catching(SIGNATURE, me);
			TRACE.errorT(SIGNATURE, "Stopping the msg handling background threads failed due to {0}. MessageCollector won't be stopped!", me.getMessage());

			this.isRunning = true;
			this.enabled = true;
		}

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Matches the property name case-insensitively and re-reads only that one value. Unknown names
	 * are ignored. It is called both from initializeProperties and as the ConfigHandler callback.
	 */
	@Override
	public void propertyChanged(final String propName) {
		final String SIGNATURE = "propertyChanged(String propName)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, propName);
		}

		if ("system.msgcollector.enabled".equalsIgnoreCase(propName)) {
			this.handleEnabledPropertyUpdate();
		} else if ("system.msgcollector.bulkTimeout".equalsIgnoreCase(propName)) {
			this.handleBulkTimeoutPropertyUpdate();
		} else if ("system.msgcollector.errorOnTimeout".equalsIgnoreCase(propName)) {
			this.handleErrorOnTimeoutPropertyUpdate();
		} else if ("system.msgcollector.maxMemPerBulk".equalsIgnoreCase(propName)) {
			this.handleMaxMemoryPerBulkPropertyUpdate();
		} else if ("system.msgcollector.maxMemTotal".equalsIgnoreCase(propName)) {
			this.handleMaxMemoryTotalPropertyUpdate();
		} else if ("system.msgcollector.skipRetryMsgs".equalsIgnoreCase(propName)) {
			this.handleSkipRetryMsgsPropertyUpdate();
		}

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}

	}

	private void initializeProperties() {
		final String SIGNATURE = "initializeProperties()";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}

		// Each property is applied once by calling propertyChanged directly. Only after that is
		// the callback registered, so later changes arrive through ConfigHandler.
		final String[] properties = { "system.msgcollector.bulkTimeout", "system.msgcollector.enabled", "system.msgcollector.errorOnTimeout", "system.msgcollector.maxMemPerBulk", "system.msgcollector.maxMemTotal", "system.msgcollector.skipRetryMsgs" };
		for (String prop : properties) {
			this.propertyChanged(prop);
		}
		ConfigHandler.registerConfigCallback(this, properties);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	private void handleEnabledPropertyUpdate() {
		final String SIGNATURE = "handleEnabledProperty()";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}

		// When the property is missing, DEFAULT_ENABLED_SETTING (true) is used, which starts the
		// jobs.
		final boolean enabled = ConfigHandler.getPropertyAsBoolean("system.msgcollector.enabled", DEFAULT_ENABLED_SETTING);

		if (enabled) {
			this.switchOn();
		} else {
			this.switchOff();
		}

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}

	}

	private void handleBulkTimeoutPropertyUpdate() {
		final String SIGNATURE = "handleBulkTimeoutProperty()";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}

		// The setter clamps the value: 0 becomes 60000, and 300000 becomes 180000.
		final long bulkTimeout = ConfigHandler.getPropertyAsLong("system.msgcollector.bulkTimeout", DEFAULT_BULK_TIMEOUT);
		if (TRACE.beLogged(100)) {
			TRACE.debugT(SIGNATURE, "Changing BulkTimeout property from {0} to {1}", this.getBulkTimeOut(), bulkTimeout);
		}
		this.setBulkTimeOut(bulkTimeout);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}

	}

	private void handleErrorOnTimeoutPropertyUpdate() {
		final String SIGNATURE = "handleErroOnTimeoutProperty()";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}

		final boolean errorOnTimeout = ConfigHandler.getPropertyAsBoolean("system.msgcollector.errorOnTimeout", DEFAULT_ERRORONTIMEOUT_SETTING);
		if (TRACE.beLogged(100)) {
			TRACE.debugT(SIGNATURE, "Changing ErrorOnTimeout property from {0} to {1}", this.isErrorOnTimeOut(), errorOnTimeout);
		}
		this.setErrorOnTimeOut(errorOnTimeout);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}

	}

	private void handleMaxMemoryPerBulkPropertyUpdate() {
		final String SIGNATURE = "handleMaxMemoryPerBulkProperty()";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}

		// setMaxBulkSize clamps the value. It only affects registrations made after this change,
		// because each registration stores its own limit.
		final long maxMemPerBulk = ConfigHandler.getPropertyAsLong("system.msgcollector.maxMemPerBulk", DEFAULT_BULK_SIZE);
		if (TRACE.beLogged(100)) {
			TRACE.debugT(SIGNATURE, "Changing MaxMemPerBulk property from {0} to {1}", this.getMaxBulkSize(), maxMemPerBulk);
		}
		this.setMaxBulkSize(maxMemPerBulk);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}

	}

	private void handleMaxMemoryTotalPropertyUpdate() {
		final String SIGNATURE = "handleMaxMemoryTotalProperty()";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}

		// setMaxMemory clamps the value: non-positive values give 50 MB, and values above 100 MB
		// give 100 MB.
		final long maxMemTotal = ConfigHandler.getPropertyAsLong("system.msgcollector.maxMemTotal", DEFAULT_MEMORY);
		if (TRACE.beLogged(100)) {
			TRACE.debugT(SIGNATURE, "Changing MaxMemTotal property from {0} to {1}", this.getMaxMemory(), maxMemTotal);
		}
		this.setMaxMemory(maxMemTotal);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}

	}

	private void handleSkipRetryMsgsPropertyUpdate() {
		final String SIGNATURE = "handleSkipRetryMsgsPropertyUpdate()";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}

		final boolean skipRetriedMsgs = ConfigHandler.getPropertyAsBoolean("system.msgcollector.skipRetryMsgs", DEFAULT_SKIP_RETRIED_MSGS_SETTING);
		if (TRACE.beLogged(100)) {
			TRACE.debugT(SIGNATURE, "Changing SkipRetriedMsgs property from {0} to {1}", this.isSkipRetriedMsgs(), skipRetriedMsgs);
		}
		this.setSkipRetriedMsgs(skipRetriedMsgs);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/*
	 * API: register bulk-executor
	 */
	public void registerExecutorForBulkKey(BulkKey keyObject, IAggregateExecutor executor, int packetSize, long timeout) throws MessageCollectorException {
		// Uses the collector's current maxBulkSize as this key's per-bulk byte limit. The value is
		// copied into the registration, so later property changes do not alter it.
		final String SIGNATURE = "registerExecutorForBulkKey(BulkKey,IAggregateExecutor, int,long)";

		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, keyObject, executor, packetSize);
		}

		this.registerExecutorForBulkKey(keyObject, executor, packetSize, timeout, this.maxBulkSize);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Normalizes the arguments before storing them. For example, packetSize 0 becomes 5, timeout 0
	 * becomes the current bulkTimeOut, timeout 300000 becomes 180000, bulkMsgSizeMax 0 becomes
	 * maxBulkSize, and 104857600 becomes 52428800.
	 */
	public void registerExecutorForBulkKey(BulkKey keyObject, IAggregateExecutor executor, int packetSize, long timeout, long bulkMsgSizeMax) throws MessageCollectorException {
		final String SIGNATURE = "registerExecutorForBulkKey(BulkKey,IAggregateExecutor, int,long, long)";

		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, keyObject, executor, packetSize);
		}

		// check parameters...
		if (packetSize < 1) {
			packetSize = DEFAULT_PACKET_SIZE;
		}
		if (timeout < 1) {
			if (TRACE.beLogged(400)) {
				TRACE.warningT(SIGNATURE, "Invalid timeout {0} - the default value of {1} milliseconds will be used", timeout, this.bulkTimeOut);
			}
			timeout = this.bulkTimeOut;
		} else if (timeout > MAX_DELAY_TO_FORM_PACKET) {
			if (TRACE.beLogged(400)) {
				TRACE.warningT(SIGNATURE, "Timeout {0} exceeds the upper limit of {1} milliseconds - the upper limit will be used", timeout, MAX_DELAY_TO_FORM_PACKET);
			}
			timeout = MAX_DELAY_TO_FORM_PACKET;
		}

		// check bulk data size
		if (bulkMsgSizeMax < 1) {
			if (TRACE.beLogged(400)) {
				TRACE.warningT(SIGNATURE, "Invalid bulk size {0} - the default value of {1} bytes will be used", bulkMsgSizeMax, this.maxBulkSize);
			}
			bulkMsgSizeMax = this.maxBulkSize;
		} else if (bulkMsgSizeMax > MAX_BULK_SIZE) {
			if (TRACE.beLogged(400)) {
				TRACE.warningT(SIGNATURE, "Bulk size  {0} exceeds the upper limit of {1} bytes - the upper limit will be used", bulkMsgSizeMax, MAX_BULK_SIZE);
			}
			bulkMsgSizeMax = MAX_BULK_SIZE;
		}

		// register
		synchronized (this.executorRegistrations) {
			if (this.executorRegistrations.containsKey(keyObject)) {
				throw new MessageCollectorException("Cannot register multiple executors for BulkKey: " + keyObject.toString());
			} else {
				final AggregateExecutorRegistration registration = new AggregateExecutorRegistration(executor, packetSize, bulkMsgSizeMax, timeout);
				this.executorRegistrations.put(keyObject, registration);
			}
		}

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	public void registerExecutorForBulkKey(BulkKey keyObject, IAggregateExecutor executor) throws MessageCollectorException {

		final String SIGNATURE = "registerExecutorForBulkKey(BulkKey,IAggregateExecutor)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, keyObject, executor);
		}

		// Uses packet size 5 and the global timeout; the byte limit comes from the four-argument
		// overload.
		this.registerExecutorForBulkKey(keyObject, executor, DEFAULT_PACKET_SIZE, this.bulkTimeOut);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}

	}

	public void registerExecutorForBulkKey(BulkKey keyObject, IAggregateExecutor executor, int packetSize) throws MessageCollectorException {
		final String SIGNATURE = "registerExecutorForBulkKey(BulkKey,IAggregateExecutor,int)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, keyObject, executor, packetSize);
		}

		this.registerExecutorForBulkKey(keyObject, executor, packetSize, this.bulkTimeOut);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}

	}

	/**
	 * Takes both locks in the same order as onMessage and the finder job. It removes the
	 * registration, the pending aggregate and its timeout marker, and gives back the aggregate's
	 * bytes. The pending messages are failed only after the locks are released, so result handlers
	 * run without holding them. A missing registration is only logged; any pending aggregate is
	 * still removed.
	 */
	public void removeExecutorForBulkKey(BulkKey keyObject) throws MessageCollectorException {
		final String SIGNATURE = "removeExecutorForBulkKey(BulkKey)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, keyObject);
		}

		MessageAggregate aggregateInProcess = null;

		synchronized (this.messageAggregates) {
			synchronized (this.executorRegistrations) {
				AggregateExecutorRegistration registration = this.executorRegistrations.remove(keyObject);
				if (registration == null) {
					TRACE.warningT(SIGNATURE, "No executor registered for bulk key {0}", keyObject.toString());
				}

				// remove also pending aggregations & timeout-markers...
				aggregateInProcess = this.messageAggregates.remove(keyObject);

				if (aggregateInProcess != null) {
					this.aggregateTimeouts.remove(aggregateInProcess.getAggregateTimeoutMarker());
					this.decreaseTotalAggregateMemory(aggregateInProcess.getAggregateMemory());
				}
			}
		}

		if (aggregateInProcess != null) {
			this.failMessageAggregate(aggregateInProcess, new MessageCollectorException("Bulk Executor not valid anymore, because it was unregistered:" + keyObject));
		}

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Builds a BulkResult over all aggregated messages with the success flag false and the given
	 * reason, then lets QueueAwareResultHandler pass each message and its error to its queue
	 * handler. An empty list does nothing.
	 */
	private void failMessageAggregate(MessageAggregate aggregateToBeFailed, MessageCollectorException reason) {
		List<QueueMessage> aggregatedMsgList = aggregateToBeFailed.getAggregatedMessageList();
		if (aggregatedMsgList.size() > 0) // should always be the case...
		{
			BulkResult errorResult = new BulkResult(this.convertQueueMsgList(aggregatedMsgList), false, reason);

			QueueAwareResultHandler qResultHandler = new QueueAwareResultHandler(aggregatedMsgList);
			qResultHandler.handleResults(errorResult);
		}
	}

	private boolean isCollectionDisabled() {
		final String SIGNATURE = "isCollectionDisabled)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}

		if (this.enabled == false) {
			if (TRACE.beLogged(300)) {
				TRACE.infoT(SIGNATURE, "MessageCollection is disabled.");
			}
			return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, true) : true;
		}

		return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, false) : false;
	}

	/**
	 * 
	 * Returns true in case the message was flagged for collection, otherwise false.
	 * 
	 * @param message
	 * @return true in case the message was flagged for aggregation, otherwise false
	 * @throws MessageCollectorException
	 * 
	 */
	public boolean executeAsynchronously(final Message message) throws MessageCollectorException {
		// Checks the disabled flag, the delivery semantics, the retry check and the registration,
		// in that order. Any failed check returns false, so the message is processed normally
		// without bulking.
		final String SIGNATURE = "executeAsynchronously(Message)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, message);
		}

		if (this.isCollectionDisabled()) {
			return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, false) : false;
		}

		// bulking only for exactly-once messages...
		if (!(DeliverySemantics.ExactlyOnce).equals(message.getDeliverySemantics())) {
			return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, false) : false;
		}

		// skip/reject messages that have been part of a failing bulk-request...
		if (this.isSkipRetriedMsgs() && MessageCollectorUtil.isRetriedMessage(message)) {
			TRACE.infoT(SIGNATURE, "Skipping msg {0} as it has been part of a failing bulk before", message.getMessageKey());

			return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, false) : false;
		}

		boolean bulkOn = false;
		final String msgID = message.getMessageId();
		// The key is derived from the message itself, so it must equal the key the executor was
		// registered with.
		final BulkKey keyObject = new BulkKey(message);

		try {
			synchronized (this.executorRegistrations) {
				AggregateExecutorRegistration registration = this.executorRegistrations.get(keyObject);
				if (registration != null) {
					// Non-transportable messages count as 0 bytes. The check is strict: with a
					// limit of 5242880, a payload of exactly 5242880 bytes is not flagged and gets
					// the MS_BULK_MEM_EXCEED audit entry instead.
					long msgSize = (message instanceof TransportableMessage) ? Util.getPayloadSize((TransportableMessage) message) : 0;
					if (registration.getBulkMsgSizeMax() > msgSize) {
						// The flag marks the message for bulking. onMessage removes it when the
						// queue hands the message back.
						MessageCollectorUtil.flagForMessageAggregation(message);
						bulkOn = true;
					} else {
						if (TRACE.beLogged(100)) {
							TRACE.debugT(SIGNATURE, "Cannot add Message {0} to aggregate because package memory limit {1} is exceeded; message size: {2}", message.getMessageKey(), registration.getBulkMsgSizeMax(), msgSize);
						}
						this.audit.addAuditLogEntry(message.getMessageKey(), AuditLogStatus.SUCCESS, "MS_BULK_MEM_EXCEED", new Object[] { registration.getBulkMsgSizeMax(), msgSize });
						bulkOn = false;
					}
				} else {
					if (TRACE.beLogged(100)) {
						TRACE.debugT(SIGNATURE, "Cannot add Message {0} to aggregate because no executor is registered for key {1}", message.getMessageKey(), keyObject.toString());
					}
					this.audit.addAuditLogEntry(message.getMessageKey(), AuditLogStatus.ERROR, "MS_BULK_NO_EXECUTOR");
					bulkOn = false;
				}
			}
		} catch (final Exception e) {
			String msg = "Exception while Executing Bulk " + msgID;
			TRACE.errorT(SIGNATURE, msg);
			TRACE.catching(SIGNATURE, e);
			throw new MessageCollectorException(msg, e);
		}

		return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, bulkOn) : bulkOn;
	}

	/**
	 * Equality is allowed. With maxMemory 52428800 and totalSize 52000000, a 400000-byte message
	 * fits (52400000), but a 500000-byte message does not (52500000).
	 */
	private boolean ensureTotalAggregateMemoryLimit(long size) {
		boolean limitOk = true;
		if (size + this.totalSize > this.maxMemory) {
			limitOk = false;
		}
		return limitOk;
	}

	private void increaseTotalAggregateMemory(long addedSize) {
		this.totalSize += addedSize;
	}

	/**
	 * Clamped at zero so the running total never goes negative.
	 */
	private void decreaseTotalAggregateMemory(long addedSize) {
		this.totalSize -= addedSize;
		if (this.totalSize < 0L) {
			this.totalSize = 0L;
		}
	}

	/**
	 * Receives a flagged message back from the queue. The flag is removed first, so a redelivered
	 * message is not routed into bulking again. It throws when collection is disabled, total
	 * memory would be exceeded or no executor is registered; otherwise it returns true once the
	 * message has been added.
	 */
	public boolean onMessage(QueueMessage qmsg) throws MessageCollectorException {
		final String SIGNATURE = "onMessage(QueueMessage qmsg)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, qmsg);
		}

		// mark as not to be handled again 
		MessageCollectorUtil.removeFlagForMessageAggregation(qmsg);

		BulkKey keyObject = new BulkKey(qmsg.getTransportableMessage());

		if (this.isCollectionDisabled()) {
			throw TRACE.throwing(SIGNATURE, new MessageCollectorException("Cannot bulk message " + qmsg.getMessageKey() + " because message collection was disabled globally before"));
		}

		long msgSize = Util.getPayloadSize(qmsg.getTransportableMessage());

		// This lock covers the memory check, the add and the completion test, so concurrent
		// messages for the same key cannot overfill an aggregate or split it in two.
		synchronized (this.messageAggregates) {
			if (!this.ensureTotalAggregateMemoryLimit(msgSize)) {
				throw new MessageCollectorException("Cannot bulk message " + qmsg.getMessageKey() + " because total bulk memory exceeded");
			}

			MessageAggregate msgAggregate = this.messageAggregates.get(keyObject);

			if (msgAggregate == null) {
				synchronized (this.executorRegistrations) {
					AggregateExecutorRegistration executorRegistration = this.executorRegistrations.get(keyObject);
					if (executorRegistration == null) {
						throw new MessageCollectorException("Cannot bulk message " + qmsg.getMessageKey() + " because no bulk executor is registered for bulk key " + keyObject);
					}

					// The aggregate copies the registration's limits. Its timeout marker is
					// created in the constructor, so the timeout counts from the first message of
					// the bulk.
					msgAggregate = new MessageAggregate(executorRegistration.getPackSizeMax(), executorRegistration.getBulkMsgSizeMax(), executorRegistration.getTimeout());
					this.messageAggregates.put(keyObject, msgAggregate);
					this.aggregateTimeouts.offer(msgAggregate.getAggregateTimeoutMarker());
				}
			}

			msgAggregate.addMessage(qmsg, msgSize);
			this.increaseTotalAggregateMemory(msgSize);

			this.audit.addAuditLogEntry(qmsg.getMessageKey(), AuditLogStatus.SUCCESS, "MS_BULK_FORMING");
			PerformanceAPI.addPerformanceMeasuringPoint(qmsg.getMessageKey(), PERF_MON_ADDED_TO_BULK);

			// A full aggregate leaves the map and its marker leaves the DelayQueue, so the finder
			// job cannot forward it a second time. Forwarding happens while the lock is held, so a
			// full finalized queue can block other onMessage calls for up to 15 seconds.
			if (msgAggregate.isComplete()) {
				this.messageAggregates.remove(keyObject);
				this.aggregateTimeouts.remove(msgAggregate.getAggregateTimeoutMarker());

				forwardFinalizedAggregate(msgAggregate);
			}
		}

		return true;
	}

	/**
	 * Waits up to 15 seconds for room in the bounded queue. The bytes are given back once offer
	 * returns, whether or not it succeeded, but not when the wait is interrupted. In either
	 * non-forwarded case, every message of the bulk is failed.
	 */
	private void forwardFinalizedAggregate(MessageAggregate msgAggregate) {
		final String SIGNATURE = "forwardFinalizedAggregate(MessageAggregate)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, msgAggregate);
		}

		boolean forwarded = false;
		try {
			forwarded = this.finalizedAggregates.offer(msgAggregate, 15, TimeUnit.SECONDS);
			this.decreaseTotalAggregateMemory(msgAggregate.getAggregateMemory());
		} catch (InterruptedException e) {
			TRACE.catching(SIGNATURE, e);
		}

		if (!forwarded) {
			this.failMessageAggregate(msgAggregate, new MessageCollectorException("Message Aggregate could not be executed due to resource shortage."));
		}

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Creates and returns a new list with the TransportableMessages from the QueueMessage's aggregate.
	 * 
	 * @return the new list
	 */
	private List<Message> convertQueueMsgList(List<QueueMessage> qmsgs) {
		// Keeps the order of the queue messages.
		List<Message> messages = new ArrayList<>();

		for (QueueMessage qmsg : qmsgs) {
			messages.add(qmsg.getTransportableMessage());
		}

		return messages;
	}

	/**
	 * A second registration for the same connection and type replaces the earlier handler.
	 */
	public void registerBulkedQueueMessageHandler(String connectionName, MessageType type, BulkedQueueMessageHandler handler) {
		synchronized (this.bulkedQMsgHandlers) {
			Map<MessageType, BulkedQueueMessageHandler> handler4Types = this.bulkedQMsgHandlers.get(connectionName);
			if (handler4Types == null) {
				handler4Types = new HashMap<>();
				this.bulkedQMsgHandlers.put(connectionName, handler4Types);
			}

			handler4Types.put(type, handler);
		}
	}

	public void removeBulkedQueueMessageHandler(String connectionName, MessageType type) {
		synchronized (this.bulkedQMsgHandlers) {
			Map<MessageType, BulkedQueueMessageHandler> handler4Types = this.bulkedQMsgHandlers.get(connectionName);
			if (handler4Types != null) {
				handler4Types.remove(type);

				// remove map in case it is empty...
				if (handler4Types.isEmpty()) {
					this.bulkedQMsgHandlers.remove(connectionName);
				}
			}
		}
	}

	public boolean isRunning() {
		return this.isRunning;
	}

	/**
	 * Changes only the flag; unlike switchOn and switchOff, no background job is started or
	 * flushed.
	 */
	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public long getMaxMemory() {
		return this.maxMemory;
	}

	/**
	 * For example, 209715200 becomes 104857600, and 0 or a negative value becomes 52428800.
	 */
	public void setMaxMemory(long maxMemory) {
		if (maxMemory > MAX_PERMISSABLE_MEMORY) {
			maxMemory = MAX_PERMISSABLE_MEMORY;
		} else if (maxMemory <= 0) {
			maxMemory = DEFAULT_MEMORY;
		}

		this.maxMemory = maxMemory;
	}

	public long getMaxBulkSize() {
		return this.maxBulkSize;
	}

	/**
	 * For example, 104857600 becomes 52428800, and 0 or a negative value becomes 5242880.
	 */
	public void setMaxBulkSize(long maxBulkSize) {

		if (maxBulkSize > MAX_BULK_SIZE) {
			maxBulkSize = MAX_BULK_SIZE;
		} else if (maxBulkSize <= 0) {
			maxBulkSize = DEFAULT_BULK_SIZE;
		}

		this.maxBulkSize = maxBulkSize;
	}

	public long getBulkTimeOut() {
		return this.bulkTimeOut;
	}

	/**
	 * For example, 600000 becomes 180000, and 0 or a negative value becomes 60000.
	 */
	public void setBulkTimeOut(long bulkTimeOut) {
		if (bulkTimeOut > MAX_DELAY_TO_FORM_PACKET) {
			bulkTimeOut = MAX_DELAY_TO_FORM_PACKET;
		} else if (bulkTimeOut <= 0) {
			bulkTimeOut = DEFAULT_BULK_TIMEOUT;
		}

		this.bulkTimeOut = bulkTimeOut;
	}

	public boolean isErrorOnTimeOut() {
		return this.errorOnTimeOut;
	}

	public void setErrorOnTimeOut(boolean errorOnTimeOut) {
		this.errorOnTimeOut = errorOnTimeOut;
	}

	public void setSkipRetriedMsgs(boolean skip) {
		this.skipRetriedMsgs = skip;
	}

	public boolean isSkipRetriedMsgs() {
		return this.skipRetriedMsgs;
	}

	/**
	 * Runs the bulk on a pooled thread named BULK_EXECUTOR. If startPooledWork throws, the failure
	 * is only traced, with the key taken from the first message, or N/A when the list is empty.
	 */
	private void submitMessageAggregateForExecution(final MessageAggregate executingAggregate) {
		final String SIGNATURE = "submitMessageAggregateForExecution(final String SIGNATURE, MessageAggregate)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, executingAggregate);
		}

		try {
			this.resources.startPooledWork(new ExecutorJob(executingAggregate.getAggregatedMessageList()), "BULK_EXECUTOR");
		} catch (MessagingException me) {
			TRACE.catching(SIGNATURE, me);

			BulkKey key = executingAggregate.getAggregatedMessageList() != null && executingAggregate.getAggregatedMessageList().size() > 0 ? new BulkKey(executingAggregate.getAggregatedMessageList().get(0)
					.getTransportableMessage()) : null;

			TRACE.errorT(SIGNATURE, "Submitting an executor thread for BulkKey {0} failed due to {1}", key != null ? key.toString() : "N/A", me.getMessage());
		}
	}

	/**
	 * One job per finalized aggregate. The registration is looked up when the job runs, so an
	 * executor removed in the meantime produces a failed BulkResult instead of a call.
	 */
	public class ExecutorJob implements MonitorableMSWork {
		List<QueueMessage> myAggregateMsg = null;
		BulkKey bulkId = null;
		boolean release = false;
		String status = "<initial>";

		/**
		 * @param aggregateMsg the queue messages of the bulk to execute
		 */
		ExecutorJob(List<QueueMessage> aggregateMsg) {
			this.myAggregateMsg = aggregateMsg;
			// The key of the first message serves as the bulk's identity in the work name.
			this.bulkId = myAggregateMsg.get(0) != null ? new BulkKey(myAggregateMsg.get(0).getTransportableMessage()) : null;
		}

		@Override
		public String getWorkName() {
			return "Executing Bulk: " + this.bulkId.toString();
		}

		@Override
		public String getStatus() {
			return this.status;
		}

		/**
		 * Has an effect only if it is called before run starts; a running bulk is not stopped.
		 */
		@Override
		public void release() {
			this.release = true;
		}

		@Override
		public void run() {
			final String SIGNATURE = "ExecutorJob.run()";
			if (TRACE.beLogged(200)) {
				TRACE.entering(SIGNATURE);
			}

			if (!this.release) {
				Message message = this.myAggregateMsg.get(0).getTransportableMessage();
				BulkKey bulkKey = new BulkKey(message);
				this.status = "Executing bulk./" + bulkKey.toString() + "/" + this.myAggregateMsg.size();

				List<Message> bulkMessage = convertQueueMsgList(this.myAggregateMsg);
				BulkResult bulkResult = null;
				AggregateExecutorRegistration registration = null;
				// Only the lookup is done under the lock. execute() runs outside it, so a
				// long-running bulk does not block registration or onMessage.
				synchronized (executorRegistrations) {
					registration = executorRegistrations.get(bulkKey);
				}

				this.writePerformanceMeasuringPointAndAuditLogForBulkedMessages(bulkMessage);

				if (registration == null) {
					bulkResult = new BulkResult(bulkMessage, false, new MessageCollectorException("No Bulk Executor Available:" + bulkKey));
				} else {
					// The executor's BulkResult lists successful and unsuccessful message ids, and
					// the result handler matches those ids to queue messages.
					bulkResult = registration.getExecutorInstance().execute(bulkMessage);
					this.status = "Bulk executed. Updating the message status...";
				}

				QueueAwareResultHandler bulkResultHandler = new QueueAwareResultHandler(this.myAggregateMsg);
				bulkResultHandler.handleResults(bulkResult);

				this.status = "Completed.";
			}

			if (TRACE.beLogged(200)) {
				TRACE.exiting(SIGNATURE);
			}
		}

		/**
		 * Both the measuring points and the MS_BULK_EXEC audit entries are written only while
		 * PerformanceAPI reports enabled.
		 */
		private void writePerformanceMeasuringPointAndAuditLogForBulkedMessages(List<Message> bulkMessage) {
			if (PerformanceAPI.enabled() && bulkMessage != null) {
				for (Message message : bulkMessage) {
					PerformanceAPI.addPerformanceMeasuringPoint(message.getMessageKey(), PERF_MON_MSG_BULK_EXEC);
					audit.addAuditLogEntry(message.getMessageKey(), AuditLogStatus.SUCCESS, "MS_BULK_EXEC");
				}
			}
		}
	}

	/**
	 * Consumer of finalizedAggregates; it only starts executor work and does not run bulks on its
	 * own thread.
	 */
	public class ActiveMsgsProcessingBackGroundJob implements MonitorableMSWork {
		private volatile boolean release = false;
		private String status = "<initial>";
		/**
		 * Stored by run so that release can interrupt a blocking take().
		 */
		private volatile Thread runner;

		ActiveMsgsProcessingBackGroundJob() {
		}

		@Override
		public String getWorkName() {
			return "ActiveMsgsProcessingBackGroundJob";
		}

		@Override
		public String getStatus() {
			return this.status;
		}

		/**
		 * The flag alone would not wake a thread blocked in take(), hence the interrupt.
		 */
		@Override
		public void release() {
			this.release = true;
			// the job waits in take(): the interrupt ends the wait (the messaging system's stop)
			Thread thread = this.runner;
			if (thread != null) {
				thread.interrupt();
			}
		}

		@Override
		public void run() {
			final String SIGNATURE = "ActiveMsgsProcessingBackGroundJob.run()";
			if (TRACE.beLogged(200)) {
				TRACE.entering(SIGNATURE);
			}
			// Recorded before the first wait. A release that comes earlier only sets the flag,
			// which the loop condition then sees.
			this.runner = Thread.currentThread();

			while (isRunning && !this.release) {
				this.status = "Sleeping...";
				MessageAggregate executingAggregate = null;
				try {
					// take() blocks until a bulk is finalized or release() interrupts it
					executingAggregate = finalizedAggregates.take();
				} catch (InterruptedException e) {
					TRACE.catching(SIGNATURE, e);
				}

				if (executingAggregate != null) {
					this.status = "Starting executor for bulk";
					submitMessageAggregateForExecution(executingAggregate);
				}
			}

			if (TRACE.beLogged(200)) {
				TRACE.exiting(SIGNATURE);
			}
		}

	}

	/**
	 * Waits for the earliest expired timeout marker and forwards its aggregate, if the aggregate
	 * is still forming.
	 */
	public class ActiveMsgsFinderBackGroundJob implements MonitorableMSWork {

		private volatile boolean released = false;
		private String status = "<initial>";
		private volatile Thread runner;

		@Override
		public String getWorkName() {
			return "ActiveMsgsFinderBackGroundJob";
		}

		@Override
		public String getStatus() {
			return this.status;
		}

		@Override
		public void release() {
			this.released = true;
			// the job waits in take(): the interrupt ends the wait (the messaging system's stop)
			Thread thread = this.runner;
			if (thread != null) {
				thread.interrupt();
			}
		}

		/**
		 * The loop exits once isRunning is cleared or release is called.
		 */
		@Override
		public void run() {
			final String SIGNATURE = "ActiveMsgsFinderBackGroundJob.run()";
			if (TRACE.beLogged(200)) {
				TRACE.entering(SIGNATURE);
			}
			this.runner = Thread.currentThread();

			while (isRunning && !this.released) {
				this.status = "searching msgs for expired bulks...";

				AggregateTimeoutMarker aggregateTimeoutMarker = null;
				try {
					// take() blocks until the earliest marker expires or release() interrupts it
					aggregateTimeoutMarker = aggregateTimeouts.take();
				} catch (InterruptedException e) {
					TRACE.catching(SIGNATURE, e);
				}

				// take() has already removed the marker. If the aggregate has left the map by
				// completing, being unregistered or being flushed, the search finds nothing and
				// the marker is dropped.
				MessageAggregate relevantAggregate = null;
				if (aggregateTimeoutMarker != null) {
					synchronized (messageAggregates) {
						synchronized (executorRegistrations) {
							Iterator<Map.Entry<BulkKey, MessageAggregate>> iterator = messageAggregates.entrySet().iterator();
							while (iterator.hasNext()) {
								Map.Entry<BulkKey, MessageAggregate> entry = iterator.next();
								// MessageAggregate does not override equals, so this matches the
								// very aggregate the marker was created for.
								if (entry.getValue().equals(aggregateTimeoutMarker.getMessageAggregate())) {
									relevantAggregate = entry.getValue();
									iterator.remove(); // Marker will already
														// be removed...
									break;
								}
							}

							if (relevantAggregate != null) {
								// Forwarding happens under both locks, so onMessage for any key
								// waits while an expired bulk enters the finalized queue.
								forwardFinalizedAggregate(relevantAggregate);
							}
						}
					}

				}
			}

			if (TRACE.beLogged(200)) {
				TRACE.exiting(SIGNATURE);
			}
		}
	}

	/**
	 * One pass that hands every forming aggregate straight to submitMessageAggregateForExecution.
	 * It bypasses finalizedAggregates, so the bulks still run after the processing job has
	 * stopped.
	 */
	public class CleanupBackGroundJob implements MonitorableMSWork {
		private String status = "<initial>";

		@Override
		public String getWorkName() {
			return "CleanupBackGroundJob";
		}

		@Override
		public String getStatus() {
			return this.status;
		}

		/**
		 * Intentionally empty: the job is a single pass with nothing to interrupt.
		 */
		@Override
		public void release() {
		}

		@Override
		public void run() {
			final String SIGNATURE = "CleanupBackGroundJob.run()";
			if (TRACE.beLogged(200)) {
				TRACE.entering(SIGNATURE);
			}

			this.status = "searching msgs for expired bulks...";

			synchronized (messageAggregates) {
				Iterator<Map.Entry<BulkKey, MessageAggregate>> iterator = messageAggregates.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<BulkKey, MessageAggregate> entry = iterator.next();

					// The marker is removed so that a still-running finder cannot forward the same
					// aggregate again.
					aggregateTimeouts.remove(entry.getValue().getAggregateTimeoutMarker());
					submitMessageAggregateForExecution(entry.getValue()); 

					iterator.remove(); 
				}
			}

			this.status = "all forming bulks were scheduled for execution";

			if (TRACE.beLogged(200)) {
				TRACE.exiting(SIGNATURE);
			}
		}
	}

	/**
	 * A bulk being formed for one key, complete when either the message count or the payload bytes
	 * reach the registered limits. With limits 5 and 5242880, the fifth message completes it, as
	 * does a third message that takes the total to 6 MB.
	 */
	private class MessageAggregate {
		private List<QueueMessage> aggregatedMessages = null;
		/**
		 * Set from the registration's packet size, which is at least 1 after normalization.
		 */
		private int maxSize = -1;
		private long maxAggregateMemory;
		private long currentAggregateMemory;

		private AggregateTimeoutMarker timeoutMarker;

		public MessageAggregate(int maxSize, long maxMemory, long aggregateTimeout) {
			this.aggregatedMessages = new ArrayList<>();
			this.maxSize = maxSize;
			this.maxAggregateMemory = maxMemory;

			this.timeoutMarker = new AggregateTimeoutMarker(aggregateTimeout, this);
		}

		public void addMessage(final QueueMessage qMsg, final long msgMemory) {
			this.aggregatedMessages.add(qMsg);
			this.currentAggregateMemory += msgMemory;
		}

		public boolean isComplete() {
			return this.aggregatedMessages.size() >= this.maxSize || this.currentAggregateMemory >= this.maxAggregateMemory;
		}

		public List<QueueMessage> getAggregatedMessageList() {
			return this.aggregatedMessages;
		}

		public long getAggregateMemory() {
			return this.currentAggregateMemory;
		}

		public AggregateTimeoutMarker getAggregateTimeoutMarker() {
			return this.timeoutMarker;
		}
	}

	/**
	 * Helper class that holds a registered aggregate executor and its bulk limits.
	 * 
	 * 
	 */
	private class AggregateExecutorRegistration {
		private IAggregateExecutor executorInstance = null;
		private int packSizeMax = 0;
		private long bulkMsgSizeMax = 0L;
		private long timeout = 0;

		/**
		 * Stores the normalized values from registerExecutorForBulkKey. Later changes to the
		 * global properties do not reach an existing registration.
		 */
		public AggregateExecutorRegistration(IAggregateExecutor executorInstance, int packSizeMax, long bulkMsgSizeMax, long timeout) {
			this.executorInstance = executorInstance;
			this.packSizeMax = packSizeMax;
			this.bulkMsgSizeMax = bulkMsgSizeMax;
			this.timeout = timeout;
		}

		public IAggregateExecutor getExecutorInstance() {
			return this.executorInstance;
		}

		public int getPackSizeMax() {
			return this.packSizeMax;
		}

		public long getBulkMsgSizeMax() {
			return this.bulkMsgSizeMax;
		}

		public long getTimeout() {
			return this.timeout;
		}
	}

	/**
	 * Absolute deadline in epoch milliseconds. With a 60000 ms timeout created at t, getDelay
	 * returns 60000 minus the elapsed time, and the DelayQueue releases the marker once that
	 * reaches zero or goes below.
	 */
	private class AggregateTimeoutMarker implements Delayed {
		private long timeoutTime;
		private MessageAggregate aggregate;

		public AggregateTimeoutMarker(long aggregateTimeout, MessageAggregate msgAgg) {
			this.timeoutTime = System.currentTimeMillis() + aggregateTimeout;
			this.aggregate = msgAgg;
		}

		@Override
		public long getDelay(final TimeUnit timeUnit) {
			return timeUnit.convert(timeoutTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
		}

		// necessary interface functions...
		@Override
		public int compareTo(Delayed o) {
			// Ordering by deadline lets the DelayQueue hand out the earliest timeout first. Only
			// markers are expected in that queue, so any other Delayed is rejected.
			if (o instanceof AggregateTimeoutMarker) {
				AggregateTimeoutMarker other = (AggregateTimeoutMarker) o;

				if (this.timeoutTime < other.timeoutTime) {
					return -1;
				} else if (this.timeoutTime > other.timeoutTime) {
					return 1;
				} else {
					return 0;
				}
			} else {
				throw new IllegalArgumentException("Needs to be an AggregateTimeoutMarker");
			}
		}

		public MessageAggregate getMessageAggregate() {
			return this.aggregate;
		}
	}

	/**
	 * This class provides an easy way to communicate errors on the bulked request to the queue.
	 * 
	 * 
	 */
	private class QueueAwareResultHandler extends DefaultResultHandler {
		/**
		 * Maps message ids to queue messages, so the ids in a BulkResult can be turned back into
		 * queue messages.
		 */
		private final Map<String, QueueMessage> msgsOfBulk = new HashMap<>();

		public QueueAwareResultHandler(final List<QueueMessage> aggregateMessage) {
			for (QueueMessage qmsg : aggregateMessage) { 
				// If two queue messages share an id, the later one replaces the earlier one.
				this.msgsOfBulk.put(qmsg.getMessageKey().getMessageId(), qmsg);
			}
		}

		/*
		 * Hands the successful and the failed messages to their queue handlers
		 */
		@Override
		public void handleResults(final BulkResult bulkResult) {
			// Successful ids go to their handler with a null exception; unsuccessful ids go with
			// the exception BulkResult reports for them. The handler is chosen by the message's
			// connection name and then its message type, and either id list may be null, in which
			// case it is skipped.
			QueueMessage qmsg = null;
			// first successful ones...
			if (bulkResult.getSuccessfulMsgIDs() != null) {
				for (String succMsgId : bulkResult.getSuccessfulMsgIDs()) {
					qmsg = this.msgsOfBulk.get(succMsgId);

					BulkedQueueMessageHandler handler = null;
					synchronized (bulkedQMsgHandlers) {
						handler = bulkedQMsgHandlers.get(qmsg.getConnectionName()).get(qmsg.getMessageType());
					}

					handler.handleBulkedQueueMessage(qmsg, null);
				}
			}

			if (bulkResult.getUnSuccessfulMsgIDs() != null) {
				for (String failedMsgsId : bulkResult.getUnSuccessfulMsgIDs()) {
					qmsg = this.msgsOfBulk.get(failedMsgsId);

					BulkedQueueMessageHandler handler = null;
					synchronized (bulkedQMsgHandlers) {
						handler = bulkedQMsgHandlers.get(qmsg.getConnectionName()).get(qmsg.getMessageType());
					}

					handler.handleBulkedQueueMessage(qmsg, bulkResult.getExceptionForMsg(failedMsgsId));
				}
			}
		}
	}

}
