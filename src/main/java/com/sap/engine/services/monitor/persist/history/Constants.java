/*
 * Tuning values for component history collection: how many top components to fetch, the record
 * type codes, the retention counts and the aggregation period.
 */
package com.sap.engine.services.monitor.persist.history;

public class Constants {
	/* Number of top components requested from the monitor */
	public static final int TOP_RESULTS = 100;

	/* history types */
	public static final int HISTORY_TYPE_REAL = 1;
	public static final int HISTORY_TYPE_AGGREGATED = 2;

	/* Test constants */
	public static final int TEST_COLLECTION_PERIOD = 1;
	public static final int TEST_NUMBER_REAL_RECORDS = 5;
	public static final int TEST_NUMBER_AGGREGATE_RECORDSD = 5;

	/* Default history data collecton variables */
	public static final int DEFAULT_COLLECTION_PERIOD = 5;
	public static final int DEFAULT_NUMBER_REAL_RECORDS = 24;
	public static final int DEFAULT_NUMBER_AGGREGATE_RECORDSD = 48;

	/**
	 * Component names longer than this are cut to this length before they are stored in history.
	 */
	public static final int COMP_LENGTH = 255;

	public static int COLLECTION_PERIOD = DEFAULT_COLLECTION_PERIOD;
	public static int NUMBER_REAL_RECORDS = DEFAULT_NUMBER_REAL_RECORDS;
	public static int NUMBER_AGGREGATE_RECORDS = DEFAULT_NUMBER_AGGREGATE_RECORDSD;
	/**
	 * Computed once at class load from COLLECTION_PERIOD, so the default gives 60 / 5 = 12
	 * updates; changing COLLECTION_PERIOD later leaves it unchanged.
	 */
	public static int AGGREGATE_PERIOD = 60 / COLLECTION_PERIOD;

	public static boolean TEST_MODE = false;

}
