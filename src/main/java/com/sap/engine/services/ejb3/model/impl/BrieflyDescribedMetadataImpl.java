/*
 * Adds an optional free-text description to a model element. The description stays null until
 * setDescription is called. hasDescription reports whether it is set, and getDescription returns
 * it or passes the null to the inherited check, which is declared to throw
 * MissingOptionalDataException.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.BrieflyDescribedMetadata;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;

/**
 * Implementation class for <tt>BrieflyDescribedMetadata</tt>
 *
 */
public class BrieflyDescribedMetadataImpl extends ModelElementImpl implements BrieflyDescribedMetadata {

	private static final long serialVersionUID = -5363394954724341125L;

	/**
     * The description of this model element.
     */
    String description;


    protected BrieflyDescribedMetadataImpl(ModelElement _parent,
    ModelElementIdentity _elementIdentity) {
    	super(_parent, _elementIdentity);
    }

    BrieflyDescribedMetadataImpl(ModelElementIdentity _elementIdentity) {
        super(_elementIdentity);
    }

	/**
	 * Copies only the description and calls no superclass copy, so subclasses chain to this to
	 * carry the description over to a copy.
	 */
	protected void copyFields(BrieflyDescribedMetadataImpl modelElement){
        modelElement.description = description;
    }

	public void setDescription(String _description) {
		this.description = _description;
	}

	public String getDescription() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("description", this.description);
	}

	public boolean hasDescription() {
		return null != this.description;
	}

}
