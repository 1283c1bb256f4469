package com.sap.engine.lib.schema.components;

import org.w3c.dom.Node;

/**
 * Schema location information for one of the global namespaces contained in the schema. 
 */
public interface SchemaInfo {
    public Schema getOwner();
    public String getLocation();
    public Node getNode();
    public String getTargetNamespace();
    /**
     * False means the location could not be loaded, so the node may be unavailable.
     */
    public boolean isSuccessfullyResolved();
}
