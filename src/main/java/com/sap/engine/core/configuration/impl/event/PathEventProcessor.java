package com.sap.engine.core.configuration.impl.event;

import com.sap.engine.core.configuration.impl.ChangeEventImpl;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A class that processes all events on one configuration path. Returns only one event for each path.
 * Event actions: -1 undefined, 0 modified, 1 created, 2 deleted, 3 internal.
 */
public class PathEventProcessor {
	private HashSet<ConfigurationChangedListener> listeners = new HashSet<ConfigurationChangedListener>(2);

	// Collector for the events
	private Vector<ChangeEvent> sortedEvents;

	private ChangeEventImpl changeEvent;
	private int pathLength;
	private boolean valid = true;
	
	// Local object used to save statistics about the asynchronous listeners
	private static final HashMap<String, Long[]> m_userMap = new HashMap<String, Long[]>();
	// Local object used to count the total number of processed asynchronous events
	private static AtomicLong m_eventCounter = new AtomicLong(0);
	
	private static final Location LOCATION = Location.getLocation(PathEventProcessor.class.getName(),"kernel.sda","BC-JAS-COR");
	
	public PathEventProcessor(ConfigurationPath _path, Set<ConfigurationChangedListener> _listeners) {
		this.listeners.addAll(_listeners);
		sortedEvents = new Vector<ChangeEvent>();
		changeEvent = new ChangeEventImpl(-1, _path);
		pathLength = _path.length();
	}

	/**
	 * Inserts the given ChangeEvent into the {@link Vector}, keeping the vector sorted
	 * ascending by path length.
	 * @return The index where the element was inserted
	 */
	@SuppressWarnings("unused")
	private int insertInVector(ChangeEvent obj) {
		int t = sortedEvents.size();
		int b = 0;
		int pos = (t + b) / 2;
		int objLength = obj.getPath().length();
		while (b < t) {
			int posLength = sortedEvents.elementAt(pos).getPath().length();
			if (objLength > posLength) {
				b = pos + 1;
				pos = (t + b) / 2;
			} else {
				t = pos;
				pos = (t + b) / 2;
			}
		}
		sortedEvents.insertElementAt(obj, b);
		return b;
	}

	/**
	 * Adds new event to this PathEventProcessor
	 *
	 * @param _event the event to add
	 */
	public void addEvent(ChangeEvent _event) {
		insertInVector(_event);
	}

	/**
	 * This calculates what kind of an event we will have on the main object.
	 *
	 * @param e the detailed event to take into account
	 */
	private void calculateEvent(ChangeEvent e) {
		int curAction = changeEvent.getAction();
		int pathlength = e.getPath().length();
		int action = e.getAction();
		if ((action == 2) && (pathlength <= pathLength)) {
			if (curAction != 1) {
				changeEvent.setAction(2);
			} else {
				changeEvent.setAction(0);
			}
			return;
		}
		if (pathlength == pathLength) {
			switch (curAction) {
			case -1:
				changeEvent.setAction(action);
				return;
			case 0:
				return;
			case 1:
				if (action == 2) {
					changeEvent.setAction(0);
				}
				return;
			case 2:
				if (action == 1) {
					changeEvent.setAction(0);
				}
				return;
			}
		} else if (pathlength > pathLength) {
			// A deeper event also overrides DELETED, so a delete of this path followed by a change
			// below it ends as MODIFIED.
			if (changeEvent.getAction() != 1) {
				changeEvent.setAction(0);
			}
		}
	}

	/**
	 * Events are folded shortest path first, so deletions at or above this path are applied before
	 * changes below it. This reads and changes the shared summary event, so calling it again after
	 * the first fold is not guaranteed to give the same result.
	 */
	private void prepareForSend() {
		for (Object sortedEvent : sortedEvents) {
			ChangeEvent e = (ChangeEvent) sortedEvent;
			calculateEvent(e);
		}
	}

	public synchronized int removeListener(ConfigurationChangedListener listener) {
		listeners.remove(listener);
		return listeners.size();
	}

	/**
	 * May run only once: after the first call valid is false and later calls throw. Returns early
	 * and stays valid if nothing produced an action.
	 */
	public synchronized void sendEvents(int mode) {
		if (!valid) {
			throw new RuntimeException("Internal Config Manager Error, PathEventProcessor is not valid");
		}
		prepareForSend();

		if (changeEvent.getAction() == -1) {
			return;
		}

		changeEvent.setDetailedChangeEvents(sortedEvents.toArray(new ChangeEvent[sortedEvents.size()]));

		// go through all listeners
		for (ConfigurationChangedListener listener : listeners) {
			if (listener == null) {
				continue;
			}
			// A listener that throws is only traced and does not stop delivery to the others.
			try {
				long startTime = System.currentTimeMillis();
				listener.configurationChanged(changeEvent); //when returning the listener has managed the event
				
				if (LOCATION.beDebug()) {
					StringBuffer detailedEvents = new StringBuffer();
					String changeEventToString = changeEvent.toString();
					for (ChangeEvent event : sortedEvents) {
						String detailedEventToString = event.toString();
						if (!detailedEventToString.equals(changeEventToString)){
							detailedEvents.append(detailedEventToString).append(", ");
						}
					}
					if (detailedEvents.length() != 0) {
						SimpleLogger.trace(100,LOCATION,"Event [" + changeEventToString + "] with detailed events [" + detailedEvents.substring(0, detailedEvents.length() - 2) + "] sent to listener [" + listener + "]");
					} else {
						SimpleLogger.trace(100,LOCATION,"Event [" + changeEventToString + "] with no detailed events " + "sent to listener [" + listener + "]");					
					}
				}
				

				
				// Only mode 2 calls feed the static statistics, which hold per listener class the
				// total ms, call count and longest call in that order.
				if (mode == 2) {
					// Update the statistics about the asynchronous listeners
					final String listenerStr = listener.getClass().getName(); 
					final long neededTime = System.currentTimeMillis() - startTime;
					// The static map is shared by all processors, so updates and reads lock on it;
					// the counter increments inside the same block so it matches the per-class
					// counts.
					synchronized (m_userMap) {
						m_eventCounter.incrementAndGet();
						if (m_userMap.containsKey(listenerStr)) {
							Long[] longArr = m_userMap.get(listenerStr);
							longArr[0] += neededTime;
							longArr[1]++;
							if (longArr[2] < neededTime) {
								longArr[2] = neededTime;
							}							
						} else {
							Long[] longArr = new Long[3];
							longArr[0] = neededTime;
							longArr[1] = 1L;
							longArr[2] = neededTime;
							m_userMap.put(listenerStr, longArr);
						}
					}
				}
			} catch (Exception e) {
				//we do not want configurationChanged to throw exceptions and not be able to handle them.
				if (LOCATION.beDebug()) {
					SimpleLogger.traceThrowable(100,LOCATION,"Exception in ConfigurationChangedListener",e);
				}
			}
		}
		valid = false; // we can send the event only once
	}
	
	
	

	/**
	 * Returns the total number of asynchronous listeners events processed.
	 * @return the total number of asynchronous listeners events processes
	 */
	public static long getNumberOfProcessedAsynchronousEvents() {
		return m_eventCounter.get();
	}
	
	/**
	 * Returns a string with statistics about the executed asynchronous events.
	 * @return a string with statistics about the executed asynchronous events
	 */
	public static String getAsynchronousEventStatistics() {
		final String LINE_WRAP = System.getProperty("line.separator");
		StringBuilder sb = new StringBuilder();
		sb.append(m_eventCounter.get()).append(" asynchronous events processed").append(LINE_WRAP);
		sb.append("-------------------------------------").append(LINE_WRAP);
		synchronized (m_userMap) {
			for (Map.Entry<String, Long[]> entry : m_userMap.entrySet()) {
				String listenerStr = entry.getKey();
				Long[] longArr = entry.getValue();
				sb.append("Listener ").append(listenerStr).append(" proccessed ").append(LINE_WRAP);
				// Average is whole milliseconds; e.g. 7 ms over 2 calls prints 3.
				sb.append(longArr[1]).append(" calls in ").append(longArr[0]).append(" ms. Longest call: ").append(longArr[2]).append("ms. Average: ").append((long)longArr[0]/longArr[1]).append(" ms").append(LINE_WRAP);
				sb.append("-------------------------------------").append(LINE_WRAP);
			}
		}
		return sb.toString();
	}
	
	@Override
	public String toString() {
		final String LINE_WRAP = System.getProperty("line.separator");
		StringBuffer buf = new StringBuffer("Events:").append(LINE_WRAP);
		// Folds the events to report the summary if they were not sent yet, then restores the
		// summary action so that sendEvents folds from the same start.
		int savedAction = changeEvent.getAction();
		if (valid) {
			prepareForSend();
		}
		int summaryAction = changeEvent.getAction();
		changeEvent.setAction(savedAction);
		buf.append("   ").append(changeEvent.getPath()).append(" [").append(eventActionIntToString(summaryAction)).append("]").append(LINE_WRAP);
		buf.append("Listeners:").append(LINE_WRAP);
		for (ConfigurationChangedListener listener : listeners) {
			buf.append("   ").append(listener).append(LINE_WRAP);
		}
		buf.append("Sent: ").append(!valid).append(LINE_WRAP);
		return buf.toString();
	}

	/**
	 * Converts the event action into a readable string.
	 */
	private String eventActionIntToString(int action) {
		switch (action) {
			case -1: { return "UNDEFINED"; }
			case 0: { return "MODIFIED"; }
			case 1: { return "CREATED"; }
			case 2: { return "DELETED"; }
			case 3: { return "INTERNAL"; }
		}
		return "!!! EVENT TYPE NOT KNOWN !!!";
	}
}
