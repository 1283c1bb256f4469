package com.sap.aii.proxy.framework.core;

/**
 * XSDL constants used by parsers.
 *
 */
public interface XsdlConstants {

    // Constants for object types.
    /**
     * Represents a java object that does not use the XSDL model.
     */
    public final int XSDL_NO_TYPE = 0;
    /**
     * Represents a java object with XSDL model type simpleType.
     */
    public final int XSDL_SIMPLE_TYPE = 1;
    /**
     * Represents a java object with XSDL model type complexType.
     */
    public final int XSDL_COMPLEX_TYPE = 2;
    /**
     * Represents a java object with XSDL model type sequence.
     */
    public final int XSDL_SEQUENCE = 3;
    /**
     * Represents a java object with model type simpleContent.
     */
    public final int WSDL_SIMPLE_CONTENT = 4;
    /**
     * Represents a java object with WSDL model type message.
     */
    public final int WSDL_MESSAGE = 5;
    /**
     * Represents a java object with model type element.
     */
    public final int WSDL_ELEMENT = 6;
    /**
     * Represents a java object with WSDL model type message used for JCo.
     */
    public final int WSDL_MESSAGE_FOR_JCO = 7;
}
