package com.sap.engine.services.cfs.container.util.threadwrapper;

/**
 * Fallback when no implementation class can be loaded. Both calls do nothing, so no task is
 * shown on the thread.
 */
final class CFSDefaultThreadWrapperAccessorImpl extends CFSThreadWrapperAccessor {
	public void pushTask(String name, String belongsTo) {
		return;
	}

	public void popTask() {
		return;
	}
}
