/*
 * Describes a field whose value is a dependent value class, holding that class's persistent field
 * mappings, the field name and a mutability flag. Model builders fill the mappings through
 * getFieldsMapsImpl, which returns the live list, while readers get a read-only view through
 * getFieldsMaps.
 */
package com.sap.engine.services.ejb3.model.impl.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.entity.CMPField;
import com.sap.engine.services.ejb3.model.entity.DependentValueField;
import com.sap.engine.services.ejb3.model.impl.LowLevelModelElementImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class DependentValueFieldImpl extends LowLevelModelElementImpl implements
        DependentValueField {
    private static final long serialVersionUID = -4545579729295836782L;
    private Collection<CMPField> fieldsMaps; // CMPFields of dependent value class
    private Boolean mutable;
    private String fieldName;

    public DependentValueFieldImpl(ModelElement _parent, String elementUniqueName) {
        super(_parent, elementUniqueName);
        fieldsMaps = new ArrayList<CMPField>();
    }

    @Override
    public Collection<CMPField> getFieldsMaps() {
        return Collections.unmodifiableCollection(fieldsMaps);
    }
    
    public Collection<CMPField> getFieldsMapsImpl() {
        return fieldsMaps;
    }

    /**
     * Replaces the whole collection. Views already returned keep wrapping the previous one, and a
     * null argument makes getFieldsMaps throw.
     */
    public void setFieldMaps(Collection<CMPField> _fieldsMaps) {
        this.fieldsMaps = _fieldsMaps;
    }

    @Override
    public Boolean isMutable() {
        // Returns the Boolean as stored, or null when setMutable was never called.
        return mutable;
    }
    
    public void setMutable(Boolean _mutable) {
        this.mutable = _mutable;
    }

    @Override
    public String getFieldName() {
        return this.fieldName;
    }

    public void setFieldName(String _fieldName) {
        this.fieldName = _fieldName;
    }
}
