/*
 * Collects the XML tag and attribute names and built-in type names of the type system as String
 * constants. Interface fields are implicitly public, static and final, so a class that implements
 * this interface can use them unqualified. Tag values are case-sensitive and keep their exact
 * spelling, so "SchemaType" and "columns" must match the XML as written.
 */
package com.sap.dictionary.runtime;

/**
* Here all the XML-tags and tag attributes used in jdd type system are provided
* in the form of String constants.
*/

public interface  IConstants {
	String BACKEND_CONVERSION_RULE_TAG = "backendConversionRule";
    String BACKEND_NAME_TAG = "backendName";
	String BACKEND_NAME_OF_TYPE_TAG = "backendTypeName";
  	String BELONGS_TO_APPEND_TAG = "belongsToAppend";
    String BUILTIN_TYPE_TAG = "builtInType";
    /**
     * Differs from BUILTIN_TYPE_TAG only in its hyphenated spelling; the two are separate names.
     */
    String BUILTIN_TYPE1_TAG = "builtIn-type";
    String COLUMNS_TAG = "columns";
    String COLUMN_TAG = "column";
    String DESCRIPTION_TAG = "description";
	String EMBEDDED_TYPE_TAG = "embeddedType";
	String ENUMERATION_VALUE_TAG = "EnumerationValue";
	String ENUMERATION_VALUES_TAG = "EnumerationValues";
    String EXTERNAL_REPRESENTATION_TAG = "ExternalRepresentation";
    String FORMAT_TAG = "format";
	String FRACTION_DIGITS_TAG = "fractionDigits";
	String IS_NUMERIC_TAG = "isNumeric";
	String IS_SCALAR_TAG = "isScalar";
	String LANGUAGE_TAG = "language";
    String LENGTH_TAG = "length";
    String MAX_EXTERNAL_LENGTH_TAG = "maxExternalLength";
    String MAX_LENGTH_TAG = "maxLength";
    String NAME_TAG = "name";
    String POSITION_TAG = "position";
    String PROPERTIES_TAG = "properties";
	String REFERENCE_FIELD_INFO_TAG = "referenceFieldInfo";
	String REFERENCE_FIELD_NAME_TAG = "referenceFieldName";
	String REFERENCE_STRUCTURE_NAME_TAG = "referenceStructureName";
	String DECIMALS_TAG = "decimals";
    /**
     * Equal to the literals DdTypeTimestamp uses when it reads nested maps, along with
     * SIMPLE_TYPE_TAG, EXTERNAL_REPRESENTATION_TAG and the enumeration tags.
     */
    String SCHEMA_TYPE_TAG = "SchemaType";
    String SIMPLE_TYPE_TAG = "SimpleType";
	String SIMPLE_VALUE_SERVICES_TAG = "simpleValueServices";
    String STRUCTURE_TAG = "Structure";
	String TEXT_SERVICES_TAG = "textServices";
	String TOTAL_DIGITS_TAG = "totalDigits";
	String TYPE_NAME_TAG = "typeName";
	String UNIT_SERVICE_KIND_TAG = "unitServiceKind";
    String UPPERCASE_TAG = "uppercase";
	String VALUE_TAG = "value";
	
	/**
	 * Built-in type names in lower case, followed by boolean literals and the capitalized Embedded
	 * marker.
	 */
	String BINARY = "binary";
    String DATE = "date";
	String DECIMAL = "decimal";
	String DOUBLE = "double";
	String INTEGER = "integer";
	String SHORT = "short";
	String STRING = "string";
	String TIME = "time";
    String TIMESTAMP = "timestamp";
	String FALSE = "false";
	String TRUE = "true";
	String EMBEDDED = "Embedded";
}
