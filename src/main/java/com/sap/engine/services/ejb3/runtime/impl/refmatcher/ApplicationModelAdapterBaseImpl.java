/*
 * Base for application model adapters that reads the reference's ejb-jar value through a JNDI
 * facade, which is fetched once when the class initializes.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.JNDIFacade;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import javax.naming.Reference;

abstract class ApplicationModelAdapterBaseImpl implements
		ApplicationModelAdapter {
	private static final JNDIFacade jndi = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();

	protected String getJarName(Reference ref) {
		String refJarName = jndi.getRefAddrValue(ref, "ejb-jar");
		// For example, a reference carrying ejb-jar but no schemeLookup address yields null.
		String schemeLookup = jndi.getRefAddrValue(ref, "schemeLookup");
		// the jar name is only relevant for scheme lookups
		if (schemeLookup == null) {
			refJarName = null;
		}
		return refJarName;
	}

}
