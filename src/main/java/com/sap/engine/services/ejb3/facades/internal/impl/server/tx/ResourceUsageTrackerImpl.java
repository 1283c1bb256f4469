package com.sap.engine.services.ejb3.facades.internal.impl.server.tx;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageException;
import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageTracker;

/**
 * Thin adapter that passes enter, exit and destroy calls on to a single ResourceContext; while a
 * method runs it also enters the bean's naming context for the thread, as the standalone
 * container's tracker does, so that a java: name resolves in it.
 */
public class ResourceUsageTrackerImpl implements ResourceUsageTracker {
	private ResourceContext resourceContext;

	private final ResourceUsageTracker naming;

	ResourceUsageTrackerImpl(ResourceContext _resourceContext, String contextName) {
		resourceContext = _resourceContext;
		naming = new com.sap.engine.services.ejb3.facades.internal.impl.standalone.tx.ResourceUsageTrackerImpl(contextName);
	}

	/**
	 * Checked ResourceContextException from the context is wrapped, so callers only see
	 * ResourceUsageException.
	 */
	public void enter(String methodName, int mask) throws ResourceUsageException {
		try {
			resourceContext.enterMethod(methodName, mask);
		} catch (ResourceContextException e) {
			throw new ResourceUsageException(e);
		}
		naming.enter(methodName, mask);
	}

	public void exit(String methodName, boolean flag) throws ResourceUsageException {
		naming.exit(methodName, flag);
		try {
			resourceContext.exitMethod(methodName, flag);
		} catch (ResourceContextException e) {
			throw new ResourceUsageException(e);
		}
	}

	public void destroy() {
		resourceContext.destroy();
	}
}
