/*
 * Background task that drains LogMessageQueue in rounds five seconds apart and folds each record
 * into the DCState of its DC in the shared DCTable. For each record with a DC name it strips the
 * part up to the first '/', creates the state on first sight, updates timestamps, counts ERROR and
 * FATAL severities and flags an initialization failure when the message code is in
 * FAIL_TO_INITIALIZE_IDS. That static set is filled when the class loads and again each time init
 * is called, e.g. through DCLogContent.reInit.
 */
package com.sap.engine.services.appadmin.logcontent;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogRecord;
import com.sap.tc.logging.Severity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.PropertyResourceBundle;

public class PopWorker implements Runnable {

	/**
	 * Public mutable static set shared by every worker; init adds to it and never clears it.
	 */
	public static HashSet<String> FAIL_TO_INITIALIZE_IDS = new HashSet<String>();
	private static final long SLEEP_PERIOD_MS = 5000;

	private LogMessageQueue queue;
	private DCTable dcTable;

	private Location location = Location.getLocation(PopWorker.class);

	static {
		init();
	}

	public static void init() {
		// The relative path resolves against the process working directory; only property keys are
		// used and their values are ignored. When the file is absent, the four built-in IDs below
		// are added instead.
		File codesFile = new File("HttpMessageIDCodes.properties");
		if (codesFile.exists() && codesFile.isFile()) {
			try {
				FileInputStream fin = new FileInputStream(codesFile);
				PropertyResourceBundle bundle = new PropertyResourceBundle(fin);
				Enumeration<String> enumCodes = bundle.getKeys();
				while (enumCodes.hasMoreElements()) {
					FAIL_TO_INITIALIZE_IDS.add(enumCodes.nextElement());
				}

				fin.close();
			} catch (IOException ioe) {
				// On a read failure the set keeps any keys added before it, and the built-in
				// defaults are not added.
				ioe.printStackTrace();
			}
		} else {
			// default message IDs that mark an initialization failure
			FAIL_TO_INITIALIZE_IDS.add("com.sap.ASJ.dpl_ds.002038");
			FAIL_TO_INITIALIZE_IDS.add("com.sap-ASJ-web-000359");
			FAIL_TO_INITIALIZE_IDS.add("com.sap-ASJ-web-000360");
			FAIL_TO_INITIALIZE_IDS.add("com.sap-ASJ-web-000137");
		}
	}

	public PopWorker(LogMessageQueue queue, DCTable table) {
		this.queue = queue;
		dcTable = table;
	}

	/**
	 * Loops forever; a failed round is traced and followed by an extra five-second pause, so the
	 * thread keeps running after a bad record.
	 */
	public void run() {
		while (true) {
			try {
				dequeue();
			} catch (Throwable e) {
				location.traceThrowableT(Severity.ERROR, "Application Manager: Log records dequeue operation failed!", e);
				try {
					Thread.sleep(SLEEP_PERIOD_MS);
				} catch (InterruptedException ie) {
					// do nothing
				}
			}
		}
	}

	public void dequeue() {
		// Handles the records queued at its start; later ones wait for the next round.
		for (int i = 0, n = queue.size(); i < n; i++) {
			LogRecord logRecord = queue.dequeue();
			if (logRecord != null) {
				int severity = logRecord.getSeverity();
				String dcName = logRecord.getDCName();
				if ((dcName != null) && (dcName.length() != 0)) {
					int idx = -1;
					// E.g. "vendor/app" becomes "app"; a name starting with '/' or ending right
					// after its first '/' is kept as it is.
					if ((idx = dcName.indexOf('/')) > 0) {
						idx++;
						if (idx < dcName.length()) {
							dcName = dcName.substring(idx);
						}
					}

					String messageID = logRecord.getMsgCode();
					boolean isInitError = (messageID != null) && FAIL_TO_INITIALIZE_IDS.contains(messageID);

					DCState state = dcTable.getDCState(dcName);
					if (state == null) {
						state = new DCState();
						dcTable.setDCState(dcName, state);
					}

					long timestamp = logRecord.getTimeOfTracing().getTime();
					// Zero means not yet set, so the first record seen for the DC sets it.
					if (state.getFirstErrorTimestamp() == 0) {
						state.setFirstErrorTimestamp(timestamp);
					}
					// Timestamps change for every record that has a DC name, whatever its
					// severity; the last one is that of the record processed most recently.
					state.setLastErrorTimestamp(timestamp);

					if (isInitError) {
						state.setFailToInitialize(true);
						state.addMessageID(messageID);
					}

					// Severities other than ERROR and FATAL change only the timestamps and the
					// failure flag.
					if (severity == Severity.ERROR) {
						state.setNumberOfErrors(state.getNumberOfErrors() + 1);
					} else if (severity == Severity.FATAL) {
						state.setNumberOfFatals(state.getNumberOfFatals() + 1);
					}
				}
			}
		}

		try {
			// Sleeps after every round, including empty ones, so a new record can wait up to five
			// seconds before it is counted.
			Thread.sleep(SLEEP_PERIOD_MS);
		} catch (InterruptedException ie) {
			// do nothing
		}
	}

}
