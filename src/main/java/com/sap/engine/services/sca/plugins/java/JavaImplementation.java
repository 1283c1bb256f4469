package com.sap.engine.services.sca.plugins.java;

import org.osoa.sca.sdo.Implementation;

/** implementation.java: a component implemented by a Java class. */
public interface JavaImplementation extends Implementation {

	/** The name of the component's class (attribute "class"). */
	String getClassName();
}
