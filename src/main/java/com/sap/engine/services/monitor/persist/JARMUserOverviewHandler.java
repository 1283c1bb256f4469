/*
 * Writes the JARM user overview to a file at most once per JARM report period. handleObject checks
 * whether a period has passed, writes the header on the first line, fetches the top users and
 * writes one row per user through the assigned FileManager. The reset call that follows
 * handleObject clears the monitor data only right after such a write, so data accumulates between
 * reports.
 */
package com.sap.engine.services.monitor.persist;

import com.sap.util.monitor.jarm.ConfMonitor;
import com.sap.util.monitor.jarm.OverviewMonitor;
import com.sap.util.monitor.jarm.UserOverview;

/**
 * This class is used for periodical writing of data extracted from JARM user overview monitor.
 *
 */
public class JARMUserOverviewHandler implements CountersHandler {
	/**
	 * Column order must match the six slots that persist fills in userOverviewLine.
	 */
	static String[] userOverviewHeaders = new String[] {
        "User Name ",
        "First request at ",
        "Last request at ",
        "Number of requests",
		"Duration for all requests (ms) ",
        "Average duration of request (ms) "
	};

	//reused buffer for a single output line
	String[] userOverviewLine = new String[userOverviewHeaders.length];

	FileManager fileManager = null;

	/**
	 * Starts at construction time, so the first report comes one full period after the handler is
	 * created rather than at once.
	 */
	long prevReport = System.currentTimeMillis();
	/**
	 * Set only by handleObject: true just after rows were written, so the next reset clears only
	 * data that was already persisted.
	 */
	boolean allowReset = false;

	public JARMUserOverviewHandler() {
	}

	public void setFileLocation(FileManager fileManager) {
		this.fileManager = fileManager;
	}

	public FileManager getFileLocation() throws Exception {
		return this.fileManager;
	}

	public String getPreferredLocationName() {
		return "JARMUserOverview.tsv";
	}

	public String[] getReadyLine() throws Exception {
		return null;
	}

	public String[][] getReadyLines() throws Exception {
		return null;
	}

	public String[] getHeaderLine() throws Exception {
		return userOverviewHeaders;
	}

	public void reset() throws Exception {
		if(allowReset) {
			OverviewMonitor.resetMonitorData(3);
		}
	}

	public void handleObject() throws Exception {
		// Example: with a 15000 ms period, a call 9000 ms after the last report returns early and
		// disables the reset.
		long elapsed = System.currentTimeMillis() - prevReport;
		if (elapsed < MonitoringInfoWriter.REPORT_PERIOD_JARM) {
			allowReset = false;
			return;
		}
		prevReport = System.currentTimeMillis();
		allowReset = true;

		// Requires setFileLocation to have run first; the header is written only when the file
		// manager reports it is at its first line.
		if(fileManager.isFirstLine()) {
			//this is the first line write the headers
			fileManager.writeSingleLine(userOverviewHeaders);
		}

		UserOverview[] userTime = OverviewMonitor.getTopUsers(3,
			  "*", ConfMonitor.initMaxUserRet);
		if(userTime != null) {
			persist(userTime);
		}
		userTime = null;
	}

	/**
	 * The same array is overwritten for every user, so each row must be written before the next
	 * one is filled.
	 */
	private void persist(UserOverview[] userTime) throws Exception {
		for(int i = 0; i < userTime.length; i++) {
			userOverviewLine[0] = userTime[i].userName;
			userOverviewLine[1] = Long.toString(userTime[i].userFirstTS);
			userOverviewLine[2] = Long.toString(userTime[i].userLastTS);
			userOverviewLine[3] = Long.toString(userTime[i].userAccNr);
			userOverviewLine[4] = Long.toString(userTime[i].userAccTime);
			userOverviewLine[5] = Long.toString(userTime[i].userAvgTime);
			fileManager.writeSingleLine(userOverviewLine);
		}
	}
}
