package com.sap.engine.services.webservices.espbase.client.dynamic.types;

/**
 * Represents the description of a xsd:complextype. Please note that
 * the DComplexType interface extends the DStructure and DBaseType interfaces.
 */
public interface DComplexType extends DStructure, DBaseType {

    /**
     * Corresponds to simple content.
     */
    public static final int SIMPLE = 0;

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
     * Returns the occurence rules of the type. Has to be one of
     * {@link #SIMPLE}, {@link #CHOICE}, {@link #SEQUENCE} or
     * {@link #ALL}, please compare with {@link DField#getType()}.
     *
     * @return the complex type occur
     */
    public int getType();

    /**
     * Returns the attributes of the complexType.
     *
     * @return the attributes of the complextype
     */
    public DField[] getAttributes();

}
