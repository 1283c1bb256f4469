package com.sap.engine.messaging.impl.core.scheduler;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.DuplicateMessageException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.systemstatus.ConnectionControl;
import com.sap.engine.interfaces.messaging.api.systemstatus.ScheduleEntry;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.queue.ReceiverData;
import com.sap.engine.messaging.impl.core.status.MessageStatusTuple;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.status.StatusCollectorSchedulerData;
import com.sap.engine.messaging.impl.core.store.access.StoreStartup;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.performance.PerformanceAPI;
import com.sap.engine.messaging.impl.util.tx.TxOperation;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * Logic for internal scheduling of messages.
*/
public class MessageScheduler
{
	/**
	 * Construct a MessageScheduler instance.
	 */
	private MessageScheduler()
	{
		final String SIGNATURE = "MessageScheduler()";
		TRACE.entering(SIGNATURE);
		// Both collections are guarded by the monitor of scheduleEntries. scheduledKeys must
		// always hold exactly the keys of the entries still waiting in the map.
		this.scheduleEntries = new TreeMap<Long,Set<ScheduleEntry>>();
		this.scheduledKeys = new HashSet<MessageKey>();
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Get the message scheduler singleton.
	 * @return the singleton instance
	 */
	public synchronized static MessageScheduler getInstance()
	{
		final String SIGNATURE = "getInstance()";
		TRACE.entering(SIGNATURE);
		if (singleton == null)
		{
			singleton = new MessageScheduler();
		}
		TRACE.exiting(SIGNATURE, singleton);
		return singleton;
	}
	
	/**
	 * Destroy the singleton.
	 */
	public synchronized static void destroy()
	{
		final String SIGNATURE = "destroy()";
		TRACE.entering(SIGNATURE);
		// After this the static collections are null, and only a new getInstance() recreates them.
		scheduleEntries = null;
		scheduledKeys = null;
		singleton = null;
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Start the scheduler. Is only started if not already running.
	 * @param timeStamp not used
	 * @throws MessagingException
	 */
	public synchronized void startScheduler(long timeStamp) throws MessagingException
	{
		final String SIGNATURE = "startScheduler(long)";
		TRACE.entering(SIGNATURE, new Long(timeStamp));
		
		// A second start is only traced as an error; it neither throws nor starts another agent.
		if (scheduleAgent != null)
		{
			String msg = "Trying to start scheduler again although it is already started.";
			TRACE.errorT(SIGNATURE, msg);
		}
		else
		{
			try
			{
				// Any failure to create or submit the agent is rethrown as a MessagingException.
				scheduleAgent = new ScheduleAgent();
				MessagingSystem.getResources().startWork(scheduleAgent);
			}
			catch (Exception ex)
			{
				TRACE.catching(SIGNATURE, ex);
				scheduleAgent = null;
				String error = "Failed to start the MessageScheduler. Reason: " + ex;
				TRACE.errorT(SIGNATURE, error);
				throw new MessagingException(error);
			}
		}
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Remove the message from the schedule.
	 * @param messageKey message key
	 * @return ScheduleEntry that was removed from schedule
	 */
	public ScheduleEntry unschedule(MessageKey messageKey)
	{
		final String SIGNATURE = "unschedule(MessageKey)";
		TRACE.entering(SIGNATURE, messageKey);
		ScheduleEntry removed = null;
		TRACE.debugT(SIGNATURE, "Getting lock on schedule.");
		// synchronize to prevent conflict with ScheduleAgent
		synchronized(scheduleEntries)
		{
			TRACE.debugT(SIGNATURE, "Got lock on schedule.");
			// A key not in scheduledKeys returns null at once, without scanning.
			if (scheduledKeys.contains(messageKey))
			{
				try
				{
					boolean success = false;
					// loop through ordered schedule keys
					Set entryKeys = scheduleEntries.keySet();
					Iterator entryKeyIter = entryKeys.iterator();
					while (entryKeyIter.hasNext() && !success)
					{
						Long timeKey = (Long)entryKeyIter.next();
						TRACE.debugT(SIGNATURE, "Checking entries for key {0}.", timeKey);
						// loop through schedule entries for the given key
						Set entries = scheduleEntries.get(timeKey);
						Iterator entryIter = entries.iterator();
						while (entryIter.hasNext() && !success)
						{
							ScheduleEntry entry = (ScheduleEntry)entryIter.next();
							MessageKey checkKey = entry.getMessageKey();
							TRACE.debugT(SIGNATURE, "Checking {0}.", checkKey);
							if (checkKey.equals(messageKey))
							{
								TRACE.debugT(SIGNATURE, "Removing entry {0} from scheduler.", checkKey);
								removed = entry;
								entryIter.remove();
								success = scheduledKeys.remove(entry.getMessageKey());
								TRACE.debugT(SIGNATURE, "Message {0} removed from scheduler.", checkKey);
							}
						}
					}
					if (success)
					{
						TRACE.infoT(SIGNATURE, "Message {0} removed from scheduler.", messageKey);
					}
					else
					{
						TRACE.infoT(SIGNATURE, "Message {0} could not be removed from scheduler: "
							+ " Not found.", messageKey);
					}
				}
				catch (Exception e)
				{
					TRACE.catching(SIGNATURE, e);
					TRACE.infoT(SIGNATURE, "Message {0} could not be removed from scheduler. "
							+ "Reason: {1}.", messageKey, e);
				}
			}
			TRACE.debugT(SIGNATURE, "Releasing lock on schedule.");
		}
		TRACE.debugT(SIGNATURE, "Released lock on schedule.");
		TRACE.exiting(SIGNATURE, removed);
		return removed;
	}
	
	/**
	 * Remove all entries from the schedule that have the given connection name.
	 * @param connectionName connection name
	 * @return list of removed schedule entries
	 */	
	public List<ScheduleEntry> unscheduleConnection(String connectionName)
	{
		final String SIGNATURE = "unscheduleConnection(String)";
		TRACE.entering(SIGNATURE, connectionName);
		TRACE.debugT(SIGNATURE, "Getting lock on schedule.");
		List<ScheduleEntry> removed = new LinkedList<ScheduleEntry>();
		// synchronize to prevent conflict with ScheduleAgent
        	synchronized(scheduleEntries)
        	{
			TRACE.debugT(SIGNATURE, "Got lock on schedule.");
			// loop through ordered schedule keys
			Set entryKeys = scheduleEntries.keySet();
			Iterator entryKeyIter = entryKeys.iterator();
			while (entryKeyIter.hasNext())
			{
				Long timeKey = (Long)entryKeyIter.next();
				TRACE.debugT(SIGNATURE, "Checking entries for key {0}.", timeKey);
				// loop through schedule entries for the given key
				Set entries = scheduleEntries.get(timeKey);
				Iterator entryIter = entries.iterator();
				while (entryIter.hasNext())
				{
					ScheduleEntry entry = (ScheduleEntry)entryIter.next();
					String checkConnectionName = entry.getConnectionName();
					// Every scheduled entry must carry a non-null connection name for this
					// comparison.
					if (checkConnectionName.equals(connectionName))
					{
						TRACE.debugT(SIGNATURE, "Removing message {0} from scheduler.", 
							entry.getMessageKey());
						// Removal goes through the iterators, so the sets change safely during the
						// scan. Emptied sets stay in the map, and the agent later removes them as
						// empty sets.
						entryIter.remove();
						scheduledKeys.remove(entry.getMessageKey());
						removed.add(entry);
					}
				}
			}
			TRACE.debugT(SIGNATURE, "Releasing lock on schedule.");
		}
		TRACE.debugT(SIGNATURE, "Released lock on schedule.");
		TRACE.exiting(SIGNATURE, removed);
		return removed;
	}
	
	/**
	 * Schedule a message for processing at the given time.
	 * @param scheduleKey time to process the message
	 * @param scheduleEntry the entry to schedule
	 * @param oldStatus the current MessageStatus
	 */
	public void schedule(Long scheduleKey, ScheduleEntry scheduleEntry, 
		MessageStatus oldStatus) throws MessagingException
	{
		final String SIGNATURE = "schedule(Long, ScheduleEntry, MessageStatus)";
		TRACE.entering(SIGNATURE, new Date(scheduleKey.longValue()), scheduleEntry, 
			oldStatus);
		// A time at or before now skips the schedule. The status is set to TO_BE_DELIVERED and the
		// message goes straight to its queue, so its key never enters scheduledKeys.
		if (scheduleKey <= System.currentTimeMillis())
		{
			// put message into receiver queue immediately
			MessageKey messageKey = scheduleEntry.getMessageKey();
			MessageController controller = new MessageController();
			MessageStatusTuple mst = new MessageStatusTuple(MessageStatus.TO_BE_DELIVERED,
				oldStatus);
			controller.updateMessageStatus(messageKey, mst, false);
			String connectionName = scheduleEntry.getConnectionName();
			MessageType messageType = scheduleEntry.getMessageType();
			// The entry must be a ScheduleEntryImpl, or the cast throws ClassCastException.
			controller.putMessageInQueue(messageKey, connectionName, messageType,
				scheduleEntry.getMessagePriority(), null, 
				((ScheduleEntryImpl)scheduleEntry).getReceiverData());
		}
		else
		{
			TRACE.debugT(SIGNATURE, "Getting lock on schedule.");
			// synchronize to prevent conflict with ScheduleAgent
			synchronized(scheduleEntries)
			{
				TRACE.debugT(SIGNATURE, "Got lock on schedule.");
	 			// A key that is already scheduled is ignored, so the first scheduled time wins.
	 			// Call unschedule() first to move a message to another time.
	 			if (!scheduledKeys.contains(scheduleEntry.getMessageKey()))
	 			{
	 				Set<ScheduleEntry> scheduleEntrySet = 
						scheduleEntries.get(scheduleKey);
					if (scheduleEntrySet != null)
	 				{
						TRACE.debugT(SIGNATURE, "Schedule set exists, adding entry.");	
						scheduleEntrySet.add(scheduleEntry);
	 				}
					else
					{
						TRACE.debugT(SIGNATURE, "Schedule set does not exist, creating " +
								"new set and adding entry.");
						scheduleEntrySet = new HashSet<ScheduleEntry>();
						scheduleEntrySet.add(scheduleEntry);
						scheduleEntries.put(scheduleKey, scheduleEntrySet);
					}
					scheduledKeys.add(scheduleEntry.getMessageKey());
					TRACE.infoT(SIGNATURE, "Scheduled message {0} for delivery at {1}.", 
						 scheduleEntry.getMessageKey(), new Date(scheduleKey.longValue()));
					// trigger scheduler
					TRACE.infoT(SIGNATURE, "Triggering scheduler.");
					// This wakes the agent so it can recompute its wait in case the new time is
					// earlier than the one it is waiting for.
					scheduleEntries.notify();
	 			}
			}
			TRACE.debugT(SIGNATURE, "Released lock on schedule.");
		}
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Schedule a message for processing at a later time.
	 * @param messageKey the message key
	 * @param scheduleTime the scheduled delivery time. If it is in the past
	 * the message is put into the queue immediately
	 * @param connectionName the name of the connection
	 * @param messageType the message type
	 * @param messagePriority the Messagepriority
	 * @param oldStatus the current MessageStatus
	 * @param receiverData details on the receivers that are to be processed
	 * @return TxOperation that schedules the message on commit, or null if the
	 * message was already in the queue
	 */
	public TxOperation scheduleMessage(MessageKey messageKey, long scheduleTime, String
		connectionName, MessageType messageType, MessagePriority messagePriority, 
		MessageStatus oldStatus,
		ReceiverData receiverData) throws MessagingException
	{
		final String SIGNATURE = "scheduleMessage(MessageKey, long, String, MessageType, " +
			"MessagePriority, MessageStatus, ReceiverData)" ;
		TRACE.entering(SIGNATURE, messageKey, new Date(scheduleTime), connectionName, 
			messageType, messagePriority, oldStatus, receiverData);
		TxOperation op;
		Long time = new Long(scheduleTime);
		// A time at or before now queues at once and returns a no-op. A DuplicateMessageException
		// counts as success and returns null. A future time is scheduled only when the returned
		// operation commits.
		if (time <= System.currentTimeMillis())
		{
			try
			{
				MessageController controller = new MessageController();
				controller.putMessageInQueue(messageKey, connectionName, messageType, 
					messagePriority, null, receiverData);
				op = MessageController.createNoOp();
			}
			catch(DuplicateMessageException de)
			{
				TRACE.catching(SIGNATURE, de);
				TRACE.warningT(SIGNATURE, "Message {0} was already in queue, so not " +
					"inserting again.", messageKey);
				op = null; //successfully processed
			}
		}
		else
		{
			ScheduleEntry entry = new ScheduleEntryImpl(messageKey, time, 
				connectionName, messageType, messagePriority, receiverData);
			// Nothing is scheduled yet; the entry enters the schedule only in commit().
			op = new ScheduleMessageOperation(time, entry, oldStatus);
			TRACE.infoT(SIGNATURE, "Scheduling message {0} for retry at {1}", 
				messageKey, new Date(time.longValue()));
		}
		TRACE.exiting(SIGNATURE, op);
		return op;
	}
	
	/**
	 * Load all waiting messages with time-stamp less or equal to the given time stamp from 
	 * the database. 
	 * @param timeStamp ignore messages after this time - may be zero for all messages
	 * @return number of messages loaded
	 */
	public int reinitialize(long timeStamp) throws MessagingException
	{
		final String SIGNATURE = "reinitialize(long)";
		TRACE.entering(SIGNATURE, new Long(timeStamp));
		int count = loadScheduleEntries(timeStamp, true);
		if ((count > 0) && (TRACE.beLogged(300)))
		{
			TRACE.infoT(SIGNATURE, "Total of {0} messages loaded into scheduler.", 
				new Integer(count));
		}
		TRACE.exiting(SIGNATURE, new Integer(count));
		return count;
	}
	
	/**
	 * Loads all waiting messages without checking the time-stamp from the database
	 */
	public void reinitialize() throws MessagingException
	{
		final String SIGNATURE = "reinitialize()";
		TRACE.entering(SIGNATURE);
		// A timestamp of zero loads waiting messages regardless of time.
		reinitialize(0);
		TRACE.exiting(SIGNATURE);	
	}
		
	/**
	 * Load all waiting messages with time-stamp less or equal to the given time stamp for 
	 * the given connection. 
	 * Bypass processing for messages that are already currently within the scheduler.
	 * @param timeStamp ignore messages after this time - may be zero for all messages
	 * @param connectionName name of the associated connection
	 * @param recovery whether this load due to a recovery job
	 * @return number of messages loaded
	 */
	public int loadScheduleEntries(long timeStamp, String connectionName, boolean recovery)
		throws MessagingException
	{
		final String SIGNATURE = "loadScheduleEntries(long, String, boolean)";
		TRACE.entering(SIGNATURE, new Long(timeStamp), connectionName, new Boolean(recovery));
		// get keys already in scheduler
		Set<MessageKey> alreadyScheduled = getScheduledKeys();
		// The snapshot is taken before reading the store. The live isKeyScheduled() check below
		// also catches keys scheduled by other threads while this loop runs.
		List<StatusCollectorSchedulerData> scsdEntries = StoreStartup.getSchedulerLoadableEntries(
			timeStamp, connectionName);
		TRACE.debugT(SIGNATURE, "Loading scheduler for connection {0} with {1} messages to " +
			"be processed in the future. Total of {2} messages are already scheduled.",
			connectionName, Integer.valueOf(scsdEntries.size()), Integer.valueOf(alreadyScheduled.size()));
		int count = 0;
		Iterator<StatusCollectorSchedulerData> iter = scsdEntries.iterator();
		while (iter.hasNext())
		{
			StatusCollectorSchedulerData scsData = iter.next();
			MessageKey messageKey = scsData.getMessageKey(); 
			try
			{
				// check if should be ignored
				boolean wasScheduled = alreadyScheduled.contains(messageKey); 
				// Messages already in the scheduler are skipped and not counted. This keeps
				// repeated loads, such as a recovery job, from scheduling a message twice.
				if (!(wasScheduled || isKeyScheduled(messageKey)))
				{
					ScheduleEntry entry = scsData.getScheduleEntry();
					// update message matrix - scheduled for delivery
					if (StatusCollector.getInstance().isMessageMatrixActive(
						 entry.getMessageType()))
					{
						StatusCollector.getInstance().update(messageKey, scsData);
						StatusCollector.getInstance().traceStatus(messageKey, 
							scsData.getNewStatus(), scsData.getOldStatus(),
							"Load waiting messages at startup, for recover job or " +
							"cluster failover handling.");
					}	
					// schedule
					schedule(entry.getScheduleTime(), entry, MessageStatus.WAITING);
					count++;
				}
			}
			catch (Exception ex)
			{
				TRACE.catching(SIGNATURE, ex);
				String error = "Failed to load message " + messageKey + 
					" into the scheduler. Reason: " + ex;
				TRACE.errorT(SIGNATURE, error);
				AuditAccessImpl audit =  new AuditAccessImpl();
				String rbKey = recovery ? "RECOVER_EO_SCHEDULER_ERROR" : 
					"STARTUP_EO_SCHEDULER_ERROR";
				// One failing message is audited and does not stop the rest. The audit key depends
				// on whether this is a recovery load.
				audit.addAuditLogEntry(messageKey, AuditLogStatus.ERROR, rbKey, new Object[] {ex});
			}
			//processed
			iter.remove();
		}
		if ((count > 0) && (TRACE.beLogged(300)))
		{
			TRACE.infoT(SIGNATURE, "{0} messages loaded into scheduler for connection {1}.", 
				new Integer(count), connectionName);
		}
		TRACE.exiting(SIGNATURE, new Integer(count));
		return count;
	}
	
	/* -----  Private Methods  ----- */
	
	/**
	 * Load all waiting messages with time-stamp less or equal to the given time stamp for 
	 * all connections. 
	 * @param timeStamp ignore messages after this time - may be zero for all messages
	 * @param recovery whether this load due to a recovery job
	 * @return number of messages loaded
	 */
	private int loadScheduleEntries(long timeStamp, boolean recovery)
		throws MessagingException
	{
		final String SIGNATURE = "loadScheduleEntries(long, boolean)";
		TRACE.entering(SIGNATURE, new Long(timeStamp), new Boolean(recovery));
		TRACE.debugT(SIGNATURE, "Loading scheduler with messages for all currently registered " +
			"connections.");
		int count = 0;
		List<ConnectionControl> connections = MessagingSystem.getConnectionControls();
		for (ConnectionControl connectionControl : connections)
		{
			String connectionName =  connectionControl.getName();
			// Counts are summed per registered connection, and each connection is loaded on its
			// own.
			count += loadScheduleEntries(timeStamp, connectionName, recovery);
		}
		TRACE.exiting(SIGNATURE, new Integer(count));
		return count;
	}
	
	/**
	 * Get the current schedule entries
	 * @return the schedule entries
	 */
	public static ScheduleEntry[] getScheduleEntries()
	{
		final String SIGNATURE = "getScheduleEntries()";
		TRACE.entering(SIGNATURE);
		List<ScheduleEntry> tempEntries = new ArrayList<ScheduleEntry>();
		// engine may be down
		if (MessagingSystem.isStarted())
		{
			synchronized(scheduleEntries)
        	{
				Iterator<Set<ScheduleEntry>> iter = scheduleEntries.values().iterator();
				while (iter.hasNext())
				{
					Set<ScheduleEntry> thisScheduleTime = iter.next();
					Iterator<ScheduleEntry> entryIter = thisScheduleTime.iterator();
					while (entryIter.hasNext())
					{
						ScheduleEntry entry = entryIter.next();
						tempEntries.add(entry);	
					}
				}
        	}
		}
		ScheduleEntry[] entries = new ScheduleEntry[tempEntries.size()];
		if (tempEntries.size() > 0)
		{
			tempEntries.toArray(entries);
		}
		TRACE.exiting(SIGNATURE, entries);
		return entries;
	}
	
	/**
	 * Get a copy of the set of keys already scheduled
	 * @return set of scheduled keys
	 */
	private Set<MessageKey> getScheduledKeys()
	{
		final String SIGNATURE = "getScheduledKeys()";
		TRACE.entering(SIGNATURE);
		Set<MessageKey> result = new HashSet<MessageKey>();
		// The copy is made under the lock, so callers can iterate it without holding the monitor.
		synchronized(scheduleEntries)
        {
			result.addAll(scheduledKeys);
        }
		TRACE.exiting(SIGNATURE, result);
		return result;
	}
	
	/**
	 * Check whether the key is scheduled
	 * @param key key to check
	 * @return true when the key is scheduled
	 */
	public boolean isKeyScheduled(MessageKey key)
	{
		final String SIGNATURE = "isKeyScheduled()";
		TRACE.entering(SIGNATURE);
		boolean result = false;
		// scheduledKeys is guarded by the scheduleEntries monitor, like every other access to
		// either collection.
		synchronized(scheduleEntries)
        {
			result = scheduledKeys.contains(key);
        }
		TRACE.exiting(SIGNATURE, Boolean.valueOf(result));
		return result;
	}
	
	/* -----  Inner Classes  ----- */
	/**
	 * Processes the schedule with which messages have been scheduled. 
	 */
	class ScheduleAgent extends AbstractMSWork
	{
		// flag to terminate work gracefully
		private boolean release = false;
		
		/**
		 * Construct a ScheduleAgent instance.
		 */
		protected ScheduleAgent()
		{
			workName = "Scheduler";
		}
		
		/**
		 * The ScheduleAgent run method.
		 */
		public void run()
		{
			final String SIGNATURE = "ScheduleAgent.run()";
			TRACE.entering(SIGNATURE);
			Thread currentThread = Thread.currentThread();
			
			while ((!MessagingSystem.isShuttingDown()) && (!release))
			{
				try
				{
					Set scheduleEntrySet = null;
					TRACE.debugT(SIGNATURE, "Getting lock on schedule.");
					// synchronize to prevent conflict with unschedule()
					synchronized(scheduleEntries)
					{
						TRACE.debugT(SIGNATURE, "Got lock on schedule.");
						// The agent takes the earliest time key. With an empty schedule the wait
						// is Long.MAX_VALUE, so only a notify from schedule() or release() wakes
						// it. For example, a first key 5000 ms ahead gives a 5000 ms wait.
						Long key = scheduleEntries.isEmpty() ? null : 
							scheduleEntries.firstKey();
						long snooze = (key != null) ? key.longValue() - 
							System.currentTimeMillis() : Long.MAX_VALUE;
						if (snooze <= 0)
						{
							TRACE.debugT(SIGNATURE, "Getting schedule entries for key {0}", key);
							// The whole set for the due time is taken off the map under the lock,
							// and its entries are processed outside the lock so queueing never
							// blocks other callers. The set may be empty if unschedule() emptied
							// it.
							scheduleEntrySet = scheduleEntries.remove(key);
							TRACE.debugT(SIGNATURE, "Got {0} schedule entries for key {1}", 
								new Integer(scheduleEntrySet.size()), key);
						}
						else
						{
							TRACE.debugT(SIGNATURE, "Going to sleep for {0}ms, releasing " +
								"lock on schedule.", new Long(snooze));
							// wait() releases the monitor, so schedule() and unschedule() can run
							// meanwhile. After waking, the loop recomputes the earliest key,
							// because a notify may have brought in an earlier time.
							scheduleEntries.wait(snooze);
							TRACE.debugT(SIGNATURE, "Woke up, got lock on schedule.");	
						}
					}
					TRACE.debugT(SIGNATURE, "Released lock on schedule.");	
					// release() sets the flag and notifies. Continuing goes back to the loop
					// condition, which then ends the loop; entries already taken are processed first.
					if (release && scheduleEntrySet == null)
					{
						TRACE.infoT(SIGNATURE, "The schedule agent has been released.");
						continue;
					}
					if (scheduleEntrySet != null)
					{
						TRACE.debugT(SIGNATURE, "Processing schedule entries");
						Iterator iter = scheduleEntrySet.iterator();
						while (iter.hasNext())
						{
							boolean removed = false;
							// first queue the message
							ScheduleEntry scheduleEntry = (ScheduleEntry)iter.next();
							try
							{
								MessageKey msgKey = scheduleEntry.getMessageKey();
								String connectionName = scheduleEntry.getConnectionName();
								MessageType messageType = scheduleEntry.getMessageType();
								TRACE.infoT(SIGNATURE, "Putting message {0} into queue {1}",
									msgKey, connectionName + messageType.toString());
								// first move from Waiting to TBD
								MessageController controller = new MessageController();
								// The status moves from WAITING to TO_BE_DELIVERED before the
								// message is queued. If the update throws, the message is not
								// queued.
								MessageStatusTuple mst = new MessageStatusTuple(
									MessageStatus.TO_BE_DELIVERED, MessageStatus.WAITING);
								controller.updateMessageStatus(scheduleEntry.getMessageKey(),
									mst, null, null, 
									new Timestamp(System.currentTimeMillis()), false);
								// The key is dropped from scheduledKeys before putMessageInQueue.
								// This lets a reschedule made during queueing pass the duplicate
								// check in schedule(); otherwise that new schedule would be
								// silently ignored.
								synchronized(scheduleEntries)
						        {
									removed = scheduledKeys.remove(scheduleEntry.getMessageKey());
									// note that during processing the message can be rescheduled 
						        }
								// put into queue
								controller.putMessageInQueue(msgKey, 
									connectionName, messageType, 
									scheduleEntry.getMessagePriority(), 
									null, 
									((ScheduleEntryImpl)scheduleEntry).getReceiverData());
							}
							catch (Exception e)
							{
								TRACE.catching(SIGNATURE, e);
								TRACE.errorT(SIGNATURE, 
									"Unable to queue message {0} due to {1}",
									scheduleEntry.getMessageKey(), e);	
							}
							finally
							{
								// in case of problem - so that state is not screwed
								if (!removed)
								{
										synchronized(scheduleEntries)
								        {
											scheduledKeys.remove(scheduleEntry.getMessageKey());
								        }
								}
							}
						}
					}
				}
				catch (InterruptedException e)
				{
					// Interrupts are expected while shutting down, so they are traced only at
					// other times. The loop condition decides whether to go on.
					if (!MessagingSystem.isShuttingDown())
					{
						TRACE.catching(SIGNATURE, e);
						TRACE.warningT(SIGNATURE, "Thread {0} was interrupted.", 
							currentThread);
					}
				}
				catch (Exception t)
				{
					// A one-second pause keeps repeated failures from spinning the loop.
					TRACE.catching(SIGNATURE, t);
					// pause before retrying to avoid a busy loop on repeated failures
					try { Thread.sleep(1000); }
					catch (InterruptedException e) 
					{ TRACE.catching(SIGNATURE, e); }
				}
			}
			TRACE.infoT(SIGNATURE, "Message Scheduler shutdown.");
			// Clearing the field lets startScheduler() start a new agent after this one ends.
			scheduleAgent = null;
			TRACE.exiting(SIGNATURE);
		}
		
		/**
		 * Release the work - return from work semantic.
		 */
		public void release()
		{
			final String SIGNATURE = "release()";
			TRACE.entering(SIGNATURE);
			release = true;
			// trigger this waiting thread
			if (scheduleEntries != null) 
			{
				synchronized(scheduleEntries)
		        {
					scheduleEntries.notify();
		        }
			}
			TRACE.exiting(SIGNATURE);
		}
	}
	
	/**
	 * Operation to schedule message
	 */
	public class ScheduleMessageOperation implements TxOperation
	{
		private final Long time;
		private final ScheduleEntry entry;
		private final MessageStatus oldStatus;
		
		public ScheduleMessageOperation(Long time, ScheduleEntry entry, MessageStatus oldStatus)
		{
			this.time = time;
			this.entry = entry;
			this.oldStatus = oldStatus; 
		}
		
		public void commit(boolean txSyncCallback)
		{
			final String SIGNATURE = "commit(boolean)";
			TRACE.entering(SIGNATURE, new Boolean(txSyncCallback));
			
			MessageKey messageKey = entry.getMessageKey();
			PerformanceAPI.addPerformanceMeasuringPoint(messageKey, "Message_Put_In_Scheduler");
			
			try 
			{
				// A failure is not passed back to the transaction. It is traced and written to the
				// audit log, and the message stays out of the schedule.
				schedule(this.time, this.entry, this.oldStatus);
				PerformanceAPI.addPerformanceMeasuringPoint(messageKey, "Message_Wait_In_Scheduler");
			}
			catch (Exception ex)
			{
				TRACE.catching(SIGNATURE, ex);
				String error = "Failed to load message " + this.entry.getMessageKey() + 
					"into the scheduler. Reason: " + ex;
				TRACE.errorT(SIGNATURE, error);
				AuditAccessImpl audit =  new AuditAccessImpl();
				audit.addAuditLogEntry(this.entry.getMessageKey(), AuditLogStatus.ERROR, 
					"SCHEDULE_ERROR", new Object[]{ex});
			}
			TRACE.exiting(SIGNATURE);
		}
		
		public void rollback()
		{
			//no rollback required -
			//not committed to the database
		}

		public void beforeCompletion()
		{
			//nothing to do
		}
	}
	
	/* -----  Private Attributes ----- */
	// generic class & version infos
	private static final String VERSION_ID =
		"$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/scheduler/MessageScheduler.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/** singleton */
	private static MessageScheduler singleton;
	
	/** the worker that schedules messages */
	private ScheduleAgent scheduleAgent;
	
	/** collection of entries for scheduling - key by time to be scheduled */
	private static TreeMap<Long, Set<ScheduleEntry>> scheduleEntries;
	
	/** set of scheduled keys, so that scheduled entries can be found quickly */
	private static HashSet<MessageKey> scheduledKeys;
}
