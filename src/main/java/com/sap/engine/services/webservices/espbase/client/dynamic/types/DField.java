package com.sap.engine.services.webservices.espbase.client.dynamic.types;

import javax.xml.namespace.QName;

/**
 * Represents the description of a field in the scope of an xsd:complextype.
 * This is a fragment describing the occurence rules for a particular field.
 * <br/><br/>
 * Relations:<br/>
 * DField.getFieldType() = DSimpleType/DComplexType.<br/>
 * DNamedNode.getFieldName() = DElement/DGroup/DAttribute/DAny.<br/>
 * <p/>
 * This is a typed field including simple types, elements, grouped fields.
 */

public interface DField {

    /**
     * Corresponds to a simple type.
     */
    public static final int SIMPLE = 0;

    /**
     * Corresponds to an ELEMENT.
     */
    public static final int ELEMENT = 1;

    /**
     * Corresponds to a CHOICE.
     */
    public static final int CHOICE = 2;

    /**
     * Corresponds to a SEQUENCE.
     */
    public static final int SEQUENCE = 3;

    /**
     * Corresponds to an ALL.
     */
    public static final int ALL = 4;

    /**
     * Corresponds to an ANY.
     */
    public static final int ANY = 5;

    /**
     * Corresponds to an ATTRIBUTE.
     */
    public static final int ATTRIBUTE = 6;

    /**
     * Returns the occurence rule of the field. Has to be one of {@link #SIMPLE},
     * {@link #ELEMENT}, {@link #CHOICE}, {@link #SEQUENCE}, {@link #ALL},
     * {@link #ANY} or {@link #ATTRIBUTE}.
     * 
     * @return the type of the field
     */
    public int getType();

    /**
     * Returns the type of the field represented as QName.
     *
     * @return the field type
     */
    public QName getFieldType();

    /**
     * Returns the field scope. This is the QName of the enclosing complextype
     * or the QName of the element in the scope of which the field is defined.
     *
     * @return the scope of the field
     */
    public QName getFieldScope();

}
