package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.ColumnResult;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class contains information about the mapping of a single result column
 * to a field of a object result.
 */
class NamedColumnResultImpl implements ColumnResult, Serializable {

    /** Serialization identifier */
    private static final long serialVersionUID = 1l;

    /** The name of the result column */
    private final String columnName;


    /**
     * The column is looked up by name on each call. findColumn throws SQLException if the result
     * set lacks it.
     */
    NamedColumnResultImpl(String name) {
        this.columnName = name;
    }


    @Override
    public String getTypeName() {
        //no type name is known for a named column
        return null;
    }


    @Override
    public int getColumnNumber(ResultSet rs) throws SQLException {
        return rs.findColumn(columnName);
    }


    @Override
    public boolean isEntity() {
        return false;
    }


    @Override
    public boolean isConstructorExpression() {
        return false;
    }
}
