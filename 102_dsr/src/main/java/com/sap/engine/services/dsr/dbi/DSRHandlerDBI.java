/*
 * Classifies calls on the direct JDBC connection, statement, prepared statement and result set
 * classes into DSR service and action types for performance tracing. Each traced class and method
 * signature gets a small integer index at class initialization, and initializeMethodMapping stores
 * these in classMethodIndex. At a traced method start, analyzeMethodStart hands the class and
 * method IDs to four classifiers in turn, and the one whose class matches writes labels, and for
 * SQL-carrying calls the SQL text, into the thread's context object. statisticsOn must run before
 * getContextObject, since it creates the thread context and registers the context object.
 */
package com.sap.engine.services.dsr.dbi;

import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRContextProvider;
import com.sap.engine.services.dsr.DSRException;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.dsr.trace.PerfTraceException;
import com.sap.engine.services.dsr.trace.PerfTraceHandler;
import com.sap.engine.services.dsr.trace.PerfTraceHandlerJDBC;
import com.sap.engine.services.dsr.trace.TraceManager;
import com.sap.sql.jdbc.ConnectionContext;
import com.sap.sql.jdbc.ConnectionWrapper;
import com.sap.sql.jdbc.direct.DirectConnection;
import com.sap.sql.jdbc.direct.DirectStatement;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Hashtable;

public final class DSRHandlerDBI extends DSRHandler {

    /**
     * My context object ID.
     */
    private static final String DSR_CONTEXT_OBJECT_DBI = "DSRContextObjectDBI";

    /**
     * static counter for the number of monitored classes
     */
    private static int c_counter = 0;
    /**
     * static counter for the number of monitored methods
     */
    private static int m_counter = 0;
    /**
     * static const indicating the number of managed classes
     */
    private static final int NUMBER_OF_CLASSES = 10;
    /**
     * static const indicating the number of managed methods
     */
    private static final int NUMBER_OF_METHODS = 20;

    /** com.sap.sql.jdbc.direct.DirectConnection class index */
    final private static String C_DIRECT_CONNECTION =
        "com.sap.sql.jdbc.direct.DirectConnection";
    /**
     * Static initializers run in textual order, so the class indices come out as DirectConnection
     * 0, DirectStatement 1, DirectPreparedStatement 2 and DirectResultSet 3. The counters must
     * stay declared above every index that increments them.
     */
    final private static int IC_DIRECT_CONNECTION = c_counter++;

    /** DirectConnection.prepareCall method index */
    final private static String M_PREPARE_CALL =
        "prepareCall(Ljava/lang/String;)Ljava/sql/CallableStatement;";
    /**
     * Method indices keep counting across all classes in declaration order: prepareCall 0 and 1,
     * prepareStatement 2 and 3, commit 4, rollback 5, then the statement methods from 6 up to next
     * at 13. Class and method indices are separate ranges, so 0 is both DirectConnection and
     * prepareCall.
     */
    final private static int IM_PREPARE_CALL = m_counter++;
    
    /** DirectConnection.prepareCall method index */
    final private static String M_PREPARE_CALL_II =
        "prepareCall(Ljava/lang/String;II)Ljava/sql/CallableStatement;";
    final private static int IM_PREPARE_CALL_II = m_counter++;

    /** DirectConnection.prepareStatement method index */
    final private static String M_PREPARE_STATEMENT =
        "prepareStatement(Ljava/lang/String;)Ljava/sql/PreparedStatement;";
    final private static int IM_PREPARE_STATEMENT = m_counter++;
    
    /**
     * The descriptor of the prepareStatement overload with the SQL string and two int arguments.
     * Keys match on the full descriptor, so it needs its own entry apart from the one-argument
     * form.
     */
    final private static String M_PREPARE_STATEMENT_II =
        "prepareStatement(Ljava/lang/String;II)Ljava/sql/PreparedStatement;";
    final private static int IM_PREPARE_STATEMENT_II = m_counter++;

    /** DirectConnection.commit method index */
    final private static String M_COMMIT = "commit()V";
    final private static int IM_COMMIT = m_counter++;

    /** DirectConnection.rollback method index */
    final private static String M_ROLLBACK = "rollback()V";
    final private static int IM_ROLLBACK = m_counter++;

    /** com.sap.sql.jdbc.direct.DirectStatement class index */
    final private static String C_DIRECT_STATEMENT =
        "com.sap.sql.jdbc.direct.DirectStatement";
    final private static int IC_DIRECT_STATEMENT = c_counter++;

    /** DirectStatement.execute() method index */
    final private static String M_EXECUTE_DS =
        "execute(Ljava/lang/String;)Z";
    /**
     * The method keys carry no class name, so Statement execute(String) and PreparedStatement
     * execute() are told apart only by their descriptors, "execute(Ljava/lang/String;)Z" versus
     * "execute()Z".
     */
    final private static int IM_EXECUTE_DS = m_counter++;
    
 // DirectStatement.executeBatch() method index
    final private static String M_EXECUTE_BATCH =
        "executeBatch()[I";
    /**
     * Index 7 is registered once but tested by both inStatement and inPreparedStatement.
     */
    final private static int IM_EXECUTE_BATCH = m_counter++;

    /** DirectStatement.executeQuery() method index */
    final private static String M_EXECUTE_QUERY_DS =
        "executeQuery(Ljava/lang/String;)Ljava/sql/ResultSet;";
    final private static int IM_EXECUTE_QUERY_DS = m_counter++;

    /** DirectStatement.executeUpdate() method index */
    final private static String M_EXECUTE_UPDATE_DS =
        "executeUpdate(Ljava/lang/String;)I";
    final private static int IM_EXECUTE_UPDATE_DS = m_counter++;

    /** com.sap.sql.jdbc.direct.DirectPreparedStatement class index */
    final private static String C_DIRECT_PREPARED_STATEMENT =
        "com.sap.sql.jdbc.direct.DirectPreparedStatement";
    final private static int IC_DIRECT_PREPARED_STATEMENT = c_counter++;

    /** DirectPreparedStatement.execute() method index */
    final private static String M_EXECUTE_DPS =
        "execute()Z";
    final private static int IM_EXECUTE_DPS = m_counter++;

    /** DirectPreparedStatement.executeQuery() method index */
    final private static String M_EXECUTE_QUERY_DPS =
        "executeQuery()Ljava/sql/ResultSet;";
    final private static int IM_EXECUTE_QUERY_DPS = m_counter++;

    /** DirectPreparedStatement.executeUpdate() method index */
    final private static String M_EXECUTE_UPDATE_DPS =
        "executeUpdate()I";
    final private static int IM_EXECUTE_UPDATE_DPS = m_counter++;

    /** com.sap.sql.jdbc.direct.DirectResultSet class index */
    final private static String C_DIRECT_RESULT_SET =
        "com.sap.sql.jdbc.direct.DirectResultSet";
    final private static int IC_DIRECT_RESULT_SET = c_counter++;

    /** DirectResultSet.next() method index */
    final private static String M_NEXT =
        "next()Z";
    final private static int IM_NEXT = m_counter++;

    /**
     * These labels are written into the DSR context. The SERVICE_TYPE_ values go to setServiceType
     * and the ACTION_TYPE_ values to setActionType and setAction. ACTION_CALL and
     * ACTION_SQL_STATEMENT go to setAction.
     */
    private static final String SERVICE_TYPE_STATEMENT = "Statement";
    private static final String SERVICE_TYPE_PREPARED_STATEMENT = "Prepared Statement";
    private static final String ACTION_TYPE_EXECUTE = "execute";
    private static final String ACTION_TYPE_BATCH = "batch";
    private static final String ACTION_TYPE_QUERY  = "query";
    private static final String ACTION_TYPE_UPDATE = "update";
    private static final String ACTION_TYPE_CLOSE = "close";
    private static final String SERVICE_TYPE_RESULT_SET = "Result Set";
    private static final String ACTION_TYPE_NEXT = "next";
    private static final String SERVICE_TYPE_CONNECTION = "Connection";
    private static final String ACTION_TYPE_PREPARE = "prepare";
    private static final String ACTION_TYPE_COMMIT = "commit";
    private static final String ACTION_TYPE_ROLLBACK = "rollback";
    private static final String ACTION_SQL_STATEMENT = "SQL statement";
    private static final String ACTION_CONNECTION_CLOSE = "Connection close";
    private static final String ACTION_CALL = "call";
    /**
     * Name of the statement field that holds the connection.
     */
    private static final String DECLARED_FIELD_CONNECTION = "dConn";
	

    /**
     * String that holds the destination string. The string is only calculated
     * once in the constructor in order to save time when the destination
     * methods is called.
     */
    private String myDestination = null;

    private ThreadLocal requestContainer = new ThreadLocal();

    /**
     * Per-thread holder of DSRContextObjectDBI instances. It is assigned in statisticsOn and set
     * back to null in statisticsOff.
     */
    private ThreadContextDBI myThreadContext = null;

    /**
     * Stays -1 while no context object is registered. statisticsOn replaces it with the ID from
     * service.registerContextObject, and statisticsOff resets it.
     */
    private int dsrContextObjectDBIID = -1;

    /**
     * Constructs DSR event handler instance.
     *
     * @param service
     */
    public DSRHandlerDBI(DSRContextProvider service) throws DSRException {
        super(service);
        // Assigned before myDestination is built, because the middle part of the destination comes
        // from getComponentType().
        this.componentType = "SAPJDBI";
        // Spaces in the cluster name become underscores. For example, cluster "Prod A" yields a
        // destination starting with "Prod_A:", followed by the component type and the local host
        // name.
        this.myDestination =
                service.getClusterName().replace(' ', '_')
                        + ":" + getComponentType()
                        + ":" + getLocalHostName();
    }

    public String getCallDestination(Object thatObject, Object[] arguments) {
        // The target and arguments are ignored: every call gets the destination computed once in
        // the constructor.
        return myDestination;
    }

    public long getResponseBytes() {
        // This component reports zero response bytes for every call.
        return 0;
    }

    /**
     * Returns ID of the context object.
     *
     * @return  the ID
     */
    public int getDSRContextObjectID() {
        return dsrContextObjectDBIID;
    }

    /**
     * Returns the context object of this handler.
     *
     * @return  the current instance for the calling thread.
     */
    public ContextObject getContextObject() {
        // Only valid while statistics are on, because myThreadContext is created in statisticsOn
        // and cleared in statisticsOff.
        return (ContextObject) myThreadContext.get();
    }

    /**
     * Constructs the name of the interface measured component.
     */
    protected String constructComponentName() {
        String clusterElementId = service.getClusterName();
        String localNodeId = Integer.toString(service.getCurrentJ2EENodeId());
        // Only the cluster name has spaces replaced. For example, host "h1", cluster "C 1" and
        // node 5 give "h1_C_1_5_DBI".
        return this.getLocalHostName() + "_" + clusterElementId.replace(' ', '_') + "_" +
            localNodeId + "_DBI";
    }

    protected boolean isEntryInternal(int myClassID, int myMethodID) {
    	// Every class and method pair counts as an entry here, so classification in
    	// analyzeMethodStart decides what gets labelled.
    	return true;
    }

    protected boolean isExitInternal(int myClassID, int myMethodID) {
    	// Delegating keeps exit filtering identical to entry filtering.
    	return isEntryInternal(myClassID, myMethodID);
    }

    protected Hashtable initializeTracePlugins(TracingPlugin _plugin)
        throws PerfTraceException {
        Hashtable tpAll = new Hashtable();

        TracingPlugin tracingPlugin = null;
        PerfTraceHandler handler = null;

        tracingPlugin = new TracingPlugin();
        handler = new PerfTraceHandlerJDBC(dsrComponent);
        // A fresh plugin is bound to a JDBC trace handler using the shared patternTree. It is
        // stored under the handler's module type and also registered with TraceManager, so the
        // returned table holds exactly one entry.
        handler.initialize(tracingPlugin, patternTree);
        tpAll.put(handler.getModuleType(), tracingPlugin);
        
        TraceManager.addTracingPlugin(tracingPlugin);

        return tpAll;
    }

    protected void initializeMethodMapping() {

        super.initializeMethodMapping();

        // A new map is assigned after the superclass step, so at return it holds exactly the
        // entries put below.
        classMethodIndex = new HashMap(60);

        // Class names and method descriptors share one map. Their string keys differ, but their
        // Integer values overlap, so a caller must know whether it looked up a class or a method.
        classMethodIndex.put( C_DIRECT_CONNECTION, new Integer( IC_DIRECT_CONNECTION ) );
        classMethodIndex.put( M_PREPARE_CALL, new Integer( IM_PREPARE_CALL ) );
        classMethodIndex.put( M_PREPARE_CALL_II, new Integer( IM_PREPARE_CALL_II ) );
        classMethodIndex.put( M_PREPARE_STATEMENT, new Integer( IM_PREPARE_STATEMENT ) );
        classMethodIndex.put( M_PREPARE_STATEMENT_II, new Integer( IM_PREPARE_STATEMENT_II ) );
        classMethodIndex.put( M_COMMIT, new Integer( IM_COMMIT ) );
        classMethodIndex.put( M_ROLLBACK, new Integer( IM_ROLLBACK ) );

        classMethodIndex.put( C_DIRECT_STATEMENT, new Integer( IC_DIRECT_STATEMENT ) );
        classMethodIndex.put( M_EXECUTE_DS, new Integer( IM_EXECUTE_DS ) );
        classMethodIndex.put( M_EXECUTE_BATCH, new Integer( IM_EXECUTE_BATCH ) );
        classMethodIndex.put( M_EXECUTE_QUERY_DS, new Integer( IM_EXECUTE_QUERY_DS ) );
        classMethodIndex.put( M_EXECUTE_UPDATE_DS, new Integer( IM_EXECUTE_UPDATE_DS ) );

        classMethodIndex.put( C_DIRECT_PREPARED_STATEMENT, new Integer( IC_DIRECT_PREPARED_STATEMENT ) );
        classMethodIndex.put( M_EXECUTE_DPS, new Integer( IM_EXECUTE_DPS ) );
        classMethodIndex.put( M_EXECUTE_QUERY_DPS, new Integer( IM_EXECUTE_QUERY_DPS ) );
        classMethodIndex.put( M_EXECUTE_UPDATE_DPS, new Integer( IM_EXECUTE_UPDATE_DPS ) );
        
        classMethodIndex.put( C_DIRECT_RESULT_SET, new Integer( IC_DIRECT_RESULT_SET ) );
        classMethodIndex.put( M_NEXT, new Integer( IM_NEXT ) );

    }

    ///////////////////////////////////////////////////////////////////
    // Implementation of the service lifecycle methods
    ///////////////////////////////////////////////////////////////////
    protected void statisticsOn() throws DSRException {

        super.statisticsOn();
        // The thread context is created before registration, because registering hands out this
        // handler, whose getContextObject reads myThreadContext.
        this.myThreadContext = new ThreadContextDBI(service.getThreadSystem());
        this.dsrContextObjectDBIID =
                service.registerContextObject(
                        DSR_CONTEXT_OBJECT_DBI,
                        this);

    }

    protected void statisticsOff() throws DSRException {
        super.statisticsOff();

        // The context object is unregistered before the thread context is finalized and dropped,
        // the reverse of the order in statisticsOn.
        service.unregisterContextObject(DSR_CONTEXT_OBJECT_DBI);
        this.myThreadContext.finalizeContext();
        this.myThreadContext = null;
        this.dsrContextObjectDBIID = -1;
    }

    ///////////////////////////////////////////////////////////////////
    // Implementation of the tracing module methods
    ///////////////////////////////////////////////////////////////////

    protected void analyzeMethodStart(
            int classID,
            int methodID,
            Object thisPointer,
            Object[] arguments,
            DSRContextObject dsrContext,
            long startTimeStamp) throws Exception {

        // Each classifier first rejects a foreign class ID, so at most one of them writes to the
        // context. The chain stops at the first one that recognizes the method.
        boolean context_set = inConnection(classID, methodID, thisPointer, arguments, dsrContext);

        if (!context_set) {
            context_set = inStatement(classID, methodID, thisPointer, arguments, dsrContext);
        }
        if (!context_set) {
            context_set = inPreparedStatement(classID, methodID, thisPointer, arguments, dsrContext);
        }
        if (!context_set) {
            context_set = inResultSet(classID, methodID, thisPointer, arguments, dsrContext);
        }
    }

    private boolean inConnection(final int classID, final int methodID, final Object thisPointer, 
    		final Object[] arguments, final DSRContextObject dsrContext) throws Exception {
        boolean recognized = false;
        if (classID != IC_DIRECT_CONNECTION) {
            return false;
        }
        // The service type is set before the method check. An unlisted DirectConnection method
        // therefore leaves "Connection" in the context even though false is returned.
        dsrContext.setServiceType(SERVICE_TYPE_CONNECTION);
        if (methodID == IM_PREPARE_CALL || methodID == IM_PREPARE_CALL_II) {
            dsrContext.setActionType(ACTION_TYPE_PREPARE);
            dsrContext.setAction(ACTION_CALL);
            // Both prepareCall descriptors take the SQL string as the first argument, and it is
            // kept as additional info. A null SQL string passes through as null.
            dsrContext.setAddInfo((String) arguments[0]);
            recognized = true;
        } else if (methodID == IM_PREPARE_STATEMENT || methodID == IM_PREPARE_STATEMENT_II) {
            dsrContext.setActionType(ACTION_TYPE_PREPARE);
            dsrContext.setAction(ACTION_SQL_STATEMENT);
            dsrContext.setAddInfo((String) arguments[0]);
            recognized = true;
        } else if (methodID == IM_COMMIT) {
            // Commit and rollback carry no SQL, so only the type and action labels are set.
            dsrContext.setActionType(ACTION_TYPE_COMMIT);
            dsrContext.setAction(ACTION_TYPE_COMMIT);
            recognized = true;
        } else if (methodID == IM_ROLLBACK) {
            dsrContext.setActionType(ACTION_TYPE_ROLLBACK);
            dsrContext.setAction(ACTION_TYPE_ROLLBACK);
            recognized = true;
        }
        return recognized;
    }

    private boolean inStatement(final int classID, final int methodID, final Object thisPointer, 
    		final Object[] arguments, final DSRContextObject dsrContext) throws Exception
    {
        boolean recognized = false;
        if ( classID != IC_DIRECT_STATEMENT )
        {
            return false;
        }
        dsrContext.setServiceType(SERVICE_TYPE_STATEMENT);
        if ( methodID == IM_EXECUTE_DS )
        {
            dsrContext.setActionType(ACTION_TYPE_EXECUTE);
            dsrContext.setAction(ACTION_TYPE_EXECUTE);
            // execute(String) receives the SQL text directly, so it is recorded as additional
            // info.
            dsrContext.setAddInfo((String) arguments[0]);
            recognized = true;
        }
        else if ( methodID == IM_EXECUTE_BATCH )
        {
            // executeBatch takes no argument, so no SQL text is recorded for a batch.
            dsrContext.setActionType(ACTION_TYPE_BATCH);
            dsrContext.setAction(ACTION_TYPE_BATCH);
            recognized = true;
        }
        else if ( methodID == IM_EXECUTE_QUERY_DS )
        {
            dsrContext.setActionType(ACTION_TYPE_QUERY);
            dsrContext.setAction(ACTION_TYPE_QUERY);
            dsrContext.setAddInfo((String) arguments[0]);
            recognized = true;
        }
        else if ( methodID == IM_EXECUTE_UPDATE_DS )
        {
            dsrContext.setActionType(ACTION_TYPE_UPDATE);
            dsrContext.setAction(ACTION_TYPE_UPDATE);
            dsrContext.setAddInfo((String) arguments[0]);
            recognized = true;
        }

        return recognized;
    }

    private boolean inPreparedStatement(final int classID, final int methodID, final Object thisPointer, 
    		final Object[] arguments, final DSRContextObject dsrContext) throws Exception
    {
        boolean recognized = false;
        if ( classID != IC_DIRECT_PREPARED_STATEMENT )
        {
            return false;
        }
        // The prepared statement methods are matched by their no-argument descriptors, so none of
        // these branches records SQL text.
        dsrContext.setServiceType(SERVICE_TYPE_PREPARED_STATEMENT);
        if ( methodID == IM_EXECUTE_DPS )
        {
            dsrContext.setActionType(ACTION_TYPE_EXECUTE);
            dsrContext.setAction(ACTION_TYPE_EXECUTE);
            recognized = true;
        }
        else if ( methodID == IM_EXECUTE_BATCH )
        {
            // This matches index 7, the same ID used for executeBatch under DirectStatement.
            dsrContext.setActionType(ACTION_TYPE_BATCH);
            dsrContext.setAction(ACTION_TYPE_BATCH);
            recognized = true;
        }
        else if ( methodID == IM_EXECUTE_QUERY_DPS )
        {
            dsrContext.setActionType(ACTION_TYPE_QUERY);
            dsrContext.setAction(ACTION_TYPE_QUERY);
            recognized = true;
        }
        else if ( methodID == IM_EXECUTE_UPDATE_DPS )
        {
            dsrContext.setActionType(ACTION_TYPE_UPDATE);
            dsrContext.setAction(ACTION_TYPE_UPDATE);
            recognized = true;
        }

        return recognized;
    }

    private boolean inResultSet(final int classID, final int methodID, final Object thisPointer, 
    		final Object[] arguments, final DSRContextObject dsrContext) throws Exception
    {
        boolean recognized = false;
        if ( classID != IC_DIRECT_RESULT_SET )
        {
            return false;
        }
        // Set before the method check, like the other classifiers, so an unlisted result set
        // method still leaves "Result Set" as the service type.
        dsrContext.setServiceType(SERVICE_TYPE_RESULT_SET);
        if ( methodID == IM_NEXT )
        {
            // Every next() call is labelled the same way; no row data or argument is recorded.
            dsrContext.setActionType(ACTION_TYPE_NEXT);
            dsrContext.setAction(ACTION_TYPE_NEXT);
            recognized = true;
        }
        return recognized;
    }

    /**
     * Returns the connection name of the given connection.
     * @param _connection the connection, may be null
     * @return the connection name, or null if no connection context is available
     */
    private String extractDestination(ConnectionWrapper _connection) {
		if (_connection == null) {
			return null;
		}
		// Each step of the chain is checked, so a missing connection or a missing connection
		// context gives null rather than an exception.
		ConnectionContext connectionContext = _connection.getConnectionContext();
		if (connectionContext == null) {
			return null;
		}
		return connectionContext.getConnectionName();
	}
    
    private ConnectionWrapper extractDBConnection(final DirectStatement dStatement) {

		Field connectionField = null;
		// find correct field, may be in superclass!
		Class currentClazz = dStatement.getClass();
		// Walks from the concrete class up through its superclasses until the field is found or
		// the hierarchy ends.
		while (currentClazz != null  && connectionField == null) {
			try {
				connectionField = currentClazz.getDeclaredField(DECLARED_FIELD_CONNECTION);
				// Needed so the field can be read even when it is not public.
				connectionField.setAccessible(true);
			} catch (final SecurityException e1) {
				// A security refusal returns null at once, without trying the superclasses.
				return null;
			} catch (final NoSuchFieldException e2) {
				// may be in superclass!
			}
			// The class still advances after a successful lookup, but the loop condition then ends
			// the walk.
			currentClazz = currentClazz.getSuperclass();
		}
		if (connectionField == null) {
			// The lookup failure is only written out when dumping is active; otherwise null is
			// returned silently.
			if (DSRLoggingManager.isDumpActive()) {
				DSRLoggingManager.dump((this.getComponentName()
						+ ":\t Could not find field " + DECLARED_FIELD_CONNECTION
						+ " in the class " + dStatement.getClass().getName()
						+ " and its superclasses").substring(0));
			}
			return null;
		}

        ConnectionWrapper connection = null; 
        try {
        	// The result is null if the field holds null, if the read fails, or if the value is
        	// not a ConnectionWrapper.
        	connection = (ConnectionWrapper) connectionField.get(dStatement);
        	return connection;
		} catch (Exception e) {
			return null;
		}
    }
    
    private ConnectionWrapper getDBConnection(final DSRContextObjectDBI contextObject, final Object _object) {
    	if (contextObject == null) {
    		return null;
    	}
    	
    	// A connection already stored in the context object takes precedence over the traced
    	// object.
    	ConnectionWrapper connection = contextObject.getConnection();
    	if (connection != null) {
    		return connection;
    	}
    	
    	// Otherwise the traced object itself serves as the connection, but only when it is a
    	// DirectConnection; any other object gives null.
    	if (_object instanceof DirectConnection) {
    		connection = (ConnectionWrapper) _object;
		}
		
    	return connection;
    }
    
    private  String getFallBackDestination() {
    	// The component name is used as the destination when no connection name is available.
    	return this.getComponentName();
    }

}
