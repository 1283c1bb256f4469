/*
 * Describes the XML Signature type TransformsType to the GeneratedComplexType framework. It has no
 * attributes and one repeated Transform element field. The static initializer builds both tables
 * at class loading. _getFields then merges the parent's fields into FIELDINFO once, under the
 * class lock.
 */
package com.sap.engine.services.wssec.types._mapping.dsig;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class TransformsTypeSD extends GeneratedComplexType {
    private static AttributeInfo[] ATTRIBUTEINFO;

    private static FieldInfo[] FIELDINFO;

    public TransformsTypeSD() {
    }

    public java.lang.String _d_originalUri() {
        return "http://www.w3.org/2000/09/xmldsig#";
    }

    public java.lang.String _d_originalLocalName() {
        return "TransformsType";
    }

    private static synchronized void initAttribs() {
        if (ATTRIBUTEINFO != null)
            return;
        // An empty array rather than null, so _getAttributes returns a usable table and
        // _getNumberOfAttributes returns 0.
        ATTRIBUTEINFO = new AttributeInfo[0];
    }

    private static synchronized void initFields() {
        if (FIELDINFO != null)
            return;
        FIELDINFO = new FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "Transform";
        FIELDINFO[0].fieldLocalName = "Transform";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "http://www.w3.org/2000/09/xmldsig#";
        FIELDINFO[0].isSoapArray = false;
        // Integer.MAX_VALUE is the open upper bound and minOccurs is 1, so at least one Transform
        // element is expected. The Java type is therefore TransformType[].
        FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
        FIELDINFO[0].minOccurs = 1;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.dsig.TransformType[]";
        FIELDINFO[0].typeLocalName = "TransformType";
        FIELDINFO[0].typeUri = "http://www.w3.org/2000/09/xmldsig#";
        FIELDINFO[0].getterMethod = "getTransform";
        FIELDINFO[0].setterMethod = "setTransform";
        FIELDINFO[0].checkMethod = null;
    }

    public int _getModelType() {
        return 3;
    }

    static {
        // Fills FIELDINFO and ATTRIBUTEINFO before any instance exists; the null guards make any
        // later call a no-op.
        initFields();
        initAttribs();
    }

    /**
     * Static, so the merge state is shared by every instance rather than tracked per object.
     */
    private static boolean init = false;

    /**
     * On the first call, the parent's fields are merged into FIELDINFO once, under the class
     * lock. Later calls return that same merged array.
     */
    public synchronized FieldInfo[] _getFields() {
        // The method-level lock covers only this instance, while init and FIELDINFO are static.
        // The class lock is what keeps two instances from merging concurrently.
        synchronized (TransformsTypeSD.class) {
            if (!init) {
                FieldInfo[] parent = super._getFields();
                FIELDINFO = _insertFieldInfo(parent,FIELDINFO); 
                init = true;
            }
            return FIELDINFO;
        }
    }

    public int _getNumberOfFields() {
        // Sums this class's FIELDINFO length and the parent's field count.
        return FIELDINFO.length + super._getNumberOfFields();
    }

    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }

    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }
}
