package org.renvanor.sca.sdo;

/**
 * A composite: the components, services, references and wires deployed together.
 * A data object of the SCA assembly model (schema sca-core.xsd), as the SCA runtime reads it from
 * composite and component type documents.
 */
public interface Composite {
}
