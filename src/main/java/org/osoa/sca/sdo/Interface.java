package org.osoa.sca.sdo;

/**
 * The interface of a service or reference (the base of the interface kinds, such as Java interfaces).
 * A data object of the SCA assembly model (schema sca-core.xsd), as the SCA runtime reads it from
 * composite and component type documents.
 */
public interface Interface {
}
