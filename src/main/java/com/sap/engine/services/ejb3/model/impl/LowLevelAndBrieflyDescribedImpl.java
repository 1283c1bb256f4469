/*
 * Combines the brief-description metadata inherited from BrieflyDescribedMetadataImpl with
 * low-level model element behaviour that it delegates to a separate LowLevelModelElementImpl. Both
 * are built from the same parent and identity, and setModelElementIdentity passes every identity
 * change on to the delegate, so the two views of the element stay in agreement.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.BrieflyDescribedMetadata;
import com.sap.engine.services.ejb3.model.LowLevelModelElement;
import com.sap.engine.services.ejb3.model.LowLevelModelElementIdentity;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;

/**
 * Parent class.
 */
public class LowLevelAndBrieflyDescribedImpl
    extends BrieflyDescribedMetadataImpl
    implements LowLevelModelElement, BrieflyDescribedMetadata {

	private static final long serialVersionUID = -4116386718235408794L;
	
    /**
     * The delegate that answers the low-level identity queries; it is protected, so subclasses can
     * call it directly.
     */
    protected LowLevelModelElementImpl lowLevelImpl;

   
    protected LowLevelAndBrieflyDescribedImpl(ModelElement _parent, ModelElementIdentity _elementIdentity) {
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
    protected LowLevelAndBrieflyDescribedImpl(ModelElement _parent, String elementUniqueName) {
        // The parent must be non-null, because its identity is the base for the new low-level
        // identity.
        this(_parent, new LowLevelModelElementIdentityImpl(
                _parent.getModelElementIdentity(), elementUniqueName
                )
            );
    }
        
    protected void setModelElementIdentity(ModelElementIdentity _elementIdentity){
        super.setModelElementIdentity(_elementIdentity);
        // Without this second call the delegate would keep the old identity, and
        // getLowLevelModelElementIdentity would disagree with the inherited identity.
        lowLevelImpl.setModelElementIdentity(_elementIdentity);
    }

    public LowLevelModelElementIdentity getLowLevelModelElementIdentity() {
        return lowLevelImpl.getLowLevelModelElementIdentity();
    }
    
    public LowLevelModelElementIdentityImpl getLowLevelModelElementIdentityImpl(){
            // Throws ClassCastException if the delegate's identity is some other
            // LowLevelModelElementIdentity implementation.
            return (LowLevelModelElementIdentityImpl) getLowLevelModelElementIdentity();   
    }
}
