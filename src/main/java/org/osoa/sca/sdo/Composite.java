package org.osoa.sca.sdo;

import java.util.List;

/**
 * A composite: the components, services, references and wires deployed together.
 * A data object of the SCA assembly model (schema sca-core.xsd), as the SCA runtime reads it from
 * composite and component type documents.
 */
public interface Composite {

	String getName();

	/** The namespace of the composite's name. */
	String getTargetNamespace();

	List<Component> getComponent();

	List<Service> getService();

	List<Reference> getReference();

	List<Property> getProperty();

	List<Wire> getWire();

	/** The composites included in this one. */
	List<Include> getInclude();

	boolean getAutowire();
}
