/*
 * Reads and writes component rows, each tying a component hash to a component name, through the
 * numbered statements of ComponentData_SJStatements. A static map from component name to
 * ComponentData caches components known to exist, letting exists and modify skip the database when
 * the name is already cached. exists and modify add entries, delete removes the name stored for
 * the deleted hash, and clear empties the map. Queries use the same register, execute, release,
 * read and close steps as BundleData, with NoDataException for zero rows and
 * CardinalityViolationException for more than one.
 */
package com.sap.engine.services.textcontainer.dbaccess;

import com.sap.sql.NoDataException;

import java.util.HashMap;

public class ComponentData {
	byte[] componentHash;
	String component;
	
	public ComponentData (byte[] componentHash, String component) {
		setComponentHash(componentHash);
		setComponent(component);
	}
	
	/**
	 * Returns the name stored for a hash via statement 0; a missing row raises NoDataException to
	 * the caller, and the result is not put in the cache.
	 */
	public static ComponentData select (Ctx ctx, byte[] hash) throws java.sql.SQLException {
		String componentName;

		Object sqlStatement=ComponentData_SJStatements.getSqlStatement(ctx, 0);
		sqlj.runtime.ConnectionContext dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
		sqlj.runtime.ExecutionContext execCtx = ctx.getExecutionContext();
		byte[] hashArg = hash;
		sqlj.runtime.profile.RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
		sqlj.runtime.profile.RTResultSet rtRs;
		try {
			stmt.setBytes(1, hashArg);
			sqlj.runtime.profile.RTResultSet result = execCtx.executeQuery();
			rtRs = result;
		} finally {
			execCtx.releaseStatement();
		}
		try {
			if (!rtRs.next())
				throw new com.sap.sql.NoDataException();
			componentName = rtRs.getString(1);

			if (rtRs.next()) {
				throw new com.sap.sql.CardinalityViolationException();
			}
		} finally {
			rtRs.close();
		}
		
		return new ComponentData(hash, componentName);	

	}	
	
	/**
	 * A cache hit by name returns true without a query. On a miss, statement 1 runs with the hash,
	 * and the name is cached only when a row is found, so a missing component is queried again on
	 * every call. The cache is keyed by name and the query by hash, so a cached name answers true
	 * whatever hash is passed.
	 */
	public static boolean exists(Ctx ctx, byte[] hash, String component) throws java.sql.SQLException {
		boolean componentExists = true;
        ComponentData componentData = (ComponentData)mapOfHashs.get(component);
        if (componentData == null) {
            try {
                Object sqlStatement=ComponentData_SJStatements.getSqlStatement(ctx, 1);
                sqlj.runtime.ConnectionContext dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
                sqlj.runtime.ExecutionContext execCtx = ctx.getExecutionContext();
                byte[] hashArg = hash;
                sqlj.runtime.profile.RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
                sqlj.runtime.profile.RTResultSet rtRs;
                try {
                    stmt.setBytes(1, hashArg);
                    sqlj.runtime.profile.RTResultSet result = execCtx.executeQuery();
                    rtRs = result;
                } finally {
                    execCtx.releaseStatement();
                }
                try {
                    if (!rtRs.next())
                        throw new com.sap.sql.NoDataException();
                    // Only the presence of a row matters; the value read is discarded.
                    rtRs.getBytes(1);

                    if (rtRs.next()) {
                        throw new com.sap.sql.CardinalityViolationException();
                    }
                } finally {
                    rtRs.close();
                }
            } 
            catch (NoDataException e) {
                componentExists=false;
            }
            if (componentExists) {
                mapOfHashs.put(component,new ComponentData(hash, component));
            }
        }
        return componentExists;
	}
	
	/**
	 * On a cache miss, statement 2 checks for a row with the hash and, when none exists, statement
	 * 3 inserts the hash and name. Either way the name is then cached, so later calls with that
	 * name do nothing, even with a different hash. An existing row keeps its stored name.
	 */
	public static void modify(Ctx ctx, byte[] hash, String component) throws java.sql.SQLException {
        ComponentData componentData = (ComponentData)mapOfHashs.get(component);
        if (componentData == null) {
            try {
                Object sqlStatement=ComponentData_SJStatements.getSqlStatement(ctx, 2);
                sqlj.runtime.ConnectionContext dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
                sqlj.runtime.ExecutionContext execCtx = ctx.getExecutionContext();
                byte[] hashArg = hash;
                sqlj.runtime.profile.RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
                sqlj.runtime.profile.RTResultSet rtRs;
                try {
                    stmt.setBytes(1, hashArg);
                    sqlj.runtime.profile.RTResultSet result = execCtx.executeQuery();
                    rtRs = result;
                } finally {
                    execCtx.releaseStatement();
                }
                try {
                    if (!rtRs.next())
                        throw new com.sap.sql.NoDataException();
                    rtRs.getBytes(1);

                    if (rtRs.next()) {
                        throw new com.sap.sql.CardinalityViolationException();
                    }
                } finally {
                    rtRs.close();
                }
            }
            catch (NoDataException exc) {
                Object sqlStatement=ComponentData_SJStatements.getSqlStatement(ctx, 3);
                sqlj.runtime.ConnectionContext dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
                sqlj.runtime.ExecutionContext execCtx = ctx.getExecutionContext();
                byte[] hashArg = hash;  String componentArg = component;
                sqlj.runtime.profile.RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
                try {
                    stmt.setBytes(1, hashArg);
                    stmt.setString(2, componentArg);
                    execCtx.executeUpdate();
                } finally {
                    execCtx.releaseStatement();
                }
            }
            // Reached only when the check or the insert did not throw, so an SQLException from
            // either leaves the cache unchanged.
            mapOfHashs.put(component, new ComponentData(hash, component));
        }
    }
	
	/**
	 * Looks up the name stored for the hash via statement 4, runs statement 5 with the hash, then
	 * drops that name from the cache. When no row is found the name stays null and the cache is
	 * left untouched, though statement 5 still runs.
	 */
	public static void delete(Ctx ctx, byte[] hash) throws java.sql.SQLException {
		String component = null;
		try {

			Object sqlStatement=ComponentData_SJStatements.getSqlStatement(ctx, 4);
			sqlj.runtime.ConnectionContext dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
			sqlj.runtime.ExecutionContext execCtx = ctx.getExecutionContext();
			byte[] hashArg = hash;
			sqlj.runtime.profile.RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
			sqlj.runtime.profile.RTResultSet rtRs;
			try {
				stmt.setBytes(1, hashArg);
				sqlj.runtime.profile.RTResultSet result = execCtx.executeQuery();
				rtRs = result;
			} finally {
				execCtx.releaseStatement();
			}
			try {
				if (!rtRs.next())
					throw new com.sap.sql.NoDataException();
				component = rtRs.getString(1);

				if (rtRs.next()) {
					throw new com.sap.sql.CardinalityViolationException();
				}
			} finally {
				rtRs.close();
			}
		} catch (NoDataException e) {
			component = null;
		}

		Object sqlStatement=ComponentData_SJStatements.getSqlStatement(ctx, 5);
		sqlj.runtime.ConnectionContext dummyCtx = com.sap.sql.sqlj.common.runtime.ConnectionContextFactory.createFakeContext(ctx, sqlStatement);
		sqlj.runtime.ExecutionContext execCtx = ctx.getExecutionContext();
		byte[] hashArg = hash;
		sqlj.runtime.profile.RTStatement stmt = execCtx.registerStatement(dummyCtx, null, 0);
		try {
			stmt.setBytes(1, hashArg);
			execCtx.executeUpdate();
		} finally {
			execCtx.releaseStatement();
		}
		
		if (component!=null) {
			mapOfHashs.remove(component);
		}
		
	}
	
	public static void clear() {
		// Replacing the map forgets every cached name, so the next exists or modify call for any
		// name queries the database again.
		ComponentData.mapOfHashs=new HashMap();
	}
	
	public byte[] getComponentHash() {
		return componentHash;
	}
	
	public String getComponent() {
		return component;
	}

	public void  setComponentHash(byte[] componentHash) {
		this.componentHash=componentHash;
	}
	
	public void setComponent(String component) {
		this.component=component;
	}
	
	/**
	 * Keyed by component name with raw types, so values are cast back to ComponentData on lookup;
	 * being static, it is shared by all callers of this class.
	 */
	protected static HashMap mapOfHashs = new HashMap();
}
