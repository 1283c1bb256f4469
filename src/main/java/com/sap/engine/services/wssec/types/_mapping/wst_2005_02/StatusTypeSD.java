/*
 * Describes the WS-Trust 2005/02 complex type StatusType: a required Code element, an optional
 * Reason element, and no attributes. Both elements map to java.lang.String. The static block
 * builds the arrays once, when the class loads. _getFields merges the superclass fields into
 * FIELDINFO on its first call and returns that cached array afterwards.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_02;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class StatusTypeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType  {

    /**
     * Empty because initAttribs adds no entries, so _getAttributes returns a zero-length array.
     */
    private static AttributeInfo[] ATTRIBUTEINFO;
    /**
     * Has two local entries until the first _getFields call replaces it with the merged array.
     */
    private static FieldInfo[] FIELDINFO;

    public StatusTypeSD () {
    }

    public String _d_originalUri() {
      return "http://schemas.xmlsoap.org/ws/2005/02/trust";
    }

    public String _d_originalLocalName() {
      return "StatusType";
    }

     private static synchronized void initAttribs(){
         if (ATTRIBUTEINFO != null) return;
         ATTRIBUTEINFO = new  AttributeInfo[0];
    }

    private static synchronized void initFields(){
        if (FIELDINFO != null) return;
        // Two entries, one per child element: index 0 is Code and index 1 is Reason.
        FIELDINFO = new  FieldInfo[2];
        FIELDINFO[0] = new FieldInfo();
        FIELDINFO[1] = new FieldInfo();

        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "Code";
        FIELDINFO[0].fieldLocalName = "Code";
        FIELDINFO[0].fieldModel = 1;
        FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2005/02/trust";
        FIELDINFO[0].isSoapArray = false;
        FIELDINFO[0].maxOccurs = 1;
        // minOccurs 1 and maxOccurs 1 make Code mandatory and single.
        FIELDINFO[0].minOccurs = 1;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        // The schema type is the trust namespace's StatusCodeOpenEnum, but the Java side holds it
        // as a plain String, so no enum class limits its values here.
        FIELDINFO[0].typeJavaName = "java.lang.String";
        FIELDINFO[0].typeLocalName = "StatusCodeOpenEnum";
        FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2005/02/trust";
        FIELDINFO[0].getterMethod = "getCode";
        FIELDINFO[0].setterMethod = "setCode";
        FIELDINFO[0].checkMethod = null;
        FIELDINFO[1].defaultValue = null;
        FIELDINFO[1].fieldJavaName = "Reason";
        FIELDINFO[1].fieldLocalName = "Reason";
        FIELDINFO[1].fieldModel = 1;
        FIELDINFO[1].fieldUri = "http://schemas.xmlsoap.org/ws/2005/02/trust";
        FIELDINFO[1].isSoapArray = false;
        FIELDINFO[1].maxOccurs = 1;
        // minOccurs 0 makes Reason optional, unlike Code.
        FIELDINFO[1].minOccurs = 0;
        FIELDINFO[1].nillable = false;
        FIELDINFO[1].soapArrayDimensions = 0;
        FIELDINFO[1].soapArrayItemTypeJavaName = null;
        FIELDINFO[1].soapArrayItemTypeLocalName = null;
        FIELDINFO[1].soapArrayItemTypeUri = null;
        FIELDINFO[1].typeJavaName = "java.lang.String";
        FIELDINFO[1].typeLocalName = "string";
        // Reason's type is XML Schema's built-in string, so its type URI is the XML Schema
        // namespace rather than the trust namespace used by Code.
        FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
        FIELDINFO[1].getterMethod = "getReason";
        FIELDINFO[1].setterMethod = "setReason";
        FIELDINFO[1].checkMethod = null;

     }

    public int _getModelType(){
        return 3;
    }



    static {
        // Both init methods return early when their array already exists, so this block fills each
        // array exactly once.
        initFields();
        initAttribs();

    }
    static private boolean init = false;

    /**
     * Uses a one-time static flag so the superclass fields are merged once. Later calls skip the
     * merge and return the stored array.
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
        // Adds FIELDINFO's length at call time to the superclass count.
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
