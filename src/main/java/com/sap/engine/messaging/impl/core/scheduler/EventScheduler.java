package com.sap.engine.messaging.impl.core.scheduler;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.TimedEvent;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.tx.TxOperation;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

/**
 * This class implements a scheduler that fires timed events at their scheduled time.
 */
@SuppressWarnings("unchecked")
public class EventScheduler {

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/scheduler/EventScheduler.java#1 $";
	
	private static final Trace TRACE = new Trace(VERSION_ID);

	private static EventScheduler singleton;
	
	private ScheduleAgent scheduleAgent;
	
	/** 
	 * Data structure for the schedule agent. A TreeMap consisting of the schedule entries mapped onto the schedule's time (as a Long value).
	 * This way, we implicitly sort the schedule for its time and can easily access the next entry to execute, 
	 * and easily determine if we have entries at all. The schedule agent will process with the first entry in this tree map, check if this 
	 * entry is to be executed already ({@see ScheduleAgent.run()}).
	 */
	private static TreeMap<Long, Set<ScheduledEventEntryImpl>> scheduleEntries; // MUST be protected by synchronizing on itself in methods that use it.
	
	/**
	 * Constructor for Scheduler.
	 */
	private EventScheduler() {
		final String SIGNATURE = "Scheduler()";
		TRACE.entering(SIGNATURE);
		// The map is static yet created per instance, so every getInstance after destroy replaces
		// the map that a running agent or other caller may still be locking on.
		scheduleEntries = new TreeMap<Long, Set<ScheduledEventEntryImpl>>();
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Retrieves the single instance of the scheduler.
	 * 
	 * @return the single instance
	 */
	public synchronized static EventScheduler getInstance() {
		final String SIGNATURE = "getInstance()";
		TRACE.entering(SIGNATURE);
		if (singleton == null) {
			singleton = new EventScheduler();
		}
		TRACE.exiting(SIGNATURE, singleton);
		return singleton;
	}
	
	/**
	 * Destroys the single instance of the scheduler.
	 */
	public synchronized static void destroy() {
		final String SIGNATURE = "destroy()";
		TRACE.entering(SIGNATURE);
		// Nulling the map here makes later schedule, unschedule or agent calls that synchronize on
		// it throw NullPointerException until getInstance builds a new instance.
		scheduleEntries = null;
		singleton = null;
		TRACE.exiting(SIGNATURE);		
	}

	/**
	 * Starts the scheduler work. If the scheduler is currently running, an error
	 * is traced and nothing else happens.
	 */
	public synchronized void startScheduler() {
		final String SIGNATURE = "startScheduler()";
		TRACE.entering(SIGNATURE);
		// The agent field is cleared at the end of the agent's run loop or when starting fails, so a
		// restart is possible only after the previous agent has left run or could not be started.
		if (scheduleAgent != null) {
			TRACE.errorT(SIGNATURE, "Trying to start EventScheduler again although it is already started.");
		}
		else {
			scheduleAgent = new ScheduleAgent();
			try {
				MessagingSystem.getResources().startWork(scheduleAgent);
			}
			catch (MessagingException me) {
				TRACE.catching(SIGNATURE, me);
				TRACE.errorT(SIGNATURE, "Could not start EventScheduler. Reason: {0}", me);
				scheduleAgent = null;
			}
		}
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Removes a timed event from the schedule.
	 * 
	 * @param timedEvent the timed event to unschedule
	 * @return the schedule entry which actually was unscheduled, <code>null</code> if no entry was found.
	 */
	public ScheduledEventEntryImpl unschedule(TimedEvent timedEvent) {
		final String SIGNATURE = "unschedule(TimedEvent)";
		TRACE.entering(SIGNATURE, timedEvent);
		TRACE.debugT(SIGNATURE, "Getting lock on schedule.");
		ScheduledEventEntryImpl removed = null;
		synchronized (scheduleEntries) {
			TRACE.debugT(SIGNATURE, "Got lock on schedule.");
			try {
				boolean success = false;
				// Get the schedule entry keys.
				Set entryKeys = scheduleEntries.keySet();
				Iterator entryKeyIter = entryKeys.iterator();
				// For each schedule entry key, ...
				while (entryKeyIter.hasNext()) {
					Long timeKey = (Long) entryKeyIter.next();
					TRACE.debugT(SIGNATURE, "Checking entries for key {0}.", timeKey);
					// ... get the schedule entry...
					Set entries = scheduleEntries.get(timeKey);
					Iterator entryIter = entries.iterator();
					// ... and iterate over all respective timed events.
					while (entryIter.hasNext()) {
						ScheduledEventEntryImpl entry = (ScheduledEventEntryImpl) entryIter.next();
						TimedEvent checkEvent = entry.getEvent();
						TRACE.debugT(SIGNATURE, "Checking {0}.", checkEvent);
						// Every entry equal to the event is removed, across all time keys; if
						// several match, only the last one found is returned.
						if (((Object) checkEvent).equals(timedEvent)) {
							TRACE.debugT(SIGNATURE, "Removing entry {0} from EventScheduler.", checkEvent);
							removed = entry;
							// Removing through the iterator can leave an empty set under its time
							// key; the agent later takes that key and simply fires nothing.
							entryIter.remove();
							success = true;
							TRACE.debugT(SIGNATURE, "Entry {0} removed from EventScheduler.", checkEvent);
						}
					}
				}
				if (success) {
					TRACE.infoT(SIGNATURE, "TimedEvent {0} removed from EventScheduler.", timedEvent);
				}
				else {
					TRACE.infoT(SIGNATURE, "TimedEvent {0} could not be removed from EventScheduler: Not found.", timedEvent);
				}
			}
			catch (Exception e) {
				TRACE.catching(SIGNATURE, e);
				TRACE.infoT(SIGNATURE, "TimedEvent {0} could not be removed from scheduler. Reason: {1}", timedEvent, e);
			}
			TRACE.debugT(SIGNATURE, "Releasing lock on schedule.");
		}
		TRACE.debugT(SIGNATURE, "Released lock on schedule.");
		TRACE.exiting(SIGNATURE, removed);
		return removed;
	}

	/**
	 * Adds a timed event  to the schedule.
	 * 
	 * @param scheduleKey the key of the schedule time (intended to be the timed event retry's schedule time)
	 * @param scheduleEntry the scheduled entry (intended to be the timed event retry)
	 */
	public void schedule(Long scheduleKey, ScheduledEventEntryImpl scheduleEntry) {
		final String SIGNATURE = "schedule(Long, ScheduleEntry)";
		TRACE.entering(SIGNATURE, new Date(scheduleKey.longValue()), scheduleEntry);
		// A time equal to now counts as passed; the event fires on the caller's thread, outside
		// the schedule lock, and is never put into the map.
		if (scheduleKey <= System.currentTimeMillis()) {
			TimedEvent timedEvent = scheduleEntry.getEvent();
			TRACE.infoT(SIGNATURE, "Schedule time has passed, firing event {0} directly.", timedEvent);
			timedEvent.fire();
		}
		else {
			TRACE.debugT(SIGNATURE, "Getting lock on schedule.");
			synchronized (scheduleEntries) {
				TRACE.debugT(SIGNATURE, "Got lock on schedule.");
				Set<ScheduledEventEntryImpl> scheduleEntrySet = scheduleEntries.get(scheduleKey);
				if (scheduleEntrySet != null) {
					TRACE.debugT(SIGNATURE, "Schedule set exists, adding entry.");
					// Entries are kept in a HashSet, so entries with the same time fire in no
					// defined order, and an entry equal to one already present is dropped.
					scheduleEntrySet.add(scheduleEntry);
				}
				else {
					TRACE.debugT(SIGNATURE, "Schedule set does not exist, creating new set and adding entry.");
					scheduleEntrySet = new HashSet<ScheduledEventEntryImpl>();
					scheduleEntrySet.add(scheduleEntry);
					scheduleEntries.put(scheduleKey, scheduleEntrySet);
				}
				TRACE.infoT(SIGNATURE, "Scheduled event {0} for delivery at {1}.", scheduleEntry, new Date(scheduleKey.longValue()));
				TRACE.infoT(SIGNATURE, "Triggering scheduler.");
				// A single notify is enough because only the agent waits on this map; it wakes so
				// it can recompute its sleep if the new key is now the earliest.
				scheduleEntries.notify();
			}
			TRACE.debugT(SIGNATURE, "Released lock on schedule.");
		}
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Adds a timed event  to the schedule.
	 * 
	 * @param scheduleTime the key of the schedule time (intended to be the timed event retry's schedule time)
	 * @param event the timed event to schedule
	 * @return TxOperation the operation to add it to the scheduler.
	 */
	public TxOperation scheduleEvent(long scheduleTime, TimedEvent event) {
		final String SIGNATURE = "scheduleEvent(long, Event)";
		TRACE.entering(SIGNATURE, new Date(scheduleTime), event);
		TxOperation op = null;
		Long time = new Long(scheduleTime);
		// The past-time check happens when the operation is built, so an event due now fires
		// immediately, before any transaction outcome, and a no-op is returned.
		if (time <= System.currentTimeMillis()) {
			TRACE.infoT(SIGNATURE, "Schedule time has passed, firing event {0} directly.", event);
			event.fire();
			op = MessageController.createNoOp();
		}
		else {
			ScheduledEventEntryImpl entry = new ScheduledEventEntryImpl(time, event);
			// The entry reaches the schedule only when the operation commits; by then its time may
			// have passed, and schedule then fires it directly.
			op = new ScheduleEventOperation(time, entry);
			TRACE.infoT(SIGNATURE, "Scheduling event {0} for retry at {1}", event, new Date(time.longValue()));
		}
		TRACE.exiting(SIGNATURE, op);
		return op;
	}
	
	/**
	 * Implements a runnable, which is started by <code>startScheduler()</code> and serves as the scheduler. This agent waits as long
	 * as the next entry to process in the scheduleEntries set, and then fires all events scheduled for that time. Then it waits again.
	 */
	class ScheduleAgent extends AbstractMSWork {
		
		private boolean release = false;

		protected ScheduleAgent() {
			workName = "EventScheduler";
		}
		
		@Override
		public void run() {
			final String SIGNATURE="ScheduleAgent.run()";
			TRACE.entering(SIGNATURE);
			Thread currentThread = Thread.currentThread();
			// The loop is checked between iterations only, so a shutdown or release is noticed
			// after the current wait ends or the current batch has fired.
			while (MessagingSystem.isShuttingDown() == false && release != true) {
				try {
					Long key;
					Set scheduleEntrySet = null; 
					// protect access to scheduleEntries to prevent concurrent modification.
					TRACE.debugT(SIGNATURE, "Getting lock on schedule: {0}", scheduleEntries);
					synchronized (scheduleEntries) {
						TRACE.debugT(SIGNATURE, "Got lock on schedule: {0}", scheduleEntries);
						// get first schedule time out of set. The tree map is implicitly sorted from earliest to latest entry
						key = (scheduleEntries.isEmpty() == false ? scheduleEntries.firstKey() : null); 
						// With an empty map the wait lasts Long.MAX_VALUE ms, so the agent depends
						// on notify from schedule or release to wake up. Example: key 10500 at now
						// 10000 gives a 500 ms wait.
						long snooze = (key != null ? key.longValue() - System.currentTimeMillis() : Long.MAX_VALUE);
						if (snooze <= 0) {
							TRACE.debugT(SIGNATURE, "Getting schedule entries for key {0}", key);
							// get the schedule entries and remove it from the schedule.
							scheduleEntrySet = scheduleEntries.remove(key);
							TRACE.debugT(SIGNATURE, "Got {0} schedule entries for key {1}", new Integer(scheduleEntrySet.size()), key);
						}
						else {
							TRACE.debugT(SIGNATURE, "Going to sleep for {0}ms, releasing lock on schedule.", new Long(snooze));
							// wait, goes to sleep and releases lock
							scheduleEntries.wait(snooze);
							TRACE.debugT(SIGNATURE, "Woke up, got lock on schedule.");
						}
					}
					TRACE.debugT(SIGNATURE, "Released lock on schedule.");
					// Schedule agent might be released here, when waking up normally; entries
					// already taken are fired first.
					if (release == true && scheduleEntrySet == null) {
						TRACE.infoT(SIGNATURE, "The schedule agent has been released.");
						continue;
					}
					// Process the retry(ies) taken from the schedule
					if (scheduleEntrySet != null) {
						TRACE.debugT(SIGNATURE, "Executing scheduled event entries");
						Iterator iter = scheduleEntrySet.iterator();
						while (iter.hasNext()) {
							ScheduledEventEntryImpl scheduleEntry = (ScheduledEventEntryImpl) iter.next();
							// Events fire outside the lock so schedule and unschedule are not
							// blocked; an exception from one event skips the rest of the set and
							// pauses the loop for one second.
							scheduleEntry.getEvent().fire();
						}
					}
				}
				catch (InterruptedException e) {
                	// An interrupt during shutdown is expected and not traced; otherwise the loop
                	// continues.
                	if (MessagingSystem.isShuttingDown() == false)
                    	{
                        	TRACE.catching(SIGNATURE, e);
                        	TRACE.warningT(SIGNATURE, "Thread {0} was interrupted.", currentThread);
                    	}
	            }
				catch (Exception t) {
                	TRACE.catching(SIGNATURE, t);
                	try {
                		Thread.sleep(1000); //just to prevent the system to do nothing but tracing if there is an unexpected exception
                	}
                	catch (InterruptedException e) {
    					TRACE.catching(SIGNATURE, e);
            		}
				}
			}
			TRACE.infoT(SIGNATURE, "EventScheduler shutdown.");
			// Clearing the field lets startScheduler create a new agent once this one has ended.
			scheduleAgent = null;
			TRACE.exiting(SIGNATURE);
		}

		@Override
		public void release() {
			final String SIGNATURE = "release()";
			TRACE.entering(SIGNATURE);
			// The flag is set before notify so the woken agent sees it when it leaves the lock.
			release = true;
			// Wake up the waiting agent so that it notices the release.
			if (scheduleEntries != null)
			{
				synchronized (scheduleEntries) {
					scheduleEntries.notify();
				}
			}
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Implements the schedule data operation.
	 */
	public class ScheduleEventOperation implements TxOperation {

		private final Long time;
		private final ScheduledEventEntryImpl entry;

		public ScheduleEventOperation(Long time, ScheduledEventEntryImpl entry) {
			this.time = time;
			this.entry = entry;
		}
		
		/**
		 * @see com.sap.engine.messaging.impl.util.tx.TxOperation#commit(boolean)
		 */
		@Override
		public void commit(boolean txSyncCallback) {
			// Commit routes through schedule, which repeats the past-time check and may fire the
			// event at once; rollback adds nothing because the event was never scheduled.
			EventScheduler.this.schedule(time, entry);
		}

		/**
		 * @see com.sap.engine.messaging.impl.util.tx.TxOperation#beforeCompletion()
		 */
		@Override
		public void beforeCompletion() {
			// do nothing
		}

		/**
		 * @see com.sap.engine.messaging.impl.util.tx.TxOperation#rollback()
		 */
		@Override
		public void rollback() {
			// do nothing
		}

	}

}
