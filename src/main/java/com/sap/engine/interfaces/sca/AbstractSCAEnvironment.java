/*
 * Base SCA environment that creates and holds the plugin registry and the domain registry. It
 * forwards component-context creation, injection and property/reference processing to the shared
 * SCAHelper.INSTANCE. Tracing calls go to the tracer and configurator singletons. The constructor
 * publishes itself to the helper, builds both registries, and only then asks the helper to
 * register the standard plugins.
 */
package com.sap.engine.interfaces.sca;

import com.sap.engine.interfaces.sca.logtrace.ESBTracer;
import com.sap.engine.interfaces.sca.logtrace.ESBTracingConfigurator;
import com.sap.engine.interfaces.sca.logtrace.impl.ESBTracerImpl;
import com.sap.engine.interfaces.sca.logtrace.impl.TraceConfigManager;
import com.sap.engine.interfaces.sca.runtime.DomainRegistry;

import commonj.sdo.helper.HelperContext;

import java.util.List;

import org.osoa.sca.ComponentContext;
import org.osoa.sca.sdo.ComponentReference;
import org.osoa.sca.sdo.Property;

public abstract class AbstractSCAEnvironment implements SCAEnvironment {

	private SCAExtensionRegistry iRegistry;
	private DomainRegistry iDomainRegistry;
	
	public SCAExtensionRegistry getSCAExtensionRegistry() {
		return iRegistry;
	}
	
	public AbstractSCAEnvironment(HelperContext ctx) {
		// This runs before any subclass constructor body and before the registries are assigned,
		// so the helper can return this environment while its getters still return null.
		// registerStandardPlugins is called last so that both registries are set by then.
		SCAHelper.INSTANCE.setSCAEnvironment(this);
		iRegistry = new SCAExtensionRegistryImpl(ctx);
		iDomainRegistry = new SCARegistryImpl(this);
		SCAHelper.INSTANCE.registerStandardPlugins(this);
	}

	public DomainRegistry getDomainRegistry() {
		return iDomainRegistry;
	}
	
	public ComponentContext getCurrentComponentContext() {
		return SCAHelper.INSTANCE.getCurrentComponentContext();
	}
	
	public ComponentContext getContextForImplementation(String appName, String className, Object[] keys) {
		// The domain registry loads the offline assembly on first use and throws
		// ServiceRuntimeException if none exists. The matching component artifact is then wrapped
		// in a new context.
		return SCAHelper.INSTANCE.createComponentContext(iDomainRegistry.getSCAApplication(appName).getComponentByImplementation(className, keys));
	}

	public void injectInstance(Object instance, ComponentContext context) {
		SCAHelper.INSTANCE.injectInstance(instance, context);
	}

	public List<Property> processProperties(String className, SCAResolver res, HelperContext ctx) {
		return SCAHelper.INSTANCE.processProperties(className, res, ctx);
	}

	public List<ComponentReference> processReferences(String className, SCAResolver res, HelperContext ctx) {
		return SCAHelper.INSTANCE.processReferences(className, res, ctx);
	}

    public ESBTracer getESBTracer() {
        return ESBTracerImpl.getInstance();
    }

    public ESBTracingConfigurator getESBTracingConfigurator() {
        return TraceConfigManager.getInstance();
    }
    
    public HelperContext getGlobalHelperContext() {
    	return iRegistry.getGlobalHelperContext();
    }
}
