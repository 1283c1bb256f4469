package org.osoa.sca.sdo;

import java.util.List;

/**
 * The component type of an implementation: the services, references and properties it offers.
 * A data object of the SCA assembly model (schema sca-core.xsd), as the SCA runtime reads it from
 * composite and component type documents.
 */
public interface ComponentType {

	List<ComponentService> getService();

	void setService(List<ComponentService> service);

	List<ComponentReference> getReference();

	void setReference(List<ComponentReference> reference);

	List<Property> getProperty();

	void setProperty(List<Property> property);
}
