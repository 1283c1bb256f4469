/*
 * Serializable value bean for an interface definition: an id string, a WsdlFileType and a
 * publication file string, each set and read independently. equals and hashCode treat the three
 * fields as the object's value, comparing them null-safely and summing their hashes, so equal
 * instances hash alike.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.ws;

public class InterfaceDefinitionDescriptionType implements java.io.Serializable {

    /**
     * Fixed serialization id; a stored instance deserializes only against a class declaring the
     * same value.
     */
    private static final long serialVersionUID = -8301000386668083562L;
    private java.lang.String _f_InterfaceDefinitionId;
    private com.sap.engine.services.webservices.server.deploy.descriptors.ws.WsdlFileType _f_WsdlFile;
    private java.lang.String _f_SrPublicationFile;

    public InterfaceDefinitionDescriptionType() {
    }

    public void setInterfaceDefinitionId(java.lang.String _InterfaceDefinitionId) {
        this._f_InterfaceDefinitionId = _InterfaceDefinitionId;
    }

    public java.lang.String getInterfaceDefinitionId() {
        return this._f_InterfaceDefinitionId;
    }

    public void setWsdlFile(com.sap.engine.services.webservices.server.deploy.descriptors.ws.WsdlFileType _WsdlFile) {
        this._f_WsdlFile = _WsdlFile;
    }

    public com.sap.engine.services.webservices.server.deploy.descriptors.ws.WsdlFileType getWsdlFile() {
        return this._f_WsdlFile;
    }

    public void setSrPublicationFile(java.lang.String _SrPublicationFile) {
        this._f_SrPublicationFile = _SrPublicationFile;
    }

    public java.lang.String getSrPublicationFile() {
        return this._f_SrPublicationFile;
    }


    public boolean equals(java.lang.Object _object) {
        if (_object == null) {
            return false;
        }
        // Uses instanceof rather than a class check, so a subclass instance can compare equal to
        // this type.
        if (!(_object instanceof com.sap.engine.services.webservices.server.deploy.descriptors.ws.InterfaceDefinitionDescriptionType)) {
            return false;
        }
        com.sap.engine.services.webservices.server.deploy.descriptors.ws.InterfaceDefinitionDescriptionType _typed =
                (com.sap.engine.services.webservices.server.deploy.descriptors.ws.InterfaceDefinitionDescriptionType) _object;
        // Each field passes only when both sides are null, or both are non-null and equal; the
        // first failing field returns false.
        if (this._f_InterfaceDefinitionId != null) {
            if (_typed._f_InterfaceDefinitionId == null) {
                return false;
            }
            if (!this._f_InterfaceDefinitionId.equals(_typed._f_InterfaceDefinitionId)) {
                return false;
            }
        } else {
            if (_typed._f_InterfaceDefinitionId != null) {
                return false;
            }
        }
        // The WSDL file comparison relies on WsdlFileType's own equals.
        if (this._f_WsdlFile != null) {
            if (_typed._f_WsdlFile == null) {
                return false;
            }
            if (!this._f_WsdlFile.equals(_typed._f_WsdlFile)) {
                return false;
            }
        } else {
            if (_typed._f_WsdlFile != null) {
                return false;
            }
        }
        if (this._f_SrPublicationFile != null) {
            if (_typed._f_SrPublicationFile == null) {
                return false;
            }
            if (!this._f_SrPublicationFile.equals(_typed._f_SrPublicationFile)) {
                return false;
            }
        } else {
            if (_typed._f_SrPublicationFile != null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Null fields add nothing, and addition ignores which field a hash came from: id "a" (hash 97)
     * with publication file "b" (98) and no WSDL file gives 195, the same as id "b" with
     * publication file "a".
     */
    public int hashCode() {
        int result = 0;
        if (this._f_InterfaceDefinitionId != null) {
            result += this._f_InterfaceDefinitionId.hashCode();
        }
        if (this._f_WsdlFile != null) {
            result += this._f_WsdlFile.hashCode();
        }
        if (this._f_SrPublicationFile != null) {
            result += this._f_SrPublicationFile.hashCode();
        }
        // int addition wraps on overflow, which hashing tolerates.
        return result;
    }
}
