package com.sap.engine.interfaces.sca.spi;

import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;
import com.sap.engine.services.deploy.container.ReferenceObjectIntf;

import java.util.Properties;

/**
 * Inputs handed to ContainerPlugin.executeEvent; getEventID tells which of the ContainerPlugin
 * event constants triggered the call.
 */
public interface ContainerPluginParameters {

	/**
	 * 
	 * @return The Event that has been crossed
	 */
	int getEventID();

	/**
	 * @return The Assembly which is in resolve phase
	 */
	ISCAAssembly getAssembly();

	/**
	 * @return The Resolver instance
	 */
	SCAResolver getResolver();

	/**
	 * Returns the deployment properties associated with the application.
	 * Obtained by {@link com.sap.engine.services.dc.util.properties.AppProperties} 
	 * and enhanced with key 'PARSED' with the value of {@link Boolean.TRUE} if the URI contains /work/
	 * 
	 * @return
	 */
	Properties getApplicationProperties();

	/**
	 * @return All {@link ReferenceObjectIntf} references to deploment objects of the current application.
	 */
	ReferenceObjectIntf[] getApplicationReferences();

	/**
	 * @return the name of the application this {@link ContainerPlugin} is associated with
	 */
	String getApplicationName();
}
