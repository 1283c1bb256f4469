/*
 * Adapts the abstract locking manager's internal operations onto an enqueue lock-table client.
 * initInternal parses the properties and then builds the shared EnquLocktableClient from host,
 * port, server name, connection count and the thread manager. The lock, unlock, list, owner and
 * stamp methods all call through that client, so initInternal must run before them, and
 * shutDownInternal drops it. Lock and unlock methods pack (name, mode, argument) triples into
 * granules and send one lockOp or lockOpTimeout request with an operation code. An EnquCollision
 * becomes a LockException, and any other EnquException becomes a TechnicalLockException with a
 * text from getTextForReturncode.
 */
package com.sap.engine.core.locking.impl3;

import com.sap.bc.krn.enqu.EnquCollision;
import com.sap.bc.krn.enqu.EnquException;
import com.sap.bc.krn.enqu.EnquLocktableClient;
import com.sap.bc.krn.enqu.EnquLocktableEntry;
import com.sap.bc.krn.enqu.EnquLocktableGranule;
import com.sap.engine.core.locking.AbstractLockingManagerImpl;
import com.sap.engine.core.locking.Messages;
import com.sap.engine.frame.core.locking.DescribedFile;
import com.sap.engine.frame.core.locking.LockEntry;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.File;
import java.util.Properties;

/**
 * Implementation of the LockingManagerInterface that relies on the
 * enque-server of the JEnqUlib-package.
 * 
 */

public class LockingManagerImpl extends AbstractLockingManagerImpl {
	private static final Location LOCATION = Location.getLocation(LockingManagerImpl.class);

	private static final Category CATEGORY = LoggingHelper.SYS_SERVER;

	private static final Util UTIL = new Util();

	/**
	 * Key for the profile path parsed into _profile, which getDescribedFilesInternal reports as
	 * the described file.
	 */
	public static final String ENQ_PROFILE_PROPERTY = "enq.profile.filename";

	public static final String ENQ_TRACELEVEL_PROPERTY = "enq.clientlib.tracelevel";

	/**
	 * Keys for host, port and connection count; parseProperties reads them and initInternal passes
	 * them to the client constructor.
	 */
	public static final String ENQ_PROXY_HOST = "enqu.host";

	public static final String ENQ_PROXY_PORT = "enqu.port";

	public static final String ENQ_NUMBER_CONNECTIONS = "enqu.connections";

	// constants for the enqueue-profile-call
	private static char OP_ENQ = '1';

	private static char OP_DEQ = '2';

	private static char OP_DEQALL = '3';

	/**
	 * Sent by unlockAllInternal only when wildcards are allowed, together with selector '3' and
	 * the owner in both owner slots.
	 */
	private static char OP_DEQALL_GENERIC = '4';

	/**
	 * Sent by both unlockAllCumulativeCountsInternal variants in place of OP_DEQ, with the same
	 * granules and owner slots.
	 */
	private static char OP_REMOVE = 'R';
	
	// constants for the return-codes from the enqueue-api-calls
    private static int RC_OK           = 0;
    private static int RC_FAIL_OWN     = 1;
	/**
	 * The lock methods map this code and RC_FAIL_OWN and RC_FAIL_OWN_PARTIAL from an EnquCollision
	 * to separate message keys.
	 */
	private static int RC_FAIL_FOREIGN = 2;
	/**
	 * Only these three codes get a text in getTextForReturncode; every other code is reported as
	 * "unknown return-code".
	 */
	private static int RC_INVALID_REQUEST_DATA = 4;
	private static int RC_INTERNAL_ERROR       = 8;
	private static int RC_TABLE_OVERFLOW       = 16;
	private static int RC_FAIL_OWN_PARTIAL     = 64;
	
	// client passed to all enqueue-calls
	private String _client = "J2E";

	// config-parameters
	private String _profile;

	/**
	 * Host and port stay strings and are handed to the client constructor unchanged.
	 */
	private String _enqHost;

	private String _enqPort;

	/**
	 * Never changed by parseProperties; it is logged and passed to the client as is.
	 */
	private String _enqServerName = "EnquServerNo.1";
	
	/**
	 * Parsed from ENQ_NUMBER_CONNECTIONS, with 1 when the value is not a number.
	 */
	private int _numberOfConnectionsToEnquServer;


	// fields
	private EnquLocktableClient _enquLocktableClient;

	private static long lastTimeStampMillis;

	private static int subMillis;

	/**
	 * Properties are parsed first so that the logged values and the client constructor see the new
	 * settings. Any exception from the constructor is wrapped as kernel_1025, and in that case
	 * _enquLocktableClient is not assigned.
	 */
	protected void initInternal(Properties properties) throws TechnicalLockException {
		String METHOD = "initInternal(Properties)";
        
		parseProperties(properties, true);
		
		CATEGORY.infoT(LOCATION, METHOD, Messages.VALUE_OF_$1_IS_$2, new Object[] {"enqHost", _enqHost});
		CATEGORY.infoT(LOCATION, METHOD, Messages.VALUE_OF_$1_IS_$2, new Object[] {"enqPort", _enqPort});
		CATEGORY.infoT(LOCATION, METHOD, Messages.VALUE_OF_$1_IS_$2, new Object[] {"enqServerName", _enqServerName});
		CATEGORY.infoT(LOCATION, METHOD, Messages.VALUE_OF_$1_IS_$2, new Object[] {"number of connection", Integer.valueOf(_numberOfConnectionsToEnquServer)});

		// call enqulib
		try {
			// ServerLogHandlerImpl sends the library's own log output to this class's location and
			// category.
			_enquLocktableClient = new EnquLocktableClient(new ServerLogHandlerImpl(LOCATION, CATEGORY), _enqHost, _enqPort, _enqServerName, _numberOfConnectionsToEnquServer, _threadManager);
		} catch (Exception e) {
			throw new TechnicalLockException("kernel_1025", new Object[] {"EnquLocktableClient"}, e);
		}
	}

	protected void setTimeStatisticsLevelInternal(int timestatisticslevel) {
		//no stats yet
	}
	
	/**
	 * Reports zero, since this implementation records no timing.
	 */
	protected long getLastDeltaTimeJNI() {
		return 0;
	}
	
	protected long getLastDeltaTimeExternalServer() {
		return 0;
	}
	
	/**
	 * parseProperties always returns true, so this reports that no reboot is needed. The client is
	 * not rebuilt here, so a changed host, port or connection count reaches it only through a
	 * later initInternal.
	 */
	protected boolean setPropertiesInternal(Properties properties) throws TechnicalLockException {
		boolean noRebootNeeded = parseProperties(properties, false);
		return noRebootNeeded;
	}

	/**
	 * After this, the lock, unlock and query methods need initInternal again, because they all
	 * call through this field.
	 */
	protected void shutDownInternal(Properties properties) {
		_enquLocktableClient = null;
	}

	/**
	 * Wraps the single triple in a one-element granule array and enqueues it for owner and user,
	 * waiting up to timeout.
	 */
	public void lockInternal(String owner, String name, String argument, char mode, String user, int timeout) throws LockException, TechnicalLockException {
		// lock -> adapt one part of the parameters in a fitting lockOp-call

		EnquLocktableGranule[] granules = {new EnquLocktableGranule(name, mode, argument)};
		try {
			// The owner goes in the second owner slot with selector '2', the same slot and
			// selector that the unlock calls use.
			_enquLocktableClient.lockOpTimeout(OP_ENQ, 0, true, "", owner, '2', _client, user, "", "", granules, timeout, null);

		} catch (EnquCollision ec) {
			// create from the situation fitting LockException
			int rc = ec.getReturnCode(); // will have the fitting return-code to
			// create a fitting exception
			String collisionOwnerId = ec.CollUserId;
			String collisionUser = ec.CollUserName;
			// The collision owner id and user name go into each LockException. A foreign collision
			// gives kernel_1000, an own collision kernel_1001 and a partial own collision
			// kernel_1002.
			if (rc == RC_FAIL_FOREIGN) {
				throw new LockException("kernel_1000", new Object[] {UTIL.rightTrim(owner), UTIL.rightTrim(name), UTIL.rightTrim(argument), new Character(mode),
						collisionUser}, collisionOwnerId, collisionUser);
			} else if (rc == RC_FAIL_OWN) {
				throw new LockException("kernel_1001", new Object[] {UTIL.rightTrim(owner), UTIL.rightTrim(name), UTIL.rightTrim(argument), new Character(mode),
						collisionUser}, collisionOwnerId, collisionUser);
			} else if (rc == RC_FAIL_OWN_PARTIAL) {
				throw new LockException("kernel_1002", new Object[] {UTIL.rightTrim(owner), UTIL.rightTrim(name), UTIL.rightTrim(argument), new Character(mode),
						collisionUser}, collisionOwnerId, collisionUser);
			}
			
		} catch (EnquException e) {
			// A library failure other than a collision becomes a technical error carrying both the
			// code and its text; for example, rc 16 gives "table-overflow".
			int rc = e.getReturnCode();
			throw new TechnicalLockException("kernel_1013", new Object[] {UTIL.rightTrim(owner), UTIL.rightTrim(name), UTIL.rightTrim(argument), new Character(mode),
					getTextForReturncode(rc), Integer.valueOf(rc)}, e);
		}
	}

	/**
	 * name, argument and mode are read by the same index up to name.length, so argument and mode
	 * must be at least that long. All granules go out in one request.
	 */
	public void lockInternal(String owner, String[] name, String[] argument, char[] mode, String user, int timeout) throws LockException, TechnicalLockException {
		// lock -> adapt one part of the parameters in a fitting lockOp-call

		EnquLocktableGranule[] granules = new EnquLocktableGranule[name.length];
		for (int i=0; i<name.length ; i++) {
			granules[i] = new EnquLocktableGranule(name[i], mode[i], argument[i]);
		}

		try {
			_enquLocktableClient.lockOpTimeout(OP_ENQ, 0, true, "", owner, '2', _client, user, "", "", granules, timeout, null);

		} catch (EnquCollision ec) {
			// create from the situation fitting LockException
			int rc = ec.getReturnCode(); // will have the fitting return-code to
			// create a fitting exception
			String collisionOwnerId = ec.CollUserId;
			String collisionUser = ec.CollUserName;
			if (rc == RC_FAIL_FOREIGN) {
				// These messages carry only the granule count and the owner, not which granule
				// collided.
				throw new LockException("kernel_1003",
						new Object[] {Integer.valueOf(name.length), owner}, collisionOwnerId, collisionUser);
			} else if (rc == RC_FAIL_OWN) {
				throw new LockException("kernel_1004",
						new Object[] {Integer.valueOf(name.length), owner}, collisionOwnerId, collisionUser);
			} else if (rc == RC_FAIL_OWN_PARTIAL) {
				throw new LockException("kernel_1005", 
						new Object[] {Integer.valueOf(name.length), owner}, collisionOwnerId, collisionUser);
			}
		} catch (EnquException e) {
			int rc = e.getReturnCode();

			throw new TechnicalLockException(
					"kernel_1014",
					new Object[] {Integer.valueOf(name.length), owner, getTextForReturncode(rc),
					Integer.valueOf(rc)}, e);

		}
	}

	/**
	 * The third lockOp argument is 0 for asynchronous and 1 for synchronous; the user slot is sent
	 * empty.
	 */
	public void unlockInternal(String owner, String name, String argument, char mode, boolean asynchronous) throws TechnicalLockException {
		// unlock -> adapt one part of the parameters in a fitting lockOp-call

		EnquLocktableGranule[] granules = {new EnquLocktableGranule(name, mode, argument)};
		try {
			_enquLocktableClient.lockOp(OP_DEQ, 0, asynchronous ? 0 : 1, "", owner, '2', _client, "", "", "", granules);

		} catch (EnquException e) {
			int rc = e.getReturnCode();
			throw new TechnicalLockException("kernel_1015", 
					new Object[] {UTIL.rightTrim(owner), UTIL.rightTrim(name), UTIL.rightTrim(argument), new Character(mode),
					getTextForReturncode(rc), Integer.valueOf(rc)}, e);
		}
	}
	
    /**
     * Array form of the dequeue. Its indexing and length rules are the same as in the array
     * lockInternal, and it uses kernel_1016 on failure.
     */
    public void unlockInternal(String owner, String[] name, String[] argument, char[] mode, boolean asynchronous) throws TechnicalLockException {
        // unlock -> adapt one part of the parameters in a fitting lockOp-call
        EnquLocktableGranule[] granules = new EnquLocktableGranule[name.length];
        for (int i=0; i<name.length ; i++) {
            granules[i] = new EnquLocktableGranule(name[i], mode[i], argument[i]);
        }

        try {
            _enquLocktableClient.lockOp(OP_DEQ, 0, asynchronous ? 0 : 1, "", owner, '2', _client, "", "", "", granules);
        } catch (EnquException e) {
            int rc = e.getReturnCode();

            throw new TechnicalLockException(
                        "kernel_1016",
                        new Object[] {Integer.valueOf(name.length), owner, getTextForReturncode(rc),
                                      Integer.valueOf(rc)}, e);
        }
    }


	/**
	 * Same request as the single unlockInternal, except that it sends OP_REMOVE and reports
	 * kernel_1017 on failure.
	 */
	public void unlockAllCumulativeCountsInternal(String owner, String name, String argument, char mode, boolean asynchronous) throws TechnicalLockException {
		// unlock -> adapt one part of the parameters in a fitting lockOp-call

		EnquLocktableGranule[] granules = {new EnquLocktableGranule(name, mode, argument)};
		try {
			_enquLocktableClient.lockOp(OP_REMOVE, 0, asynchronous ? 0 : 1, "", owner, '2', _client, "", "", "", granules);

		} catch (EnquException e) {
			int rc = e.getReturnCode();
			throw new TechnicalLockException("kernel_1017",
					new Object[] {UTIL.rightTrim(owner), UTIL.rightTrim(name), UTIL.rightTrim(argument), new Character(mode),
							getTextForReturncode(rc), Integer.valueOf(rc)}, e);
		}
	}
	
    public void unlockAllCumulativeCountsInternal(String owner, String[] name, String[] argument, char[] mode, boolean asynchronous) throws TechnicalLockException {
        // unlock -> adapt one part of the parameters in a fitting lockOp-call
        EnquLocktableGranule[] granules = new EnquLocktableGranule[name.length];
        for (int i=0; i<name.length ; i++) {
            granules[i] = new EnquLocktableGranule(name[i], mode[i], argument[i]);
        }

        try {
            _enquLocktableClient.lockOp(OP_REMOVE, 0, asynchronous ? 0 : 1, "", owner, '2', _client, "", "", "", granules);
        } catch (EnquException e) {
            int rc = e.getReturnCode();

            throw new TechnicalLockException(
                        "kernel_1018",
                        new Object[] {Integer.valueOf(name.length), owner, getTextForReturncode(rc),
                                      Integer.valueOf(rc)}, e);
        }
    }
    
	/**
	 * Both branches send no granules, so the request covers everything held under the owner. The
	 * generic branch also puts the owner in the first slot with selector '3'.
	 */
	public void unlockAllInternal(String owner, boolean allowWildcards, boolean asynchronous) throws TechnicalLockException {
		// unlockAll -> adapt one part of the parameters in a fitting lockOp-call
		try {
			if (allowWildcards) {
				_enquLocktableClient.lockOp(OP_DEQALL_GENERIC, 0, asynchronous ? 0 : 1, owner, owner, '3', _client, "", "", "", null);
			} else {
				_enquLocktableClient.lockOp(OP_DEQALL, 0, asynchronous ? 0 : 1, "", owner, '2', _client, "", "", "", null);
			}

		} catch (EnquException e) {
			int rc = e.getReturnCode();
			throw new TechnicalLockException("kernel_1019",
					new Object[] {UTIL.rightTrim(owner), getTextForReturncode(rc), Integer.valueOf(rc)}, e);
		}
	}

	/**
	 * Null filters become empty strings before the query. A null or empty result is returned as
	 * null rather than an empty array, so callers must check for null.
	 */
	public LockEntry[] getLocksInternal(String name, String argument, String user) throws TechnicalLockException, IllegalArgumentException {
		// perform a lockList from the enqulib-layer

		if (name == null) name = "";
		if (argument == null) argument = "";
		if (user == null) user = "";

		try {
			EnquLocktableEntry[] enq = _enquLocktableClient.getList(_client, user, name, argument);
			if (enq == null || enq.length==0) {
				return null;
			}
			LockEntry[] result = new LockEntry[enq.length];
			for (int i=0; i<enq.length; i++) {
				EnquLocktableEntry next = enq[i];

				// Each library entry is copied into a LockEntry, and only the first character of
				// its mode string is kept.
				result[i] = new LockEntry(next.getUName(), next.getOwner2(), next.getName(), next.getArg(), next.getUsecount2(), next.getMode().charAt(0));
			}

			return result;
		} catch (EnquException e) {
			int rc = e.getReturnCode();
			throw new TechnicalLockException("kernel_1020",
					new Object[] {UTIL.rightTrim(name), UTIL.rightTrim(argument), getTextForReturncode(rc), Integer.valueOf(rc)}, e);
		}
	}

    /**
     * Takes the second of two owner IDs from the library and overwrites its tail with
     * clusterIdStr. For example, owner "ABCDEFGH" (8 chars) and clusterIdStr "42" give "ABCDEF" +
     * "42" = "ABCDEF42", so the length is kept. clusterIdStr must not be longer than the owner, or
     * substring gets a negative end and throws.
     */
    public String createUniqueOwnerInternal(String clusterIdStr) throws TechnicalLockException {
        String clusterOwner = null;
        try {
            String owner = _enquLocktableClient.getOwnerIDs(2)[1];
            clusterOwner = new StringBuffer().append(owner.substring(0, owner.length() - clusterIdStr.length())).append(clusterIdStr).toString();
        } catch (EnquException e) {
            int rc = e.getReturnCode();
            throw new TechnicalLockException(
                        "kernel_1021",
                        new Object[] {clusterIdStr, getTextForReturncode(rc), Integer.valueOf(rc)}, e);
        }
        return clusterOwner;
    }

	// ////////////////////////////////////////////////////////////////
	// ClusterManager-Methods
	// ////////////////////////////////////////////////////////////////

	public DescribedFile[] getDescribedFilesInternal() {

		DescribedFile df1 = null;

		// Without a configured profile a placeholder path is described, leaving _profile unset.
		if (_profile == null) {
			String profile = "no_profile_necessary"; // just to define a value here
			df1 = new DescribedFile("", new File(profile));
		} else {
			df1 = new DescribedFile("SAP profile for the enqueue-server", new File(_profile));
		}

		DescribedFile[] result = new DescribedFile[]{df1};
		return result;
	}

	/**
	 * Return a unique increasing number, as delivered by the enqueue-server.
	 * 
	 * @return a number
	 */
	public long getUniqueIncreasingNumberInternal() throws TechnicalLockException {
		try {
			// Any library failure here is wrapped as kernel_1022, together with the code and its
			// text.
			long result = _enquLocktableClient.getStamp();
			return result;
		} catch (EnquException e) {
			int rc = e.getReturnCode();
			throw new TechnicalLockException(
					"kernel_1022",
					new Object[] {getTextForReturncode(rc), Integer.valueOf(rc)}, e);
		}
	}

	private void setTraceLevelInternal(int tracelevel) {
	}

	/**
	 * Overwrites all four settings on every call and always returns true.
	 */
	private boolean parseProperties(Properties properties, boolean checkConsistency) throws IllegalArgumentException {
		String METHOD = "parseProperties(properties, checkConsistency)";

		_enqHost = UTIL.getStringProperty(properties, ENQ_PROXY_HOST, false);
		_enqPort = UTIL.getStringProperty(properties, ENQ_PROXY_PORT, false);
		_profile = UTIL.getStringProperty(properties, ENQ_PROFILE_PROPERTY, true);
		String numberOfConnectionsToEnquServerStr = UTIL.getStringProperty(properties, ENQ_NUMBER_CONNECTIONS, true);

		try {
			// A null or non-numeric string makes parseInt throw NumberFormatException, so the
			// value falls back to 1; for example, "abc" gives 1 and "4" gives 4.
			_numberOfConnectionsToEnquServer = Integer.parseInt(numberOfConnectionsToEnquServerStr);
		} catch (NumberFormatException nfe) {
			_numberOfConnectionsToEnquServer = 1; // set to minimum
		}
		
		if (_profile != null) {
			CATEGORY.infoT(LOCATION, METHOD, Messages.VALUE_OF_$1_IS_$2, new Object[] {"profile", _profile});
		}

		return true; // no reboot needed
	}

	/**
	 * Only codes 4, 8 and 16 are mapped. Collision codes 1, 2 and 64, like any other code, yield
	 * "unknown return-code".
	 */
	private String getTextForReturncode(int rc) {
		// just some explanatory texts - not translated
		if (rc == RC_INVALID_REQUEST_DATA) {
			return "invalid request data";
		}
		if (rc == RC_INTERNAL_ERROR) {
			return "internal error";
		}
		if (rc == RC_TABLE_OVERFLOW) {
			return "table-overflow";
		}
		return "unknown return-code";
	}

	/**
	 * Builds the path "." + separator + "dev_eq_java" and traces it at path level.
	 */
	private File getTraceFile() {
		String METHOD = "getTraceFile()";

		String traceDirectory = null;

		if (traceDirectory == null) {
			traceDirectory = ".";
		}

		String traceFile = traceDirectory + File.separatorChar + "dev_eq_java";
		File result = new File(traceFile);

		LOCATION.pathT(METHOD, "result={0}", new Object[] {result});

		return result;
	}
}
