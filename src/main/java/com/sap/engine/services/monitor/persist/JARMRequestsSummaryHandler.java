/*
 * Writes one row of JARM request totals from OverviewMonitor.getSummaryOfRequests on every
 * handleObject call, with no period check, preceded by the header when the file is new. reset does
 * nothing, so the figures written are whatever JARM has accumulated, unaffected by this handler.
 */
package com.sap.engine.services.monitor.persist;

import com.sap.util.monitor.jarm.OverviewMonitor;
import com.sap.util.monitor.jarm.RequestSummary;

public class JARMRequestsSummaryHandler implements CountersHandler {

	static String[] requestsSummaryHeader = new String[] { "Number of Requests ",
			"Time for all Requests (milliseconds)", "Average Execution Time of a Request (milliseconds)",
			"Requests per Second ", "Number of Calls with Outbound Data ",
			"Accumulated Amount of Outbound Data (bytes)", "Average Amount of Outbound Data per Request (bytes)",
			"Correct closed components", "Not closed components", "Force closed components",
			"Number of Component Calls for all Requests", "Average Number of Component Calls per Request" };
	/**
	 * Reused for each call; the column order must match requestsSummaryHeader, since both are
	 * written as plain positional arrays.
	 */
	String[] requestsSummaryLine = new String[requestsSummaryHeader.length];

	FileManager fileManager;
	long prevReport = System.currentTimeMillis();
	boolean allowReset = false;

	public JARMRequestsSummaryHandler() {
	}

	public void setFileLocation(FileManager fileManager) {
		this.fileManager = fileManager;
	}

	public FileManager getFileLocation() {
		return this.fileManager;
	}

	public String getPreferredLocationName() {
		return "JARMRequestsSummary.tsv";
	}

	public String[] getReadyLine() throws Exception {
		return null;
	}

	public String[][] getReadyLines() throws Exception {
		return null;
	}

	public String[] getHeaderLine() throws Exception {
		return requestsSummaryHeader;
	}

	/**
	 * Leaving reset empty means this handler never clears JARM data, unlike the overview handlers.
	 */
	public void reset() throws Exception {

	}

	public void handleObject() throws Exception {

		// The header check runs before fetching data, so a new file gets its header even when no
		// summary is available.
		if (fileManager.isFirstLine()) {
			fileManager.writeSingleLine(requestsSummaryHeader);
		}

		RequestSummary requestSummary = OverviewMonitor.getSummaryOfRequests();

		// A null summary writes no data row for this round.
		if (requestSummary != null) {
			requestsSummaryLine[0] = Long.toString(requestSummary.reqAccNr);
			requestsSummaryLine[1] = Long.toString(requestSummary.reqAccTime);
			requestsSummaryLine[2] = Long.toString(requestSummary.reqAvgTime);
			requestsSummaryLine[3] = Long.toString(requestSummary.reqPerSec);
			requestsSummaryLine[4] = Long.toString(requestSummary.reqAccOutDataFilled);
			requestsSummaryLine[5] = Long.toString(requestSummary.reqAccOutData);
			requestsSummaryLine[6] = Long.toString(requestSummary.reqAvgOutData);
			requestsSummaryLine[7] = Long.toString(requestSummary.reqAccStatusOk);
			requestsSummaryLine[8] = Long.toString(requestSummary.reqAccStatusCompNotClosed);
			requestsSummaryLine[9] = Long.toString(requestSummary.reqAccStatusEndForced);
			requestsSummaryLine[10] = Long.toString(requestSummary.reqAccComp);
			requestsSummaryLine[11] = Long.toString(requestSummary.reqAvgComp);

			fileManager.writeSingleLine(requestsSummaryLine);
		}

		requestSummary = null;

	}
}
