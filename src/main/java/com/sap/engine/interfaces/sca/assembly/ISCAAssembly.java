package com.sap.engine.interfaces.sca.assembly;

import com.sap.engine.interfaces.sca.SCAEnvironment;

import commonj.sdo.helper.HelperContext;

import java.util.Collection;

import javax.xml.namespace.QName;

/**
 * One deployed SCA assembly of an application, with its components, environment and SDO context.
 */
public interface ISCAAssembly {
	
	/**
	 * Returns the application name to which this assembly belongs.
	 * 
	 * @return	the application name.
	 */
	String getAppName();
	/**
	 * Retrieves the domain component with the name requested.
	 * 
	 * @param componentName	the name of the domain component to be retrieved.
	 * @return	the domain component requested or <code>null</code> if such component
	 * doesn't exist.
	 */
	IComponentArtifact getDomainComponent(String componentName);
	/**
	 * Retrieves all the domain components present in the assembly.
	 * 
	 * @return	a collection of domain components.
	 */
	Collection <IComponentArtifact> getDomainComponents();

	/**
	 * Starts the assembly; failures are reported as AssemblyException.
	 */
	void start() throws AssemblyException;
	
	void stop();

	SCAEnvironment getEnvironment();

	/**
	 * Returns the source with the given name.
	 */
	ISource getDanglingSource(String name, String bindingUri);
	
	/**
	 * Sets a new environemnt object.
	 * 
	 * @param newEnv is the new environment object.
	 */
	void setEnvironment(SCAEnvironment newEnv);

	/**
	 * 
	 * @return assembly specific Sdo helper context.
	 */
	HelperContext getHelperContext();

	/**
	 * Returns a component artifact by its implementation parameters.
	 * 
	 * @param impl			is a string denoting valid implementation type.
	 * @param parameters	additional parameters.
	 * 
	 * @return	the requested component artifact.
	 */
	IComponentArtifact getComponentByImplementation(String impl, Object[] parameters);
	/**
	 * Returns a composite address of this assembly.
	 */
	QName getCompositeAddress();
}
