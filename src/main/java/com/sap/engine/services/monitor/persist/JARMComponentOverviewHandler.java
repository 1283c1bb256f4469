/*
 * Writes one row per JARM component from OverviewMonitor.getComponents, at most once per
 * MonitoringInfoWriter.REPORT_PERIOD_JARM. allowReset records whether the latest handleObject
 * passed that check, so reset clears the JARM overview data only after a round that persisted it;
 * reset is therefore meant to follow handleObject.
 */
package com.sap.engine.services.monitor.persist;

import com.sap.util.monitor.jarm.ComponentOverview;
import com.sap.util.monitor.jarm.OverviewMonitor;

/**
 * This class is responsible for the persistence of JARM ComponentOverview data.
**/
public class JARMComponentOverviewHandler implements CountersHandler {

	static String[] componentOverviewHeaders = new String[] { "Component Name", "No. of Calls ",
			"Gross time filled", "Total Gross Time (ms)", "Avg Gross Time (ms) ", "Net time filled",
			"Total Net Time (ms)", "Avg Net Time (ms)", "Data filled", "Amount of Data (bytes)",
			"Avg Amount of Data (bytes)", 
			};

	/**
	 * One row buffer is reused for every component; this works because writeSingleLine writes it
	 * out before the next component overwrites it.
	 */
	String[] componentOverviewLine = new String[componentOverviewHeaders.length];

	FileManager fileManager;
	/**
	 * Starting at construction time means the first rows appear only one full period after the
	 * handler is created.
	 */
	long prevReport = System.currentTimeMillis();
	boolean allowReset = false;

	public JARMComponentOverviewHandler() {
	}

	public void setFileLocation(FileManager fileManager) {
		this.fileManager = fileManager;
	}

	public String getPreferredLocationName() {
		return "JARMComponentOverview.tsv";
	}

	public FileManager getFileLocation() {
		return fileManager;
	}

	public String[] getReadyLine() throws Exception {
		return null;
	}

	public String[][] getReadyLines() throws Exception {
		return null;
	}

	public String[] getHeaderLine() throws Exception {
		return componentOverviewHeaders;
	}

	public void reset() throws Exception {
		if(allowReset){
			OverviewMonitor.resetMonitorData(2);
		}
	}

	public void handleObject() throws Exception {
		long tt = System.currentTimeMillis() - prevReport;
		// Calls inside the period write nothing and block the following reset.
		if(tt < MonitoringInfoWriter.REPORT_PERIOD_JARM){
			allowReset = false; 
			return;
		}

		prevReport = System.currentTimeMillis();
		allowReset= true;
		
		// The header is written only before the first row of the file, not per round.
		if (fileManager.isFirstLine()) {
			fileManager.writeSingleLine(componentOverviewHeaders);
		}

		ComponentOverview[] componentOverview = OverviewMonitor.getComponents("*", 2000);

		// A null result writes no rows, yet allowReset stays true, so the following reset still
		// clears the data.
		if (componentOverview != null) {
			for (int i = 0; i < componentOverview.length; i++) {
				componentOverviewLine[0] = componentOverview[i].compName;
				componentOverviewLine[1] = Long.toString(componentOverview[i].compAccNr);
				componentOverviewLine[2] = Long.toString(componentOverview[i].compAccGrossTimeFilled);
				componentOverviewLine[3] = Long.toString(componentOverview[i].compAccGrossTime);
				componentOverviewLine[4] = Long.toString(componentOverview[i].compAvgGrossTime);
				componentOverviewLine[5] = Long.toString(componentOverview[i].compAccNetTimeFilled);
				componentOverviewLine[6] = Long.toString(componentOverview[i].compAccNetTime);
				componentOverviewLine[7] = Long.toString(componentOverview[i].compAvgNetTime);
				componentOverviewLine[8] = Long.toString(componentOverview[i].compAccOutDataFilled);
				componentOverviewLine[9] = Long.toString(componentOverview[i].compAccOutData);
				componentOverviewLine[10] = Long.toString(componentOverview[i].compAvgOutData);
				fileManager.writeSingleLine(componentOverviewLine);
			}
		}
		componentOverview = null;
	}
}
