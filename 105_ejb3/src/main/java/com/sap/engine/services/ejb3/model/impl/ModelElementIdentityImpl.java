/*
 * Common base for the application, jar and bean identities: it holds a unique name and a mutable
 * metadata source. Subclasses define equals and hashCode without the source, while
 * equalsIncludingSourceType additionally requires both sources to be null or equal.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;

public abstract class ModelElementIdentityImpl implements ModelElementIdentity {

	private static final long serialVersionUID = -3083967291715631442L;

	private MetadataSourceType metadataSourceType;

	private String elementUniqueName;

	ModelElementIdentityImpl(String _elementUniqueName) {
		elementUniqueName = _elementUniqueName;
	}

	ModelElementIdentityImpl(MetadataSourceType _metadataSourceType, String _elementUniqueName) {
		this(_elementUniqueName);
		this.metadataSourceType = _metadataSourceType;
	}

	/**
	 * A child inherits its parent's source, except under an application, whose getMetadataSource
	 * throws UnsupportedOperationException and so must not be called here.
	 */
	ModelElementIdentityImpl(ModelElementIdentityImpl _parentElementIdentity, String _elementUniqueName) {
		this(_elementUniqueName);
		/* for application we allow metadataSource to be null. */
		if (!(_parentElementIdentity instanceof ApplicationIdentityImpl)) {
			this.setMetadataSource(_parentElementIdentity.getMetadataSource());
		}
	}

	MetadataSourceType getMetadataSource() {
		return metadataSourceType;
	}

	public void setMetadataSource(MetadataSourceType _metadataSourceType) {
		metadataSourceType = _metadataSourceType;
	}

	public String getElementUniqueName() {
		return elementUniqueName;
	}

	@Override
	public boolean equalsIncludingSourceType(Object obj) {
		boolean result = false;
		
		if ( obj instanceof ModelElementIdentityImpl ) {
			ModelElementIdentityImpl other = (ModelElementIdentityImpl)obj;
			
			MetadataSourceType thisMDS = this.getMetadataSource();
			MetadataSourceType otherMDS = other.getMetadataSource(); 
			
			// Two null sources count as equal; a null against a non-null source is unequal, as is
			// any pair that fails plain equals.
			result = this.equals(other) && ((thisMDS == null && otherMDS == null) ||
				( (thisMDS != null && otherMDS != null) && thisMDS.equals(otherMDS) ));
		}
		
		return result;
	}

	@Override
	public String toString() {
		return this.getMetadataSource().toString();
	}

}
