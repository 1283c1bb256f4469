/*
 * Holds a relationship field's name and type as settable properties and reports its owning
 * relationship role through the parent element.
 */
package com.sap.engine.services.ejb3.model.impl.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.entity.CMRField;
import com.sap.engine.services.ejb3.model.entity.RelationshipRole;
import com.sap.engine.services.ejb3.model.impl.LowLevelAndBrieflyDescribedImpl;

public class CMRFieldImpl extends LowLevelAndBrieflyDescribedImpl implements
        CMRField {
    private static final long serialVersionUID = 7219372151143096191L;
    private String cmrFieldName;
    private String cmrFieldType;
    
    /**
     * The unique name kept by the superclass is separate from cmrFieldName, which stays null until
     * setCMRFieldName runs.
     */
    public CMRFieldImpl(ModelElement _parent, String elementUniqueName) {
        super(_parent, elementUniqueName);
    }
    
    @Override
    public String getCMRFieldName() {
        return this.cmrFieldName;
    }

    public void setCMRFieldName(String _cmrFieldName) {
        this.cmrFieldName = _cmrFieldName;
    }
    
    
    @Override
    public String getCMRFieldType() {
        return this.cmrFieldType;
    }

    public void setCMRFieldType(String _cmrFieldType) {
        this.cmrFieldType = _cmrFieldType;
    }

    @Override
    public RelationshipRole getRelationshipRole() {
        // Casts the parent given at construction, so that parent must be a RelationshipRole or
        // this call throws ClassCastException.
        return (RelationshipRole) getParentElement();
    }
}
