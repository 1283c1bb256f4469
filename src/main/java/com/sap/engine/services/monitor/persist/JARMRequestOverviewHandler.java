/*
 * Writes the top JARM requests from OverviewMonitor.getTopRequests as one row each, at most once
 * per MonitoringInfoWriter.REPORT_PERIOD_JARM, asking for ConfMonitor.initNrTops entries.
 * allowReset is true only after a round that passed the period, so reset calls resetMonitorData(1)
 * only after handleObject had its chance to write.
 */
package com.sap.engine.services.monitor.persist;

import com.sap.util.monitor.jarm.ConfMonitor;
import com.sap.util.monitor.jarm.OverviewMonitor;
import com.sap.util.monitor.jarm.RequestOverview;

/**
 * This class is responsible for the persistence of JARM RequestOverview data.
**/
public class JARMRequestOverviewHandler implements CountersHandler {

	static String[] requestOverviewHeaders = new String[] { "User ID ", "Request name ", "Status of the request ",
			"Beginning of the request ", "Duration (ms) ", "Outbound data (bytes) ", "Nr components entered  ",
			"Slowest component time (ms)", "Biggest component outbound data (bytes)", };
	String[] requestOverviewLine = new String[requestOverviewHeaders.length];

	FileManager fileManager = null;
	/**
	 * Initialised at construction, so the first report comes only after one full period.
	 */
	long prevReport = System.currentTimeMillis();
	boolean allowReset = false;

	public JARMRequestOverviewHandler() {
	}

	public void setFileLocation(FileManager fileManager) {
		this.fileManager = fileManager;
	}

	public FileManager getFileLocation() throws Exception {
		return this.fileManager;
	}

	public String getPreferredLocationName() {
		return "JARMRequestOverview.tsv";
	}

	public String[] getReadyLine() throws Exception {
		return null;
	}

	public String[][] getReadyLines() throws Exception {
		return null;
	}

	public String[] getHeaderLine() throws Exception {
		return requestOverviewHeaders;
	}

	public void reset() throws Exception {
		if(allowReset){
			OverviewMonitor.resetMonitorData(1);
		}
	}

	public void handleObject() throws Exception {
		long tt = System.currentTimeMillis() - prevReport;
		// Early calls set allowReset false, so a reset right after them leaves the JARM request
		// data untouched.
		if(tt < MonitoringInfoWriter.REPORT_PERIOD_JARM){
			allowReset = false; 
			return;
		}

		prevReport = System.currentTimeMillis();
		allowReset= true;
		
		// The header goes only at the top of a fresh file.
		if (fileManager.isFirstLine()) {
			fileManager.writeSingleLine(requestOverviewHeaders);
		}

		RequestOverview[] requestOverview_ = OverviewMonitor.getTopRequests(1,
				0, "*", ConfMonitor.initNrTops);

		if (requestOverview_ != null) {
			persist(requestOverview_);
		}

		requestOverview_ = null;
	}

	/**
	 * All requests share requestOverviewLine; each is written before the next overwrites it, and
	 * row order follows the returned array.
	 */
	private void persist(RequestOverview[] requestOverview) throws Exception {
		for (int i = 0; i < requestOverview.length; i++) {
			requestOverviewLine[0] = requestOverview[i].userName;
			requestOverviewLine[1] = requestOverview[i].reqName;
			requestOverviewLine[2] = Integer.toString(requestOverview[i].reqStatus);
			requestOverviewLine[3] = Long.toString(requestOverview[i].reqTS);
			requestOverviewLine[4] = Long.toString(requestOverview[i].reqTime);
			requestOverviewLine[5] = Integer.toString(requestOverview[i].reqOutData);
			requestOverviewLine[6] = Integer.toString(requestOverview[i].reqComp);
			requestOverviewLine[7] = Long.toString(requestOverview[i].compNetTime);
			requestOverviewLine[8] = Long.toString(requestOverview[i].compOutData);

			fileManager.writeSingleLine(requestOverviewLine);
		}
	}
}
