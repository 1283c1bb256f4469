/*
 * Fills a caller-supplied collection with one EJB object per row of a primary-key result set. Each
 * key is read through the given Persistent and turned into a local or remote object by the cache.
 * The overloads that take a transaction context can also load each row into the cache and
 * write-lock it for that transaction before adding its object. Every method reads the result set
 * to its end, and a set with no rows leaves the collection unchanged.
 */
package com.sap.engine.services.ejb.entity.finder;

import com.sap.engine.services.ejb.entity.pm.Persistent;
import com.sap.engine.services.ejb.entity.pm.PersistentCache;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.entity.pm.UpdatablePersistent;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.AbstractCollection;

public class SelectAbstractCollectionInitializer {

	public static void initLocal(AbstractCollection collection, ResultSet pksRS, Persistent ph, PersistentCache pCache) throws SQLException {
		while (pksRS.next()) {
			Object key = ph.extractPrimaryKey(pksRS);
			collection.add(pCache.getEJBLocalObject(key));
		}
	}

	public static void initRemote(AbstractCollection collection, ResultSet pksRS, Persistent ph, PersistentCache pCache) throws SQLException {	
		while (pksRS.next()) {
			Object key = ph.extractPrimaryKey(pksRS);
			collection.add(pCache.getEJBObject(key));
		}
	}

	public static void initLocal(AbstractCollection collection, ResultSet pksRS, Persistent ph, PersistentCache pCache, TransactionContext tc, boolean needAcquisition, boolean acquireNew) throws SQLException {
		// Computed once per call because the transaction's isolation level does not change inside
		// the loop; only level 1 passes true as the overwrite flag.
		boolean overwrite = (tc.getPM().getIsolationLevel() == 1);
		while (pksRS.next()) {
			Object key = ph.extractPrimaryKey(pksRS);
			// load the selected row into the cache and write-lock it when requested
			if (needAcquisition) {
				// Reads the row the cursor is on now, so it must run before the next call to
				// next(); with acquireNew the result is cast to UpdatablePersistent, so the cache
				// must return one.
				Persistent p = pCache.getLoadedPersistent(key, pksRS, overwrite, acquireNew);
				if (acquireNew) {					
					((UpdatablePersistent)p).setWriteLock(tc, false);
				}
			}
			// The object is added whether or not the row was loaded; duplicate keys follow the
			// collection's own add rules.
			collection.add(pCache.getEJBLocalObject(key));
		}
	}

	public static void initRemote(AbstractCollection collection, ResultSet pksRS, Persistent ph, PersistentCache pCache, TransactionContext tc, boolean needAcquisition, boolean acquireNew) throws SQLException {
		boolean overwrite = (tc.getPM().getIsolationLevel() == 1);
		while (pksRS.next()) {
			Object key = ph.extractPrimaryKey(pksRS);
			// load the selected row into the cache and write-lock it when requested
			if (needAcquisition) {
				Persistent p = pCache.getLoadedPersistent(key, pksRS, overwrite, acquireNew);
				if (acquireNew) {
					((UpdatablePersistent)p).setWriteLock(tc, false);
				}
			}
			collection.add(pCache.getEJBObject(key));
		}
	}
}
