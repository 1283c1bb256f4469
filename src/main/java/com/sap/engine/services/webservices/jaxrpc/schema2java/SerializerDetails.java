/*
 * Serialization description of one type: an int content type code, field and attribute
 * descriptors, the type's name and namespace, and an optional base type whose fields are prepended
 * on the first read. Name and namespace start as empty strings and their setters ignore null, so
 * the getters never return null.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

import java.io.Serializable;

public class SerializerDetails implements Serializable {
    private int contentType = 0;
    private FieldInfo[] fields = null;
    private AttributeInfo[] attributes = null;
    private String typeName = "";
    private String typeNamespace = "";
    private SerializerDetails baseTypeFields = null;

    public SerializerDetails(int contentType, FieldInfo[] fields, AttributeInfo[] attributes) {
        this.contentType = contentType;
        this.fields = fields;
        this.attributes = attributes;
    }

    public void setBaseTypeFields(SerializerDetails baseFields) {
        baseTypeFields = baseFields;
    }

    /**
     * attributes stays null here, so getAttributes returns null for objects built with this
     * constructor.
     */
    public SerializerDetails(int contentType, FieldInfo[] fields) {
        this.contentType = contentType;
        this.fields = fields;
    }

    public AttributeInfo[] getAttributes() {
        return attributes;
    }

    public void setTypeName(String typeName) {
        if (typeName != null) this.typeName = typeName;
    }

    public void setTypeNamespace(String typeNamespace) {
        if (typeNamespace != null) this.typeNamespace = typeNamespace;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeNamespace() {
        return typeNamespace;
    }

    public int getContentType() {
        return contentType;
    }

    public FieldInfo[] getFields() {
        // base type fields come first; merged once, then cached
        if(baseTypeFields != null) {
            // The recursive call first flattens the base's own base chain. For example, a base
            // with 2 fields and this type with 3 gives 5 fields, with the base ones at indices
            // 0–1. fields must be non-null whenever a base is set.
            FieldInfo[] baseFields = baseTypeFields.getFields();
            FieldInfo[] result = new FieldInfo[fields.length + baseFields.length];
            System.arraycopy(baseFields, 0, result, 0, baseFields.length);
            System.arraycopy(fields, 0, result, baseFields.length, fields.length);
            fields = result;
            // Clearing the link stops a second merge. A later setBaseTypeFields call would prepend
            // again on the next read.
            baseTypeFields = null;
        }
        return fields;
    }
}
