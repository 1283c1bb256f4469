package com.sap.aii.proxy.framework.core;

import java.math.BigInteger;

/**
 * Implemented by BaseTypeMetaData, which answers these calls for the element chosen through
 * getElement(); field accessors return null when no element is selected.
 */
public interface ElementMetaData extends MetaData{

  /**
   * When true, getItemType() gives the member type; otherwise getItemType() returns null.
   */
  public boolean isList( );

  /**
   * Qualified name of member type converted to string<br>
   * Example: {urn:abc}myTypeDef<br>
   * 
   * @return qualified name of member type converted to string
   */
  public String getItemType( );

  /**
   * A null language returns the first description; a language with no match returns null.
   */
  public String getDescription( String language );

///////////////////////////////////////////////////////////////////////////////////////////////////
// Fixed properties

  public boolean isSimpleType( );

  /**
   * @return an indicator whether help values are supported at all by the type definition
   */
  public boolean hasHelpValues( );

  /**
   * @return an indicator whether a fixed value list is defined
   */
  public boolean hasFixedValues( );

  /**
   * @return an indicator whether the field can be filled with mixed case (uppercase/lowercase) values
   */
  public boolean isMixedCase( );

  /**
   * @return an indicator whether the field value can be signed
   */
  public boolean isSignedNumber( );

  /**
   * Represents the data element name (e.g. CHAR100_E)
   * 
   * @return the data element name
   */
  public String getDataElementName( );

  /**
   * Represents the data element type (e.g. string)
   * 
   * @return the data element type
   */
  public String getDataElementType( );

  /**
   * Represents the output length. A numeric value or null
   * 
   * @return the output length
   */
  public BigInteger getOutputLength( );

  /**
   * Returns the number of fields in the element.
   * 
   * @return the number of fields in the element
   */
  public BigInteger getFieldCount( );

  /**
   * Returns the name of the nth field in the element.
   * 
   * @param fieldIndex represents the nth field
   * @return the name of the nth field
   */
  public String getFieldName( int fieldIndex );

  /**
   * Returns the type name of the nth field in the element.
   * 
   * @param fieldIndex represents the nth field
   * @return the type name of the nth field
   */
  public String getFieldType( int fieldIndex );
}
