/*
 * Describes one container-managed relationship as seen from the entity bean that is its parent. It
 * holds the relation's name, the role on this side, the role on the other side, a many-to-many
 * flag and, for that case, the helper table. The CMR field name is fixed by the constructor and
 * has no setter. Every other property is set after construction and stays null until then.
 */
package com.sap.engine.services.ejb3.model.impl.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.Relation;
import com.sap.engine.services.ejb3.model.entity.RelationshipRole;
import com.sap.engine.services.ejb3.model.impl.LowLevelAndBrieflyDescribedImpl;

public class RelationImpl extends LowLevelAndBrieflyDescribedImpl implements Relation {
    
    private static final long serialVersionUID = -3798272491977116289L;
    
    private String relationName;
    /**
     * Both roles are plain references supplied by the builder; nothing here links them to each
     * other or to this relation.
     */
    private RelationshipRole myRelationshipRole;
    private RelationshipRole otherRelationshipRole;
    
    private Boolean manyToMany;
    // helper tables only with many-to-many multiplicity
    private String manyToManyHelperTable;
    private String cmrFieldName;
    
    public String getCmrFieldName() {
        return cmrFieldName;
    }

    public RelationImpl(ModelElement _parent, String elementUniqueName, String _cmrFieldName) {
        super(_parent, elementUniqueName);
        this.cmrFieldName = _cmrFieldName;
    }

    @Override
    public CMPEntityBean getEntityBean() {
        // Casts the parent given at construction, so that parent must be a CMPEntityBean or this
        // call throws ClassCastException.
        return  (CMPEntityBean) getParentElement();
    }
    
    @Override
    public Boolean isManyToMany() {
        // A Boolean that stays null until setManyToMany runs, so null is distinct from false.
        return manyToMany;
    }

    public void setManyToMany(Boolean manyToMany) {
        this.manyToMany = manyToMany;
    }

    @Override
    public RelationshipRole getMyRelationshipRole() {
        return myRelationshipRole;
    }

    public void setMyRelationshipRole(RelationshipRole myRelationshipRole) {
        this.myRelationshipRole = myRelationshipRole;
    }

    @Override
    public RelationshipRole getOtherRelationshipRole() {
        return otherRelationshipRole;
    }
    
    public void setOtherRelationshipRole(RelationshipRole otherRelationshipRole) {
        this.otherRelationshipRole = otherRelationshipRole;
    }
    
    @Override
    public String getManyToManyHelperTable() {
        return manyToManyHelperTable;
    }
    
    public void setManyToManyHelperTable(String manyToManyHelperTable) {
        this.manyToManyHelperTable = manyToManyHelperTable;
    }

    @Override
    public String getRelationName() {
        return relationName;
    }
    
    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }
}
