package com.sap.ip.bi.sdk.dac.olap.query.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionDetails;
import com.sap.ip.bi.sdk.dac.olap.query.IBICommandProcessor;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.AssocPackage;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.exception.BIJmiVerifyException;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.BIMonitor;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Locale;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.resource.ResourceException;

/**
 * Delegation class for BIQueryImpl.execute. 
 * 
 *
 */
public final class QueryExecuterImpl { 

	/**
	 * Shared single instance; the class holds no per-call state beyond static logging fields.
	 */
	public static final QueryExecuterImpl queryExecuter 
							= new QueryExecuterImpl();
	
	/**
	 * @see com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery#execute()
	 */
	public IBIDataSet execute(
		final IBIQuery query) 
		throws JmiException {
		
		final String method = "execute(IBIQuery)";
		location.entering(method, new Object[]{query});
		
		IBIDataSet result = null;
		String currentState = null;
		
        IBIMonitor monitor = BIMonitor.createMonitor();
        monitor.startRequest(IBIMonitor.Request.QUERY);

        monitor.startComponent(QueryExecuterImpl.class, method);
        try {
			AssocPackage assocPackage = 
				(AssocPackage) ((RefBaseObject) query)
					.refOutermostPackage()
						.refPackage("com.sap.ip.bi.sdk.dac.olap.query.assoc");			

			currentState = "accessing internal memory...";
			monitor.compAction(QueryExecuterImpl.class, method, currentState); 
			BIInternalMemory internalMemory =
				(BIInternalMemory)assocPackage.getIBIQueryReferenceInternalMemory()
					.getInternalMemory(query)
					.getObject();
			
			// The null check on internal memory runs before any locale lookup, because getLocale
			// needs the memory to reach the connection; hence the default locale here.
			if (internalMemory == null) {
				BIJmiVerifyException verifyException =
					new BIJmiVerifyException(
						Locale.getDefault(), 
						"sdk.dac.olap.query_1007"
					);
				category.errorT(location, 
					verifyException.getLocalizedMessage()); 
				throw verifyException;
			}
			
			// The result processor is checked up front because transformation and execution both
			// call it; failing here gives a localized verify error instead of a
			// NullPointerException further down.
			if (internalMemory.getOlapQueryResultProcessor() == null) {
				BIJmiVerifyException verifyException =
					new BIJmiVerifyException(
						getLocale(internalMemory), 
						"sdk.dac.olap.query_1008"
					);
				category.errorT(location, verifyException.getLocalizedMessage()); 
				throw verifyException;
			}
			
			// query transformation
			transformToNativeQuery(query, monitor);
			
			// query execution
			result = executeNativeQuery(internalMemory, monitor);
			
			// optimize query if requested
	    	try {
				// Simplification runs only after execution, as it is given the result data set; a
				// JmiException from it is wrapped with its cause and rethrown.
				if (query.isOptimizing()) {
	    	  		BIQuerySimplification.simplify(query, result, monitor);
				}
	    	} catch (JmiException ex) {
	    		BIJmiVerifyException verifyException =
					new BIJmiVerifyException(
						getLocale(internalMemory), 
						"sdk.dac.olap.query_1006", 
						ex
					);
	    		category.errorT(location, 
	    			verifyException.getLocalizedMessage()); 
				throw verifyException;
			}
		} finally {
			// Component and request are closed on every path, including the verify exceptions
			// above, so monitor start and end calls stay paired.
			monitor.endComponent(QueryExecuterImpl.class, method);
	        monitor.endRequest(IBIMonitor.Request.QUERY);
			location.exiting();
		}
		return result;
	}
	
	/**
	 * @see com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery#getCommandProcessor()
	 */
	public IBICommandProcessor getCommandProcessor(
		final IBIQuery query) 
		throws JmiException {
				
		location.entering("getCommandProcessor(IBIQuery)", new Object[]{query});

		IBICommandProcessor commandProcessor = null;
		BIInternalMemory internalMemory = null;
		
		try {
			internalMemory = getInternalMemory(query);
			commandProcessor = internalMemory.getCommandProcessor();
		} catch (BIOlapQueryException ex) {
			BIJmiVerifyException verifyException =
				new BIJmiVerifyException(
					getLocale(internalMemory), 
					"sdk.dac.olap.query_1005", 
					ex
				);
			category.errorT(location, verifyException.getLocalizedMessage()); 
			throw verifyException;			
		} finally {
			location.exiting();
		}
		return commandProcessor;
	}
	
	/**
	 * This method performs all steps of query execution until query
	 * transformation.
	 * Use only if you know what you do.
	 * 
	 * @param query BIQueryImpl instance that has to be already pre-checked to be
	 * 				executed.
	 * @param optionalMonitor an optional IBIMonitor instance to monitor the query
	 * 				  transformation process.
	 * 				  Set this parameter to null if no monitor was created
	 * 				  before.
	 * @return the statement representing the native query
	 * @throws JmiException
	 */
	public Object transformToNativeQuery(
		final IBIQuery query, 
		final IBIMonitor optionalMonitor) 
		throws JmiException {

		final String method = "transformToNativeQuery(IBIQuery, IBIMonitor)";
		location.entering(method, new Object[]{query, optionalMonitor});
		
		Object nativeQuery = null;
		
        IBIMonitor monitor = null;
        // With no monitor passed in, this method owns a fresh monitor and its QUERY request for
        // the duration of the call.
        if (optionalMonitor == null) {
	        monitor = BIMonitor.createMonitor();
	        monitor.startRequest(IBIMonitor.Request.QUERY);
        } else {
        	monitor = optionalMonitor;
        }
        
        monitor.startComponent(
        	QueryExecuterImpl.class, "transformToNativeQuery(IBIQuery, IBIMonitor)");
		
		BIInternalMemory internalMemory = null;
		try {
			// query transformation
			internalMemory = getInternalMemory(query);
			Object parser = internalMemory.getQueryParser();
			
			nativeQuery = internalMemory
				.getOlapQueryResultProcessor()
					.transform(parser);
			
			Object error;
			// Debug logging always receives a non-null object: the native query itself, or a
			// marker text when transform returned null. A null result is logged but still
			// returned.
			error = nativeQuery != null ? nativeQuery : "Native query was null -> panic error";
			location.debug(category, error);

		} catch (BIResourceException ex) {
			BIJmiVerifyException verifyException =
				new BIJmiVerifyException(
					getLocale(internalMemory), 
					"sdk.dac.olap.query_1005", 
					ex
				);
			category.errorT(location, verifyException.getLocalizedMessage());
			throw verifyException;
		} finally {
			monitor.endComponent(
				QueryExecuterImpl.class, "transformToNativeQuery(IBIQuery, IBIMonitor)");
			// Only a monitor created here is closed here; a caller-supplied monitor keeps its
			// request open, because execute still runs execution and simplification under the same
			// QUERY request.
			if (optionalMonitor == null) {
				monitor.endRequest(IBIMonitor.Request.QUERY);
			}
			location.exiting();
		}

		return nativeQuery;
	}
	
	/**
	 * This method performs all steps of query execution until query
	 * transformation.
	 * Use only if you know what you do.
	 * 
	 * @param query BIQueryImpl instance that has to be already pre-checked to be
	 * 				executed.
	 * @return the statement representing the native query
	 * @throws JmiException
	 */
	public Object transformToNativeQuery(
		final IBIQuery query) 
		throws JmiException {
		
		// Passes no monitor, so the called overload creates and closes its own QUERY request.
		return transformToNativeQuery(query, null);
	}
	
	/**
	 * Expects internal memory whose result processor is already present; execute checks this
	 * before calling.
	 */
	public IBIDataSet executeNativeQuery(
		final BIInternalMemory internalMemory, final IBIMonitor monitor) 
		throws JmiException {
		
		final String method = "executeNativeQuery(BIInternalMemory)";
		location.entering(method, new Object[]{internalMemory});
		
		IBIDataSet result = null;
		String currentState = null;
		
    	// The caller owns the monitor; it must not be null, and this method only opens and closes
    	// its own component, never the request.
    	monitor.startComponent(QueryExecuterImpl.class, method);

		try {
			currentState = "executing native query...";
			category.infoT(location, currentState);
			Object parser = internalMemory.getQueryParser();

			result = internalMemory
				.getOlapQueryResultProcessor()
					.executeInternal(parser);
		} catch (BIResourceException ex) {
			BIJmiVerifyException verifyException =
				new BIJmiVerifyException(
					getLocale(internalMemory), 
					"sdk.dac.olap.query_1005", 
					ex
				);
			category.errorT(location, verifyException.getLocalizedMessage()); 
			throw verifyException;
		} finally {
			monitor.endComponent(QueryExecuterImpl.class, method);
			location.exiting();
		}
		return result;
	}
	
	/**
	 * Returns the internal memory instance from the internal query package
	 * assigned to this query instance. If the instance doesn't exist or 
	 * is null, the execution will throw a runtime exception.
	 * 
	 * @param query the query to get the internal memory instance of
	 * @return BIInternalMemory instance
	 */
	public BIInternalMemory getInternalMemory(
		final IBIQuery query) {
		
		location.entering("getInternalMemory(IBIQuery)", new Object[]{query});
		BIInternalMemory internalMemory = null;
		try {	
			// The query must also be a RefBaseObject; otherwise the cast throws ClassCastException
			// before any null check.
			AssocPackage assocPackage = 
				(AssocPackage) ((RefBaseObject) query)
					.refOutermostPackage()
						.refPackage("com.sap.ip.bi.sdk.dac.olap.query.assoc");			
			internalMemory =
				(BIInternalMemory) assocPackage
					.getIBIQueryReferenceInternalMemory()
						.getInternalMemory(query)
							.getObject();			
				
			// Unlike execute, a missing internal memory here raises an unchecked runtime
			// exception, logged through the exception itself rather than the category.
			if (internalMemory == null) {
				BIOlapQueryRuntimeException exception =
					new BIOlapQueryRuntimeException(
						Locale.getDefault(), 
						"sdk.dac.olap.query_1007"
					);	
				exception.log();
				throw exception;	
			}
		} finally {
			location.exiting();
		}
		
		return internalMemory;
	}
	
	/**
	 * @param internalMemory
	 * @return Locale associated to a given internal memory instance.
	 */
	public final Locale getLocale(final BIInternalMemory internalMemory) {
		Locale locale = null;
		if (internalMemory != null) {
			try {
				// Assumes the result processor also implements IBIConnectionDetails; a
				// ResourceException while reading connection info is swallowed and the default
				// locale is used.
				locale =
					((IBIConnectionDetails) internalMemory
						.getOlapQueryResultProcessor())
							.getConnectionInfo()
								.getLocale();
			} catch (ResourceException ex) {
				// nothing to do
			}
		}
		// Covers both a null internal memory and a connection without a locale, so callers always
		// receive a non-null Locale.
		if (locale == null) {
			locale = Locale.getDefault();
		}
		return locale;
	}
	
	private static final Category category =
		BILoggingSetup.QUERY.getCategory();

	private static Class queryExecuterImplClass;

	/**
	 * Resolves the class by name through loadClass and caches it in queryExecuterImplClass, so the
	 * logging location is keyed to this class; a ClassNotFoundException surfaces as
	 * NoClassDefFoundError during class initialization.
	 */
	private static final Location location =
		Location.getLocation(
			queryExecuterImplClass == null
				? (queryExecuterImplClass = loadClass(
					"com.sap.ip.bi.sdk.dac.olap.query.impl.QueryExecuterImpl"))
				: queryExecuterImplClass
		);

	/**
	 * Performs the Class.forName() operation for this particular class
	 * without throwing CheckedExceptions.
	 */
    static Class loadClass(
    	String className) 
    {
        try {
            return Class.forName(className);
            
        } catch (java.lang.ClassNotFoundException ex) {
            // Converts the checked exception to an Error so it can be thrown from a static field
            // initializer.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }
}
