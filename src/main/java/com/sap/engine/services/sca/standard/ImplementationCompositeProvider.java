/*
 * Provides the factory for components whose implementation is a nested SCA composite.
 * provideImplementation resolves the composite by QName, assembles it into the component's
 * container, and turns the component's service and reference artifacts into a ComponentType. That
 * type is then handed to restoreImplementation, which wraps it in a factory that serves only the
 * type and refuses to create instances. An AssemblyException raised on the way reaches the caller
 * wrapped in a WrappedException.
 */
package com.sap.engine.services.sca.standard;

import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.engine.interfaces.sca.assembly.AssemblyException;
import com.sap.engine.interfaces.sca.assembly.IComponentArtifact;
import com.sap.engine.interfaces.sca.assembly.IReferenceArtifact;
import com.sap.engine.interfaces.sca.assembly.IServiceArtifact;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.spi.ComponentImplementationFactory;
import com.sap.engine.interfaces.sca.spi.ImplementationProvider;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.services.sca.artifacts.ComponentArtifact;
import com.sap.engine.services.sca.artifacts.ReferenceArtifact;
import com.sap.engine.services.sca.assembly.SCAAssembly;

import commonj.sdo.DataObject;
import commonj.sdo.Property;
import commonj.sdo.helper.CopyHelper;
import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.HelperContext;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import org.osoa.sca.sdo.Callback;
import org.osoa.sca.sdo.ComponentReference;
import org.osoa.sca.sdo.ComponentService;
import org.osoa.sca.sdo.ComponentType;
import org.osoa.sca.sdo.Composite;
import org.osoa.sca.sdo.Implementation;
import org.osoa.sca.sdo.Interface;
import org.osoa.sca.sdo.ScaImplementation;

/**
 * Provider for implementation.composite: it assembles the nested composite and exposes its
 * services and references as a component type.
 */
public class ImplementationCompositeProvider implements ImplementationProvider {
	public ImplementationCompositeProvider() {
	}

	/**
	 * Matching uses instanceof, so a null implementation yields false and subclasses of
	 * ScaImplementation are accepted too.
	 */
	public boolean accept(Implementation impl) {
		return (impl instanceof ScaImplementation);
	}

	public String getCurrentDefaultComponentName() {
		return null;
	}

	/**
	 * Builds the component type from the component's service and reference artifacts, copying
	 * interfaces and callbacks. Bindings and requires are set only when present.
	 */
	private ComponentType convertToComponentType(Composite composite, IComponentArtifact ca) throws AssemblyException {
		// Properties come straight from the composite, while services and references below come
		// from the component artifact.
		ComponentType type = (ComponentType)DataFactory.INSTANCE.create( ComponentType.class );
		type.setProperty(composite.getProperty());

        List<ComponentService> services = new ArrayList<ComponentService>();
        for (IServiceArtifact service : ca.getServices()) {
            ComponentService cservice = (ComponentService)DataFactory.INSTANCE.create( ComponentService.class );
            // CopyHelper.copy gives the new service its own interface DataObject instead of
            // sharing the artifact's; the cast assumes the interface metadata is a DataObject.
            cservice.setInterface((Interface)CopyHelper.INSTANCE.copy((DataObject)service.getInterfaceMetaData()));
            // Binding and requires are assigned as they are, while the callback is copied the same
            // way as the interface.
            if (service.getService().getBinding()!=null) {
            	cservice.setBinding(service.getService().getBinding());
            }
            if (service.getService().getCallback()!=null) {
            	cservice.setCallback((Callback)CopyHelper.INSTANCE.copy((DataObject)service.getService().getCallback()));
            }
            if (service.getService().getRequires()!=null) {
            	cservice.setRequires(service.getService().getRequires());
            }
            cservice.setName(service.getService().getName());
            services.add(cservice);
        }
        // A component artifact with no services still sets an empty list rather than leaving the
        // service list untouched.
        type.setService(services);
        
		List<ComponentReference> references = new ArrayList<ComponentReference>();
		// Needs a ComponentArtifact to list references; any other IComponentArtifact fails the
		// cast.
		for (Iterator<ReferenceArtifact> it = ((ComponentArtifact) ca).getReferences().iterator(); it.hasNext();) {
			IReferenceArtifact reference = it.next();
			ComponentReference creference = (ComponentReference)DataFactory.INSTANCE.create( ComponentReference.class );
			InterfaceMetadata refIntf = reference.getInterface();
			// Each reference must define an interface, or assembly fails.
			if ( refIntf==null ) {
				throw new AssemblyException("Reference "+reference.getAddress()+" of composite "+composite.getName()+" doesn't define an interface");
			}
			// The interface comes from the reference artifact, checked non-null just above;
			// binding, callback and requires come from the underlying reference description.
			creference.setInterface((Interface)CopyHelper.INSTANCE.copy((DataObject)refIntf));
			if (reference.getReference().getBinding()!=null) {
            	creference.setBinding(reference.getReference().getBinding());
			}
            if (reference.getReference().getCallback()!=null) {
            	creference.setCallback((Callback)CopyHelper.INSTANCE.copy((DataObject)reference.getReference().getCallback()));
            }
            if (reference.getReference().getRequires()!=null) {
            	creference.setRequires(reference.getReference().getRequires());
            }			
			creference.setName(reference.getReference().getName());
			references.add(creference);
		}
		type.setReference(references);
		
		return type;
	}

	/**
	 * No schema and no Java type are contributed, so both arrays are empty rather than null.
	 */
	public URL[] getXSDs() {
		return new URL[] {};
	}

	public Class[] getJavaTypes() {
		return new Class[] {};
	}

	public String getName() {
		return "implementation.composite";
	}

	/**
	 * The nested composite is resolved by QName and assembled into the component's container
	 * before conversion, so it must exist.
	 */
	private ComponentType introspect(IComponentArtifact component, SCAResolver resolver) throws AssemblyException {
		// The cast relies on accept having matched this component; any other implementation type
		// fails here with a ClassCastException.
		ScaImplementation impl=(ScaImplementation) component.getComponentDescription().getImplementation();
		QName name=impl.getName();
		Composite composite=resolver.getComposite(name);
		if ( composite == null ) {
			throw new AssemblyException("Composite "+name+", required by component "+component.getAddress()+" not found.");
		}
		((SCAAssembly)component.getAssembly()).assembleComposite((ComponentArtifact)component, composite, ((ComponentArtifact)component).getContainer());
		return convertToComponentType(composite, component);
	}
	
	/**
	 * Assembly errors are wrapped, since this method cannot throw AssemblyException.
	 */
	public ComponentImplementationFactory provideImplementation(final IComponentArtifact component, SCAResolver resolver) {
		try {
			// Passing a null stream works because restoreImplementation never reads it, so each
			// call introspects again and builds a new factory.
			return restoreImplementation(component, introspect(component,resolver), null);
		} catch (AssemblyException e) {
			// WrappedException must be unchecked for this to compile, so callers see assembly
			// failures as runtime exceptions.
			throw new WrappedException(e);
		}
	}

	/**
	 * An empty array means this implementation type declares no key properties.
	 */
	public Property[] getKeyProperties() {
		return new Property[] {};
	}

	/**
	 * Nothing is read from the stream; the factory only serves the given component type, and
	 * instance methods always throw.
	 */
	public ComponentImplementationFactory restoreImplementation(final IComponentArtifact component, final ComponentType ct, ObjectInputStream s) {
		// The anonymous factory holds on to the given component and component type; neither is
		// copied.
		return new ComponentImplementationFactory() {

			public ImplementationInstance getCurrentInstance(IComponentArtifact artifat) {
   				throw new UnsupportedOperationException("implementation.composite can only be used to component component type");
			}

			public HelperContext getHelperContext() {
				// The context is looked up on each call, so it follows whatever the component's
				// assembly returns at that moment.
				return component.getAssembly().getHelperContext();
			}

			public ImplementationInstance newInstance(IServiceArtifact service) {
   				throw new UnsupportedOperationException("implementation.composite can only be used to component component type");
			}

			// The lifecycle hooks do nothing, and writeMemento writes nothing, which matches
			// restoreImplementation reading nothing back.
			public void prepare() {
			}

			public void stop() {
			}

			public void writeMemento(ObjectOutputStream s) {
			}

			public ComponentType getComponentType() {
				return ct;
			}

			public ImplementationProvider getProvider() {
				return ImplementationCompositeProvider.this;
			}
		};
	}
}
