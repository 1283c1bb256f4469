package com.sap.engine.services.webservices.espbase.client.dynamic.types;

import javax.xml.namespace.QName;

/**
 * Describes supplementary meta data for the inheritance of xsd:complextype and
 * xsd:simpletype.
 */
public interface DBaseType {

    /**
     * Returns the type name of the type (type).
     *
     * @return the type name
     */
    public QName getTypeName();

    /**
     * Returns the base type name of the type (based on which type this
     * type(type) is extended).
     * 
     * @return the base type name
     */
    public QName getBaseTypeName();

    /**
     * Returns flag, which shows whether the type is built in or not.
     *
     * @return true if the type is built in, otherwise false
     */
    public boolean isBuiltIn();

    /**
     * Returns boolean flag which indicates whether the type is anonymous or not.
     * @return  boolean flag which indicates whether the type is anonymous or not.
     */
    public boolean isAnonymous();

}
