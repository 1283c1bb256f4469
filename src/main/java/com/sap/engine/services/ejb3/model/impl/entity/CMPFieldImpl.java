/*
 * Holds a persistent field's name and its column name as plain settable properties; the unique
 * name passed to the constructor is kept by the superclass apart from fieldName.
 */
package com.sap.engine.services.ejb3.model.impl.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.entity.CMPField;
import com.sap.engine.services.ejb3.model.impl.LowLevelAndBrieflyDescribedImpl;

public class CMPFieldImpl extends LowLevelAndBrieflyDescribedImpl implements
        CMPField {
    private static final long serialVersionUID = -9163462253151501673L;
    private String columnName;
    private String fieldName;
    
    public CMPFieldImpl(ModelElement _parent, String cmpFieldName) {
        super(_parent, cmpFieldName);
    }
    
    @Override
    public String getColumnName() {
        // Both properties stay null until their setters run; nothing here checks or derives them.
        return columnName;
    }
    
    public void setColumnName(String _columnName) {
        this.columnName = _columnName;
    }
    
    @Override
    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String _fieldName) {
        this.fieldName = _fieldName;
    }
}
