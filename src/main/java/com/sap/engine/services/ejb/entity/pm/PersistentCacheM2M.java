/*
 * Tracks, for one transaction, the rows of one many-to-many relation as PersistentM2M entries,
 * each holding the pair of related instances. init must run before any other method, because it
 * sets the side caches, CMR names, column names and the constructor that newPersistentM2M, add and
 * extractPersistent all use to build entries. Lookups scan every entry and match by
 * PersistentM2M.equals, which requires the same relation id and equal first and second instances.
 * Removal only marks entries deleted; ejbFlush later writes each marked entry to the database for
 * one owning instance and CMR field.
 */
package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.lib.util.Set;
import com.sap.engine.lib.util.iterators.SnapShotEnumeration;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.entity.pm.lock.LockSystem;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.EntityExceptionConstants;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class PersistentCacheM2M extends Set implements EntityExceptionConstants {

	/**
	 * Relation-specific class loaded by init; its constructor builds every entry of this set.
	 */
	protected Class persistentM2M;

	/**
	 * The LockSystem object, that is used by the PersistenceManager, that work
	 * with this PersistentCache
	 */
	private LockSystem lockSystem = null;
	
	/**
	 * Caches of the side 1 and side 2 entities, taken from the transaction in init; their type ids
	 * decide which slot an instance goes into.
	 */
	protected PersistentCache pCache1 = null;   

	protected PersistentCache pCache2 = null;

	protected String cmrFieldName1 = null;

	protected String cmrFieldName2 = null;

	private Constructor constructor = null;
	
	/**
	 * Join-table column names for each side's key, passed to extractPrimaryKey when rows are read.
	 */
	private String[] columns1 = null;
	
	private String[] columns2 = null;
	
	/**
	 * Stays -1 until init; each entry copies it, and equality compares it.
	 */
	protected int relId = -1;

	protected PersistenceManager pm = null;

	private TransactionContext myTransaction = null;

	public PersistentCacheM2M(int initialSize) {
		super(initialSize);
	}

	public PersistentCacheM2M(){}
	
	protected LockSystem getLockSystem() {
		return lockSystem;
	}

	/**
	 * Order matters here: relId must be set before the class name is built, and pCache1 and
	 * pCache2 must be set before the catch block reads their class names.
	 */
	protected void init(RelationDescriptor relation, ClassLoader cLoader,
			PersistenceManager pm, int abstractSchemaId,
			TransactionContext myTransaction) {
		this.pm = pm;
		this.myTransaction = myTransaction;
		relId = relation.getM2MMap().getM2MRelId();
		pCache1 = myTransaction.getPersistentCache(relation
				.getSide1().getEjbId());
		pCache2 = myTransaction.getPersistentCache(relation
				.getSide2().getEjbId());
		cmrFieldName1 = relation.getSide1().getCmrFieldName();
		cmrFieldName2 = relation.getSide2().getCmrFieldName();
		columns1 = relation.getM2MMap().getColumns1();
		columns2 = relation.getM2MMap().getColumns2();
		lockSystem = pm.getLockSystem();
		
		// For example, schema id 3 and relation id 12 give many2many3.PersistentM2M12.
		String persistentM2MName = new StringBuffer().append(
				"many2many").append(abstractSchemaId)
				.append(".PersistentM2M").append(relId).toString();
		try {
			persistentM2M = cLoader.loadClass(persistentM2MName);
			// Initialize the Constructor of the PersitentM2M classes.
			Class[] constrArgTypes = { PersistentCacheM2M.class,
				UpdatablePersistent.class,
				UpdatablePersistent.class
			};
			constructor = persistentM2M.getConstructor( constrArgTypes );
		} catch ( Exception e) {
			// An InvocationTargetException is unwrapped to its cause when one exists, so the
			// reported error carries the real failure.
			Throwable t = e;
			if (e instanceof InvocationTargetException) {
				t = ((InvocationTargetException) e).getTargetException();
				if (t == null) {
					t = e;
				}
			}
			throw new BaseEJBException( "ejb_0065", new Object[] {
					 pCache1.persistentClass.getName(),
					 pCache2.persistentClass.getName() }, t);
		}
	}

	public Class getPersistentM2MClass() {
		return persistentM2M;
	}
	
	/**
	 * Flushes only the entries whose side named by cmrFieldName holds ref's primary key; each
	 * entry's own status then decides whether it inserts, deletes or does nothing.
	 */
	public void ejbFlush(Connection conn, Persistent ref, String cmrFieldName){
		SnapShotEnumeration enumeration = elementsEnumeration();
		while(enumeration.hasNext()){
			PersistentM2M m2m = (PersistentM2M) enumeration.next();
			if(m2m.checkRelation(ref, cmrFieldName)){
				m2m.ejbFlush(conn);
			}
		}
	}
	
	public int getRelationId(){
		return relId;
	}

	/**
	 * Linear scan, so an entry for the same relation and the same pair is found even if it is
	 * marked deleted.
	 */
	public Object get( Object key) {
		SnapShotEnumeration enumeration = elementsEnumeration();
		while(enumeration.hasNext()){
			PersistentM2M m2m = (PersistentM2M) enumeration.next();
			if( m2m.equals( key) ){
				return m2m;	
			}	
		}
		return null;
	}

	private int isMember(int type) {
		if (pCache1.getType() == type) {
			return 1;
		} else if (pCache2.getType() == type) {
			return 2;
		} else {
			throw new BaseEJBException("ejb_0066", new Object[]{new Integer(type)});
		}
	}

	/**
	 * Puts pers1 in the slot whose type and CMR name match, and puts pers2 in the opposite slot if
	 * its type fits. For example, with side 1 of type 7 named a and side 2 of type 9 named b, a
	 * pers1 of type 9 with cmr1 b goes to slot 2 and a type-7 pers2 goes to slot 1. When the types
	 * match on both sides, the CMR name picks the slot; any slot left unmatched stays null.
	 */
	public PersistentM2M newPersistentM2M(Persistent pers1, String cmr1, Persistent pers2) {
		if( pers1 == null && pers2 == null){
			return null;
		}
		Object[] args = new Object[] { this, null, null};
		if (pCache1.getType() == pers1.getPersistentTypeId()) {
			if (cmr1 == null && cmrFieldName1 == null || cmr1 != null
					&& cmr1.equals(cmrFieldName1)) {
				args[1] = pers1;
				if(pers2 != null && pCache2.getType() == pers2.getPersistentTypeId()){
					args[2] = pers2;
				}
			}
		}
		if (pCache2.getType() == pers1.getPersistentTypeId()) {
			if (cmr1 == null && cmrFieldName2 == null || cmr1 != null
					&& cmr1.equals(cmrFieldName2)) {
				args[2] = pers1;
				if(pers2 != null &&  pCache1.getType() == pers2.getPersistentTypeId()){
					args[1] = pers2;
				}
			}
		}
		return createNewInstance( args);	
	}
	
	
	/**
	 * Every reflective failure is rethrown as a BaseEJBException that names the generated class.
	 */
	private PersistentM2M createNewInstance(Object [] args){
		try {
			return (PersistentM2M) constructor.newInstance( args);
		} catch (InstantiationException ie) {
			throw new BaseEJBException("ejb_0068", new Object[]{
					constructor.getDeclaringClass().getName() }, ie);
		} catch (IllegalAccessException ia) {
			throw new BaseEJBException("ejb_0069", new Object[]{
				 constructor.getDeclaringClass().getName() }, ia);
		} catch (InvocationTargetException ite) {
			Throwable toThrow = ite.getTargetException();
			if( toThrow == null){
				toThrow = ite;
			}
			throw new BaseEJBException("ejb_0070", new Object[]{
				constructor.getDeclaringClass().getName() }, toThrow);
		}
	}

	public void clear( Persistent per, String cmrFieldName){
		SnapShotEnumeration enumeration = elementsEnumeration();
		while(enumeration.hasNext()){
			PersistentM2M m2m = (PersistentM2M) enumeration.next();
			if(m2m.checkRelation( per, cmrFieldName)){
				m2m.delete( myTransaction);
			}	
		}
	}
	
	/**
	 * For each entry that owner holds through cmrFieldName, the other side's key is looked up in
	 * vector, and entries whose key is absent are marked deleted. Returns true when at least one
	 * entry was marked.
	 */
	public boolean retainAll( Persistent owner, String cmrFieldName, Vector vector){
		boolean modified = false;
		SnapShotEnumeration enumeration = elementsEnumeration();
		while(enumeration.hasNext()){
			PersistentM2M m2m = (PersistentM2M) enumeration.next();
			if(m2m.checkRelation( owner, cmrFieldName)){
				// True when owner sits in slot 1 under this field name, so its partner is second.
				boolean ownerFirst = m2m.firstTypeId == owner.getPersistentTypeId() && cmrFieldName.equals(m2m.firstCmrFieldName);
				if(!vector.contains( ownerFirst ? m2m.second.getPrimaryKey() : m2m.first.getPrimaryKey())){
					m2m.delete( myTransaction);
					modified = true;
				}
			}	
		}
        return modified;
	}
	
	/**
	 * A new pair is marked for insertion, added and reported as true. An existing pair is
	 * re-created instead, which undoes a pending delete, and false is returned.
	 */
	public boolean add(Persistent ref, String refCmrName, Persistent persistent){
		PersistentM2M relation = newPersistentM2M(ref, refCmrName, persistent);
		PersistentM2M oldRel = (PersistentM2M) get( relation);
		if( oldRel == null){
			relation.create( myTransaction, true);
			add( relation);
			return true;
		}
		oldRel.create( myTransaction, false);
		return false;
	}
	
	public boolean remove(Persistent ref, String refCmrName, Persistent persistent){
		PersistentM2M relation = (PersistentM2M) get( newPersistentM2M(ref, refCmrName,  persistent));
		if( relation == null){
			return false;
		}
		relation.delete( myTransaction);
		return true;
	}
	
	/**
	 * Leaves the entry in the set; it only marks it deleted under this transaction's lock.
	 */
	public boolean remove( Object obj){
		PersistentM2M relation = (PersistentM2M) obj;
		relation.delete( myTransaction);
		return true;
	}
	
	/**
	 * Returns the local objects on the far side of per's live entries; entries marked deleted are
	 * skipped, as in countSize.
	 */
	public Object[] toArray(Persistent per, String refCmrName){
		Vector ejblos = new Vector();
		SnapShotEnumeration enumeration = elementsEnumeration();
		while(enumeration.hasNext()){
			PersistentM2M m2m = (PersistentM2M) enumeration.next();
			if(m2m.checkRelation( per, refCmrName) && !m2m.checkDeleted() ){
				ejblos.add( m2m.getEJBLocalObject( per.getPersistentTypeId(), refCmrName));
			}	
		}
		return ejblos.toArray();
	}
	
	public int countSize( Persistent per, String refCmrName){
		int size = 0;
		SnapShotEnumeration enumeration = elementsEnumeration();
		while(enumeration.hasNext()){
			PersistentM2M m2m = (PersistentM2M) enumeration.next();
			if(m2m.checkRelation( per, refCmrName) && !m2m.checkDeleted() ){
				size++;
			}	
		}
		return size;
	}

	/**
	 * Builds one entry from a join-table row: both keys are read and supplied as instances by each
	 * side's cache. The entry is added only if no equal one exists, so a repeated row, or a pair
	 * already changed in this transaction, keeps its cached state. With repRead, a read lock is
	 * taken on the new entry.
	 */
	public void extractPersistent(ResultSet rset, boolean repRead) throws SQLException {
		Object pk1 = pm.getStaticInstance(pCache1.getType()).extractPrimaryKey( rset, columns1);
		Object pk2 = pm.getStaticInstance(pCache2.getType()).extractPrimaryKey( rset, columns2);
		Persistent persistent1 = (Persistent) pCache1.supply(pk1);
		Persistent persistent2 = (Persistent) pCache2.supply(pk2);
		Object [] args = new Object[] { this, persistent1 , persistent2};
		PersistentM2M perM2M = createNewInstance( args);
		if(get(perM2M) == null){
			this.add(perM2M);
			TransactionContext tx = myTransaction;
			if(repRead) {
				lockSystem.read(perM2M, tx);
			}
		}
	}
}
