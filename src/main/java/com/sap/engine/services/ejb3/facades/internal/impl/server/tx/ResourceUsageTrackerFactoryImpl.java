/*
 * Creates ResourceUsageTrackerImpl instances backed by contexts from the "resourcecontext_api"
 * component factory, which is looked up lazily, at most once, on first use.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.server.tx;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageTracker;
import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageTrackerFactory;
import com.sap.engine.services.ejb3.svc.HardComponentReference;
import com.sap.engine.services.ejb3.svc.UnsatisfiedHardReferenceException;

/**
 * Factory implementation for <code>ResourceUsageTracker</code> creation.
 * 
 */
public class ResourceUsageTrackerFactoryImpl implements ResourceUsageTrackerFactory {
	/**
	 * Stays null until a lookup in init succeeds, and is set at most once after that.
	 */
	private ResourceContextFactory rcFact;
	/*
	 * lock guarding the lazy lookup of rcFact
	 */
	private Object sync1 = new Object();

	public void init() {
		// The outer check skips locking once the factory is known; the inner check stops a thread
		// that waited on sync1 from looking it up again. A failed lookup rethrows with a more
		// descriptive message and leaves rcFact null, so the next call retries.
		if (rcFact == null) {
			synchronized (sync1) {
				if (rcFact == null) {
					try {
						rcFact = new HardComponentReference<ResourceContextFactory>("resourcecontext_api").getReference();
					} catch (UnsatisfiedHardReferenceException ex) {
						throw new UnsatisfiedHardReferenceException("Unable to obtain a reference "
								+ "to interface 'resourcecontext_api'"
								+ "Possible reason is that "
								+ "its provider service 'connector' is currently not started "
								+ "or the interface is not registered in core object registry");
					}
				}
			}
		}
	}

	public ResourceUsageTracker createResourceUsageTracker(String appName, String trackerName, boolean stateless,
			Object resourceOwner, ClassLoader appLoader) {
		// Ensures rcFact is present before use; trackerName serves both as the resource context
		// name and as the name of the tracker's naming context.
		init();
		ResourceContext resourceContext = rcFact.createContext(appName, trackerName, stateless, resourceOwner, appLoader);

		return new ResourceUsageTrackerImpl(resourceContext, trackerName);
	}

}
