/*
 * Holds one DC's log statistics, the error and fatal counts, first and last record timestamps, an
 * initialization failure flag and the set of message IDs that raised it, and presents them as JMX
 * CompositeData with six items. The constructor fixes item names from the ordered members set and
 * pairs each with an open type by position; values returns the items in that same order.
 */
package com.sap.engine.services.appadmin.logcontent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

/**
 * Partial CompositeData for one DC's log statistics; only the methods that add or copy the message
 * IDs are synchronized, and PopWorker updates it while MBean calls read it.
 */
public class DCState implements CompositeData {

	// insertion order must match the order of itemTypes below
	private HashSet<String> members = new LinkedHashSet<String>();

	public static final String FIRST_ERROR_TIMESTAMP = "firstErrorTimestamp";
	public static final String LAST_ERROR_TIMESTAMP = "lastErrorTimestamp";
	public static final String NUMBER_OF_ERRORS = "numberOfErrors";
	public static final String NUMBER_OF_FATALS = "numberOfFatals";
	public static final String FAIL_TO_INITIALIZE = "failToInitialize";
	public static final String MESSAGE_IDS = "messageIDs";

	private HashSet<String> messageIDs = new HashSet<String>();

	private OpenType[] itemTypes;
	private String[] itemNames;

	private long firstErrorTimestamp;

	private long lastErrorTimestamp;

	private int numberOfErrors;

	private int numberOfFatals;

	private boolean failToInitialize;

	public DCState() {
		// member names declarations
		members.add(FIRST_ERROR_TIMESTAMP);
		members.add(LAST_ERROR_TIMESTAMP);
		members.add(NUMBER_OF_ERRORS);
		members.add(NUMBER_OF_FATALS);
		members.add(FAIL_TO_INITIALIZE);
		members.add(MESSAGE_IDS);

		// Generate item names and types
		itemNames = new String[members.size()];
		// LinkedHashSet keeps insertion order, so itemNames is firstErrorTimestamp,
		// lastErrorTimestamp, numberOfErrors, numberOfFatals, failToInitialize, messageIDs, and
		// itemTypes[k] describes itemNames[k].
		members.toArray(itemNames);

		itemTypes = new OpenType[itemNames.length];
		itemTypes[0] = SimpleType.LONG;
		itemTypes[1] = SimpleType.LONG;
		itemTypes[2] = SimpleType.INTEGER;
		itemTypes[3] = SimpleType.INTEGER;
		itemTypes[4] = SimpleType.BOOLEAN;

		// If ArrayType construction fails, arrayType returns null and this slot stays null, which
		// makes getCompositeType return null.
		itemTypes[5] = arrayType(1, SimpleType.STRING);
	}

	public long getFirstErrorTimestamp() {
		return firstErrorTimestamp;
	}

	@SuppressWarnings("unchecked")
	private OpenType arrayType(int dimension, SimpleType elementType) {
		try {
			return new ArrayType(dimension, elementType);
		} catch (Exception e) {
			return null;
		}
	}

	public void setFirstErrorTimestamp(long firstErrorTimestamp) {
		this.firstErrorTimestamp = firstErrorTimestamp;
	}

	public long getLastErrorTimestamp() {
		return lastErrorTimestamp;
	}

	public void setLastErrorTimestamp(long lastErrorTimestamp) {
		this.lastErrorTimestamp = lastErrorTimestamp;
	}

	public int getNumberOfErrors() {
		return numberOfErrors;
	}

	public void setNumberOfErrors(int numberOfErrors) {
		this.numberOfErrors = numberOfErrors;
	}

	public int getNumberOfFatals() {
		return numberOfFatals;
	}

	public void setNumberOfFatals(int numberOfFatals) {
		this.numberOfFatals = numberOfFatals;
	}

	public boolean isFailToInitialize() {
		return failToInitialize;
	}

	public void setFailToInitialize(boolean failToInitialize) {
		this.failToInitialize = failToInitialize;
	}

	/**
	 * Returns a fresh array, so callers may change it without touching the set; element order
	 * follows HashSet iteration and is unspecified.
	 */
	public synchronized String[] getMessageIDs() {
		String[] ret = new String[messageIDs.size()];
		return messageIDs.toArray(ret);
	}

	/**
	 * Duplicates collapse because messageIDs is a set, so an ID reported many times is listed
	 * once.
	 */
	public synchronized void addMessageID(String messageID) {
		messageIDs.add(messageID);
	}

	/*
	 * DO NOT TOTALLY IMPLEMENT A COMPOSITEDATA
	 */

	public boolean containsKey(String key) {
		// Matches item names exactly, e.g. "numberOfErrors" gives true and "NumberOfErrors" false.
		return members.contains(key);
	}

	public boolean containsValue(Object value) {
		// Compares a boxed value only with fields of the same type: an Integer 3 is found if
		// either count is 3, a Long is checked against both timestamps, a String against the
		// message IDs; a Boolean or a String array gives false.
		if (value instanceof Integer) {
			int i = ((Integer) value).intValue();
			return (i == numberOfErrors) || (i == numberOfFatals);
		}

		if (value instanceof Long) {
			long i = ((Long) value).longValue();
			return (i == firstErrorTimestamp) || (i == lastErrorTimestamp);
		}

		if (value instanceof String) {
			return messageIDs.contains(value);
		}

		return false;
	}

	/**
	 * Returns boxed values and a new array for messageIDs; an unknown key gives null and a null
	 * key raises NullPointerException.
	 */
	public synchronized Object get(String key) {
		if (key.equals(FIRST_ERROR_TIMESTAMP)) {
			return new Long(firstErrorTimestamp);
		}
		
		if (key.equals(LAST_ERROR_TIMESTAMP)) {
			return new Long(lastErrorTimestamp);
		}
		
		if (key.equals(NUMBER_OF_ERRORS)) {
			return new Integer(numberOfErrors);
		}
		
		if (key.equals(NUMBER_OF_FATALS)) {
			return new Integer(numberOfFatals);
		}

		if (key.equals(FAIL_TO_INITIALIZE)) {
			return new Boolean(failToInitialize);
		}
		
		if (key.equals(MESSAGE_IDS)) {
			String[] ret = new String[messageIDs.size()];
			messageIDs.toArray(ret);
			return ret;
		}

		return null;
	}
	
	/**
	 * Fills each slot as get would for its key, e.g. {"numberOfFatals", "x"} yields the fatal
	 * count and null.
	 */
	public synchronized Object[] getAll(String[] keys) {
		Object[] ret = new Object[keys.length];
		
		for (int i=0; i<keys.length; i++) {
			if (keys[i].equals(FIRST_ERROR_TIMESTAMP)) {
				ret[i] = new Long(firstErrorTimestamp);
			} else if (keys[i].equals(LAST_ERROR_TIMESTAMP)) {
				ret[i] = new Long(lastErrorTimestamp);
			} else if (keys[i].equals(NUMBER_OF_ERRORS)) {
				ret[i] = new Integer(numberOfErrors);
			} else if (keys[i].equals(NUMBER_OF_FATALS)) {
				ret[i] = new Integer(numberOfFatals);
			} else if (keys[i].equals(FAIL_TO_INITIALIZE)) {
				ret[i] = new Boolean(failToInitialize);
			} else if (keys[i].equals(MESSAGE_IDS)) {
				String[] ids = new String[messageIDs.size()];
				messageIDs.toArray(ids);
				ret[i] = ids;
			} else {
				ret[i] = null;
			}
		}
		
		return ret;
	}

	/**
	 * True once any ERROR or FATAL record has been counted; the initialization failure flag alone
	 * does not make it true.
	 */
	public boolean hasReportedErrorsOrFatals() {
		return (numberOfErrors > 0) || (numberOfFatals > 0);
	}

	public CompositeType getCompositeType() {
		try {
			// Builds a new CompositeType on each call, using the item names also as descriptions,
			// and returns null if construction fails.
			return new CompositeType("DCState", "Class representing the state of DC based on log records written", itemNames, itemNames, itemTypes);
		} catch (Exception e) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public synchronized Collection values() {
		ArrayList ret = new ArrayList();
		ret.add(new Long(firstErrorTimestamp));
		ret.add(new Long(lastErrorTimestamp));
		ret.add(new Integer(numberOfErrors));
		ret.add(new Integer(numberOfFatals));
		ret.add(new Boolean(failToInitialize));
		String[] ids = new String[messageIDs.size()];
		messageIDs.toArray(ids);
		ret.add(ids);
		return ret;
	}

}
