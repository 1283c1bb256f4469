/*
 * Wraps a single required child element that holds a ConvertedTypeReferenceState and records its
 * XML shape in static descriptor tables built once when the class loads. It declares no
 * attributes. On its first call, _getFields merges the superclass's element descriptions into the
 * shared static table, then returns that merged array for all later calls and instances.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ConvertedTableReferenceLineType extends GeneratedComplexType {

    public ConvertedTableReferenceLineType() {
    }

    public String _d_originalUri() {
        return "http://xml.sap.com/2002/10/metamodel/vi";
    }

    public String _d_originalLocalName() {
        return "";
    }

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO!=null) return;
        ATTRIBUTEINFO = new AttributeInfo[0];
    }

    private static synchronized void initFields() {
        if (FIELDINFO!=null) return;
        // The one descriptor says the element appears exactly once (min and max occurs 1), may not
        // be nil and is not a SOAP array. For that reason the array-item entries stay null and the
        // dimension count stays 0.
        FIELDINFO = new FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "ConvertedTypeReference";
        FIELDINFO[0].fieldLocalName = "ConvertedTypeReference";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "http://xml.sap.com/2002/10/metamodel/vi";
        FIELDINFO[0].isSoapArray = false;
        FIELDINFO[0].maxOccurs = 1;
        FIELDINFO[0].minOccurs = 1;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.server.deploy.descriptors.vi.ConvertedTypeReferenceState";
        FIELDINFO[0].typeLocalName = "ConvertedTypeReferenceState";
        FIELDINFO[0].typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
        // The getter and setter strings must match the method names declared below, so rename both
        // together.
        FIELDINFO[0].getterMethod = "getConvertedTypeReference";
        FIELDINFO[0].setterMethod = "setConvertedTypeReference";
        FIELDINFO[0].checkMethod = "hasConvertedTypeReference";
    }

    public int _getModelType() {
        return 3;
    }

    /**
     * A plain field with no presence flag, unlike the attribute-backed types, so an element that
     * was never set reads as null.
     */
    private ConvertedTypeReferenceState _f_ConvertedTypeReference;

    public void setConvertedTypeReference(ConvertedTypeReferenceState _ConvertedTypeReference) {
        this._f_ConvertedTypeReference = _ConvertedTypeReference;
    }

    public ConvertedTypeReferenceState getConvertedTypeReference() {
        return _f_ConvertedTypeReference;
    }

    static {
        initFields();
        initAttribs();
    }

    private static boolean init = false;
    // Prepends the inherited field descriptions on first use.
    public synchronized FieldInfo[] _getFields() {
        // The init flag is static, so the merge runs once per class, not once per instance. The
        // flag also stops a later call from merging again into a table that already holds the
        // merged result.
        if (!init) {
            FieldInfo[] supFields = super._getFields();
            FIELDINFO = GeneratedComplexType._insertFieldInfo(supFields, FIELDINFO);
            init=true;
        }
        return FIELDINFO;
    }

    public int _getNumberOfFields() {
        return FIELDINFO.length + super._getNumberOfFields();
    }

     public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }

    private static FieldInfo[] FIELDINFO;
    private static AttributeInfo[] ATTRIBUTEINFO;

}
