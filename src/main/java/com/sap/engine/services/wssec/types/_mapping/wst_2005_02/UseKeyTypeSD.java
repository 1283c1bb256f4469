/*
 * Describes the WS-Trust 2005/02 complex type UseKeyType to the encoding layer. It has one
 * optional attribute, Sig, and one optional child that can hold any element as a DOM Element.
 * Unlike the other entries, the attribute array here gets a real entry, so _getNumberOfAttributes
 * returns 1. The static block builds both arrays when the class loads, and _getFields merges the
 * superclass fields on its first call.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_02;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class UseKeyTypeSD extends com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType  {

    /**
     * Holds exactly one entry, for Sig, once the class has loaded.
     */
    private static AttributeInfo[] ATTRIBUTEINFO;
    /**
     * One local entry, for the any-element child, until _getFields replaces it with the merged
     * array.
     */
    private static FieldInfo[] FIELDINFO;

    public UseKeyTypeSD () {
    }

    public String _d_originalUri() {
      return "http://schemas.xmlsoap.org/ws/2005/02/trust";
    }

    public String _d_originalLocalName() {
      return "UseKeyType";
    }

     private static synchronized void initAttribs(){
         if (ATTRIBUTEINFO != null) return;
         // The null guard keeps a second call from replacing the array that already holds Sig.
         ATTRIBUTEINFO = new  AttributeInfo[1];
            ATTRIBUTEINFO[0] = new AttributeInfo();
        
        
        
        ATTRIBUTEINFO[0].fieldLocalName = "Sig"; 
        ATTRIBUTEINFO[0].fieldUri = "";
        ATTRIBUTEINFO[0].fieldJavaName = "Sig"; 
        // The schema type is xsd anyURI, but typeJavaName below maps it to String. No URI class
        // parses the value, so it is carried as text.
        ATTRIBUTEINFO[0].typeName = "anyURI";
        ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
        ATTRIBUTEINFO[0].defaultValue = null;
        // Not required, so Sig may be missing from an instance.
        ATTRIBUTEINFO[0].required = false;
        ATTRIBUTEINFO[0].setterMethod = "setSig";
        ATTRIBUTEINFO[0].getterMethod = "getSig";
        ATTRIBUTEINFO[0].checkMethod = null;
            
    }

    private static synchronized void initFields(){
        if (FIELDINFO != null) return;
        FIELDINFO = new  FieldInfo[1];
        FIELDINFO[0] = new FieldInfo();

        FIELDINFO[0].defaultValue = null;
        FIELDINFO[0].fieldJavaName = "_any";
        FIELDINFO[0].fieldLocalName = "";
        // fieldModel is 5 here, while every named element in these types uses 1. This entry has no
        // element name, and its Java type is a generic DOM Element.
        FIELDINFO[0].fieldModel = 5;
        FIELDINFO[0].fieldUri = "";
        FIELDINFO[0].isSoapArray = false;
        FIELDINFO[0].maxOccurs = 1;
        // minOccurs 0 and maxOccurs 1 allow at most one child element, and none at all.
        FIELDINFO[0].minOccurs = 0;
        FIELDINFO[0].nillable = false;
        FIELDINFO[0].soapArrayDimensions = 0;
        FIELDINFO[0].soapArrayItemTypeJavaName = null;
        FIELDINFO[0].soapArrayItemTypeLocalName = null;
        FIELDINFO[0].soapArrayItemTypeUri = null;
        FIELDINFO[0].typeJavaName = "org.w3c.dom.Element";
        FIELDINFO[0].typeLocalName = "anyType";
        FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
        // The accessors are get_any and set_any, matching fieldJavaName _any rather than an
        // element name.
        FIELDINFO[0].getterMethod = "get_any";
        FIELDINFO[0].setterMethod = "set_any";
        FIELDINFO[0].checkMethod = null;

     }

    public int _getModelType(){
        return 3;
    }



    static {
        // Runs once per class load. Both init methods are guarded, so the arrays keep the entries
        // built here.
        initFields();
        initAttribs();

    }
    static private boolean init = false;

    /**
     * The first call merges the superclass fields through _insertFieldInfo and stores the result
     * in the static FIELDINFO. The static flag then stops every instance from merging again.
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
        int numberOfLocalFields = FIELDINFO.length;
        return numberOfLocalFields + super._getNumberOfFields();
    }
    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }
    public int _getNumberOfAttributes() {
        // Returns 1, the single Sig entry, because ATTRIBUTEINFO is never replaced after class
        // loading.
        return ATTRIBUTEINFO.length;
    }
}
