package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.CardinalityViolationException;
import com.sap.sql.NoDataException;
import com.sap.sql.sqlj.common.runtime.ConnectionContextFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;

/**
 * Dirty data record: a pair of original component hash and bundle hash.
 */
public class DirtyData {

	/** Original component hash. */
	byte[] originalComponentHash; 
	
	/** Configuration bundle hash. */
	byte[] bundleHash;
	
	/**
	 * Creates a new <code>DirtyData</code> object with the specified data.
	 * 
	 * @param originalComponentHash original component's hash
	 * @param bundleHash configuration bundle's hash
	 */
	public DirtyData(byte[] originalComponentHash, byte[] bundleHash) {
		// The arrays are stored by reference, not copied, so later changes by the caller affect
		// equality and hashing.
		setOriginalComponentHash(originalComponentHash);
		setBundleHash(bundleHash);
	}
	
    /**
     * It gets all dirty data.
     * 
     * @param ctx Connection to database
     * @return Array of dirty data objects
     * @throws SQLException etc
     */
    public static DirtyData [] select(Ctx ctx) throws SQLException {

		ArrayList list = new ArrayList();
		// dbAccess is false by default, so the in-memory map is used unless it is switched on.
		if (dbAccess) { // go to database

			DirtyIterator iterDirty = null;
			try {
				Object sqlStatement = DirtyData_SJStatements.getSqlStatement(ctx, 0);
				ConnectionContext connCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
				ExecutionContext execContext = ctx.getExecutionContext();
				execContext.registerStatement(connCtx, null, 0);
				try {
					RTResultSet rs = execContext.executeQuery();
					iterDirty = new DirtyIterator(rs);
				} finally {
					execContext.releaseStatement();
				}

				// The iterator is closed in the outer finally even if reading a row fails.
				while (iterDirty.next()) {
					DirtyData one = new DirtyData(iterDirty.originalCompHash(), iterDirty.bundleHash());
					list.add(one);
				}
			} finally {
				if (iterDirty != null)
					iterDirty.close();
			}
		} else {
			Iterator iterDirtyData = mapOfDirtyData.entrySet().iterator();
			while (iterDirtyData.hasNext()) {
				// Each map value is a set of records for one component; all sets are flattened
				// into a single array.
				list.addAll((HashSet) ((Map.Entry) iterDirtyData.next()).getValue());
			}
		}
		// An empty store gives an empty array, never null.
		return (DirtyData[])list.toArray(new DirtyData[0]);
    }
    
    /**
     * It remembers data groups (such as components or bundles) being modified.
     * 
     * @param ctx Connection to database
     * @param originalComponentHash original component's hash
     * @param bundleHash configuration bundle's hash
     * @throws SQLException etc
     */
    public static void modify(Ctx ctx, byte[] originalComponentHash, byte[] bundleHash) throws SQLException {
    	// A record that already exists is rewritten with its own values, and a missing one is
    	// inserted.
    	if (dbAccess) {
    		try {
    			// check whether the record exists
    			{
    				Object sqlStatement = DirtyData_SJStatements.getSqlStatement(ctx, 1);
    				ConnectionContext connCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
    				ExecutionContext execContext = ctx.getExecutionContext();
    				RTStatement stmt = execContext.registerStatement(connCtx, null, 0);
    				RTResultSet rs;
    				try {
    					stmt.setBytes(1, originalComponentHash);
    					stmt.setBytes(2, bundleHash);
    					rs = execContext.executeQuery();
    				} finally {
    					execContext.releaseStatement();
    				}
    				try {
    					// A missing row throws NoDataException, which jumps to the insert branch
    					// below.
    					if (!rs.next()) {
    						throw new NoDataException();
    					}
    					// The value is read only to prove the row exists.
    					rs.getBytes(1);
    					// A duplicate row throws CardinalityViolationException, which is not
    					// caught here.
    					if (rs.next()) {
    						throw new CardinalityViolationException();
    					}
    				} finally {
    					rs.close();
    				}
    			}
    			// update the existing record
    			{
    				Object sqlStatement = DirtyData_SJStatements.getSqlStatement(ctx, 2);
    				ConnectionContext connCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
    				ExecutionContext execContext = ctx.getExecutionContext();
    				RTStatement stmt = execContext.registerStatement(connCtx, null, 0);
    				try {
    					stmt.setBytes(1, originalComponentHash);
    					stmt.setBytes(2, bundleHash);
    					stmt.setBytes(3, originalComponentHash);
    					stmt.setBytes(4, bundleHash);
    					execContext.executeUpdate();
    				} finally {
    					execContext.releaseStatement();
    				}
    			}
    		} catch (NoDataException e) {
    			// no such record yet - insert it
    			Object sqlStatement = DirtyData_SJStatements.getSqlStatement(ctx, 3);
    			ConnectionContext connCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
    			ExecutionContext execContext = ctx.getExecutionContext();
    			RTStatement stmt = execContext.registerStatement(connCtx, null, 0);
    			try {
    				stmt.setBytes(1, originalComponentHash);
    				stmt.setBytes(2, bundleHash);
    				execContext.executeUpdate();
    			} finally {
    				execContext.releaseStatement();
    			}
    		}
    	} else {
    		// add dirty data to the set of dirty data corresponding to this component
    		HashSet setOfDirtyData = (HashSet) mapOfDirtyData.get(Arrays.toString(originalComponentHash));
			if (setOfDirtyData == null) {
				setOfDirtyData = new HashSet();
				mapOfDirtyData.put(Arrays.toString(originalComponentHash), setOfDirtyData);
			}
    		DirtyData dirty = new DirtyData(originalComponentHash, bundleHash);
    		// The set uses the content-based equals and hashCode below, so duplicates are not
    		// stored twice.
    		if (!setOfDirtyData.contains(dirty)) {
    			setOfDirtyData.add(dirty);
    		}    		
    	}
    }
    
    /**
     * Deletes the specified dirty data record.
     * 
     * @param ctx Connection to database
     * @param dirty dirty data to be deleted
     * @throws SQLException etc
     */
    public static void delete(Ctx ctx, DirtyData dirty) throws SQLException {

    	// One record is deleted, matched on both hashes.
    	if (dbAccess) {
	    	Object sqlStatement = DirtyData_SJStatements.getSqlStatement(ctx, 4);
	    	ConnectionContext connCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
	    	ExecutionContext execContext = ctx.getExecutionContext();
	    	byte[] originalComponentHash = dirty.getOriginalComponentHash();
	    	byte[] bundleHash = dirty.getBundleHash();
	    	RTStatement stmt = execContext.registerStatement(connCtx, null, 0);
	    	try {
	    		stmt.setBytes(1, originalComponentHash);
	    		stmt.setBytes(2, bundleHash);
	    		execContext.executeUpdate();
	    	} finally {
	    		execContext.releaseStatement();
	    	}
    	} else {
	    	// delete dirty data
	    	HashSet setOfDirtyData = (HashSet) mapOfDirtyData.get(Arrays.toString(dirty.getOriginalComponentHash()));
	    	if (setOfDirtyData != null) {
	    		setOfDirtyData.remove(dirty);
	    		// An emptied set is removed so that no empty entries stay in the map.
	    		if (setOfDirtyData.size() == 0) {
	    			mapOfDirtyData.remove(Arrays.toString(dirty.getOriginalComponentHash()));
	    		}
	    	}
    	}
    }

    /**
     * Deletes all dirty data referred to a certain original component.
     * 
     * @param ctx Connection to database
     * @param originalComponentHash original component's hash
     * @throws SQLException etc
     */
    public static void delete(Ctx ctx, byte[] originalComponentHash) throws SQLException {
    	if (dbAccess) {
    		Object sqlStatement = DirtyData_SJStatements.getSqlStatement(ctx, 5);
    		ConnectionContext connCtx = ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
    		ExecutionContext execContext = ctx.getExecutionContext();
    		RTStatement stmt = execContext.registerStatement(connCtx, null, 0);
    		try {
    			stmt.setBytes(1, originalComponentHash);
    			execContext.executeUpdate();
    		} finally {
    			execContext.releaseStatement();
    		}
    	} else {
	    	// All records of the component are dropped at once through its string key.
	    	mapOfDirtyData.remove(Arrays.toString(originalComponentHash));
    	}
    }

    /**
     * Getting original component hash from dirty data record.
     * @return original component hash
     */
    public byte[] getOriginalComponentHash() {
    	return originalComponentHash;
    }
    
    /**
     * Getting hash of the bundle from dirty data record.
     * @return bundle hash
     */
    public byte[] getBundleHash() {
    	return bundleHash;
    }
    
    /**
     * Setting original component hash for dirty data record.
     * @param originalComponentHash original component hash
     */
    public void setOriginalComponentHash(byte[] originalComponentHash) {
    	this.originalComponentHash = originalComponentHash;
    }
    
    /**
     * Setting hash of the bundle for dirty data record.
     * @param bundleHash bundle hash
     */
    public void setBundleHash(byte[] bundleHash) {
    	this.bundleHash = bundleHash;
    }
    
    @Override
    public boolean equals(Object obj) {
    	if (!(obj instanceof DirtyData)) return false;
    	DirtyData dirty = (DirtyData) obj;
    	// Equality compares array contents, so equal hashes held in different arrays match.
    	return Arrays.equals(this.originalComponentHash, dirty.getOriginalComponentHash()) && Arrays.equals(this.bundleHash, dirty.getBundleHash());
    }
    
    /**
     * Returns hash code for this object
     */
	@Override
	public int hashCode() {
		// The hash is built from the array contents, consistent with equals; for example, swapping
		// the two hashes gives the same hash code.
		return Arrays.hashCode(originalComponentHash) + Arrays.hashCode(bundleHash);
	}

	// ------------- map buffer -----------------------------------------
	
	// Whether dirty data is kept in the database; otherwise the map buffer below is used
	 
	protected static boolean dbAccess = false; 
	
	/** Maps original component hash to set of dirty data corresponding to this component. */
	protected static HashMap mapOfDirtyData = new HashMap();
	
	
}
