/*
 * Adds an optional display name and icon to briefly described metadata. The getters throw
 * MissingOptionalDataException instead of returning null. A copy helper carries these two fields
 * and the inherited ones into another instance.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.DetailedDescribedMetadata;
import com.sap.engine.services.ejb3.model.Icon;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;

public class DetailedDescribedMetadataImpl extends BrieflyDescribedMetadataImpl implements DetailedDescribedMetadata {

	private static final long serialVersionUID = 8870016849972554421L;

	/**
	 * Package-private, so code in this package can read or write it directly, bypassing the
	 * setter.
	 */
	String displayName;
	
	Icon icon;

	/**
	 * Both constructors are package-private, so only code in this package can create or subclass
	 * this type.
	 */
	DetailedDescribedMetadataImpl(ModelElement _parent, ModelElementIdentity _elementIdentity) {
		super(_parent, _elementIdentity);
	}

	DetailedDescribedMetadataImpl(ModelElementIdentity _elementIdentity) {
		super(_elementIdentity);
	}

	/**
	 * Copies references, not deep copies, so the target shares the same Icon object. The
	 * superclass then copies its own fields; only the target is changed.
	 */
	protected void copyFields(DetailedDescribedMetadataImpl modelElement) {
		modelElement.displayName = displayName; 
		modelElement.icon = icon;
		super.copyFields(modelElement);
	}

	public void setDisplayName(String _displayName) {
		displayName = _displayName;
	}
	

	public String getDisplayName() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("displayName", displayName);
	}


	public void setIcon(Icon _icon) {
		icon = _icon;
	}

	/**
	 * @see com.sap.engine.services.ejb3.model.DetailedDescribedMetadata#getIcon()
	 */
	public Icon getIcon() throws MissingOptionalDataException {
		return (Icon) returnNotNullOrThrowException("icon", icon);
	}
}
