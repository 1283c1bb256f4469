package com.sap.engine.library.monitor.mapping.ccms;

import java.io.File;
import java.util.Date;

/**
 * The settings the CCMS connector was created with: the system and node it reports for, the
 * agent's profile, the directory of its table files and trace, its trace level and mode.
 */
class RuntimeParameters {

	private final String sid;
	private final int j2eeInstanceNumber;
	private final int j2eeNodeNumber;
	private final String j2eeProfile;
	private final String tableDirectory;
	private final Date startTime;
	private final boolean systemMode;
	private final int tracelevel;

	RuntimeParameters(String sid, int j2eeInstanceNumber, int j2eeNodeNumber, String j2eeProfile,
			String dirCcms, Date startTime, boolean systemMode, int tracelevel) {
		this.sid = sid;
		this.j2eeInstanceNumber = j2eeInstanceNumber;
		this.j2eeNodeNumber = j2eeNodeNumber;
		this.j2eeProfile = j2eeProfile;
		// Table file names are appended to the directory, so it ends with a separator.
		this.tableDirectory = dirCcms == null || dirCcms.endsWith(File.separator) ? dirCcms
				: dirCcms + File.separator;
		this.startTime = startTime;
		this.systemMode = systemMode;
		this.tracelevel = tracelevel;
	}

	String getSid() {
		return sid;
	}

	/** The instance number as text, as the agent names its segment. */
	String getJ2eeInstanceNumber() {
		return String.valueOf(j2eeInstanceNumber);
	}

	int getJ2eeNodeNumber() {
		return j2eeNodeNumber;
	}

	String getJ2eeProfile() {
		return j2eeProfile;
	}

	/** The directory of the table files, ending with a separator; null if none was given. */
	String getTableDirectory() {
		return tableDirectory;
	}

	String getTraceFileName() {
		return tableDirectory + CcmsConnector.CON_TRACE_FILE_NAME;
	}

	boolean isSystemMode() {
		return systemMode;
	}

	int getTracelevel() {
		return tracelevel;
	}
}
