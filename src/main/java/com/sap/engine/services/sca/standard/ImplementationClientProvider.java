/*
 * Plugs the implementation.client kind into the SCA runtime: it accepts ClientImplementation
 * models, supplies their XSD and Java type, and keys them by the name property. The factory it
 * hands out for a component builds no instances; it only carries an amorphous component type and a
 * helper context. Restoring ignores the stream and builds the same factory as
 * provideImplementation, and writeMemento writes nothing.
 */
package com.sap.engine.services.sca.standard;

import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.engine.interfaces.sca.assembly.IComponentArtifact;
import com.sap.engine.interfaces.sca.assembly.IServiceArtifact;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.spi.ClientImplementationFactory;
import com.sap.engine.interfaces.sca.spi.ComponentImplementationFactory;
import com.sap.engine.interfaces.sca.spi.ImplementationProvider;

import commonj.sdo.DataObject;
import commonj.sdo.Property;
import commonj.sdo.helper.HelperContext;
import commonj.sdo.helper.TypeHelper;
import commonj.sdo.impl.HelperProvider;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

import org.osoa.sca.sdo.ComponentType;
import org.osoa.sca.sdo.Implementation;

public class ImplementationClientProvider implements ImplementationProvider {
	public ImplementationClientProvider() {
	}

	public boolean accept(Implementation impl) {
		return (impl instanceof ClientImplementation);
	}

	public String getCurrentDefaultComponentName() {
		return null;
	}

	public URL[] getXSDs() {
		// The XSD is found through this class's class loader; getResource returns null when the
		// file is not on that path, which leaves a null in the array.
		return new URL[] { getClass().getClassLoader().getResource("com/sap/engine/services/sca/standard/sca-implementation-client.xsd") };
	}

	public Class[] getJavaTypes() {
		return new Class[] { ClientImplementation.class };
	}

	public String getName() {
		return "implementation.client";
	}

	public Property[] getKeyProperties() {
		// The key property is looked up on the SDO type registered for ClientImplementation in the
		// default TypeHelper.
		return new Property[] { TypeHelper.INSTANCE.getType(
				ClientImplementation.class).getProperty("name") };
	}

	public ComponentImplementationFactory restoreImplementation(
			IComponentArtifact component, ComponentType ct, ObjectInputStream s) {
		// A null resolver is passed; the factory below never reads it.
		return provideImplementation(component, null);
	}

	public ComponentImplementationFactory provideImplementation(
			final IComponentArtifact component, SCAResolver resolver) {
		return new ClientImplementationFactory() {

			// Instance creation is not supported for this kind; this method and newInstance both
			// throw UnsupportedOperationException.
			public ImplementationInstance getCurrentInstance(
					IComponentArtifact artifat) {
				throw new UnsupportedOperationException(
						"implementation.client can only be used to component component type");
			}

			public HelperContext getHelperContext() {
				// A context set through setHelperContext takes precedence over the component
				// assembly's context.
				if (_ctx != null) {
					return _ctx;
				}
				return component.getAssembly().getHelperContext();
			}

			public ImplementationInstance newInstance(IServiceArtifact service) {
				throw new UnsupportedOperationException(
						"implementation.client can only be used to component component type");
			}

			public void prepare() {
			}

			public void stop() {
			}

			public void writeMemento(ObjectOutputStream s) {
			}

			// The component type is created in the default helper context and marked amorphous.
			private DataObject introspect() {
				DataObject ct = HelperProvider.getDefaultContext()
						.getDataFactory().create(ComponentType.class);
				ct.setBoolean("amorphous", true);
				return ct;
			}

			public ComponentType getComponentType() {
				return (ComponentType) _ct;
			}

			public ImplementationProvider getProvider() {
				return ImplementationClientProvider.this;
			}

			public void setHelperContext(HelperContext ctx) {
				_ctx = ctx;
			}

			// This initializer runs once when the factory is constructed, so the component type
			// exists before getComponentType is first called.
			private DataObject _ct = introspect();

			private HelperContext _ctx;
		};
	}
}
