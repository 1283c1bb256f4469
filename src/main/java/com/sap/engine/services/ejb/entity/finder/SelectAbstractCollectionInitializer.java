/*
 * Fills a caller-supplied AbstractCollection from a ResultSet. Each row yields a primary key
 * through the Persistent, and the PersistentCache turns that key into a local or remote EJB object
 * that is added to the collection. The overloads that take a TransactionContext can also load each
 * row's state into the cache and write-lock it. Each method reads the cursor to its end and does
 * not close it.
 */
package com.sap.engine.services.ejb.entity.finder;

import com.sap.engine.services.ejb.entity.pm.Persistent;
import com.sap.engine.services.ejb.entity.pm.PersistentCache;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.entity.pm.UpdatablePersistent;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.AbstractCollection;

/**
 * This class is a helper for initialization of the AbstractCollelection used by 
 * m-n alhorithm
 */
public class SelectAbstractCollectionInitializer {

	 /**
	   * Used for m(this)-n(in)
	   */
	 public static void initLocal(AbstractCollection collection, ResultSet rset, Persistent persistent, 
	   PersistentCache pCache) throws SQLException {
		
		 // The cursor must be positioned before the first row, because rows already passed are
		 // skipped. An empty result leaves the collection unchanged.
		 while(rset.next()) {
			 Object pk = persistent.extractPrimaryKey(rset);
	     	 collection.add(pCache.getEJBLocalObject(pk));
		 }
	 }

	 /**
	   * Used for m(this)-n(in)
	   */
	 public static void initRemote(AbstractCollection collection, ResultSet rset, Persistent persistent, 
	 	PersistentCache pCache) throws SQLException {
		    
		while(rset.next()) {
			Object pk = persistent.extractPrimaryKey(rset);
			collection.add(pCache.getEJBObject(pk));
		 }
	 }

	 /**
	   * Used for m(this)-n(in)
	   */
	 public static void initLocal(AbstractCollection collection, ResultSet rset, Persistent persistent, 
	 	PersistentCache pCache, TransactionContext tc, boolean loadSelected, boolean setLock) throws SQLException {
	 	// A null fkColumnNames selects plain primary-key extraction in the full overload.
	 	initLocal(collection, rset, persistent, pCache, tc, loadSelected, setLock, null);
	 }
	 public static void initLocal(AbstractCollection collection, ResultSet rset, Persistent persistent, 
	 PersistentCache pCache, TransactionContext tc, boolean loadSelected, boolean setLock,String[] fkColumnNames) throws SQLException {
		
  	// isolation level 1 is repeatable read
  	boolean repRead = tc.getPM().getIsolationLevel() == 1;		  	
	 // repRead is computed once, before the loop. Extraction and loading read the current row, so
	 // both must finish before next() advances the cursor.
	 while(rset.next()) {
		 Object pk;
		 if(fkColumnNames==null){
		 	pk = persistent.extractPrimaryKey(rset);	 	
		 }else{
		 	pk = persistent.extractPrimaryKey(rset,fkColumnNames); 	
		 }		 
		 // With loadSelected, the cache builds the persistent state from this same row and
		 // receives repRead and setLock. The write lock is then set with false as its flag.
		 if(loadSelected) {
		    Persistent up = pCache.getLoadedPersistent(pk, rset, repRead, setLock); 
		 	  if(setLock) {
            ((UpdatablePersistent)up).setWriteLock(tc, false);
            //TODO: Doubt, if that is the correct moment to set write lock
		 	  }
		 }
   	 // The object is added even when loadSelected is false, so each row adds one element unless
   	 // the collection's add rejects it.
   	 collection.add(pCache.getEJBLocalObject(pk));
	 }
	 }

	 /**
	   * Used for m(this)-n(in)
	   */
	 public static void initRemote(AbstractCollection collection, ResultSet rset, Persistent persistent, 
	 PersistentCache pCache, TransactionContext tc, boolean loadSelected, boolean setLock) throws SQLException {
		 // A null fkColumnNames selects plain primary-key extraction.
		 initRemote(collection, rset, persistent, pCache, tc, loadSelected, setLock, null);
	 }
	/**
	 * Used for m(this)-n(in)
	 */
	public static void initRemote(AbstractCollection collection, ResultSet rset, Persistent persistent,
			PersistentCache pCache, TransactionContext tc, boolean loadSelected, boolean setLock, String[] fkColumnNames)
			throws SQLException {

		// isolation level 1 is repeatable read
		boolean repRead = tc.getPM().getIsolationLevel() == 1;

		while (rset.next()) {
			Object pk;
			if (fkColumnNames == null) {
				pk = persistent.extractPrimaryKey(rset);
			} else {
				pk = persistent.extractPrimaryKey(rset, fkColumnNames);
			}
			// This mirrors the local variant; only the added object differs, which is the remote
			// EJB object.
			if (loadSelected) {
				Persistent up = pCache.getLoadedPersistent(pk, rset, repRead, setLock);
				if (setLock) {
					((UpdatablePersistent) up).setWriteLock(tc, false);
					// TODO: Doubt, if that is the correct moment to set write lock
				}
			}
	    	collection.add(pCache.getEJBObject(pk));
		 }
	 }
}
