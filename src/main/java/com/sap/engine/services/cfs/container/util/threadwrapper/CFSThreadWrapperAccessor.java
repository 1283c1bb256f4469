/*
 * Gives one shared accessor for pushing and popping task entries, created the same way as the
 * accounting accessor. getInstance tries to load the implementation named in IMPL_CLASS_NAME by
 * reflection and caches the result statically. When that class is absent, it uses a default
 * implementation instead.
 */
package com.sap.engine.services.cfs.container.util.threadwrapper;

import com.sap.engine.services.cfs.container.CFSConstants;
import com.sap.engine.services.cfs.container.util.CFSLog;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class CFSThreadWrapperAccessor {
	private static CFSThreadWrapperAccessor instance = null;
	
	private static final String IMPL_CLASS_NAME = "com.sap.engine.services.cfs.container.util.threadwrapper.CFSThreadWrapperAccessorImpl";

	public abstract void pushTask(String name, String belongsTo);
	public abstract void popTask();

	/**
	 * Lazy creation is synchronized, so concurrent callers all get the same instance.
	 */
	public synchronized static CFSThreadWrapperAccessor getInstance(){
		if (instance == null) {
			try {
				Class impl_class = Class.forName(IMPL_CLASS_NAME);
				instance = (CFSThreadWrapperAccessor)impl_class.newInstance();

				if (CFSLog.isDebugTraceable()) {
					CFSLog.traceDebug("Instance of class [{0}] was successfully created.", IMPL_CLASS_NAME);
				}
			} catch (ClassNotFoundException e) {
				StringWriter strWr = new StringWriter();
				// The stack trace is rendered into a string only for the debug message, but it is
				// built even when debug tracing is off.
				e.printStackTrace(new PrintWriter(strWr));
				
				if (CFSLog.isDebugTraceable()) {
					CFSLog.traceDebug("Class with name [{0}] cannot be loaded - exception is:[{1}][{2}]",
					IMPL_CLASS_NAME, CFSConstants.EOL, strWr.toString());
				}
				
				instance = new CFSDefaultThreadWrapperAccessorImpl();
			} catch (InstantiationException e) {
				// Instantiation failures propagate unchecked and leave instance null, so a later
				// call retries the reflective load.
				throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		
		return instance;
	}
}
