package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.OrderByItem;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;

import java.io.Serializable;

/**
 * This class contains information about one item in an ordering clause.
 */
public class OrderByItemImpl implements OrderByItem, Serializable {

    protected boolean isAscending;

    /**
     * When no direction is given, items sort ascending.
     */
    protected static final boolean DEFAULT_ORDER = true;

    protected SinglePersistentField field;

    /** Serial identifier */
    private static final long serialVersionUID = 1l;


    public OrderByItemImpl(SinglePersistentField field) {
        this(field, DEFAULT_ORDER);
    }


    /**
     * field is not checked for null, and toString would then throw NullPointerException.
     */
    public OrderByItemImpl(SinglePersistentField field, boolean isAscending) {
        this.field = field;
        this.isAscending = isAscending;
    }

    @Override
    public SinglePersistentField getField() {
        return field;
    }


    @Override
    public boolean isAscending() {
        return this.isAscending;
    }


    /*
     * Returns a printable string representation of this OrderByItem.
     * 
     * @return a string representation of this attribute
     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder("OrderBy(");
        str.append(isAscending ? "ASC" : "DESC");
        str.append(", field = " + field.getFieldName());
        str.append(")");
        return str.toString();
    }

}
