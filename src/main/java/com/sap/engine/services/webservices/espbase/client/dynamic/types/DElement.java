package com.sap.engine.services.webservices.espbase.client.dynamic.types;

/**
 * Represents the description of an xsd:element in the scope of an
 * xsd:complextype. This is a logical joint of an element that is part of the
 * schema of a complex type and a typed field (which describes the occur rule).
 * <br/><br/>
 * Relations:<br/>
 * DNamedNode=FieldName
 */

public interface DElement extends DField, DNamedNode {

    /**
     * Returns the minimal occurs for the inclusion of an element
     * in the scope of a complex type.
     * <p/>
     * 1st occur(minOccurs, maxOccurs)   ===> getMinOccurs()
     * 2nd occur(minOccurs, maxOccurs)   ===> getMaxOccurs()
     *
     * @return the minimal occur for the element
     */
    public int getMinOccurs();

    /**
     * Returns the maximal occurs for the inclusion of an element
     * in the scope of a complexType.
     * <p/>
     * 1st occur(minOccurs, maxOccurs)   ===> getMinOccurs()
     * 2nd occur(minOccurs, maxOccurs)   ===> getMaxOccurs()
     *
     * @return the maximal occur for the element
     */
    public int getMaxOccurs();

    /**
     * Returns true if the element can be set to null (by the means of xsi:nil)
     *
     * @return true if the element is nillable
     */
    public boolean isNillable();

    /**
     *  Returns the default value of the element.
     *
     * @return the default value of the element
     */
    public String getDefaultValue();

}
