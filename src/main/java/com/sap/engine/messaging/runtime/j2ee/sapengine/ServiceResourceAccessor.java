/*
 * Supplies the resource bundle holding the service's localized error texts, looked up through the
 * calling thread's context class loader, which the decorator sets while starting an
 * online-deployed implementation.
 */
package com.sap.engine.messaging.runtime.j2ee.sapengine;

import com.sap.localization.ResourceAccessor;

public class ServiceResourceAccessor extends ResourceAccessor {
	private static final long serialVersionUID = 42L;
	private static final String BUNDLE_NAME = "com.sap.engine.messaging.runtime.j2ee.sapengine.rb_MessagingSystemService";

	private ServiceResourceAccessor(final ClassLoader loader) {
		super(BUNDLE_NAME, loader);
	}

	public static ServiceResourceAccessor createInstance() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		return new ServiceResourceAccessor(loader);
	}
}
