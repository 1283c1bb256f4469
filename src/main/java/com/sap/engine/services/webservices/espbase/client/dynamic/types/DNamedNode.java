package com.sap.engine.services.webservices.espbase.client.dynamic.types;

import javax.xml.namespace.QName;

/**
 * Assigns the name of the item in the scope of a complextype. This interface is
 * part of every structure item in the scope of an xsd:complextype.
 * <p/>
 * <DL>
 * This interface is used for all kind of nodes which have a name in the scope
 * of an xsd:complex type. E.g. xsd:element(name), xsd:group(name),
 * xsd:attribute(name) and xsd:any(name).
 * </DL>
 */
public interface DNamedNode {

    /**
     * Returns the name of the node.
     *
     * @return the field name
     */
    public QName getFieldName();

}
