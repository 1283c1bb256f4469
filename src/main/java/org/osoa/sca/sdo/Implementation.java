package org.osoa.sca.sdo;

/**
 * The implementation of a component (the base of the implementation kinds).
 * A data object of the SCA assembly model (schema sca-core.xsd), as the SCA runtime reads it from
 * composite and component type documents.
 */
public interface Implementation {
}
