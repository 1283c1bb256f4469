package com.sap.mw.jco;

import java.io.Serializable;

/**
 * The meta data interface represents the parameter and field structure of an ABAP function module
 * or a data container.
 * For efficiency, the meta data of an ABAP function module is built up only once when a
 * client connects to a specific server. As parameters change rarely on the server,
 * it is recommended to construct a meta data collection only once for each
 * function module and/or to keep the JCo.Function object initially received till the end of
 * the Java server.
 *
 * @see com.sap.mw.jco.JCO.MetaData
 */
public interface IMetaData extends Serializable
{
  /**
   * Metadata object is being built up.
   */
  public static final int UNINITIALIZED    = -1;
 /**
  * Invalid type without any meaning.
  */
  public static final int TYPE_INVALID   = -1;

  /**
   * SAP type C.
   */
  public static final int TYPE_CHAR           = 0;

  /**
   * SAP type D.
   */
  public static final int TYPE_DATE           = 1;

  /**
   * SAP type P.
   */
  public static final int TYPE_BCD            = 2;

  /**
   * SAP type T.
   */
  public static final int TYPE_TIME           = 3;

  /**
   * SAP type X.
   */
  public static final int TYPE_BYTE           = 4;

  /**
   * SAP type internal table (dynamic ABAP scripting only).
   */
  public static final int TYPE_ITAB           = 5;

  /**
   * SAP type N.
   */
  public static final int TYPE_NUM            = 6;

  /**
   * SAP type F.
   */
  public static final int TYPE_FLOAT          = 7;

  /**
   * SAP type I (4 bytes).
   */
  public static final int TYPE_INT            = 8;

  /**
   * SAP type S.
   */
  public static final int TYPE_INT2           = 9;

  /**
   * SAP type B (1 byte only).
   */
  public static final int TYPE_INT1           = 10;

  /**
   * SAP type structure.
   */
  public static final int TYPE_STRUCTURE      = 17;

  /**
   * SAP type DECF16.
   */
  public static final int TYPE_DECF16         = 23;

  /**
   * SAP type DECF34.
   */
  public static final int TYPE_DECF34         = 24;

  /**
   * SAP type STRING.
   */
  public static final int TYPE_STRING         = 29;

  /**
   * SAP type XSTRING.
   */
  public static final int TYPE_XSTRING        = 30;

  /**
   * SAP type internal table.
   */
  public static final int TYPE_TABLE          = 99;

  /**
   * Exception name as returned from server, inofficial type (JCO internal use only).
   */
  public static final int TYPE_EXCEPTION      = 98;

  /**
   * Constant indicating an import parameter.
   */
  public static final int IMPORT_PARAMETER = 1;

  /**
   * Constant indicating an export parameter.
   */
  public static final int EXPORT_PARAMETER = 2;

  /**
   * Constant indicating an optional parameter.
   */
  public static final int OPTIONAL_PARAMETER = 4;

  /**
   * Constant indicating an uninitialized parameter or subfield.
   *
   * @see JCO.Table
   */
  public static final int UNINITIALIZED_PARAMETER = 8;

  /**
   * Constant indicating an inactive parameter or subfield.
   *
   * @see JCO.Table
   */
  public static final int INACTIVE_PARAMETER = 16;

  /**
   * Constant indicating a nested type1 structure inside a bapiret2.
   * @see JCO.Table
   */
  public static final int NESTED_TYPE1_STRUCTURE = 128;

  // ***********************************************************************************************
  // Unspecific
  // ***********************************************************************************************

  /**
   * Creates and returns a copy of this object.
   *
   * @return a clone of this instance.
   */
  public Object clone();

  /**
   * Returns the field or parameter index with a given name.
   * Index counting begins with zero. Returns -1 if no such
   * index exists or must be converted to upper case first.
   *
   * @param name Name of the field or parameter.
   * @return Field index for subitems, parameter index for parameters
   */
  public int indexOf(String name);

  /**
   * Returns true if this metadata object has specified field.
   *
   * @param name Name of the field.
   * @return True if this metadata object has such a field/subfield
   */
  public boolean hasField(String name);

  /**
   * Returns the name of the metadata object.
   *
   * @return Name of the metadata object
   */
  public String getName();

  /**
   * Returns the number of fields/subfields in this external metadata collection.
   *
   * @return Number of fields in this external metadata collection.
   */
  public int getFieldCount();

  /**
   * Adds a field or parameter to this external metadata collection. This call is only used
   * internally to initialize the field structure of a dynamically created record. For using
   * this call in an application, the flag ut.READWRITE_MODE_EXTENDED has to be passed to
   * the JCO.MetaData.createUserTable call.
   *
   * @param name              Field name.
   * @param type              Field type, for example TYPE_CHAR.
   * @param length            Field length in bytes.
   * @param decimals          Number of decimal places, if any.
   * @param offset            Offset of this subfield in bytes within the table row (or zero for parameters).
   * @param intLength         Internal length of this field in bytes.
   * @param defaultValue      The value of this parameter.
   */
  public void addInfo(String name, int type, int length, int decimals, int offset, int intLength, Object defaultValue);

  /**
   * Adds a field or parameter to this external metadata collection. This call is only used
   * internally to initialize the field structure of a dynamically created record. For using
   * this call in an application, the flag ut.READWRITE_MODE_EXTENDED has to be passed to
   * the JCO.MetaData.createUserTable call.
   *
   * @param name              Field name.
   * @param type              Field type, for example TYPE_CHAR.
   * @param length            Field length in bytes.
   * @param decimals          Number of decimal places, if any.
   * @param offset            Offset of this subfield in bytes within the table row (or zero for parameters).
   * @param intLength         Internal length of this field in bytes.
   * @param escapedTabname    Name of database table or structure used to define this subfield (only for subfields of structure type, otherwise null).
   * @param escapedTypeid     Erased type information based on ASX dictionary of SAP.
   * @param flags             Logical and of IMPORT_PARAMETER, EXPORT_PARAMETER, OPTIONAL_PARAMETER (only for parameters).
   * @param defaultValue      The value of this parameter.
   * @param fieldMetaData     Holds the more detailed information.
   */
  public void addInfo(String name, int type, int length, int decimals, int offset, int intLength, String escapedTabname, String escapedTypeid, int flags, Object defaultValue, IExtendedFieldMetaData fieldMetaData);

  // ***********************************************************************************************
  // Metadata indexed by name
  // ***********************************************************************************************

  /**
   * Returns the name of the field.
   *
   * @param fieldIndex Index of field, parameter or table component
   * @return Name of this field
   */
  public String getName(int fieldIndex);

  /**
   * Returns the name of the database table or structure used to define this subfield
   * (only for subfields of structure type).
   *
   * @param fieldIndex  Index of field, parameter or table component
   * @return String containing a token identifying a database dictionary structure.
   */
  public String getTabName(int fieldIndex);

  /**
   * Returns the database table or structure used to define this subfield (only for subfields of structure type).
   * @param name  Name of field, parameter or table component
   * @return String containing a token identifying a database dictionary structure.
   */
  public String getTabName(String name);

  /**
   * Returns meta data of substructure or table field.
   *
   * @param fieldIndex Index of field, parameter or table component
   * @return Metadata of field, parameter or table component
   */
  public IMetaData getMetaData(int fieldIndex);

  /**
   * Returns meta data of substructure or table field.
   *
   * @param name  Name of field, parameter or table component
   * @return Metadata of field, parameter or table component
   */
  public IMetaData getMetaData(String name);

  /**
   * Returns extended meta data of field.
   *
   * @param fieldIndex Index of field, parameter or table component
   * @return Extended Metadata of field, parameter or table component
   */
  public IExtendedFieldMetaData getExtendedFieldMetaData(int fieldIndex);

  /**
   * Returns extended  meta data of field.
   *
   * @param name  Name of field, parameter or table component
   * @return Extended Metadata of field, parameter or table component
   */
  public IExtendedFieldMetaData getExtendedFieldMetaData(String name);

  /**
   * Gets the field length in bytes of this field without tailing blanks.
   *
   * @param fieldIndex  Index of field, parameter or table component
   * @return Length of this field.
   */
  public int getLength(int fieldIndex);

  /**
   * Gets the field length in bytes of this field without tailing blanks.
   *
   * @param name  Name of field, parameter or table component
   * @return Length of this field.
   */
  public int getLength(String name);

  /**
  * Gets the length in bytes needed to represent this field in an internal byte buffer.
  *
  * @param fieldIndex  Index of field, parameter or table component
  * @return Internal length of this field.
  */
  public int getInternalLength(int fieldIndex);

  /**
   * Gets the length in bytes needed to represent this field in an internal byte buffer.
   *
   * @param name  Name of field, parameter or table component
   * @return Internal length of this field.
   */
  public int getInternalLength(String name);

  /**
   * Returns the offset in bytes of this subfield within the table row.
   * @param fieldIndex  Index of field, parameter or table component
   * @return Offset of this component.
   */
  public int getOffset(int fieldIndex);

  /**
   * Returns the offset in bytes of this subfield within the table row.
   * @param name  Name of parameter or table component
   * @return Offset of this component.
   */
  public int getOffset(String name);

  /**
   * Returns the type of the field.
   *
   * @param fieldIndex  Index of field, parameter or table component
   * @return Type of this field, for example TYPE_CHAR.
   */
  public int getType(int fieldIndex);

  /**
   * Returns the type of the field.
   *
   * @param name  Name of field, parameter or table component
   * @return Type of this field, for example TYPE_CHAR.
   */
  public int getType(String name);

  /**
   * Returns the type of the parameter as a string.
   *
   * @param fieldIndex  Index of field, parameter or table component
   * @return Type as String, for example "CHAR".
   */
  public String getTypeAsString(int fieldIndex);

    /**
   * Returns the type of the parameter as a string.
   *
   * @param name  Name of field, parameter or table component
   * @return Type as String, for example "CHAR".
   */
  public String getTypeAsString(String name);

  /**
   * Returns the number of decimal places for this BCD parameter or component.
   *
   * @param fieldIndex  Index of field, parameter or table component
   * @return Number of decimals for this BCD parameter or component.
   */
  public int getDecimals(int fieldIndex);

  /**
   * Returns the number of decimal places for this BCD parameter or component.
   *
   * @param name  Name of field or parameter
   * @return Number of decimals for this BCD parameter or component
   */
  public int getDecimals(String name);

  /**
   * Returns the default value of the parameter or table component if defined
   * in the DDIC, e.g. "\" " or "2.1399" or "SY-DBDAY".
   *
   * @param fieldIndex  Index of field or parameter
   * @return Default value of field or parameter, null if uninitialized.
   */
  public String getDefault(int fieldIndex);

  /**
   * Returns the default value of the parameter or table component if defined
   * in the DDIC, e.g. "\" " or "2.1399" or "SY-DBDAY".
   *
   * @param name  Name of field or parameter
   * @return Default value of field or parameter, null if uninitialized.
   */
  public String getDefault(String name);

  /**
   * Returns the short description of the parameter or table component if defined in the DDIC.
   *
   * @param fieldIndex  Index of field or parameter
   * @return Description.
   */
  public String getDescription(int fieldIndex);

  /**
   * Returns the short description of the parameter or table component if defined in the DDIC.
   *
   * @param name Name of field parameter
   * @return Short description.
   */
  public String getDescription(String name);

  // ***********************************************************************************************
  // Parameter methods
  // ***********************************************************************************************

  /**
   * Returns true if current parameter is optional.
   *
   * @param fieldIndex  Index of parameter, irrelevant for table components
   * @return True if parameter is optional, false otherwise
   */
  public boolean isOptional(int fieldIndex);

  /**
   * Returns true if specified parameter is optional.
   *
   * @param name  Name of parameter, irrelevant for table components
   * @return True if parameter is optional, false otherwise
   */
  public boolean isOptional(String name);

  /**
   * Returns true if current parameter is an input parameter.
   *
   * @param fieldIndex  Index of parameter
   * @return True if this is an import parameter.
   */
  public boolean isImport(int fieldIndex);

  /**
   * Returns true if specified parameter is an input parameter.
   *
   * @param name  Name of parameter
   * @return True if this is an import parameter.
   */
  public boolean isImport(String name);

  /**
   * Returns true if current parameter is an export parameter.
   *
   * @param fieldIndex  Index of parameter
   * @return True if this is an export parameter.
   */
  public boolean isExport(int fieldIndex);

  /**
   * Returns true if current parameter or subfield is an export parameter.
   *
   * @param name  Name of parameter
   * @return True if this is an export parameter.
   */
  public boolean isExport(String name);

  // ***********************************************************************************************
  // Referenced structure methods
  // ***********************************************************************************************

  /**
   * Returns true if current field is a structure.
   *
   * @param fieldIndex  Index of field, parameter or subfield
   * @return True if this field is a substructure of type struct_def.
   */
  public boolean isStructure(int fieldIndex);

  /**
   * Returns true if the specified field is a structure.
   *
   * @param name  Name of field or parameter
   * @return True if this field is a substructure of type struct_def.
   */
  public boolean isStructure(String name);

  /**
   * Returns true if current field is a nested type1 structure, e.g. BAPIRET2.
   *
   * @param fieldIndex  Index of field or parameter
   * @return true if this field is inside a nested type1 structure.
   */
  public boolean isNestedType1Structure(int fieldIndex);

  /**
   * Returns true if current field is a nested type1 structure, e.g. BAPIRET2.
   *
   * @param name  Name of field or parameter
   * @return true if this field is inside a nested type1 structure.
   */
  public boolean isNestedType1Structure(String name);

  // ***********************************************************************************************
  // Referenced table methods
  // ***********************************************************************************************

  /**
   * Returns true if the specified field is a table.
   *
   * @param fieldIndex  Index of field, parameter or component within a table row
   * @return True if this field is an internal table.
   */
  public boolean isTable(int fieldIndex);

  /**
   * Returns true if the specified field is a table.
   *
   * @param name  Name of field, parameter or component within a table row
   * @return True if this field is an internal table.
   */
  public boolean isTable(String name);

  /**
   * Returns true if the specified field is an exception.
   *
   * @param index Index of field, parameter or component within a table row
   * @return True if this field is an exception.
   */
  public boolean isException(int index);

  /**
   * Returns true if the specified field is an exception.
   *
   * @param name  Name of field, parameter or component within a table row
   * @return True if this field is an exception.
   */
  public boolean isException(String name);


  /**
   * Returns the total length of all elements within a table row without tailing blanks.
   * @return Total length of all table elements.
   */
  public int getTabLength();

  /**
   * Returns true if current field is a nested type1 structure.
   *
   * @return true if this field is a nested type1 structure, e.g. BAPIRET2.
   */
  public boolean isNestedType1Structure();

  /**
   * Returns a string representation of this object; useful for testing and debugging.
   *
   * @return  A String representation of this object.
   */
  public String toString();
}
