package com.sap.engine.services.monitor.persist;

import java.util.Vector;

/**
 * This is the thread which periodically writes the JARM and J2EE monitor data
 * into files.
 *
 */

public class MonitoringInfoWriter extends Thread {

  /**
   * Flag that indicates whether Monitor is initialized.
   */

  private boolean initialized = false;

  //indicates if monitor watch is turned on
  private boolean enabled = false;

  CountersHandler[] handlers = new CountersHandler[0];

  //default sleep between two report rounds
  private int sleepTime = 15 * 1000;

  //how often to report grouped JARM data
  static int REPORT_PERIOD_JARM = 15 * 1000;
  //how often to report grouped J2EE data
  static int REPORT_PERIOD_J2EE = 60 * 1000;
  //how many weeks of reports to keep
  static int WEEKS_TO_KEEP = 12;

  public static long START_TIME = System.currentTimeMillis();
  public static long PERIOD = 0;

  //usually the cluster element's id
  public static String CLUSTER_ELEMENT_ID = "ID000";

  FileManagerOrganizer fileOrganizer = null;


  public MonitoringInfoWriter(String clustersid, int period, int j2eeInterval, int jarmInterval, int weeksToKeep) {
	CLUSTER_ELEMENT_ID = clustersid;
	// Minutes converted to ms as long; the report intervals arrive in seconds and are stored as
	// int ms.
	PERIOD = period * 60L * 1000;
	//go to ms
	REPORT_PERIOD_JARM = jarmInterval * 1000;
	//go to ms
	REPORT_PERIOD_J2EE = j2eeInterval * 1000;

	// Only 2 to 52 weeks are accepted; any other value falls back to 12.
	if(weeksToKeep > 1 && weeksToKeep < 53) {
		WEEKS_TO_KEEP = weeksToKeep;
	} else {
		WEEKS_TO_KEEP = 12;
	}
  }

  /**
   * Creates the handlers and assigns their output files.
   */


  private synchronized void initHandlers() throws Exception {

	handlers = new CountersHandler[0];

	IMonitorsHandler iMonitorsHandler = null;

	JARMRequestsSummaryHandler jarmRequestsSummaryHandler = null;
	JARMRequestOverviewHandler jarmRequestOverviewHandler = null;
	JARMComponentOverviewHandler jarmComponentOverviewHandler = null;
	JARMUserOverviewHandler jarmUserOverviewHandler = null;

	try {
		//first load the monitor class - the JARM handlers are skipped if it is not available
		String className = "com.sap.util.monitor.jarm.OverviewMonitor";
		// Loading the overview monitor class first means the four JARM handlers are created only
		// when it is present; otherwise they stay null and are left out.
		Class c = (overviewMonitorClass == null) ? (overviewMonitorClass = loadClass(className)) : overviewMonitorClass;
		c.getName();

		jarmRequestsSummaryHandler = new JARMRequestsSummaryHandler();
		jarmRequestOverviewHandler = new JARMRequestOverviewHandler();
		jarmComponentOverviewHandler = new JARMComponentOverviewHandler();
		jarmUserOverviewHandler = new JARMUserOverviewHandler();
	} catch(Throwable  e) {
		if(LogWriter.isError()){
			LogWriter.logError(e);
		}
	}


	try {
		iMonitorsHandler = new IMonitorsHandler();
	} catch(Throwable  e) {
		LogWriter.logError(e);
	}

  	Vector handlersVector = new Vector();


	if(iMonitorsHandler != null) {
		handlersVector.add(iMonitorsHandler);
	}

	if(jarmRequestsSummaryHandler != null) {
		handlersVector.add(jarmRequestsSummaryHandler);
	}

	if(jarmRequestOverviewHandler != null) {
		handlersVector.add(jarmRequestOverviewHandler);
	}

	if(jarmComponentOverviewHandler != null) {
		handlersVector.add(jarmComponentOverviewHandler);
	}

	if(jarmUserOverviewHandler != null) {
		handlersVector.add(jarmUserOverviewHandler);
	}

	handlers = (CountersHandler[]) handlersVector.toArray(new CountersHandler[0]);

	try {
		fileOrganizer = new FileManagerOrganizer(MonitoringInfoWriter.CLUSTER_ELEMENT_ID);

		assignLocations();
	} catch (Throwable e) {
		// If the organizer or file assignment fails, no handler is kept, so nothing writes without
		// a file.
		handlers = new CountersHandler[0]; //  clear handlers;
			if(LogWriter.isError()){
				LogWriter.logError(e);
			}
	}

  }

  public boolean enabled() {
	return enabled;
  }
  /**
   * Initializes the handlers and periodically lets them write their data.
   */

  public void run() {

	try {
		initHandlers();

		// The loop runs only if at least one handler was created and got its file; otherwise run
		// ends at once.
		if(handlers.length > 0) { //is there at least one successful handler
			enabled = true;
			START_TIME = System.currentTimeMillis();
			sleepTime = getBestSleepApproximation(REPORT_PERIOD_J2EE, REPORT_PERIOD_JARM);
		}

		// Work runs under the monitor of this thread, so hold() cannot clear handlers or the
		// organizer in the middle of a round; enabled is checked again after the lock is taken.
		while (enabled) {
			synchronized (this) {
				if (!enabled) { //maybe just during waiting
				  return;
				}

				for (int i = 0; i < handlers.length; i++) {
					if(handlers[i] != null) { //skip missing handlers
						// A failing handler is logged and skipped, so the other handlers still
						// write in this round.
						try {
							handlers[i].handleObject();
							handlers[i].reset();
						} catch (Throwable e) {
							if(LogWriter.isError()){
								LogWriter.logError(e);
							}
						}
					}
				}
				//check if we need to close the files and create new ones
				long current = System.currentTimeMillis();
				// Once more than PERIOD ms (constructor minutes times 60000) have passed, a new
				// batch of files is opened for every handler.
				if ((current - START_TIME) > PERIOD) {
					START_TIME = System.currentTimeMillis();
					assignLocations();
				}
			}
			try {
				Thread.sleep(sleepTime);
			} catch (Exception e) {
			}
		}
	} catch (Throwable e) {
		enabled = false;
			if(LogWriter.isError()){
				LogWriter.logError(e);
			}
	}
  }

  /**
   * Stops the loop and releases the files under the same lock as a report round.
   */
  public void hold() throws Exception {
	synchronized (this) {
		enabled = false;
		fileOrganizer.forceReset();
		handlers = new CountersHandler[0];
		fileOrganizer = null;
	}
  }

  /**
   * Resets the organizer before handing out files, so each handler gets a file from the new batch
   * keyed by its preferred name.
   */
  private void assignLocations() throws Exception {
		//open the next batch for output
		fileOrganizer.forceReset();
		for (int i = 0; i < handlers.length; i++) {
			if(handlers[i] != null) { //skip missing handlers
				FileManager location = fileOrganizer.getFile(handlers[i].getPreferredLocationName());
				handlers[i].setFileLocation(location);
			}
		}
  }

	//calculates the best sleep period to sleep in order to be able to get data
	//at the moment when they can be collected
	private int getBestSleepApproximation(int j2eeInterval, int jarmInterval) {
		// Picks a sleep that lets both periods come due. With 60000 and 15000 the gap 45000
		// exceeds 15000, so the loop sleeps 15000; with 15000 and 20000 the gap 5000 is within
		// 15000, so it sleeps 5000.
		if(j2eeInterval == jarmInterval) {
			return j2eeInterval;
		} else if(j2eeInterval < jarmInterval) {
			int remain = jarmInterval - j2eeInterval;
			if(remain <= j2eeInterval) {
				return jarmInterval - j2eeInterval;
			} else {
				return j2eeInterval;
			}
		} else {
			int remain = j2eeInterval - jarmInterval;
			if(remain <= jarmInterval) {
				return j2eeInterval - jarmInterval;
			} else {
				return jarmInterval;
			}
		}
	}

  static Class overviewMonitorClass;

  static Class loadClass(String className) {
	try {
		return Class.forName(className);
	} catch (java.lang.ClassNotFoundException e) {
		throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
  }
}
