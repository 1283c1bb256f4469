package com.sap.engine.services.webservices.espbase.client.dynamic.types;

/**
 * Represents the description of an xsd:attribute in the scope of an
 * xsd:complextype. This is a logical joint of an attribute that is
 * part the schema of a complex type and a field (which describes the
 * occur rule).
 */
public interface DAttribute extends DField, DNamedNode {

    /**
     * Returns boolean flag which indicated whether the attribute is required
     * or not.
     * @return  the boolean flag which indicates whether the attribute is required or not.
     */
    public boolean isRequired();

    /**
     *  Returns the default value of the attribute.
     * @return  the default value of the attribute
     */
    public String getDefaultValue();
}
