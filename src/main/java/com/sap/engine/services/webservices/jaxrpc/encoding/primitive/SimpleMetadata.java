package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.services.webservices.espbase.client.dynamic.types.Facet;

/**
 * Provides information about the types for the simple SD. This metadata is special
 * for SimpleSD-s and is used in dynamic invocation to retrieve the metadata for
 * the simple types in one place.
 *
 */
public interface SimpleMetadata {

    /**
     * Returns the facets for this type. If no facets are defined an array of length 0 is returned.
     */
    public Facet[] _getFacets();

    /**
     * Returns the variant of this type.
     *
     */
    public int _getTypeVariant();
}
