package com.sap.engine.services.ejb3.model;

import java.io.Serializable;

/**
 * Identities are compared by name path, not by metadata source, unless equalsIncludingSourceType
 * is used.
 */
public interface ModelElementIdentity extends Serializable {

	/**
	 * Separates parent and child names in toString, e.g. "app*xml|jar*xml|bean".
	 */
	public static final String IDENTITY_SEPARATOR = "*";

	public static final String IDENTITY_INTERNAL_KEY_SEPARATOR = "$";

	/**
	 * Separates the metadata source from the element name inside one segment.
	 */
	public static final String IDENTITY_MD_SOURCE_SEPARATOR = "|";

	public String getElementUniqueName();

	public String toString();

	public boolean equals(Object obj);

	/** Differs from normal equals only by its respect of MetadataSourceType. Should be used with caution! */
	public boolean equalsIncludingSourceType(Object obj);

	public int hashCode();

}
