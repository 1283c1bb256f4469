/*
 * Serializable value bean pairing a schema type and a schema style with a string value, with
 * null-safe field-by-field equals and a summed hashCode. WebserviceDescriptionType stores these in
 * its two lists and compares them with this equals, so its list comparison depends on all three
 * fields here.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.ws;

public class TypeMappingFileType implements java.io.Serializable {

    private static final long serialVersionUID = 8316096349636592261L;
    private com.sap.engine.services.webservices.server.deploy.descriptors.ws.SchemaTypeType _a_Type;
    private com.sap.engine.services.webservices.server.deploy.descriptors.ws.SchemaStyleType _a_Style;
    /**
     * The string content, exposed through set_value and get_value.
     */
    private java.lang.String _f__value;

    public TypeMappingFileType() {
    }

    public void setType(com.sap.engine.services.webservices.server.deploy.descriptors.ws.SchemaTypeType _Type) {
        this._a_Type = _Type;
    }

    public com.sap.engine.services.webservices.server.deploy.descriptors.ws.SchemaTypeType getType() {
        return this._a_Type;
    }

    public void setStyle(com.sap.engine.services.webservices.server.deploy.descriptors.ws.SchemaStyleType _Style) {
        this._a_Style = _Style;
    }

    public com.sap.engine.services.webservices.server.deploy.descriptors.ws.SchemaStyleType getStyle() {
        return this._a_Style;
    }

    public void set_value(java.lang.String __value) {
        this._f__value = __value;
    }

    public java.lang.String get_value() {
        return this._f__value;
    }


    public boolean equals(java.lang.Object _object) {
        if (_object == null) {
            return false;
        }
        // A subclass instance passes this check, so it can compare equal to a plain instance with
        // the same fields.
        if (!(_object instanceof com.sap.engine.services.webservices.server.deploy.descriptors.ws.TypeMappingFileType)) {
            return false;
        }
        com.sap.engine.services.webservices.server.deploy.descriptors.ws.TypeMappingFileType _typed =
                (com.sap.engine.services.webservices.server.deploy.descriptors.ws.TypeMappingFileType) _object;
        // Type and style are compared with SchemaTypeType's and SchemaStyleType's own equals; the
        // first mismatching field returns false.
        if (this._a_Type != null) {
            if (_typed._a_Type == null) {
                return false;
            }
            if (!this._a_Type.equals(_typed._a_Type)) {
                return false;
            }
        } else {
            if (_typed._a_Type != null) {
                return false;
            }
        }
        if (this._a_Style != null) {
            if (_typed._a_Style == null) {
                return false;
            }
            if (!this._a_Style.equals(_typed._a_Style)) {
                return false;
            }
        } else {
            if (_typed._a_Style != null) {
                return false;
            }
        }
        // An empty string value is not equal to a null value.
        if (this._f__value != null) {
            if (_typed._f__value == null) {
                return false;
            }
            if (!this._f__value.equals(_typed._f__value)) {
                return false;
            }
        } else {
            if (_typed._f__value != null) {
                return false;
            }
        }

        return true;
    }

    /**
     * With only the value "x" set (hash 120), the result is 120; fields left null add nothing.
     */
    public int hashCode() {
        int result = 0;
        if (this._a_Type != null) {
            result += this._a_Type.hashCode();
        }
        if (this._a_Style != null) {
            result += this._a_Style.hashCode();
        }
        if (this._f__value != null) {
            result += this._f__value.hashCode();
        }
        return result;
    }
}
