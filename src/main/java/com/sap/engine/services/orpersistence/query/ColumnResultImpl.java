package com.sap.engine.services.orpersistence.query;

import com.sap.engine.services.orpersistence.model.ormappingmodel.ColumnResult;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Represents one cell in a result set row. An instance of this class does not change anything on 
 * the {@link ResultSet} and has therefore no state.
 */
public class ColumnResultImpl implements ColumnResult
{
    private final String typeName;
    private final int columnNumber;

    public ColumnResultImpl(String aTypeName, int number)
    {
        typeName = aTypeName;
        columnNumber = number;
    }

    @Override
    public String getTypeName()
    {
        return typeName;
    }

    @Override
    public boolean isEntity()
    {
        return false;
    }

    @Override
    public boolean isConstructorExpression()
    {
        return false;
    }

    /**
     * Always returns the stored number; the result set is not read.
     */
    @Override
    public int getColumnNumber(ResultSet rs) throws SQLException
    {
        return columnNumber;
    }
}
