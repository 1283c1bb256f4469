package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.services.ejb.entity.pm.lock.LockObject;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.util.ObjectToStringHashing;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

/**
 * One row of a many-to-many table. pm_status moves between 1 (persisted), 4 (to insert), 3 (to
 * delete) and 5 (inserted then deleted, or already deleted); ejbFlush writes only states 3 and 4.
 */
public abstract class PersistentM2M extends LockObject {

	/** Location used for tracing in this class */
	private static final Location LOCATION = Location.getLocation(PersistentM2M.class);
	   		
	/** Contains the current PM state of the bean instance */
	protected int pm_status = 1;
	
	/** Guards against re-entrant flushing */
	private boolean flushing = false;
	
	/** The cache that holds this instance */
	private PersistentCacheM2M cache;

	/** The Persistent type id of the first instance*/
	public int firstTypeId = 0;
	
	/** The Persistent type id of the second instance*/
	public int secondTypeId = 0;
	
	public String firstCmrFieldName;
	
	public String secondCmrFieldName;
 	
	/** First Persistent instance*/
	protected UpdatablePersistent first;
	
	/** Second Persistent instance*/
	protected UpdatablePersistent second;

	/** The cached lock id of this relation*/
	protected String lockId;
	
	protected Hashtable pkMap;

	/** ID of the relation in the deployment descriptor*/
	private int relId;
	/* ---------------------------------------------------------------------- *
	 *                            Constructors                                *
	 * ---------------------------------------------------------------------- */

	/**
	 * Creates a relation instance between the two given persistent instances,
	 * held by the given cache.
	 */
	public PersistentM2M(
	        PersistentCacheM2M cache,  
	        UpdatablePersistent _first, 
	        UpdatablePersistent _second){
		this.cache = cache;
	    first = _first;
		firstTypeId = cache.pCache1.getType();
		second = _second;
		secondTypeId = cache.pCache2.getType();
		firstCmrFieldName = cache.cmrFieldName1;
		secondCmrFieldName = cache.cmrFieldName2;
		relId = cache.getRelationId();
	}

	/* ---------------------------------- *
	 * LockObject methods					  *
	 * ---------------------------------- */
	
	/**
	 * Returns the key part of this <code>LockObject</code>, built from the
	 * lock ids of both related instances.
	 * 
	 * @return a <code>String</code> representation of the relation
	 */
	public String getLockID() {
		// The id is computed once and cached, so both endpoints must be set before the first call
		// and must not change afterwards.
		if (lockId == null) {
			String firstId = first.getLockID();
			String secondId = second.getLockID();
			
			int size = firstId.length() + secondId.length();
			// When the two ids exceed 150 characters, each loses from its front a share of the
			// overflow in proportion to its length, plus one, so the joined id stays within 150.
			// For example, ids of 100 and 80 give out_of_bounds 30; the first loses
			// 101*30/181=16, plus one gives 17, and the second loses 81*30/181=13, plus one
			// gives 14.
			if (size > 150) {
				// Keep only the tail of each id so the combined id stays short
				int out_of_bounds = (size - 150);
				int new_size = (firstId.length() + 1) * out_of_bounds / (151 + out_of_bounds);
				new_size = new_size + 1;
				firstId = firstId.substring(new_size);
				new_size = (secondId.length() + 1) * out_of_bounds / (151 + out_of_bounds);
				new_size = new_size + 1;
				secondId = secondId.substring(new_size);
			}
			lockId =  new StringBuffer().append(firstId)
					.append(ObjectToStringHashing.delimitar ).append(secondId).toString();
		}
		return lockId;
	}

	/**
	 * Returns the relation cache to which this instance belongs.
	 * 
	 * @return the <code>PersistentCacheM2M</code> associated with
	 * this instance.
	 */
	public PersistentCacheM2M getRelationCache(){
		return cache;
	}
	
	/* ---------------------------------------------------------------------- *
	 *                           Public methods                               *
	 * ---------------------------------------------------------------------- */

	/**
	 * Returns a EJBLocalObject instance from an ore object with presntation tyoe 
	 * = <code>typeId</code> and cmr field name = <code>cmrFieldName</code> 
	 * 
	 * 
	 * @return  the corresponding EJBLocalObject instance.
	 */
	public EJBLocalObject getEJBLocalObject(int pTypeId, String cmrFieldName){
		// Resolving from side 1 returns the side 2 object and any other input returns side 1, so a
		// caller on side 2 gets its partner.
		if( firstTypeId == pTypeId && cmrFieldName.equals(firstCmrFieldName)){
			return second.getEJBLocalObject();
		}else{
			return first.getEJBLocalObject();
		}
	}

	/**
	 * Returns the type id of the other side of the relation.
	 * 
	 * @return  the type id opposite to <code>type</code>.
	 */
	public int getType( int type){
		if( type == firstTypeId){
			return secondTypeId;
		}else if( type == secondTypeId){
			return firstTypeId;
		}
		throw new BaseEJBException( "ejb_0063", new Object[]{ new Integer(type) });
	}
	
	
	/**
	 * Returns a primary key from an ore object with presntation tyoe 
	 * = <code>typeId</code> and cmr field name = <code>cmrFieldName</code> 
	 * 
	 * @return  the corresponding primary key.
	 */
	public Object getPK(int pTypeId, String cmrFieldName){
		if( firstTypeId == pTypeId && cmrFieldName.equals(firstCmrFieldName)){
			return first.getPrimaryKey();
		}else{
			return second.getPrimaryKey();
		}
	}
	
	/**
	 * Flush all changes from this M2M instance 
	 */
	public void ejbFlush(Connection conn) throws EJBException {
		// Blocks re-entry while dependencies flush; the flag is cleared only by
		// ejbEndFlushFinderMethod or ejbFinish, so later calls in between do nothing.
		if( flushing){
			return;
		}
		flushing = true;
		try {
			switch (pm_status) {
				// A delete is moved to 5 so a repeated flush does not issue it again.
				case 3:
					ejb_iDelete(conn);
					pm_status = 5;
					break;
				case 4:
					// Endpoints changed by this transaction are flushed first so the link row does
					// not refer to rows that are not yet written.
					insertDependence(conn);
					ejb_iInsert(conn);
					pm_status = 1;
					break;
				case 5:
					break;
				default:
					BaseEJBException toTrace = new BaseEJBException("ejb_0120", new Object[] { new Integer(pm_status) });
					LOCATION.traceThrowableT(300, null, toTrace);
			}
		} catch (SQLException sqle) { 
			throw new BaseEJBException("ejb_0064", sqle); 
		} 
	}
	
	public void ejbEndFlushFinderMethod() {
		flushing= false;
	}
    
	/**
	 * This method is used when push the update in the database needs to refer 
     * a non-flushed instance to another table. 
     * 
	 * @param conn  the Connection used when pushing the update.
	 */
	protected void insertDependence(Connection conn){
		TransactionContext modifier = 
			cache.pm.getTransactionContext();
		if(modifier.equals(first.getModifier())){
			first.ejbFlush(conn);
		}
		if(modifier.equals(second.getModifier())){
			second.ejbFlush(conn);
		}
	}
	
	/**
	 * This callback method represents the ejbFinish call from the EJB
	 * life-cycle and it is called for every new transaction. The bean
	 * instance is invalidated after this operation.
	 * This method prepares PM for the next invocation of the bean.
	 */
	public void ejbFinish(TransactionContext locker, boolean committed) {
		// Resets the link to the persisted state and drops it from the cache, so the next
		// transaction reloads it.
		flushing = false;
		cache.remove(this);
		pm_status = 1;
		unlock(locker);
	}
	
	/**
	 * Create a new one - to mark it for a new insertion
	 * @param temporary is a newly created, locker that will hold the lock 
	 * until the end of the current transaction
	 */
	public void create(TransactionContext temporary, boolean newRel) {
		// The write lock is taken before the status changes, for new links as well as revived
		// ones.
		cache.getLockSystem().write(this, temporary, true);

		if (newRel) {
			pm_status = 4;
			return;
		}
		
		// Reviving a pending delete cancels it, while reviving an already removed row schedules a
		// fresh insert.
		switch (pm_status) {
			case 3:
				pm_status = 1;
				break;
			case 5:
				pm_status = 4;
				break;
			default:
				BaseEJBException toTrace = new BaseEJBException("ejb_0120", new Object[] { new Integer(pm_status) });
				LOCATION.traceThrowableT(300, null, toTrace);
		}
	}
	
	/**
	 * Delete an instance of ORE
	 * @param temporary is a newly created, locker that will hold the lock 
	 * until the end of the current transaction
	 */
	public void delete(TransactionContext temporary) {
		cache.getLockSystem().write(this, temporary, true);
		
		// The checks run in sequence: 1 becomes 3 and 4 becomes 5, and 3 or 5 stay unchanged, so a
		// second delete has no further effect.
		if (pm_status == 1) {
			pm_status = 3;
		}
		
		if (pm_status == 4) {
			pm_status = 5;
		}
	}
    
	/**
	 * Checks whether this relation is marked as deleted.
	 * 
	 * @return true if the relation is deleted, false otherwise
	 */
	public boolean checkDeleted() {
		return (pm_status == 3 || pm_status == 5);
	}

	/**
	 * Compare two PersistentM2M for equality.
	 * 
	 * @param obj the object to be compared with
	 * @return true if this and obj represents the same instances, false otherwise
	 */
	public boolean equals(Object obj) {
		PersistentM2M perM2M = null;
		try {
			perM2M = (PersistentM2M) obj;
		} catch (ClassCastException cce) { 
			LOCATION.traceThrowableT(300, null, cce);
			return false; 
		}

		// Links of different relations never compare equal, even with the same endpoints.
		if (perM2M == null || perM2M.relId != relId) {
			return false;
		}

		return compare(perM2M.first, first) && compare(perM2M.second, second);
	}

	private boolean compare(Persistent p1, Persistent p2) {
		if (p1 == null) {
			return p2 == null;
		}
		if (p2 == null) {
			return false;
		}
		return p1.equals(p2);
	}
	
	/**
	 * Checks to see if this PersitentM2M works corectly with relPersistent as 
	 * instance base
	 * @param relPersistent - The base persietnt instance for the relation
	 * @param cmrFieldName - Name of the cmr field of relPersistent that will be 
	 * used in the relation
	 * @return true if there is such relation, false otherwise
	 */
	public boolean checkRelation(Persistent relPersistent, String cmrFieldName){
		// Assumes relPersistent has a non-null primary key; it returns true when the endpoint on
		// the side chosen by getPK has an equal key.
		return (relPersistent.getPrimaryKey()).equals(getPK(relPersistent.getPersistentTypeId(), cmrFieldName));
	}

	/* ---------------------------------------------------------------------- *
	 *                           JDBC methods                                 *
	 * ---------------------------------------------------------------------- */


	protected abstract void ejb_iDelete(Connection conn) throws SQLException;

	protected abstract void ejb_iInsert(Connection conn) throws SQLException;
	/**
	 * Create the PreparedStatement that would preform the update 
	 * in the many 2 many table.
	 * 
	 * @param iRootInstance the root of the dependence to be updated.
	 * @param role the role of the instance for the many 2 many relation.
	 * @param conn the option scope connection for the current transacion.
	 * @return the returned PreparedStatement.
	 */
	public abstract PreparedStatement createPreparedStatement(Persistent iRootInstance, String role, Connection conn) throws SQLException;
     
  
    /**
	 * Used to return the pm of this instance	
	 * 
	 */
	protected PersistenceManager getPM(){
	    return first.getPM();
	}
}
