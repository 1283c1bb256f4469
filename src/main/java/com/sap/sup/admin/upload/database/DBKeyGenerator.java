package com.sap.sup.admin.upload.database;

/**
 * This class is used to generate the keys for the primary elements needed in the DataBase. It is not an optimal
 * solution, especially for N-Tier Architectures because the Key generator exists locally on the machine where it runs.
 * For a JAVA only solution that can run locally it is an acceptable solution. In case a real Database is used it should
 * be use some generation mechanisms implemented by the database itself.
 *
 */
public class DBKeyGenerator
{
	/**
	 * Seeded with the construction time so that keys start near the current clock.
	 */
	private long lastLongUsed=0;

	public DBKeyGenerator()
	{
		//initialize the primary key
		lastLongUsed = System.currentTimeMillis();
	}

	/**
	 * @return the ID for a landscape object
	 */
	public long getLandscapeID()
	{
		// All getters share one counter, so IDs are unique across object types only within this
		// generator instance.
		return computePrimaryKey();
	}

	/**
	 * @return the ID for a Component object
	 */
	public long getComponentID()
	{
		return computePrimaryKey();
	}

	/**
	 * @return the ID for an Instance object
	 */
	public long getInstanceID()
	{
		return computePrimaryKey();
	}

	/**
	 * @return the ID for a Configuration Stores object
	 */
	public long getConfigStoresID()
	{
		return computePrimaryKey();
	}

	/**
	 * @return the ID for a Configuration Store object
	 */
	public long getConfigStoreID()
	{
		return computePrimaryKey();
	}

	/**
	 * @return the ID for an Element object
	 */
	public long getElementID()
	{
		return computePrimaryKey();
	}

	/**
	 * @return the ID for an Attribute object
	 */
	public long getAttributeID()
	{
		return computePrimaryKey();
	}

	/**
	 * @return the ID for a Log Stores object
	 */
	public long getLogStoresID()
	{
		return computePrimaryKey();
	}

	/**
	 * @return the ID for a Log Store object
	 */
	public long getLogStoreID()
	{
		return computePrimaryKey();
	}

	/**
	 * @return the ID for a LINE object
	 */
	public long getLineID() {
		return computePrimaryKey();
	}

	/**
	 * Creates a primary key (for any object in the DB).
	 * The algorithm used is as follows:
	 * - if the current time is later than the last used time, the current time is taken,
	 *   otherwise the last used time is increased by one
	 * - the time computed in the above step is followed by three more digits computed
	 *   as hashCode modulo 1000
	 * @return long the computed human meaningless key
	 *
	 */
	private long computePrimaryKey()
	{
		// Example: time 1700000000000 and hash suffix "042" give the key 1700000000000042.
		String   hashCode;
		String   _primaryKeyStr = null;	
		long     _currentTime;

		// generate the current time long and adjust it
		_currentTime = System.currentTimeMillis();
		// Two calls in the same millisecond still get different keys because the counter is bumped
		// by one.
		if (_currentTime <= lastLongUsed)
			// the clock has not advanced: increase the primary key by one
			lastLongUsed ++;
		else
			lastLongUsed = _currentTime;
		// generate a hashCode
		hashCode = Integer.toString(this.hashCode() % 1000);
		// hashCode() % 1000 can be negative, e.g. "-42", which is padded to "0-42" and then cut to
		// "0-4", making parseLong fail.
		switch (hashCode.length())
		{
			case 0 : hashCode = "000";
			break;
			case 1 : hashCode =  new String("00" + hashCode);
			break;
			case 2 : hashCode =  new String("0" + hashCode);
			break;
			case 3 : break;
			default : hashCode=hashCode.substring(0,3);
		}
		// end switch

		// stich them together
		_primaryKeyStr = Long.toString(lastLongUsed) + hashCode;

		// A 13-digit time plus three digits fits in a long; the method is not synchronized, so
		// concurrent callers can collide.
		return Long.parseLong(_primaryKeyStr);
	}
}
