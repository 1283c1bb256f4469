/*
 * Abstracts an application model so beans can be listed for a JNDI reference and the application
 * named.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher;

import java.util.Iterator;

import javax.naming.Reference;

public interface ApplicationModelAdapter {
	Iterator getBeans(Reference ref, Object applicationModel, boolean intelligentCorbaNames);

	String getApplicationName(Object applicationModel);
}
