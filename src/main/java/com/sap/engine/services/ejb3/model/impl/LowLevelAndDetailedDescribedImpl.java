/*
 * Combines the detailed-description metadata inherited from DetailedDescribedMetadataImpl with
 * low-level model element behaviour that it delegates to a private LowLevelModelElementImpl. That
 * delegate is created in the constructor from the same parent and identity that are passed to the
 * superclass, and low-level identity queries are answered by it.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.DetailedDescribedMetadata;
import com.sap.engine.services.ejb3.model.LowLevelModelElement;
import com.sap.engine.services.ejb3.model.LowLevelModelElementIdentity;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;

/**
 * Parent class.
 */
public class LowLevelAndDetailedDescribedImpl 
    extends DetailedDescribedMetadataImpl
    implements LowLevelModelElement, DetailedDescribedMetadata {
	private static final long serialVersionUID = -1320748997150422508L;
    
    /**
     * This field is private and is assigned only in the constructor, so subclasses can reach the
     * low-level identity only through getLowLevelModelElementIdentity.
     */
    private LowLevelModelElementImpl lowLevelImpl;
    
    /** constructs the instance */
    public LowLevelAndDetailedDescribedImpl(ModelElement _parent, ModelElementIdentity _elementIdentity) {
        super(_parent, _elementIdentity);
        // low-level behaviour is delegated to a separate instance
        lowLevelImpl = new LowLevelModelElementImpl(
            _parent, _elementIdentity
        );
        
    }

    /**
     * @see com.sap.engine.services.ejb3.model.impl.LowLevelModelElementImpl#LowLevelModelElementImpl(ModelElement, String)
     * @param _parent
     * @param elementUniqueName
     */
    public LowLevelAndDetailedDescribedImpl(ModelElement _parent, String elementUniqueName) {
        // Calls getModelElementIdentity on the parent, so passing a null parent throws a
        // NullPointerException before any state is set.
        this(_parent, new LowLevelModelElementIdentityImpl(
                _parent.getModelElementIdentity(), elementUniqueName
                )
            );
    }
        
    /** get the low-level identity of this element */
    public LowLevelModelElementIdentity getLowLevelModelElementIdentity() {
        return lowLevelImpl.getLowLevelModelElementIdentity();
    } 
}
