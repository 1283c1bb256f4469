/*
 * Abstract entry point for SCA runtime operations, with one shared instance created reflectively
 * from a fixed implementation class name. AbstractSCAEnvironment stores itself here during
 * construction and forwards most of its work to these abstract methods.
 */
package com.sap.engine.interfaces.sca;

import com.sap.engine.interfaces.sca.assembly.AssemblyException;
import com.sap.engine.interfaces.sca.assembly.IComponentArtifact;
import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;
import com.sap.lib.javalang.tool.ReadResult;

import commonj.sdo.helper.HelperContext;

import java.util.List;

import javax.xml.namespace.QName;

import org.osoa.sca.ComponentContext;
import org.osoa.sca.sdo.ComponentReference;
import org.osoa.sca.sdo.Property;

public abstract class SCAHelper {

	/**
	 * Set when this class is initialized, using the current thread's context class loader at that
	 * moment. If loading fails, the RuntimeException leaves the static initializer as an
	 * ExceptionInInitializerError.
	 */
	public static SCAHelper INSTANCE = getSCAHelperImpl();
    private SCAEnvironment iScaEnvironment;

	protected SCAHelper() {
	}
	
	public abstract ComponentContext getCurrentComponentContext();
	public abstract ComponentContext createComponentContext(IComponentArtifact comp);
	public abstract ISCAAssembly assemble(SCAResolver res, String appName, SCAEnvironment env) throws AssemblyException ;
	public abstract void registerStandardPlugins(SCAEnvironment proxy);
	public abstract ComponentContext getContextForImplementation(final String appName, String className, Object[] keys);
	public abstract void injectInstance(final Object instance, ComponentContext context);
	public abstract void injectConversationalId(final Object instance, final Object id);
	public abstract List<Property> processProperties(final String className, SCAResolver res, HelperContext ctx);
	public abstract List<ComponentReference> processReferences(final String className, SCAResolver res, HelperContext ctx);
	public abstract QName getSdoType(final String className, ReadResult readResult) throws ClassNotFoundException; 
	public abstract ComponentContext getDefaultComponentContext(SCAEnvironment proxy);
	private static SCAHelper getSCAHelperImpl() {
		try {
			// newInstance needs an accessible no-argument constructor. A loaded class that does
			// not extend SCAHelper fails the cast inside the try and is wrapped the same way.
			return (SCAHelper) Thread.currentThread().getContextClassLoader().
							loadClass("com.sap.engine.services.sca.standard.SCAHelperImpl").newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * The getter and setter share the instance lock, so a reader sees the most recently set
	 * environment.
	 */
	public synchronized SCAEnvironment getSCAEnvironment() {
		return iScaEnvironment;
	}

	public synchronized void setSCAEnvironment(SCAEnvironment aScaEnvironment) {
		iScaEnvironment = aScaEnvironment;
	}
	
}
