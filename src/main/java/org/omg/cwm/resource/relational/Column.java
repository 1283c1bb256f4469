package org.omg.cwm.resource.relational;

/**
 * Column of a relational column set, with its precision, scale, length, nullability, collation and
 * character set.
 */
public interface Column
    extends org.omg.cwm.objectmodel.core.Attribute
{
    public Integer getPrecision()
        throws javax.jmi.reflect.JmiException;

    public void setPrecision(Integer newValue)
        throws javax.jmi.reflect.JmiException;

    public Integer getScale()
        throws javax.jmi.reflect.JmiException;

    public void setScale(Integer newValue)
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.resource.relational.enumerations.NullableType getIsNullable()
        throws javax.jmi.reflect.JmiException;

    public void setIsNullable(org.omg.cwm.resource.relational.enumerations.NullableType newValue)
        throws javax.jmi.reflect.JmiException;

    public Integer getLength()
        throws javax.jmi.reflect.JmiException;

    public void setLength(Integer newValue)
        throws javax.jmi.reflect.JmiException;

    public String getCollationName()
        throws javax.jmi.reflect.JmiException;

    public void setCollationName(String newValue)
        throws javax.jmi.reflect.JmiException;

    public String getCharacterSetName()
        throws javax.jmi.reflect.JmiException;

    public void setCharacterSetName(String newValue)
        throws javax.jmi.reflect.JmiException;

    public NamedColumnSet getOptionScopeColumnSet()
        throws javax.jmi.reflect.JmiException;

    public void setOptionScopeColumnSet(NamedColumnSet newValue)
        throws javax.jmi.reflect.JmiException;

    public SqlstructuredType getReferencedTableType()
        throws javax.jmi.reflect.JmiException;

    public void setReferencedTableType(SqlstructuredType newValue)
        throws javax.jmi.reflect.JmiException;

}
