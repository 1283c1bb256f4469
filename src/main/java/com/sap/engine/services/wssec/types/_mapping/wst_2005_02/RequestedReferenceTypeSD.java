/*
 * Describes the WS-Trust 2005/02 complex type RequestedReferenceType: one required
 * SecurityTokenReference child from the WS-Security secext namespace, and no attributes. The
 * arrays are built once, when the class loads. _getFields merges the superclass fields on its
 * first call and caches the merged result for all instances.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_02;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class RequestedReferenceTypeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType  {

    /**
     * Zero-length after class loading, so _getNumberOfAttributes gives 0 for this type.
     */
    private static AttributeInfo[] ATTRIBUTEINFO;
    /**
     * One local entry until _getFields replaces it with the merged array.
     */
    private static FieldInfo[] FIELDINFO;

    public RequestedReferenceTypeSD () {
    }

    public String _d_originalUri() {
      return "http://schemas.xmlsoap.org/ws/2005/02/trust";
    }

    public String _d_originalLocalName() {
      return "RequestedReferenceType";
    }

     private static synchronized void initAttribs(){
         if (ATTRIBUTEINFO != null) return;
         ATTRIBUTEINFO = new  AttributeInfo[0];
    }

    private static synchronized void initFields(){
        if (FIELDINFO != null) return;
        FIELDINFO = new  FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();

        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "SecurityTokenReference";
        FIELDINFO[0].fieldLocalName = "SecurityTokenReference";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
        FIELDINFO[0].isSoapArray = false;
        // With minOccurs also 1, the element must appear exactly once.
        FIELDINFO[0].maxOccurs = 1;
        FIELDINFO[0].minOccurs = 1;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        // The Java type comes from the wsse package, which matches the secext namespace used for
        // both the element and its type.
        FIELDINFO[0].typeJavaName = "com.sap.engine.services.wssec.types.wsse.SecurityTokenReferenceType";
        FIELDINFO[0].typeLocalName = "SecurityTokenReferenceType";
        FIELDINFO[0].typeUri = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
        FIELDINFO[0].getterMethod = "getSecurityTokenReference";
        FIELDINFO[0].setterMethod = "setSecurityTokenReference";
        FIELDINFO[0].checkMethod = null;

     }

    public int _getModelType(){
        return 3;
    }



    static {
        // Fields are built before attributes, but both methods are guarded and independent, so
        // either order gives the same arrays.
        initFields();
        initAttribs();

    }
    static private boolean init = false;

    /**
     * The first call stores the result of _insertFieldInfo back into the static FIELDINFO and sets
     * the static flag. Every instance after that gets the same merged array.
     */
    public synchronized FieldInfo[] _getFields() {
        if (!init) {
            FieldInfo[] parentFields = super._getFields();
            FIELDINFO = _insertFieldInfo(parentFields, FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }
    public int _getNumberOfFields() {
        // Combines FIELDINFO's length at call time with the superclass count.
        int numberOfLocalFields = FIELDINFO.length;
        return numberOfLocalFields + super._getNumberOfFields();
    }
    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }
    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }
}
