/*
 * A primary key made of several persistent fields, kept in insertion order in a list; its key type
 * is always compound.
 */
package com.sap.engine.services.ejb3.model.impl.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.entity.CMPField;
import com.sap.engine.services.ejb3.model.entity.CompoundPrimkey;
import com.sap.engine.services.ejb3.model.entity.PrimkeyType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class CompoundPrimkeyImpl extends PrimkeyImpl implements CompoundPrimkey {

    private static final long serialVersionUID = -8147575648100324231L;
    private Collection<CMPField> fieldsMaps;
    
    public CompoundPrimkeyImpl(ModelElement _parent, String elementUniqueName) {
        super(_parent, elementUniqueName);
        this.fieldsMaps = new ArrayList<CMPField>();
    }

    @Override
    public Collection<CMPField> getFieldsMaps() {
        // A read-only view over the current collection. A later setFieldsMaps call replaces the
        // collection, and views taken earlier keep wrapping the old one.
        return Collections.unmodifiableCollection(fieldsMaps);
    }
    
    public void setFieldsMaps(Collection<CMPField> _fieldsMaps) {
        this.fieldsMaps = _fieldsMaps;
    }
    
    @Override
    public PrimkeyType getKeyType() {
        return PrimkeyType.compound;
    }
    
    /**
     * Appends to whatever collection setFieldsMaps last installed, so that collection must be
     * non-null and accept additions.
     */
    public void add(CMPFieldImpl field) {
        fieldsMaps.add(field);
    }
}
