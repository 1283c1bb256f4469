/*
 * Describes one foreign-key column: the column's name and the name of the primary-key field it
 * points at in the target entity. Both are plain settable properties that stay null until set, and
 * the unique name passed to the constructor is kept by the superclass apart from them.
 */
package com.sap.engine.services.ejb3.model.impl.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.entity.FKColumn;
import com.sap.engine.services.ejb3.model.impl.LowLevelAndBrieflyDescribedImpl;

public class FKColumnImpl extends LowLevelAndBrieflyDescribedImpl implements
        FKColumn {
    private static final long serialVersionUID = 3582606702841654256L;
    private String columnName;
    private String targetPKFieldName;
    
    public FKColumnImpl(ModelElement _parent, String elementUniqueName) {
        super(_parent, elementUniqueName);
    }
    
    @Override
    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String _columnName) {
        this.columnName = _columnName;
    }
    
    @Override
    public String getTargetPKFieldName() {
        return targetPKFieldName;
    }

    public void setTargetPKFieldName(String _targetPKFieldName) {
        this.targetPKFieldName = _targetPKFieldName;
    }
}
