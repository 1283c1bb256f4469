/*
 * Common base for primary-key descriptions, holding the key's Java type; subclasses such as the
 * compound key supply the key kind.
 */
package com.sap.engine.services.ejb3.model.impl.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.entity.Primkey;
import com.sap.engine.services.ejb3.model.impl.LowLevelModelElementImpl;

public abstract class PrimkeyImpl extends LowLevelModelElementImpl implements Primkey {
    private static final long serialVersionUID = 8225819319657836868L;
    private String javaType;
    
    /**
     * Package-private, so only classes in this package can subclass it.
     */
    PrimkeyImpl(ModelElement _parent, String elementUniqueName) {
        super(_parent, elementUniqueName);
    }

    @Override
    public String getJavaType() {
        return javaType;
    }
    
    public void setJavaType(String _javaType) {
        this.javaType = _javaType;
    }
}
