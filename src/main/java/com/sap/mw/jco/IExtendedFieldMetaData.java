package com.sap.mw.jco;

/**
 * The more detailed information of a field, parameter or table component that meta data
 * keep beside name, type and lengths (IMetaData.addInfo, getExtendedFieldMetaData).
 */
public interface IExtendedFieldMetaData
{
}
