package com.sap.engine.services.webservices.espbase.client.dynamic.types;

/**
 * Represents the description of an xsd:simpletype extension in the scope of
 * an xsd:complextype. Despite of the other node interfaces (which describe
 * structure items in the scope of a complex type), the DSimpleContent interface
 * describes an entire schema. The DSimpleContent interface extends the DField
 * interface where the field name describes the name of the enclosing complex
 * type. The DField.getType() returns "SIMPLE" and the DField.getFieldType()
 * the name of the simpletype which has assigned in the scope of the complextype.
 * e.g. xsd:string.
 */

public interface DSimpleContent extends DField, DNamedNode  {
}
