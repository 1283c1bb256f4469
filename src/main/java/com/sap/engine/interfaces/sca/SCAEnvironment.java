package com.sap.engine.interfaces.sca;

import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;
import com.sap.engine.interfaces.sca.logtrace.ESBTracer;
import com.sap.engine.interfaces.sca.logtrace.ESBTracingConfigurator;
import com.sap.engine.interfaces.sca.runtime.DomainRegistry;

import commonj.sdo.helper.HelperContext;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.List;

import org.osoa.sca.ComponentContext;
import org.osoa.sca.sdo.ComponentReference;
import org.osoa.sca.sdo.Property;

/**
 * Facade over the SCA runtime; AbstractSCAEnvironment supplies the registry, context and tracing
 * parts and leaves the rest to subclasses.
 */
public interface SCAEnvironment {

	SCAExtensionRegistry getSCAExtensionRegistry();
	
	DomainRegistry getDomainRegistry();
	/**
	 * 
	 * @return current component context in this thread.
	 */
	public ComponentContext getCurrentComponentContext();
	
	/**
	 * Looking for any component registered in SCAApplication appName with implementation className  
	 * @param appName
	 * @param className
	 * @param keys optional component qualifiers
	 * @return ComponentContext instance
	 */
	public ComponentContext getContextForImplementation(final String appName, String className, Object[] keys); 
	
	/**
	 * Resolve dependencies and inject them in instance
	 * @param instance Instance for injection.
	 * @param context Component Context for given instance.
	 * 
	 */
	public void injectInstance(Object instance, ComponentContext context);
	
	/**
	 * create ISCAAssembly based on the packaged application. 
	 * @param appName.
	 */
	public ISCAAssembly loadOfflineAssembly(String appName);
	/**
	 * Thread sensitive API
	 * @return current Assembly or NULL
	 */
	public ISCAAssembly getCurrentAssembly();
	
	/**
	 * In case serialized assembly is present it will be returned 
	 * @param appName
	 * @return stream containing assembly or NUll if information is not available.
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public ObjectInputStream getSerializedAssembly(String appName) throws FileNotFoundException, IOException;
	
	/**
	 * In case serialized assembly is present it will be returned 
	 * @param appName
	 * @return stream containing generated IDS or NUll if information is not available.
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public ObjectInputStream getSerializedServiceIds(String appName) throws FileNotFoundException, IOException;
	
	/**
	 * In case serialized assembly is present it will be returned 
	 * @param appName
	 * @return stream containing generated Service Contexts or NUll if information is not available.
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public InputStream getSerializedServiceContexts(String appName) throws FileNotFoundException, IOException;
	
	/**
	 * Allow custom entries to be added to the deployment context.
	 * @param key
	 * @param data
	 */
	public void putSCADeploymentContextEntry(String key, java.lang.Object data);
	/**
	 * Initiates & Generates a new thread.
	 * @param runner
	 * @param daemon
	 */
	void startThread(Runnable runner, boolean daemon);

	/**
	 * Delegated in AbstractSCAEnvironment to SCAHelper, with the resolver used to fetch the
	 * class's artifacts.
	 */
	List<Property> processProperties(final String className, SCAResolver res, HelperContext ctx);

	List<ComponentReference> processReferences(final String className, SCAResolver res, HelperContext ctx);

	void infoT(String s);

	void warningT(String s);

	/**
	 * Takes no message argument, unlike the other trace methods.
	 */
	void errorT();
	
	void warningT(String s, Throwable t);

    public ESBTracer getESBTracer();
    
    public ESBTracingConfigurator getESBTracingConfigurator();
	
    /**
     * The class loader depends on the reference type passed in.
     */
    public ClassLoader getClassLoader(String referenceType);

    public HelperContext getGlobalHelperContext();
}
