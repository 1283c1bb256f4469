package org.omg.cwm.resource.relational;

/**
 * Simple SQL data type (numeric, character, date-time) with its length, precision and scale
 * characteristics.
 */
public interface SqlsimpleType
    extends SqldataType, org.omg.cwm.objectmodel.core.DataType
{
    public Integer getCharacterMaximumLength()
        throws javax.jmi.reflect.JmiException;

    public void setCharacterMaximumLength(Integer newValue)
        throws javax.jmi.reflect.JmiException;

    public Integer getCharacterOctetLength()
        throws javax.jmi.reflect.JmiException;

    public void setCharacterOctetLength(Integer newValue)
        throws javax.jmi.reflect.JmiException;

    public Integer getNumericPrecision()
        throws javax.jmi.reflect.JmiException;

    public void setNumericPrecision(Integer newValue)
        throws javax.jmi.reflect.JmiException;

    public Integer getNumericPrecisionRadix()
        throws javax.jmi.reflect.JmiException;

    public void setNumericPrecisionRadix(Integer newValue)
        throws javax.jmi.reflect.JmiException;

    public Integer getNumericScale()
        throws javax.jmi.reflect.JmiException;

    public void setNumericScale(Integer newValue)
        throws javax.jmi.reflect.JmiException;

    public Integer getDateTimePrecision()
        throws javax.jmi.reflect.JmiException;

    public void setDateTimePrecision(Integer newValue)
        throws javax.jmi.reflect.JmiException;

}
