package com.sap.engine.services.ejb3.facades.internal.impl.server.tx;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageException;
import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageTracker;

/**
 * Thin adapter that passes enter, exit and destroy calls on to a single ResourceContext.
 */
public class ResourceUsageTrackerImpl implements ResourceUsageTracker {
	private ResourceContext resourceContext;

	ResourceUsageTrackerImpl(ResourceContext _resourceContext) {
		resourceContext = _resourceContext;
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
	}

	public void exit(String methodName, boolean flag) throws ResourceUsageException {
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
