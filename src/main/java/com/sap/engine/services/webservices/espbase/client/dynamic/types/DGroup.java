package com.sap.engine.services.webservices.espbase.client.dynamic.types;

/**
 * Represents the description of an xsd:group in the scope of an xsd:complextype.
 * This is a logical joint of a group that is part of the schema of a complex type
 * and a field (which describes the occur rule).
 */

public interface DGroup extends DField, DNamedNode, DStructure {

    /**
     * Returns the minimal occurs for the inclusion of that group in the
     * scope of a complextype.
     * <p/>
     * 1st occur(minOccurs, maxOccurs)   ===> getMinOccurs()
     * 2nd occur(minOccurs, maxOccurs)   ===> getMaxOccurs()
     *
     * @return the minimal occur for the group
     */
    public int getMinOccurs();

    /**
     * Returns the maximal occurs for the inclusion of that group in the
     * scope of a complextype.
     * <p/>
     * 1st occur(minOccurs, maxOccurs)   ===> getMinOccurs()
     * 2nd occur(minOccurs, maxOccurs)   ===> getMaxOccurs()
     *
     * @return the maximal occur for the group
     */
    public int getMaxOccurs();

}
