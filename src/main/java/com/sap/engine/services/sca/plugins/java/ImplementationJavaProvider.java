package com.sap.engine.services.sca.plugins.java;

import com.sap.engine.interfaces.sca.SCAHelper;
import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.engine.interfaces.sca.assembly.IComponentArtifact;
import com.sap.engine.interfaces.sca.assembly.IServiceArtifact;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.spi.ComponentImplementationFactory;
import com.sap.engine.interfaces.sca.spi.ImplementationProvider;
import com.sap.engine.services.sca.runtime.CallbackAdapter;
import com.sap.engine.services.sca.standard.WrappedException;

import commonj.sdo.DataObject;
import commonj.sdo.Property;
import commonj.sdo.helper.HelperContext;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

import org.osoa.sca.sdo.ComponentType;
import org.osoa.sca.sdo.Implementation;

/**
 * Provider for implementation.java: each call of a component's service gets a new instance of the
 * component's class (loaded by the application's class loader), injected with the component's
 * properties and context, whose method of the operation's name runs with the message's values.
 * The component type is amorphous: the composite declares the component's services, references
 * and properties.
 */
public class ImplementationJavaProvider implements ImplementationProvider {

	public boolean accept(Implementation impl) {
		return impl instanceof JavaImplementation;
	}

	public String getName() {
		return "implementation.java";
	}

	public URL[] getXSDs() {
		return new URL[] { getClass().getClassLoader().getResource("com/sap/engine/services/sca/plugins/java/sca-implementation-java.xsd") };
	}

	public Class[] getJavaTypes() {
		return new Class[] { JavaImplementation.class };
	}

	public Property[] getKeyProperties() {
		return null;
	}

	public String getCurrentDefaultComponentName() {
		return null;
	}

	public ComponentImplementationFactory restoreImplementation(IComponentArtifact component, ComponentType ct, ObjectInputStream s) {
		return provideImplementation(component, null);
	}

	public ComponentImplementationFactory provideImplementation(final IComponentArtifact component, SCAResolver resolver) {
		final DataObject ct = component.getAssembly().getEnvironment().getGlobalHelperContext().getDataFactory().create(ComponentType.class);
		ct.setBoolean("amorphous", true);
		return new ComponentImplementationFactory() {

			public ImplementationInstance newInstance(IServiceArtifact service) {
				String className = ((JavaImplementation) component.getComponentDescription().getImplementation()).getClassName();
				try {
					Class<?> type = component.getAssembly().getEnvironment().getClassLoader(component.getAssembly().getAppName()).loadClass(className);
					Object instance = type.getDeclaredConstructor().newInstance();
					SCAHelper.INSTANCE.injectInstance(instance, SCAHelper.INSTANCE.createComponentContext(component));
					return new CallbackAdapter(instance);
				} catch (Exception e) {
					throw new WrappedException("Cannot make an instance of " + className + " for component " + component.getAddress(), e);
				}
			}

			public ImplementationInstance getCurrentInstance(IComponentArtifact artifact) {
				return null;
			}

			public ComponentType getComponentType() {
				return (ComponentType) ct;
			}

			public HelperContext getHelperContext() {
				return component.getAssembly().getHelperContext();
			}

			public ImplementationProvider getProvider() {
				return ImplementationJavaProvider.this;
			}

			public void writeMemento(ObjectOutputStream s) {
			}

			public void prepare() {
			}

			public void stop() {
			}
		};
	}
}
