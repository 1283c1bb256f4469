/*
 * Describes one side of a container-managed relationship: the role name, its multiplicity, a
 * cascade-delete flag, the bean name, the CMR field and the foreign-key columns. The relation it
 * belongs to is the parent element, while the owning entity bean is a separate reference set
 * afterward. A role without a CMR field reports itself as virtual, and this is derived on each
 * call rather than stored.
 */
package com.sap.engine.services.ejb3.model.impl.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.CMRField;
import com.sap.engine.services.ejb3.model.entity.FKColumn;
import com.sap.engine.services.ejb3.model.entity.Relation;
import com.sap.engine.services.ejb3.model.entity.RelationshipRole;
import com.sap.engine.services.ejb3.model.entity.RelationshipRoleMultiplicity;
import com.sap.engine.services.ejb3.model.impl.LowLevelAndBrieflyDescribedImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class RelationshipRoleImpl extends LowLevelAndBrieflyDescribedImpl implements RelationshipRole {
    private static final long serialVersionUID = 3922276239451133038L;
    private String relationshipRoleName;
    private RelationshipRoleMultiplicity multiplicity;
    private Boolean cascadeDelete;
    private String beanName;
    private CMRField cmrField;
    private Collection<FKColumn> fkColumns;
    
    private CMPEntityBean owner;

    public RelationshipRoleImpl(ModelElement _parent, String elementUniqueName) {
        super(_parent, elementUniqueName);
        // Starts empty with room for two columns. Builders add columns through getFKColumnsImpl,
        // and readers get a read-only view from getFKColumns.
        fkColumns= new ArrayList<FKColumn>(2);
    }

    @Override
    public String getBeanName() {
        return beanName;
    }

    public void setBeanName(String _beanName) {
        this.beanName = _beanName;
    }
    
    @Override
    public CMRField getCMRField() {
        return cmrField;
    }

    public void setCMRField(CMRField _cmrField) {
        this.cmrField = _cmrField;
    }
    
    @Override
    public Boolean isVirtual() {
        // True while no CMR field is set and false once setCMRField has stored one; passing null
        // to setCMRField makes the role virtual again.
        return cmrField == null;
    }
    
    @Override
    public Collection<FKColumn> getFKColumns() {
        return Collections.unmodifiableCollection(fkColumns);
    }
    
    public Collection<FKColumn> getFKColumnsImpl() {
        return fkColumns;
    }

    
    @Override
    public RelationshipRoleMultiplicity getMultiplicity() {
        return multiplicity;
    }

    public void setMultiplicity(RelationshipRoleMultiplicity _multiplicity) {
        this.multiplicity = _multiplicity;
    }
    
    @Override
    public Relation getRelation() {
        // The parent given at construction must be a Relation, or this cast throws
        // ClassCastException.
        return (Relation) getParentElement();
    }
    
    @Override
    public String getRelationshipRoleName() {
        return relationshipRoleName;
    }

    public void setRelationshipRoleName(String _relationshipRoleName) {
        this.relationshipRoleName = _relationshipRoleName;
    }
    
    @Override
    public Boolean hasCascadeDelete() {
        // Returns the stored Boolean, or null if setCascadeDelete never ran.
        return cascadeDelete;
    }

    public void setCascadeDelete(Boolean _cascadeDelete) {
        this.cascadeDelete = _cascadeDelete;
    }
    
    /**
     * Independent of the parent element, so getOwningCMPEntityBean returns null until this is
     * called.
     */
    public void setOwningCMPEntityBean(CMPEntityBean _owner) {
        this.owner = _owner;
    }
    
    @Override
    public CMPEntityBean getOwningCMPEntityBean() {
        return this.owner;
    }
}
