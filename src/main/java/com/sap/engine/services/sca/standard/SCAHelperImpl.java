/*
 * Supplies the standard SCA helper operations. It builds component contexts, either from the
 * current invocation or from a component found in the domain registry. It runs assembly through a
 * new SCAAssembly and registers five built-in extension providers in an environment's registry.
 * Field injection and annotation scanning are handed to JavaInjection and the JavaPluginHelper
 * singleton. The class has no fields of its own, and each call builds its own helpers or uses the
 * singleton, so its methods need no calling order.
 */
package com.sap.engine.services.sca.standard;

import com.sap.engine.interfaces.sca.SCAEnvironment;
import com.sap.engine.interfaces.sca.SCAHelper;
import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.engine.interfaces.sca.assembly.AssemblyException;
import com.sap.engine.interfaces.sca.assembly.IComponentArtifact;
import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;
import com.sap.engine.services.sca.assembly.SCAAssembly;
import com.sap.engine.services.sca.runtime.ComponentContextImpl;
import com.sap.engine.services.sca.runtime.InvocationContext;
import com.sap.lib.javalang.tool.ReadResult;

import commonj.sdo.helper.HelperContext;

import java.util.List;

import javax.xml.namespace.QName;

import org.osoa.sca.ComponentContext;
import org.osoa.sca.annotations.Reference;
import org.osoa.sca.sdo.ComponentReference;
import org.osoa.sca.sdo.Property;

/**
 * The service helper implementation
 * 
 *
 */
public class SCAHelperImpl extends SCAHelper {
	
	public ComponentContext getCurrentComponentContext() {
		// The component comes from the static InvocationContext lookup, not from any state held by
		// this helper.
		return InvocationContext.getCurrentComponent();
	}
	
	public ComponentContext createComponentContext(IComponentArtifact component) {
		// Each call wraps the artifact in a new ComponentContextImpl, so two calls give two
		// distinct context objects.
		return new ComponentContextImpl(component);
	}

	public ISCAAssembly assemble(SCAResolver resolver, String name, SCAEnvironment env) throws AssemblyException {
		SCAAssembly assembly = new SCAAssembly(resolver, name, env);
		// The assembly object is asked to assemble with the same three values it was built with.
		// The caller gets what assemble returns, and an AssemblyException passes through
		// unchanged.
		return assembly.assemble(resolver, name, env);
	}
	
	public void registerStandardPlugins(SCAEnvironment env) {
	
		final JavaInterfaceProvider javaInterface = new JavaInterfaceProvider();
		final MetadataInterfaceProvider metadataInterface = new MetadataInterfaceProvider();
		final ImplementationCompositeProvider compositeImplementation = new ImplementationCompositeProvider();
		final ScaBindingProvider scabinding = new ScaBindingProvider();
		final ImplementationClientProvider clientImplementation = new ImplementationClientProvider();
		
		// Each provider is registered once, in the order Java interface, composite implementation,
		// metadata interface, SCA binding, client implementation, which differs from the order of
		// construction above.
		env.getSCAExtensionRegistry().register(javaInterface);
		env.getSCAExtensionRegistry().register(compositeImplementation);
		env.getSCAExtensionRegistry().register(metadataInterface);
		env.getSCAExtensionRegistry().register(scabinding);
		env.getSCAExtensionRegistry().register(clientImplementation);
	}
	
	public ComponentContext getContextForImplementation(String appName, String type, Object[] keys) {
		// The application is looked up by name in the inherited environment's domain registry,
		// then searched for a component whose implementation matches the type and keys.
		IComponentArtifact component = getSCAEnvironment().getDomainRegistry().getSCAApplication(appName).getComponentByImplementation(type, keys);
		if (component == null) {
			// A missing match becomes an unchecked exception whose message lists the keys; for
			// example, type x with keys {"a", 3} ends in "x[a, 3]".
			throw new WrappedException("Application " + appName + " does not have a component for implementation matching " + type + "[" + toStr(keys) + "]");
		}
		return createComponentContext(component);
	}
	
	/**
	 * Joins the keys' toString values with ", ", adding the separator before every key but the
	 * first; an empty array gives an empty string.
	 */
	private String toStr(Object[] keys) {
		StringBuilder str = new StringBuilder();
		boolean first = true;
		for (Object o:keys) {
			if (!first) {
				str.append(", ");
			}
			first = false;
			str.append(o.toString());
		}
		return str.toString();
	}
	
	public void injectInstance(Object instance, ComponentContext context) {
		// A new JavaInjection is made on each call, so no injection state carries over between
		// instances.
		JavaInjection standardInjection = new JavaInjection();
		standardInjection.inject(instance, context);
	}

	@Override
	public void injectConversationalId(Object pInstance, Object pConversationalId) {
		JavaInjection standardInjection = new JavaInjection();
		standardInjection.injectConversationalId(pInstance, pConversationalId);
	}

	public List<Property> processProperties(String className, SCAResolver res, HelperContext ctx) {
		// Properties and references use the same JavaPluginHelper scan, and only the annotation
		// class passed in tells them apart.
		return JavaPluginHelper.getInstance().processAnnotation(org.osoa.sca.annotations.Property.class, className, res, ctx);
	}

	public List<ComponentReference> processReferences(String className, SCAResolver res, HelperContext ctx) {
		return JavaPluginHelper.getInstance().processAnnotation(org.osoa.sca.annotations.Reference.class, className, res, ctx);
	}

	
	public ComponentContext getDefaultComponentContext(SCAEnvironment env) {
		// Returns null for every environment.
		return null;
	}

	public QName getSdoType(String javaType, ReadResult annotations) throws ClassNotFoundException {
		// Returns null for every type name and annotation set, and never throws
		// ClassNotFoundException.
		return null;
	}
}
