package com.sap.engine.services.webservices.espbase.client.dynamic.types;

/**
 * It represents the description of an xsd:any element in the scope of an
 * xsd:complextType. This is a logical joint of an element that is part of the
 * schema of a complex type and a field (which describes the occur rule).
 */
public interface DAny extends DField, DNamedNode {
    /**
     * Returns the minimal occurs for the inclusion of that element in the
     * scope of a complex type.
     * <p/>
     * 1st occur(minOccurs, maxOccurs)   ===> getMinOccurs()
     * 2nd occur(minOccurs, maxOccurs)   ===> getMaxOccurs()
     *
     * @return the minimal occur for the element
     */
    public int getMinOccurs();

    /**
     * Returns the maximal occurs for the inclusion of that element in the
     * scope of a complex type.
     * <p/>
     * 1st occur(minOccurs, maxOccurs)   ===> getMinOccurs()
     * 2nd occur(minOccurs, maxOccurs)   ===> getMaxOccurs()
     *
     * @return the maximal occur for the element
     */
    public int getMaxOccurs();

}
