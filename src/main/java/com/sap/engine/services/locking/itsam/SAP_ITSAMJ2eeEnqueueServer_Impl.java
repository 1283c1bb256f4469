/*
 * Exposes a LockingRuntimeInterface through the management interface: each operation forwards its
 * arguments to the runtime object passed to the constructor and rethrows any exception as an
 * MBeanException that keeps the original as cause and message. The two query operations turn the
 * runtime's Properties arrays into composite entry arrays through the private transform methods,
 * which read fixed keys and parse numbers as long. Int-valued operations return 0 once the runtime
 * call returns, and every failure reaches the caller as the exception. The three descriptive
 * getters return null.
 */
package com.sap.engine.services.locking.itsam;

import com.sap.engine.services.locking.LockingRuntimeInterface;
import com.sap.engine.services.locking.itsam.compositedata.SAP_ITSAMJ2eeLockEntry;
import com.sap.engine.services.locking.itsam.compositedata.SAP_ITSAMJ2eeLockStatisticsEntry;
import com.sap.tc.logging.Location;

import java.util.Properties;

import javax.management.MBeanException;

public class SAP_ITSAMJ2eeEnqueueServer_Impl implements SAP_ITSAMJ2eeEnqueueServer {

	private static final Location LOCATION = Location.getLocation(SAP_ITSAMJ2eeEnqueueServer_Impl.class);

	/**
	 * Returned by each int-valued operation once the runtime call returns without throwing; no
	 * code path here returns any other status.
	 */
	private static final int STATUS_SUCCESS = 0;
	private static final int STATUS_FAILED = -1;

	/**
	 * Set only by the constructor; a null value makes each operation fail with a
	 * NullPointerException, which the catch blocks wrap in MBeanException.
	 */
	private LockingRuntimeInterface runtimeInterface = null;

	public SAP_ITSAMJ2eeEnqueueServer_Impl(LockingRuntimeInterface lrti) {
		runtimeInterface = lrti;
	}

	public String getElementName() {
		return null;
	}

	public String getCaption() {
		return null;
	}

	public String getDescription() {
		return null;
	}

	public SAP_ITSAMJ2eeLockEntry[] getLocks(String name, String argument, String user) throws MBeanException {
		try {
			SAP_ITSAMJ2eeLockEntry[] lockEntries = null;
			Properties[] propLocks = runtimeInterface.getLocks(name, argument, user);

			// A null list from the runtime leaves lockEntries null, so the caller gets null rather
			// than an empty array.
			if (propLocks != null) {
				int len = propLocks.length;
				lockEntries = new SAP_ITSAMJ2eeLockEntry[len];
				for (int i = 0; i < len; i++) {
					Properties prop = null;
					// Prefers the detailed properties of each lock; if fetching them throws, the
					// summary entry from the list is converted instead, so one failing lookup does
					// not drop that lock.
					try {
						prop = runtimeInterface.getLockDetails(propLocks[i]);
					} catch (Exception eDetails) {
						prop = propLocks[i];
					}
					// A conversion failure here, such as a null from getLockDetails or a missing
					// count, is not caught per entry and aborts the whole call as an
					// MBeanException.
					lockEntries[i] = transformToITSAMLockEntry(prop);
				}
			}

			return lockEntries;

		} catch (Exception e) {
			throw new MBeanException(e, e.getMessage());
		}
	}

	@Override
	public int lock(String owner, String name, String argument, char mode) throws MBeanException {
		try {
			runtimeInterface.lock(owner, name, argument, mode);
			return STATUS_SUCCESS;
		} catch (Exception e) {
			throw new MBeanException(e, e.getMessage());
		}
	}

	@Override
	public int unlock(String owner, String name, String argument, char mode, boolean wait) throws MBeanException {
		try {
			runtimeInterface.unlock(owner, name, argument, mode, wait);
			return STATUS_SUCCESS;
		} catch (Exception e) {
			throw new MBeanException(e, e.getMessage());
		}
	}

	@Override
	public int unlockAll(String owner, boolean wait) throws MBeanException {
		try {
			// give owner to underlying layer
			runtimeInterface.unlockAll(owner, wait);
			return STATUS_SUCCESS;
		} catch (Exception e) {
			throw new MBeanException(e, e.getMessage());
		}
	}

	@Override
	public int unlockAllGeneric(String owner, boolean wait) throws MBeanException {
		try {
			// give owner to underlying layer
			runtimeInterface.unlockAllGeneric(owner, wait);
			return STATUS_SUCCESS;
		} catch (Exception e) {
			throw new MBeanException(e, e.getMessage());
		}
	}

	@Override
	public int unlockAllCumulativeCounts(String owner, String namespace, String arguments, char mode) throws MBeanException {
		try {
			// give owner to underlying layer
			runtimeInterface.unlockAllCumulativeCounts(owner, namespace, arguments, mode);
			return STATUS_SUCCESS;
		} catch (Exception e) {
			throw new MBeanException(e, e.getMessage());
		}
	}

	@Override
	public void enableTimeStatistics() throws MBeanException {
		try {
			runtimeInterface.enableTimeStatistics();
		} catch (Exception e) {
			throw new MBeanException(e, e.getMessage());
		}
	}

	@Override
	public void disableTimeStatistics() throws MBeanException {
		try {
			runtimeInterface.disableTimeStatistics();
		} catch (Exception e) {
			throw new MBeanException(e, e.getMessage());
		}
	}

	@Override
	public void resetTimeStatistics() throws MBeanException {
		try {
			runtimeInterface.resetTimeStatistics();
		} catch (Exception e) {
			throw new MBeanException(e, e.getMessage());
		}
	}

	@Override
	public void enableServerLogging() throws MBeanException {
		try {
			runtimeInterface.enableServerLogging();
		} catch (Exception e) {
			throw new MBeanException(e, e.getMessage());
		}
	}

	@Override
	public void disableServerLogging() throws MBeanException {
		try {
			runtimeInterface.disableServerLogging();
		} catch (Exception e) {
			throw new MBeanException(e, e.getMessage());
		}
	}

	@Override
	public SAP_ITSAMJ2eeLockStatisticsEntry[] getTimeStatisticsEntries() throws MBeanException {
		try {
			SAP_ITSAMJ2eeLockStatisticsEntry[] lockStatisticsEntries = null;
			Properties[] propLockStatistics = runtimeInterface.getTimeStatisticsEntries();
			// Unlike getLocks, a null array from the runtime is not checked here and ends in a
			// wrapped NullPointerException.
			int len = propLockStatistics.length;

			lockStatisticsEntries = new SAP_ITSAMJ2eeLockStatisticsEntry[len];

			for (int i=0; i<len; i++) {
				lockStatisticsEntries[i] = transformToITSAMLockStatisticsEntry(propLockStatistics[i]);
			}

			return lockStatisticsEntries;

		} catch (Exception e) {
			throw new MBeanException(e, e.getMessage());
		}
	}

	/**
	 * Requires count and mode: a count of "3" and mode "E" give count 3 and mode 'E', while a
	 * missing or non-numeric count throws NumberFormatException and a missing mode throws
	 * NullPointerException. Other keys may be absent and pass through as null, and the last three
	 * constructor arguments are always empty strings.
	 */
	private SAP_ITSAMJ2eeLockEntry transformToITSAMLockEntry(Properties lockDetails) throws Exception {
		if (lockDetails==null) {
			throw new IllegalArgumentException("Cannot transform to ITSAMLockEntry due to parameter lockDetails is null");
		}

		// read details
		String user = lockDetails.getProperty("user");
		String owner = lockDetails.getProperty("owner");
		String name = lockDetails.getProperty("name");
		String argument = lockDetails.getProperty("argument");
		String countString = lockDetails.getProperty("count");
		String modeString = lockDetails.getProperty("mode");
		String namespace = lockDetails.getProperty("namespace");
		String namespaceDescription = lockDetails.getProperty("nsdesciption");

		// translate details
		long count = -1;
		char mode = ' ';
		count = Long.parseLong(countString);
		mode = modeString.charAt(0);


		return new SAP_ITSAMJ2eeLockEntry(owner, argument, count, mode,
											user, namespace, name, namespaceDescription,
											"", "", "");
	}

	/**
	 * Converts the properties of one time statistics entry into a composite data entry.
	 */
	private SAP_ITSAMJ2eeLockStatisticsEntry transformToITSAMLockStatisticsEntry(Properties lockStatistics)
			throws Exception {
		if (lockStatistics==null) {
			throw new IllegalArgumentException("Cannot transform to ITSAMLockStatisticsEntry due to parameter lockStatistics is null");
		}

		// read details
		String description = lockStatistics.getProperty("ts_descr");
		// All four numeric keys must hold parseable longs, else Long.parseLong throws and
		// getTimeStatisticsEntries fails as a whole; for example ts_count "10", ts_min "2", ts_max
		// "9" and ts_avg "5" give 10, 2, 9 and 5.
		String countString = lockStatistics.getProperty("ts_count");
		String sMinDelta = lockStatistics.getProperty("ts_min");
		String sMaxDelta = lockStatistics.getProperty("ts_max");
		String sAvgDelta = lockStatistics.getProperty("ts_avg");

		// cumulated delta is not provided
		String sCumulatedDelta = "";
		
		// translate details
		long count = -1;
		long minDelta = -1;
		long maxDelta = -1;
		long avgDelta = -1;
		long cumulatedDelta = -1;
		count = Long.parseLong(countString);
		minDelta = Long.parseLong(sMinDelta);
		maxDelta = Long.parseLong(sMaxDelta);
		avgDelta = Long.parseLong(sAvgDelta);
		// Since sCumulatedDelta is always empty, this branch is skipped and cumulatedDelta stays
		// -1.
		if (sCumulatedDelta.length() > 0) {
			cumulatedDelta = Long.parseLong(sCumulatedDelta);
		}
		

		// Arguments follow the constructor's order: description, count, cumulated, average,
		// minimum, maximum, then two empty strings.
		return new SAP_ITSAMJ2eeLockStatisticsEntry(description, count, cumulatedDelta,
				avgDelta, minDelta, maxDelta, "", "");
	}	

}
