/*
 * Holds entries in its own WeakHashtable instead of the inherited storage; get and put synchronize
 * on this cache, while size reads without locking.
 */
package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.services.ejb.util.WeakHashtable;

public class ThreadedPersistentCache extends PersistentCache {

	WeakHashtable mTable;

	public ThreadedPersistentCache(int aInitialSize, TransactionContext aTransaction)
	{
		super(aTransaction);

		mTable = new WeakHashtable(aInitialSize);
	}

	public synchronized Object get(Object key)
	{
		return mTable.get(key);
	}

	public synchronized Object put(Object key, Object value)
	{
		return mTable.put(key, value);
	}

	public int size()
	{
		return mTable.size();
	}
	
	public void cleanUp(){
	}

}
