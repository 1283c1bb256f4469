/*
 * Represents one component of an assembly: it holds the SDO component description, its reference,
 * service and property artifacts keyed by name, and an implementation factory that the extension
 * registry's provider builds for the component's implementation type. The constructor asks the
 * provider to build the factory. Custom serialization writes the component and its component type
 * as XML plus the factory's memento, and deserialization uses them to have the provider restore
 * the factory. Reference artifacts add themselves here through putReference when they are created.
 */
package com.sap.engine.services.sca.artifacts;

import com.sap.engine.interfaces.sca.SCAExtensionRegistry;
import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.engine.interfaces.sca.assembly.AssemblyException;
import com.sap.engine.interfaces.sca.assembly.IComponentArtifact;
import com.sap.engine.interfaces.sca.spi.ComponentImplementationFactory;
import com.sap.engine.interfaces.sca.spi.ImplementationProvider;
import com.sap.engine.services.sca.assembly.SCAAssembly;
import com.sap.engine.services.sca.standard.SCAHelperImpl;
import com.sap.engine.services.sca.standard.WrappedException;

import commonj.sdo.DataObject;
import commonj.sdo.helper.XMLHelper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.osoa.sca.sdo.Component;
import org.osoa.sca.sdo.ComponentType;

public class ComponentArtifact extends AddressableArtifact implements IComponentArtifact {  

	private static final long serialVersionUID = 7985585403731728877L;
	private final Map<String,ReferenceArtifact> _references = new HashMap<String,ReferenceArtifact>();

	private final Map<String,ServiceArtifact> _service = new HashMap<String,ServiceArtifact>();

	private final Map<String,Object> _properties = new HashMap<String,Object>();

	/**
	 * Transient because the SDO object is written as an XML string by writeObject rather than by
	 * default serialization.
	 */
	private transient Component _component;
	
	/**
	 * Neither serialized nor restored, so it is null on any deserialized instance.
	 */
	private transient ComponentArtifact _container;
	
	public ComponentArtifact getContainer(){
		return _container;
	}
	
	/**
	 * The stream order is default fields, component XML, component type XML, then the factory's
	 * memento. readObject and the provider's restore step must consume them in that same order.
	 */
	private void writeObject(ObjectOutputStream s) throws IOException {
		s.defaultWriteObject();

		s.writeObject(XMLHelper.INSTANCE.save((DataObject)_component, "x", "x"));
		s.writeObject(XMLHelper.INSTANCE.save((DataObject)getImplementationFactory().getComponentType(),
				"http://www.osoa.org/xmlns/sca/1.0", "componentType"));
		getImplementationFactory().writeMemento(s);
	}

	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		s.defaultReadObject();
		
		String xml = (String) s.readObject();
		_component = (Component) XMLHelper.INSTANCE.load(xml).getRootObject();
		xml = (String) s.readObject();
		ComponentType ct = (ComponentType) XMLHelper.INSTANCE.load(xml).getRootObject();
		
		SCAExtensionRegistry registry = SCAHelperImpl.INSTANCE.getSCAEnvironment().getSCAExtensionRegistry();
		ImplementationProvider provider = registry.getImplementationProvider(_component.getImplementation());
		if (provider == null) throw new WrappedException(new AssemblyException("Could not get provider for component " + getAddress() + '\n' +
				XMLHelper.INSTANCE.save((DataObject)_component, "x", "x")));
		// The provider reads its own memento from the same stream, right after the two XML
		// strings.
		implementationFactory = provider.restoreImplementation(this, ct, s);
	}

	public ComponentArtifact(String namespace, String name, Component component,
			SCAAssembly assembly, SCAResolver resolver, ComponentArtifact container) throws AssemblyException {
		super(namespace, name, assembly);
		this._component = component;
		_container = container;
		// Without an assembly or a component, no factory is built and getImplementationFactory
		// returns null. The same holds when no provider is registered for the implementation type.
		if (assembly != null && component != null) {
			SCAExtensionRegistry registry = assembly.getEnvironment().getSCAExtensionRegistry();
			
			if (_component.getImplementation()== null){
				throw new AssemblyException("Component " + "{"+namespace+"}" +name+" does not have a valid implementation type. Verify component implementation type is correct in .composite file and corresponding implementation provider is up and running.");
			}
			
			ImplementationProvider provider = registry.getImplementationProvider(_component.getImplementation());
			if (provider != null) {
				try {
					implementationFactory = provider.provideImplementation(this,resolver);
				} catch (WrappedException e) {
					// Providers report assembly errors wrapped in WrappedException. The cause is
					// unwrapped so that callers see the AssemblyException, and other wrapped
					// causes propagate unchanged.
					if (e.getCause() instanceof AssemblyException) {
						throw ((AssemblyException)e.getCause());
					} else { 
						throw e;
					}
				}
			}
		}
	}

	public ReferenceArtifact getReference(String name) {
		return _references.get(name);
	}

	public ServiceArtifact getService(String name) {
		return _service.get(name);
	}


	public Object getProperty(String name) {
		return _properties.get(name);
	}
	

	public Component getComponentDescription() {
		return _component;
	}

	public void putProperty(String name, Object value) {
		_properties.put(name, value);
	}
	

	public boolean hasProperty(String name) {
		return _properties.containsKey(name);
	}

	public void putReference(String name, ReferenceArtifact artifact) {
		_references.put( name ,artifact);
	}

	/**
	 * Returns the live values view of the map, so later putService calls show through it.
	 */
	public Collection<ServiceArtifact> getServices() {
		return _service.values();
	}

	public void putService(String name, ServiceArtifact s) {
		_service.put(name,s);
	}

	
	/**
	 * This initializer runs before the constructor body, so it does not overwrite the factory set
	 * there. Deserialization skips it, and readObject assigns the field instead.
	 */
	private transient ComponentImplementationFactory implementationFactory = null;


	public ComponentImplementationFactory getImplementationFactory() {
		return implementationFactory;
	}

	public Collection<ReferenceArtifact> getReferences() {
		return _references.values();
	}

	public Map<String,Object> getProperties() {
		return _properties;
	}
}
