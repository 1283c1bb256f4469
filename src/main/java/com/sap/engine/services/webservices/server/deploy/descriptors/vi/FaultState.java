package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

/**
 * A reference to the complex type a fault (a Java exception) is mapped to: the required name
 * of ComplexTypeReferenceState; only the schema name of the state differs.
 */
public class FaultState extends ComplexTypeReferenceState {

    public String _d_originalUri() {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName() {
        return "FaultState";
    }
}
