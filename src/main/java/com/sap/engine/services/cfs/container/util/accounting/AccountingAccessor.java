/*
 * Provides one shared accounting accessor that callers use to bracket work for a named task with
 * beginMeasure and endMeasure. On first use, getInstance loads the implementation class named in
 * IMPL_CLASS_NAME by reflection and caches it in a static field. If that class cannot be found,
 * getInstance falls back to an implementation whose methods do nothing.
 */
package com.sap.engine.services.cfs.container.util.accounting;

import com.sap.engine.services.cfs.container.CFSConstants;
import com.sap.engine.services.cfs.container.util.CFSLog;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class AccountingAccessor {
	private static AccountingAccessor instance = null;
	private static final String IMPL_CLASS_NAME = "com.sap.engine.services.cfs.container.util.accounting.AccounitngAccessorImpl";
	
	/**
	 * Synchronized so that concurrent first calls create only one instance; if instantiation
	 * throws, instance stays null and the next call tries again.
	 */
	public static synchronized AccountingAccessor getInstance() {
		if (instance == null) {
			try {
				Class impl_class = Class.forName(IMPL_CLASS_NAME);
				instance = (AccountingAccessor)impl_class.newInstance();
				if (CFSLog.isDebugTraceable()) {
					CFSLog.traceDebug("Instance of class [{0}] was successfully created for the needs of the Accounting Infrastructure in CFS.", IMPL_CLASS_NAME);
				}
			} catch (ClassNotFoundException e) {
				StringWriter strWr = new StringWriter();
				e.printStackTrace(new PrintWriter(strWr));
				
				if (CFSLog.isDebugTraceable()) {
					CFSLog.traceDebug("Class with name [{0}] cannot be loaded - exception is:[{1}][{2}]",
					IMPL_CLASS_NAME, CFSConstants.EOL, strWr.toString()
					);
				}
				
				// A missing implementation class is not treated as an error, and measuring simply
				// becomes a no-op.
				instance = new DefaultAccountingAccessorImpl();
			} catch (InstantiationException e) {
				// The class exists but cannot be created, so the checked exception is rethrown
				// unchecked to the caller.
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		
		return instance;
	}

	public AccountingAccessor() {
	}
	
	/**
	 * 
	 * @param strTaskName - the name of the task that runs at the moment
	 * @param clazz - parameter that identifies the class
	 * 
	 */
	public abstract void beginMeasure (String strTaskName, Class clazz);
	

	/**
	 * 
	 * @param strTaskName - the name of the task that runs at the moment
	 * 
	 */
	public abstract void endMeasure(String strTaskName);
	
}
