/*
 * Keeps every monitored session in an array sorted by one NAMES column and exposes the first
 * reportingCount of them as a top list, along with close statistics. update collects the distinct
 * session ids of all started web applications and marks tracked sessions that have vanished as
 * closed, adding up their lifetimes. It drops those entries one update later and inserts ids not
 * yet tracked as new HttpSession entries in sorted order. onSessionClosure records close times
 * that the next update uses. The modified flag tells whether the reported data changed since the
 * previous call.
 */
package com.sap.engine.services.servlets_jsp.server.monitor.session;

import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class HttpSessionObjectNode {

	protected boolean modified = true;
	protected boolean isSent = true;
	/**
	 * Number of distinct live session ids found by the last update; closed entries still held in
	 * sessions are not counted.
	 */
	private int currentNumberOfSessions = 0;
	private int reportingCount = 0;
	private long maxGrossTime = 0;
	private long avgGrossTime = 0;
	private long closedSessionsGrossTimes = 0;
	private long closedSessionsCount = 0;
	/**
	 * Sorting starts by Creation time.
	 */
	private String attributeName = HttpSession.NAMES[4];
	private HttpSession[] sessions = null;
	private HttpSession[] reportingSessions = null;
	/**
	 * Maps a session id to its close timestamp; onSessionClosure fills it and each update clears
	 * it at the end.
	 */
	private Hashtable closeTimes = null;

	public HttpSessionObjectNode () {
		sessions = new HttpSession[0];
		reportingSessions = new HttpSession[0];
		closeTimes = new Hashtable(11);
	}

	// Inserts the session keeping the array ordered by the sorting attribute
	private void addSession (HttpSession session) {
		HttpSession[] newSessions = new HttpSession[sessions.length + 1];
		int mid = 0;
		int low = 0;
		int high = sessions.length - 1;
		if (sessions.length > 0) {
			// Fast paths put the session in front or at the end without searching.
			if (session.isLessThan(sessions[0], attributeName)) {
				newSessions[0] = session;
				System.arraycopy(sessions, 0, newSessions, 1, sessions.length);
			} else if (sessions[sessions.length - 1].isLessThan(session, attributeName)) {
				System.arraycopy(sessions, 0, newSessions, 0, sessions.length);
				newSessions[sessions.length] = session;
			} else {
				// Binary search for the slot; on a tie the new session goes right after the equal
				// one. With creation times [1,3,5] and a new 3, mid 1 ties, low becomes 2, and the
				// result is [1,3,3,5].
				while (low <= high) {
					mid = (low + high) >>> 1;
					if (sessions[mid].isLessThan(session, attributeName)) {
						low = mid + 1;
					} else if (session.isLessThan(sessions[mid], attributeName)) {		
						high = mid - 1;
					} else {
						low = mid + 1;
						break;
					}
				}
				mid = low - 1;
				System.arraycopy(sessions, 0, newSessions, 0, mid + 1);
				newSessions[mid + 1] = session;
				System.arraycopy(sessions, mid + 1, newSessions, mid + 2, sessions.length - mid - 1);
			}
			sessions = newSessions;
		} else {
			sessions = new HttpSession[] {session};
		}
	}

	public int getCurrentNumberOfSessions () {
		return currentNumberOfSessions;
	}

	public void setReportedSubnodesCount(int count) {
		if (reportingCount != count) {
			reportingCount = count;
			// The top list can't be longer than the number of sessions counted.
			int size = Math.min(reportingCount, currentNumberOfSessions);
			reportingSessions = new HttpSession[size];
			System.arraycopy(sessions, 0, reportingSessions, 0, size);
		}
	}

	public int getReportedSubnodesCount() {
		return reportingCount;
	}

	public String getSortingAttribute() {
		return attributeName;
	}

	public void setSortingAttribute(String attributeName) {
		if (!this.attributeName.equals(attributeName)) {
			this.attributeName = attributeName;
			sort();
			// The array is refilled in place, keeping the length set by the last rebuild.
			int size = Math.min(reportingCount, currentNumberOfSessions);
			System.arraycopy(sessions, 0, reportingSessions, 0, size);
		}
	}

	/**
	 * Bubble sort that swaps only on strictly less, so equal sessions keep their order.
	 */
	private void sort() {
		HttpSession temp = null;
		for (int j = 0; j < sessions.length - 1; j++) {
			for (int i = sessions.length - 1; i > j; i--) {
				if (sessions[i].isLessThan(sessions[i - 1], attributeName)) {
					temp = sessions[i];
					sessions[i] = sessions[i - 1];
					sessions[i - 1] = temp;
				}
			}
		}
	}

	private void removeSession (int index) {
		HttpSession[] newSessions = new HttpSession[sessions.length - 1];
		System.arraycopy(sessions, 0, newSessions, 0, index);
		System.arraycopy(sessions, index + 1, newSessions, index, newSessions.length - index);
		sessions = newSessions;
	}

	public void update() {
		String sessId = null;
		// Distinct ids across all applications; an id held by several applications is collected
		// once.
		Vector ids = new Vector(10,10);
		if (SBasic.startedWebApplications.size() > 0) {
			Enumeration en = SBasic.startedWebApplications.elements(), enumeration = null;
			Hashtable hash = null;
			ApplicationContext applicationContext = null;
			while (en.hasMoreElements()) {
				applicationContext = (ApplicationContext)en.nextElement();
				hash = applicationContext.getSessionServletContext().getSession();
				if (hash.size() > 0) {
					enumeration = hash.keys();
					while (enumeration.hasMoreElements()) {
						sessId = (String)enumeration.nextElement();
						if (!ids.contains(sessId)) {
							ids.add(sessId);
						}
					}
				}
			}
		}
		long grossTime = 0;
		HttpSession info = null;
		modified = false;
		// Sessions no longer present are first marked closed, then removed on the next update
		for (int i = 0; i < sessions.length; i++) {
			info = sessions[i];
			// checkOut also nulls the matching id, which leaves only untracked ids non-null for
			// the add loop below.
			if (!checkOut(info.getSessionId(), ids)) {
				if (info.getCloseTime() <= 0) {
					Long closeTime = (Long) closeTimes.get(info.getSessionId());
					// A time recorded by onSessionClosure is preferred over the current time.
					info.setCloseTime(closeTime != null ? closeTime.longValue() : System.currentTimeMillis());
					grossTime = info.getCloseTime() - info.getCreationTime();
					// Lifetimes of zero or less stay out of the max, the total and the count.
					if (grossTime > 0) {
						setMaxGrossTime(grossTime);
						closedSessionsGrossTimes += grossTime;
						closedSessionsCount++;
						modified = true;
					}
				} else {
					// On the second update without the id the entry is removed, and i steps back
					// so the shifted next entry is not skipped.
					removeSession(i);
					i--;
					modified = true;
				}
			}
		}
		if (closedSessionsCount > 0) {
			// Integer average over all sessions closed so far: lifetimes of 4000 and 6000 ms give
			// 5000.
			avgGrossTime = closedSessionsGrossTimes / closedSessionsCount;
		} else {
			avgGrossTime = 0;
		}
		// Ids left non-null are sessions not yet tracked
		for (int i = 0; i < ids.size(); i++) {
			if (ids.elementAt(i) != null) {
				modified = true;
				info = new HttpSession((String)ids.elementAt(i));
				try {
					info.update();
					addSession(info);
				} catch (Exception e) {
					// If refreshing the new entry throws, its id is removed, so it is neither
					// added nor counted.
					ids.removeElementAt(i);
					i--;
				}
			}
		}

		// ids now holds every live id, nulled or not, so its size is the live session count.
		int count = ids.size();
		if (currentNumberOfSessions != count || modified) {
			currentNumberOfSessions = count;
			count = Math.min(reportingCount, currentNumberOfSessions);
			reportingSessions = new HttpSession[count];
			System.arraycopy(sessions, 0, reportingSessions, 0, count);
			modified = true;
		}
		// Closure times only apply to the update that follows their recording.
		closeTimes.clear();
	}

	// Marks the id as known by nulling it in the vector
	private boolean checkOut(String sessionId, Vector sessionIds) {
		for (int i = 0; i < sessionIds.size(); i++) {
			if (sessionId.equals(sessionIds.elementAt(i))) {
				sessionIds.setElementAt(null, i);
				return true;				
			}
		}
		return false;
	}

	public void onSessionClosure(String sessionId) {
		closeTimes.put(sessionId, new Long(System.currentTimeMillis()));
	}

	protected void setMaxGrossTime(long grossTime) {
		if (grossTime > maxGrossTime) {
			maxGrossTime = grossTime;
		}
	}

	protected long getMaxGrossTime() {
		return maxGrossTime;
	}

	protected long getAvgGrossTime() {
		return avgGrossTime;
	}

	public long getMaxSessionGrossTime() {
		return maxGrossTime;
	}

	public long getAvgSessionGrossTime() {
		return avgGrossTime;
	}

	public long getClosedSessionsCount() {
		return closedSessionsCount;
	}

	protected void setSent(boolean flag) {
		// A repeated value clears modified; a different value marks the node sent and modified.
		if (flag == isSent) {
			modified = false;
		} else {
			isSent = true;
			modified = true;
		}
	}

}
