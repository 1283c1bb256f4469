/*
 * Stores the small and large icon paths for a parent description group. Both start null, and the
 * getters return them as they are, null included, with no missing-data exception.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.DetailedDescribedMetadata;
import com.sap.engine.services.ejb3.model.Icon;
import com.sap.engine.services.ejb3.model.LowLevelModelElementIdentity;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;

public class IconImpl extends LowLevelModelElementImpl implements Icon {

	private static final long serialVersionUID = -169739935545734086L;

	String smallIcon;
	
	String largeIcon;
	
	public IconImpl(ModelElement _parent, ModelElementIdentity _elementIdentity) {
		super(_parent, _elementIdentity);
	}

	public DetailedDescribedMetadata getDescriptionGroup() {
		// Casts the parent, so this is valid only when the icon was created under a
		// DetailedDescribedMetadata.
		return (DetailedDescribedMetadata) getParentElement();
	}

	public void setSmallIcon(String _smallIcon) {
		this.smallIcon = _smallIcon;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public void setLargeIcon(String _largeIcon) {
		this.largeIcon = _largeIcon;
	}

	public String getLargeIcon() {
		return largeIcon;
	}

	public LowLevelModelElementIdentity getLowLevelModelElementIdentity() {
		// Narrows the identity given to the constructor, which must therefore be a
		// LowLevelModelElementIdentity or this cast fails.
		return (LowLevelModelElementIdentity) getModelElementIdentity();
	}
	
}
