/*
 * Collects the detailed change events for one configuration path, keeps them sorted by path
 * length, and folds them into one summary event whose action starts at -1. sendEvents does the
 * folding from the shortest path to the longest. It then attaches the sorted detailed events to
 * the summary and hands the summary to each listener. After that the processor is marked invalid,
 * and a second send throws.
 */
package com.sap.engine.core.configuration.impl.event;

import com.sap.engine.core.configuration.impl.ChangeEventImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;

import java.util.Iterator;
import java.util.Vector;

public class PathEventProcessor {

	private ConfigurationChangedListener[] m_listeners;
	private Vector m_sortedEvents;
	private ChangeEventImpl m_changeEvent;
	private int m_pathLength;
	private boolean m_valid = true;

	public PathEventProcessor(ConfigurationPath path,
			ConfigurationChangedListener[] listeners) {
		m_listeners = listeners;
		m_sortedEvents = new Vector();
		m_changeEvent = new ChangeEventImpl(-1, path);
		m_pathLength = path.length();
	}

	// binary insertion, keeps the events sorted by path length
	private int insertInVector(ChangeEvent obj) {
		int len = m_sortedEvents.size();
		int t = len;
		int b = 0;
		int pos = (t + b) / 2;
		int objLength = obj.getPath().length();
		while (b < t) {
			int posLength = ((ChangeEvent) m_sortedEvents.elementAt(pos))
					.getPath().length();
			if (objLength > posLength) {
				b = pos + 1;
				pos = (t + b) / 2;
			} else {
				t = pos;
				pos = (t + b) / 2;
			}
		}
		m_sortedEvents.insertElementAt(obj, b);
		return b;
	}

	public void addEvent(ChangeEvent e) {
		insertInVector(e);
	}

	private void calculateEvent(ChangeEvent e) {
		int curAction = m_changeEvent.getAction();
		int pathlength = e.getPath().length();
		int action = e.getAction();
		// Action 2 on this path or on a shorter one sets the summary to 2, or to 0 if the summary
		// is already 1.
		if (action == 2 && pathlength <= m_pathLength) {

			if (curAction != 1) {
				m_changeEvent.setAction(2);
			} else {
				m_changeEvent.setAction(0);
			}
			return;
		} else if (pathlength == m_pathLength) {
			switch (curAction) {
			case -1:
				m_changeEvent.setAction(action);
				return;
			case 0:
				return;
			case 1:
				if (action == 2) {
					m_changeEvent
							.setAction(0);
					return;
				}
				return;
			case 2:
				if (action == 1) {
					m_changeEvent
							.setAction(0);
				}
				return;
			}
		} else if (pathlength > m_pathLength
				&& m_changeEvent.getAction() != 1) {
			// A longer path turns any summary other than 1 into 0, including -1. For example,
			// action 1 on the path followed by action 0 on a child leaves the summary at 1.
			m_changeEvent.setAction(0);
		}
	}

	private void prepareForSend() {
		Iterator iterator = m_sortedEvents.iterator();
		while (iterator.hasNext()) {
			ChangeEvent e = (ChangeEvent) iterator.next();
			calculateEvent(e);
		}
	}

	public void sendEvents() {
		if (!m_valid) {
			throw new RuntimeException(
					"Internal Config Manager Error, PathEventProcessor is not valid");
		}
		prepareForSend();
		// If no event changed the summary, no listener is called and the processor stays valid.
		if (m_changeEvent.getAction() == -1) {
			return;
		}
		m_changeEvent.setDetailedChangeEvents((ChangeEvent[]) m_sortedEvents
				.toArray(new ChangeEvent[0]));
		for (int i = 0; i < m_listeners.length; i++) {
			// A listener's failure is only logged, so the later listeners are still called.
			try {
				m_listeners[i].configurationChanged(m_changeEvent);
			} catch (Throwable t) {
				Environment
						.getInstance()
						.getLogging()
						.logThrowable("Exception in ConfigurationChangedListener", t);
			}
		}

		m_valid = false;
	}
}
